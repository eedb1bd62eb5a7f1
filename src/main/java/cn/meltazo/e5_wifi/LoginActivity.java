/*
 * Drives the smart-link Wi-Fi setup screen. The user's SSID and password go to SnifferSmartLinker,
 * whose callbacks store the found device's MAC and, on completion, post message 30 to the handler.
 * The handler then starts a Net session with the app ID and follows a reply chain keyed by a
 * four-character code: 0003 checks the ID, 0001 logs in, 0004 adds the device, and success opens
 * MainActivity. A failed step closes the uploading dialog, clears the stored device ID and calls
 * PhotoTools.getDeleteAll and Net.getColse. The busy flag and the waiting dialog keep provisioning
 * to one run at a time, and dismissing that dialog stops the linker.
 */
package cn.meltazo.e5_wifi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;

public class LoginActivity extends BaseActivity implements
		OnSmartLinkListener {
	protected ProgressDialog mWaitingDialog;
	protected SnifferSmartLinker mSnifferSmartLinker;

	/**
	 * Set after the linker starts without throwing, and cleared on dismissal or timeout; the
	 * config button ignores clicks while it is set.
	 */
	private boolean mIsConncting = false;
	private ImageView titleImageBackE5wifi;
	private TextView titleTextTitleE5wifi;
	private TextView titleTextSaveE5wifi;
	private EditText loginEditWifi;
	private EditText loginEditPass;
	private Button loginBtnConfig;
	private Button loginBtnAp;
	private ImageView loginImageShowpass;
	private BroadcastReceiver mWifiChangedReceiver;
	/**
	 * Created without an explicit Looper on the activity's thread, so its messages and posted
	 * Runnables run there and may touch views. Case 1 carries reply text, case 2 a message to
	 * show, and cases 20 and 30 start the ID check.
	 */
	Handler hand = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String data = (String) msg.obj;
				System.out.println("界面接收到数据：" + data);
				// The reply code is the four characters at indexes 5 to 8, so data must have at
				// least nine characters or substring throws.
				String code = data.substring(5, 9);
				if (code.equals("0003")) {
					// If the ID is accepted, the flow moves on to login. Otherwise a fresh random
					// ID is saved and the ID check is sent again, which brings another 0003 reply.
					if (AcceptData.getIdIsTrue(data)) {
						// ID 有效，发送登录指令
						Net.getSend(SendData.getLogin(CG.ID));
					} else {
						// 生成新的ID
						CG.ID = CGF.getRandomID();
						GShare.setAppID(LoginActivity.this,
								CG.ID);
						PhotoTools.getInitPic();
						Net.getStart(SendData.getIdIsTrue(CG.ID));
					}
				}
				if (code.equals("0004")) {
					if (AcceptData.getAddDevice(data)) {
						// 设备已添加成功
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("SendLogin", 2);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else {
						// 未能添加，请重新设置
						MeltazoDialog.showUploading.close();
						GShare.getClearDeviceID(LoginActivity.this);
						PhotoTools.getDeleteAll();
						Net.getColse();
						// 配置失败，请重新配置
						Toast.makeText(LoginActivity.this, getString(R.string.peizhishibaiqingchongxinpeizhi),
								Toast.LENGTH_LONG).show();

					}
					// Stops once the add-device reply is handled, whether it succeeded or failed.
					return;
				}
				if (code.equals("0001")) {
					// On login success, the MAC saved by onLinked is read back from GShare.
					// Without it there is no device to add, so the run counts as failed.
					if (AcceptData.getLogin(data)) {
						// 登陆成功
						CG.deviceID = GShare
								.getDeviceID(LoginActivity.this);
						if (CG.deviceID == null) {
							MeltazoDialog.showUploading.close();
							GShare.getClearDeviceID(LoginActivity.this);
							PhotoTools.getDeleteAll();
							Net.getColse();
							// 配置失败，请重新配置
							Toast.makeText(LoginActivity.this, getString(R.string.peizhishibaiqingchongxinpeizhi),
									Toast.LENGTH_LONG).show();
						} else {
							// Sends the add-device request with the app ID and device MAC; its
							// answer comes back as code 0004.
							Net.getSend(SendData.getAddDevice(CG.ID,
									GShare.getDeviceID(LoginActivity.this)));
						}
					} else {
						// 未能登陆成功，请重新设置
						// 配置失败，请重新配置
						MeltazoDialog.showUploading.close();
						GShare.getClearDeviceID(LoginActivity.this);
						PhotoTools.getDeleteAll();
						Net.getColse();
						Toast.makeText(LoginActivity.this, getString(R.string.peizhishibaiqingchongxinpeizhi),
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 2:
				// 显示信息
				MeltazoDialog.showUploading.close();
				// Closes the uploading dialog first, so only the message dialog is left on screen.
				MeltazoDialog.showMessageDialog((String) msg.obj);
				break;
			case 10:

				break;
			case 20:
			case 30: {
				// Reached with 30 from onCompleted. A stored app ID is reused; without one, a
				// random ID is generated and saved. The session then starts with an ID check,
				// whose reply arrives as code 0003.
				Toast.makeText(LoginActivity.this, getString(R.string.peizhiwangchen), Toast.LENGTH_SHORT)
						.show();
				MeltazoDialog.showUploading.show(30000);
				if (GShare.getAppID(LoginActivity.this) == null) {
					CG.ID = CGF.getRandomID();
					GShare.setAppID(LoginActivity.this, CG.ID);
					PhotoTools.getInitPic();
					Net.getStart(SendData.getIdIsTrue(CG.ID));
				} else {
					CG.ID = GShare.getAppID(LoginActivity.this);
					GShare.setAppID(LoginActivity.this, CG.ID);
					PhotoTools.getInitPic();
					Net.getStart(SendData.getIdIsTrue(CG.ID));
				}
			}
			break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_e5wifi);
		CG.context = this;
		// Stores this handler in Net's static field, so Net code that uses that field reaches this
		// screen.
		Net.handler = hand;
		mSnifferSmartLinker = SnifferSmartLinker.getInstence();
		mWaitingDialog = new ProgressDialog(LoginActivity.this);
		mWaitingDialog.setMessage(getString(R.string.qingdengdai));
		// Back presses cannot close the dialog; the Cancel button below is the way out.
		mWaitingDialog.setCancelable(false);

		mWaitingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mWaitingDialog.dismiss();
					}
				});

		mWaitingDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						// Every dismissal ends here: cancel, lost Wi-Fi, completion or timeout.
						// The linker is stopped, its listener cleared and the busy flag reset in
						// one place.
						mSnifferSmartLinker.setOnSmartLinkListener(null);
						mSnifferSmartLinker.stop();
						mIsConncting = false;
					}
				});
		findViews();
		listener();
	}

	private void findViews() {
		titleImageBackE5wifi = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitleE5wifi = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitleE5wifi.setText(R.string.zhinengpeizhi);
		titleTextSaveE5wifi = (TextView) findViewById(R.id.titleTextSaveE5wifi);
		loginEditWifi = (EditText) findViewById(R.id.loginEditWifi);
		loginEditPass = (EditText) findViewById(R.id.loginEditPass);
		loginBtnConfig = (Button) findViewById(R.id.loginBtnConfig);
		loginBtnAp = (Button) findViewById(R.id.loginBtnAp);
		loginEditPass.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		loginImageShowpass = (ImageView) findViewById(R.id.loginImageShowpass);
		// The tag records whether the password is visible. It must be set before the toggle
		// listener unboxes it.
		loginImageShowpass.setTag(false);
		// Prefills the SSID only when Wi-Fi is connected, then puts the cursor after any text.
		if (CGF.getWifiConnect(this)) {
			loginEditWifi.setText("" + getSsid());
		}
		loginEditWifi.setSelection(loginEditWifi.getText().toString().length());
		loginBtnConfig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mIsConncting) {
					// If start throws, the flag stays false and the dialog is not shown, so the
					// user can retry.
					try {
						mSnifferSmartLinker.setOnSmartLinkListener(LoginActivity.this);
						// The linker takes the password before the SSID, both trimmed.
						mSnifferSmartLinker.start(LoginActivity.this.getApplicationContext(), loginEditPass.getText()
								.toString().trim(), loginEditWifi.getText()
								.toString().trim());
						mIsConncting = true;
						mWaitingDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, R.string.peizhishibaiqingchongxinpeizhi,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		mWifiChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// With no connected Wi-Fi, the field shows a prompt and the button is disabled.
				// Dismissing an open waiting dialog also stops a running linker through the
				// dismiss listener.
				if (wifiNetInfo == null || !wifiNetInfo.isConnected()) {
					loginEditWifi.setText(getString(R.string.qingjiangshoujilianjieluyouqi));
					loginEditWifi.requestFocus();
					loginBtnConfig.setEnabled(false);
					if (mWaitingDialog.isShowing())
						mWaitingDialog.dismiss();
				} else {
					loginEditWifi.setText(getSsid());
					loginEditPass.requestFocus();
					loginBtnConfig.setEnabled(true);
				}
			}
		};
		// Unregistered in onDestroy, where a failure is only logged.
		this.registerReceiver(mWifiChangedReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void listener() {
		titleImageBackE5wifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loginImageShowpass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between masked and plain password text and flips the tag to match.
				boolean isChecked = (Boolean) loginImageShowpass.getTag();
				if (isChecked) {
					// 隐藏密码
					loginImageShowpass
							.setBackgroundResource(R.drawable.show_pass_default);
					loginImageShowpass.setTag(false);
					loginEditPass
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				} else {
					// 显示密码
					loginImageShowpass
							.setBackgroundResource(R.drawable.show_pass_choose);
					loginImageShowpass.setTag(true);
					loginEditPass
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				}
				// Puts the cursor back at the end of the password after the transformation
				// changes.
				CharSequence text = loginEditPass.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		});
		loginBtnAp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						APDirectionsActivity.class);
				startActivity(intent);
				// Finishing here means the AP screen does not lead back to this one.
				finish();
			}
		});
	}

	/** 得到路由器名字 **/
	private String getSsid() {
		String ssid = "";
		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			// Below API 17 the SSID is returned unchanged. From 17 on, the first and last
			// characters are dropped when it is longer than two, so a quoted Home (length 6)
			// becomes Home. Any exception yields an empty string.
			if (Build.VERSION.SDK_INT < 17) {
				ssid = info.getSSID();
			} else {
				ssid = info.getSSID();
				int l = ssid.length();
				// 去掉两端的引号
				if (ssid.length() > 2) {
					ssid = ssid.substring(1, l - 1);
				}
			}
		} catch (Exception e) {
			ssid = "";
		}
		return ssid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listener so linker callbacks no longer reach this destroyed activity.
		mSnifferSmartLinker.setOnSmartLinkListener(null);
		try {
			unregisterReceiver(mWifiChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLinked(final SmartLinkedModule module) {
		// Runs on the handler's thread. The MAC is kept both in CG and in GShare, where the 0001
		// step reads it back.
		hand.post(new Runnable() {

			@Override
			public void run() {
				CG.deviceID = module.getMac();
				GShare.setDeviceID(LoginActivity.this,
						module.getMac());
			}
		});
	}

	@Override
	public void onCompleted() {
		// 配置完成
		hand.post(new Runnable() {

			@Override
			public void run() {
				// Dismissing fires the listener that stops the linker; message 30 then starts the
				// ID check.
				mWaitingDialog.dismiss();
				mIsConncting = false;
				// 配置完成，开始验证ID
				Message msg = new Message();
				msg.what = 30;
				hand.sendMessage(msg);
			}
		});
	}

	@Override
	public void onTimeOut() {
		// 配置失败
		hand.post(new Runnable() {

			@Override
			public void run() {
				// Dismissing stops the linker and clears the flag, so the config button works
				// again.
				Toast.makeText(LoginActivity.this, getString(R.string.peizhishibaiqingchongxinpeizhi), Toast.LENGTH_SHORT)
						.show();
				mWaitingDialog.dismiss();
				mIsConncting = false;
			}
		});
	}
}
