/*
 * Stores app-wide flags and per-device values through the inherited global get and put helpers,
 * keying each device value by appending a fixed suffix to the device id. Callers normally reach it
 * through getPreferences, which builds one instance on its first call and returns that same
 * instance afterwards.
 */
package com.meltazo.ip116.preference;

import android.content.Context;

public class GlobalPrefs extends BasePrefs {
	
	private static GlobalPrefs mInstance = null;
	
	public static GlobalPrefs getPreferences(Context context) {
		// The Context passed on the first call is the one kept; later calls ignore their argument.
		if(mInstance == null) {
			mInstance = new GlobalPrefs(context);
		}
		
		return mInstance;
	}
	
	public GlobalPrefs(Context context) {
		super(context);
	}

	public void putLoginShowIntro(boolean firstLogin) {
		putGlobalBoolean("login_first_time", firstLogin);
	}
	
	public boolean getLoginShowIntro() {
		return getGlobalBoolean("login_first_time");
	}
	
	/**
	 * 网络设备Session和当前选择的Camera
	 */
	public void putDeviceSession(String deviceId, int session) {
		// The id is joined to the suffix with no separator, so id "cam1" gives the key
		// "cam1device_id_session"; the session, channel, quality and orientation keys differ only
		// by their suffix.
		putGlobalInt(deviceId + "device_id_session", session);
	}
	
	public int getDeviceSession(String deviceId) {
		return getGlobalInt(deviceId + "device_id_session");
	}
	
	public void putDeviceChannel(String deviceId, int channel) {
		putGlobalInt(deviceId + "device_id_channel", channel);
	}
	
	public int getDeviceChannel(String deviceId) {
		return getGlobalInt(deviceId + "device_id_channel");
	}
	
	public void setDeviceQuality(String deviceId, int quality) {
		putGlobalInt(deviceId + "device_quality", quality);
	}
	
	public int getDeviceQuality(String deviceId) {
		return getGlobalInt(deviceId + "device_quality");
	}
	
	public void setDeviceOrien(String deviceId, int dir) {
		putGlobalInt(deviceId + "device_orien", dir);
	}
	
	public int getDeviceOrien(String deviceId) {
		return getGlobalInt(deviceId + "device_orien");
	}
	
	public void putAppLock(boolean lock) {
		putGlobalBoolean("app_lock", lock);
	}
	
	public boolean getAppLock() {
		return getGlobalBoolean("app_lock");
	}

	@Override
	protected String getModuleName() {
		return "global";
	}
}
