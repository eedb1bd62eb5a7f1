package cn.meltazo.e5_wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.util.GShare;
import cn.meltazo.e5_wifi.util.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

public class NetActivity extends BaseActivity {

	private TextView titleTextTitle;
	private TextView titleTextSave;
	private ImageView titleImageBack;
	private ImageView netImageShowpass;
	private ImageView netImageSelect;
	private ListView netListView;
	private EditText netEditPass;
	private TextView netTextWifi;
	private Button netBtnConfig;
	private WifiAdmin mWifiAdmin;
	/**
	 * Scan results with blank SSIDs removed; getAllNetWorkList never leaves it null, because
	 * WifiAdapter reads its size directly.
	 */
	private List<ScanResult> listS;
	private ScanResult mScanResult;
	private String data = "";

	String name = "";
	String safe = "";
	String[] safeString = { "OPEN", "WEP64", "WEP128", "WPA-PSK-TKIP",
			"WPA-PSK-CCMP", "WPA2-PSK-TKIP", "WPA2-PSK-CCMP", "WPA-PSK-AES",
			"WPA2-PSK-AES", "WEP" };
	String sa = "";

	String auth = ""; // AuthMode (WEPAUTO | SHARED | WPAPSK | WPA2PSK | OPEN)
	String encry = "AES"; // Encry type (WEP | TKIP | AES | NONE)
	/**
	 * The 12 characters that follow "SC#" in the device's config reply; the login step later
	 * stores them as CG.deviceID.
	 */
	String mac = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_e5wifi);
		CG.context = this;
		// Hands this activity's handler to Net, so the reply messages handled below arrive here.
		Net.handler = handler;
		findViews();
		listener();
		if (getIntent().hasExtra("name")) {
			netTextWifi.setText(getIntent().getStringExtra("name"));
			// The "safe" extra must be present whenever "name" is, because getSafeData cannot take
			// null.
			getSafeData(getIntent().getStringExtra("safe"));
		}
		mWifiAdmin = new WifiAdmin(NetActivity.this);
		// Must run before the adapter is built, because the WifiAdapter constructor reads
		// listS.size().
		getAllNetWorkList();
		WifiAdapter wifiAdapter = new WifiAdapter(this);
		netListView.setAdapter(wifiAdapter);
		netListView.setVisibility(View.GONE);
	}

	/**
	 * Derives auth and encry from a scan capabilities string by substring tests, so the order of
	 * the tests matters. The sample in the comment below contains "WPA-PSK", so it gives WPAPSK,
	 * and it contains TKIP, so it gives TKIP. "[WPA2-PSK-CCMP][ESS]" has no "WPA-PSK" substring,
	 * so it reaches the WPA2PSK branch and then gets AES. Any string that matches none of the four
	 * tests falls back to WPAPSK.
	 */
	private void getSafeData(String data) {
		// [WPA2-PSK-CCMP][WPA-PSK-CCMP+TKIP][WPS][ESS]
		if (data.indexOf("WPA-PSK") >= 0) {
			auth = "WPAPSK";
		} else if (data.indexOf("WPA2-PSK") >= 0) {
			auth = "WPA2PSK";
		} else if (data.indexOf("OPEN") >= 0) {
			auth = "OPEN";
		} else if (data.indexOf("SHARED") >= 0) {
			auth = "SHARED";
		} else {
			auth = "WPAPSK";
		}
		if (data.indexOf("TKIP") >= 0) {
			encry = "TKIP";
		} else {
			encry = "AES";
		}
	}

	private void findViews() {
		titleImageBack = (ImageView) this
				.findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) this
				.findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.appeizhi);
		titleTextSave = (TextView) this.findViewById(R.id.titleTextSaveE5wifi);
		netTextWifi = (TextView) this.findViewById(R.id.netTextWifi);
		netEditPass = (EditText) this.findViewById(R.id.netEditPass);
		netEditPass.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		netBtnConfig = (Button) this.findViewById(R.id.netBtnConfig);
		netImageShowpass = (ImageView) this.findViewById(R.id.netImageShowpass);
		// The tag holds whether the password is shown; the toggle below reads and flips it, so it
		// must start as a Boolean.
		netImageShowpass.setTag(false);
		netListView = (ListView) this.findViewById(R.id.netListView);
		netImageSelect = (ImageView) this.findViewById(R.id.netImageSelect);
	}

	private void listener() {
		titleImageBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the saved device ID, deletes stored pictures and closes Net before going
				// back, the same steps as the back key in onKeyDown.
				GShare.getClearDeviceID(NetActivity.this);
				PhotoTools.getDeleteAll();
				Net.getColse();
				Intent intent = new Intent(NetActivity.this,
						APDirectionsActivity.class);
				startActivity(intent);
				finish();
			}
		});

		netBtnConfig.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String name = netTextWifi.getText().toString();
				String pass = netEditPass.getText().toString();
				System.out.println("用户名：" + name);
				// Builds the '#'-separated config line, e.g. name "Home", pass "abc", WPA2PSK, AES
				// gives "CS#Home#abc#WPA2PSK#AES#\r\n"; auth and encry come from the last
				// getSafeData call.
				data = "CS#" + name + "#" + pass + "#" + auth + "#" + encry
						+ "#\r\n";
				MeltazoDialog.showUploading.show(50000);
				Net.getStartConfig("192.168.1.1", 60006, data);

			}
		});

		netImageShowpass.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((Boolean) netImageShowpass.getTag()) {
					netImageShowpass.setBackgroundResource(R.drawable.show_pass_default);
					netImageShowpass.setTag(false);
					netEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					netImageShowpass.setBackgroundResource(R.drawable.show_pass_choose);
					netImageShowpass.setTag(true);
					netEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Moves the caret back to the end of the text after the transformation method is
				// swapped.
				CharSequence text = netEditPass.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		});

		netImageSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				netListView.setVisibility(View.VISIBLE);
			}
		});

	}

	public void getAllNetWorkList() {
		// Starts a scan, turns WiFi on, and then reads whatever results WifiAdmin already holds.
		mWifiAdmin.startScan();
		// 打开wifi
		mWifiAdmin.openWifi();
		// 获得扫描结果
		listS = mWifiAdmin.getWifiList();
		if (listS != null) {
			for (int i = 0; i < listS.size(); i++) {
				// 得到扫描结果
				mScanResult = listS.get(i);
				if (listS.get(i).SSID.trim().equals("")) {
					// Removing shifts later items down one place, so i is decremented to look at
					// the same index again; otherwise the item that moved into slot i would be
					// skipped.
					listS.remove(i);
					i--;
				}
			}
		} else {
			Toast.makeText(NetActivity.this, R.string.qingkaiqishoujiwifi,
					Toast.LENGTH_LONG).show();
			// An empty list keeps the adapter's size() calls working when no results are
			// available.
			listS = new ArrayList<ScanResult>();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GShare.getClearDeviceID(NetActivity.this);
			PhotoTools.getDeleteAll();
			Net.getColse();
			startActivity(new Intent(NetActivity.this,
					APDirectionsActivity.class));
			finish();
		}
		// Returns true for the back key so it is consumed here; other keys go to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending 25-second runnalbe so it cannot register the receiver after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		try {
			// Throws IllegalArgumentException if the receiver was never registered or has already
			// unregistered itself after connecting.
			unregisterReceiver(connectionReceiver);
		} catch (IllegalArgumentException e) {
			// 没有注册
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String str = (String) msg.obj;
				// An "SC#" reply is the config answer: characters 3–14 are saved as mac, Net is
				// closed, and the receiver is armed 25 seconds later via runnalbe. Any other
				// string is read as a protocol frame whose type code is characters 5–8. Both paths
				// need msg.obj to be a String of at least 15 and 9 characters respectively, or
				// substring throws.
				if ("SC#".equals(str.substring(0, 3))) {
					mac = str.substring(3, 15);
					Net.getColse();
					handler.postDelayed(runnalbe, 25000);
				} else {
					System.out.println("界面接收到数据：" + str);
					String flag = str.substring(5, 9);
					// id
					if (flag.equals("0003")) {
						if (AcceptData.getIdIsTrue(str)) {
							Net.getSend(SendData.getLogin(CG.ID));
						} else {
							CG.ID = CGF.getRandomID();
							GShare.setAppID(NetActivity.this, CG.ID);
							PhotoTools.getInitPic();
							Net.getStart(SendData.getIdIsTrue(CG.ID));
						}
					}

					// Add-device reply: success saves CG.deviceID and opens MainActivity with
					// SendLogin=2; failure undoes the saved state and shows an error.
					if (flag.equals("0004")) {
						if (AcceptData.getAddDevice(str)) {
							GShare.setDeviceID(NetActivity.this, CG.deviceID);
							Intent intent = new Intent(NetActivity.this, MainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("SendLogin", 2);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else {
							MeltazoDialog.showUploading.close();
							GShare.getClearDeviceID(NetActivity.this);
							PhotoTools.getDeleteAll();
							Net.getColse();
							MeltazoDialog
									.showMessageDialog(R.string.tianjiashebeishibai);
						}
						return;
					}

					//登录
					if (flag.equals("0001")) {
						if (AcceptData.getLogin(str)) {
							// The MAC from the earlier "SC#" reply becomes the device ID, so a
							// login reply that arrives before that reply would add an empty ID.
							CG.deviceID = mac;
							Net.getSend(SendData.getAddDevice(CG.ID,
									CG.deviceID));
						} else {
							MeltazoDialog.showUploading.close();
							GShare.getClearDeviceID(NetActivity.this);
							PhotoTools.getDeleteAll();
							Net.getColse();
							MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
						}
					}
				}
				break;
			case 2:
				MeltazoDialog.showUploading.close();
				MeltazoDialog.showMessageDialog((String) msg.obj);
				break;
			// Sent by runnalbe after the delay; listens for connectivity changes so the next step
			// can wait for WiFi.
			case 10:
				
			    IntentFilter filter = new IntentFilter();
			    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			    registerReceiver(connectionReceiver, filter);
				
				break;
			default:
				break;
			}
		}
	};
	
	Runnable runnalbe = new Runnable() {
		public void run() {
			Message mes = new Message();
			mes.what = 10;
			handler.sendMessage(mes);
			// Cancels any other queued posts of this same runnable so that message 10 is sent just
			// once.
			handler.removeCallbacks(runnalbe);
		}
	};
		
	BroadcastReceiver connectionReceiver = new BroadcastReceiver(){
		  @Override
		  public void onReceive(Context context, Intent intent) {
			  ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		      NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		      
		      if (networkInfo != null) {
		    	  if (networkInfo.getState() == State.CONNECTED) {
		    		  Log.i("tag", "connect");
		    		  // With no stored app ID a new random one is made and the exchange begins
		    		  // with an ID check; otherwise the stored ID logs in directly.
		    		  if (GShare.getAppID(NetActivity.this) == null) {
		    			  System.out.println("-------------->没有APPID");
		    			  CG.ID = CGF.getRandomID();
		    			  GShare.setAppID(NetActivity.this, CG.ID);
		    			  PhotoTools.getInitPic();
		    			  Net.getStart(SendData.getIdIsTrue(CG.ID));
		    		  } else {
		    			  System.out.println("-------------->有APPID");
		    			  CG.ID = GShare.getAppID(NetActivity.this);
		    			  Net.getStart(SendData.getLogin(CG.ID));
		    		  }
		    		  if (connectionReceiver != null) {
			    		  // Unregisters after the first CONNECTED event so the exchange starts
			    		  // only once; onDestroy tolerates the receiver being gone.
			    		  unregisterReceiver(connectionReceiver);
						}
	    		  } else {
	    			  Log.i("tag", "unconnect");
	    		  }
		    }
	      
		  }
	};

	/**
	 * Shows the scan results from listS; every getView inflates a new row, and the row fields keep
	 * only the most recently inflated row.
	 */
	class WifiAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ImageView adapter_wifiname_wifi;
		private ImageView adapter_wifiname_lock;
		private TextView adapter_wifiname_name;
		private LinearLayout adapter_wifiname_linear;

		public WifiAdapter(Context context) {
			System.out.println("--------->" + listS.size());
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listS.size();
		}

		@Override
		public Object getItem(int position) {
			return listS.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.adapter_wifi_name_e5wifi,null);
			adapter_wifiname_linear = (LinearLayout) view.findViewById(R.id.adapter_wifiname_linear);
			adapter_wifiname_name = (TextView) view.findViewById(R.id.adapter_wifiname_name);
			adapter_wifiname_lock = (ImageView) view.findViewById(R.id.adapter_wifiname_lock);
			adapter_wifiname_wifi = (ImageView) view.findViewById(R.id.adapter_wifiname_wifi);
			
			adapter_wifiname_linear.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					System.out.println("-->" + position + "==" + listS.size());
					netTextWifi.setText(listS.get(position).SSID);
					// Copies the tapped network's SSID and security into the form, then hides the
					// list again.
					getSafeData(listS.get(position).capabilities);
					netListView.setVisibility(View.GONE);
				}
			});
			
			adapter_wifiname_name.setText(listS.get(position).SSID);

			// The lock icon is hidden only when capabilities is exactly "[ESS]"; any other flag
			// string shows it.
			if (listS.get(position).capabilities.equals("[ESS]")) {
				adapter_wifiname_lock.setVisibility(View.GONE);
			} else {
				adapter_wifiname_lock.setVisibility(View.VISIBLE);
			}
			
			// Picks a bar icon from the absolute signal level in dBm, e.g. -72 gives 72, which is
			// not above 80 but is above 60, so it gets wifi_icon2; 50 or less gets wifi_icon4.
			if (Math.abs(listS.get(position).level) > 100) {
				adapter_wifiname_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_icon0));
			}else if(Math.abs(listS.get(position).level) > 80){  
	        	adapter_wifiname_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_icon1));
	        }else if(Math.abs(listS.get(position).level) > 60){  
	        	adapter_wifiname_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_icon2));
	        }else if(Math.abs(listS.get(position).level) > 50){  
	        	adapter_wifiname_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_icon3));
	        }else{  
	        	adapter_wifiname_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_icon4));
	        }  
			
			// The last row gets a different background.
			if (position + 1 == listS.size()) {
				adapter_wifiname_linear.setBackgroundResource(R.drawable.wifi_3);
			}
			return view;
		}
	}
}
