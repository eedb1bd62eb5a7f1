package com.meltazo.ip116.adapter;

import android.app.Activity;

import com.meltazo.ip116.R;
import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;

import java.util.List;

/** The Wi-Fi networks a camera sees, in the add wizard (layout add_wifi_list_item). */
public class AddWifiListAdapter extends WifiListAdapter {
	public AddWifiListAdapter(Activity context, List<SWifiAp> list) {
		// Only the row layout differs, and it must hold the wifi_name and wifi_signal_strength
		// views.
		super(context, list, R.layout.add_wifi_list_item);
	}
}
