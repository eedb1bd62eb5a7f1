/*
 * Keeps the auto-login flag under the module name "settings", reached only through getPreferences
 * because the constructor is private.
 */
package com.meltazo.ip116.preference;

import android.content.Context;

public class SettingsPrefs extends BasePrefs{
	private static SettingsPrefs mPreferences;
	
	private SettingsPrefs(Context context) {
		super(context);
	}
	
	/**
	 * The whole method is synchronized, so only one caller can create the instance; the first
	 * caller's Context is the one kept.
	 */
	public synchronized static SettingsPrefs getPreferences(Context context){
		if(mPreferences == null)
			synchronized (SettingsPrefs.class) {
				mPreferences = new SettingsPrefs(context);
			}
		
		return mPreferences;
	}
	
	public void setAutoLogin(Boolean autologin){
		putBoolean("is_auto_login", autologin);
	}
	
	public boolean isAutoLogin(){
		return getBoolean("is_auto_login");
	}
	
	public void removeAutoLogin(){
		removeBoolean("is_auto_login");
	}
	
	@Override
	protected String getModuleName() {
		return "settings";
	}
}
