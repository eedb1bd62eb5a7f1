/*
 * Shows six alarm timers on one screen and lets the user switch each on or off, or open one for
 * editing. Each timer's stored state is read from a SharedPreferences file whose name is itself
 * stored under "name" in the "filename" preferences. onCreate runs findView, getlocaldata,
 * LoadLayout and Listener in that order, because each later step uses the views found first.
 * Turning a switch on writes the new state back and opens the messaging app with a text built from
 * the timer's time, mode and weekdays, in the language picked by a country code read from the
 * database. The Edit button switches the rows between switch mode and navigation mode, and in
 * navigation mode a tap on a row opens Settime for that timer.
 */
package com.demo.MeltaZo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.demo.switches.MySlipSwitch;

@SuppressLint("ClickableViewAccessibility")
public class TimerArmDisarm extends BaseActivity {
	DBhelp bhelp;
	/**
	 * All the six-element view arrays are indexed by timer number 0–5 and filled by findView from
	 * the matching id arrays at the same index.
	 */
	ImageView[] TimerStatue = new ImageView[6];
	ImageView[] TimerArrow = new ImageView[6];
	TextView[] TimerHourMin = new TextView[6];
	TextView[] TimerWeek = new TextView[6];
	LinearLayout[] TimerLayout = new LinearLayout[6];
	int[] TimerHourMinId = { R.id.text_timer_1, R.id.text_timer_2,
			R.id.text_timer_3, R.id.text_timer_4, R.id.text_timer_5,
			R.id.text_timer_6 };
	int[] TimerStateId = { R.id.timestatue1, R.id.timestatue2, R.id.timestatue3,
			R.id.timestatue4, R.id.timestatue5, R.id.timestatue6 };
	int[] TimerWeekId = { R.id.cycle_timer_1, R.id.cycle_timer_2,
			R.id.cycle_timer_3, R.id.cycle_timer_4, R.id.cycle_timer_5,
			R.id.cycle_timer_6 };
	int[] TimerLayoutId = { R.id.btn_timer_bg1, R.id.btn_timer_bg2,
			R.id.btn_timer_bg3, R.id.btn_timer_bg4, R.id.btn_timer_bg5,
			R.id.btn_timer_bg6 };
	int[] TimerArrowId = { R.id.arrow1, R.id.arrow2, R.id.arrow3, R.id.arrow4,
			R.id.arrow5, R.id.arrow6 };
	/**
	 * Day-name string resources in the same order as the seven characters of a stored week string,
	 * so index 0 of a week array maps to WeekName[0].
	 */
	int[] WeekName = { R.string.zhouyi, R.string.zhouer, R.string.zhousan,
			R.string.zhousi, R.string.zhouwu, R.string.zhouliu,
			R.string.zhouri };
	int[] SwitchBtn = { R.id.time_myslipswitchon1, R.id.time_myslipswitchon2,
			R.id.time_myslipswitchon3, R.id.time_myslipswitchon4,
			R.id.time_myslipswitchon5, R.id.time_myslipswitchon6 };
	/**
	 * Per-timer day flags, one "0" or "1" string per day; WeekN belongs to timer index N-1 and is
	 * cut from weekdata[N-1] in getlocaldata.
	 */
	String[] Week1 = new String[7];
	String[] Week2 = new String[7];
	String[] Week3 = new String[7];
	String[] Week4 = new String[7];
	String[] Week5 = new String[7];
	String[] Week6 = new String[7];
	/**
	 * Mode code per timer, read from the "Statue" keys: "0", "1" and "2" select the disarm, arm
	 * and stay icons; any other value leaves the icon unchanged.
	 */
	String[] Statue = new String[6];
	String[] TimerText = new String[6];
	/**
	 * Counts Edit/Done taps; its parity alone decides the mode, so an odd count means edit mode.
	 */
	int toggleCount = 0;
	TextView Account;
	/**
	 * True while the rows are in edit mode; the row touch listeners ignore every event unless it
	 * is set.
	 */
	boolean IsAction = false;
	SharedPreferences sp;
	MySlipSwitch[] SlipButton = new MySlipSwitch[6];
	SharedPreferences sp1;
	String[] weekdata = new String[6];
	Button cancel, finish;
	/**
	 * Shared between methods: getlocaldata leaves it holding the last timer's value, and
	 * onSwitched overwrites it before send2sms reads it, so the message always carries the state
	 * just chosen.
	 */
	String IsOpen;
	RelativeLayout TopBgLayout;
	int countflag;
	int[] drawable = { R.drawable.icon_disarm_blue, R.drawable.icon_arm_blue };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timearmdisarm);

		bhelp = new DBhelp(TimerArmDisarm.this);
		findView();
		// Restores switch states before Listener registers the switch callbacks, so restoring a
		// checked switch cannot reach onSwitched and send a message.
		getlocaldata();
		LoadLayout();
		Listener();
	}

	public void findView() {
		for (int i = 0; i < 6; i++) {
			TimerHourMin[i] = (TextView) findViewById(TimerHourMinId[i]);
			TimerStatue[i] = (ImageView) findViewById(TimerStateId[i]);
			TimerWeek[i] = (TextView) findViewById(TimerWeekId[i]);
			TimerLayout[i] = (LinearLayout) findViewById(TimerLayoutId[i]);
			TimerArrow[i] = (ImageView) findViewById(TimerArrowId[i]);
			SlipButton[i] = (MySlipSwitch) findViewById(SwitchBtn[i]);
		}
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);

		Account = (TextView) findViewById(R.id.account);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
	}

	public void Listener() {
		// Cancel leaves by starting MainMemu and closing this screen, the same path as the back
		// key in onKeyDown.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TimerArmDisarm.this, MainMemu.class);
				startActivity(intent);
				finish();
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: first tap makes the count 1 and enters edit mode with the button
				// showing Done; the second tap makes it 2 and returns to switch mode.
				toggleCount++;
				if (toggleCount % 2 == 1) {
					for (int i = 0; i < 6; i++) {
						// 隐藏开关按钮
						SlipButton[i].setVisibility(View.GONE);
						TimerArrow[i].setVisibility(View.VISIBLE);
						// Setting IsAction here is what lets ChangeTimer's touch listeners react;
						// the flag and button text are set once per loop pass with the same value.
						IsAction = true;
						finish.setText(R.string.Done);
					}
				} else {
					for (int i = 0; i < 6; i++) {
						SlipButton[i].setVisibility(View.VISIBLE);
						TimerArrow[i].setVisibility(View.GONE);
						IsAction = false;
						finish.setText(R.string.Edit);
					}
				}
			}
		});

		// Both listener kinds are attached to every row, each capturing its own index.
		for (int i = 0; i < 6; i++) {
			ChangeTimer(i);
			changeSlipButton(i);
		}
	}

	/**
	 * 改变slibbutton
	 * 
	 */
	private void changeSlipButton(final int index) {
		// Only a switch change sends a message, and only when turned on; turning off updates the
		// look and the stored flag but sends nothing.
		SlipButton[index]
				.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

					@Override
					public void onSwitched(boolean isSwitchOn) {
						if (isSwitchOn) {
							IsOpen = "1";
							// Blue icon and white row mark an active timer; the off branch uses
							// the grey icons and the 0xFFF2F2F2 background, the same colour
							// getlocaldata applies to inactive rows at start.
							if (Statue[index].equals("0")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_disarm_blue);
							}
							if (Statue[index].equals("1")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_arm_blue);
							}
							if (Statue[index].equals("2")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_stay_blue);
							}
							send2sms(index);
							TimerLayout[index].setBackgroundColor(Color.WHITE);
							// commit writes synchronously, so the "Open" flag is stored before the
							// activity can be left.
							sp.edit().putString("Open" + index, IsOpen)
									.commit();
						} else {
							IsOpen = "0";
							if (Statue[index].equals("0")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_disarm_grey);
							}
							if (Statue[index].equals("1")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_arm_grey);
							}
							if (Statue[index].equals("2")) {
								TimerStatue[index]
										.setBackgroundResource(R.drawable.icon_stay_grey);
							}
							TimerLayout[index]
									.setBackgroundColor(0xFFF2F2F2);
							sp.edit().putString("Open" + index, IsOpen)
									.commit();
						}
					}
				});
	}

	// 单引号转义为两个单引号，避免写入数据库报错
	public String Strings(String str) {
		// Example: O'Neil becomes O''Neil, the form a single-quoted SQL literal needs for an
		// embedded quote.
		str = str.replace("'", "''");
		return str;
	}

	// 发送定时器设置短信
	protected void send2sms(int num) {
		int n = 0;
		// One-based timer number used in the message; num 2 gives timer 3 and selects Week3 below.
		n = num + 1;
		String STIME = "";
		String Statues = "";
		String WEEK = "";
		// Sends the time shown on screen, which getlocaldata filled from the stored "TimerText"
		// value.
		STIME = TimerHourMin[num].getText().toString();
		Statues = Statue[num];
		if (num == 0) {
			WEEK = ShowWeek2(Week1);
		}
		if (num == 1) {
			WEEK = ShowWeek2(Week2);
		}
		if (num == 2) {
			WEEK = ShowWeek2(Week3);
		}
		if (num == 3) {
			WEEK = ShowWeek2(Week4);
		}
		if (num == 4) {
			WEEK = ShowWeek2(Week5);
		}
		if (num == 5) {
			WEEK = ShowWeek2(Week6);
		}
		String MESSAGETEXT = "";
		// The country code stored under "language" for the current config name picks the message
		// builder; if no branch matches, MESSAGETEXT stays empty and an empty body is sent.
		String countrycode = bhelp.STATUE("language",
				Strings(filename()));// 查询语言
		if (countrycode.equals("86")) {
			MESSAGETEXT = MESSAGE.Timer_ch(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("1")) {
			// 英语
			MESSAGETEXT = MESSAGE.Timer_en(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("7")) {
			MESSAGETEXT = MESSAGE.Timer_ru(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("33")) {
			MESSAGETEXT = MESSAGE.Timer_fr(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("49")) {
			MESSAGETEXT = MESSAGE.Timer_de(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("31")) {
			MESSAGETEXT = MESSAGE.Timer_nl(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("39")) {
			MESSAGETEXT = MESSAGE.Timer_it(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("34")) {
			MESSAGETEXT = MESSAGE.Timer_es(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("55")) {
			MESSAGETEXT = MESSAGE.Timer_pt(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("66")) {
			MESSAGETEXT = MESSAGE.Timer_th(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("351")) {
			MESSAGETEXT = MESSAGE.Timer_pt_pt(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("30")) {
			MESSAGETEXT = MESSAGE.Timer_gr(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("45")) {
			MESSAGETEXT = MESSAGE.Timer_da(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("46")) {
			MESSAGETEXT = MESSAGE.Timer_sw(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("47")) {
			MESSAGETEXT = MESSAGE.Timer_no(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("358")) {
			MESSAGETEXT = MESSAGE.Timer_fi(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("48")) {
			MESSAGETEXT = MESSAGE.Timer_pl(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("421")) {
			MESSAGETEXT = MESSAGE.Timer_sk(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("359")) {
			MESSAGETEXT = MESSAGE.Timer_bg(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("36")) {
			MESSAGETEXT = MESSAGE.Timer_hu(n, IsOpen, STIME, Statues, WEEK);
		} else if (countrycode.equals("420")) {
			MESSAGETEXT = MESSAGE.Timer_cs(n, IsOpen, STIME, Statues, WEEK);
		}
		String smsToUri = "";
		Intent mIntent = null;
		Uri uri;
		String number = "";
		// The destination is the "host_number" entry looked up with the same escaped config name.
		number = bhelp.STATUE("host_number",
				Strings(filename()));// 查询电话号码
		if (countrycode.equals("7") || countrycode.equals("34")
				|| countrycode.equals("351") || countrycode.equals("55")
				|| countrycode.equals("66") || countrycode.equals("30")
				|| countrycode.equals("48") || countrycode.equals("421")
				|| countrycode.equals("359") || countrycode.equals("36")
				|| countrycode.equals("420") || countrycode.equals("47")
				|| countrycode.equals("358") || countrycode.equals("45")) {
			// ACTION_SENDTO with an smsto URI opens the messaging app with the number and the
			// sms_body text prefilled; the user still sends it from there.
			smsToUri = "smsto:" + number;
			uri = Uri.parse(smsToUri);
			mIntent = new Intent(Intent.ACTION_SENDTO, uri);
			mIntent.putExtra("sms_body", MESSAGETEXT);
			startActivity(mIntent);
		} else {
			smsToUri = "smsto:" + number;
			uri = Uri.parse(smsToUri);
			mIntent = new Intent(Intent.ACTION_SENDTO, uri);
			mIntent.putExtra("sms_body", MESSAGETEXT);
			startActivity(mIntent);
		}
		// isToSms is set once the compose screen has been started.
		isToSms = true;
	}

	/**
	 * 改变定时器 num 0-5
	 */
	public void ChangeTimer(final int index) {
		TimerLayout[index]
		// 每个按钮监听
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Outside edit mode the event is still consumed, since the method returns
						// true in every case, so the row does nothing.
						if (IsAction) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// Press gives highlight colours and the chosen arrow; release
								// restores the normal colours before leaving.
								TimerLayout[index].setBackgroundColor(0xff54B6E8);
								TimerHourMin[index].setTextColor(Color.WHITE);
								TimerWeek[index].setTextColor(Color.WHITE);
								TimerArrow[index]
										.setImageResource(R.drawable.btn_arrow_choose);
								break;
							case MotionEvent.ACTION_UP:
								TimerLayout[index].setBackgroundColor(Color.WHITE);
								TimerHourMin[index].setTextColor(Color.BLACK);
								TimerWeek[index].setTextColor(0xffB0B0B0);
								TimerArrow[index]
										.setImageResource(R.drawable.icon_next);
								Intent intent = new Intent();
								// Settime receives the zero-based timer index under "num", and
								// this screen is finished, so it is rebuilt with fresh data when
								// reopened.
								intent.putExtra("num", index);
								intent.setClass(TimerArmDisarm.this,
										Settime.class);
								startActivity(intent);
								finish();
								break;
							case MotionEvent.ACTION_POINTER_UP:
								event.setAction(MotionEvent.ACTION_UP);
								break;
							}
						}
						return true;
					}

				});
	}

	/**
	 * 展示星期 Check 数组 返回 例如 周一 周二 周三 周四 周五 周六 周日
	 */
	public String ShowWeek(String[] Check) {
		// Example: flags "1","0","1","0","0","0","0" give the Repeat label, a colon, then the
		// WeekName[0] and WeekName[2] texts each followed by a space; with no flags set only the
		// label and colon remain.
		String returnData = getResources().getString(R.string.Repeat) + ":";
		String check = "";
		for (int r = 0; r < 7; r++) {
			if (Check[r].equals("1")) {
				check = check + "1";
				returnData = returnData
						+ getResources().getString(WeekName[r]) + " ";
			}
		}

		// check only collects a "1" for each set day, so it equals "1111111" only when all seven
		// are set, and then the list is replaced by the everyday text.
		if (check.equals("1111111")) {
			returnData = getResources().getString(R.string.Repeat) + ":"
					+ getResources().getString(R.string.everyday);
		}
		return returnData;
	}

	/**
	 * Same as ShowWeek but without the Repeat prefix, giving the weekday text put into the
	 * outgoing message.
	 */
	public String ShowWeek2(String[] Check) {
		String check = "";
		String returnData = "";
		for (int r = 0; r < 7; r++) {
			if (Check[r].equals("1")) {
				check = check + "1";
				returnData = returnData
						+ getResources().getString(WeekName[r]) + " ";
			}
		}
		if (check.equals("1111111")) {
			returnData = getResources().getString(R.string.everyday);
		}
		return returnData;
	}

	// 返回config表名
	public String filename() {
		// Returns an empty string when no name has been saved; that value is then used both as the
		// preferences file name and as the database key.
		sp1 = getSharedPreferences("filename",
				Context.MODE_PRIVATE);
		return sp1.getString("name", "");
	}

	/**
	 * 获取本地持久数据
	 */
	public void getlocaldata() {
		// Per-timer keys in this file are "Week", "Statue", "Open" and "TimerText" followed by the
		// index 0–5.
		sp = getSharedPreferences(filename(), Context.MODE_PRIVATE);
		for (int r = 0; r < 6; r++) {
			// A stored week string must have at least seven characters, since the loop below takes
			// one character per day by position.
			weekdata[r] = sp.getString("Week" + r, "0000000");
			Statue[r] = sp.getString("Statue" + r, "0");
			IsOpen = sp.getString("Open" + r, "0");
			TimerText[r] = sp.getString("TimerText" + r, "00:00");
			// Only active timers get a mode icon here; inactive ones just get the grey row and
			// keep the layout's default icon.
			if (IsOpen.equals("1")) {
				if (Statue[r].equals("0")) {
					TimerStatue[r]
							.setBackgroundResource(R.drawable.icon_disarm_blue);
				}
				if (Statue[r].equals("1")) {
					TimerStatue[r]
							.setBackgroundResource(R.drawable.icon_arm_blue);
				}
				if (Statue[r].equals("2")) {
					TimerStatue[r]
							.setBackgroundResource(R.drawable.icon_stay_blue);
				}
				SlipButton[r].setCheck(true);
			} else {
				TimerLayout[r].setBackgroundColor(0xFFF2F2F2);
				SlipButton[r].setCheck(false);
			}
		}
		for (int r = 0; r < 7; r++) {
			// Splits each timer's string into single-character flags; "1000001" gives "1" for days
			// 0 and 6 and "0" for the rest.
			Week1[r] = weekdata[0].substring(r, r + 1);
			Week2[r] = weekdata[1].substring(r, r + 1);
			Week3[r] = weekdata[2].substring(r, r + 1);
			Week4[r] = weekdata[3].substring(r, r + 1);
			Week5[r] = weekdata[4].substring(r, r + 1);
			Week6[r] = weekdata[5].substring(r, r + 1);
		}
		// Row labels use ShowWeek, with the Repeat prefix, unlike the message text built by
		// ShowWeek2.
		TimerWeek[0].setText(ShowWeek(Week1));
		TimerWeek[1].setText(ShowWeek(Week2));
		TimerWeek[2].setText(ShowWeek(Week3));
		TimerWeek[3].setText(ShowWeek(Week4));
		TimerWeek[4].setText(ShowWeek(Week5));
		TimerWeek[5].setText(ShowWeek(Week6));
		for (int r = 0; r < 6; r++) {
			TimerHourMin[r].setText(TimerText[r]);
		}

	}

	/**
	 * 设定宽高
	 */
	public void LoadLayout() {
		// Sizes and margins are computed from the current screen pixels through Constant helpers,
		// so they follow the device's display.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;

		RelativeLayout.LayoutParams para, paraNext;
		LinearLayout.LayoutParams paraAcc, bottomparam;
		para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		para.addRule(RelativeLayout.CENTER_VERTICAL);
		// Cancel and the Edit button get the same side margin, on left and right, and both are
		// vertically centred in the top bar.
		para.leftMargin = Constant.GetWidth(24, screenH);
		cancel.setLayoutParams(para);

		paraNext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paraNext.addRule(RelativeLayout.CENTER_VERTICAL);
		paraNext.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paraNext.rightMargin = Constant.GetWidth(24, screenH);
		finish.setLayoutParams(paraNext);

		paraAcc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paraAcc.gravity = Gravity.CENTER;
		paraAcc.topMargin = Constant.GetHeight(134, screenH);
		paraAcc.bottomMargin = Constant.GetHeight(80, screenH);
		Account.setLayoutParams(paraAcc);
		Constant.setTvTitleSty(Account);
		
		// The top bar fills the width, and its height comes from Constant.GetHeight with 104 and
		// the screen height.
		bottomparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Constant.GetHeight(104, screenH));
		TopBgLayout.setLayoutParams(bottomparam);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like Cancel, returning to MainMemu and finishing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(TimerArmDisarm.this, MainMemu.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

}
