package com.meltazo.ip116.screenLock;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltazo.ip116.Meltazo;

/**
 * The app lock's saved state, in the preferences com.demo's password screens use ("password"):
 * "PassONOFF" is "0" off, "1" on, "2" on and waiting for the password.
 */
public class CGF {
	private static SharedPreferences prefs() {
		return Meltazo.getInstance().getSharedPreferences("password", Context.MODE_PRIVATE);
	}

	/** The saved value, "" if none. */
	public static String getSaveData(String key) {
		return prefs().getString(key, "");
	}

	public static void setSaveData(String key, String value) {
		// commit writes synchronously, so the new state is on disk when this returns.
		prefs().edit().putString(key, value).commit();
	}
}
