/*
 * Guides adding a camera from its own Wi-Fi hotspot. On each resume it checks that the phone is
 * joined to the hotspot named by Constant.AP_NAME, then runs a LAN search and takes the device ID,
 * name and password only when exactly one camera answers. The Wi-Fi button opens an IOTC session
 * and AV client on the shared camera object, requests the camera's Wi-Fi list and lets the user
 * pick an SSID. The confirm button closes that search connection, opens a fresh one, sends the
 * chosen SSID and password, and on success saves the camera to the stored list before finishing
 * with result 10. Network calls run in AsyncTasks, and their results meet the view changes in
 * onPostExecute.
 */
package com.meltazo.ip116.activity;

import android.app.Dialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.demo.MeltaZo.R;
import com.meltazo.ip116.adapter.AddWifiListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.PatternMatchUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs.SWifiAp;
import com.tutk.IOTC.IOTCAPIs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity is the click listener for the arrow, confirm and show-password views, and the touch
 * listener that turns a downward swipe into leaving.
 */
public class AddFinalActivity extends BaseActivity implements OnClickListener, OnTouchListener {
	private ProgressBar pro_add;
	private ImageView iv_up_four;
	private TextView tv_deviceId;
	private EditText et_device_name, et_device_pass, et_device_wifiname, et_device_wifipass;
	private Button btn_add_ok, btn_hide_pass;
	private ArrayList<Camera> localCamera = new ArrayList<Camera>();
	private String deviceId, deviceName, devicePass, wifiname;
	/**
	 * check toggles password masking, duplicate records whether saveDevice found the ID already
	 * stored, and noWifiID blocks addDevice after the hotspot check fails.
	 */
	private boolean check, duplicate, noWifiID;
	private List<Camera> deviceList;
	private View view_four, ly_show_pass;
	/**
	 * Hold the session and AV channel opened by a successful addDevice so the dialog's OK button
	 * can release them; -1 until then.
	 */
	private int deviceSession = -1, deviceChannel = -1;
	private Camera addcamera;
	/**
	 * Shared between the Wi-Fi search and the cleanup paths: initCameraClient stores its session
	 * and AV channel here, and the up arrow, back key and addDevice close whatever it holds.
	 */
	private Camera camera = new Camera();
	private LinearLayout wifilayout;
	private ListView lv_wifilist;
	private Button getwifi;
	private AddWifiListAdapter adapter;

	/**
	 * Keeps the Wi-Fi list receive loop running; cleared on a parsed reply, on a lost connection,
	 * and by the up arrow and back key.
	 */
	private boolean startThread = true;
	/**
	 * True after the Wi-Fi button starts a search and false after the confirm button, so leaving
	 * only closes the search connection when addDevice has not already closed it.
	 */
	private boolean IsAdd = false;
	/**
	 * AV client index from avClientStart2, kept across searches; while it is non-negative,
	 * initCameraClient reuses the existing session instead of connecting again, and a negative
	 * value holds the last start result.
	 */
	private int avclient = -1;
	/**
	 * Access points parsed from the camera's reply, one per distinct SSID; cleared before each
	 * search and after a reconnect.
	 */
	private List<SWifiAp> wifiList = new LinkedList<SWifiAp>();
	
	/**
	 * When set, a failed search is retried once from onPostExecute and the flag is cleared.
	 */
	private boolean apWifi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_four_final);
		pro_add = (ProgressBar) findViewById(R.id.pro_add);
		iv_up_four = (ImageView) findViewById(R.id.iv_up_four);
		tv_deviceId = (TextView) findViewById(R.id.tv_deviceId);

		et_device_name = (EditText) findViewById(R.id.et_device_name);

		et_device_pass = (EditText) findViewById(R.id.et_device_pass);
		et_device_wifiname = (EditText) findViewById(R.id.et_device_wifiname);
		et_device_wifipass = (EditText) findViewById(R.id.et_device_wifipass);
		btn_hide_pass = (Button) findViewById(R.id.btn_hide_pass);
		btn_add_ok = (Button) findViewById(R.id.btn_add_ok);
		view_four = findViewById(R.id.view_four);
		ly_show_pass = findViewById(R.id.ly_show_pass);
		getwifi = (Button) findViewById(R.id.getlistbutton);
		wifilayout = (LinearLayout) findViewById(R.id.wifilayout);
		view_four = findViewById(R.id.view_four);
		ly_show_pass = findViewById(R.id.ly_show_pass);
		lv_wifilist = (ListView) findViewById(R.id.lv_wifilist);

		iv_up_four.setOnClickListener(this);
		view_four.setOnTouchListener(this);
		btn_add_ok.setOnClickListener(this);
		ly_show_pass.setOnClickListener(this);
		btn_hide_pass.setOnClickListener(this);
		getwifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible progress bar means a search or add is running, so further clicks are
				// ignored.
				if (pro_add.isShown())
					return;
				IsAdd = true;
				// 检查密码,不是请提示用户输入合格的密码
				if (!PatternMatchUtil.passwordMatch(et_device_pass.getText().toString().trim())){
					dialogPassWrong();
					return;
				} else {
					startThread = true;
					wifiList.clear();
					pro_add.setVisibility(View.VISIBLE);
					SearchApWifi();
				}
			}
		});

	}
	
	/**
	 * Compares the current SSID with Constant.AP_NAME; on a mismatch it shows a dialog whose
	 * button finishes the activity and sets noWifiID, otherwise it starts the LAN search.
	 */
	private void isApModule() {
		noWifiID = false;

		WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String name = wifiInfo.getSSID();
		// WifiInfo.getSSID wraps a UTF-8 SSID in double quotes, so they are stripped before the
		// comparison.
		if(name.contains("\"")){
			name = name.replace("\"", "");
		}
		// 当前wifi不是摄像头热点
		if (!name.equals(Constant.AP_NAME)) {
			// 提示用户连接上摄像头热点
			final Dialog noWifiDialog = new Dialog(this, R.style.myDialog);
			noWifiDialog.setContentView(R.layout.add_device_result);
			noWifiDialog.setCanceledOnTouchOutside(false);
			noWifiDialog.show();
			TextView tv_addResult = (TextView) noWifiDialog.findViewById(R.id.tv_add_result);
			Button left_Button = (Button) noWifiDialog.findViewById(R.id.btn_left_button);
			Button right_Button = (Button) noWifiDialog.findViewById(R.id.btn_right_button);
			View view_middle = noWifiDialog.findViewById(R.id.view_middle);
			// Hiding the right button and the divider leaves a single button, which leaves the
			// activity.
			right_Button.setVisibility(View.GONE);
			view_middle.setVisibility(View.GONE);
			tv_addResult.setText(getResources().getString(R.string.set_ap_module));
			left_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (noWifiDialog != null) {
						noWifiDialog.dismiss();
					}
					AddFinalActivity.this.finish();
					AddFinalActivity.this.overridePendingTransition(R.anim.slide_back_from_down,
							R.anim.slide_back_to_up);
				}
			});
			noWifiID = true;
			return;
		}
		searchCamera();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the system Wi-Fi settings repeats the hotspot
		// check and the LAN search.
		isApModule();
	}

	// 局域网搜索摄像头
	private void searchCamera() {
		pro_add.setVisibility(View.VISIBLE);
		AsyncTask<Void, Void, ArrayList<Camera>> task = new AsyncTask<Void, Void, ArrayList<Camera>>() {

			@Override
			protected ArrayList<Camera> doInBackground(Void... params) {
				try {
					// Short pause before mLanSearch; an interrupt is only logged and the search
					// still runs.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The cast assumes mLanSearch returns an ArrayList; the field and the task result
				// are the same list.
				localCamera = (ArrayList<Camera>) IOTC_Method.getInstance().mLanSearch();
				return localCamera;
			}

			protected void onPostExecute(ArrayList<Camera> result) {
				pro_add.setVisibility(View.INVISIBLE);
				// A null result only hides the progress bar.
				if (result != null){
					LogUtil.i("iii", "localCamera  size   "+localCamera.size());
					// Only a single answer fills deviceId, deviceName and devicePass; zero or
					// several cameras show operate_failed and leave the previous deviceId in
					// place.
					if (result.size() == 1) {
						deviceName = localCamera.get(0).getDeviceName();
						deviceId = localCamera.get(0).getDeviceId();
						devicePass = localCamera.get(0).getDevicePassword();
						tv_deviceId.setText(getResources().getString(R.string.device_id) + " " + deviceId);
					} else {
						pro_add.setVisibility(View.INVISIBLE);
						ToastUtil.showToast(R.string.operate_failed);
					}
				}
			};
		};
		task.execute();
	}

	/** 初始化camera client
	 * **/
	private int initCameraClient() {

		List<Camera> mlist = FileUtils.getCameraList();
		int mchannel = -1;
		int msession = -1;
		if (mlist != null && mlist.size() > 0) {
			for (int i = 0; i < mlist.size(); i++) {
				if (mlist.get(i).getDeviceId().equals(deviceId)) {
					mchannel = GlobalPrefs.getPreferences(context).getDeviceChannel(deviceId);
					msession = GlobalPrefs.getPreferences(context).getDeviceSession(deviceId);
				}
			}
		}

		if (mchannel >= 0)
			AVAPIs.avClientStop(mchannel);
		if (msession >= 0)
			IOTCAPIs.IOTC_Session_Close(msession);

		LogUtil.i("iii", "avclient-----00->" + avclient);
		camera.setDeviceId(deviceId);
		camera.setDevicePassword(et_device_pass.getText().toString().trim());
		// With no client yet, any old session on camera is closed and a new one is opened by UID;
		// avClientStart2 logs in as admin with the password typed in the form.
		if (avclient < 0) {

			LogUtil.i("iii", "camera.getSessionId()-----11->" +camera.getSessionId());
			if (camera.getSessionId() >= 0) {
				LogUtil.i("iii", "Is Closing....");
				IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
			}
			int sid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
			LogUtil.i("iii", "connectSession-----22 --->" + sid + " --- >" + camera.getDeviceId());
			// A negative sid skips the client start, so avclient stays negative and the method
			// returns -1.
			if (sid >= IOTCAPIs.IOTC_ER_NoERROR) {
				camera.setSessionId(sid);
				avclient = AVAPIs.avClientStart2(sid, "admin", camera.getDevicePassword(), 20000, new int[1], 0,
						new int[1]);
			}
			LogUtil.i("iii", "avclient-----33->" + avclient);
		} else {
			LogUtil.i("iii", "avclient-----44-");
			// With a client already started, the session must still be alive; the AV client is
			// restarted only if camera has no channel recorded.
			if (!IOTC_Method.getInstance().CheckSessionAlive(camera)) {
				return -1;
			}
			LogUtil.i("iii", "avclient-----55->" + camera.getAvChannel());
			if (camera.getAvChannel() < 0) {
				avclient = AVAPIs.avClientStart2(camera.getSessionId(), "admin", camera.getDevicePassword(), 20000,
						new int[1], 0, new int[1]);

			}
			LogUtil.i("iii", "avclient-----66->" + avclient);
		}
		// Only a non-negative index is recorded on camera, so a failed start leaves the previous
		// channel there.
		if(avclient >= 0){
			camera.setAvChannel(avclient);
			return avclient;
		}
		return -1;
	}

	/**
	 * Runs initCameraClient, requests the Wi-Fi list, then polls avRecvIOCtrl until a reply is
	 * parsed, an error ends the loop, or startThread is cleared. The adapter is built in the
	 * background and attached to the list view in onPostExecute.
	 */
	public void SearchApWifi() {
		// One 2048-byte buffer receives the reply; entries are read from offset 4 in 36-byte
		// steps.
		byte[] wifiBuf = new byte[2048];

		int[] type = new int[1];
		type[0] = 833;
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				int ret = -1;
				 ret = initCameraClient();
				if (ret >= 0) {
					System.out.println("ioCtrl ---- >  ");
					// A false return skips the receive loop, and the task returns false.
					if(AV_Method.getTnstance().getWifiList(camera)){
						while(startThread){
							ret = AVAPIs.avRecvIOCtrl(camera.getAvChannel(), type, wifiBuf, wifiBuf.length, 10000);
							LogUtil.d("iii", "getwifi list ret-->" +" "+ ret);
							switch (ret) {
							case AVAPIs.AV_ER_DATA_NOREADY:
								// 数据还没到,稍等再收
								try {
									Thread.sleep(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
									return false;
								}
								break;
							// Damaged or lost frames are dropped, and the loop reads again.
							case AVAPIs.AV_ER_INCOMPLETE_FRAME:
							case AVAPIs.AV_ER_LOSED_THIS_FRAME:
								break;
							// After a remote close or timeout, remoteDisconnect tries to
							// reconnect. On success the list is emptied and the request is resent,
							// so the loop waits for a fresh reply; otherwise the task fails.
							case AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE:
							case AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT:
								startThread = false;
								if (AV_Method.getTnstance().remoteDisconnect(camera)) {
									startThread = true;
									wifiList.clear();
									AV_Method.getTnstance().getWifiList(camera);
								}else{
									return false;
								}
								break;
							// An invalid session or a receive timeout ends the search with false;
							// onPostExecute then shows nowifi unless avclient holds the
							// wrong-password code.
							case AVAPIs.AV_ER_INVALID_SID:
							case AVAPIs.AV_ER_TIMEOUT:
								return false;
							default:
								// A non-negative return is the reply length; negative codes not
								// handled above fall through, and the loop reads again.
								if (ret >= 0) {
									startThread = false;
									LogUtil.i("iii", "length--> " + ret);
									LogUtil.i("iii", "length---number-> " + wifiBuf[0]);

									int i = 4; // step trough all bytes
									List<String> list = new LinkedList<String>();

									// 每个wifi条目占36字节
									while (i < wifiBuf[0]*36 && i + 36 <= wifiBuf.length) {
										byte[] data = new byte[36];

										for (int k = 0; k < 36; k++) {
											data[k] = wifiBuf[i];
											i++;
										}

										SWifiAp wifiAp = new SWifiAp(data);
										// Entries are kept once per SSID, so a network heard on
										// several access points appears a single time.
										if(!list.contains(wifiAp.getSsid())){
											list.add(wifiAp.getSsid());
											wifiList.add(wifiAp);
												System.out.println(wifiAp.getSsid()+"  --wifiAp.signal--> "+wifiAp.getSignal());
										}							
									}
									// A reply with no entries counts as a failed search.
									if(wifiList.size()==0){
										return false;
									}
									adapter = new AddWifiListAdapter(context, wifiList);
									return true;
								}
								break;
							}
						}
					}

				}

				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(pro_add != null){
					pro_add.setVisibility(View.INVISIBLE);
				}
				
				// On success the Wi-Fi list replaces the arrow and the device-name field until an
				// entry is picked.
				if (result) {
					if(adapter != null){
					wifilayout.setVisibility(View.VISIBLE);
					iv_up_four.setVisibility(View.GONE);
					et_device_name.setVisibility(View.INVISIBLE);
					lv_wifilist.setAdapter(adapter);
					Listenrs();
					}

				}else {
				    // A wrong password resets avclient, so the next search connects and logs in
				    // again instead of reusing the failed client.
				    if(avclient == AVAPIs.AV_ER_WRONG_VIEWACCorPWD){
					avclient = -1;
					ToastUtil.showToast(R.string.password_wrong);
					return;					
					}
				    
					if(apWifi){
						SearchApWifi();
						apWifi = false;
					}else{
						ToastUtil.showToast(getString(R.string.nowifi));
					}
		
				}
			}

		};
		task.execute();
	}

	/**
	 * Picking an entry copies its displayed name into the Wi-Fi name field and restores the form;
	 * the field stays editable.
	 */
	public void Listenrs() {
		lv_wifilist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView text = (TextView) view.findViewById(R.id.wifi_name);
				wifiname = text.getText().toString();
				wifilayout.setVisibility(View.GONE);
				iv_up_four.setVisibility(View.VISIBLE);
				et_device_name.setVisibility(View.VISIBLE);
				et_device_wifiname.setText(wifiname);

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Leaving stops the receive loop, and while a search connection is still open (IsAdd), its
		// session and AV channel are closed.
		if (v == iv_up_four) {
			AddFinalActivity.this.finish();
			AddFinalActivity.this.overridePendingTransition(R.anim.slide_back_from_down, R.anim.slide_back_to_up);
			startThread = false;
			if(IsAdd){
				if (camera.getSessionId() >= 0)
					IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
				if (camera.getAvChannel() >= 0)
					AVAPIs.avClientStop(camera.getAvChannel());
			}
			
		} else if (v == btn_hide_pass || v == ly_show_pass) {
			// check starts false, so the first tap masks both fields; each tap flips the flag
			// after applying the input types.
			if (check) {
				btn_hide_pass.setBackgroundResource(R.drawable.check_default);
				et_device_wifipass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				et_device_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				btn_hide_pass.setBackgroundResource(R.drawable.check_click);
				et_device_wifipass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_device_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Places the cursor at the end of the Wi-Fi password field after its input type
			// changes.
			CharSequence text = et_device_wifipass.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			check = !check;
		} else if (v == btn_add_ok) {
			if (pro_add.isShown()) {
				return;
			}
			// IsAdd is cleared because addDevice closes the search connection itself.
			IsAdd = false;
			addDevice();
		}
	}

	// 添加设备
	private void addDevice() {
		// Checks run in order: hotspot check, device password pattern, Wi-Fi name, Wi-Fi password.
		// The first failure shows its message and stops.
		if(noWifiID){
			return;
		}
		// 检查密码,不是请提示用户输入合格的密码
		if (!PatternMatchUtil.passwordMatch(et_device_pass.getText().toString().trim())) {
			dialogPassWrong();
			return;
		}
		if (TextUtils.isEmpty(et_device_wifiname.getText().toString())) {
			ToastUtil.showToast(R.string.device_wifi_name);
			return;
		}
		if (TextUtils.isEmpty(et_device_wifipass.getText().toString())) {
			ToastUtil.showToast(R.string.device_wifi_password);
			return;
		}
		pro_add.setVisibility(View.VISIBLE);
		// The search connection on camera is closed on the UI thread before the background task
		// opens a new session, so provisioning starts from a fresh connection.
		if (camera.getSessionId() >= 0)
			IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
		if (camera.getAvChannel() >= 0)
			AVAPIs.avClientStop(camera.getAvChannel());
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// 开始配网
				List<Camera> mlist = FileUtils.getCameraList();
				int mchannel = -1;
				int msession = -1;
				if (mlist != null && mlist.size() > 0) {
					for (int i = 0; i < mlist.size(); i++) {
						if (mlist.get(i).getDeviceId().equals(deviceId)) {
							mchannel = GlobalPrefs.getPreferences(context).getDeviceChannel(deviceId);
							msession = GlobalPrefs.getPreferences(context).getDeviceSession(deviceId);
						}
					}
				}
				LogUtil.i("iii", "配网开始 session  "+msession + "  channel :  " +mchannel);
				if (mchannel >= 0)
					AVAPIs.avClientStop(mchannel);
				if (msession >= 0)
					IOTCAPIs.IOTC_Session_Close(msession);

				int session;
				int channel;
				LogUtil.i("iii", "配网开始 session  deviceId      "+deviceId);
				// A parallel connect with a freshly allocated session ID; session_add keeps the
				// result.
				session = IOTCAPIs.IOTC_Connect_ByUID_Parallel(deviceId, IOTCAPIs.IOTC_Get_SessionID());
				session_add = session;
				LogUtil.i("iii", "addDevice sess  "+ session  + "   id:    "+ tv_deviceId.getText().toString().trim());
				if (session >= 0) {
					channel = AVAPIs.avClientStart2(session, "admin", et_device_pass.getText().toString().trim(), 20000,
							new int[1], 0, new int[1]);
					LogUtil.i("iii", "addDevice channel  :    "+channel);
					if (channel >= 0) {
						// Only "0" from setDeviceWifi counts as success; otherwise the new channel
						// and session are released and the task fails.
						if (!"0".equals(setDeviceWifi(channel, et_device_wifiname.getText().toString().trim(),
								et_device_wifipass.getText().toString().trim()))) {
							releaseSource(channel, session);
							return false;
						}
						// The open connection is kept until the user confirms the success dialog.
						deviceSession = session;
						deviceChannel = channel;
						return true;
					} else {
						LogUtil.i("iii", "addDevice channel fail " );
						releaseSource(channel, session);
						return false;
					}
				} else {
					releaseSource(mchannel, session);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(pro_add != null){
					pro_add.setVisibility(View.INVISIBLE);
				}
				
				// The dialog cannot be cancelled, so the user must press its button. Every
				// failure, whether the connect, the client start or the Wi-Fi set failed, shows
				// the same device_password_wrong text.
				final Dialog addDeviceDialog = new Dialog(AddFinalActivity.this, R.style.myDialog);
				addDeviceDialog.setContentView(R.layout.add_device_result);
				addDeviceDialog.setCancelable(false);
				addDeviceDialog.show();
				TextView tv_addResult = (TextView) addDeviceDialog.findViewById(R.id.tv_add_result);
				Button left_Button = (Button) addDeviceDialog.findViewById(R.id.btn_left_button);
				Button right_Button = (Button) addDeviceDialog.findViewById(R.id.btn_right_button);
				View view_middle = addDeviceDialog.findViewById(R.id.view_middle);
				if (result) {
					// saveDevice runs before the button is wired, so duplicate and addcamera are
					// ready when OK is pressed.
					saveDevice();
					tv_addResult.setText(getResources().getString(R.string.add_success));
					view_middle.setVisibility(View.GONE);
					left_Button.setVisibility(View.GONE);
					right_Button.setText(getResources().getString(R.string.ok));
				} else {
					tv_addResult.setText(getResources().getString(R.string.device_password_wrong));
					view_middle.setVisibility(View.GONE);
					left_Button.setVisibility(View.GONE);
					right_Button.setText(getResources().getString(R.string.ok));
				}
				right_Button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addDeviceDialog.dismiss();
						// Only on success does OK release the connection, set the Constant flags,
						// cache a newly added camera under device_add_new and finish with result
						// 10; after a failure OK just closes the dialog and the form stays open.
						if (result) {
							releaseSource(deviceChannel, deviceSession);
							Constant.SCROLLBOTTOM = false;
							Constant.ADD_NEW_DEVICE_SUCCESS = true;
							if (!duplicate) {
								Meltazo.getInstance().putCache("device_add_new", addcamera);
							}
							setResult(10);
							finish();
						}
					}
				});
			}

		};
		task.execute();
    }

	/**
	 *注意设备密码不符合规则的几种情况
	 */
	public void dialogPassWrong() {
		final Dialog AddDialog = new Dialog(this, R.style.myDialog);
		AddDialog.setContentView(R.layout.dialog_result_justok);
		AddDialog.setCanceledOnTouchOutside(false);
		AddDialog.show();
		TextView tv_result = (TextView) AddDialog.findViewById(R.id.tv_add_result);
		tv_result.setText(getResources().getString(R.string.pass_length));
		View btn_ok = AddDialog.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AddDialog != null)
					AddDialog.dismiss();
			}
		});
	}

	// 释放连接,并把保存的通道标记为-51
	private void releaseSource(int channel, int session) {
		// The stored channel is marked first, then the AV client is stopped before its session is
		// closed.
		GlobalPrefs.getPreferences(Meltazo.getInstance()).putDeviceChannel(deviceId, -51);
		AVAPIs.avClientStop(channel);
		IOTCAPIs.IOTC_Session_Close(session);
	}

	/**
	 * Uses the typed name when present; otherwise it appends the next number above the highest
	 * found in five-character names starting with device_default_name. With stored names ending 03
	 * and 07, the sorted indexes end in 7, giving 08; with no stored cameras, or none matching,
	 * the result ends in 01.
	 */
	private String setDeviceDefaultName(List<Camera> deviceList) {
		String devicename = "";
		int[] indexs = new int[deviceList.size()];
		if (TextUtils.isEmpty(et_device_name.getText().toString().trim())) {
			int index = 0;
			if (deviceList != null) {
				for (int i = 0; i < deviceList.size(); i++) {
					String d_name = deviceList.get(i).getDeviceName();
					if (d_name.length() == 5 && d_name.startsWith(getResources().getString(R.string.device_default_name))) {
						// 相机名称为相机+j 其中j为两位数(01-99)
						if (PatternMatchUtil.isNumber(d_name.substring(3), 2)) {
							// Non-matching entries keep 0 in indexs, so they never raise the
							// maximum.
							indexs[i] = Integer.parseInt(d_name.substring(3));
						}
					}
				}
				Arrays.sort(indexs);
			}
			if (indexs.length > 0) {
				index = indexs[indexs.length - 1] + 1;
				devicename = getResources().getString(R.string.device_default_name)
						+ (index < 10 ? "0" + index : index + "");
			} else {
				devicename = getResources().getString(R.string.device_default_name) + "01";
			}
		} else {
			devicename = et_device_name.getText().toString().trim();
		}
		return devicename;
	}

	/**
	 * An existing entry with the same device ID is updated in place and the list is saved;
	 * otherwise a new Camera is appended. duplicate tells the success dialog which case happened.
	 */
	private void saveDevice() {
		deviceList = FileUtils.getCameraList();
		if (deviceList != null) {
			LogUtil.i("iii", "add device final----------  "+deviceList.size());
			if (deviceList.size() > 0) {
				for (int i = 0; i < deviceList.size(); i++) {
					if (deviceList.get(i).getDeviceId().equals(deviceId)) {
						duplicate = true;
						String name = et_device_name.getText().toString();
						String pwd = et_device_pass.getText().toString().trim();
						LogUtil.i("iii", "add device final-----pwd---  ");
						// The name, password and authority change only when a password was typed;
						// the entry is cached under device_play and saved either way.
						if (pwd != null && pwd.length() != 0) {
							deviceList.get(i).setDevicePassword(pwd);
							deviceList.get(i).setDeviceName(name);
							deviceList.get(i).setAuthority(true);
						}
						Meltazo.getInstance().putCache("device_play", deviceList.get(i));
						LogUtil.i("iii", "add device final-----getPWDbefore---");
						FileUtils.saveCameraList(deviceList);
						LogUtil.i("iii", "add device final-----getPWDafter---");
						// Static flag raised when an already stored device is added again.
						isFirst = true;
						return;
					}
				}
			}
		} else {
			deviceList = new LinkedList<Camera>();
		}

		duplicate = false;
		// run() is called directly, so this executes synchronously on the calling thread and
		// addcamera is set before saveDevice returns.
		new Runnable() {
			public void run() {
				// 更新设备列表
				addcamera = new Camera();
				// New entries are stored with session -51, the same value releaseSource writes as
				// the saved channel.
				addcamera.setSessionId(-51);
				addcamera.setDeviceId(deviceId);
				addcamera.setDeviceName(setDeviceDefaultName(deviceList));
				addcamera.setDevicePassword(et_device_pass.getText().toString().trim());
				addcamera.setAuthority(true);
				deviceList.add(addcamera);
				FileUtils.saveCameraList(deviceList);
			}
		}.run();
	}

	// 让设备连接指定的wifi,成功返回"0",失败返回"1"
	private String setDeviceWifi(int avChannel, String ssid, String password) {
		int[] result = new int[1];
		// The initial -1 is overwritten in both branches.
		result[0] = -1;
		if (AV_Method.getTnstance().setCurrentWifi(avChannel, ssid, password)) {
			result[0] = 0;
		} else {
            result[0]=1;
		}
		return result[0] + "";
	}

	/**
	 * Records the raw Y on press and compares it on release; a drop of more than 200 pixels, for
	 * example from 300 to 520, counts as a swipe down. Other actions return false, so the view
	 * does not consume them.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroolYStart = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			scroolYEnd = event.getRawY();
			if (scroolYEnd - scroolYStart > 200) {
				onClick(iv_up_four); // leaves as the up arrow does, closing the search's session
			}
			break;
		default:
			return false;
		}
		return true;
	}

	private float scroolYStart, scroolYEnd;
	public static boolean isFirst = false;
	public static int flagCount = 0;
	/**
	 * Last session from addDevice's parallel connect; -1 until then.
	 */
	int session_add = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with result 2 instead of the default handling. Like the up arrow, it stops
		// the receive loop and closes a still-open search connection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(2);
			startThread = false;
			AddFinalActivity.this.finish();
			if(IsAdd){
				if (camera.getSessionId() >= 0)
					IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
				if (camera.getAvChannel() >= 0)
					AVAPIs.avClientStop(camera.getAvChannel());
			}
				
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
