/*
 * Lets the user pick an alarm volume (Mute, Low or High) and a ringing time of 1 to 9 minutes on
 * two wheels, then hands the chosen values as SMS text to the SMS app, addressed to the stored
 * host number. Stored values are read through DBhelp under the current profile name, which comes
 * from SharedPreferences, and are written back after a message is composed. Depending on the
 * stored language code, the done button either composes one combined message at once or starts a
 * Timer that posts message 7 to MessageHandler every 30 seconds. MessageHandler then composes the
 * volume part first and the time part second. The show1 and show2 labels are the values that the
 * done button, getmessage and the handler parse, so they must stay in sync with the wheels.
 */
package com.demo.MeltaZo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint warning is suppressed because MessageHandler is a non-static inner Handler, which keeps
 * a reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class VolAndTime extends BaseActivity  {
	DBhelp bhelp;
	/**
	 * Second is the ring-time wheel (1 to 9 minutes) and Min is the volume wheel (index 0 Mute, 1
	 * Low, 2 High), as set up in inits.
	 */
	WheelView Second,Min;
	/**
	 * Drives the two-part send and stays null until such a send starts; the cancel button, the
	 * back key, a new done press and the handler after the second part all cancel it.
	 */
	Timer timer;
	MessageHandler handler;
	Button cancel, done;
	/**
	 * show1 holds "Volume:<label>" and show2 holds "Time:<n><Minutes text>"; the code parses these
	 * strings back to get the chosen values.
	 */
	TextView Account, show1, show2, textView, textView2;
	LinearLayout WheelView,Text_bg1,Text_bg2;
	RelativeLayout TopBgLayout;
	Resources resources;
	String phonenumber;
	String voltext;
	String timetext;
	ArrayList<String> array;
	ProgressDialog myprogress;
	String ReciverMessage;
	SharedPreferences sp;

	/**
	 * timeScrolled is true while a wheel is being dragged, so the changing listener skips label
	 * updates until scrolling finishes.
	 */
	boolean timeChanged = false;
	private boolean timeScrolled = false;
    /**
     * Counts the parts MessageHandler has composed: 0 and 1 send a part, and 2 or more does
     * nothing; every done press resets it to 0.
     */
    int index=0;
    /**
     * Number of seconds Process waits; it is 30 by default, and getmessage sets it to 60 for the
     * two-part language codes.
     */
    int second=30;
    int count=0;
    /**
     * inits must run before LoadLayout and Listen because both use the views it looks up; DBhelp
     * is created before the stored values are read.
     */
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volandtime);
		resources = this.getResources();
		inits();
		LoadLayout();
		bhelp = new DBhelp(this);
		// The stored volume may be a bare label such as "Low" (done path) or "Volume:Low" (handler
		// path); taking the text after ":" works for both, since indexOf returns -1 when there is
		// no colon and -1 + 1 gives substring(0).
		String volue = bhelp.STATUE(Constants.VOLUNM, Strings(filename()));
		String time = bhelp.STATUE(Constants.RINGTIME, Strings(filename()));
		if (volue != null&&!volue.equals("")) {
			String vol = volue.substring(volue.indexOf(":") + 1);
			// VOL(String) maps a label to an index and VOL(int) maps it back, e.g. "Volume:High"
			// gives "High", then 2, then "High"; an unrecognised label becomes index 0, which is
			// Mute.
			show1.setText("Volume:" + VOL(VOL(vol)));
			Min.setCurrentItem(VOL(vol));

		} else {
			show1.setText("Volume:" + resources.getString(R.string.Low));
			Min.setCurrentItem(2);
		}
		if (time != null&&!time.equals("")) {
			show2.setText("Time:" + time + resources.getString(R.string.Minutes));
			// The wheel index is the stored minutes minus one because the adapter starts at 1,
			// e.g. "5" selects item 4; a non-numeric value makes parseInt throw
			// NumberFormatException.
			Second.setCurrentItem(Integer.parseInt(time)-1);

		} else {
			show2.setText("Time:5" + resources.getString(R.string.Minutes));
			Second.setCurrentItem(4);

		}
		Listen();
		// The handler is bound to the looper of the calling thread, here the main thread, so
		// handleMessage runs on the UI thread even though the Timer posts from its own thread.
		Looper mlooper = Looper.myLooper();
		handler = new MessageHandler(mlooper);

	}
	 /**
	  * Returns the profile name saved under "name" in the private "filename" preferences, or an
	  * empty string if it is unset; callers pass it through Strings before using it as a DBhelp
	  * key.
	  */
	 public String filename(){
	    	 sp=getSharedPreferences("filename",MODE_PRIVATE);
	    	 return sp.getString("name","");
	 }
	 @SuppressWarnings("unchecked")
	public void inits() {
		textView = (TextView) findViewById(R.id.tv1);

		textView2 = (TextView) findViewById(R.id.tv2);

		show1 = (TextView) findViewById(R.id.textview);
		show2 = (TextView) findViewById(R.id.textview1);

		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		Text_bg1=(LinearLayout)findViewById(R.id.text_bgs_1);
		Text_bg2=(LinearLayout)findViewById(R.id.text_bgs_2);
		WheelView=(LinearLayout)findViewById(R.id.wheelviewbg);
		Account=(TextView)findViewById(R.id.account);
		TopBgLayout=(RelativeLayout)findViewById(R.id.topbg);
		Second = (WheelView) findViewById(R.id.min);
		Min = (WheelView) findViewById(R.id.vol);
		// Items show the values 1 to 9, so the current item plus one is the number of minutes.
		Second.setAdapter(new NumericWheelAdapter(1, 9));
		Second.setLabel(resources.getString(R.string.Minutes));

		 // The order must match VOL(int) and VOL(String): index 0 is Mute, 1 is Low and 2 is High.
		 String countries[] = new String[] { resources.getString(R.string.Mute), resources.getString(R.string.Low),
				resources.getString(R.string.High)};
		Min.setAdapter(new ArrayWheelAdapter(countries));
		Second.setVisibleItems(5);
		Min.setVisibleItems(5);
		// Called on each item change; while a drag is in progress the update is left to
		// onScrollingFinished.
		OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					show1.setText("Volume:" + VOL(Min.getCurrentItem()));
					show2.setText("Time:"+ (Second.getCurrentItem() + 1)+ resources
									.getString(R.string.Minutes));

					timeChanged = false;
				}
			}
		};

		Min.addChangingListener(changedListener);
		Second.addChangingListener(changedListener);

		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			// Clears the drag flag first, then refreshes both labels from the wheels' final
			// positions.
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				show1.setText("Volume:" + VOL(Min.getCurrentItem()));
				show2.setText("Time:"+ (Second.getCurrentItem() + 1)+ resources
								.getString(R.string.Minutes));

				timeChanged = false;
			}
		};

		Second.addScrollingListener(scrolledListener);
		Min.addScrollingListener(scrolledListener);

	}

	public void Listen() {
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The timer is null if no two-part send has been started yet.
				if (timer != null) {
					timer.cancel();
				}
				Intent intent = new Intent(VolAndTime.this, MainMemu.class);
				startActivity(intent);
				finish();
			}
		});
		done.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						String vol = show1.getText().toString();
						// Keeps the label after "Volume:", e.g. "Low".
						String voluse = vol.substring(vol.indexOf(":") + 1);
						// Strips every non-digit, so "Time:7" followed by the minutes text becomes
						// "7", provided that text contains no digits.
						String time = show2.getText().toString()
								.replaceAll("[^0-9]", "");
						boolean issend=false;
						String message = null;
						if (timer != null) {
							timer.cancel();//再按完成: 上次没发完的不再发
						}
						// Drops any tick already queued from the previous timer so a stale part is
						// not composed; resetting index makes the next tick start at the first
						// part.
						handler.removeMessages(7);
						index = 0;
						// Builds the two-part list from the current labels before the first timer
						// tick can read it.
						getmessage();
						String lang = bhelp.STATUE("language",Strings(filename()));
						if (lang.equals("86")) {
							// VOL(voluse) puts the numeric index into the text, e.g. "High"
							// becomes 2, followed by the time prefix and the minutes digits.
							message = MESSAGE.CAlarmVolSMS_zh+ VOL(voluse)+ MESSAGE.CAlarmRingingTimeSMS_zh+ time;
						} else if (lang.equals("1")) {
							message = MESSAGE.CAlarmVolSMS_en+ VOL(voluse) + MESSAGE.CAlarmRingingTimeSMS_en+ time;
						} else if (lang.equals("31")) {
							message = MESSAGE.CAlarmVolSMS_nl+ VOL(voluse)+ MESSAGE.CAlarmRingingTimeSMS_nl+ time;
						} else if (lang.equals("39")) {
							message = MESSAGE.CAlarmVolSMS_it+ VOL(voluse)+ MESSAGE.CAlarmRingingTimeSMS_it+ time;
						} else if (lang.equals("34")) {
							message = MESSAGE.CAlarmVolSMS_es+ VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_es + time;
						} else if (lang.equals("351")) {
							message = MESSAGE.CAlarmVolSMS_pt_pt + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_pt_pt + time;
						} else if (lang.equals("55")) {
							message = MESSAGE.CAlarmVolSMS_pt + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_pt + time;
						} else if (lang.equals("45")) {
							message = MESSAGE.CAlarmVolSMS_da + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_da + time;
						} else if (lang.equals("36")) {
							message = MESSAGE.CAlarmVolSMS_hu + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_hu + time;
						} else if (lang.equals("98")) {
							message = MESSAGE.CAlarmVolSMS_fa + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_fa + time;
						} else if (lang.equals("359")) {
							// issend skips the immediate compose below; the timer fires first with
							// no delay and then every 30000 ms, posting what 7 so the handler does
							// the UI work on the main thread.
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
										Message message = new Message();
										message.what = 7;
										handler.sendMessage(message);
									}
								
							}, 0, 30000);
						} else if (lang.equals("33")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
										Message message = new Message();
										message.what = 7;
										handler.sendMessage(message);
									}
								
							}, 0, 30000);
						} else if (lang.equals("30")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						} else if (lang.equals("66")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						} else if (lang.equals("7")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("46")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {
                                 
								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("47")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("358")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("48")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("421")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						}else if (lang.equals("420")) {
							issend=true;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								public void run() {
									Message message = new Message();
									message.what = 7;
									handler.sendMessage(message);
								}

							}, 0, 30000);
						} else if (lang.equals("49")) {
							message = MESSAGE.CAlarmVolSMS_de + VOL(voluse)
									+ MESSAGE.CAlarmRingingTimeSMS_de + time;
						}
						// Single-message path: it reads the host number and opens the SMS app's
						// compose screen through ACTION_SENDTO with an smsto: URI and the text in
						// sms_body; the user sends it from there.
						if (!issend) {

							phonenumber=bhelp.STATUE("host_number",Strings(filename()));
							if (lang.equals("55")) {
								Uri uri = Uri.parse("smsto:"+phonenumber);
								Intent localIntent = new Intent(
										Intent.ACTION_SENDTO, uri);
								localIntent.putExtra("sms_body", message);
								startActivity(localIntent);
	
							} else {
								if (message.length()>70) {
									Uri uri = Uri.parse("smsto:"+phonenumber);
									Intent localIntent = new Intent(
											Intent.ACTION_SENDTO, uri);
									localIntent.putExtra("sms_body", message);
									startActivity(localIntent);
								
								}else{
									Uri uri = Uri.parse("smsto:"+phonenumber);
									Intent localIntent = new Intent(
											Intent.ACTION_SENDTO, uri);
									localIntent.putExtra("sms_body", message);
									startActivity(localIntent);
								}

							}

							// Saves the minutes digits and the bare volume label after the compose
							// screen is started.
							bhelp.UPDATE(Constants.RINGTIME, time,
									Strings(filename()));
							bhelp.UPDATE(Constants.VOLUNM, voluse,
									Strings(filename()));

						} 

					}
				});
	
	}

	


	/**
	 * The back key cancels any pending send and returns to MainMemu; the method returns false for
	 * every key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {
				timer.cancel();
			}
            startActivity(new Intent(this,MainMemu.class));
            finish();
		}
		return false;
	}

	/**
	 * Sizes the buttons, top bar, title and wheel area by passing fixed numbers, together with the
	 * screen's pixel width or height, to Constant.GetWidth and Constant.GetHeight.
	 */
	public void LoadLayout() {

		DisplayMetrics m1 = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(m1);
		int width1 = m1.widthPixels;
		int height1 = m1.heightPixels;
		LayoutParams cancelButtonParams = new LayoutParams(Constant.GetWidth(
				180, width1), Constant.GetHeight(74, height1));
		cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelButtonParams.leftMargin = Constant.GetHeight(15, height1);
		cancel.setLayoutParams(cancelButtonParams);

		LayoutParams saveButtonParams = new LayoutParams(Constant.GetWidth(180, width1),
				Constant.GetHeight(74, height1));
		saveButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.CENTER_VERTICAL);
		saveButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButtonParams.rightMargin = Constant.GetHeight(15, height1);
		done.setLayoutParams(saveButtonParams);

		LinearLayout.LayoutParams topbgparams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constant.GetHeight(104, height1));
		TopBgLayout.setLayoutParams(topbgparams);
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				 LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		 textParams.gravity=Gravity.CENTER;
		 textParams.topMargin=Constant.GetHeight(134, height1);
		 textParams.bottomMargin=Constant.GetHeight(80, height1);
		Account.setLayoutParams(textParams);
		Constant.setTvTitleSty(Account);
	
		LinearLayout.LayoutParams text_bg1_params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constant.GetHeight(91, height1));
		Text_bg1.setLayoutParams(text_bg1_params);
		LinearLayout.LayoutParams text_bg2_params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constant.GetHeight(184, height1));
		Text_bg2.setLayoutParams(text_bg2_params);
		LinearLayout.LayoutParams wheelview_params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Constant.GetHeight(550, height1));
	    wheelview_params.gravity=Gravity.CENTER;
		WheelView.setLayoutParams(wheelview_params);
	

	}

	/**
	 * Maps a wheel index to its label; any value outside 0 to 2 returns null.
	 */
	public String VOL(int j) {
		String voltext = null;

		if (j == 0) {
			voltext = resources.getString(R.string.Mute);
		}
		if (j == 1) {
			voltext = resources.getString(R.string.Low);
		}
		if (j == 2) {
			voltext = resources.getString(R.string.High);
		}
		return voltext;

	}

	/**
	 * Maps a label back to its index; text that matches no label returns 0, the Mute index.
	 */
	public int VOL(String j) {
		int i = 0;
		if (j.equals(resources.getString(R.string.Mute))) {
			i = 0;
		}
		if (j.equals(resources.getString(R.string.Low))) {
			i = 1;
		}
		if (j.equals(resources.getString(R.string.High))) {
			i = 2;
		}

		return i;
	}

	class MessageHandler extends Handler {
		public MessageHandler(Looper l) {
			super(l);
		}

		/**
		 * For what 7 it composes array[index], so the tick at 0 s composes the volume part and the
		 * tick at 30 s the time part. At index 1 it also cancels the timer and saves the values.
		 * index only increases while it is below 2, so any later ticks do nothing.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The host number is read again for each message, so a change made between the parts
			// is picked up.
			phonenumber=bhelp.STATUE("host_number",Strings(filename()));
		    if(index<2){
		    	if (msg.what==7) {
	
				   
					Uri uri = Uri.parse("smsto:"
							+ phonenumber);
					Intent localIntent = new Intent(Intent.ACTION_SENDTO,
							uri);
					localIntent.putExtra("sms_body", array.get(index));
					startActivity(localIntent);
			
			
			}
		    if(index==1){
		    	timer.cancel();
                String vol = show1.getText().toString();
				String time = show2.getText().toString().replaceAll("[^0-9]", "");
				bhelp.UPDATE(Constants.RINGTIME, time,
						Strings(filename()));
				// Saves the full label text, e.g. "Volume:Low", which onCreate strips at the
				// colon.
				bhelp.UPDATE(Constants.VOLUNM, vol,
						Strings(filename()));
		    	
		    }
		    index++;
		    }
			// Message 10 opens the dialog that shows ReciverMessage.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}
	/**
	 * For the timer language codes, builds two parts (volume prefix plus index, then time prefix
	 * plus digits) and sets second to 60; any other code leaves the list empty and second
	 * unchanged.
	 */
	public void getmessage(){
		array=new ArrayList<String>();
		String vol = show1.getText().toString();
		// The volume is appended as its index, e.g. "Volume:Mute" gives 0.
		int voluse =VOL( vol.substring(vol.indexOf(":") + 1));
		String time = show2.getText().toString().replaceAll("[^0-9]", "");
		String lang =bhelp.STATUE("language",Strings(filename()));

		if (lang.equals("7")) {
			array.add(MESSAGE.CAlarmVolSMS_ru + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_ru + time);
			second=60;
		}
		if (lang.equals("33")) {
			array.add(MESSAGE.CAlarmVolSMS_fr + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_fr + time);
			second=60;
		}
		if (lang.equals("66")) {
			array.add(MESSAGE.CAlarmVolSMS_th + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_th + time);
			second=60;
		}
		if (lang.equals("30")) {
			array.add(MESSAGE.CAlarmVolSMS_gr + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_gr + time);
			second=60;
		}
		if (lang.equals("46")) {
			array.add(MESSAGE.CAlarmVolSMS_sw + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_sw + time);
			second=60;
		}
		if (lang.equals("47")) {
			array.add(MESSAGE.CAlarmVolSMS_no + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_no + time);
			second=60;
		}
		if (lang.equals("358")) {
			array.add(MESSAGE.CAlarmVolSMS_fi + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_fi + time);
			second=60;
		}
		if (lang.equals("48")) {
			array.add(MESSAGE.CAlarmVolSMS_pl + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_pl + time);
			second=60;
		}
		if (lang.equals("421")) {
			array.add(MESSAGE.CAlarmVolSMS_sk + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_sk + time);
			second=60;
		}
		if (lang.equals("420")) {
			array.add(MESSAGE.CAlarmVolSMS_cs + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_cs + time);
			second=60;
		}
		if (lang.equals("359")) {
			array.add(MESSAGE.CAlarmVolSMS_bg + voluse);
			array.add(MESSAGE.CAlarmRingingTimeSMS_bg + time);
			second=60;
		}
	}
	/**
	 * Shows a spinner the user cannot cancel, and a background thread sleeps second*1000 ms (30000
	 * or 60000). If the spinner is still showing after that, it is dismissed and the app returns
	 * to MainMemu.
	 */
	public void Process(){
		myprogress=new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(resources.getString(R.string.wait));
		myprogress.setIndeterminate(false);
		myprogress.setCancelable(false);
		myprogress.show();
	new Thread(){

		public void run() {
			try {
				sleep(second*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (myprogress != null && myprogress.isShowing()) {

				myprogress.dismiss();
				Intent intent = new Intent(VolAndTime.this, MainMemu.class);
				startActivity(intent);
				finish();
			}

		};
	}.start();
	}
	/**
	 * Inflates dialog_1 and fills diaview with ReciverMessage after show(); pressing OK waits one
	 * second on a background thread and then returns to MainMemu.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));

		new AlertDialog.Builder(this)
				.setView(layout)
				.setPositiveButton(resources.getString(R.string.ok),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							new Thread(){

				                 public void run() {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
									Intent intent = new Intent(
											VolAndTime.this, MainMemu.class);
									startActivity(intent);
									finish();
		                 };
									}.start();
								

							}
						}).show();

		TextView updatecheck=(TextView) layout.findViewById(R.id.diaview);
		updatecheck.setText(ReciverMessage);

	}
	 /**
	  * Doubles each single quote, the escaping SQL string literals use, e.g. "Bob's" becomes
	  * "Bob''s"; every profile name passed to DBhelp goes through it.
	  */
	 public String Strings(String str) {

		return str.replace("'", "''");
	}
	
}
