/*
 * Screen for editing five phone numbers, each with a call toggle and an SMS toggle; it restores
 * saved numbers and toggle states on create, and when done is pressed it stores them and queues
 * two text messages. onCreate binds the views, attaches listeners, sizes the views from the
 * display metrics and restores state through JungeCheck, in that order. Toggle clicks write "1" or
 * "0" under check keys in the "storenumber" preferences. getmessage reads those keys, writes the
 * matching flags through bhelp and builds a call list and an SMS list into array. A Timer then
 * posts message 66 to MessageHandler every 30 seconds, and each post opens the messaging app with
 * the next list, addressed to the number stored under "host_number", until array is exhausted.
 */
package com.demo.MeltaZo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltazo.ip116.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Every bhelp read and write here passes Strings(filename()) as its last argument, so the name
 * stored in the "filename" preferences selects which records the screen works on.
 */
public class StoreNumber extends BaseActivity {
	Button cancel;
	Button finish;
	Button checkButton11,checkButton12,checkButton21,checkButton22,checkButton31,checkButton32,
	checkButton41,checkButton42,checkButton51,checkButton52;
	EditText editText1,editText2,editText3,editText4,editText5;
	TextView Account;
	DBhelp bhelp;
	/**
	 * Text shown in the body of the dialog that Dialog opens.
	 */
	public String ReciverMessage;
	/**
	 * Filled by getmessage: the single-digit names hold numbers for the call list, the
	 * doubled-digit names hold numbers for the SMS list, and an unchecked slot stays empty.
	 */
	String string1="",string11="",string2="",string22="",string3="",string33="",
			string4="",string44="",string5="",string55="";
	SharedPreferences preferences;
	RelativeLayout reLayout1, reLayout2, reLayout3, reLayout4, reLayout5;
	TextView tvNum1,tvNum2,tvNum3,tvNum4,tvNum5;
	/**
	 * Message bodies sent one per timer tick, call list first and SMS list second; Finish clears
	 * it before refilling it.
	 */
	ArrayList<String> array = new ArrayList<String>();
	
	/**
	 * Position in array of the next entry to send; Finish resets it to 0 before scheduling a new
	 * timer.
	 */
	int index = 0;
	// click counters of the toggle buttons; an odd count means checked
	int  phoneCheckCount1=0,phoneCheckCount2=0,phoneCheckCount3=0,phoneCheckCount4=0,phoneCheckCount5=0;
	int  messageCheckCount1=0,messageCheckCount2=0,messageCheckCount3=0,messageCheckCount4=0,messageCheckCount5=0;
	SharedPreferences sp;
	/**
	 * Receives the timer's posts; built in onCreate on the looper of the thread running onCreate.
	 */
	MessageHandler handler;
	Resources resources;
	/**
	 * Null until the first successful Finish; each Finish replaces it, so only the latest timer
	 * keeps firing.
	 */
	Timer timer;
	boolean isSendFlag = false;
	
	Button Delete1,Delete2,Delete3,Delete4,Delete5;
	ImageView Shadow;
	LinearLayout TopMargin1,TopMargin2,TopMargin3,TopMargin4,TopMargin5;
	LinearLayout MainBgLayout;
	
	RelativeLayout TopBgLayout;
	EditText editText1confirm,editText2confirm,editText3confirm,editText4confirm,editText5confirm;
	Button confirmDelete1,confirmDelete2,confirmDelete3,confirmDelete4,confirmDelete5;
	 
	/**
	 * The Timer thread only posts messages, and all sending happens here on the handler's looper,
	 * so startActivity and view access stay off the timer thread.
	 */
	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The target number is read again on every message, so a change to the stored value
			// takes effect from the next entry sent.
			String number = bhelp.STATUE("host_number", Strings(filename()));
			try {
				// Posts that arrive after the last entry was sent, such as one queued just before
				// the timer was cancelled, fall through without sending anything.
				if (index < array.size()) {
					// Only what 66 opens the composer; index still advances for any message
					// handled while entries remain.
					if (msg.what == 66) {
						Uri smsToUri = Uri.parse("smsto:" + number);
						Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
						// The smsto: URI with the sms_body extra opens the messaging app
						// prefilled, and the user still has to send it there.
						mIntent.putExtra("sms_body", array.get(index));
						startActivity(mIntent);
					}
					index++;
					// Example: with the two entries from getmessage, the tick at 0 s sends the
					// call list (index becomes 1), the tick at 30 s sends the SMS list (index
					// becomes 2), and then the timer stops.
					if (index == array.size()) {
						timer.cancel();//两条都发了
					}
				}
			} catch (Exception e) {
				// Any exception while sending, for example when no activity handles the smsto
				// intent, lands here.
				e.printStackTrace();
				timer.cancel();//发不出去: 不再重试
			}
			
			// A message with what 10 opens the result dialog, independently of the sending block
			// above.
			if(msg.what==10){
				Dialog();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.savenumber);
		bhelp=new DBhelp(StoreNumber.this);
		this.resources = this.getResources();
		// Uses the looper of the thread running onCreate, so every handleMessage runs on that same
		// thread.
		Looper looper = Looper.myLooper();
		this.handler = new MessageHandler(looper);
		// FindViews must run first: the other three steps use the view fields it assigns, and a
		// null field would throw.
		FindViews();
		Listeners();
		Layoutparams();
		// Runs after Listeners, so the counters it sets to 1 decide how the next click toggles.
		JungeCheck();
		}
	
	/**
	 * Shows the clear button only while its field has focus, so at most one field's clear button
	 * is visible at a time.
	 */
	public void DeleteIsVisible(EditText edittext,final Button button){
		edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}
		});
	}
	
		/**
		 * Clicking the button empties only the field passed in; the stored value stays until
		 * Finish saves again.
		 */
		public void ClearConext(final EditText edittext,Button button){
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					edittext.setText("");
				}
			});
		}
		
	
	public void FindViews() {
		this.cancel = (Button) findViewById(R.id.cancel);
		this.finish = (Button) findViewById(R.id.done);
		this.checkButton11 = (Button) findViewById(R.id.selete1);
		this.checkButton12 = (Button) findViewById(R.id.selete2);
		this.checkButton21 = (Button) findViewById(R.id.selete12);
		this.checkButton22 = (Button) findViewById(R.id.selete22);
		this.checkButton31 = (Button) findViewById(R.id.selete13);
		this.checkButton32 = (Button) findViewById(R.id.selete23);
		this.checkButton41 = (Button) findViewById(R.id.selete14);
		this.checkButton42 = (Button) findViewById(R.id.selete24);
		this.checkButton51 = (Button) findViewById(R.id.selete15);
		this.checkButton52 = (Button) findViewById(R.id.selete25);
		this.editText1 = (EditText) findViewById(R.id.phone1);
		this.editText2 = (EditText) findViewById(R.id.phone2);
		this.editText3 = (EditText) findViewById(R.id.phone3);
		this.editText4 = (EditText) findViewById(R.id.phone4);
		this.editText5 = (EditText) findViewById(R.id.phone5);
		this.Account = (TextView) findViewById(R.id.account);
		
		this.TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		this.MainBgLayout = (LinearLayout) findViewById(R.id.mainbg);
		this.Shadow = (ImageView) findViewById(R.id.shadow);
		this.TopMargin1 = (LinearLayout) findViewById(R.id.topmargin1);
		this.TopMargin2 = (LinearLayout) findViewById(R.id.topmargin2);
		this.TopMargin3 = (LinearLayout) findViewById(R.id.topmargin3);
		this.TopMargin4 = (LinearLayout) findViewById(R.id.topmargin4);
		this.TopMargin5 = (LinearLayout) findViewById(R.id.topmargin5);
		this.Delete1 = (Button) findViewById(R.id.delete1);
		this.Delete2 = (Button) findViewById(R.id.delete2);
		this.Delete3 = (Button) findViewById(R.id.delete3);
		this.Delete4 = (Button) findViewById(R.id.delete4);
		this.Delete5 = (Button) findViewById(R.id.delete5);
		this.editText1confirm = (EditText) findViewById(R.id.confirm_phone1);
		this.editText2confirm = (EditText) findViewById(R.id.confirm_phone2);
		this.editText3confirm = (EditText) findViewById(R.id.confirm_phone3);
		this.editText4confirm = (EditText) findViewById(R.id.confirm_phone4);
		this.editText5confirm = (EditText) findViewById(R.id.confirm_phone5);
		this.confirmDelete1 = (Button) findViewById(R.id.confirm_delete1);
		this.confirmDelete2 = (Button) findViewById(R.id.confirm_delete2);
		this.confirmDelete3 = (Button) findViewById(R.id.confirm_delete3);
		this.confirmDelete4 = (Button) findViewById(R.id.confirm_delete4);
		this.confirmDelete5 = (Button) findViewById(R.id.confirm_delete5);
		
		// Each of the five number fields and five confirmation fields gets its own clear button,
		// paired by the same index.
		DeleteIsVisible(editText1,Delete1);
		DeleteIsVisible(editText2,Delete2);
		DeleteIsVisible(editText3,Delete3);
		DeleteIsVisible(editText4,Delete4);
		DeleteIsVisible(editText5,Delete5);
		DeleteIsVisible(editText1confirm,confirmDelete1);
		DeleteIsVisible(editText2confirm,confirmDelete2);
		DeleteIsVisible(editText3confirm,confirmDelete3);
		DeleteIsVisible(editText4confirm,confirmDelete4);
		DeleteIsVisible(editText5confirm,confirmDelete5);
		
		ClearConext(editText1,Delete1);
		ClearConext(editText2,Delete2);
		ClearConext(editText3,Delete3);
		ClearConext(editText4,Delete4);
		ClearConext(editText5,Delete5);
		ClearConext(editText1confirm,confirmDelete1);
		ClearConext(editText2confirm,confirmDelete2);
		ClearConext(editText3confirm,confirmDelete3);
		ClearConext(editText4confirm,confirmDelete4);
		ClearConext(editText5confirm,confirmDelete5);
		
		// The five row containers and their number labels, sized together in Layoutparams.
		reLayout1 = (RelativeLayout) findViewById(R.id.rl1);
		reLayout2 = (RelativeLayout) findViewById(R.id.rl2);
		reLayout3 = (RelativeLayout) findViewById(R.id.rl3);
		reLayout4 = (RelativeLayout) findViewById(R.id.rl4);
		reLayout5 = (RelativeLayout) findViewById(R.id.rl5);
		
		tvNum1 = (TextView) findViewById(R.id.tv_num1);
		tvNum2 = (TextView) findViewById(R.id.tv_num2);
		tvNum3 = (TextView) findViewById(R.id.tv_num3);
		tvNum4 = (TextView) findViewById(R.id.tv_num4);
		tvNum5 = (TextView) findViewById(R.id.tv_num5);
		}
	
		public void JungeCheck(){
			// A stored flag that is non-empty means checked: the button gets the selected drawable
			// and its counter is set to 1, so the next click makes it 2 (even) and unchecks it. A
			// null or empty flag leaves the counter at 0, and the next click makes it 1 and checks
			// it.
			if (bhelp.STATUE(Constants.ISMES1, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISMES1, Strings(filename())).
					equals("")) {
				checkButton12.setBackgroundResource(R.drawable.btn_message_sele);
				messageCheckCount1 = 1;
			}else{
				checkButton12.setBackgroundResource(R.drawable.btn_message_nor);
			}
			if (bhelp.STATUE(Constants.ISMES2, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISMES2, Strings(filename())).
						equals("")) {
				   checkButton22.setBackgroundResource(R.drawable.btn_message_sele);
				   messageCheckCount2 = 1;
			}else{
				checkButton22.setBackgroundResource(R.drawable.btn_message_nor);
			}
			if (bhelp.STATUE(Constants.ISMES3, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISMES3, Strings(filename())).
						equals("")) {
				   checkButton32.setBackgroundResource(R.drawable.btn_message_sele);
				   messageCheckCount3 = 1;
			}else{
				checkButton32.setBackgroundResource(R.drawable.btn_message_nor);
			}
	       if (bhelp.STATUE(Constants.ISMES4, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISMES4, Strings(filename())).
	    		   equals("")) {
			   checkButton42.setBackgroundResource(R.drawable.btn_message_sele);
			   messageCheckCount4 = 1;
		   }else{
			   checkButton42.setBackgroundResource(R.drawable.btn_message_nor);
		   }
	       if (bhelp.STATUE(Constants.ISMES5, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISMES5, Strings(filename())).
	    		   equals("")) {
			   checkButton52.setBackgroundResource(R.drawable.btn_message_sele);
			   messageCheckCount5 = 1;
		   }else{
			   checkButton52.setBackgroundResource(R.drawable.btn_message_nor);
		   }
	       if (bhelp.STATUE(Constants.ISNUM1, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISNUM1, Strings(filename())).
	    		   equals("")) {
			   checkButton11.setBackgroundResource(R.drawable.btn_phone_sele);
			   phoneCheckCount1 = 1;
		   }else{
			   checkButton11.setBackgroundResource(R.drawable.btn_phone_nor);
		   }
	       if (bhelp.STATUE(Constants.ISNUM2, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISNUM2, Strings(filename())).
	    		   equals("")) {
			   checkButton21.setBackgroundResource(R.drawable.btn_phone_sele);
			   phoneCheckCount2 = 1;
		   }else{
			   checkButton21.setBackgroundResource(R.drawable.btn_phone_nor);
		   }
	       if (bhelp.STATUE(Constants.ISNUM3, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISNUM3, Strings(filename()))
	    		   .equals("")) {
			   checkButton31.setBackgroundResource(R.drawable.btn_phone_sele);
			   phoneCheckCount3 = 1;
		   }else{
			   checkButton31.setBackgroundResource(R.drawable.btn_phone_nor);
		   }
	       if (bhelp.STATUE(Constants.ISNUM4, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISNUM4, Strings(filename())).
	    		   equals("")) {
			   checkButton41.setBackgroundResource(R.drawable.btn_phone_sele);
			   phoneCheckCount4 = 1;
		   }else{
			   checkButton41.setBackgroundResource(R.drawable.btn_phone_nor);
		   }
	       if (bhelp.STATUE(Constants.ISNUM5, Strings(filename()))!=null&&!bhelp.STATUE(Constants.ISNUM5, Strings(filename()))
	    		   .equals("")) {
			   checkButton51.setBackgroundResource(R.drawable.btn_phone_sele);
			   phoneCheckCount5 = 1;
		   }else{
			   checkButton51.setBackgroundResource(R.drawable.btn_phone_nor);
		   }
	       
	       // Fills the five fields with the numbers saved by Finish under number1 to number5.
	       editText1.setText(bhelp.STATUE("number1", Strings(filename())));
	       editText2.setText(bhelp.STATUE("number2", Strings(filename())));
	       editText3.setText(bhelp.STATUE("number3", Strings(filename())));
	       editText4.setText(bhelp.STATUE("number4", Strings(filename())));
	       editText5.setText(bhelp.STATUE("number5", Strings(filename())));
		}
	
	public void Listeners() {
		// Cancels any pending sends before leaving, so no composer opens after the screen is gone.
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
				}
				Intent intent = new Intent(StoreNumber.this, MainMemu.class);
				startActivity(intent);
				finish();
			}
		});
		finish.setOnClickListener(Finish);
		
		// Click handlers write toggle states here, and getmessage later reads the same keys, so
		// the two must use the same file name and key pairs.
		preferences = getSharedPreferences("storenumber", Context.MODE_PRIVATE);
		checkButton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty field the click is ignored for toggling: the counter and the
				// stored check value stay as they were.
				if (editText1.getText().toString().equals("")) {
					checkButton11.setSelected(false);
				}else {
					checkButton11.setSelected(true);
					phoneCheckCount1 ++;
					// Example: a counter restored to 1 by JungeCheck becomes 2 on click, which is
					// even, so the button shows unselected and check11 is stored as "0".
					if (phoneCheckCount1%2==1) {
						//電話按下
						checkButton11.setBackgroundResource(R.drawable.btn_phone_sele);
						preferences.edit().putString("check11", "1").commit();
					}else {
						//電話未按下
						checkButton11.setBackgroundResource(R.drawable.btn_phone_nor);
						preferences.edit().putString("check11", "0").commit();
					}
				}
			}
		});
		checkButton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the call toggle, applied to the SMS toggle of row 1 and stored
				// under check12.
				if (editText1.getText().toString().equals("")) {
					checkButton12.setSelected(false);
					}else{
						checkButton12.setSelected(true);
						messageCheckCount1 ++;
						if (messageCheckCount1%2==1) {
						//訊息按下
						checkButton12.setBackgroundResource(R.drawable.btn_message_sele);								
						preferences.edit().putString("check12", "1").commit();
						}else{
						//訊息沒按下
						checkButton12.setBackgroundResource(R.drawable.btn_message_nor);
						preferences.edit().putString("check12", "0").commit();
					}
				}
			}
		});
		
		checkButton21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 2 call toggle, stored under check21; every row repeats the same pattern,
				// with the first digit of the key giving the row and the second digit giving call
				// (1) or SMS (2).
				if (editText2.getText().toString().equals("")) {
					checkButton21.setSelected(false);
				}else {
					checkButton21.setSelected(true);
					phoneCheckCount2 ++;
					if (phoneCheckCount2%2==1) {
						//電話按下
						checkButton21.setBackgroundResource(R.drawable.btn_phone_sele);
						preferences.edit().putString("check21", "1").commit();
					}else {
						//電話未按下
						checkButton21.setBackgroundResource(R.drawable.btn_phone_nor);
						preferences.edit().putString("check21", "0").commit();
					}
				}
			}
		});
		
		checkButton22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText2.getText().toString().equals("")) {
					checkButton22.setSelected(false);
					}else{
						checkButton22.setSelected(true);
						messageCheckCount2 ++;
						if (messageCheckCount2%2==1) {
						//訊息按下
						checkButton22.setBackgroundResource(R.drawable.btn_message_sele);								
						preferences.edit().putString("check22", "1").commit();
						}else{
						//訊息沒按下
						checkButton22.setBackgroundResource(R.drawable.btn_message_nor);
						preferences.edit().putString("check22", "0").commit();
					}
				}
			}
		});
		checkButton31.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText3.getText().toString().equals("")) {
					checkButton31.setSelected(false);
				}else {
					checkButton31.setSelected(true);
					phoneCheckCount3 ++;
					if (phoneCheckCount3%2==1) {
						//電話按下
						checkButton31.setBackgroundResource(R.drawable.btn_phone_sele);
						preferences.edit().putString("check31", "1").commit();
					}else {
						//電話未按下
						checkButton31.setBackgroundResource(R.drawable.btn_phone_nor);
						preferences.edit().putString("check31", "0").commit();
					}
				}
			}
		});
		
		checkButton32.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText3.getText().toString().equals("")) {
					checkButton32.setSelected(false);
					}else{
						checkButton32.setSelected(true);
						messageCheckCount3 ++;
						if (messageCheckCount3%2==1) {
						//訊息按下
						checkButton32.setBackgroundResource(R.drawable.btn_message_sele);								
						preferences.edit().putString("check32", "1").commit();
						}else{
						//訊息沒按下
						checkButton32.setBackgroundResource(R.drawable.btn_message_nor);
						preferences.edit().putString("check32", "0").commit();
					}
				}
			}
		});
		checkButton41.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText4.getText().toString().equals("")) {
					checkButton41.setSelected(false);
				}else {
					checkButton41.setSelected(true);
					phoneCheckCount4 ++;
					if (phoneCheckCount4%2==1) {
						//電話按下
						checkButton41.setBackgroundResource(R.drawable.btn_phone_sele);
						preferences.edit().putString("check41", "1").commit();
					}else {
						//電話未按下
						checkButton41.setBackgroundResource(R.drawable.btn_phone_nor);
						preferences.edit().putString("check41", "0").commit();
					}
				}
			}
		});
		checkButton42.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText4.getText().toString().equals("")) {
					checkButton42.setSelected(false);
					}else{
						checkButton42.setSelected(true);
						messageCheckCount4 ++;
						if (messageCheckCount4%2==1) {
						//訊息按下
						checkButton42.setBackgroundResource(R.drawable.btn_message_sele);								
						preferences.edit().putString("check42", "1").commit();
						}else{
						//訊息沒按下
						checkButton42.setBackgroundResource(R.drawable.btn_message_nor);
						preferences.edit().putString("check42", "0").commit();
					}
				}
			}
		});
		checkButton51.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText5.getText().toString().equals("")) {
					checkButton51.setSelected(false);
				}else {
					checkButton51.setSelected(true);
					phoneCheckCount5 ++;
					if (phoneCheckCount5%2==1) {
						//電話按下
						checkButton51.setBackgroundResource(R.drawable.btn_phone_sele);
						preferences.edit().putString("check51", "1").commit();
					}else {
						//電話未按下
						checkButton51.setBackgroundResource(R.drawable.btn_phone_nor);
						preferences.edit().putString("check51", "0").commit();
					}
				}
			}
		});
		
		checkButton52.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText5.getText().toString().equals("")) {
					checkButton52.setSelected(false);
					}else{
						checkButton52.setSelected(true);
						messageCheckCount5 ++;
						if (messageCheckCount5%2==1) {
						//訊息按下
						checkButton52.setBackgroundResource(R.drawable.btn_message_sele);								
						preferences.edit().putString("check52", "1").commit();
						}else{
						//訊息沒按下
						checkButton52.setBackgroundResource(R.drawable.btn_message_nor);
						preferences.edit().putString("check52", "0").commit();
					}
				}
			}
		});

	}
	
	/**
	 * Reads "name" from the "filename" preferences and returns "" when nothing is stored; it also
	 * reassigns sp on each call.
	 */
	public String filename(){
		sp = getSharedPreferences("filename", Context.MODE_PRIVATE);
		return sp.getString("name", "");
	}
	
	/**
	 * Runs only when all five fields are at most 20 characters; otherwise nothing is sent or saved
	 * and only the notice toast appears.
	 */
	private OnClickListener Finish = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			isSendFlag = true;
			// numbers longer than 20 characters are rejected
			if (editText1.getText().toString().length()<=20&&editText2.getText().toString().length()<=20
					&&editText3.getText().toString().length()<=20&&editText4.getText().toString().length()<=20
					&&editText5.getText().toString().length()<=20) {
				if (timer != null) {
					timer.cancel();//再按完成: 上次没发完的不再发
				}
				// Drops 66 posts still queued from the previous timer, so old ticks cannot consume
				// the new entries after index is reset.
				handler.removeMessages(66);
				array.clear();
				index = 0;
				// Fills array before the first tick is handled; the handler shares this thread's
				// looper, so the delay-0 post waits until this click returns.
				getmessage();
				timer = new Timer();//两条短信，每30秒发一条
				// First post at delay 0, then one every 30000 ms, until the handler cancels the
				// timer after the last entry.
				timer.schedule(new java.util.TimerTask() { public void run() { handler.sendEmptyMessage(66); } }, 0, 30000);
				// The numbers are saved after the lists are built, from the same field values.
				bhelp.UPDATE("number1", editText1.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number2", editText2.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number3", editText3.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number4", editText4.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number5", editText5.getText().toString(), Strings(filename()));
			} else {
				Toast.makeText(StoreNumber.this, resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
			}
		}
	};
	int count =0;
	
	
	/**
	 * Sizes come from Constant.GetHeight and Constant.GetWidth given a design value and the screen
	 * height or width in pixels.
	 */
	public void Layoutparams() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int x = dm.widthPixels;
		int y = dm.heightPixels;
		float y1 = y;
		float x1 = x;

		// Fixes the top bar height in place of wrap or match sizing for its height.
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,Constant.GetHeight(104, y1));
		TopBgLayout.setLayoutParams(params0);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_VERTICAL);
		params4.leftMargin = Constant.GetHeight(24, y1);
		cancel.setLayoutParams(params4);	
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				 RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.rightMargin  = Constant.GetHeight(24, y1);
		finish.setLayoutParams(params5);		
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params3.gravity=Gravity.CENTER;
		params3.topMargin = Constant.GetHeight(134, y1);
		params3.bottomMargin = Constant.GetHeight(68, y1);
		Account.setLayoutParams(params3);
		Constant.setTvTitleSty(Account);
		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.gravity=Gravity.CENTER_HORIZONTAL;
		params6.bottomMargin = Constant.GetHeight(52, y1);
		// One params object is shared by all five rows, so changing a field on it later changes
		// every row at once; the same holds for the shared params below.
		reLayout1.setLayoutParams(params6);
		reLayout2.setLayoutParams(params6);		
		reLayout3.setLayoutParams(params6);	
		reLayout4.setLayoutParams(params6);
		reLayout5.setLayoutParams(params6);
		
				// setTextSize(float) takes scaled pixels, so the labels also follow the user's
				// font scale.
				tvNum1.setTextSize(22);
				tvNum2.setTextSize(22);
				tvNum3.setTextSize(22);
				tvNum4.setTextSize(22);
				tvNum5.setTextSize(22);
		
		// The FrameLayout.LayoutParams here rely on the fields sitting directly in FrameLayouts; a
		// different parent type would ignore or reject them.
		FrameLayout.LayoutParams fLayoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		editText1.setLayoutParams(fLayoutParams);
		editText2.setLayoutParams(fLayoutParams);
		editText3.setLayoutParams(fLayoutParams);
		editText4.setLayoutParams(fLayoutParams);
		editText5.setLayoutParams(fLayoutParams);
		
		FrameLayout.LayoutParams fLayoutParams1 = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		fLayoutParams1.topMargin = Constant.GetHeight(14, y1);
		editText1confirm.setLayoutParams(fLayoutParams1);
		editText2confirm.setLayoutParams(fLayoutParams1);
		editText3confirm.setLayoutParams(fLayoutParams1);
		editText4confirm.setLayoutParams(fLayoutParams1);
		editText5confirm.setLayoutParams(fLayoutParams1);
		
		FrameLayout.LayoutParams fLayoutParams2 = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// The clear buttons sit at the right edge, vertically centred, over their field, inset by
		// the scaled 20-unit margin.
		fLayoutParams2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fLayoutParams2.rightMargin = Constant.GetWidth(20, x1);
		Delete1.setLayoutParams(fLayoutParams2);
		Delete2.setLayoutParams(fLayoutParams2);
		Delete3.setLayoutParams(fLayoutParams2);	
		Delete4.setLayoutParams(fLayoutParams2);
		Delete5.setLayoutParams(fLayoutParams2);

		confirmDelete1.setLayoutParams(fLayoutParams2);
		confirmDelete2.setLayoutParams(fLayoutParams2);
		confirmDelete3.setLayoutParams(fLayoutParams2);	
		confirmDelete4.setLayoutParams(fLayoutParams2);
		confirmDelete5.setLayoutParams(fLayoutParams2);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Call toggles get the wider left margin (20) and SMS toggles the narrower one (8), so
		// each pair sits together after its field.
		params.leftMargin  = Constant.GetWidth(20, x1);
		checkButton11.setLayoutParams(params); 
		checkButton21.setLayoutParams(params);
		checkButton31.setLayoutParams(params);
		checkButton41.setLayoutParams(params);
		checkButton51.setLayoutParams(params);
		
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.leftMargin	  = Constant.GetWidth(8, x1);
		checkButton12.setLayoutParams(params1); 
		checkButton22.setLayoutParams(params1);
		checkButton32.setLayoutParams(params1);
		checkButton42.setLayoutParams(params1);
		checkButton52.setLayoutParams(params1);
		
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,Constant.GetHeight(68,  y1));
		Shadow.setLayoutParams(params7);
	}
	
	/**
	 * Shows a non-cancellable spinner and, if it is still showing after 60 seconds, returns to
	 * MainMemu from the background thread; dismissing the spinner earlier stops that return.
	 */
	public void Process() {
		myprogress = new ProgressDialog(StoreNumber.this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(resources.getString(R.string.wait));
		myprogress.setIndeterminate(false);
		myprogress.setCancelable(false);
		myprogress.show();
	
		new Thread() {
			 @Override
			 public void run() {
				try {
					// An interrupt only ends the wait early, and the isShowing check below still
					// decides whether to leave.
					sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (myprogress.isShowing()) {
					Intent intent = new Intent(StoreNumber.this,MainMemu.class);
					startActivity(intent);
					finish();
					myprogress.dismiss();
				}
			}
		}.start();
	 }
	/**
	 * Shared between Process and its waiting thread, which checks it after the sleep.
	 */
	ProgressDialog myprogress;
	
	public void getmessage() {
		// Reads toggle states from preferences rather than from the counters, so a row whose
		// button was never clicked counts as unchecked here even if JungeCheck showed it checked.
		preferences = getSharedPreferences("storenumber", Context.MODE_PRIVATE);	
		String callCheck1 = preferences.getString("check11", "");
		String smsCheck1 = preferences.getString("check12", "");
		String callCheck2 = preferences.getString("check21", "");
		String smsCheck2 = preferences.getString("check22", "");
		String callCheck3 = preferences.getString("check31", "");
		String smsCheck3 = preferences.getString("check32", "");
		String callCheck4 = preferences.getString("check41", "");
		String smsCheck4 = preferences.getString("check42", "");
		String callCheck5 = preferences.getString("check51", "");
		String smsCheck5 = preferences.getString("check52", "");
		string1=string11=string2=string22=string3=string33=string4=string44=string5=string55="";//没勾的不发
		
		//1
		if (callCheck1.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM1, "1", Strings(filename()));
			string1=editText1.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISNUM1, "", Strings(filename()));
			}

		if (smsCheck1.equals("1")) {
			bhelp.UPDATE(Constants.ISMES1, "1", Strings(filename()));
			string11=editText1.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISMES1, "", Strings(filename()));
			}

		//2
		if (callCheck2.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM2, "1", Strings(filename()));
			string2=editText2.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISNUM2, "", Strings(filename()));
			}

		if (smsCheck2.equals("1")) {
			bhelp.UPDATE(Constants.ISMES2, "1", Strings(filename()));
			string22=editText2.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISMES2, "", Strings(filename()));
			}
		
		//3
		if (callCheck3.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM3, "1", Strings(filename()));
			string3=editText3.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISNUM3, "", Strings(filename()));
			}

		if (smsCheck3.equals("1")) {
			bhelp.UPDATE(Constants.ISMES3, "1", Strings(filename()));
			string33=editText3.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISMES3, "", Strings(filename()));
			}

		//4
		if (callCheck4.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM4, "1", Strings(filename()));
			string4=editText4.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISNUM4, "", Strings(filename()));
			}
		
		if (smsCheck4.equals("1")) {
			bhelp.UPDATE(Constants.ISMES4, "1", Strings(filename()));
			string44=editText4.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISMES4, "", Strings(filename()));
			}

		//5
		if (callCheck5.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM5, "1", Strings(filename()));
			string5=editText5.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISNUM5, "", Strings(filename()));
			}

		if (smsCheck5.equals("1")) {
			bhelp.UPDATE(Constants.ISMES5, "1", Strings(filename()));
			string55=editText5.getText().toString();
			}else{
			bhelp.UPDATE(Constants.ISMES5, "", Strings(filename()));
		}
		
		String language = bhelp.STATUE("language", Strings(filename()));
		// Example: if only row 1 has SMS checked with "123", smsList is "SMS: " then line breaks
		// with "1.123 ", "2. ", "3. ", "4. " and "5.", so every row still appears with its
		// position number.
		String smsList = "SMS: \r\n" + "1." + string11 + " \r\n" + "2." + string22 + " \r\n" + "3." + string33 + " \r\n" + "4." + string44
				+ " \r\n" + "5." + string55;
		String callList;

		// the call list header depends on the stored language code
		if (language.equals("55")) {

			// Only the header word changes with the language value; the body format is identical
			// in all three branches.
			callList = "VOZ: \r\n" + "1." + string1 + " \r\n" + "2." + string2 + " \r\n" + "3." + string3 + " \r\n" + "4." + string4
					+ " \r\n" + "5." + string5;

		} else if (language.equals("358")) {

			callList = "PUH: \r\n" + "1." + string1 + " \r\n" + "2." + string2 + " \r\n" + "3." + string3 + " \r\n" + "4." + string4
					+ " \r\n" + "5." + string5;

		} else {
			callList = "TEL: \r\n" + "1." + string1 + " \r\n" + "2." + string2 + " \r\n" + "3." + string3 + " \r\n" + "4." + string4
					+ " \r\n" + "5." + string5;
		}

		// Order matters: the handler sends array index 0 first, so the call list always goes out
		// before the SMS list.
		array.add(callList);
		array.add(smsList);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops pending sends and goes to MainMemu, like the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {
				timer.cancel();
			}
			Intent intent = new Intent(StoreNumber.this, MainMemu.class);
			startActivity(intent);
			finish();
		}
		// Returns false for every key, so the event is reported as unhandled to the caller.
		return false;
	}
	
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflates dialog_1, passing this activity's view with id dialog_1 as the root argument.
		final View view = inflater.inflate(R.layout.dialog_1,(ViewGroup)findViewById(R.id.dialog_1));
		new AlertDialog.Builder(StoreNumber.this)
		.setView(view)
		.setPositiveButton(resources.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The OK button leaves the screen for MainMemu and finishes this activity.
						Intent intent = new Intent(StoreNumber.this, MainMemu.class);
						startActivity(intent);
						finish();
					}
				}).show();
		TextView ReciverDialog = (TextView) view.findViewById(R.id.diaview);
		// The text is set after show(), on the view already attached to the dialog.
		ReciverDialog.setText(ReciverMessage);
	}
	
	// escapes single quotes for use in SQL strings
		public String Strings(String str) {
			// Each single quote becomes two, for example a stored name O'Neil becomes O''Neil, and
			// a string without quotes comes back unchanged.
			return str.replace("'", "''");
	}
		
}
