/*
 * An Android screen for editing one stored timer slot, chosen by the "num" intent extra, with an
 * on/off switch, an action (arm "1", disarm "0", stay "2"), a time of day and seven repeat-day
 * buttons. onCreate binds the views and loads the slot's values from a SharedPreferences file
 * whose name is itself read from the "filename" preferences. The wheels, switch, action buttons
 * and day buttons then update the fields Action, IsOpen, Timer and WeekDetail. The done button
 * writes those fields back under keys suffixed with the slot number, then opens the SMS composer
 * with a language-specific message addressed to the stored host number. Cancel, back, the dialog's
 * OK button and the progress timeout all return to TimerArmDisarm.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.demo.switches.MySlipSwitch;

public class Settime extends BaseActivity {
	Button cancel;
	Button finish;
	TextView Account;
	RelativeLayout TopBgLayout;
	/**
	 * timeScrolled is true between a wheel's scroll start and finish; timeChanged is true only
	 * inside the finish callback itself.
	 */
	boolean timeChanged = false;
	boolean timeScrolled = false;
	WheelView Hour;
	WheelView Min;
	WheelView Apm;
	SharedPreferences sp;
	SharedPreferences filenameSharedPrefs;
	public MySlipSwitch SlipButton;
	Button Arm;
	Button Disarm;
	Button Stay;
	TextView ArmText;
	TextView StayText;
	TextView DisarmText;
	/**
	 * Action holds "0", "1" or "2" for the highlighted action button, IsOpen holds "1" or "0" for
	 * the switch, Timer holds "HH:MM", and Repeat holds one '0'/'1' character per day button.
	 */
	String Action;
	String Timer;
	String Repeat;
	String IsOpen;
	DBhelp bhelp;
	Button[] Choose = new Button[7];
	int[] ChooseId = { R.id.timer_choose_1, R.id.timer_choose_2,
			R.id.timer_choose_3, R.id.timer_choose_4, R.id.timer_choose_5,
			R.id.timer_choose_6, R.id.timer_choose_7 };
	/**
	 * Zero-based slot index from the intent, appended to every preference key for this timer; it
	 * is raised by one only while the SMS text is built.
	 */
	int Num = 0;
	/**
	 * WeekDetail holds "1" for each selected day; clickCounts tracks the toggle state by parity,
	 * seeded from WeekDetail.
	 */
	String[] WeekDetail = new String[7];
	int[] clickCounts = new int[7];
	ProgressDialog myprogress;
	/**
	 * Text shown inside the dialog built by Dialog().
	 */
	String ReciverMessage;
	/**
	 * A message with what == 10 opens Dialog() after the normal dispatch has run.
	 */
	public Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 10) {
				Dialog();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settimer);
		// With no extra, slot 0 is edited.
		Num = getIntent().getIntExtra("num", 0);
		bhelp = new DBhelp(Settime.this);
		// Order matters: findView sets the wheel adapters before getlocaldata positions the
		// wheels, and getlocaldata fills WeekDetail before Listener seeds each day's click count
		// from it.
		findView();
		getlocaldata();
		Listener();
		LoadLayout();
	}

	public void findView() {
		cancel = (Button) this.findViewById(R.id.cancel);
		finish = (Button) this.findViewById(R.id.done);
		Account = (TextView) findViewById(R.id.account);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		Hour = (WheelView) this.findViewById(R.id.hour);
		Min = (WheelView) this.findViewById(R.id.min);
		Apm = (WheelView) this.findViewById(R.id.apm);
		SlipButton = (MySlipSwitch) this
				.findViewById(R.id.main_myslipswitchon);
		Arm = (Button) this.findViewById(R.id.timer_action_arm);
		Stay = (Button) this.findViewById(R.id.timer_action_stay);
		Disarm = (Button) this.findViewById(R.id.timer_action_disarm);
		ArmText = (TextView) this.findViewById(R.id.timer_action_arm_tv);
		StayText = (TextView) this.findViewById(R.id.timer_action_stay_tv);
		DisarmText = (TextView) this.findViewById(R.id.timer_action_disarm_tv);
		for (int i = 0; i < 7; i++) {
			Choose[i] = (Button) this.findViewById(ChooseId[i]);
		}
		WheelViewData();
	}

	/**
	 * Returns the name of the per-account preference file, or "" when none is stored.
	 */
	public String filename() {
		filenameSharedPrefs = this.getSharedPreferences("filename",
				MODE_PRIVATE);
		return filenameSharedPrefs.getString("name", "");
	}

	/**
	 * Missing keys default to disarm, switch off, "00:00" and no repeat days, and the view
	 * highlighting is made to match the stored values.
	 */
	public void getlocaldata() {
		sp = this.getSharedPreferences(filename(), MODE_PRIVATE);
		Action = sp.getString("Statue" + Num, "0");
		IsOpen = sp.getString("Open" + Num, "0");
		Timer = sp.getString("TimerText" + Num, "00:00");
		Repeat = sp.getString("Week" + Num, "0000000");

		if (IsOpen.equals("1")) {
			this.SlipButton.setCheck(true);
		} else
			this.SlipButton.setCheck(false);

		if (Action.equals("1")) {
			Arm.setBackgroundResource(R.drawable.icon_arm_blue);
			Stay.setBackgroundResource(R.drawable.icon_stay_grey);
			Disarm.setBackgroundResource(R.drawable.icon_disarm_grey);
			ArmText.setTextColor(getResources().getColor(R.color.textcolor));
			StayText.setTextColor(getResources().getColor(
					R.color.textcolor_grey));
			DisarmText.setTextColor(getResources()
					.getColor(R.color.textcolor_grey));
		}
		if (Action.equals("0")) {
			Arm.setBackgroundResource(R.drawable.icon_arm_grey);
			Stay.setBackgroundResource(R.drawable.icon_stay_grey);
			Disarm.setBackgroundResource(R.drawable.icon_disarm_blue);
			ArmText.setTextColor(getResources()
					.getColor(R.color.textcolor_grey));
			StayText.setTextColor(getResources()
					.getColor(R.color.textcolor_grey));
			DisarmText.setTextColor(getResources().getColor(R.color.textcolor));
		}
		if (Action.equals("2")) {
			Arm.setBackgroundResource(R.drawable.icon_arm_grey);
			Stay.setBackgroundResource(R.drawable.icon_stay_blue);
			Disarm.setBackgroundResource(R.drawable.icon_disarm_grey);
			ArmText.setTextColor(getResources()
					.getColor(R.color.textcolor_grey));
			StayText.setTextColor(getResources().getColor(R.color.textcolor));
			DisarmText.setTextColor(getResources().getColor(
					R.color.textcolor_grey));
		}

		// Timer must be at least five characters with two-digit fields at positions 0–1 and 3–4;
		// for "07:30" the hour wheel goes to item 7 and the minute wheel to item 30, while the Apm
		// wheel is left as it is.
		String TimerHour = Timer.substring(0, 2);
		String TimerMin = Timer.substring(3, 5);
		Hour.setCurrentItem(Integer.parseInt(TimerHour));//滚轮显示保存的时间
		Min.setCurrentItem(Integer.parseInt(TimerMin));
		// Repeat needs at least seven characters; character i decides whether day button i starts
		// selected.
		for (int i = 0; i < 7; i++) {
			WeekDetail[i] = Repeat.substring(i, i + 1);
			if (WeekDetail[i].equals("1")) {
				Choose[i].setBackgroundResource(R.drawable.icon_repeat);
				Choose[i].setTextColor(Color.WHITE);
			}

			else {
				Choose[i].setBackgroundResource(R.drawable.timer_bg_unchoose);
				Choose[i].setTextColor(Color.rgb(0x4c, 0x4b, 0x4c));
			}
		}

	}

	/**
	 * Each key is written and committed on its own, so saving does four synchronous writes.
	 */
	public void SaveData() {
		sp.edit().putString("Statue" + Num, Action).commit();
		sp.edit().putString("Open" + Num, IsOpen).commit();
		sp.edit().putString("TimerText" + Num, Timer).commit();
		sp.edit().putString("Week" + Num, Repeat).commit();
	}

	public void WheelViewData() {

		// Hours run from 0 to 23, so the time is kept in 24-hour form and the Apm wheel never
		// enters Timer.
		Hour.setAdapter(new NumericWheelAdapter(0, 23));
		Min.setAdapter(new NumericWheelAdapter(0, 59));
		String am = getResources().getString(R.string.AM);
		String pm = getResources().getString(R.string.PM);
		String Apmdata[] = { am, pm };
		Apm.setAdapter(new ArrayWheelAdapter<String>(Apmdata));
		Hour.setVisibleItems(5); // Number of items
		Min.setVisibleItems(5);

		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			// Timer is rebuilt from both the hour and minute wheels whenever any of the three
			// wheels stops; for hour 9 and minute 5 it becomes "09:05".
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				Timer = Format(Hour.getCurrentItem()) + ":"
						+ Format(Min.getCurrentItem());
				timeChanged = false;
				System.out.println("Timer ----> " + Timer);

			}
		};
		Hour.addScrollingListener(scrolledListener);
		Min.addScrollingListener(scrolledListener);
		Apm.addScrollingListener(scrolledListener);
	}

	/**
	 * Seeding the count from the stored digit makes the first click flip the state: a stored "1"
	 * gives count 1, one click makes it 2 (even), and the day becomes unselected with WeekDetail
	 * "0".
	 */
	public void Setweek(final int i) {
		clickCounts[i] = Integer.parseInt(WeekDetail[i]);
		Choose[i].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// odd click count means the day is selected
				clickCounts[i]++;
				if (clickCounts[i] % 2 == 1) {
					Choose[i].setBackgroundResource(R.drawable.icon_repeat);
					Choose[i].setTextColor(Color.WHITE);
					WeekDetail[i] = 1 + "";
				} else {
					Choose[i].setBackgroundResource(R.drawable.timer_bg_unchoose);
					Choose[i].setTextColor(Color.rgb(0x4c, 0x4b, 0x4c));
					WeekDetail[i] = 0 + "";
				}
				System.out.println("weekdetail -- > " + i + " --- "
						+ WeekDetail[i]);
			}
		});
	}

	/**
	 * Zero-pads values below 10 to two digits, e.g. 7 gives "07" and 42 stays "42", which matches
	 * the substring positions getlocaldata reads.
	 */
	public String Format(int number) {
		String str = number + "";
		if (number < 10)
			str = "0" + number;
		return str;
	}

	public void Listener() {
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Leaves without calling SaveData, so edits made on this screen are not stored.
				Intent intent = new Intent(Settime.this, TimerArmDisarm.class);
				startActivity(intent);
				finish();
			}
		});

		SlipButton.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Only the field changes here; it is written to preferences when done is pressed.
				if (isSwitchOn) {
					IsOpen = "1";
				} else {
					IsOpen = "0";
				}

			}
		});

		Arm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Arm.setBackgroundResource(R.drawable.icon_arm_blue);
				Disarm.setBackgroundResource(R.drawable.icon_disarm_grey);
				Stay.setBackgroundResource(R.drawable.icon_stay_grey);
				ArmText.setTextColor(getResources().getColor(R.color.textcolor));
				StayText.setTextColor(getResources().getColor(
						R.color.textcolor_grey));
				DisarmText.setTextColor(getResources().getColor(
						R.color.textcolor_grey));
				Action = "1";
			}
		});
		Disarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Arm.setBackgroundResource(R.drawable.icon_arm_grey);
				Disarm.setBackgroundResource(R.drawable.icon_disarm_blue);
				Stay.setBackgroundResource(R.drawable.icon_stay_grey);
				ArmText.setTextColor(getResources()
						.getColor(R.color.textcolor_grey));
				StayText.setTextColor(getResources().getColor(
						R.color.textcolor_grey));
				DisarmText
						.setTextColor(getResources().getColor(R.color.textcolor));
				Action = "0";
			}
		});

		Stay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Arm.setBackgroundResource(R.drawable.icon_arm_grey);
				Disarm.setBackgroundResource(R.drawable.icon_disarm_grey);
				Stay.setBackgroundResource(R.drawable.icon_stay_blue);
				ArmText.setTextColor(getResources()
						.getColor(R.color.textcolor_grey));
				StayText.setTextColor(getResources().getColor(R.color.textcolor));
				DisarmText.setTextColor(getResources().getColor(
						R.color.textcolor_grey));
				Action = "2";
			}
		});

		// Each day button gets its own listener that captures its index.
		for (int i = 0; i < 7; i++) {
			Setweek(i);
		}
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeat is rebuilt as the full 0/1 mask, while repeat1 lists the 1-based
				// positions of the selected days; for selections 1,0,1,0,0,0,1 Repeat is "1010001"
				// and repeat1 is "137".
				Repeat = "";
				String repeat1 = "";
				for (int i = 0; i < WeekDetail.length; i++) {
					Repeat = Repeat + WeekDetail[i];
					if (WeekDetail[i].equals("1")) {
						repeat1 = repeat1 + (i + 1);
					}
				}
				System.out.println("Repeat --> " + Repeat);
				System.out.println("repeat1 --> " + repeat1);

				// Values are stored before the message is built, so they persist even if no SMS is
				// sent.
				SaveData();

				// The message carries a 1-based slot number, so slot 0 is sent as 1; the index is
				// restored right after, so a second press on done still targets this timer.
				Num = Num + 1;
				// The language code is looked up through DBhelp using the escaped file name; a
				// code that matches no branch leaves the message empty.
				String language = bhelp.STATUE("language",
						Strings(filename()));
				String message = "";
				if (language.equals("86")) {
					message = MESSAGE.Timer_ch(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("1")) {

					message = MESSAGE.Timer_en(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("7")) {

					message = MESSAGE.Timer_ru(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("33")) {
					message = MESSAGE.Timer_fr(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("49")) {
					message = MESSAGE.Timer_de(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("31")) {
					message = MESSAGE.Timer_nl(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("39")) {
					message = MESSAGE.Timer_it(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("34")) {
					message = MESSAGE.Timer_es(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("55")) {
					message = MESSAGE.Timer_pt(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("66")) {
					message = MESSAGE.Timer_th(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("351")) {
					message = MESSAGE.Timer_pt_pt(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("30")) {
					message = MESSAGE.Timer_gr(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("45")) {
					message = MESSAGE.Timer_da(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("46")) {
					message = MESSAGE.Timer_sw(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("47")) {
					message = MESSAGE.Timer_no(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("358")) {
					message = MESSAGE.Timer_fi(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("48")) {
					message = MESSAGE.Timer_pl(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("421")) {
					message = MESSAGE.Timer_sk(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("359")) {
					message = MESSAGE.Timer_bg(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("36")) {
					message = MESSAGE.Timer_hu(Num, IsOpen, Timer, Action,
							repeat1);
				} else if (language.equals("420")) {
					message = MESSAGE.Timer_cs(Num, IsOpen, Timer, Action,
							repeat1);
				}
				Num = Num - 1;//再按完成仍是本定时器
				// Destination number for the SMS, looked up the same way as the language.
				String valueNum = bhelp.STATUE("host_number", Strings(filename()));
				// Both branches build the same smsto intent with the message as its body, so the
				// language only affects the text.
				if (language.equals("7")
						|| language.equals("34")
						|| language.equals("351")
						|| language.equals("55")
						|| language.equals("66")
						|| language.equals("30")
						|| language.equals("48")
						|| language.equals("421")
						|| language.equals("359")
						|| language.equals("36")
						|| language.equals("420")
						|| language.equals("47")
						|| language.equals("358")
						|| language.equals("45")){
					Uri uri = Uri.parse("smsto:" + valueNum);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", message);
					startActivity(it);
				}else {
					Uri uri = Uri.parse("smsto:" + valueNum);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", message);
					startActivity(it);
				}
				
				isToSms = true;

			}
		});
	}
	/**
	 * Doubles each single quote so the name can sit inside an SQL string literal, e.g. "bob's"
	 * becomes "bob''s".
	 */
	public String Strings(String s) {
		return s.replace("'", "''");
	}

	/**
	 * Sizes and margins are scaled from design values (104, 24, 134, 80) against the screen's
	 * pixel width and height through Constant.
	 */
	public void LoadLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;

		LinearLayout.LayoutParams TopBgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Constant.GetHeight(104, mScreenHeight));
		TopBgLayout.setLayoutParams(TopBgParams);

		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelParams.leftMargin = Constant.GetWidth(24, mScreenWidth);
		cancel.setLayoutParams(cancelParams);

		RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		finishParams.addRule(RelativeLayout.CENTER_VERTICAL);
		finishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		finishParams.rightMargin = Constant.GetWidth(24, mScreenWidth);
		finish.setLayoutParams(finishParams);

		LinearLayout.LayoutParams AccountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		AccountParams.gravity = Gravity.CENTER;
		AccountParams.topMargin = Constant.GetHeight(134, mScreenHeight);
		AccountParams.bottomMargin = Constant.GetHeight(80, mScreenHeight);
		Account.setLayoutParams(AccountParams);
		Constant.setTvTitleSty(Account);

		// The first three day buttons get a right margin and the last three a left margin, while
		// Choose[3] keeps its layout parameters.
		LinearLayout.LayoutParams ChooseParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ChooseParams.rightMargin = Constant.GetWidth(24, mScreenWidth);
		Choose[0].setLayoutParams(ChooseParams);
		Choose[1].setLayoutParams(ChooseParams);
		Choose[2].setLayoutParams(ChooseParams);

		LinearLayout.LayoutParams ChooseParams_1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ChooseParams_1.leftMargin = Constant.GetWidth(24, mScreenWidth);
		Choose[4].setLayoutParams(ChooseParams_1);
		Choose[5].setLayoutParams(ChooseParams_1);
		Choose[6].setLayoutParams(ChooseParams_1);
	}
	/**
	 * Shows dialog_1 with ReciverMessage; its OK button returns to TimerArmDisarm after a
	 * one-second delay.
	 */
	public void Dialog()
	{
		LayoutInflater factory = getLayoutInflater();
		View view = factory.inflate(R.layout.dialog_1, (ViewGroup)findViewById(R.id.dialog_1));   

		new AlertDialog.Builder(Settime.this).setView(view).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The one-second wait runs on a new thread so the UI thread is not blocked;
				// startActivity and finish are then called from that thread.
				new Thread() {
					public void run() {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						Intent intent = new Intent(Settime.this,TimerArmDisarm.class);
						startActivity(intent);
						finish();
					}
				}.start();
			}
		}).show();

		// The text is set after show(), through the same inflated view the dialog displays.
		TextView tv = (TextView) view.findViewById(R.id.diaview);
		
		tv.setText(ReciverMessage);
		
		
	}
	
	
	/**
	 * Back opens TimerArmDisarm and finishes this screen; false is returned for every key, so the
	 * event is reported as not handled.
	 */
	public boolean  onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(Settime.this, TimerArmDisarm.class);
			startActivity(intent);
			finish();
		}
		
		return false;
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1, a spinner that cannot be cancelled is shown and a background thread
		// waits 30 seconds before acting.
		if (requestCode == 1) {
			myprogress = new ProgressDialog(Settime.this);
			myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			myprogress.setMessage(getResources().getString(R.string.wait));
			myprogress.setIndeterminate(false);
			myprogress.setCancelable(false);
			myprogress.show();
			new Thread() {
				public void run() {
					try {
						sleep(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Navigation happens only if the spinner is still showing when the wait ends;
					// after it is dismissed, the screen returns to TimerArmDisarm.
					if(myprogress != null && myprogress.isShowing()) {
						myprogress.dismiss();
		    			Intent intent = new Intent(Settime.this,TimerArmDisarm.class);
		    			startActivity(intent);		
		    			finish();

					}
				}
			}.start();
		}
	}


}
