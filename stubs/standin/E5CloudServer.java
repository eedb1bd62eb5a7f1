/*
 * Stand-in for the E5 WiFi cloud server and for the E5 sockets behind it (the vendor's server
 * commands the devices and can't be had here). It speaks the text protocol of
 * cn.meltazo.e5_wifi.data.SendData / AcceptData over TCP, one frame per line, and keeps each
 * device's state (switch, 6 timers, 15 child devices, clock, linked app IDs), answering from it.
 * The first device also plays its own access point: "CS#ssid#pass#auth#encry#" is answered by
 * "SC#" and its MAC. It also listens, in setup mode, for the SmartLink stand-in
 * (com.hiflying.smartlink.v3.SnifferSmartLinker): a UDP datagram "SL#ssid#pass#" on the link port
 * is answered by "LS#" and its MAC.
 * In-process: new E5CloudServer(macs).start(cloudPort, apPort[, linkPort]) (0 = any free port).
 * Alone: java standin.E5CloudServer [cloudPort=40000] [apPort=60006] [mac ...] (link port 49999)
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class E5CloudServer {

    /** One E5 socket as the server knows it. */
    static class Device {
        final String mac;
        final Set<String> apps = new HashSet<>();
        boolean on;
        boolean online = true;
        final String[][] timers = new String[6][];
        final boolean[] childOnline = new boolean[15];
        final boolean[] childOn = new boolean[15];
        long clockOffset;
        String network;

        Device(String mac) {
            this.mac = mac;
            for (int i = 0; i < 6; i++) {
                timers[i] = new String[] {"" + (i + 1), "0", "0000000", "0000", "F"};
            }
        }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final String apMac;
    private ServerSocket cloud;
    private ServerSocket ap;
    private DatagramSocket link;

    /** The devices on line; the first one also answers on the access-point port. */
    public E5CloudServer(String... macs) {
        for (String mac : macs) {
            devices.put(mac, new Device(mac));
        }
        apMac = macs.length > 0 ? macs[0] : null;
    }

    public synchronized void start(int cloudPort, int apPort) throws IOException {
        start(cloudPort, apPort, 0);
    }

    public synchronized void start(int cloudPort, int apPort, int linkPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        cloud = new ServerSocket(cloudPort, 50, lo);
        ap = new ServerSocket(apPort, 50, lo);
        link = new DatagramSocket(linkPort, lo);
        accept(cloud, false);
        accept(ap, true);
        listen(link);
    }

    public int getCloudPort() {
        return cloud.getLocalPort();
    }

    public int getApPort() {
        return ap.getLocalPort();
    }

    public int getLinkPort() {
        return link.getLocalPort();
    }

    public void stop() throws IOException {
        cloud.close();
        ap.close();
        link.close();
    }

    /** Pairs (or loses) child device n (1-15) of a device, as its radio would. */
    public synchronized void setChildOnline(String mac, int n, boolean online) {
        devices.get(mac).childOnline[n - 1] = online;
    }

    /** Links an app ID to a device, as a 0004 from that app would. */
    public synchronized void link(String mac, String id) {
        devices.get(mac).apps.add(id);
    }

    public synchronized boolean isLinked(String mac, String id) {
        return devices.get(mac).apps.contains(id);
    }

    /** Takes a device off line (or back): the server then answers its commands with error 21. */
    public synchronized void setOnline(String mac, boolean online) {
        devices.get(mac).online = online;
    }

    public synchronized boolean isOn(String mac) {
        return devices.get(mac).on;
    }

    public synchronized boolean isChildOn(String mac, int n) {
        return devices.get(mac).childOn[n - 1];
    }

    /** Sets timer n (1-6) as the device's own buttons would: enabled 1/0, week, HHmm, N/F. */
    public synchronized void setTimer(String mac, int n, String enabled, String week, String time, String action) {
        devices.get(mac).timers[n - 1] = new String[] {"" + n, enabled, week, time, action};
    }

    /** Timer n (1-6): num, enabled, week, HHmm, N/F. */
    public synchronized String[] getTimer(String mac, int n) {
        return devices.get(mac).timers[n - 1].clone();
    }

    /** The network a device was told to join through its access point, or null. */
    public synchronized String getNetwork(String mac) {
        return devices.get(mac).network;
    }

    private void accept(final ServerSocket server, final boolean asAp) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s, asAp));
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void listen(final DatagramSocket socket) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    socket.receive(in);
                    String reply;
                    synchronized (this) {
                        reply = smartLink(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                    }
                    if (reply != null) {
                        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s, boolean asAp) {
        String[] session = new String[1];
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String reply;
                synchronized (this) {
                    reply = asAp ? configure(line) : answer(line, session);
                }
                if (reply != null) {
                    out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app hung up
        }
    }

    /** The device's access point: takes the network to join (it needs the auth mode), answers with its MAC. */
    private String configure(String line) {
        String[] f = line.split("#", -1);
        if (!f[0].equals("CS") || f.length < 5 || f[3].isEmpty() || apMac == null) {
            return null;
        }
        devices.get(apMac).network = f[1];
        return "SC#" + apMac;
    }

    /** SmartLink: the first device, in setup mode, takes the network and answers with its MAC. */
    private String smartLink(String text) {
        String[] f = text.split("#", -1);
        if (!f[0].equals("SL") || f.length < 4 || apMac == null) {
            return null;
        }
        devices.get(apMac).network = f[1];
        return "LS#" + apMac;
    }

    private String answer(String line, String[] session) {
        if (line.startsWith("$")) {
            return cloudFrame(line, session);
        }
        if (line.startsWith("@")) {
            return deviceFrame(line, session);
        }
        return null;
    }

    /** $ 07 00 CCCC LL DATA HH & */
    private String cloudFrame(String line, String[] session) {
        String code = line.substring(5, 9);
        int len = Integer.parseInt(line.substring(9, 11), 16);
        String data = line.substring(11, 11 + len);
        if (!sumOk(line, 11 + len)) {
            return error("99");
        }
        String status = "01";
        switch (code) {
            case "0003":
                status = validId(data) ? "10" : "11";
                break;
            case "0001":
                if (validId(data.substring(0, 12)) && data.substring(12).equals("001ARD")) {
                    session[0] = data.substring(0, 12);
                    status = "00";
                }
                break;
            case "0004": {
                Device d = devices.get(data.substring(12));
                if (d != null && data.substring(0, 12).equals(session[0])) {
                    d.apps.add(session[0]);
                    status = "00";
                }
                break;
            }
            case "0005": {
                Device d = devices.get(data.substring(12));
                if (d != null && data.substring(0, 12).equals(session[0]) && d.apps.remove(session[0])) {
                    status = "00";
                }
                break;
            }
            default:
                return error("99");
        }
        return withSum("$SV00" + code + "02" + status);
    }

    /** @ 07 PP ID DEV CCCC LLLL DATA HH & */
    private String deviceFrame(String line, String[] session) {
        String pp = line.substring(3, 5);
        String id = line.substring(5, 17);
        String code = line.substring(29, 33);
        int len = Integer.parseInt(line.substring(33, 37), 16);
        String data = line.substring(37, 37 + len);
        if (!sumOk(line, 37 + len)) {
            return error("99");
        }
        Device d = devices.get(line.substring(17, 29));
        if (d == null || !d.online) {
            return error("21");
        }
        if (!id.equals(session[0]) || !d.apps.contains(id)) {
            return error("22");
        }
        String reply;
        switch (code) {
            case "0210":
                d.on = data.equals("#1#");
                reply = "00";
                break;
            case "0213": {
                int n = Integer.parseInt(pp, 16) - 1;
                reply = "01";
                if (n >= 0 && n < 15 && d.childOnline[n]) {
                    d.childOn[n] = data.equals("#1#");
                    reply = "00";
                }
                break;
            }
            case "0214": {
                String[] t = data.replace("*", "").split("#");
                reply = "01";
                if (t.length == 6 && t[1].matches("[1-6]")) {
                    d.timers[Integer.parseInt(t[1]) - 1] = new String[] {t[1], t[2], t[3], t[4], t[5]};
                    reply = "00";
                }
                break;
            }
            case "0215":
                reply = "01";
                try {
                    String clock = data.replace("#", "");
                    long set = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss").parse(clock.substring(0, 19)).getTime();
                    d.clockOffset = set - System.currentTimeMillis();
                    reply = "00";
                } catch (ParseException | StringIndexOutOfBoundsException e) {
                    // a clock the device can't read
                }
                break;
            case "0221": {
                StringBuilder b = new StringBuilder();
                for (String[] t : d.timers) {
                    b.append('#').append(String.join("#", t)).append('*');
                }
                reply = b.toString();
                break;
            }
            case "0222": {
                StringBuilder b = new StringBuilder("00000F");
                for (int i = 0; i < 15; i++) {
                    b.append('#').append(d.childOnline[i] ? 1 : 0).append('#').append(d.childOn[i] ? 1 : 0).append('*');
                }
                reply = b.toString();
                break;
            }
            case "0224":
                reply = "#" + (d.on ? 1 : 0) + next(d) + "#";
                break;
            default:
                return error("99");
        }
        return withSum("@SV" + pp + id + d.mac + code + String.format("%04X", reply.length()) + reply);
    }

    /** #nextNum#enabled#week#HHmm#N/F#weekday of the enabled timer that fires next on the device's clock. */
    private static String next(Device d) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis() + d.clockOffset);
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0 = Monday
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String[] best = null;
        int bestIn = Integer.MAX_VALUE;
        int bestDay = 0;
        for (String[] t : d.timers) {
            if (!t[1].equals("1")) {
                continue;
            }
            int at = Integer.parseInt(t[3].substring(0, 2)) * 60 + Integer.parseInt(t[3].substring(2));
            for (int days = 0; days <= 7; days++) {
                int day = (today + days) % 7;
                boolean once = t[2].equals("0000000");
                if ((once || t[2].charAt(day) == '1') && (days > 0 || at > minute)) {
                    int in = days * 1440 + at - minute;
                    if (in < bestIn) {
                        bestIn = in;
                        best = t;
                        bestDay = day + 1;
                    }
                    break;
                }
            }
        }
        if (best == null) {
            return "#0#0#0000000#0000#F#0";
        }
        return "#" + best[0] + "#1#" + best[2] + "#" + best[3] + "#" + best[4] + "#" + bestDay;
    }

    private static boolean validId(String id) {
        return id.matches("P\\d{11}");
    }

    private static String error(String why) {
        return withSum("$SV00000702" + why);
    }

    private static boolean sumOk(String line, int at) {
        return line.length() >= at + 2 && line.substring(at, at + 2).equalsIgnoreCase(sum(line.substring(0, at)));
    }

    private static String withSum(String frame) {
        return frame + sum(frame) + "&";
    }

    private static String sum(String s) {
        int x = 0;
        for (char c : s.toCharArray()) {
            x ^= c;
        }
        return String.format("%02X", x);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int cloudPort = args.length > 0 ? Integer.parseInt(args[0]) : 40000;
        int apPort = args.length > 1 ? Integer.parseInt(args[1]) : 60006;
        String[] macs = args.length > 2 ? java.util.Arrays.copyOfRange(args, 2, args.length) : new String[] {"ACCF23000001"};
        E5CloudServer server = new E5CloudServer(macs);
        server.start(cloudPort, apPort, 49999);
        System.out.println("E5 cloud stand-in on 127.0.0.1:" + server.getCloudPort()
                + ", access point of " + macs[0] + " on 127.0.0.1:" + server.getApPort()
                + ", SmartLink on udp 127.0.0.1:" + server.getLinkPort());
        Thread.currentThread().join();
    }
}
