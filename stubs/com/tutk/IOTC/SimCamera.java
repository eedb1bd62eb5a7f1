package com.tutk.IOTC;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IP cameras reached through the TUTK P2P SDK (IOTCAPIs, AVAPIs): plain simulated
 * cameras. Which cameras exist is a setting of this stand-in, not of the app: the system property
 * "tutk.cameras" ("UID:password[,UID:password...]") read at start, or add() from a test.
 * Each camera keeps its password, the Wi-Fi networks it sees and the current one, its video quality
 * and orientation and its clock; it answers each ioctrl from that state (answer()) and streams
 * generated video (an RLE-coded RGB565 colour-bar picture, decoded by stubs/native/TorraVia.c)
 * and audio (a 440 Hz tone in G.711 A-law).
 */
public class SimCamera {
	static final Object LOCK = new Object();
	static final List<SimCamera> CAMERAS = new ArrayList<SimCamera>();

	public final String uid;
	public volatile String password;
	/** Reachable over P2P; false makes IOTC_Connect_ByUID fail as for a camera that is off. */
	public volatile boolean online = true;
	/** Answers a LAN search (on the phone's network or access point). */
	public volatile boolean onLan = true;
	/** The networks the camera sees: SSID -> password. */
	public final Map<String, String> wifi = new LinkedHashMap<String, String>();
	public volatile String currentWifi = "";
	/** 1 high (1280x720), 2 middle (640x480), 4 low (320x240). */
	public volatile int quality = 2;
	/** Video mode: 0 normal, 1 flip, 2 mirror, 3 flip and mirror. */
	public volatile int orientation = 0;
	/** Clock as last set by the app: date yymmdd, time hhmmss, and the text sent with them. */
	public volatile int date, time;
	public volatile String timeText = "";
	public volatile int updates;
	/** PCM (16-bit little-endian) the camera's speaker played from the app's talk audio. */
	public final ByteArrayOutputStream heard = new ByteArrayOutputStream();
	volatile int speakChannel = -1;

	static {
		String list = System.getProperty("tutk.cameras", "");
		for (String s : list.split(",")) {
			String[] p = s.trim().split(":");
			if (p.length == 2)
				add(p[0], p[1]);
		}
	}

	SimCamera(String uid, String password) {
		this.uid = uid;
		this.password = password;
		wifi.put("HomeNet", "homepass1");
		wifi.put("Office", "officepass");
	}

	public static SimCamera add(String uid, String password) {
		synchronized (LOCK) {
			SimCamera c = new SimCamera(uid, password);
			CAMERAS.add(c);
			return c;
		}
	}

	public static SimCamera get(String uid) {
		synchronized (LOCK) {
			for (SimCamera c : CAMERAS)
				if (c.uid.equals(uid))
					return c;
			return null;
		}
	}

	/** Forgets every camera, session and channel (between tests). */
	public static void reset() {
		synchronized (LOCK) {
			CAMERAS.clear();
			IOTCAPIs.sessions.clear();
			AVAPIs.channels.clear();
			IOTCAPIs.initialized = false;
		}
	}

	/** The camera closes every session it has, as when it restarts: the app sees a remote close. */
	public void closeSessions() {
		synchronized (LOCK) {
			for (IOTCAPIs.Session s : IOTCAPIs.sessions.values())
				if (s.camera == this)
					s.closedByRemote = true;
		}
	}

	/** Sessions the app holds open with this camera. */
	public int sessionCount() {
		synchronized (LOCK) {
			int n = 0;
			for (IOTCAPIs.Session s : IOTCAPIs.sessions.values())
				if (s.camera == this)
					n++;
			return n;
		}
	}

	/** Handles an ioctrl from the app on channel ch: changes the state and queues the answer. */
	void answer(AVAPIs.Channel ch, int type, byte[] d) {
		switch (type) {
		case 511: ch.video = true; ch.nextFrame = 0; break;           // START
		case 767: ch.video = false; break;                             // STOP
		case 768: ch.audio = true; ch.audioStart = System.currentTimeMillis(); ch.audioSent = 0; break;
		case 769: ch.audio = false; break;                             // AUDIOSTOP
		case 848: speakChannel = Packet.byteArrayToInt_Little(d, 0); break; // SPEAKERSTART
		case 849: speakChannel = -1; break;                            // SPEAKERSTOP
		case 802: ch.reply(803, 8, 4, quality); break;                 // GETSTREAMCTRL
		case 864: quality = d[4]; ch.reply(865, 8, 4, 0); break;       // quality set
		case 880: orientation = d[4]; ch.reply(881, 8, 4, 0); break;   // SET_VIDEOMODE
		case 882: ch.reply(883, 8, 4, orientation); break;             // GET_VIDEOMODE
		case 808: updates++; ch.reply(809, 8, 4, 0); break;            // remote update
		case 818: {                                                    // SETPASSWORD
			boolean ok = Packet.ByteToString(Arrays.copyOfRange(d, 0, 32)).equals(password);
			if (ok)
				password = Packet.ByteToString(Arrays.copyOfRange(d, 32, 64));
			ch.reply(819, 8, 4, ok ? 0 : -1);
			break;
		}
		case 832: {                                                    // LISTWIFIAP
			byte[] r = new byte[4 + 36 * wifi.size()];
			r[0] = (byte) wifi.size();
			int i = 4, signal = 90;
			for (String ssid : wifi.keySet()) {
				byte[] s = ssid.getBytes();
				System.arraycopy(s, 0, r, i, Math.min(32, s.length));
				r[i + 32] = 1;                      // mode: infrastructure
				r[i + 33] = 4;                      // enctype: WPA2 AES
				r[i + 34] = (byte) signal;
				r[i + 35] = (byte) (ssid.equals(currentWifi) ? 1 : 0);
				signal -= 20;
				i += 36;
			}
			ch.replies.add(new AVAPIs.IOCtrl(833, r));
			break;
		}
		case 834: {                                                    // SETWIFI
			String ssid = Packet.ByteToString(Arrays.copyOfRange(d, 0, 32));
			String pwd = Packet.ByteToString(Arrays.copyOfRange(d, 32, 64));
			boolean ok = pwd.equals(wifi.get(ssid));
			if (ok)
				currentWifi = ssid;
			ch.replies.add(new AVAPIs.IOCtrl(835, new byte[] { (byte) (ok ? 0 : 1), 0, 0, 0 }));
			break;
		}
		case 944: {                                                    // SET_TIMEZONE
			date = Packet.byteArrayToInt_Little(d, 4);
			time = Packet.byteArrayToInt_Little(d, 8);
			timeText = Packet.ByteToString(Arrays.copyOfRange(d, 12, d.length));
			ch.reply(945, 8, 4, 0);
			break;
		}
		default:
			break;
		}
	}

	/** Picture size for the current quality. */
	int width() {
		return quality == 1 ? 1280 : quality == 4 ? 320 : 640;
	}

	int height() {
		return quality == 1 ? 720 : quality == 4 ? 240 : 480;
	}

	static final int[] BARS = { 0xFFFF, 0xFFE0, 0x07FF, 0x07E0, 0xF81F, 0xF800, 0x001F, 0x0000 };

	/** One coded frame: width, height (u16 LE), then runs of (count, RGB565 colour) u16 LE
	 * covering the picture row by row. Colour bars shifted by the frame number; the bottom
	 * half inverted; mirror reverses the bars, flip swaps the halves. */
	byte[] frame(int n) {
		int w = width(), h = height(), bar = w / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put16(out, w);
		put16(out, h);
		boolean mirror = (orientation & 2) != 0, flip = (orientation & 1) != 0;
		for (int y = 0; y < h; y++) {
			boolean inverted = (y >= h / 2) != flip;
			for (int b = 0; b < 8; b++) {
				int color = BARS[((mirror ? 7 - b : b) + n) % 8];
				put16(out, b == 7 ? w - 7 * bar : bar);
				put16(out, inverted ? ~color & 0xFFFF : color);
			}
		}
		return out.toByteArray();
	}

	/** count samples of a 440 Hz tone starting at sample `from`, in A-law. */
	static byte[] tone(long from, int count) {
		byte[] b = new byte[count];
		for (int i = 0; i < count; i++)
			b[i] = alaw((short) (8000 * Math.sin(2 * Math.PI * 440 * (from + i) / 8000.0)));
		return b;
	}

	static void put16(ByteArrayOutputStream o, int v) {
		o.write(v & 0xFF);
		o.write((v >> 8) & 0xFF);
	}

	/** G.711 A-law, the camera's audio codec. */
	static byte alaw(short pcm) {
		int sign = pcm >= 0 ? 0xD5 : 0x55;
		int v = pcm >= 0 ? pcm : Math.min(32767, -pcm - 1);
		v >>= 3;
		int seg = 0;
		while (seg < 8 && v > (0x20 << seg) - 1)
			seg++;
		int a = seg >= 8 ? 0x7F : (seg << 4) | ((v >> (seg < 2 ? 1 : seg)) & 0x0F);
		return (byte) (a ^ sign);
	}

	static short linear(byte alaw) {
		int a = (alaw ^ 0x55) & 0xFF;
		int t = (a & 0x0F) << 4, seg = (a & 0x70) >> 4;
		t = seg == 0 ? t + 8 : seg == 1 ? t + 0x108 : (t + 0x108) << (seg - 1);
		return (short) ((a & 0x80) != 0 ? t : -t);
	}
}
