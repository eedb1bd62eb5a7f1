/*
 * Wraps the system WifiManager, obtained through the application context, and keeps the snapshot
 * of scan results taken by startScan for getWifiList to return.
 */
package cn.meltazo.e5_wifi.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi的打开和扫描
 */
public class WifiAdmin {

	private WifiManager mWifiManager;
	// 扫描结果, wifi关闭时为null
	private List<ScanResult> mWifiList;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	/** 打开wifi */
	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			// The boolean result is ignored, so wifi may still be off afterwards, and a later
			// startScan then stores null.
			mWifiManager.setWifiEnabled(true);
		}
	}

	/** 扫描, 保存扫描到的网络 */
	public void startScan() {
		if (mWifiManager.isWifiEnabled()) {
			// startScan only requests a scan; getScanResults returns the results the system
			// already holds, so this copy may predate the request.
			mWifiManager.startScan();
			mWifiList = new ArrayList<ScanResult>(mWifiManager.getScanResults());
		} else {
			mWifiList = null;
		}
	}

	public List<ScanResult> getWifiList() {
		return mWifiList;
	}
}
