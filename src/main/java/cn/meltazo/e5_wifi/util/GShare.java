/*
 * Stores the app ID under "id" and the device ID under "DeviceID" in the private preferences file
 * "E5_Wifi", writing synchronously with commit. The getters return null when a key is absent.
 */
package cn.meltazo.e5_wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存自己生成的ID
 */

public class GShare {
	public static void setAppID(Context context,String id)
	{
		SharedPreferences.Editor et=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE).edit();
		et.putString("id", id);
		et.commit();
	}
	public static String getAppID(Context context){
		SharedPreferences share=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE);
		return share.getString("id", null);
	}
	public static void setDeviceID(Context context,String id)
	{
		SharedPreferences.Editor et=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE).edit();
		et.putString("DeviceID", id);
		et.commit();
	}
	public static String getDeviceID(Context context){
		SharedPreferences share=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE);
		return share.getString("DeviceID", null);
	}
	public static void getClearDeviceID(Context context){
		SharedPreferences.Editor et=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE).edit();
		// Storing null removes the key, so getDeviceID returns null afterwards.
		et.putString("DeviceID", null);
		et.commit();
	}
	public static void getClearShare(Context context){
		SharedPreferences.Editor et=context.getSharedPreferences("E5_Wifi", Context.MODE_PRIVATE).edit();
		// Removes every key in the file, the app ID included.
		et.clear().commit();
	}
}
