package com.meltazo.ip116.preference;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences in two files: "global" values shared by the app, and those of a module (the
 * subclass's getModuleName()). Values read are kept in memory until removeCachedPrefs().
 */
public abstract class BasePrefs {
	private static final String GLOBAL = "global";
	private final Context mContext;
	private final Map<String, Object> cached = new HashMap<String, Object>();

	public BasePrefs(Context context) {
		// The application context keeps no activity alive through this object.
		mContext = context.getApplicationContext();
	}

	protected abstract String getModuleName();

	public synchronized void putGlobalInt(String key, int value) {
		// Memory and file are updated together, so a cached value never lags its own writes.
		cached.put(key, value);
		PrefsUnity.putInt(mContext, GLOBAL, key, value);
	}

	public synchronized int getGlobalInt(String key) {
		if (!cached.containsKey(key))
			cached.put(key, PrefsUnity.getInt(mContext, GLOBAL, key));
		// The first read of a key fixes its value until removeCachedPrefs, even if the file
		// changes.
		return (Integer) cached.get(key);
	}

	public synchronized void putGlobalBoolean(String key, boolean value) {
		cached.put(key, value);
		PrefsUnity.putBoolean(mContext, GLOBAL, key, value);
	}

	public synchronized boolean getGlobalBoolean(String key) {
		if (!cached.containsKey(key))
			cached.put(key, PrefsUnity.getBoolean(mContext, GLOBAL, key));
		return (Boolean) cached.get(key);
	}

	/**
	 * Module values are not cached: every read goes to the file.
	 */
	public void putBoolean(String key, Boolean value) {
		PrefsUnity.putBoolean(mContext, getModuleName(), key, value);
	}

	public boolean getBoolean(String key) {
		return PrefsUnity.getBoolean(mContext, getModuleName(), key);
	}

	public void removeBoolean(String key) {
		PrefsUnity.remove(mContext, getModuleName(), key);
	}

	/** Forgets the values kept in memory; the next reads come from the files. */
	public synchronized void removeCachedPrefs() {
		// Needed after the global file is written other than through this object.
		cached.clear();
	}
}
