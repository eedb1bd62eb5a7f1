/*
 * Lists the SSIDs from a WiFi scan, and a tapped row opens NetActivity with that network's name
 * and capabilities as extras. The scan results are joined into two newline-separated buffers,
 * split back apart, and then paired by index. A loading dialog is shown during the scan and closed
 * by a handler message sent from a background thread about one second after onCreate.
 */
package cn.meltazo.e5_wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.util.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

public class NetListActivity extends BaseActivity {

	private TextView titleTextTitle;
	private TextView titleTextSave;
	private ImageView titleImageBack;
	private WifiAdmin mWifiAdmin;
	private List<ScanResult> listS;
	private ScanResult mScanResult;
	private ListView listView;
	private Handler handler;

	String[] strs;
	String[] strsSafe;

	private List<String> listName = new ArrayList<String>();
	private List<String> listSafe = new ArrayList<String>();
	/**
	 * Newline-joined SSIDs and capabilities from the latest scan; they are rebuilt on every
	 * getAllNetWorkList call.
	 */
	private StringBuffer sb = new StringBuffer();
	private StringBuffer sbSafe = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_list_e5wifi);

		findViews();
		listener();
		mWifiAdmin = new WifiAdmin(NetListActivity.this);
		getAllNetWorkList();

		strs = sb.toString().split("\n"); // not "#", which a network's name may hold
		// Drops empty names and keeps a capabilities entry only at the same index as a kept name,
		// so both lists stay aligned. For example, SSIDs "A", "", "B" give listName [A, B] and
		// listSafe entries 0 and 2. An empty scan splits into a single "" and gives empty lists.
		strsSafe = sbSafe.toString().split("\n");
		for (int i = 0; i < strs.length; i++) {
			if (!strs[i].equals("")) {
				listName.add(strs[i]);
			}
		}
		for (int i = 0; i < strsSafe.length; i++) {
			if (i < strs.length && !strs[i].equals("")) {//与名字一一对应
				listSafe.add(strsSafe[i]);
			}
		}
		WifiAdapter wifiAdapter = new WifiAdapter(this, listName, listSafe);
		listView.setAdapter(wifiAdapter);
		// Created before the thread below starts, so the thread never sees a null handler.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					MeltazoDialog.showUploading.close();
					break;
				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits about a second and then closes the loading dialog through the handler
					// on the main thread.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();

	}

	private void findViews() {
		titleImageBack = (ImageView) this
				.findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) this
				.findViewById(R.id.titleTextTitleE5wifi);
		titleTextSave = (TextView) this.findViewById(R.id.titleTextSaveE5wifi);
		listView = (ListView) this.findViewById(R.id.net_list_listView);
	}

	private void listener() {
		titleImageBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NetListActivity.this,
						APDirectionsActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	public void getAllNetWorkList() {
		if (sb != null) {
			sb = new StringBuffer();
		}
		if (sbSafe != null) {
			sbSafe = new StringBuffer();
		}
		// Unlike NetActivity, this does not turn WiFi on; it only scans and reads the results.
		mWifiAdmin.startScan();
		listS = mWifiAdmin.getWifiList();
		if (listS != null) {
			// The dialog opens only when results exist; the delayed message in onCreate closes it.
			MeltazoDialog.showUploading.show(CG.outTime);
			for (int i = 0; i < listS.size(); i++) {
				mScanResult = listS.get(i);
				sb = sb.append(mScanResult.SSID + "\n");
				sbSafe = sbSafe.append(mScanResult.capabilities + "\n");
			}
		} else {
			Toast.makeText(NetListActivity.this, R.string.qingkaiqishoujiwifi,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(NetListActivity.this,
					APDirectionsActivity.class));
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Its lists are the parallel name and capabilities lists, so position indexes both of them.
	 */
	class WifiAdapter extends BaseAdapter {

		private List<String> list;
		private List<String> listSafe;
		private LayoutInflater mInflater;
		private TextView adapter_netlist_name;
		private LinearLayout adapter_netlist_linear;

		public WifiAdapter(Context context, List<String> lists, List<String> listSafe) {
			list = lists;
			this.listSafe = listSafe;
			System.out.println("--------->" + listSafe.size());
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			View view = mInflater.inflate(R.layout.adapter_netlist_listview_e5wifi, null);
			adapter_netlist_linear = (LinearLayout) view.findViewById(R.id.adapter_netlist_linear);
			adapter_netlist_name = (TextView) view.findViewById(R.id.adapter_netlist_name);
			
			adapter_netlist_linear.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Passes the "name" and "safe" extras that NetActivity reads in onCreate, and
					// closes this list.
					Intent intent = new Intent(NetListActivity.this, NetActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", list.get(position));
					bundle.putString("safe", listSafe.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});
			
			adapter_netlist_name.setText(list.get(position)); 

			return view;
		}
	}
}
