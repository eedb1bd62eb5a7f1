/*
 * Exercises Net against the test server with no screens involved. setUp swaps Net.handler for one
 * that copies each message into got. next() idles the main looper until one arrives, for at most
 * about five seconds. A message with what 1 carries a reply frame, and what 2 carries an error
 * text that frame() rejects. link() runs the ID check, login and add-device exchanges in that
 * order, and the switch tests depend on it.
 */
package cn.meltazo.e5_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.NextTimingSwitch;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;


public class NetTest extends E5Test {

    final List<Message> got = new ArrayList<>();

    @Before
    public void setUp() {
        Net.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the original is recycled once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // Cleared because the flag is static and would otherwise carry over from an earlier test.
        Net.boolAcceptData = false;
    }

    Message next() throws InterruptedException {
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", !got.isEmpty());
        return got.remove(0);
    }

    String frame() throws InterruptedException {
        Message m = next();
        // The frame text is the assertion message, so a wrong what shows what actually arrived.
        assertEquals(m.obj.toString(), 1, m.what);
        return (String) m.obj;
    }

    void link() throws InterruptedException {
        // getStart opens the connection with its first request; the later requests use getSend.
        Net.getStart(SendData.getIdIsTrue(ID));
        assertTrue(AcceptData.getIdIsTrue(frame()));
        Net.getSend(SendData.getLogin(ID));
        assertTrue(AcceptData.getLogin(frame()));
        Net.getSend(SendData.getAddDevice(ID, MAC));
        assertTrue(AcceptData.getAddDevice(frame()));
    }

    @Test
    public void newIdCheckLoginAndAddDevice() throws Exception {
        link();
        Net.getStart(SendData.getIdIsTrue("X123"));
        // An unknown ID is answered with a frame that getIdIsTrue rejects.
        assertTrue(!AcceptData.getIdIsTrue(frame()));
        assertTrue(CGF.isHe(SendData.getAddDevice(ID, MAC).trim())); // checksum 4D
    }

    @Test
    public void switchOnAndOffLogsInAgainAfterClose() throws Exception {
        link();
        Net.getSend(SendData.getSwitch(ID, MAC, "1"));
        assertTrue(AcceptData.getSwitch(frame()));
        // After getColse, the next getSend reconnects and logs in again, so a login reply arrives
        // before the state reply.
        Net.getColse();
        Net.getSend(SendData.getSwitchAndNextTiming(ID, MAC));
        assertTrue(AcceptData.getLogin(frame()));
        NextTimingSwitch state = new NextTimingSwitch();
        AcceptData.getNextStateTiming(frame(), state);
        assertEquals("1", state.getOnoff());
        Net.getSend(SendData.getSwitch(ID, MAC, "0"));
        assertTrue(AcceptData.getSwitch(frame()));
        Net.getSend(SendData.getSwitchAndNextTiming(ID, MAC));
        AcceptData.getNextStateTiming(frame(), state);
        assertEquals("0", state.getOnoff());
    }

    @Test
    public void errorFrameReachesHandlerAsText() throws Exception {
        // Logged in but no device added: switching MAC yields the shebeiweiyuappguanlian text, and
        // an unknown MAC yields shebeibuzaixian.
        Net.getStart(SendData.getLogin(ID));
        assertTrue(AcceptData.getLogin(frame()));
        Net.getSend(SendData.getSwitch(ID, MAC, "1"));
        Message m = next();
        assertEquals(2, m.what);
        assertEquals(CG.context.getString(R.string.shebeiweiyuappguanlian), m.obj);
        Net.getSend(SendData.getSwitch(ID, "ACCF2300FFFF", "1"));
        assertEquals(CG.context.getString(R.string.shebeibuzaixian), next().obj);
    }

    @Test
    public void accessPointExchange() throws Exception {
        // The CS# line goes to the device's access point, which answers SC# with its MAC; the
        // server then records the network name.
        Net.getStartConfig("192.168.1.1", 60006, "CS#home#secret#WPA2PSK#AES#\r\n");
        assertEquals("SC#" + MAC, frame());
        assertEquals("home", server.getNetwork(MAC));
    }
}
