package com.tutk.IOTC;

import java.util.TreeMap;

/**
 * Stand-in for the TUTK IOTC API (P2P sessions to a camera by its UID), against the simulated
 * cameras of SimCamera. Called members only, with the SDK's error codes. The native library
 * "IOTCAPIs" the app loads is an empty stand-in (stubs/native).
 */
public class IOTCAPIs {
	public static final int IOTC_ER_NoERROR = 0;
	public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
	public static final int IOTC_ER_NOT_INITIALIZED = -12;
	public static final int IOTC_ER_TIMEOUT = -13;
	public static final int IOTC_ER_INVALID_SID = -14;
	public static final int IOTC_ER_EXCEED_MAX_SESSION = -18;
	public static final int IOTC_ER_CAN_NOT_FIND_DEVICE = -19;
	public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
	public static final int IOTC_ER_DEVICE_OFFLINE = -90;

	static final int MAX_SESSIONS = 16;

	static class Session {
		SimCamera camera;
		boolean closedByRemote;
	}

	static boolean initialized;
	static final TreeMap<Integer, Session> sessions = new TreeMap<Integer, Session>();
	/** Reserved by IOTC_Get_SessionID, not connected yet. */
	private static final java.util.Set<Integer> reserved = new java.util.HashSet<Integer>();

	/**
	 * udpPort is ignored here; the TUTK SDK uses it as the local UDP port of its P2P traffic.
	 */
	public static int IOTC_Initialize2(int udpPort) {
		synchronized (SimCamera.LOCK) {
			if (initialized)
				return IOTC_ER_ALREADY_INITIALIZED;
			initialized = true;
			return IOTC_ER_NoERROR;
		}
	}

	public static int IOTC_DeInitialize() {
		synchronized (SimCamera.LOCK) {
			for (Integer sid : sessions.keySet().toArray(new Integer[0]))
				IOTC_Session_Close(sid);
			reserved.clear();
			initialized = false;
			return IOTC_ER_NoERROR;
		}
	}

	private static int freeSid() {
		for (int i = 0; i < MAX_SESSIONS; i++)
			if (!sessions.containsKey(i) && !reserved.contains(i))
				return i;
		return IOTC_ER_EXCEED_MAX_SESSION;
	}

	public static int IOTC_Get_SessionID() {
		synchronized (SimCamera.LOCK) {
			if (!initialized)
				return IOTC_ER_NOT_INITIALIZED;
			int sid = freeSid();
			if (sid >= 0)
				reserved.add(sid);
			return sid;
		}
	}

	public static int IOTC_Connect_ByUID(String uid) {
		synchronized (SimCamera.LOCK) {
			int sid = freeSid();
			return sid < 0 ? sid : connect(uid, sid);
		}
	}

	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		synchronized (SimCamera.LOCK) {
			if (sid < 0)
				return sid;
			reserved.remove(sid);
			return connect(uid, sid);
		}
	}

	private static int connect(String uid, int sid) {
		if (!initialized)
			return IOTC_ER_NOT_INITIALIZED;
		SimCamera c = SimCamera.get(uid);
		if (c == null)
			return IOTC_ER_CAN_NOT_FIND_DEVICE;
		if (!c.online)
			return IOTC_ER_DEVICE_OFFLINE;
		Session s = new Session();
		s.camera = c;
		sessions.put(sid, s);
		return sid;
	}

	/** Connecting answers at once here: nothing is left to stop. */
	public static void IOTC_Connect_Stop() {
	}

	/**
	 * Reports success for any sid without checking it; connects here never block, so there is
	 * nothing to cancel.
	 */
	public static int IOTC_Connect_Stop_BySID(int sid) {
		return IOTC_ER_NoERROR;
	}

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		synchronized (SimCamera.LOCK) {
			Session s = sessions.get(sid);
			if (s == null)
				return IOTC_ER_INVALID_SID;
			if (s.closedByRemote)
				return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
			if (info != null)
				info.UID = s.camera.uid.getBytes();
			return IOTC_ER_NoERROR;
		}
	}

	/** Lowest IOTC channel of the session that no AV client or server uses (0 is the client's). */
	public static int IOTC_Session_Get_Free_Channel(int sid) {
		synchronized (SimCamera.LOCK) {
			if (!sessions.containsKey(sid))
				return IOTC_ER_INVALID_SID;
			for (int ch = 1; ch < 32; ch++) {
				boolean used = false;
				for (AVAPIs.Channel c : AVAPIs.channels.values())
					used |= c.sid == sid && c.iotcChannel == ch;
				if (!used)
					return ch;
			}
			return IOTC_ER_EXCEED_MAX_SESSION;
		}
	}

	public static int IOTC_Session_Close(int sid) {
		synchronized (SimCamera.LOCK) {
			if (sessions.remove(sid) == null)
				return IOTC_ER_INVALID_SID;
			AVAPIs.channels.values().removeIf(c -> c.sid == sid);
			return IOTC_ER_NoERROR;
		}
	}

	/** Cameras on the LAN (SimCamera.onLan); num[0] gets their count. */
	public static st_LanSearchInfo[] IOTC_Lan_Search(int[] num, int waitMs) {
		// Answers at once and ignores waitMs, which the TUTK SDK spends listening for replies; the
		// IP addresses and port are made up here.
		synchronized (SimCamera.LOCK) {
			java.util.List<st_LanSearchInfo> found = new java.util.ArrayList<st_LanSearchInfo>();
			for (SimCamera c : SimCamera.CAMERAS)
				if (c.onLan) {
					st_LanSearchInfo i = new st_LanSearchInfo();
					i.UID = c.uid.getBytes();
					i.IP = ("192.168.1." + (100 + found.size())).getBytes();
					i.port = 10000;
					found.add(i);
				}
			num[0] = found.size();
			return found.toArray(new st_LanSearchInfo[0]);
		}
	}
}
