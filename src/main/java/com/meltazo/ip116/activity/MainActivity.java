/*
 * Hosts the app's main screen: a sliding left menu, a content frame that starts with the device
 * list, and a full-screen landscape video overlay for the camera held by Meltazo. onCreate loads
 * the native libraries, initializes the IOTC, AV and TorraVia layers, builds the image caches and
 * 8000 Hz audio objects, and registers screen and broadcast listeners. Rotating while the camera's
 * video state is 111 swaps the inline surface for the overlay and back. Overlay buttons drive
 * snapshot, recording, listening and push-to-talk through VideoView, AV_Method and
 * DeviceListHolder. Exiting tears down every camera session and ends the process.
 */
package com.meltazo.ip116.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.TorraVia.TorraViaNative;
import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.Meltazo;
import com.meltazo.ip116.R;
import com.meltazo.ip116.adapter.DeviceListAdapter;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.bitmap.ImageCache;
import com.meltazo.ip116.bitmap.ImageFetcher;
import com.meltazo.ip116.bitmap.ImageHttpFetcher;
import com.meltazo.ip116.fragment.FragmentDeviceListView;
import com.meltazo.ip116.fragment.FragmentMyFolder;
import com.meltazo.ip116.fragment.LeftSlidingMenuFragment;
import com.meltazo.ip116.holder.DeviceListHolder;
import com.meltazo.ip116.module.AV_Method;
import com.meltazo.ip116.module.IOTC_Method;
import com.meltazo.ip116.preference.GlobalPrefs;
import com.meltazo.ip116.screenLock.CGF;
import com.meltazo.ip116.screenLock.PassActivity;
import com.meltazo.ip116.screenLock.ScreenObserver;
import com.meltazo.ip116.screenLock.ScreenObserver.ScreenStateListener;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.DensityConverter;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ThreadPoolUtil;
import com.meltazo.ip116.utils.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.List;

public class MainActivity extends SlidingFragmentActivity implements OnClickListener,OnTouchListener,OnGestureListener {
	
	/**
	 * Time in ms of the back press that showed the "press again" toast; onKeyDown exits when the
	 * next press comes within 2000 ms of it.
	 */
	private long lastClickBack=0;
	/**
	 * True while the folder button reads "edit"; onClick and setEditModeule flip it together with
	 * the label, and showFolderChoose resets it to true.
	 */
	private boolean isChoose=true;
	private SlidingMenu leftSlidingMenu;
	private Fragment currentFragment;
	private Fragment leftFrag;
	private View include_main_title;
	private ImageButton ivTitleBtnLeft;
	private Button btn_folder_choose;
	private ProgressDialog mProgressDialog;
	/**
	 * Static so other classes can reach the thumbnail fetcher through getImageFetcher without
	 * holding this activity; each initView call replaces it.
	 */
	private static ImageFetcher mPhotoFetcher=null;
	private ImageHttpFetcher mHttpPhotoFetcher=null;
	private boolean isScreen=false;
	public static ImageFetcher getImageFetcher() {
		return mPhotoFetcher;
	}
	public ImageHttpFetcher getImageHttpFetcher() {
		return mHttpPhotoFetcher;
	}
	private ListView listView;
	private DeviceListAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with sensor-driven rotation; onConfigurationChanged later locks portrait whenever
		// the shared camera's video state is not 111.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.activity_main);
		
		// The three native libraries must be loaded before the IOTC, AV and TorraVia init calls
		// below, which go through their native methods.
		System.loadLibrary("IOTCAPIs");
		System.loadLibrary("AVAPIs");
		System.loadLibrary("TorraVia");
		IOTC_Method.getInstance().initIOTC();
		AV_Method.getTnstance().AVInitialize();
		TorraViaNative.Init();
		ThreadPoolUtil.init();
		
		// Registers with Meltazo's activity tracking; the screen-off handler reads
		// Meltazo.currentActivity to avoid stacking a second lock screen.
		Meltazo.getInstance().addActivity(this);
		initView();
		// Screen on/off callbacks reach mScreenStateListener until onDestroy calls
		// stopScreenStateUpdate.
		mScreenObserver=new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(mScreenStateListener);
		content_frame=(FrameLayout) findViewById(R.id.content_frame);
		
		// Playback track for camera audio: 8000 Hz, mono, 16-bit PCM, streaming mode, sized to the
		// platform minimum buffer; Audio() plays and stops it, and onDestroy releases it.
		int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack =new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT,minBufferSize,AudioTrack.MODE_STREAM);
		
		// Microphone capture in the same 8000 Hz mono 16-bit format; it is handed to
		// VideoView.startLiveTalk when push-to-talk starts, and released in onDestroy.
		int audioSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioSize);

		// This activity is its own gesture listener, so touches that onTouch forwards end up in
		// onDown and onScroll below.
		gestureDetector=new GestureDetector(this, this);
		// MyReceiver closes the overlay on screen and system-dialog events and restores sensor
		// rotation on the custom test action; it stays registered until onDestroy.
		receiver=new MyReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("android.intent.action.test");
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(receiver, intentFilter);
	}
	private ScreenObserver mScreenObserver;
	
	private ScreenStateListener mScreenStateListener=new ScreenStateListener() {
		
		@Override
		public void onScreenOn() {
			doSomethingOnScreenOn();			
		}
		
		@Override
		public void onScreenOff() {
			doSomethingOnScreenOff();		
		}
	};
	
	/**
	 * Marks the screen as on; doSomethingOnScreenOff acts only after this has set
	 * BaseActivity.isScreen.
	 */
	private void doSomethingOnScreenOn(){  
        LogUtil.i("iii", "Screen is on");
        
        BaseActivity.isScreen=true;
    }  
  
    /**  
     * 当锁屏的时候，你应该在这里做一些事  
     */  
    private void doSomethingOnScreenOff(){  
        // The flag is cleared at once, so a second screen-off notice before the next screen-on
        // does nothing.
        if(BaseActivity.isScreen){
        System.out.println("Screen is off");  
        BaseActivity.isScreen=false;
	        // The class name is compared as a string so no second lock screen opens when
	        // PassActivity is already in front.
	        if(!Meltazo.currentActivity().getClass().getName().equals("com.meltazo.ip116.screenLock.PassActivity")){
		        // A stored "1" or "2" both lock; the stored value is then forced to "2" and the
		        // same "2" is passed to PassActivity as the "ONOFF" extra.
		        if(CGF.getSaveData("PassONOFF").equals("1") || CGF.getSaveData("PassONOFF").equals("2")){
			        	  CGF.setSaveData("PassONOFF", "2");
						  Intent unlockIntent = new Intent(Meltazo.getInstance(), PassActivity.class);
						  Bundle bundle=new Bundle();
						  bundle.putString("ONOFF", "2");
						  unlockIntent.putExtras(bundle);
						  startActivity(unlockIntent);
						  
						  System.out.println("跳转----------------------》");
		        }
	        }
        }
    }  
	
	private FrameLayout content_frame;
	
	/**
	 * Both fetchers decode to 100 x 75 dp; local thumbnails use the "photo_thumbs" cache and
	 * network images the "http" cache.
	 */
	private void initView(){		
		mPhotoFetcher = new ImageFetcher(getApplicationContext(),DensityConverter.dp2px(this, 100),DensityConverter.dp2px(this, 75));
		mHttpPhotoFetcher=new ImageHttpFetcher(getApplicationContext(),DensityConverter.dp2px(this, 100),DensityConverter.dp2px(this, 75));
		mPhotoFetcher.setLoadingImage(android.R.color.black);
		mPhotoFetcher.addImageCache(getSupportFragmentManager(), new ImageCache.ImageCacheParams(this, "photo_thumbs"));
		mHttpPhotoFetcher.addImageCache(getSupportFragmentManager(), new ImageCache.ImageCacheParams(this, "http"));
		
		
		include_main_title=findViewById(R.id.include_main_title);
		ivTitleBtnLeft=(ImageButton) findViewById(R.id.ivTitleBtnLeft);
		btn_folder_choose=(Button) findViewById(R.id.btn_folder_choose);
		mainView=findViewById(R.id.mainView);
		
		ivTitleBtnLeft.setOnClickListener(this);
		btn_folder_choose.setOnClickListener(this);
		// The title bar starts hidden; fragments call showMainTitle or mainTitleVisible to bring
		// it back.
		hideMainTitle();
		// 当程序再此启动，则将保存的SharedPreference的数据清空			
		GlobalPrefs.getPreferences(this).removeCachedPrefs();
		initLeftRightSlidingMenu();
	}
	private View mainView;
	public void mainTitleGone(){
		include_main_title.setVisibility(View.GONE);
	}
	public void mainTitleVisible(){
		include_main_title.setVisibility(View.VISIBLE);
	}
	/**
	 * Builds the menu and overlay in a fixed order: content fragment, behind fragment, menu
	 * settings, then initPopupView before initLinster, because initLinster dereferences the
	 * buttons that initPopupView looks up.
	 */
	private void initLeftRightSlidingMenu(){
		currentFragment=new FragmentDeviceListView();
		// Resets the shared page index to the device list page, matching the fragment put in the
		// content frame below.
		Constant.contentPage=0;
		// 更换界面
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();
		// left view
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();	
		leftFrag = new LeftSlidingMenuFragment();
		fragmentTransaction.replace(R.id.main_left_fragment, leftFrag);
		fragmentTransaction.commit();
		// customize the SlidingMenu
		leftSlidingMenu = getSlidingMenu();
		// setBehindOffset(200) further down sets the same offset in pixels after this resource
		// value, so the 200 px value is the one in effect.
		leftSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);//侧边栏距离大小
		leftSlidingMenu.setFadeDegree(0.35f);
		leftSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		leftSlidingMenu.setShadowDrawable(R.drawable.shadow);
		leftSlidingMenu.setFadeEnabled(true);//滑动时，内容透明是渐变的
		//侧边内容滑动的比例，内容与侧边栏的移动比例
		leftSlidingMenu.setBehindScrollScale(0.333f);
		//侧边栏打开时内容区域保留的偏移，单位为像素
		leftSlidingMenu.setBehindOffset(200);
		// Opening the menu stops any media playing in the device list, using the adapter and list
		// view registered with Meltazo; nothing happens if either is still null.
		leftSlidingMenu.setOnOpenListener(new OnOpenListener() {
			
			@Override
			public void onOpen() {
				mAdapter=Meltazo.getInstance().getAdapter();
				listView = Meltazo.getInstance().getListView();
				if(mAdapter!=null && listView!=null)
					mAdapter.stopReleaseMedia(listView);
			}
		});
		
		initPopupView();//播放界面
		
		initLinster();
	}
	
	/**
	 * Dispatches by view identity; every listener set in initLinster except the talk button's
	 * touch listener routes here.
	 */
	@Override
	public void onClick(View v) {
		if(v==ivTitleBtnLeft){
			leftSlidingMenu.showMenu();
		}else if(v==btn_folder_choose){
			// Flips between "edit" and "cancel"; the broadcast below is sent only when the folder
			// fragment is showing, so that fragment can react to the toggle.
			if(isChoose){
				isChoose=false;
				btn_folder_choose.setText(getResources().getString(R.string.cancel));
			}else{
				isChoose=true;
				btn_folder_choose.setText(getResources().getString(R.string.edit));
			}
			
			if(currentFragment instanceof FragmentMyFolder){
				Intent intent=new Intent();
				intent.setAction("myfolder_send_broadcast");
				sendBroadcast(intent);
			}
		}else if(v==surface_popup){
			// Taps toggle the bottom control bar only while the overlay surface is shown;
			// isShowBotton starts false, so the first tap makes the bar visible and the second
			// hides it.
			if(surface_popup.isShown()){
				if(isShowBotton){
					ly_button_popup.setVisibility(View.GONE);
				}else{
					ly_button_popup.setVisibility(View.VISIBLE);
				}
				isShowBotton=!isShowBotton;
			}
		}else if(v==btn_snap_popup){
			// The camera field is the one fetched in onConfigurationChanged; snapshot and
			// recording act only while its video state is 111.
			if(camera.getVideoState()==111){
				deviceListHolder.Capture();	
			}
		}else if(v==btn_recode_popup){
			if(camera.getVideoState()==111){
				// Button background and indicator are chosen from deviceListHolder.isRecode as it
				// stands before Recode() is called.
				if(deviceListHolder.isRecode){
					deviceListHolder.isRecode=true;
					btn_recode_popup.setBackgroundResource(R.drawable.btn_recode_default);
					record_show_layout_popup.setVisibility(View.INVISIBLE);
				}else{				
					deviceListHolder.isRecode=false;
					btn_recode_popup.setBackgroundResource(R.drawable.btn_recode_click);
					record_show_layout_popup.setVisibility(View.VISIBLE);
				}
				deviceListHolder.Recode();
			}
		}else if(v==btn_audio_popup){
			// Clearing fromTalk lets audioCome show the success toast for a listen started from
			// this button.
			fromTalk=false;
			Audio();
			
		}
	}

	/**
	 * Same label toggle as the folder button click, but without the broadcast to the folder
	 * fragment.
	 */
	public void setEditModeule(){
		if(isChoose){
			isChoose=false;
			btn_folder_choose.setText(getResources().getString(R.string.cancel));
		}else{
			isChoose=true;
			btn_folder_choose.setText(getResources().getString(R.string.edit));
		}
	}
	/**
	 * Remembers the fragment so onClick and showContent can test its type, swaps it into the
	 * content frame and closes the menu.
	 */
	public void switchContent(Fragment fragment){
		currentFragment=fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();	
	}

	/**
	 * Besides closing the menu, scrolls the device list to its end when Constant.SCROLLBOTTOM is
	 * set and that list is the current fragment.
	 */
	@Override
	public void showContent() {
		getSlidingMenu().showContent();
		if(Constant.SCROLLBOTTOM){
			if(currentFragment instanceof FragmentDeviceListView){
				((FragmentDeviceListView) currentFragment).goToBottom();
			}
		}
	}
	/**
	 * Resets to edit mode so the next click switches the label to "cancel".
	 */
	public void showFolderChoose(){
		btn_folder_choose.setVisibility(View.VISIBLE);
		btn_folder_choose.setText(getResources().getString(R.string.edit));
		isChoose=true;
	}
	public void hideFolderChoose(){
		btn_folder_choose.setVisibility(View.INVISIBLE);
	}
	public void hideMainTitle(){
		include_main_title.setVisibility(View.GONE);
	}
	public void showMainTitle(){
		include_main_title.setVisibility(View.VISIBLE);
	}
	/**
	 * leftFrag is a LeftSlidingMenuFragment from initLeftRightSlidingMenu on, so these casts hold
	 * once onCreate has run.
	 */
	public void DeviceListSelected(){
		((LeftSlidingMenuFragment)leftFrag).showDeviceListView();
	}
	public void AddDeviceSelected(){
		((LeftSlidingMenuFragment)leftFrag).showAddDeviceView();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 sets the add-device flag; any other result leaves it unchanged.
		if(resultCode==10){
			Constant.ADD_NEW_DEVICE_SUCCESS=true;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared here and set in onUserLeaveHint, so onRestart asks for the password only after
		// the user left the app.
		Meltazo.userLeft=false;
		if (mPhotoFetcher != null) {
			mPhotoFetcher.setExitTasksEarly(false);
		}
		if (mHttpPhotoFetcher != null) {
			mHttpPhotoFetcher.setExitTasksEarly(false);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mPhotoFetcher != null) {
			mPhotoFetcher.setPauseWork(false);
			mPhotoFetcher.setExitTasksEarly(true);
			mPhotoFetcher.flushCache();
		}
		if (mHttpPhotoFetcher != null) {
			mHttpPhotoFetcher.setPauseWork(false);
			mHttpPhotoFetcher.setExitTasksEarly(true);
			mHttpPhotoFetcher.flushCache();
		}
	}
	/**
	 * Undoes onCreate: closes both caches, stops the screen observer, unregisters the receiver and
	 * releases both audio objects.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPhotoFetcher != null) {
			mPhotoFetcher.closeCache();
		}
		if (mHttpPhotoFetcher != null) {
			mHttpPhotoFetcher.closeCache();
		}
		
		if(mScreenObserver!=null){
			mScreenObserver.stopScreenStateUpdate();
		}
		
		unregisterReceiver(receiver);
		audioTrack.release();
		audioRecord.release();
	}
	
	/**
	 * Each call makes a new non-cancelable spinner and keeps it in mProgressDialog so onFinish can
	 * dismiss it.
	 */
	private void dialogShow(int message) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(message));
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.show();
	}
	
	/**
	 * Shows the waiting dialog, broadcasts "exit_close_broadcasts", then waits 1000 ms on a plain
	 * thread before onFinish begins the teardown.
	 */
	public void ExitApp(){
		dialogShow(R.string.waiting);
		
		Intent intent=new Intent();
		intent.setAction("exit_close_broadcasts");
		sendBroadcast(intent);
		
		new Thread(){
			@Override
			public void run() {
				try {
					sleep(1000);
					onFinish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Shuts down the thread pool and TorraVia first, then closes the camera sessions and the AV
	 * and IOTC layers in the background, and only after that dismisses the dialog and ends the
	 * process.
	 */
	private void onFinish(){
		ThreadPoolUtil.uninit();
		TorraViaNative.UnInit();
		
		new AsyncTask<Void, Void, Void>(){

			// Session teardown runs off the UI thread; a null or empty camera list goes straight
			// to deinitializing AV and IOTC.
			@Override
			protected Void doInBackground(Void... params) {
				
				if(currentFragment instanceof FragmentDeviceListView){
					currentFragment.onDestroyView();				
				}
				
				List<Camera> list=FileUtils.getCameraList();
				if(list!=null && list.size()>0){				
					for(Camera camera:list){
						LogUtil.i("iii", "exit clean");
						 // For each saved camera: stop the AV client, exit its channel, then close
						 // its IOTC session, before the global deinit calls below.
						 AVAPIs.avClientStop(camera.getAvChannel());
						 AVAPIs.avClientExit(camera.getSessionId(), camera.getAvChannel());
		                 IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
					}
				}
				AVAPIs.avDeInitialize();
		        IOTCAPIs.IOTC_DeInitialize();
		        return null;
			}
			
			@SuppressLint("NewApi")
			@Override
	        protected void onPostExecute(Void result) {
				// System.exit(0) after finish() ends the whole process, not only this activity.
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				
				MainActivity.this.finish();
				System.exit(0);
	            super.onPostExecute(result);
	        }
		
		}.execute();
		
	}
	/**
	 * Back is always consumed. With the overlay shown or the menu open it does nothing; otherwise
	 * a second press within 2000 ms exits, e.g. presses at 10000 and 11500 ms differ by 1500 and
	 * call ExitApp, while a gap of 2500 only shows the toast again and restarts the window.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(isShowPopup){
    			return true;
    		}
        	
        	if(leftSlidingMenu.isMenuShowing()){
        		return true;
        	}else{
        		long currentTime=System.currentTimeMillis();
        		if(currentTime-lastClickBack<=2000){
        			ExitApp();
        		}else{	
        			ToastUtil.showToast(R.string.click_back_again);
        			lastClickBack=currentTime;
        		}
        	}
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * Fires when the user leaves by choice, such as the home key; onResume clears the flag when
	 * the activity comes back.
	 */
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		Meltazo.userLeft=true;
	}
	protected void onRestart() {
		super.onRestart();
		System.out.println("---onrestart");
		// Same lock rule as screen-off: after the user left and with lock setting "1" or "2", the
		// setting becomes "2" and PassActivity opens.
		if(Meltazo.getInstance().userLeft && (CGF.getSaveData("PassONOFF").equals("1") || CGF.getSaveData("PassONOFF").equals("2"))){	
			  CGF.setSaveData("PassONOFF", "2");
			  Intent unlockIntent = new Intent(Meltazo.getInstance(), PassActivity.class);
			  Bundle bundle=new Bundle();
			  bundle.putString("ONOFF", "2");
			  unlockIntent.putExtras(bundle);
			  startActivity(unlockIntent);
		}
	}
	
	/*--------------------------
	 **************播放界面控件*************
	 --------------------------*/
	private Handler			handler;
	/**
	 * Receives every touch that onTouch handles, for both the talk button and the video surface.
	 */
	private GestureDetector gestureDetector;
	private long lastClickScreen;
	private DeviceListHolder deviceListHolder;
	private Camera camera;
	/**
	 * Set on talk-button press; a release under 500 ms resets it to 0, which makes the delayed
	 * talk thread give up.
	 */
	long press_time;
	long up_time;
	private SurfaceView surfaceView;
	public AudioTrack audioTrack;
	/**
	 * Read by audioCome: while true, the listen success toast is suppressed.
	 */
	public boolean fromTalk;
	
	public View ly_button_popup;
	private Button btn_play_popup;
	private Button btn_snap_popup;
	private Button btn_recode_popup;
	private Button btn_talk_popup;
	private Button btn_audio_popup;
	public View ly_loading_view_popup;
	public View ly_device_thumb_popup;
	public ImageView iv_device_thumb_popup;
	public View record_show_layout_popup;
	public ImageView iv_talk_middle_popup;
	public ImageView iv_loading_play_popup;//用于微光下等待的圆圈
	public ImageView iv_connect_load_popup;
	public ImageView iv_video_dot_popup;
	public ImageView logo_video_popup;
	public View lyBB_popup;
	private SurfaceView surface_popup;
	public boolean isOntouchUp;
	/**
	 * Whether the overlay's bottom control bar is visible, flipped by taps on the overlay surface.
	 */
	private boolean isShowBotton=false;
	public ImageView lv_back;
	
	private AudioRecord audioRecord;
	/**
	 * True from showPopup until closePopup; while true the back key does nothing and MyReceiver
	 * closes the overlay on screen events.
	 */
	private boolean isShowPopup=false;
	
	private MyReceiver receiver;
	/**
	 * Push-to-talk: only the talk button with video state 111 starts or stops talk; every event,
	 * from any view, then goes to the gesture detector.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v==btn_talk_popup && camera.getVideoState()==111){
			LogUtil.d("iii", "talk camera.getTalkState()  :   "+camera.getTalkState());
			LogUtil.d("iii", "talk touch event.getAction()  :   "+event.getAction());
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isOntouchUp=false;
				press_time=System.currentTimeMillis();
				// Talk starts after a 500 ms hold, checked on a background thread so the touch
				// handler returns at once.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						// Returns early when talk is already at state 110 or 112, or when
						// press_time was reset to 0 by an early release.
						if(camera.getTalkState()==110 || camera.getTalkState()==112){
							return;
						}
						
						if(press_time==0){
							return;
						}
	        			
						// Talk and listen are not kept on together: the audio button returns to
						// its idle look and playback stops if audio state is 111.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								LogUtil.d("iii", "talk Down Down  camera.getAudioState():   "+camera.getAudioState());
								btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_default);
								if(camera.getAudioState() ==111 &&  audioTrack!=null){
									audioTrack.stop();	
								}								
							}
						});
		        		
						// Only talk states -1 and 114 start a new talk; the state becomes 110
						// first, so later presses return early while talk is starting.
						if(camera.getTalkState()==-1 || camera.getTalkState()==114){
							
							camera.setTalkState(110);
							if (audioRecord != null) {	
								// Listening is torn down before capture starts: stop the audio
								// thread and stream, and clean the channel's audio buffer when the
								// stop succeeds.
								VideoView.getTnstance().stopAudioThread();
			      				boolean isStopSuccess=AV_Method.getTnstance().stopAudioStream(camera);
			      				if(isStopSuccess){
			      					if(camera!=null){
			      						int ret=AVAPIs.avClientCleanAudioBuf(camera.getAvChannel());
			      						LogUtil.d("iii", "   cleanAudioBuff -->  "+ret);
			      					}
			      				}
			      				
			      				 new AsyncTask<Void, Void, Boolean >() {
										@Override
										protected  Boolean  doInBackground(Void... params) {	
										    return VideoView.getTnstance().startLiveTalk(camera, audioRecord);
										}
										@Override
										protected  void  onPostExecute(Boolean isStart) {
											// A failed start sets talk state 114, which lets the
											// next press retry, shows a failure toast and resets
											// the talk button and middle icon.
											if(!isStart){
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														camera.setTalkState(114);
												        ToastUtil.showToast(R.string.operate_failed);
												        btn_talk_popup.setBackgroundResource(R.drawable.btn_talk_default);	
														iv_talk_middle_popup.setVisibility(View.INVISIBLE);
													}
												});
												
											}
										} 
			      			    }.execute();
		                  }
					  }
					}
				}).start();
				
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {
				// Example: press at 0 ms and release at 300 ms gives 300 < 500, so a "hold to
				// talk" toast shows and press_time becomes 0; the thread wakes at 500 ms, sees 0
				// and returns without talking.
				LogUtil.d("iii", "talk UP up up  up  up up up up   ");
				isOntouchUp=true;
				up_time=System.currentTimeMillis();
				iv_talk_middle_popup.setVisibility(View.INVISIBLE);
				if(btn_talk_popup!=null){
				   btn_talk_popup.setBackgroundResource(R.drawable.btn_talk_default);				  
				}
				
	            if(up_time-press_time<500){
	            	ToastUtil.showToast(R.string.talk_press);
	            	press_time=0;
	            	return false;
	            }
	            
	            // For holds of 500 ms or more, the release ends the talk session through the
	            // holder.
	            deviceListHolder.stopTalk();
			}
		}
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * Double tap is detected by hand: two downs within 250 ms, e.g. at 1000 and 1200 ms, call
	 * onDoubleClick and reset the time to 0 so a third quick down counts as a single click again.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		if(camera.getVideoState()==111){
			if(System.currentTimeMillis()-lastClickScreen<250){
				LogUtil.i("iii", "onDoubleClick");
				lastClickScreen=0;
				VideoView.getTnstance().onDoubleClick(e);
				return false;
			}
			VideoView.getTnstance().onClick(e);
			lastClickScreen=System.currentTimeMillis();	
		}
		
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * Drags go to VideoView only while video state is 111; its result decides whether the scroll
	 * is consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		if(camera.getVideoState()!=111)
			return false;
		if(VideoView.getTnstance().onDrag(e2))
			return true;
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {	return false; }
	
	/**
	 * Toggles listening. It does nothing unless video state is 111, and nothing while audio state
	 * is 110 or 112; states other than those handled in the switch also fall through with no
	 * action.
	 */
	public void Audio() {
		LogUtil.d("iii", "camera.getVideoState()  "+camera.getVideoState());
		if(camera.getVideoState()!=111){
			return;
		}
		if(camera.getAudioState()!=110 && camera.getAudioState()!=112){
			
			switch(camera.getAudioState()){
			// From -1 or 114, listening starts: state 110, playback begins, and the stream start
			// runs in the background.
			case 114:
			case -1:
				camera.setAudioState(110);
				audioTrack.play();
				new AsyncTask<Void, Void, Boolean >() {
					@Override
					protected  Boolean  doInBackground(Void... params) {			
						
					    VideoView.getTnstance().startCheckFirstAudio();
					    boolean  started=VideoView.getTnstance().startLiveAudio(camera, audioTrack);
					    // A failed start undoes everything: stop the audio thread, set state 114,
					    // stop playback and the stream, and show a failure toast in onPostExecute.
					    if(!started){
					    	VideoView.getTnstance().stopAudioThread();
					    	camera.setAudioState(114);
							audioTrack.stop();	
							AV_Method.getTnstance().stopAudioStream(camera);
							return false;
					    }
						return true;
					}
					@Override
					protected  void  onPostExecute(Boolean isStart) {
						if(!isStart){
							ToastUtil.showToast(R.string.operate_failed);
						}
					} 
			    }.execute();	
				
				break;
			// From 111 or 115, listening stops: state 112 and playback halts at once, then the
			// stream stops in the background.
			case 111:
			case 115:
				camera.setAudioState(112);
				if(audioTrack!=null)
				  audioTrack.stop();		
				 new AsyncTask<Void, Void, Boolean >() {
					@Override
					protected  Boolean  doInBackground(Void... params) {
						VideoView.getTnstance().stopAudioThread();
						boolean isStopSuccess=AV_Method.getTnstance().stopAudioStream(camera);
						// Success needs both a successful stream stop and a buffer clean that
						// returns 0; success sets state -1 and the idle icon, anything else sets
						// 115 with the active icon so the next tap retries the stop.
						if(isStopSuccess){
							if(camera!=null){
								int ret=AVAPIs.avClientCleanAudioBuf(camera.getAvChannel());
								LogUtil.d("iii", "   cleanAudioBuff -->  "+ret);
								if(ret==0){
									return true;
								}
							}
						}
						return false;
					}
					@Override
					protected  void  onPostExecute(Boolean isSuccess) {
						if(isSuccess){
							camera.setAudioState(-1);
							if(btn_audio_popup!=null){
							   btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_default);
							}
							
							
						}else{
							camera.setAudioState(115);
							ToastUtil.showToast(R.string.operate_failed);
							btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_click);
						}
					} 
			    }.execute();		
				break;	
			}

		}else{
			return ;
		}
	}
	
	/**
	 * Audio state becomes 111 on the calling thread, possibly before the posted UI update sets the
	 * active icon and, unless fromTalk, shows the success toast.
	 */
	public void audioCome(){		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_click);
				if(!fromTalk){
				   ToastUtil.showToast(R.string.operate_success);
				}
			}
		});
		camera.setAudioState(111);
	}
	
	/**
	 * Sets talk state 111, then on the UI thread shows the middle icon and starts its frame
	 * animation; start() is posted so it runs after the new drawable is attached.
	 */
	public void talkStartSuccess(){	
		LogUtil.d("iii", "talk start success:   ");
		camera.setTalkState(111);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				iv_talk_middle_popup.setVisibility(View.VISIBLE);
				iv_talk_middle_popup.setImageResource(com.demo.MeltaZo.R.anim.talk_anim);
				final AnimationDrawable animationDrawable=(AnimationDrawable) iv_talk_middle_popup.getDrawable();
				iv_talk_middle_popup.post(new Runnable() {					
					@Override
					public void run() {	
						LogUtil.d("iii", "talk anim start:   ");
						animationDrawable.start();
					}
				});			
			}
		});
	}
	
	public SurfaceView getSurfaceView(){
		return surface_popup;
	}
	
	/**
	 * Records the device id globally, then opens video on a new thread: with a live session and a
	 * started AV client, playback goes to VideoView.startPlayMedia and returns.
	 */
	public void playCamera(final Camera camera){
		
		Constant.CURRENT_DEVICE_ID=camera.getDeviceId();
		
		LogUtil.i("iii", "videoplay---222--->");
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				LogUtil.i("iii", "videoplay---222--yyyyyyyy->");
				
				if(IOTC_Method.getInstance().CheckSessionAlive(camera)){
					boolean isStart=AV_Method.getTnstance().initClientStart(camera);
					if(isStart){
						VideoView.getTnstance().startPlayMedia(deviceListHolder, camera);
						return;
					}else{
						// A failed start with the wrong-credentials code in the AV channel shows a
						// password toast; every failure path then sets video state -1.
						if(camera.getAvChannel()==AVAPIs.AV_ER_WRONG_VIEWACCorPWD){
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									ToastUtil.showToast(R.string.password_wrong);
								}
							});
						}
					}
				}
				camera.setVideoState(-1);
			}
		}).start();
	}
	
	/**
	 * The talk button uses a touch listener so onTouch sees both press and release; the other
	 * overlay views use click listeners.
	 */
	private void initLinster(){
		btn_play_popup.setOnClickListener(this);
		surface_popup.setOnClickListener(this);
		btn_snap_popup.setOnClickListener(this);
		btn_recode_popup.setOnClickListener(this);
		btn_talk_popup.setOnTouchListener(this);
		btn_audio_popup.setOnClickListener(this);
	}
	
	/**
	 * Looks up the overlay views that are laid out in activity_main together with the content
	 * frame.
	 */
	private void initPopupView() {
		surface_popup=(SurfaceView) findViewById(R.id.surface_1);
		lyBB_popup=findViewById(R.id.lyBB);
		ly_button_popup=findViewById(R.id.ly_button);
		ly_loading_view_popup=findViewById(R.id.ly_loading_view);
		record_show_layout_popup=findViewById(R.id.record_show_layout);
		btn_play_popup=(Button) findViewById(R.id.btn_play);
		iv_talk_middle_popup=(ImageView) findViewById(R.id.iv_talk_middle);
		iv_connect_load_popup=(ImageView) findViewById(R.id.iv_connect_load);
		logo_video_popup=(ImageView) findViewById(R.id.logo_video);
		ly_device_thumb_popup=findViewById(R.id.ly_device_thumb);
		iv_device_thumb_popup=(ImageView) findViewById(R.id.iv_device_thumb);
		iv_loading_play_popup=(ImageView) findViewById(R.id.iv_loading_play);
		iv_video_dot_popup=(ImageView) findViewById(R.id.iv_video_dot);
		btn_snap_popup=(Button) findViewById(R.id.btn_snap);
		btn_recode_popup=(Button) findViewById(R.id.btn_recode);
		btn_talk_popup=(Button) findViewById(R.id.btn_talk);
		btn_audio_popup=(Button) findViewById(R.id.btn_audio);
	}
	
	/**
	 * Reads the camera from Meltazo on every rotation. With video state 111, portrait closes the
	 * overlay and landscape opens it; otherwise the screen is locked to portrait.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		int orientation=getResources().getConfiguration().orientation;
		camera=Meltazo.getInstance().getCamera();
		if(camera!=null && camera.getVideoState()==111){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if(orientation==Configuration.ORIENTATION_PORTRAIT){
				closePopup();
			}else if(orientation==Configuration.ORIENTATION_LANDSCAPE){
				showPopup();
			}
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Places the logo at the top right and the record indicator under it. Example: screen width
	 * 1280 and width 1000 give a right margin of 1280 - 1000 + 100 = 380, and an indicator width
	 * of 1280 * 0.078125 = 100.
	 */
	public void setUI(int width){
		WindowManager wm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getHeight();
		int screenWidth=wm.getDefaultDisplay().getWidth();
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		lp.topMargin=10;
		int margin=screenWidth-width+100;
		lp.rightMargin=margin;
		logo_video_popup.setLayoutParams(lp);
		LayoutParams lp1=new LayoutParams((int)(screenWidth*0.078125f), LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, logo_video_popup.getId());
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		lp1.rightMargin=margin;
		record_show_layout_popup.setLayoutParams(lp1);
		// Restores the recording and audio button looks from the holder and camera state.
		if(deviceListHolder.isRecode){
			btn_recode_popup.setBackgroundResource(R.drawable.btn_recode_click);
			record_show_layout_popup.setVisibility(View.VISIBLE);
		}else{
			btn_recode_popup.setBackgroundResource(R.drawable.btn_recode_default);
			record_show_layout_popup.setVisibility(View.INVISIBLE);
		}
		if(camera.getAudioState()==111){
			btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_click);
		}
	}
	
	/**
	 * Switches to the overlay: disables menu swipes, takes the inline surface, handler and holder
	 * from Meltazo, hides the inline surface and content frame, and hands the overlay surface to
	 * VideoView.
	 */
	public void showPopup() {
		isShowPopup=true;
		lyBB_popup.setVisibility(View.VISIBLE);
		
		leftSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		surfaceView=Meltazo.getInstance().getSurfaceView();
		handler=Meltazo.getInstance().getHandler();
	    deviceListHolder=Meltazo.getInstance().getDeviceListHolder();	
		
		surfaceView.setVisibility(View.GONE);
	
		content_frame.setVisibility(View.GONE);
		surface_popup.setVisibility(View.VISIBLE);
		
		WindowManager wm=(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Constant.screenWidth is set from the display height and Constant.screenHeight from its
		// width, the reverse of what closePopup stores.
		Constant.screenWidth=wm.getDefaultDisplay().getHeight();
		Constant.screenHeight=wm.getDefaultDisplay().getWidth();
		
		VideoView.getTnstance().acrossScreen(this, surface_popup);	
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The overlay's audio button mirrors the current audio state: active look only at 111.
		if(camera.getAudioState()==111){
			btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_click);
		}else{
			btn_audio_popup.setBackgroundResource(R.drawable.btn_audio_default);
		}
	}
	/**
	 * Does nothing until showPopup has set surfaceView; otherwise reverses showPopup and moves the
	 * video back to the inline surface.
	 */
	public void closePopup() {
		if(surfaceView!=null){
			isShowPopup=false;
			lyBB_popup.setVisibility(View.GONE);
			
			leftSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			
			WindowManager wm=(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			int screenHeight=wm.getDefaultDisplay().getHeight();
			Constant.screenWidth=wm.getDefaultDisplay().getWidth();
			Constant.screenHeight=screenHeight;
			
			surface_popup.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
			content_frame.setVisibility(View.VISIBLE);
			VideoView.getTnstance().refreshPosition(surfaceView);		
			// The holder's own audio button is updated so the inline view shows the audio state
			// reached while in the overlay.
			if(camera.getAudioState()!=111){
				deviceListHolder.getBtn_Audio().setBackgroundResource(R.drawable.btn_audio_default);
			}else if(camera.getAudioState()==111){
				deviceListHolder.getBtn_Audio().setBackgroundResource(R.drawable.btn_audio_click);
			}	
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
	}
	/**
	 * Screen on, screen off, user present and system-dialog closing each lock portrait and close
	 * the overlay, but only while it is shown; the custom test action restores sensor rotation in
	 * every case.
	 */
	public class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(isShowPopup){
			if(Intent.ACTION_SCREEN_ON.equals(action)) {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				closePopup();
			}else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				closePopup();
			}else if(Intent.ACTION_USER_PRESENT.equals(action)) {
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				closePopup();
			}else if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				closePopup();
			}
			}
			
			if(action.equals("android.intent.action.test")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}
	}
}
