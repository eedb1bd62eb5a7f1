/*
 * Settings screen for one camera taken from the app-wide cache. From it the user can rename the
 * camera, show or save a QR code, open the Wi-Fi, video and password screens, push the phone's
 * clock to the device, start a remote update, or delete the camera. `camera`, `adapter`,
 * `avclient` and `bitmap` are shared between the click handlers and their dialogs. Device commands
 * run on an `AsyncTask`, which first calls `initCameraClient` to reuse or rebuild the IOTC session
 * and AV client. A rename is written to storage only when the screen is left through the back
 * views or the hardware back key.
 */
package com.meltazo.ip116.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.adapter.DeviceListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AES;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One `OnClickListener` serves every control; `onClick` tells them apart by comparing the view
 * reference with each field.
 */
public class DeviceSetActivity extends BaseActivity implements View.OnClickListener {

	private View		ly_wifi_manage, ly_video_set, ly_change_pass, ly_delete_camera, ly_syn_time, ly_remote_update, ly_setback;
	private View		click_view;
	private TextView	tv_wifi_manage, tv_change_pass, tv_syn_time, tv_remoete_update, device_id;
	private EditText	et_camera_name;
	private ImageView	iv_device_set_back;
	private Button		btn_device_qr;
	/**
	 * Camera shown on this screen; rename and connection setup change it through its setters.
	 */
	private Camera			camera;
	/**
	 * List adapter from the cache; only the delete path uses it, to drop the camera from the list.
	 */
	private DeviceListAdapter	adapter;
	/**
	 * Name at screen open; `changeDeviceName` compares the edit box against it to decide whether
	 * anything must be saved.
	 */
	private String			deviceName;
	private ProgressBar		propp;

	private boolean		settime	= true;
	/**
	 * AV client channel, where -1 means none; seeded from the camera in `initView` and refreshed
	 * by `initCameraClient`.
	 */
	private int			avclient	= -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_set);
		initView();
	}

	private void initView() {
		// Both objects are looked up by string key; when the camera is missing, the views are
		// still wired below but no data is filled in.
		camera = (Camera) Meltazo.getInstance().getCache("device_play",false);
		adapter = (DeviceListAdapter) Meltazo.getInstance().getCache("device_list_adapter",false);
		device_id = (TextView) this.findViewById(R.id.device_id);
		tv_wifi_manage = (TextView) this.findViewById(R.id.tv_wifi_manage);
		tv_change_pass = (TextView) this.findViewById(R.id.tv_change_pass);
		tv_remoete_update = (TextView) this.findViewById(R.id.tv_remoete_update);
		tv_syn_time = (TextView) this.findViewById(R.id.tv_syn_time);
		propp = (ProgressBar) this.findViewById(R.id.propp);
		iv_device_set_back = (ImageView) this.findViewById(R.id.iv_device_set_back);
		et_camera_name = (EditText) this.findViewById(R.id.et_camera_name);
		btn_device_qr = (Button) this.findViewById(R.id.btn_device_qr);
		ly_wifi_manage = this.findViewById(R.id.ly_wifi_manage);
		ly_video_set = this.findViewById(R.id.ly_video_set);
		ly_change_pass = this.findViewById(R.id.ly_change_pass);
		ly_syn_time = this.findViewById(R.id.ly_syn_time);
		ly_delete_camera = this.findViewById(R.id.ly_delete_camera);
		ly_setback = this.findViewById(R.id.ly_setback);
		ly_remote_update = this.findViewById(R.id.ly_remote_update);
		click_view=this.findViewById(R.id.click_view);

		btn_device_qr.setOnClickListener(this);
		iv_device_set_back.setOnClickListener(this);
		ly_wifi_manage.setOnClickListener(this);
		ly_video_set.setOnClickListener(this);
		ly_change_pass.setOnClickListener(this);
		ly_syn_time.setOnClickListener(this);
		ly_delete_camera.setOnClickListener(this);
		et_camera_name.setOnClickListener(this);
		ly_setback.setOnClickListener(this);
		ly_remote_update.setOnClickListener(this);
		click_view.setOnClickListener(this);

		// Without a cached camera, `avclient` stays -1 and `deviceName` stays unset.
		if (camera == null) {
			return;
		}
		avclient = camera.getAvChannel();
		deviceName = camera.getDeviceName();
		device_id.setText("UID:  " + camera.getDeviceId());
		// The UID stays hidden until `click_view` has been tapped enough times in `onClick`.
		device_id.setVisibility(View.INVISIBLE);
		et_camera_name.setText(deviceName);
		
		// These rows are disabled only after their listeners are set, because `setOnClickListener`
		// makes a view clickable again. Video settings and delete stay usable either way.
		if(camera.getAuthority() == false)
		{
			ly_wifi_manage.setClickable(false);
			ly_change_pass.setClickable(false);
			ly_syn_time.setClickable(false);
			btn_device_qr.setClickable(false);
			ly_remote_update.setClickable(false);
			tv_remoete_update.setTextColor(getResources().getColor(R.color.device_set_unable));
			tv_wifi_manage.setTextColor(getResources().getColor(R.color.device_set_unable));
			tv_change_pass.setTextColor(getResources().getColor(R.color.device_set_unable));
			tv_syn_time.setTextColor(getResources().getColor(R.color.device_set_unable));
		}else{
			ly_wifi_manage.setClickable(true);
			ly_change_pass.setClickable(true);
			ly_syn_time.setClickable(true);
			btn_device_qr.setClickable(true);
			ly_remote_update.setClickable(true);
			tv_remoete_update.setTextColor(getResources().getColor(R.color.set_item_new));
			tv_wifi_manage.setTextColor(getResources().getColor(R.color.set_item_new));
			tv_change_pass.setTextColor(getResources().getColor(R.color.set_item_new));
			tv_syn_time.setTextColor(getResources().getColor(R.color.set_item_new));
		}
	}

	@Override
	public void onClick(View v) {
		// Both back controls save a changed name before closing, the same as the hardware back
		// key.
		if (v == iv_device_set_back || v == ly_setback) {
			changeDeviceName();
			finish();
		} else if (v == btn_device_qr) {
			createQRpic();
		} else if (v == ly_wifi_manage) {
			Intent wifiManage = new Intent(this, DeviceWifiManageActivity.class);
			startActivity(wifiManage);
		} else if (v == ly_video_set) {
			Intent videoSet = new Intent(DeviceSetActivity.this, DeviceVideoSetActivity.class);
			startActivity(videoSet);
		} else if (v == ly_change_pass) {
			Intent changePass = new Intent(DeviceSetActivity.this, DeviceChangePassActivity.class);
			// Request code 1; `onActivityResult` acts only on the result code.
			startActivityForResult(changePass, 1);
		} else if (v == ly_syn_time) {
			synPhoneTime();
		} else if (v == ly_delete_camera) {
			deleteCamera();
		} else if (v ==ly_remote_update) {
			remoteUpdate();
		} else if(v == click_view) {
			// The UID is revealed after ten taps
			clickcount++;
			// The counter is never reset, so from the tenth tap on the UID stays visible for the
			// life of the screen.
			if(clickcount > 9){
				device_id.setVisibility(View.VISIBLE);
			}
		}
	}

	private void changeDeviceName() {
		// The stored list is rewritten only when the edited text differs from the name at open. It
		// is saved once for every entry whose device ID matches.
		if (camera != null && !deviceName.equals(et_camera_name.getText().toString())) {
			camera.setDeviceName(et_camera_name.getText().toString());
			
			List<Camera> list = FileUtils.getCameraList();
			if (list != null && list.size() > 0) {
				for (int i = 0, len = list.size(); i < len; i++) {
					if (list.get(i).getDeviceId().equals(camera.getDeviceId())) {
						list.get(i).setDeviceName(et_camera_name.getText().toString());
						FileUtils.saveCameraList(list);
					}
				}
			}
		}
	}

	/**
	 * Encodes the text as a 512x512 QR matrix and turns each set module into opaque black and
	 * every other cell into opaque white. Pixels are stored row by row at index y*width+x, so with
	 * width 512 the cell (x=3, y=2) lands at index 1027. The result is then drawn onto a second
	 * bitmap of the same size. Encoding failures propagate to the caller.
	 */
	public Bitmap createTwoQRCode(String qrText) throws Exception {
		System.gc();
		BitMatrix matrix = new MultiFormatWriter().encode(qrText, BarcodeFormat.QR_CODE, 512, 512);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		Bitmap matrixBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		matrixBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(matrixBitmap.getWidth(), matrixBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawBitmap(matrixBitmap, 0, 0, null);
		canvas.save();
		canvas.restore();
		return bitmap;
	}

	/**
	 * The dialog is shown first and then filled in. The payload joins "CG", the device ID,
	 * password and name with underscores (ID "X", password "p", name "n" gives "CG_X_p_n") and
	 * passes the result through `AES.encrypt` before encoding it.
	 */
	private void createQRpic() {

		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.qr_pic_dialog);
		dialog.show();

		TextView tv_qr_devicename = (TextView) dialog.findViewById(R.id.tv_qr_devicename);
		final ImageView iv_qr_pic = (ImageView) dialog.findViewById(R.id.iv_qr_pic);
		ImageView iv_qr_save_local = (ImageView) dialog.findViewById(R.id.iv_qr_save_local);

		tv_qr_devicename.setText(camera.getDeviceName());
		String qrText = AES.encrypt("CG" + "_" + camera.getDeviceId() + "_" + camera.getDevicePassword() + "_" + camera.getDeviceName());
		try {
			// The image goes into the `bitmap` field so the save listener can reach it; if
			// encoding throws, the trace is printed and no image is set.
			bitmap = createTwoQRCode(qrText);
			iv_qr_pic.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saving acts only when `bitmap` is non-null; it passes the device ID to `FileUtils` and
		// closes the dialog afterwards.
		iv_qr_save_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bitmap != null) {
					FileUtils.saveQRToLocal(DeviceSetActivity.this, bitmap, camera.getDeviceId());
					ToastUtil.showToast(R.string.save_local);
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}
		});

	}

	/**
	 * The left button is labelled OK and the right one Cancel. Confirming removes the camera from
	 * stored data and from the adapter, sets the static `Constant.DELETE_DEVICE` flag and closes
	 * this screen.
	 */
	private void deleteCamera() {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_alert);
		dialog.show();
		TextView tv_result = (TextView) dialog.findViewById(R.id.tv_result);
		Button btn_left = (Button) dialog.findViewById(R.id.btn_left_button);
		Button btn_right = (Button) dialog.findViewById(R.id.btn_right_button);

		tv_result.setText(getResources().getString(R.string.delete_camera_alert));
		btn_left.setText(getResources().getString(R.string.ok));
		btn_right.setText(getResources().getString(R.string.cancel));

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}

				// Entries are matched by device ID, not by object identity, since this list is
				// freshly read from storage.
				List<Camera> cameraList = FileUtils.getCameraList();
				for (int i = 0; i < cameraList.size(); i++) {
					if (cameraList.get(i).getDeviceId().equals(camera.getDeviceId())) {
						cameraList.remove(cameraList.get(i));
					}
				}
				FileUtils.saveCameraList(cameraList);

				adapter.deleteDevice(camera);
				ToastUtil.showToast(R.string.operate_success);
				Constant.DELETE_DEVICE = true;
				DeviceSetActivity.this.finish();
			}
		});
	}

	/**
	 * Asks for confirmation; OK hands over to `setDeviceTime`, Cancel only closes the dialog.
	 */
	private void synPhoneTime() {

		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_alert);
		dialog.show();
		TextView tv_result = (TextView) dialog.findViewById(R.id.tv_result);
		Button btn_left = (Button) dialog.findViewById(R.id.btn_left_button);
		Button btn_right = (Button) dialog.findViewById(R.id.btn_right_button);

		tv_result.setText(getResources().getString(R.string.syn_phone_time));
		btn_left.setText(getResources().getString(R.string.ok));
		btn_right.setText(getResources().getString(R.string.cancel));

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}

				setDeviceTime();
			}
		});
	}

	/**
	 * Returns a usable AV channel or -1, and must run off the UI thread because it performs
	 * network calls. With no client yet, it closes any old session, reconnects by UID and starts a
	 * client with the fixed account "admin" and the camera's password. With a client, it gives up
	 * when the session is no longer alive and restarts the client only when the camera's stored
	 * channel is negative. A successful channel is written back to the camera.
	 */
	private int initCameraClient() {
		if (avclient < 0) {
			if (camera.getSessionId() >= 0) {
				IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
			}
			int sessionId = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
			// A failed connect leaves `avclient` at -1, so the method falls through to return -1.
			if (sessionId >= 0) {
				camera.setSessionId(sessionId);
				int[] outServ = new int[1];
				avclient = AVAPIs.avClientStart2(sessionId, "admin", camera.getDevicePassword(), 20000, outServ, 0, new int[1]);
			}
		} else {
			if (!IOTC_Method.getInstance().CheckSessionAlive(camera)) {
				return -1;
			}
			if((camera.getAvChannel()) < 0){
				avclient = AVAPIs.avClientStart2(camera.getSessionId(), "admin", camera.getDevicePassword(), 20000, new int[1], 0, new int[1]);
			}
		}
		if(avclient >= 0){
			camera.setAvChannel(avclient);
			return avclient;
		}
		return -1;
	}

	/**
	 * Most recent QR image, shared between `createQRpic` and its save listener.
	 */
	private Bitmap bitmap	= null;
	/**
	 * Sends the phone's local date and time to the device in the background while the progress bar
	 * is shown.
	 */
	private void setDeviceTime() {

		propp.setVisibility(View.VISIBLE);

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// `Calendar.MONTH` counts from zero, hence the +1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		LogUtil.d("iii", "year--> " + year + " month--> " + month + " day--> " + day + " hour--> " + hour + " minute--> " + minute + " second--> "
				+ second);

		// Date packed as yymmdd, time of day as hhmmss
		final int date = (year % 100) * 10000 + month * 100 + day;
		// For example, 13:05:09 packs to 130509.
		final int time = hour * 10000 + minute * 100 + second;

		// Layout is month, day, hour, minute (two digits each), the full year, then "." and
		// two-digit seconds. `Locale.US` keeps the digits ASCII whatever the device language.
		String tm = String.format(Locale.US, "%02d%02d%02d%02d%d.%02d", month, day, hour, minute, year, second);
		final byte[] timezonestring = tm.getBytes();

		new AsyncTask<Void,Void,Boolean>(){
			@Override
			protected Boolean doInBackground(Void... params) {
				// `initCameraClient` runs once for this log line and again in the check below; the
				// second call finds `avclient` already set and takes the session-alive path.
				LogUtil.i("iii", "setTime--initCameraClient()--> " + initCameraClient());
				if (initCameraClient() >= 0) {
					int[] msgType = new int[1];
					msgType[0] = 945;
					// Passes the current channel, the command value 268, the packed date and time,
					// and the formatted bytes; only a true reply counts as success.
					if (AV_Method.getTnstance().setTimeZone(camera.getAvChannel(), 268, date, time, timezonestring)) {
						return true;
					}
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the UI thread, hides the progress bar and reports the outcome as a
				// toast.
				if(propp!=null){
					propp.setVisibility(View.INVISIBLE);
				}
				if (result) {
					ToastUtil.showToast(R.string.operate_success);
				} else {
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
		}.execute();


	}

	/**
	 * Taps on `click_view` that reveal the UID once the count passes 9.
	 */
	private int	clickcount=0;

	/**
	 * Same confirmation pattern as time sync. OK shows the progress bar and, after connecting,
	 * asks `AV_Method` to start the remote update for this camera.
	 */
	private void remoteUpdate() {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_alert);
		dialog.show();
		TextView tv_result = (TextView) dialog.findViewById(R.id.tv_result);
		Button btn_left = (Button) dialog.findViewById(R.id.btn_left_button);
		Button btn_right = (Button) dialog.findViewById(R.id.btn_right_button);

		tv_result.setText(getResources().getString(R.string.remote_update_dialog));
		btn_left.setText(getResources().getString(R.string.ok));
		btn_right.setText(getResources().getString(R.string.cancel));

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}

				propp.setVisibility(View.VISIBLE);
				new AsyncTask<Void,Void,Boolean>(){
					@Override
					protected Boolean doInBackground(Void... params) {
						LogUtil.i("iii", "setRemmoteUpdate--initCameraClient()--> " + initCameraClient());
						if (initCameraClient() >= 0) {
							int[] msgType = new int[1];
							msgType[0] = 809;
							if (AV_Method.getTnstance().setRemoteUpdate(camera)) {
								return true;
							}
						}
						return false;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						if(propp!=null){
							propp.setVisibility(View.INVISIBLE);
						}
						if (result) {
							ToastUtil.showToast(R.string.operate_success);
						} else {
							ToastUtil.showToast(R.string.operate_failed);
						}
					}
				}.execute();
			}
		});
	}

	/**
	 * The hardware back key also saves a changed name, then finishes; returning true consumes the
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			changeDeviceName();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Result codes 2 and 10 from any child screen are passed on to this screen's caller, and this
	 * screen closes; every other code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult  --- > " + resultCode);
		
		if(resultCode==2){
			setResult(2);
			finish();
		}else if(resultCode==10){
			setResult(10);
			finish();
		}

	}

}
