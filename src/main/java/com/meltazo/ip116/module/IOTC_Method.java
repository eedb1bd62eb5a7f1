package com.meltazo.ip116.module;

import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.LogUtil;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.IOTC.st_LanSearchInfo;

import java.util.ArrayList;
import java.util.List;

/** The P2P sessions to the cameras (TUTK IOTC). */
public class IOTC_Method {
	private static IOTC_Method instance;

	public static synchronized IOTC_Method getInstance() {
		if (instance == null)
			instance = new IOTC_Method();
		return instance;
	}

	public void initIOTC() {
		int ret = IOTCAPIs.IOTC_Initialize2(0);
		LogUtil.i("iii", "IOTC_Initialize2 " + ret);
	}

	/** Opens a session to the camera by its UID: the session id, or the error, goes to the
	 * camera, which is then "connected" (118) either way. */
	public void connectDevice(Camera camera) {
		int sid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
		LogUtil.i("iii", "connect " + camera.getDeviceId() + " --> " + sid);
		camera.setSessionId(sid);
		// A new session has no AV channel yet. The -1 makes the next initClientStart log in.
		camera.setAvChannel(-1);
		if (sid >= 0)
			GlobalPrefs.getPreferences(Meltazo.getInstance()).putDeviceSession(camera.getDeviceId(), sid);
		// The state is set even when sid is an error code.
		camera.setVideoState(118);
	}

	/** True if the camera's session is open; a session that is missing or was closed by the
	 * camera is opened again. */
	public boolean CheckSessionAlive(Camera camera) {
		int sid = camera.getSessionId();
		// Only a non-negative id is checked, since a negative one is a stored error.
		if (sid >= 0 && IOTCAPIs.IOTC_Session_Check(sid, new St_SInfo()) == IOTCAPIs.IOTC_ER_NoERROR)
			return true;
		if (sid >= 0)
			IOTCAPIs.IOTC_Session_Close(sid);
		sid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
		camera.setSessionId(sid);
		camera.setAvChannel(-1);
		return sid >= 0;
	}

	/** The cameras answering on the local network, by UID. */
	public List<Camera> mLanSearch() {
		int[] num = new int[1];
		// Searches for 2000 ms.
		st_LanSearchInfo[] found = IOTCAPIs.IOTC_Lan_Search(num, 2000);
		List<Camera> list = new ArrayList<Camera>();
		// num[0] is the number found. A null result gives an empty list.
		for (int i = 0; found != null && i < num[0]; i++) {
			Camera c = new Camera();
			// trim also drops the trailing NUL characters of the fixed-size UID array.
			c.setDeviceId(new String(found[i].UID).trim());
			list.add(c);
		}
		return list;
	}
}
