/*
 * Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink.v3.SnifferSmartLinker, a vendor
 * jar that can't be had here). The SDK hands a network's SSID and password to a device waiting in
 * setup mode. This stand-in sends them as a UDP datagram "SL#ssid#password#" to deviceHost:
 * devicePort (the stand-in device of standin.E5CloudServer answers on its link port), again every
 * RESEND_MS until a device answers "LS#" + its MAC (onLinked, then onCompleted) or timeoutMs has
 * passed (onTimeOut). The listener is called on the linker's own thread.
 */
package com.hiflying.smartlink.v3;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class SnifferSmartLinker {

    /** Where the devices in setup mode listen (settings of the stand-in). */
    public static String deviceHost = "127.0.0.1";
    public static int devicePort = 49999;
    public static int timeoutMs = 60000;
    private static final int RESEND_MS = 300;

    private static final SnifferSmartLinker INSTANCE = new SnifferSmartLinker();

    private volatile OnSmartLinkListener listener;
    private volatile DatagramSocket socket;

    public static SnifferSmartLinker getInstence() {
        return INSTANCE;
    }

    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context, String password, String ssid) throws Exception {
        stop();
        final DatagramSocket s = new DatagramSocket();
        s.setSoTimeout(RESEND_MS);
        socket = s;
        final byte[] data = ("SL#" + ssid + "#" + password + "#").getBytes(StandardCharsets.UTF_8);
        final DatagramPacket out = new DatagramPacket(data, data.length,
                InetAddress.getByName(deviceHost), devicePort);
        new Thread(() -> link(s, out), "SnifferSmartLinker").start();
    }

    private void link(DatagramSocket s, DatagramPacket out) {
        long end = System.currentTimeMillis() + timeoutMs;
        byte[] buf = new byte[64];
        try {
            while (System.currentTimeMillis() < end) {
                s.send(out);
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(in);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String reply = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                if (reply.startsWith("LS#")) {
                    OnSmartLinkListener l = listener;
                    if (socket == s && l != null) {
                        l.onLinked(new SmartLinkedModule(reply.substring(3).trim()));
                        l.onCompleted();
                    }
                    s.close();
                    return;
                }
            }
        } catch (IOException e) {
            // stopped (socket closed) or no network
        }
        s.close();
        OnSmartLinkListener l = listener;
        if (socket == s && l != null) {
            l.onTimeOut();
        }
    }

    public synchronized void stop() {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
    }
}
