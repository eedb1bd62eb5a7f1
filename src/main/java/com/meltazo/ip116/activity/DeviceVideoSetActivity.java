/*
 * Lets the user read and change a camera's video quality and picture orientation over the device's
 * AV channel. On creation it shows the values last saved in preferences for the cached camera. A
 * background task then opens or reuses the session and AV client, sends a quality request and
 * polls for the reply, and on success chains an orientation query the same way. Tapping either row
 * slides up one shared wheel picker whose listener records the pick in chosenQuality or
 * chosenOrien. Confirm sends a set request for each value that differs from what the camera
 * reported, and on an acknowledged reply stores the new index plus one in preferences.
 */
package com.meltazo.ip116.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.demo.MeltaZo.ArrayWheelAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.demo.MeltaZo.OnWheelScrollListener;
import com.demo.MeltaZo.WheelView;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

public class DeviceVideoSetActivity extends BaseActivity implements
		View.OnClickListener {
    private View ly_video_quality, ly_video_flip, ly_wheel_layout;
    private TextView tv_gs_quality, tv_ipc_video, tv_gs_flip;
    private View big_view;
    private WheelView view_wheel;
    private Button btn_confirm, btn_cancel,iv_video_quality_back;
	private ProgressBar video_pro;
	private Camera camera;
	/**
	 * Quality index as last reported or confirmed by the camera: 0 high, 1 middle, 2 low, or -1
	 * until known. Confirm compares chosenQuality against it to decide whether a set request is
	 * needed.
	 */
	private int cameraQuality = -1;
	/**
	 * Index picked on the wheel, in the same 0..2 range; falls back to defaultQulity-1 when the
	 * camera read fails.
	 */
	private int chosenQuality = -1;	

	/**
	 * Orientation index 0..3 as reported by the camera, -1 until known; chosenOrien holds the
	 * wheel pick that confirm compares against it.
	 */
	private int cameraOrien = -1;
	private int chosenOrien = -1;
	
	/**
	 * Values read from byte 4 of the query replies, kept as decimal strings; null means no valid
	 * reply arrived, which onPostExecute treats as failure.
	 */
	private String getQuality, getOrien;
	/**
	 * Acknowledgement codes from the set replies as decimal strings; only "0" counts as success.
	 */
	private String setQuality, setOrien;
	/**
	 * Display height in pixels; half of it is the slide distance for the wheel panel animations.
	 */
	private int screenHeight;
	/**
	 * True while the wheel panel is shown; onClick uses it to decide whether to hide the panel or
	 * slide it down.
	 */
	private boolean moveup;
	/**
	 * AV client index copied from the cached camera; a negative value makes initCameraClient
	 * connect from scratch.
	 */
	private int avclient = -1;
	/**
	 * Tells the scroll listeners which one should act: true while the wheel shows quality labels,
	 * false for orientation, since listeners from both rows can be attached to the same wheel.
	 */
	private boolean settingQuality;
	/**
	 * Values saved in preferences for this device, or -1 before updateShow reads them; they sit
	 * one above the wheel index because the set tasks store chosen+1.
	 */
	private int defaultQulity =-1;
	private int defaultOrien =-1;
	
	/**
	 * Loop flags for the receive loops; each loop runs until its flag is cleared by a good reply
	 * or by a failed reconnect. The two set flags are reset to true at the start of each set task.
	 */
	private boolean qualityStart = true;
	private boolean qualityStartSet = true;
	
	private boolean orienStart = true;
	private boolean orienStartSet = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_video_set);
		
		// Order matters: initView fetches the camera that updateShow needs for its device id, and
		// the saved values show until the network read replaces them.
		initView();
		updateShow();
		getVideoQuality();
	}

	private void initView() {
		ly_video_quality = findViewById(R.id.ly_video_quality);
		ly_video_flip = findViewById(R.id.ly_video_flip);
		big_view = findViewById(R.id.big_view);
		tv_gs_quality = (TextView) findViewById(R.id.tv_gs_quality);
		tv_ipc_video = (TextView) findViewById(R.id.tv_ipc_video);
		tv_gs_flip = (TextView) findViewById(R.id.tv_gs_flip);

		video_pro = (ProgressBar)findViewById(R.id.video_pro);
		
		iv_video_quality_back = (Button) findViewById(R.id.iv_video_quality_back);
		view_wheel = (WheelView) findViewById(R.id.view_wheel);

		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ly_wheel_layout = findViewById(R.id.ly_wheel_layout);
		
		iv_video_quality_back.setOnClickListener(this);
		ly_video_quality.setOnClickListener(this);
		ly_video_flip.setOnClickListener(this);
		tv_ipc_video.setOnClickListener(this);
		big_view.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The full display height in pixels, taken once here for the slide animations.
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		// The camera comes from the app-wide cache under "device_play"; an entry must be there,
		// because it is dereferenced on the next line.
		camera = (Camera) Meltazo.getInstance().getCache("device_play", false);
		avclient = camera.getAvChannel();
	}
	
	/**
	 * Returns a usable AV client index, or -1. With no client it closes any old session, connects
	 * by the device id and starts a client as "admin" with the device password. With a client it
	 * first checks that the session is alive, and restarts the client only if the camera has none.
	 * A non-negative result is written back into the camera, so later receive calls on
	 * camera.getAvChannel() use it.
	 */
	private int initCameraClient() {
		int ret = -1;
		LogUtil.i("iii", "avclient-----00->"+avclient);
		if(avclient < 0){
			LogUtil.i("iii", "camera.getSessionId()-----11->"+camera.getSessionId());
			// The old session id is closed before reconnecting, and setSessionId then replaces it
			// with the new id.
			if(camera.getSessionId() >= 0)
				IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
			
			int sid = IOTCAPIs.IOTC_Connect_ByUID(camera.getDeviceId());
			LogUtil.i("iii", "connectSession-----22->"+sid);
			if (sid >= 0) {
				camera.setSessionId(sid);
				avclient = AVAPIs.avClientStart2(sid, "admin", camera.getDevicePassword(), 20000, new int[1], 0, new int[1]);	
			}
			LogUtil.i("iii", "avclient-----33->"+avclient);
		}else{
			LogUtil.i("iii", "avclient-----44-");
			// Returning -1 here makes getVideoQuality skip the request, so the read is reported as
			// failed.
			if(!IOTC_Method.getInstance().CheckSessionAlive(camera))
				return ret;
			
			LogUtil.i("iii", "avclient-----55->"+camera.getAvChannel());	
			if(camera.getAvChannel() < 0){
				avclient = AVAPIs.avClientStart2(camera.getSessionId(), "admin", camera.getDevicePassword(), 20000, new int[1], 0, new int[1]);
			}
			LogUtil.i("iii", "avclient-----66->"+avclient);	
		}
		
		if(avclient >= 0){
			ret = avclient;
			camera.setAvChannel(avclient);
		}
		return ret;
	}

	public void onClick(View v) {
		if (v == iv_video_quality_back) {
			finish();
		} else if(v == ly_video_quality) {
			// Row taps are ignored while the progress bar shows, so a new pick cannot start while
			// a read or write is pending.
			if(video_pro.isShown())
				return;
			
			// If the panel is already up it is hidden at once, so that wheelMoveUp replays the
			// slide from below.
			if(moveup)
				ly_wheel_layout.setVisibility(View.GONE);
			
            wheelMoveUp();
            // Set so that only the quality listener reacts to wheel scrolls from now on.
            settingQuality = true;
			qualitySet();
		} else if(v == ly_video_flip) {
			if(video_pro.isShown())
				return;
			
            if(moveup)
				ly_wheel_layout.setVisibility(View.GONE);
            
            wheelMoveUp();
            settingQuality = false;
			flipSet();
		} else if(v == tv_ipc_video) {
			
		} else if(v == btn_cancel){
			if(moveup)
				wheelMoveDown();
            
		} else if(v == btn_confirm){
			System.out.println("btn_confirm -- > 111111111111111111");
			
			if(moveup)
				wheelMoveDown();
			
			// Only a changed value is sent. Indexes 0, 1 and 2 map to 0x01, 0x02 and 0x04, the
			// same codes updateQuality reads back; picking middle (1) sends 0x02. Any other index
			// leaves the byte at 0.
			if(cameraQuality != chosenQuality){
				byte[] byteQuality = new byte[1];
				if(chosenQuality == 0)
					byteQuality[0] = (byte)0x01;
				else if(chosenQuality == 1)
					byteQuality[0] = (byte)0x02;
				else if(chosenQuality == 2)
					byteQuality[0] = (byte)0x04;
				
				VideoQualitySet(byteQuality[0]);
			}
			
			// Orientation indexes 0..3 are sent as the same byte value; for example, index 2 sends
			// 0x02.
			if(cameraOrien != chosenOrien){
				byte[] byteOrien = new byte[1];
				if(chosenOrien == 0)
					byteOrien[0] = (byte)0x00;
				else if(chosenOrien == 1)
					byteOrien[0] = (byte)0x01;
				else if(chosenOrien == 2)
					byteOrien[0] = (byte)0x02;
				else if(chosenOrien == 3)
					byteOrien[0] = (byte)0x03;
				
				VideoOrienSet(byteOrien[0]);
			}
		}
	}
	
	/**
	 * Shows the saved values before the camera answers. Saved quality is the wheel index plus one,
	 * so 1 shows high, 0 or 2 middle, and 3 low. Orientation 0 or 1 shows the default label and
	 * 2..4 the others. Any other value leaves the text unchanged.
	 */
	private void updateShow() {
		defaultQulity = GlobalPrefs.getPreferences(context).getDeviceQuality(camera.getDeviceId());
		defaultOrien = GlobalPrefs.getPreferences(context).getDeviceOrien(camera.getDeviceId());
		
		if(defaultQulity == 1)
			tv_gs_quality.setText(getResources().getString(R.string.high));
		else if(defaultQulity == 0||defaultQulity == 2)
			tv_gs_quality.setText(getResources().getString(R.string.middle));
		else if(defaultQulity == 3)
			tv_gs_quality.setText(getResources().getString(R.string.low));
		
		if(defaultOrien == 0||defaultOrien == 1)
			tv_gs_flip.setText(getResources().getString(R.string.defaulted));
		else if(defaultOrien == 2)
			tv_gs_flip.setText(getResources().getString(R.string.vertify));
		else if(defaultOrien == 3)
			tv_gs_flip.setText(getResources().getString(R.string.horizontal));
		else if(defaultOrien == 4)
			tv_gs_flip.setText(getResources().getString(R.string.fullall));
	}

	/**
	 * Shows the progress bar, then on a background thread makes sure a client exists, sends the
	 * quality request and polls for a reply of the given type into an 8-byte buffer. The result is
	 * byte 4 as a decimal string, or null on any failure.
	 */
	private void getVideoQuality(){
		video_pro.setVisibility(View.VISIBLE);
		final byte[] reserved = new byte[8];
        final int[] type = {803};
        new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				if(initCameraClient() >= 0){	
					if(!AV_Method.getTnstance().getVideoQuality(camera)){
						return null;
					}
					
					// negative codes from the AV library: wait and retry, reconnect, or give up
					while (qualityStart) {
			    		// Passes 20000 as the wait for each call; a non-negative ret means a
			    		// message arrived and reserved has been filled.
			    		int ret = AVAPIs.avRecvIOCtrl(camera.getAvChannel(), type, reserved, reserved.length, 20000);
						LogUtil.i("iii", "current getVideoQuality--ret--> " + ret);
			    		// No data yet: sleep 30 ms and poll again. An interrupt ends the loop with
			    		// getQuality still null.
			    		if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
							try {
			    				Thread.sleep(30);
			    			} catch (InterruptedException e) {
			    				e.printStackTrace();
								break;
			    			}
						} else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME || ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
							continue;
						} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
							qualityStart = false;
							if(AV_Method.getTnstance().remoteDisconnect(camera)){
								qualityStart = true;
								AV_Method.getTnstance().getVideoQuality(camera);
							}else{
								break;
							}
						} else if (ret == AVAPIs.AV_ER_TIMEOUT || ret == AVAPIs.AV_ER_INVALID_SID) {
							break;
						} else if(ret >= 0){
			    			qualityStart = false;
			    			// Replacing "\0" with "0" only affects the logged text.
			    			LogUtil.i("iii", "current getQuality--reserved--> " + Packet.ByteToString(reserved).replace("\0","0"));
			    			byte[] deviceQuality = new byte[1];
			    			// Only byte 4 is used, converted through Packet.byteArrayToInt_Little
			    			// into a decimal string such as "2", which updateQuality maps to
			    			// middle.
			    			deviceQuality[0] = reserved[4];
			    			getQuality = "" + Packet.byteArrayToInt_Little(deviceQuality);
			    			LogUtil.i("iii", "current getQuality----> " + getQuality);
			    		} else {
							break;
						}
					}
				}
				
				// Null when no client could be started, the request could not be sent, or the loop
				// ended without a reply.
				return getQuality;
			}

			protected void onPostExecute(String result) {
				// The orientation read starts only after quality succeeds, and the progress bar
				// stays up. On failure the wheel starts from the saved value minus one; for
				// example, a saved 2 gives index 1.
				if(result != null){
					updateQuality(result);
					getVideoOrien();
				}else {
					if(video_pro != null)
						video_pro.setVisibility(View.INVISIBLE);
					chosenQuality = defaultQulity-1;
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
        }.execute();
	}

	/**
	 * Only "1", "2" and "4" are recognised. Any other string leaves cameraQuality and the label as
	 * they were, and chosenQuality then copies that earlier cameraQuality.
	 */
	private void updateQuality(String qualityData) {
		if("1".equals(qualityData)){
			cameraQuality = 0;
			tv_gs_quality.setText(getResources().getString(R.string.high));
		}else if("2".equals(qualityData)){
			cameraQuality = 1;
			tv_gs_quality.setText(getResources().getString(R.string.middle));
		}else if("4".equals(qualityData)){
			cameraQuality = 2;
			tv_gs_quality.setText(getResources().getString(R.string.low));
		}
		
		chosenQuality = cameraQuality;
	}

	/**
	 * Polls the same way as getVideoQuality but neither opens a client nor shows the bar; it uses
	 * the client set up by the quality read, and its onPostExecute hides the bar for both reads.
	 */
	private void getVideoOrien(){
		final byte[] reserved = new byte[8];
        final int[] type = {883};
        new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				if(!AV_Method.getTnstance().getVideoOrien(camera))
					return null;
				
				while (orienStart) {
		    		int ret = AVAPIs.avRecvIOCtrl(camera.getAvChannel(), type, reserved, reserved.length, 20000);
					LogUtil.i("iii", "current getVideoOrien--ret--> " + ret);
		    		if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
						try {
		    				Thread.sleep(30);
		    			} catch (InterruptedException e) {
		    				e.printStackTrace();
							break;
		    			}
					} else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME || ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
						continue;
					} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
						orienStart = false;
						if(AV_Method.getTnstance().remoteDisconnect(camera)){
							orienStart = true;
							AV_Method.getTnstance().getVideoOrien(camera);
						}else{
							break;
						}
					} else if (ret == AVAPIs.AV_ER_TIMEOUT || ret == AVAPIs.AV_ER_INVALID_SID) {
						break;
					}else if(ret >= 0){
		    			orienStart = false;
		    			byte[] deviceQuality = new byte[1];
		    			deviceQuality[0] = reserved[4];
		    			getOrien = "" + Packet.byteArrayToInt_Little(deviceQuality);
		    			LogUtil.i("iii", "current getVideoOrien----> " + getOrien);
		    		} else {
						break;
					}
				}
				
				return getOrien;
			};

			protected void onPostExecute(String result) {
				if(video_pro != null)
					video_pro.setVisibility(View.INVISIBLE);
				
				if(result != null)
					updateOrien(result);
				else{
					// As with quality, a failed read starts the orientation wheel at the saved
					// value minus one.
					chosenOrien = defaultOrien-1;
					ToastUtil.showToast(R.string.operate_failed);
				}
			};
        }.execute();
	}

	/**
	 * Replies "0" to "3" map directly to the index; other strings keep the previous state.
	 */
	private void updateOrien(String videoOrien) {
		if("0".equals(videoOrien)){
			cameraOrien = 0;
			tv_gs_flip.setText(getResources().getString(R.string.defaulted));
		}else if("1".equals(videoOrien)){
			cameraOrien = 1;
			tv_gs_flip.setText(getResources().getString(R.string.vertify));
		}else if("2".equals(videoOrien)){
			cameraOrien = 2;
			tv_gs_flip.setText(getResources().getString(R.string.horizontal));
		}else if("3".equals(videoOrien)){
			cameraOrien = 3;
			tv_gs_flip.setText(getResources().getString(R.string.fullall));
		}
		
		chosenOrien = cameraOrien;
	}
	
	/**
	 * Builds a three-label wheel, moves it to the current pick and slides the panel up.
	 */
	private void qualitySet(){
		String[] labels = new String[] {
				getResources().getString(R.string.high), 
				getResources().getString(R.string.middle),
				getResources().getString(R.string.low)};
		view_wheel.setAdapter(new ArrayWheelAdapter<String>(labels));
		if(chosenQuality < 3)
			view_wheel.setCurrentItem(chosenQuality);
		wheelMoveUp();
		
		// Each call adds another listener to the same wheel; the settingQuality check keeps
		// quality listeners idle while orientation labels are shown.
		view_wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				if(settingQuality){
					if(wheel.getCurrentItem() == 0){
						tv_gs_quality.setText(getResources()
							.getString(R.string.high));
					} else if (wheel.getCurrentItem() == 1) {
						tv_gs_quality.setText(getResources()
								.getString(R.string.middle));
					} else if (wheel.getCurrentItem() == 2) {
						tv_gs_quality.setText(getResources()
								.getString(R.string.low));
					}
					
					// The wheel index is stored directly: 0 high, 1 middle, 2 low, matching the
					// byte mapping in onClick.
					chosenQuality = wheel.getCurrentItem();
				}
			}
		});
	}
	
	/**
	 * Sends the quality byte, then polls for the acknowledgement. If sending fails it returns "1",
	 * which onPostExecute reports as a failure like any result other than "0".
	 */
	private void VideoQualitySet(final byte quality){
		video_pro.setVisibility(View.VISIBLE);
		final byte[] reserved = new byte[8];
        final int[] type = {865};
        
        new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				
				if(!AV_Method.getTnstance().setVideoQuality(camera, quality)){
					return "1";
				}
				qualityStartSet = true;
				setQuality = null;
				while (qualityStartSet) {
		    		int ret = AVAPIs.avRecvIOCtrl(camera.getAvChannel(), type, reserved, reserved.length, 20000);
					LogUtil.i("iii", "current getVideoModule--ret--> " + ret);
		    		if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
						try {
		    				Thread.sleep(30);
		    			} catch (InterruptedException e) {
		    				e.printStackTrace();
							break;
		    			}
					} else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME || ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
						continue;
					} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
						qualityStartSet = false;
						if(AV_Method.getTnstance().remoteDisconnect(camera)){
							qualityStartSet = true;
							AV_Method.getTnstance().setVideoModule(camera, quality);
						}else{
							break;
						}
					} else if (ret == AVAPIs.AV_ER_TIMEOUT || ret == AVAPIs.AV_ER_INVALID_SID) {
						break;
					}else if(ret >= 0){
						qualityStartSet = false;
		    			byte[] deviceQuality = new byte[1];
		    			// The acknowledgement code is read from byte 3, whereas the query replies
		    			// use byte 4.
		    			deviceQuality[0] = reserved[3];
		    			setQuality = "" + Packet.byteArrayToInt_Little(deviceQuality);
		    			LogUtil.i("iii", "currentQuality----> " + setQuality);
		    		}
				}
				
				return setQuality;
			};

			protected void onPostExecute(String result) {
				video_pro.setVisibility(View.INVISIBLE);
				// On success cameraQuality catches up with the pick, and preferences get
				// chosenQuality+1, the form updateShow reads; for example, low (2) is saved as 3.
				if(result != null && "0".equals(result)){
					cameraQuality = chosenQuality;
					ToastUtil.showToast(R.string.operate_success);
					GlobalPrefs.getPreferences(context).setDeviceQuality(camera.getDeviceId(), chosenQuality+1);
				}else{
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
        }.execute();
	}
	
	/**
	 * Same pattern as qualitySet with four orientation labels; its listener acts only while
	 * settingQuality is false.
	 */
	private void flipSet(){
		String[] labels = new String[] {
				getResources().getString(R.string.defaulted),
				getResources().getString(R.string.vertify), 
				getResources().getString(R.string.horizontal),
				getResources().getString(R.string.fullall)};
		view_wheel.setAdapter(new ArrayWheelAdapter<String>(labels));
		if(chosenOrien < 4)
			view_wheel.setCurrentItem(chosenOrien);
		wheelMoveUp();
		
		view_wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				if(!settingQuality){
					if(wheel.getCurrentItem() == 0){
						tv_gs_flip.setText(getResources().getString(R.string.defaulted));
					} else if (wheel.getCurrentItem() == 1) {
						tv_gs_flip.setText(getResources().getString(R.string.vertify));
					} else if (wheel.getCurrentItem() == 2) {
						tv_gs_flip.setText(getResources().getString(R.string.horizontal));
					} else if (wheel.getCurrentItem() == 3) {
						tv_gs_flip.setText(getResources().getString(R.string.fullall));
					}
					
					// Stores the index 0..3 that onClick sends unchanged as the orientation byte.
					chosenOrien = wheel.getCurrentItem();
				}
			}
		});
	}
	
	/**
	 * Works like VideoQualitySet, but the acknowledgement comes from byte 4 and success saves
	 * chosenOrien+1; for example, index 3 is saved as 4.
	 */
	private void VideoOrienSet(final byte orien){
		video_pro.setVisibility(View.VISIBLE);
		final byte[] reserved = new byte[8];        
        final int[] type = {881};
        
        new AsyncTask<Void, Void, String>() {
			protected String doInBackground(Void... params) {
				
				if(!AV_Method.getTnstance().setVideoOrien(camera, orien)){
					return "1";
				}
				orienStartSet = true;
				setOrien = null;
				while (orienStartSet) {
		    		int ret = AVAPIs.avRecvIOCtrl(camera.getAvChannel(), type, reserved, reserved.length, 20000);
					LogUtil.i("iii", "current getVideoModule--ret--> " + ret);
		    		if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
						try {
		    				Thread.sleep(30);
		    			} catch (InterruptedException e) {
		    				e.printStackTrace();
							break;
		    			}
					} else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME || ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
						continue;
					} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE || ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
						orienStartSet = false;
						if(AV_Method.getTnstance().remoteDisconnect(camera)){
							orienStartSet = true;
							AV_Method.getTnstance().setVideoOrien(camera, orien);
						}else{
							break;
						}
					} else if (ret == AVAPIs.AV_ER_TIMEOUT || ret == AVAPIs.AV_ER_INVALID_SID) {
						break;
					}else if(ret >= 0){
		    			orienStartSet = false;
		    			byte[] deviceQuality = new byte[1];
		    			deviceQuality[0] = reserved[4];
		    			setOrien = "" + Packet.byteArrayToInt_Little(deviceQuality);
		    			LogUtil.i("iii", "currentModule----> " + setOrien);
		    		}
				}
				
				return setOrien;
			};

			protected void onPostExecute(String result) {
				video_pro.setVisibility(View.INVISIBLE);
				if(result != null && "0".equals(result)){
					cameraOrien = chosenOrien;
					ToastUtil.showToast(R.string.operate_success);
					GlobalPrefs.getPreferences(context).setDeviceOrien(camera.getDeviceId(), chosenOrien+1);
				}else{
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
        }.execute();
	}
	
	/**
	 * Slides the panel up from half a screen below its place over 1000 ms and sets moveup, so
	 * later clicks know the panel is open.
	 */
	public void wheelMoveUp() {
        moveup = true;
        Animation animation;
        animation = new TranslateAnimation(0, 0, screenHeight / 2, 0);
        animation.setDuration(1000);
        ly_wheel_layout.setAnimation(animation);
        animation.startNow();
        ly_wheel_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverse slide over the same distance; moveup is cleared and the panel is set to GONE in the
	 * same call.
	 */
	public void wheelMoveDown() {
        moveup = false;
        Animation animation;
        animation = new TranslateAnimation(0, 0, 0, screenHeight / 2);
        animation.setDuration(1000);
        ly_wheel_layout.setAnimation(animation);
        animation.startNow();
        ly_wheel_layout.setVisibility(View.GONE);
	}

}
