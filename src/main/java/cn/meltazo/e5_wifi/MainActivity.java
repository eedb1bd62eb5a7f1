/*
 * Drawer-based host screen that switches among three fragments and turns device replies into UI
 * updates on other screens. onCreate stores the activity in a static field and installs the static
 * handler as Net.handler. It then shows the loading dialog and, when launched with SendLogin 2,
 * requests switch and timing state. Message 1 carries a reply string that is routed by
 * fixed-position codes to HostShowActivity or HostListActivity statics. Message 2 and the two
 * timeout callbacks undo an optimistic toggle. Every path through these edits the other screens'
 * static fields, so those screens must be set up first.
 */
package cn.meltazo.e5_wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.fragment.HostFragment;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.sqlite.PhotoTools;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import cn.meltazo.e5_wifi.util.MeltazoDialogCallback;
import cn.meltazo.e5_wifi.util.GShare;

/**
 * @Description 主fragment的菜单
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Static so the static handler can start LoginActivity and finish this screen; it is set in
	 * onCreate.
	 */
	private static Activity activity;
	private TextView text1,text2,text3,text6,text4;
	Fragment[] mFragments;
	public static DrawerLayout mDrawerLayout;
	private LinearLayout linear;
	/**
	 * Picks which toggle message 2 reverts: 1 is the HostShowActivity switch, 2 is the list row at
	 * HostListActivity.numSlip, and any other value reverts nothing. onClick resets it to 0.
	 */
	public static int kongjianNum=0;
	public static Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The reply must be at least 9 characters to read the first code, and at least 33
				// to reach the function-code check below; shorter strings throw
				// StringIndexOutOfBoundsException.
				String data=(String) msg.obj;
				String code=data.substring(5,9);//命令回复
				if (code.equals("0001")) {//设备配置
					// After a successful reply to code 0001, the state request is sent and the
					// method returns without closing the loading dialog, so it stays open until
					// that reply arrives.
					if (AcceptData.getLogin(data)==true) {
						Net.getSend(SendData.getSwitchAndNextTiming(CG.ID,CG.deviceID));
					}else {
						MeltazoDialog.showUploading.close();
						MeltazoDialog.showMessageDialog(R.string.peizhishibaiqingchongxinpeizhi);
					}
					return;
				}
				// Every reply other than code 0001 closes the loading dialog here, before any
				// branching.
				MeltazoDialog.showUploading.close();

				if (code.equals("0005")) {//删除设备
					if(AcceptData.getDeleteDevice(data)==true){
						// The network is closed and the stored device ID and saved photos are
						// cleared before returning to LoginActivity.
						Net.getColse();
						GShare.getClearDeviceID(activity); 
						PhotoTools.getDeleteAll();
						Intent intent=new Intent(activity,LoginActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}else{
						MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
					}
					return;
				}
				code=data.substring(29,33);//哪种功能码
				if ("0224".equals(code)) {// 解析状态，定时，下一状态
					AcceptData.getNextStateTiming(data,HostShowActivity.nextTimingSwitch);
					if (HostShowActivity.nextTimingSwitch.getOnoff().equals("1")) {
						HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_on);
					} else {
						HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_off);
					}
					// The first four characters of the next time become HH:MM, e.g. "0830" becomes
					// "08:30"; a value shorter than four characters throws.
					HostShowActivity.showTextTime.setText(HostShowActivity.nextTimingSwitch.getNextTime().subSequence(0, 2) + ":"+ HostShowActivity.nextTimingSwitch.getNextTime().subSequence(2, 4));
					if (HostShowActivity.nextTimingSwitch.getNextStateOnoff().equals("F")) {
						HostShowActivity.showTextkaiguan.setText(R.string.guanbi);
					} else if (HostShowActivity.nextTimingSwitch.getNextStateOnoff().equals("N")) {
						HostShowActivity.showTextkaiguan.setText(R.string.kaiqi);
					} else {
						HostShowActivity.showTextkaiguan.setText("");
					}
					HostShowActivity.showTextWeek.setText(CGF.getNextWeek(HostShowActivity.nextTimingSwitch.getNextZhouji()));
					// Time text is disabled when the next-timing flag is null or "0"; the null
					// check comes first so equals is never called on null.
					if (HostShowActivity.nextTimingSwitch.getNextTimingOnoff() == null|| HostShowActivity.nextTimingSwitch.getNextTimingOnoff().equals("0")) {
						HostShowActivity.showTextTime.setEnabled(false);
					} else {
						HostShowActivity.showTextTime.setEnabled(true);
					}
				} else if ("0210".equals(code)) {//开关状态
					// A false result means the device rejected the switch, so the local on/off
					// value and its image are flipped back.
					if (AcceptData.getSwitch(data) == false) {
						if (HostShowActivity.nextTimingSwitch.getOnoff().equals("1")) {
							HostShowActivity.nextTimingSwitch.setOnoff("0");
							HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_off);
						} else {
							HostShowActivity.nextTimingSwitch.setOnoff("1");
							HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_on);
						}
					}
				} else if ("0222".equals(code)) {//分控列表
					AcceptData.getChildSelectData(data,HostListActivity.listChild);
					// Rows are matched by index, so HostListActivity.list must hold at least as
					// many entries as listChild, or get(i) throws.
					for (int i = 0; i < HostListActivity.listChild.size(); i++) {
						if(HostListActivity.listChild.get(i).getOnoff().equals("1")){
							HostListActivity.list.get(i).slip.setCheck(true);
						}else{
							HostListActivity.list.get(i).slip.setCheck(false);
						}
						if(HostListActivity.listChild.get(i).getOnLine().equals("1")){
							HostListActivity.list.get(i).itemChildLinearVisible.setVisibility(View.GONE);
						}else{
							HostListActivity.list.get(i).itemChildLinearVisible.setVisibility(View.VISIBLE);
							// swallow clicks on the offline overlay
							HostListActivity.list.get(i).itemChildLinearVisible.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						}
					}
				} else if ("0213".equals(code)) {//接收子设备开关数据
					// On failure the list row at numSlip is flipped back and an error dialog is
					// shown.
					if (!AcceptData.getChildDevice(data)) {
						if(HostListActivity.list.get(HostListActivity.numSlip).slip.getCheck()){
							HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(false);
						}else{
							HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(true);
						}
						MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
					}
				}
				break;
			// msg.obj must be a String, because it is shown as the dialog text after the revert.
			case 2:
				if(kongjianNum==1){
					if (HostShowActivity.nextTimingSwitch.getOnoff().equals("1")) {
						HostShowActivity.nextTimingSwitch.setOnoff("0");
						HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_off);
					} else {
						HostShowActivity.nextTimingSwitch.setOnoff("1");
						HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_on);
					}
				}else if(kongjianNum==2){
					if(HostListActivity.list.get(HostListActivity.numSlip).slip.getCheck()){
						HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(false);
					}else{
						HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(true);
					}
				}
				MeltazoDialog.showUploading.close();
				MeltazoDialog.showMessageDialog((String)msg.obj);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * On timeout, flips the main switch's on/off value and image, the same revert as message 2
	 * with kongjianNum 1.
	 */
	public static MeltazoDialogCallback switchCallback=new MeltazoDialogCallback() {

		@Override
		public void timeOut() {
			if (HostShowActivity.nextTimingSwitch.getOnoff().equals("1")) {
				HostShowActivity.nextTimingSwitch.setOnoff("0");
				HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_off);
			} else {
				HostShowActivity.nextTimingSwitch.setOnoff("1");
				HostShowActivity.showImageONOFF.setBackgroundResource(R.drawable.btn_show_on);
			}
		}
	};
	/**
	 * On timeout, flips the list switch at HostListActivity.numSlip, the same revert as message 2
	 * with kongjianNum 2.
	 */
	public static MeltazoDialogCallback childSwitchCallback=new MeltazoDialogCallback() {

		@Override
		public void timeOut() {
			if(HostListActivity.list.get(HostListActivity.numSlip).slip.getCheck()){
				HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(false);
			}else{
				HostListActivity.list.get(HostListActivity.numSlip).slip.setCheck(true);
			}
		}
	};
	/**
	 * num indexes mFragments, so it must be 0 to 2. SendLogin 2 makes onCreate send the state
	 * request.
	 */
	int num=0,SendLogin=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_e5wifi);
		activity=this;
		Net.handler=handle;
		findViews();
		mFragments = new Fragment[3];
		mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragmentHost);
		mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragmentTiming);
		mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragmentMore);
		// With no extras both values stay 0. Without a "num" extra num falls back to 0, and getInt
		// gives SendLogin 0 when that key is absent.
		if(getIntent().getExtras()==null){
			num=0;SendLogin=0;
		}else{
			num=getIntent().getExtras().getInt("num",0);
			SendLogin=getIntent().getExtras().getInt("SendLogin");
		}
		// Hiding all three fragments and then showing one leaves exactly one visible; the same
		// pattern is used in onClick.
		getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[num]).commit();
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text6.setOnClickListener(this);
		text4.setOnClickListener(this);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
				Log.d("DrawerDebug", "onDrawerStateChanged arg0 = " + arg0);
			}
			@Override
			public void onDrawerSlide(View arg0, float arg1) {
				Log.d("DrawerDebug", "onDrawerSlide arg1 = " + arg1);
			}
			@Override
			public void onDrawerOpened(View arg0) {
				Log.d("DrawerDebug", "onDrawerOpened");
			}
			@Override
			public void onDrawerClosed(View arg0) {
				Log.d("DrawerDebug", "onDrawerClosed");
			}
		});
		// The loading dialog opens even when no request is sent, so it then stays until CG.outTime
		// expires.
		MeltazoDialog.showUploading.show(CG.outTime);
		if(SendLogin==2){
			Net.getSend(SendData.getSwitchAndNextTiming(CG.ID,CG.deviceID));
		}
	}
	private void findViews(){
		text1=(TextView) findViewById(R.id.text1);
		text2=(TextView) findViewById(R.id.text2);
		text3=(TextView) findViewById(R.id.text3);
		text6=(TextView) findViewById(R.id.text6);
		text4=(TextView) findViewById(R.id.text4);
		linear=(LinearLayout) findViewById(R.id.linear);
		// Setting an empty listener makes the panel clickable, so taps on it are consumed and
		// never reach views underneath.
		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.text1){
			kongjianNum=0;
			mDrawerLayout.closeDrawers();
			getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[0]).commit();
			// The handler is installed again because returning to the host view relies on this
			// handler receiving the reply.
			Net.handler=handle;
			// The pager goes back to page 0 before the state request, and the 0224 reply then
			// updates HostShowActivity.
			HostFragment.pager.setCurrentItem(0);
			MeltazoDialog.showUploading.show(CG.outTime);
			Net.getSend(SendData.getSwitchAndNextTiming(CG.ID,CG.deviceID));
		}else if(v.getId()==R.id.text2){
			mDrawerLayout.closeDrawers();
			getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[1]).commit();
		}else if(v.getId()==R.id.text3){
			mDrawerLayout.closeDrawers();
			getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).show(mFragments[2]).commit();
		}else if(v.getId()==R.id.text6){
			// Only a positive answer sends the delete request; the reply is handled by the code
			// 0005 branch, which signs out.
			new AlertDialog.Builder(this)
			.setTitle(R.string.tishi)
			.setMessage(R.string.quedingchongxinpeizhiwangluoma)
			.setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MeltazoDialog.showUploading.show(CG.outTime);
					Net.getSend(SendData.getDeleteDevice(CG.ID,CG.deviceID));
				}
			})
			.setNegativeButton(R.string.quxiao, null).setCancelable(true).show();
		}else if(v.getId()==R.id.text4){
			finish();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("-------->MainActivity");
		// Results are forwarded to HostListActivity.setResult before the superclass sees them.
		HostListActivity.setResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	public static void result(int requestCode, int resultCode, Intent data) {
		// Callers must assign inter before this is called; a null inter throws
		// NullPointerException.
		inter.result(requestCode, resultCode, data);
	}
	static InterResult inter;
	public interface InterResult {
		public void result(int requestCode, int resultCode, Intent data);
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if ((keyCode == KeyEvent.KEYCODE_BACK)) { 
			// Back closes the network connection and finishes this screen.
			Net.getColse();
			finish();
		}
		// Back returns true and skips super, so the default back handling never runs; other keys
		// are passed to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
