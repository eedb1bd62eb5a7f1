/*
 * Lets the user view and change the Wi-Fi network a camera joins. onCreate wires the views, loads
 * the cached camera stored under "device_play" with its AV channel, and shows the phone's own SSID
 * when it matches the name pattern checked in isApModule. It then starts a background task that
 * opens or reuses the camera's session and AV client, requests the access point list and polls for
 * the reply. The parsed list feeds a ListView; tapping an entry or the current-network row opens a
 * password dialog whose OK button sends SSID and password through setDeviceWifi on another
 * background task. The volatile startThread flag is shared between the UI thread and the polling
 * loop, and clearing it stops the loop.
 */
package com.meltazo.ip116.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.adapter.WifiListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.LinkedList;
import java.util.List;

public class DeviceWifiManageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ProgressBar wifi_pro;
	private Button iv_wifi_back;
	private TextView tv_current_wifi;
	private ListView lv_wifilist;
	private RelativeLayout ly_current_wifi;

	private Camera camera;
	/**
	 * Read by the polling loop on a worker thread and cleared from the UI thread on back, so it is
	 * volatile; once false the loop ends and the task returns false.
	 */
	private volatile boolean startThread = true;
	/**
	 * Starts as the camera's stored channel; a negative value means no AV client is open, which
	 * makes initCameraClient build a new session first.
	 */
	private int avclient = -1;
	/**
	 * Filled on the worker thread and then handed to WifiListAdapter; it is cleared on reconnect
	 * so a fresh reply does not append to an old list.
	 */
	private List<AVIOCTRLDEFs.SWifiAp> wifiList = new LinkedList<AVIOCTRLDEFs.SWifiAp>();
	private WifiListAdapter adapter;
	/**
	 * One show/hide state shared by both password dialogs, so it carries over from one dialog to
	 * the next.
	 */
	private boolean check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_manage);
		initView();
		// Must run after initView, because it writes into tv_current_wifi.
		isApModule();
		getWifiList();
	}

	private void initView() {
		wifi_pro = (ProgressBar) findViewById(R.id.wifi_pro);
		iv_wifi_back = (Button) findViewById(R.id.iv_wifi_back);
		tv_current_wifi = (TextView) findViewById(R.id.tv_current_wifi);
		lv_wifilist = (ListView) findViewById(R.id.lv_wifilist);
		ly_current_wifi = (RelativeLayout) findViewById(R.id.ly_video_quality);
		iv_wifi_back.setOnClickListener(this);
		ly_current_wifi.setOnClickListener(this);
		lv_wifilist.setOnItemClickListener(this);
		wifiList.clear();
		// A null cache entry would throw at the next line, so the camera must be cached before
		// this screen opens.
		camera = (Camera) Meltazo.getInstance().getCache("device_play", false);
		avclient = camera.getAvChannel();
	}

	public void onClick(View v) {
		if (v == iv_wifi_back) {
			startThread = false;
			finish();
		} else if (v == ly_current_wifi) {
			setWifiText(tv_current_wifi);
		}
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Taps are ignored until the list holds at least one entry.
		if (wifiList.size() > 0) {
			setWifi(position);
		}
	}

	/**
	 * Returns a usable AV channel or -1. With no client it closes any open session, connects again
	 * by the camera's UID and starts a client with a 20000 timeout argument; with a client it
	 * first checks the session is alive and restarts the client only when the camera's stored
	 * channel is negative. A non-negative result is saved on the camera so later calls reuse it.
	 */
	private int initCameraClient() {
		LogUtil.i("iii", "avclient-----00->" + avclient);
		if (avclient < 0) {
			LogUtil.i("iii","camera.getSessionId()-----11->" + camera.getSessionId());
			if (camera.getSessionId() >= 0) {
				IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
			}
			int connectSession = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
			LogUtil.i("iii", "connectSession-----22->" + connectSession);
			if (connectSession >= 0) {
				camera.setSessionId(connectSession);
				avclient = AVAPIs.avClientStart2(connectSession, "admin",camera.getDevicePassword(), 20000, new int[1], 0,new int[1]);
			}
			LogUtil.i("iii", "avclient-----33->" + avclient);
		} else {
			LogUtil.i("iii", "avclient-----44-");
			if (!IOTC_Method.getInstance().CheckSessionAlive(camera)) {
				return -1;
			}
			LogUtil.i("iii", "avclient-----55->" + camera.getAvChannel());
			if (camera.getAvChannel() < 0) {
				avclient = AVAPIs.avClientStart2(camera.getSessionId(),"admin", camera.getDevicePassword(), 20000,new int[1], 0, new int[1]);
			}
			LogUtil.i("iii", "avclient-----66->" + avclient);
		}
		if (avclient >= 0) {
			camera.setAvChannel(avclient);
			return avclient;
		} else
			return -1;
	}

	private void isApModule() { //when ap mode
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = wifiInfo.getSSID();
		// The SSID from WifiInfo may come wrapped in double quotes; they are stripped before the
		// prefix and suffix test.
		if (ssid.contains("\"")) {
			ssid = ssid.replace("\"", "");
		}
		// Only a phone network matching this prefix and suffix is shown as current; otherwise the
		// text stays empty, and the list parser then fills it from the device's report.
		if (ssid.startsWith("smanos") && ssid.endsWith("IP6")) {
			tv_current_wifi.setText(ssid);
		}
	}

	private void getWifiList() {
		wifi_pro.setVisibility(View.VISIBLE);
		// The 2048-byte reply buffer and the one-element type array are final so the task can use
		// them; both are passed to avRecvIOCtrl on each poll.
		final byte[] buffer = new byte[1024 * 2];
		final int[] ioctrlType = { 833 };
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				// Runs off the UI thread: open the client, send the list request, then poll until
				// a reply, a fatal error, or startThread going false.
				int avCheckAudioOut = initCameraClient();
				if (avCheckAudioOut >= 0) {
					if (AV_Method.getTnstance().getWifiList(camera)) {
						int res = 0;
						while (startThread) {
							res = AVAPIs.avRecvIOCtrl(camera.getAvChannel(),ioctrlType, buffer, buffer.length, 10000);
							LogUtil.d("iii", "getwifi list ret--> " + res);
							// No data yet: sleep 30 ms and poll again; an interrupt ends the task
							// with false.
							if (res == AVAPIs.AV_ER_DATA_NOREADY) {
								try {
									Thread.sleep(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
									return false;
								}
							} else if (res == AVAPIs.AV_ER_INVALID_SID || res == AVAPIs.AV_ER_TIMEOUT) {
								return false;
							} else if (res == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || res == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
								if (AV_Method.getTnstance().remoteDisconnect(camera)) {
									wifiList.clear();
									AV_Method.getTnstance().getWifiList(camera);
									continue;
								} else {
									startThread = false;
									return false;
								}
							} else if (res == AVAPIs.AV_ER_INCOMPLETE_FRAME || res == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
								continue;
							} else if (res >= 0) {
								// Any non-negative result is the reply length; clearing the flag
								// ends the loop whatever happens in parsing.
								startThread = false;
								LogUtil.i("iii", "length--> " + res);
								LogUtil.i("iii", "length---number-> "+ buffer[0]);
								List<String> wifiFilter = new LinkedList<String>();
								// each access point record is 36 bytes, the list starts at offset 4
								int limit = Math.min(res, buffer.length);
								// buffer[0] holds the record count and i walks 36 bytes per record
								// from offset 4, also stopping if a record would pass the received
								// length. For a count of 2 the bound is 72: bytes 4 to 39 and 40
								// to 75 are read, then i is 76 and the loop ends.
								for (int i = 4; i < buffer[0] * 36 && i + 36 <= limit;) {
									byte[] data = new byte[36];
									for (int k = 0; k < 36; k++, i++) {
										data[k] = buffer[i];
									}
									AVIOCTRLDEFs.SWifiAp wifiAp = new AVIOCTRLDEFs.SWifiAp(data);
									// Records whose SSID was already seen are skipped, so each
									// name appears once.
									if (!wifiFilter.contains(wifiAp.getSsid())) {
										wifiFilter.add(wifiAp.getSsid());
										wifiList.add(wifiAp);
										// The first record with status 1 fills the current-network
										// text while it is still empty and is then taken out of
										// the list, so it is not offered as a choice.
										if (wifiAp.getStatus() == 1&& TextUtils.isEmpty(tv_current_wifi.getText().toString())) {
											final String ssid = wifiAp.getSsid();
											context.runOnUiThread(new Runnable() {
												public void run() {
													tv_current_wifi.setText(ssid);
												}
											});
											wifiList.remove(wifiAp);
										}
										LogUtil.i("iii","wifiAp.ssid--->  " + wifiAp.getSsid()+ "  ----wifiAp.status----> "+ wifiAp.getStatus());
									}
								}
								// An empty list after parsing counts as failure, so a toast is
								// shown instead of an empty list.
								if (wifiList.size() == 0) {
									return false;
								} else {
									// The adapter is built here but only set on the ListView in
									// onPostExecute, on the UI thread.
									adapter = new WifiListAdapter(context, wifiList);
									return true;
								}
							}
						}
						// Reached when startThread was cleared before a reply arrived.
						return false;
					}
					return false;
				}
				return false;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				if (wifi_pro != null)
					wifi_pro.setVisibility(View.INVISIBLE);
				if (result) {
					if (adapter != null) {
						lv_wifilist.setAdapter(adapter);
					}
				} else {
					ToastUtil.showToast(R.string.nowifi);
				}
			}
		}.execute();
	}

	/**
	 * Takes the adapter's item at the tapped position, so the SSID matches the row shown; OK sends
	 * that SSID with the typed password.
	 */
	private void setWifi(int position) {
		final AVIOCTRLDEFs.SWifiAp wap = (AVIOCTRLDEFs.SWifiAp) lv_wifilist.getItemAtPosition(position);
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.wifi_set_dialog);
		dialog.show();
		View hideButton = dialog.findViewById(R.id.ly_btn_hide);
		TextView tvSsid = (TextView) dialog.findViewById(R.id.tv_set_wifi);
		final EditText et_set_wifipass = (EditText) dialog.findViewById(R.id.et_set_wifipass);
		final ImageView iv_hide_pass = (ImageView) dialog.findViewById(R.id.iv_hide_pass);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		tvSsid.setText(wap.getSsid());
		hideButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When check is true the password becomes visible and the icon shows
				// check_default; otherwise it is masked. The cursor is then put back at the end of
				// the text before the flag flips.
				if (check) {
					iv_hide_pass.setBackgroundResource(R.drawable.check_default);
					et_set_wifipass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_hide_pass.setBackgroundResource(R.drawable.check_click);
					et_set_wifipass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				CharSequence text = et_set_wifipass.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				check = !check;
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before the background send starts, and the progress bar shows
				// while it runs.
				if (dialog != null)
					dialog.dismiss();
				setDeviceWifi(camera.getAvChannel(), wap.getSsid(), et_set_wifipass.getText().toString());
			}
		});
	}

	/**
	 * Same dialog as setWifi, but the SSID comes from the given TextView, the current-network row,
	 * so OK sends that name with a new password.
	 */
	private void setWifiText(final TextView textView) {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.wifi_set_dialog);
		dialog.show();
		View hideButton = dialog.findViewById(R.id.ly_btn_hide);
		TextView tvSsid = (TextView) dialog.findViewById(R.id.tv_set_wifi);
		final EditText et_set_wifipass = (EditText) dialog.findViewById(R.id.et_set_wifipass);
		final ImageView iv_hide_pass = (ImageView) dialog.findViewById(R.id.iv_hide_pass);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		tvSsid.setText(textView.getText().toString());
		hideButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check) {
					iv_hide_pass.setBackgroundResource(R.drawable.check_default);
					et_set_wifipass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_hide_pass.setBackgroundResource(R.drawable.check_click);
					et_set_wifipass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				CharSequence text = et_set_wifipass.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
				check = !check;
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog != null)
					dialog.dismiss();
				setDeviceWifi(camera.getAvChannel(), textView.getText().toString(),et_set_wifipass.getText().toString());
			}
		});
	}

	/**
	 * Sends the SSID and password on the given channel in the background via setCurrentWifi; on
	 * success the current-network text becomes wifiName, otherwise a failure toast is shown.
	 */
	private void setDeviceWifi(final int channel,final String wifiName,final String passWord) {
		wifi_pro.setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void[] params) {
				return AV_Method.getTnstance().setCurrentWifi(channel,wifiName, passWord);
			}
			@Override
			protected void onPostExecute(Boolean result) {
				if (wifi_pro != null)
					wifi_pro.setVisibility(View.INVISIBLE);
				if (result) {
					ToastUtil.showToast(R.string.operate_success);
					tv_current_wifi.setText(wifiName);
				} else {
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
		}.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears startThread before finishing so a running poll loop stops; the event still goes
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startThread = false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
