/*
 * Lets the user pick a delay in seconds on a wheel, shows the value, and on confirmation saves it
 * to the database and opens an SMS compose screen. The message goes to a stored host number and
 * holds a language-specific command text followed by the digits. onCreate wires things up in
 * order: inits finds the views and fills the wheel, LoadLayout sizes them, DBhelp is created,
 * Listen attaches the button actions, and the saved value is restored. Every database read and
 * write is keyed by the file name held in SharedPreferences, escaped by Strings. A main-thread
 * handler shows a result dialog when it receives message 10.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;

public class AloneDelay extends BaseActivity {
	Button cancle, done;
	TextView showvalue,Account;
	String contant;
	DBhelp bhelp;
	String ReciverMessage;
	Resources resources;

	WheelView Second;
	ImageView Shadow;
	RelativeLayout TopBgLayout;
	LinearLayout WheelViewBg;
	boolean timeChanged = false;
	SharedPreferences sp,sp2;
	/**
	 * True only while the user drags the wheel, so the per-item change listener leaves the label
	 * alone until scrolling finishes.
	 */
	private boolean timeScrolled = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alonedelay);
		resources = getResources();

		// Bound to the looper of the thread running onCreate, the main thread, so handleMessage
		// and Dialog run on the UI thread.
		handler = new myhandler(Looper.myLooper());
		
		 inits();
		 LoadLayout();
		// Must exist before the STATUE read just below; the click handlers set up in Listen also
		// use it later.
		bhelp = new DBhelp(AloneDelay.this);

		Listen();
		// The stored string is used directly as the wheel index because this screen treats item
		// index and seconds as equal. For example, "45" selects item 45 and the label reads "45
		// Seconds". A null or empty value falls back to 0.
		String statue_num = bhelp.STATUE(Constants.ALONEDELAY,
				Strings(filename()));
		if (statue_num != null && !statue_num.equals("")) {
			showvalue.setText(statue_num+"  "+resources.getString(R.string.Seconds));
			Second.setCurrentItem(Integer.parseInt(statue_num));
		} else {
			showvalue.setText("0"+"  "+resources.getString(R.string.Seconds));
			Second.setCurrentItem(0);
		}
		// The TimerIsOK flag in the "AppQrcode" preferences picks which of two title strings the
		// Account view shows.
		sp2 = getSharedPreferences("AppQrcode", 0);
		if (sp2.getBoolean("TimerIsOK", false)) {
			Account.setText(R.string.alonedelay);
		}else{
			Account.setText(R.string.alonedelay1);
		}
	}

	/**
	 * Returns the stored "name" preference, or an empty string if none is saved. The result
	 * identifies the database record for every read and write on this screen.
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}

	/**
	 * Reads label strings from resources, so onCreate has to assign resources before calling it.
	 */
	public void inits() {
		showvalue = (TextView) findViewById(R.id.textview);
		cancle = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		Account = (TextView) findViewById(R.id.account);	
         
        Shadow = (ImageView) findViewById(R.id.shadow);	
        TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
        WheelViewBg = (LinearLayout) findViewById(R.id.wheelviewbg);	
        
        Second = (WheelView) findViewById(R.id.second);
 		// The range runs from 0 to 300. onCreate and the listeners read getCurrentItem as the
 		// seconds value, which only holds because the adapter starts at 0.
 		Second.setAdapter(new NumericWheelAdapter(0, 300));
 		Second.setLabel("  "+resources.getString(R.string.Seconds));
 		Second.setVisibleItems(5);
 		
 		
 		final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Changes that happen during a drag are skipped here. onScrollingFinished
					// writes the final value once instead, while setCurrentItem calls outside a
					// drag update the label at once.
					if (!timeScrolled) {
						timeChanged = true;
						showvalue.setText(Second.getCurrentItem()+"  "+resources.getString(R.string.Seconds));
						timeChanged = false;
					}	
			}
		};
		Second.addChangingListener(changedListener);

 		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				showvalue.setText(Second.getCurrentItem()+"  "+resources.getString(R.string.Seconds));
				timeChanged = false;
			}
		};
		Second.addScrollingListener(scrollListener);
	}

	public void Listen() {
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent mainmenu = new Intent(AloneDelay.this, MainMemu.class);
				startActivity(mainmenu);
				AloneDelay.this.finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Takes the delay from the visible label rather than the wheel by keeping only its
				// digits. For example, "120  Seconds" becomes "120".
				String delay_time = showvalue.getText().toString().replaceAll("[^0-9]", "");
				// The stored language code chooses the command template through this ternary
				// chain, and the delay digits are appended. For example, code "49" with delay
				// "120" gives IndependentDelay_de(...) + "120". A code matching no branch leaves
				// message null.
				String language = bhelp.STATUE("language",Strings(filename()));
				 String message = language.equals("86") ? MESSAGE
						.IndependentDelay_zh(AloneDelay.this) + delay_time
						: language.equals("1") ? MESSAGE
								.IndependentDelay_en(AloneDelay.this)
								+ delay_time
								: language.equals("7") ? MESSAGE
										.IndependentDelay_ru(AloneDelay.this)
										+ delay_time
										: language.equals("33") ? MESSAGE
												.IndependentDelay_fr(AloneDelay.this)
												+ delay_time
												: language.equals("49") ? MESSAGE
														.IndependentDelay_de(AloneDelay.this)
														+ delay_time
														: language.equals("31") ? MESSAGE
																.IndependentDelay_nl(AloneDelay.this)
																+ delay_time
																: language.equals("39") ? MESSAGE
																		.IndependentDelay_it(AloneDelay.this)
																		+ delay_time
																		: language.equals("34") ? MESSAGE
																				.IndependentDelay_es(AloneDelay.this)
																				+ delay_time
																				: language.equals("55") ? MESSAGE
																						.IndependentDelay_pt(AloneDelay.this)
																						+ delay_time
																						: language.equals("66") ? MESSAGE
																								.IndependentDelay_th(AloneDelay.this)
																								+ delay_time
																								: language.equals("351") ? MESSAGE
																										.IndependentDelay_pt_pt(AloneDelay.this)
																										+ delay_time
																										: language.equals("30") ? MESSAGE
																												.IndependentDelay_gr(AloneDelay.this)
																												+ delay_time
																												: language.equals("45") ? MESSAGE
																														.IndependentDelay_da(AloneDelay.this)
																														+ delay_time
																														: language.equals("46") ? MESSAGE
																																.IndependentDelay_sw(AloneDelay.this)
																																+ delay_time
																																: language.equals("47") ? MESSAGE
																																		.IndependentDelay_no(AloneDelay.this)
																																		+ delay_time
																																		: language.equals("358") ? MESSAGE
																																				.IndependentDelay_fi(AloneDelay.this)
																																				+ delay_time
																																				: language.equals("48") ? MESSAGE
																																						.IndependentDelay_pl(AloneDelay.this)
																																						+ delay_time
																																						: language.equals("421") ? MESSAGE
																																								.IndependentDelay_sk(AloneDelay.this)
																																								+ delay_time
																																								: language.equals("359") ? MESSAGE
																																										.IndependentDelay_bg(AloneDelay.this)
																																										+ delay_time
																																										: language.equals("36") ? MESSAGE
																																												.IndependentDelay_hu(AloneDelay.this)
																																												+ delay_time
																																												: language.equals("420") ? MESSAGE
																																														.IndependentDelay_cs(AloneDelay.this)
																																														+ delay_time
																																														: language.equals("98") ? MESSAGE
																																																.IndependentDelay_fa(AloneDelay.this)
																																																+ delay_time
																																																: null;

				// The delay is saved before the SMS screen opens, so reopening this screen
				// restores it whether or not the text is ever sent.
				String phone = bhelp.STATUE("host_number",Strings(filename()));
				bhelp.UPDATE(Constants.ALONEDELAY, delay_time,Strings(filename()));

				// ACTION_SENDTO with an smsto URI opens a messaging app with the recipient and the
				// "sms_body" text prefilled. The user still has to send it there.
				Uri uri = Uri.parse("smsto:" + phone);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", message);
				AloneDelay.this.startActivity(it);

			}
		});

	}

	/**
	 * Back returns to the main menu and closes this screen. Because false is returned for every
	 * key, no key event is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mainmenu = new Intent(AloneDelay.this, MainMemu.class);
			startActivity(mainmenu);
			AloneDelay.this.finish();
		}
		return false;
	}

	/**
	 * Must run after inits, since every view it resizes comes from there. Each size comes from
	 * Constant helpers given a fixed value plus the screen width or height in pixels.
	 */
	public void LoadLayout() {
		 DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth =dm.widthPixels;  
		    int screenHeight=dm.heightPixels;
		    
		    LinearLayout.LayoutParams TopBgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , Constant.GetHeight(104,screenHeight));
	        TopBgLayout.setLayoutParams(TopBgParams);
         
	        // Both buttons sit vertically centred in the top bar, with Cancel on the left and Done
	        // pinned right, each inset by the same GetWidth(24) margin.
	        RelativeLayout.LayoutParams CancleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        CancleParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        CancleParams.leftMargin = Constant.GetWidth(24,screenWidth);
	        cancle.setLayoutParams(CancleParams);
	        
	        RelativeLayout.LayoutParams DoneParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        DoneParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        DoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        DoneParams.rightMargin = Constant.GetWidth(24,screenWidth);
	        done.setLayoutParams(DoneParams);       
	        
	        LinearLayout.LayoutParams AccountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        AccountParams.gravity = Gravity.CENTER;
	  		AccountParams.topMargin = Constant.GetHeight(134,screenHeight);
	  		AccountParams.bottomMargin = Constant.GetHeight(80,screenHeight);
	  		Account.setLayoutParams(AccountParams);
	        Constant.setTvTitleSty(Account);
	        
			LinearLayout.LayoutParams ValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			ValueParams.gravity = Gravity.CENTER;
			showvalue.setLayoutParams(ValueParams);
			
			// The wheel container is pinned to the bottom of its RelativeLayout at a height
			// computed from the screen height.
			RelativeLayout.LayoutParams WheelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,Constant.GetHeight(550,screenHeight));
			WheelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			WheelViewBg.setLayoutParams(WheelParams);

			LinearLayout.LayoutParams lpShadow = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, Constant.GetHeight(68,screenHeight));
			Shadow.setLayoutParams(lpShadow);
	        
	}

	/**
	 * Inflates dialog_1 and shows it with a single OK button. The ReciverMessage text is set after
	 * show(), which works because dialogView is the same view instance the dialog displays.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		AlertDialog.Builder builder = new AlertDialog.Builder(AloneDelay.this);

		builder.setView(dialogView)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The wait runs on a new thread so the UI is not blocked. After
								// one second that thread starts the main menu and finishes this
								// activity.
								new Thread() {
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Intent mainmenu = new Intent(
												AloneDelay.this, MainMemu.class);
										startActivity(mainmenu);
										AloneDelay.this.finish();
									}
								}.start();

							}
						}).show();
		TextView alert_textview = (TextView) dialogView.findViewById(R.id.diaview);
		alert_textview.setText(ReciverMessage);
	}

	myhandler handler;

	/**
	 * Reacts only to messages whose what equals 10 by calling Dialog. All other messages get just
	 * the default Handler handling.
	 */
	class myhandler extends Handler {

		public myhandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				Dialog();
			}
		}
	}

	/**
	 * Doubles each single quote, the escaping used for SQL string literals. For example, "bob's"
	 * becomes "bob''s". Every database call on this screen passes the file name through here.
	 */
	public String Strings(String str) {
		return str.replace("'", "''");
	}
}
