/*
 * Static helpers that open a named SharedPreferences file and read, write or remove single values
 * in it. Each call looks the file up again by name through getSharedPreference, so this class
 * keeps no handle of its own. Each write opens its own editor and commits it at once, so it
 * changes one key per commit. Reads without a default fall back to an empty string, 0, 0.0F, 0L or
 * false.
 */
package com.meltazo.ip116.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsUnity {
	@SuppressWarnings("deprecation")
	public static SharedPreferences getSharedPreference(Context context, String name) {
		// MODE_MULTI_PROCESS is deprecated, hence the suppression; it asks Android to reload the
		// file when another process has changed it.
		return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
	}
	
	public static SharedPreferences.Editor getEditor(Context context, String name) {
		return getSharedPreference(context, name).edit();
	}
	
	public static String getString(Context context, String name, String key, String defaultVal) {
		return getSharedPreference(context, name).getString(key, defaultVal);
	}
	
	public static String getString(Context context, String name, String key) {
		return getString(context, name, key, "");
	}
	
	public static int getInt(Context context, String name, String key, int defaultVal) {
		return getSharedPreference(context, name).getInt(key, defaultVal);
	}
	
	public static int getInt(Context context, String name, String key) {
		return getInt(context, name, key, 0);
	}
	
	public static float getFloat(Context context, String name, String key, float defaultVal) {
		return getSharedPreference(context, name).getFloat(key, defaultVal);
	}
	
	public static float getFloat(Context context, String name, String key) {
		return getFloat(context, name, key, 0.0F);
	}
	
	public static long getLong(Context context, String name, String key, long defaultVal) {
		return getSharedPreference(context, name).getLong(key, defaultVal);
	}
	
	public static long getLong(Context context, String name, String key) {
		return getLong(context, name, key, 0L);
	}
	
	public static boolean getBoolean(Context context, String name, String key, boolean defaultVal) {
		return getSharedPreference(context, name).getBoolean(key, defaultVal);
	}
	
	public static boolean getBoolean(Context context, String name, String key) {
		return getBoolean(context, name, key, false);
	}
	
	public static void putString(Context context, String name, String key, String value) {
		// commit() writes to disk on the calling thread and returns a success flag, which these
		// helpers drop.
		getEditor(context, name).putString(key, value).commit();
	}
	
	public static void putLong(Context context, String name, String key, long value) {
		getEditor(context, name).putLong(key, value).commit();
	}
	
	public static void putInt(Context context, String name, String key, int value) {
		getEditor(context, name).putInt(key, value).commit();
	}
	
	public static void putFloat(Context context, String name, String key, float value) {
		getEditor(context, name).putFloat(key, value).commit();
	}
	
	public static void putBoolean(Context context, String name, String key, boolean value) {
		getEditor(context, name).putBoolean(key, value).commit();
	}
	
	public static void remove(Context context, String name, String key) {
		getEditor(context, name).remove(key).commit();
	}
	
	public static void removeAll(Context context, String name) {
		// clear() empties every key in the named file, not just the keys written through this
		// class.
		getEditor(context, name).clear().commit();
	}
	
	public static Map<String, ?> getAll(Context context, String name) {
		// The map holds values of every stored type, so callers must check each value's type
		// before using it.
		return getSharedPreference(context, name).getAll();
	}
}
