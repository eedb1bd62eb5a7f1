/*
 * Edits one timer entry received as a Serializable Timing extra. The four-character time goes into
 * the hour and minute wheels, the seven-character repeat string into seven toggle buttons, and the
 * on/off state into two highlighted images. The user's choices are kept in hour, min, boolArray
 * and boolChoose. Saving writes them back into the Timing, shows the uploading dialog and sends a
 * time-set request through Net. The Handler answers a 0215 reply by sending the timing and a 0214
 * reply by closing the dialog and returning to MainActivity with extras chosen by entryNum.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltazo.e5_wifi.data.AcceptData;
import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.entity.Timing;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.CGF;
import cn.meltazo.e5_wifi.util.MeltazoDialog;
import com.demo.MeltaZo.ArrayWheelAdapter;
import com.demo.MeltaZo.OnWheelChangedListener;
import com.demo.MeltaZo.WheelView;

public class EditTimingActivity extends BaseActivity {

	private ImageView titleImageBack, edittimingImageOn, edittimingImageOff;
	private TextView titleTextTitle, titleTextSave;
	private Button edittimingBtn1, edittimingBtn2, edittimingBtn3,
			edittimingBtn4, edittimingBtn5, edittimingBtn6, edittimingBtn7;
	private WheelView timeHourWheel, timeMinuteWheel;
	private Timing timing;
	/**
	 * One flag per repeat day: index i matches edittimingBtn(i+1) and character i of the repeat
	 * string. init fills it and save serialises it back.
	 */
	boolean[] boolArray = new boolean[7];
	/**
	 * Two-digit hour text, seeded from the Timing and then replaced by the wheel listener; on save
	 * it is joined with min, e.g. "07" + "30" gives "0730".
	 */
	private String hour = "00";
	private String min = "00";
	/**
	 * True when the on image is selected; save maps true to state "N" and false to "F".
	 */
	boolean boolChoose = true;
	/**
	 * Entry code from the extras. 1 and 2 choose which MainActivity extras are sent back; any
	 * other value, including the 0 default when the extra is missing, leaves this screen open on
	 * back and on a successful save.
	 */
	private int entryNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittiming_e5wifi);
		// Points Net's static handler at this activity's handler, where the replies of the save
		// flow are handled; this must happen before the first send.
		Net.handler = handler;
		// getExtras() must be non-null. The time is expected as HHMM, so "0730" yields hour "07"
		// and min "30"; these are set before findViews, which needs them to position the wheels.
		timing = (Timing) getIntent().getExtras().getSerializable("Timing");
		entryNum = getIntent().getExtras().getInt("entryNum");
		hour = timing.getTime().substring(0, 2);
		min = timing.getTime().substring(2, 4);
		findViews();
		listener();
		init();
	}

	/**
	 * Character i of the repeat string being "1" sets boolArray[i], so "1010000" selects buttons 1
	 * and 3; a string shorter than seven characters makes substring throw. Only a state of exactly
	 * "N" highlights the on image, and each button's background then mirrors its flag.
	 */
	private void init() {
		for (int i = 0; i < 7; i++) {
			if (timing.getRepeat().substring(i, i + 1).equals("1")) {
				boolArray[i] = true;
			} else {
				boolArray[i] = false;
			}
		}
		if (timing.getStateOnoff().equals("N")) {
			boolChoose = true;
			edittimingImageOn.setBackgroundColor(getResources().getColor(
					R.color.cengse));
			edittimingImageOn.setImageResource(R.drawable.icon_on_choose);
			edittimingImageOff.setBackgroundColor(getResources().getColor(
					R.color.write));
			edittimingImageOff.setImageResource(R.drawable.icon_off_default);
		} else {
			boolChoose = false;
			edittimingImageOn.setBackgroundColor(getResources().getColor(
					R.color.write));
			edittimingImageOn.setImageResource(R.drawable.icon_on_default);
			edittimingImageOff.setBackgroundColor(getResources().getColor(
					R.color.cengse));
			edittimingImageOff.setImageResource(R.drawable.icon_off_choose);
		}
		if (boolArray[0]) {
			edittimingBtn1.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn1.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[1]) {
			edittimingBtn2.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn2.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[2]) {
			edittimingBtn3.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn3.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[3]) {
			edittimingBtn4.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn4.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[4]) {
			edittimingBtn5.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn5.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[5]) {
			edittimingBtn6.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn6.setBackgroundResource(R.drawable.bg_linear_normal);
		}
		if (boolArray[6]) {
			edittimingBtn7.setBackgroundResource(R.drawable.bg_linear_focused);
		} else {
			edittimingBtn7.setBackgroundResource(R.drawable.bg_linear_normal);
		}
	}

	private void findViews() {
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.dingshishezhi);
		titleTextSave = (TextView) findViewById(R.id.titleTextSaveE5wifi);
		titleTextSave.setText(R.string.baocun);
		edittimingImageOn = (ImageView) findViewById(R.id.edittimingImageOn);
		edittimingImageOff = (ImageView) findViewById(R.id.edittimingImageOff);
		edittimingBtn1 = (Button) findViewById(R.id.edittimingBtn1);
		edittimingBtn2 = (Button) findViewById(R.id.edittimingBtn2);
		edittimingBtn3 = (Button) findViewById(R.id.edittimingBtn3);
		edittimingBtn4 = (Button) findViewById(R.id.edittimingBtn4);
		edittimingBtn5 = (Button) findViewById(R.id.edittimingBtn5);
		edittimingBtn6 = (Button) findViewById(R.id.edittimingBtn6);
		edittimingBtn7 = (Button) findViewById(R.id.edittimingBtn7);
		timeHourWheel = (WheelView) findViewById(R.id.timeHourWheel);
		timeMinuteWheel = (WheelView) findViewById(R.id.timeMinuteWheel);
		// The parsed hour and minute are used directly as wheel indexes, so item i of each array
		// must be the text for value i; for example, min "30" selects item 30.
		final String strHour[] = getResources().getStringArray(R.array.hour);
		final String strMinute[] = getResources().getStringArray(R.array.minute);
		timeHourWheel.setAdapter(new ArrayWheelAdapter<String>(strHour));
		timeHourWheel.setCurrentItem(Integer.parseInt(hour));
		timeHourWheel.setVisibleItems(5);
		timeHourWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Stores the array text rather than the index, so hour keeps the two-digit form
				// that save concatenates.
				hour = strHour[newValue];
			}
		});
		timeMinuteWheel.setAdapter(new ArrayWheelAdapter<String>(strMinute));
		timeMinuteWheel.setCurrentItem(Integer.parseInt(min));
		timeMinuteWheel.setVisibleItems(5);
		timeMinuteWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				min = strMinute[newValue];
			}
		});
	}

	private void listener() {
		titleImageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same routing as onKeyDown and the 0214 success path: entry 1 returns with num 1
				// and SendLogin 1, entry 2 with num 0 and SendLogin 2.
				if (entryNum == 1) {
					Intent intent = new Intent(EditTimingActivity.this,
							MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("num", 1);
					bundle.putInt("SendLogin", 1);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else if (entryNum == 2) {
					Intent intent = new Intent(EditTimingActivity.this,
							MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("num", 0);
					bundle.putInt("SendLogin", 2);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}

			}
		});
		titleTextSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the edited state into the shared Timing before any request, so the later
				// SendData.getTimingOne call in the handler sends these values.
				String repeat = "";
				if (boolChoose) {
					timing.setStateOnoff("N");
				} else {
					timing.setStateOnoff("F");
				}
				// The repeat string is rebuilt with one character per flag, e.g.
				// true,false,true,false,false,false,false gives "1010000".
				timing.setTime(hour + min);
				for (int i = 0; i < boolArray.length; i++) {
					if (boolArray[i]) {
						repeat = repeat + "1";
					} else {
						repeat = repeat + "0";
					}
				}
				timing.setRepeat(repeat);
				timing.setOnoff("1");
				// The dialog stays open until the handler sees a 0214 reply or a what==2 message.
				// Only the time-set request goes out here; the timing follows after the 0215
				// reply.
				MeltazoDialog.showUploading.show(CG.outTime);
				Net.getSend(SendData.getTimeSet(CG.ID,
						CG.deviceID, CGF.getCurrDate()));
			}
		});
		edittimingImageOn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing on or off changes only boolChoose and the two images; nothing is sent
				// until save.
				boolChoose = true;
				edittimingImageOn.setBackgroundColor(getResources().getColor(
						R.color.cengse));
				edittimingImageOn.setImageResource(R.drawable.icon_on_choose);
				edittimingImageOff.setBackgroundColor(getResources().getColor(
						R.color.write));
				edittimingImageOff.setImageResource(R.drawable.icon_off_default);
			}
		});
		edittimingImageOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolChoose = false;
				edittimingImageOn.setBackgroundColor(getResources().getColor(
						R.color.write));
				edittimingImageOn.setImageResource(R.drawable.icon_on_default);
				edittimingImageOff.setBackgroundColor(getResources().getColor(
						R.color.cengse));
				edittimingImageOff.setImageResource(R.drawable.icon_off_choose);
			}
		});
		edittimingBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each day button flips its own flag and background; the seven listeners differ
				// only in index and button.
				if (boolArray[0]) {
					boolArray[0] = false;
					edittimingBtn1
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[0] = true;
					edittimingBtn1
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[1]) {
					boolArray[1] = false;
					edittimingBtn2
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[1] = true;
					edittimingBtn2
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[2]) {
					boolArray[2] = false;
					edittimingBtn3
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[2] = true;
					edittimingBtn3
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[3]) {
					boolArray[3] = false;
					edittimingBtn4
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[3] = true;
					edittimingBtn4
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[4]) {
					boolArray[4] = false;
					edittimingBtn5
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[4] = true;
					edittimingBtn5
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[5]) {
					boolArray[5] = false;
					edittimingBtn6
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[5] = true;
					edittimingBtn6
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
		edittimingBtn7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boolArray[6]) {
					boolArray[6] = false;
					edittimingBtn7
							.setBackgroundResource(R.drawable.bg_linear_normal);
				} else {
					boolArray[6] = true;
					edittimingBtn7
							.setBackgroundResource(R.drawable.bg_linear_focused);
				}
			}
		});
	}

	/**
	 * what 1 carries a reply string to parse; what 2 carries a text that is shown after the
	 * uploading dialog closes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String data = (String) msg.obj;
				// The command code sits at characters 29 to 32, so a reply shorter than 33
				// characters throws here.
				String command = data.substring(29, 33);
				// A 0214 reply ends the save. The dialog closes, and the screen returns to
				// MainActivity only if AcceptData.getTimingOne accepts the reply; otherwise a
				// failure message is shown and the user can retry.
				if ("0214".equals(command)) {
					MeltazoDialog.showUploading.close();
					if (AcceptData.getTimingOne(data)) {
						if (entryNum == 1) {
							Intent intent = new Intent(EditTimingActivity.this,
									MainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("num", 1);
							bundle.putInt("SendLogin", 1);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else if (entryNum == 2) {
							Intent intent = new Intent(EditTimingActivity.this,
									MainActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("num", 0);
							bundle.putInt("SendLogin", 2);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					} else {
						MeltazoDialog.showMessageDialog(R.string.caozuoshibai);
					}
				} else if ("0215".equals(command)) {
					if (AcceptData.getTimeSet(data)) {
						Net.getSend(SendData.getTimingOne(CG.ID,
								CG.deviceID, timing));
					} else {
						Net.getSend(SendData.getTimingOne(CG.ID,
								CG.deviceID, timing));
					}
				}
				break;
			case 2:
				MeltazoDialog.showUploading.close();
				MeltazoDialog.showMessageDialog((String) msg.obj);
				break;
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same entryNum routing as the back image. Returning true consumes the
		// key even when entryNum is neither 1 nor 2, and in that case the key does nothing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (entryNum == 1) {
				Intent intent = new Intent(EditTimingActivity.this,
						MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("num", 1);
				bundle.putInt("SendLogin", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else if (entryNum == 2) {
				Intent intent = new Intent(EditTimingActivity.this,
						MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("num", 0);
				bundle.putInt("SendLogin", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}
		
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
