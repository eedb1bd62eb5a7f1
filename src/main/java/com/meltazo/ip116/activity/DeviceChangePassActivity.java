/*
 * Lets the user change the password of the camera cached under "device_play". The old password is
 * checked against the camera's stored password, the new one against PatternMatchUtil, and the two
 * new entries against each other. A background task then makes sure an AV client channel exists,
 * sends the change request through AV_Method, and polls avRecvIOCtrl for the device's reply. On
 * success it updates the cached Camera, stops the channel, closes the session, saves the new
 * password into the stored camera list, and closes the screen.
 */
package com.meltazo.ip116.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.PatternMatchUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

import java.util.List;

public class DeviceChangePassActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btn_pass_back, btn_change_ok;
	private EditText et_input_old_pass,et_input_new_pass,et_confirm_new_pass;
	private ProgressBar pass_pro;
	
	/**
	 * -1 means no AV client yet; initView replaces it with the camera's current channel.
	 */
	private int avclient = -1;
	private Camera camera;
	/**
	 * Loop flag for reply polling; it is set to true again before each poll loop starts.
	 */
	private boolean passset = true;
	private String currentPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.device_change_pass);
		initView();
	}
	private void initView() {
		pass_pro = (ProgressBar)this.findViewById(R.id.pass_pro);
		et_input_old_pass = (EditText)this.findViewById(R.id.et_input_old_pass);
		et_input_new_pass = (EditText)this.findViewById(R.id.et_input_new_pass);
		et_confirm_new_pass = (EditText)this.findViewById(R.id.et_confirm_new_pass);
		btn_pass_back = (Button)this.findViewById(R.id.btn_pass_back);
		btn_change_ok = (Button)this.findViewById(R.id.btn_change_ok);
		btn_pass_back.setOnClickListener(this);
		btn_change_ok.setOnClickListener(this);
		
		camera = (Camera) Meltazo.getInstance().getCache("device_play", false);
		avclient = camera.getAvChannel();
		currentPass = camera.getDevicePassword();
	}
	@Override
	public void onClick(View v) {
		if(v == btn_pass_back){
			finish();
		}else if(v == btn_change_ok){
			changePass();
		}
	}
	/**
	 * Returns the AV channel, or -1 on failure. With no channel, it closes any old session,
	 * connects by UID and starts a client with the stored password. With a channel, it first
	 * checks that the session is alive, and starts a new client only if the camera's channel is
	 * negative. A good channel is written back to the camera.
	 */
	private int initCameraClient() {
		if (avclient < 0) {
			if(camera.getSessionId() >= 0){
				IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
			}
			int nSesid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
			if (nSesid >= 0) {
				camera.setSessionId(nSesid);
				
				avclient = AVAPIs.avClientStart2(nSesid, "admin", camera.getDevicePassword(), 20000, new int[1], 0, new int[1]);
			}
		} else {
			if (!IOTC_Method.getInstance().CheckSessionAlive(camera))
				return -1;

			if (camera.getAvChannel() < 0) {
				avclient = AVAPIs.avClientStart2(camera.getSessionId(), "admin", camera.getDevicePassword(), 20000, new int[1], 0, new int[1]);
			}
		}
		if (avclient >= 0) {
			camera.setAvChannel(avclient);
		} else {
			return -1;
		}
		return avclient;
	}
	private void changePass(){
		String oldpass = et_input_old_pass.getText().toString().trim();
		String newpass = et_input_new_pass.getText().toString().trim();
		String confirmpass = et_confirm_new_pass.getText().toString().trim();
		
		// The old password is compared with the cached password, not checked on the device, and
		// trimmed input ignores surrounding spaces.
		if(!oldpass.equals(currentPass)){
			ToastUtil.showToast(R.string.old_pass_wrong);
		}else if(!PatternMatchUtil.passwordMatch(newpass) || !PatternMatchUtil.passwordMatch(confirmpass)){
			dialogPassWrong();
		}else if(!newpass.equals(confirmpass)){
			ToastUtil.showToast(R.string.pass_not_equal);
		}else{
			setPassWord(oldpass,newpass);
		}
	}
	
	public void dialogPassWrong(){
		final Dialog dialog = new Dialog(this,R.style.myDialog);
		dialog.setContentView(R.layout.dialog_result_justok);
		dialog.show();
		TextView tv_dialog_result = (TextView)dialog.findViewById(R.id.tv_add_result);
		tv_dialog_result.setText(getResources().getString(R.string.pass_length));
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialog != null){
					dialog.dismiss();
				}
			}
		});
	}
	
	private void setPassWord(final String oldpass,final String newpass){
		// Stays visible until onPostExecute hides it.
		pass_pro.setVisibility(View.VISIBLE);
		new AsyncTask<Void, Void, Boolean>(){

			@Override
			protected Boolean doInBackground(Void... params) {
				// The call here runs once for the log and again in the condition. The second call
				// sees avclient >= 0 and takes the session-alive branch.
				LogUtil.i("iii", "setDevicePassword--initCameraClient()--> " + initCameraClient());
				if (initCameraClient() >= 0) {
					boolean ret = false;
					int[] ioType = new int[1];

					int avChannel = -1;
					byte[] szIOCtrlBuf = new byte[64];
					ioType[0] = 819;
					avChannel = camera.getAvChannel();
					ret = AV_Method.getTnstance().setDevicePassword(avChannel, oldpass, newpass);
					if (ret) {
						// wait for the device's reply; other negative codes keep polling
						passset = true;
						while (passset == true) {
							int recvResult = AVAPIs.avRecvIOCtrl(avChannel, ioType, szIOCtrlBuf, szIOCtrlBuf.length, 20000);
							LogUtil.i("iii", "setDevicePassword--ret--> " + recvResult);
							if (recvResult == AVAPIs.AV_ER_DATA_NOREADY) {
								try {
									Thread.sleep(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							} else if (recvResult == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || recvResult == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
								passset = false;
								break;
							} else if (recvResult == AVAPIs.AV_ER_TIMEOUT || recvResult == AVAPIs.AV_ER_INVALID_SID) {
								break;
							} else if (recvResult >= 0 && ioType[0] == 819) {
								passset = false;
								LogUtil.i("iii", "setDevicePassword----> " + Packet.byteArrayToInt_Little(new byte[]{szIOCtrlBuf[0]}));
								// Success depends only on byte 4 being zero; byte 0 is only
								// logged.
								return szIOCtrlBuf[4] == 0;
							}
						}
					}
				}
				return false;
			
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (pass_pro != null) {
					pass_pro.setVisibility(View.INVISIBLE);
				}
				if(result){
					ToastUtil.showToast(R.string.operate_success);
					
					camera.setDevicePassword(et_input_new_pass.getText().toString().trim());
					Constant.CHANGE_PASSWORD_SUCCESSED = true;
					// Stopping the channel and closing the session makes the next connection
					// authenticate with the new password.
					if(camera.getAvChannel() >= 0){
						AVAPIs.avClientStop(camera.getAvChannel());
						camera.setAvChannel(-1);
					}
					if(camera.getSessionId() >= 0){
						IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
					}
					// Every stored entry whose device ID matches gets the new password. A null
					// list is not saved.
					List<Camera> cameras = FileUtils.getCameraList();
					if(cameras != null){
						if(cameras.size() > 0){
							for(int i = 0; i < cameras.size(); i++){
								if(cameras.get(i).getDeviceId().equals(camera.getDeviceId())){
									cameras.get(i).setDevicePassword(newpass);
								}
							}
						}
						FileUtils.saveCameraList(cameras);
						Constant.DELETE_DEVICE = false;
						Constant.ADD_NEW_DEVICE_SUCCESS = false;
					}
					
					DeviceChangePassActivity.this.finish();
				}else{
					// Any false result leaves the screen open so the user can try again.
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
			
		}.execute();
	}

}
