/*
 * Main device screen with a power toggle, a refresh button and a next-timing label. The toggle
 * updates the shared nextTimingSwitch and its own image, then sends the new on/off state through
 * Net behind a waiting dialog. Refresh sends a request for the switch and next-timing state.
 * Tapping the time label copies the next-timing fields into a Timing and opens EditTimingActivity.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.NextTimingSwitch;
import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.MeltazoDialog;

/**
 * 界面显示
 */
public class HostShowActivity extends BaseActivity {

	private ImageView showImageMenu;
	/**
	 * Public static so that code outside this class can update these views and nextTimingSwitch
	 * without holding the activity.
	 */
	public static ImageView showImageONOFF;
	public ImageView showImageFresh;
	public static TextView showTextWeek;
	public static TextView showTextkaiguan;
	public static TextView showTextTime;
	public LinearLayout showLinearadd;
	public static NextTimingSwitch nextTimingSwitch = new NextTimingSwitch();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_show_e5wifi);
		findViews();
		listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		showImageMenu = (ImageView) findViewById(R.id.showImageMenu);
		showTextWeek = (TextView) findViewById(R.id.showTextWeek);
		showImageONOFF = (ImageView) findViewById(R.id.showImageONOFF);
		showImageFresh = (ImageView) findViewById(R.id.showImageFresh);
		showTextkaiguan = (TextView) findViewById(R.id.showTextkaiguan);
		showTextTime = (TextView) findViewById(R.id.showTextTime);
	}

	/**
	 * 注册事件
	 */
	private void listener() {
		showImageMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开drawer
				MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);

			}
		});

		showImageONOFF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.kongjianNum = 1;
				// The new state is applied to nextTimingSwitch and to the button image before the
				// command is sent, so the screen already shows the requested state while the
				// dialog waits. Any value other than "1", including null, counts as off and sends
				// "1".
				if ("1".equals(nextTimingSwitch.getOnoff())) {
					// 关
					nextTimingSwitch.setOnoff("0");
					showImageONOFF
							.setBackgroundResource(R.drawable.btn_show_off);
					// 加载框
					MeltazoDialog.showUploading.show(CG.outTime,
							MainActivity.switchCallback);
					Net.getSend(SendData.getSwitch(CG.ID,
							CG.deviceID, "0"));

				} else {
					nextTimingSwitch.setOnoff("1");
					showImageONOFF.setBackgroundResource(R.drawable.btn_show_on);
					MeltazoDialog.showUploading.show(CG.outTime,
							MainActivity.switchCallback);
					Net.getSend(SendData.getSwitch(CG.ID,
							CG.deviceID, "1"));
				}

			}
		});

		showImageFresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.kongjianNum = 0;
				// This dialog is shown without a callback, unlike the toggle's, which passes
				// MainActivity.switchCallback.
				MeltazoDialog.showUploading.show(CG.outTime);

				Net.getSend(SendData.getSwitchAndNextTiming(CG.ID,
						CG.deviceID));
			}
		});

		// The label is enabled only when the next-timing on/off value is set and is not "0". This
		// is checked once, when listener runs from onCreate.
		if (nextTimingSwitch.getNextTimingOnoff() != null
				&& !nextTimingSwitch.getNextTimingOnoff().equals("0")) {
			showTextTime.setEnabled(true);
		} else {
			showTextTime.setEnabled(false);
		}
		showTextTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Timing is filled only from the next-timing fields. entryNum 2 is passed
				// along with it to EditTimingActivity.
				Timing timing = new Timing();

				timing.setNum(nextTimingSwitch.getNextNum());
				timing.setRepeat(nextTimingSwitch.getNextWeek());

				timing.setOnoff(nextTimingSwitch.getNextTimingOnoff());
				timing.setStateOnoff(nextTimingSwitch.getNextStateOnoff());

				timing.setTime(nextTimingSwitch.getNextTime());

				Intent intent = new Intent(HostShowActivity.this,
						EditTimingActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("Timing", timing);
				bundle.putInt("entryNum", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				// This screen is finished after starting the editor, so it is not left in the back
				// stack.
				finish();

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Calls super and only logs. The result is not handled here.
		System.out.println("-------->HostShowActivity");

	}

}
