/*
 * Lists a camera's Wi-Fi access points by SSID and signal percentage, inflating the row layout
 * chosen by the constructor and reusing recycled rows.
 */
package com.meltazo.ip116.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltazo.ip116.R;
import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;

import java.util.List;

/** The Wi-Fi networks a camera sees: name and signal (layout wifi_list_item or, in the add wizard, add_wifi_list_item). */
public class WifiListAdapter extends BaseAdapter {
	private final Activity mContext;
	/**
	 * Held as passed, not copied, and it must not be null, since getCount reads its size; changes
	 * to it show after notifyDataSetChanged.
	 */
	private final List<SWifiAp> list;
	private final int layout;

	public WifiListAdapter(Activity context, List<SWifiAp> list) {
		this(context, list, R.layout.wifi_list_item);
	}

	/**
	 * Subclasses pick another row layout, as AddWifiListAdapter does with add_wifi_list_item; that
	 * layout must contain wifi_name and wifi_signal_strength.
	 */
	protected WifiListAdapter(Activity context, List<SWifiAp> list, int layout) {
		this.mContext = context;
		this.list = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SWifiAp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row has both texts set again below; e.g. a signal of 70 shows "70%".
		if (convertView == null)
			convertView = mContext.getLayoutInflater().inflate(layout, parent, false);
		((TextView) convertView.findViewById(R.id.wifi_name)).setText(list.get(position).getSsid());
		((TextView) convertView.findViewById(R.id.wifi_signal_strength)).setText(list.get(position).getSignal() + "%");
		return convertView;
	}
}
