/*
 * Drives an app's left slide-out menu with five entries: device list, my files, add device, more
 * and logout. A tap marks one entry as current by selecting its container, turning its text white
 * and swapping in its "click" icon, while the other four get default text and icons. It then asks
 * MainActivity to swap the content fragment or show the content. Static Constant flags
 * (contentPage, SCROLLBOTTOM) record which page is shown and are shared with other code. Logout
 * shows a progress dialog, sends a broadcast, and after a delay closes every camera connection,
 * shuts down the native libraries and ends the process. A leftward swipe over the menu returns to
 * the content.
 */
package com.meltazo.ip116.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorraVia.TorraViaNative;
import com.meltazo.ip116.BaseFragment;
import com.meltazo.ip116.R;
import com.meltazo.ip116.activity.MainActivity;
import com.meltazo.ip116.bean.Camera;
import com.meltazo.ip116.utils.Constant;
import com.meltazo.ip116.utils.FileUtils;
import com.meltazo.ip116.utils.LogUtil;
import com.meltazo.ip116.utils.ThreadPoolUtil;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.List;

public class LeftSlidingMenuFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener{
	
	//设备列表布局容器
	private View in_devicelist;
	//我的文件容器
	private View in_myfolder;
	//添加设备布局容器
	private View in_add_device;
	//更多布局容器
	private View in_more;
	//退出布局容器
	private View in_logout;
	//设备列表图标
	private ImageView iv_left_devicelist;
	//设备列表文字
	private TextView toolbox_devicelist;
	//添加设备图标
	private ImageView iv_left_add_device;
	//添加设备文字
	private TextView toolbox_add_device;
	//设备文件图标
	private ImageView iv_left_myfolder;
	//综合设置图标
	private ImageView iv_left_more;
	//设备文件文字
	private TextView toolbox_myfolder;
	//综合设置文字
	private TextView toolbox_more;
	//退出图标
	private ImageView iv_left_exit;
	//退出文字
	private TextView toolbox_exit;
	/**
	 * Root area of the menu layout that receives touches, so a swipe anywhere on the menu goes to
	 * onTouch.
	 */
	private View all_view;
	
	/**
	 * Raw screen X where the last touch went down, kept between the DOWN and UP events of one
	 * gesture.
	 */
	private float scroolXStart;
	
	/**
	 * Raw screen X of the current DOWN or UP event, compared against scroolXStart.
	 */
	private float scroolXEnd;
	
	/**
	 * Wait dialog shown during logout; ExitIP116 dismisses it once teardown finishes.
	 */
	ProgressDialog mProgressDialog;
	
	/***
	 * fragment Container each function control
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must contain every id looked up below; a missing one would leave a null field
		// and crash on the first setSelected or setTextColor call.
		View view = inflater.inflate(R.layout.main_left_fragment, container, false);
		//加载设备列表
		in_devicelist = view.findViewById(R.id.in_devicelist);
		// Gets only the touch listener, not a click listener, so taps on its blank area do not
		// change the page.
		all_view = view.findViewById(R.id.all_view);
		toolbox_devicelist = (TextView) view.findViewById(R.id.toolbox_devicelist);
		iv_left_devicelist = (ImageView) view.findViewById(R.id.iv_left_devicelist);		
		in_devicelist.setOnClickListener(this);
		
		//加载我的文件管理
		in_myfolder = view.findViewById(R.id.in_myfolder);
		toolbox_myfolder = (TextView) view.findViewById(R.id.toolbox_myfolder);
		iv_left_myfolder = (ImageView) view.findViewById(R.id.iv_left_myfolder);
		in_myfolder.setOnClickListener(this);
		
		//加载添加设备
		in_add_device = view.findViewById(R.id.in_add_device);
		toolbox_add_device = (TextView) view.findViewById(R.id.toolbox_add_device);
		iv_left_add_device = (ImageView) view.findViewById(R.id.iv_left_add_device);
		in_add_device.setOnClickListener(this);
		
		//加载更多
		in_more = view.findViewById(R.id.in_more);
		toolbox_more = (TextView) view.findViewById(R.id.toolbox_more);
		iv_left_more = (ImageView) view.findViewById(R.id.iv_left_more);
		in_more.setOnClickListener(this);
		
		//加载退出
		in_logout = view.findViewById(R.id.in_logout);
		toolbox_exit = (TextView) view.findViewById(R.id.toolbox_exit);
		iv_left_exit = (ImageView) view.findViewById(R.id.iv_left_exit);
		in_logout.setOnClickListener(this);
		//设备列表页面
		if (in_devicelist != null) {
			in_devicelist.setSelected(true);
		}
		// Uses the onTouch below, which consumes DOWN and UP and passes every other action on.
		all_view.setOnTouchListener(this);
		
		return view;
	}
	
	/**
	 * 监听左菜单项的点击事件
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		((MainActivity)getActivity()).hideFolderChoose();
		// 0 means a new fragment should replace the content; add device sets it to 1 when the
		// device list is already showing, so nothing is swapped.
		int isFragment = 0;
		BaseFragment fragmentContent = null;
		// Reset on every tap; only the add device branch sets it back to true.
		Constant.SCROLLBOTTOM = false;
		if (v == in_devicelist) {//设备列表
			isFragment = 0;
			Constant.contentPage = 0;
			((MainActivity)getActivity()).hideMainTitle();
			fragmentContent = new FragmentDeviceListView();
			this.showDeviceListView();
		}else if (v == in_add_device) {//添加设备
			Constant.SCROLLBOTTOM = true;
			((MainActivity)getActivity()).hideMainTitle();
			// contentPage is 0 only after the device list was chosen. From any other page (-1), a
			// fresh device list fragment is loaded; when it is already shown, the content is just
			// revealed.
			if(Constant.contentPage != 0){
				isFragment = 0;
				fragmentContent = new FragmentDeviceListView();
			}else{
				isFragment = 1;
				((MainActivity)getActivity()).showContent();
			}
			
			// The highlight is set here directly, with the same effect as showAddDeviceView.
			in_add_device.setSelected(true);
			in_myfolder.setSelected(false);
			in_devicelist.setSelected(false);
			in_more.setSelected(false);
			in_logout.setSelected(false);
			toolbox_devicelist.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_myfolder.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_add_device.setTextColor(getResources().getColor(R.color.white));
			toolbox_more.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_exit.setTextColor(getResources().getColor(R.color.left_text_default));
			iv_left_devicelist.setImageResource(R.drawable.left_devicelist_default);
			iv_left_myfolder.setImageResource(R.drawable.left_myfolder_default);
			iv_left_add_device.setImageResource(R.drawable.left_adddevice_click);
			iv_left_more.setImageResource(R.drawable.left_more_default);
			iv_left_exit.setImageResource(R.drawable.left_logout_default);
		}else if (v == in_myfolder) {//加载我的文件
			// -1 marks a page other than the device list, so a later add device tap reloads the
			// list.
			Constant.contentPage = -1;
			isFragment = 0;
			((MainActivity)getActivity()).showFolderChoose();
			((MainActivity)getActivity()).showMainTitle();
			fragmentContent = new FragmentMyFolder();
			in_myfolder.setSelected(true);
			in_devicelist.setSelected(false);
			in_add_device.setSelected(false);
			in_more.setSelected(false);
			in_logout.setSelected(false);
			toolbox_devicelist.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_myfolder.setTextColor(getResources().getColor(R.color.white));
			toolbox_add_device.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_more.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_exit.setTextColor(getResources().getColor(R.color.left_text_default));
			iv_left_devicelist.setImageResource(R.drawable.left_devicelist_default);
			iv_left_myfolder.setImageResource(R.drawable.left_myfolder_click);
			iv_left_add_device.setImageResource(R.drawable.left_adddevice_default);
			iv_left_more.setImageResource(R.drawable.left_more_default);
			iv_left_exit.setImageResource(R.drawable.left_logout_default);
		}else if (v == in_more) {//加载更多
			
			// The more page counts as a non-device-list page too.
			Constant.contentPage = -1;
			isFragment = 0;
			fragmentContent = new FragmentMore();
			((MainActivity)getActivity()).showMainTitle();
			in_more.setSelected(true);
			in_add_device.setSelected(false);
			in_myfolder.setSelected(false);
			in_devicelist.setSelected(false);
			in_logout.setSelected(false);
			toolbox_devicelist.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_myfolder.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_add_device.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_more.setTextColor(getResources().getColor(R.color.white));
			toolbox_exit.setTextColor(getResources().getColor(R.color.left_text_default));
			iv_left_devicelist.setImageResource(R.drawable.left_devicelist_default);
			iv_left_myfolder.setImageResource(R.drawable.left_myfolder_default);
			iv_left_add_device.setImageResource(R.drawable.left_adddevice_default);
			iv_left_more.setImageResource(R.drawable.left_more_click);
			iv_left_exit.setImageResource(R.drawable.left_logout_default);
			
		}else if (v == in_logout) {
			// Logout sets no content fragment, so the final check never switches pages for it.
			Constant.contentPage = -1;
			isFragment = 0;
			in_logout.setSelected(true);
			in_more.setSelected(false);
			in_add_device.setSelected(false);
			in_myfolder.setSelected(false);
			in_devicelist.setSelected(false);
			
			toolbox_devicelist.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_myfolder.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_add_device.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_more.setTextColor(getResources().getColor(R.color.left_text_default));
			toolbox_exit.setTextColor(getResources().getColor(R.color.white));
			iv_left_devicelist.setImageResource(R.drawable.left_devicelist_default);
			iv_left_myfolder.setImageResource(R.drawable.left_myfolder_default);
			iv_left_add_device.setImageResource(R.drawable.left_adddevice_default);
			iv_left_more.setImageResource(R.drawable.left_more_default);
			iv_left_exit.setImageResource(R.drawable.left_logout_click);
			// The dialog cannot be cancelled, which blocks input for the 1.5 second wait and the
			// teardown that follows.
			this.dialogShow(context, R.string.waiting);
			// Broadcasts the exit action to any receivers in the app before the camera connections
			// are closed.
			Intent intent = new Intent();
			intent.setAction("exit_close_broadcasts");
			context.sendBroadcast(intent);
			// Sleeps 1500 ms off the UI thread, then runs ExitIP116 on the UI thread, because
			// AsyncTask.execute is called there.
			new Thread(){
				public void run() {
					try {
						sleep(1500);
						context.runOnUiThread(new Runnable() {
							public void run() {
								ExitIP116();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		// Swaps the page only when a fragment was built and no in-place reveal was chosen.
		if (fragmentContent != null && isFragment == 0) {
			this.switchFragment(fragmentContent);
		}
	}
	
	/**
	 * Builds a new indeterminate dialog with the given string resource and overwrites
	 * mProgressDialog each time.
	 */
	private void dialogShow(Context parent, int strId) {
		mProgressDialog = new ProgressDialog(parent);
		mProgressDialog.setMessage(getResources().getString(strId));
		mProgressDialog.setCancelable(false);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.show();
	}
	
	/**
	 * Stops the thread pool and the native layer on the UI thread, then does the camera teardown
	 * in the background. onPostExecute dismisses the dialog, finishes the activity and calls
	 * System.exit(0).
	 */
	private void ExitIP116(){
		ThreadPoolUtil.uninit();
		TorraViaNative.UnInit();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Works on the camera list returned by FileUtils; a null or empty list skips
				// straight to the global deinitialization.
				List<Camera> camerasList = FileUtils.getCameraList();
				if(camerasList != null && camerasList.size()>0){
					for(Camera camera : camerasList){
						LogUtil.i("iii", "exit clean");
						// A channel or session id of 0 or below counts as not open. Each one is
						// closed once and reset to -1, so another pass over the same objects skips
						// them. For example, a channel of 2 on session 5 gets avClientExit(5, 2)
						// and then the session close.
						if(camera.getAvChannel()>0){
							AVAPIs.avClientExit(camera.getSessionId(), camera.getAvChannel());
							camera.setAvChannel(-1);
						}
						// The AV channel is closed first because avClientExit takes the session
						// id, which must still be open.
						if(camera.getSessionId()>0){
							IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
							camera.setSessionId(-1);
						}
					}
				}
				// Global deinitialization runs after all per-camera closes: AV first, then IOTC.
				AVAPIs.avDeInitialize();
				IOTCAPIs.IOTC_DeInitialize();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Null check covers reaching this without dialogShow having run.
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				// Finishes the activity before System.exit ends the process, which cuts off any
				// work still queued.
				context.finish();
				System.exit(0);
				super.onPostExecute(result);
			}
		}.execute();
	}
	
	/**
	 * Highlights the device list entry and dims the other four. onClick calls it, and it is public
	 * so other code can sync the menu when the device list is shown.
	 */
	public void showDeviceListView(){
		toolbox_devicelist.setTextColor(getResources().getColor(R.color.white));
		toolbox_myfolder.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_add_device.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_more.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_exit.setTextColor(getResources().getColor(R.color.left_text_default));
		iv_left_devicelist.setImageResource(R.drawable.left_devicelist_click);
		iv_left_myfolder.setImageResource(R.drawable.left_myfolder_default);
		iv_left_add_device.setImageResource(R.drawable.left_adddevice_default);
		iv_left_more.setImageResource(R.drawable.left_more_default);
		iv_left_exit.setImageResource(R.drawable.left_logout_default);
		in_devicelist.setSelected(true);
		in_myfolder.setSelected(false);
		in_add_device.setSelected(false);
		in_more.setSelected(false);
		in_logout.setSelected(false);
	}
	
	/**
	 * Same highlight pattern with add device as the current entry; it sets no Constant flags and
	 * switches no content.
	 */
	public void showAddDeviceView(){
		in_add_device.setSelected(true);
		in_myfolder.setSelected(false);
		in_devicelist.setSelected(false);
		in_more.setSelected(false);
		in_logout.setSelected(false);
		toolbox_devicelist.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_myfolder.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_add_device.setTextColor(getResources().getColor(R.color.white));
		toolbox_more.setTextColor(getResources().getColor(R.color.left_text_default));
		toolbox_exit.setTextColor(getResources().getColor(R.color.left_text_default));
		iv_left_devicelist.setImageResource(R.drawable.left_devicelist_default);
		iv_left_myfolder.setImageResource(R.drawable.left_myfolder_default);
		iv_left_add_device.setImageResource(R.drawable.left_adddevice_click);
		iv_left_more.setImageResource(R.drawable.left_more_default);
		iv_left_exit.setImageResource(R.drawable.left_logout_default);
	}
	
	/**
	 * Shows a confirm dialog built from the delete-dialog layout: the left button is OK, the right
	 * button is Cancel and only dismisses.
	 */
	private void logoutMethod(){
		final Dialog dialog = new Dialog(context,R.style.myDialog);
		dialog.setContentView(R.layout.delete_dialog_alert);
		dialog.show();
		
		TextView result = (TextView) dialog.findViewById(R.id.tv_result);
		Button left_button = (Button) dialog.findViewById(R.id.btn_left_button);
		Button right_button = (Button) dialog.findViewById(R.id.btn_right_button);

		result.setText(getResources().getString(R.string.logout_sure));
		left_button.setText(getResources().getString(R.string.ok));
		right_button.setText(getResources().getString(R.string.cancel));
		right_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				
			}
		});
		left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK stops the thread pool and the native layer at once, then runs the camera
				// shutdown and process exit on a plain thread.
				ThreadPoolUtil.uninit();
				TorraViaNative.UnInit();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Unlike ExitIP116, every camera's channel and session is closed without
						// checking the stored ids.
						List<Camera> list = FileUtils.getCameraList();
				        if(list != null && list.size() > 0) {
				            for (Camera camera : list) {
				                AVAPIs.avClientExit(camera.getSessionId(), camera.getAvChannel());
				                IOTCAPIs.IOTC_Session_Close(camera.getSessionId());
				            }
				        }
				        AVAPIs.avDeInitialize();
				        IOTCAPIs.IOTC_DeInitialize();
				        context.finish();
				        System.exit(0);
					}
				}).start();
				
			}
		});
	}
	
	/**
	 * 切换fragment
	 * @param fragment
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	public void switchFragment(Fragment fragment){
		// getActivity is null while the fragment is detached; returning early avoids a cast
		// failure and a lost swap.
		if(getActivity() == null){
			return;			
		}
		MainActivity mainActivity = (MainActivity)getActivity();
		mainActivity.switchContent(fragment);
	}

	/**
	 * swipe left on the menu to return to the content
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only DOWN and UP are consumed. Moves and other actions return false, so child views
		// still get them.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroolXStart = event.getRawX();              //get the action coordinate
			break;
			
		case MotionEvent.ACTION_UP:
			break;

		default:
			return false;   
		}
		// On DOWN this equals scroolXStart, so the difference is 0 and nothing happens. On UP it
		// measures the whole gesture.
		scroolXEnd = event.getRawX(); 
		// A leftward travel above 200 px shows the content. For example, down at 600 and up at 350
		// gives 250, so the content is shown; up at 450 gives 150 and is ignored.
		if (scroolXStart - scroolXEnd > 200) {		//difference of the coordinate is bigger than 200
			Constant.SCROLLBOTTOM = false;
			((MainActivity)getActivity()).showContent();
		}
		
		return true;
	}
}
