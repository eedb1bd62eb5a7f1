/*
 * Shows a four-digit passcode screen with an on-screen keypad and checks the entry against the
 * code stored in the "password" preferences. onCreate sets up the handler, looks up the views,
 * attaches the listeners and then sizes the views, and the sizing relies on the views FindView
 * found. Each digit key fills the first empty slot of four TextViews, and filling the fourth
 * starts CheckIsRight on a worker thread. A match opens the activity whose class name is stored
 * under "classname" and closes this one. A mismatch goes through the handler to the main thread,
 * which shows the error text and empties the slots.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CheckEnterPassword extends Activity{

	SharedPreferences sp;
	/**
	 * The twelve keypad buttons; Passnull is looked up and sized here but gets no listener.
	 */
	Button One,Two,Three,Four,Five,Six,Seven,Eight,Nine,Zore,Passnull,PassDelete;
	/**
	 * Showtext1 to Showtext4 each hold one digit of the entry, and the first empty one marks the
	 * next position to fill.
	 */
	TextView Showtext1,Showtext2,Showtext3,Showtext4,ShowWrong,ShowaPassword,EnterPassword;
	LinearLayout layout;
	RelativeLayout TopBgLayout;
	Button Cancel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showpassword);
		Looper looper = Looper.myLooper();
		// The handler is bound to the looper of the thread running onCreate, the main thread, so
		// messages sent from CheckIsRight's worker thread update the views there.
		handle = new myhandler(looper);
		FindView();
		SetListener();
		LayoutParams();
	}
	
	 /**
	  * Returns false without calling the superclass, so Activity's default key handling, back key
	  * included, is skipped for this screen.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event)  
	    {
			return false;
	    	
	    }  
	
	
	
	public void FindView(){
		One = (Button)findViewById(R.id.one);
		Two = (Button)findViewById(R.id.two);
		Three = (Button)findViewById(R.id.three);
		Four = (Button)findViewById(R.id.four);
	 	Five = (Button)findViewById(R.id.five);
		Six = (Button)findViewById(R.id.six);
		Seven = (Button)findViewById(R.id.seven);
		Eight = (Button)findViewById(R.id.eight);
	 	Nine = (Button)findViewById(R.id.nine);
		Zore = (Button)findViewById(R.id.zore);
		PassDelete = (Button)findViewById(R.id.passback);
		Passnull = (Button)findViewById(R.id.nulls);	
		Showtext1 = (TextView)findViewById(R.id.enter1);
		Showtext2 = (TextView)findViewById(R.id.enter2);
		Showtext3 = (TextView)findViewById(R.id.enter3);
		Showtext4 = (TextView)findViewById(R.id.enter4);
		ShowaPassword = (TextView)findViewById(R.id.showword);
	    EnterPassword = (TextView)findViewById(R.id.enterword);
	    Cancel = (Button)findViewById(R.id.cancel);
		ShowWrong = (TextView)findViewById(R.id.showwrong);
		// Cancel is set to GONE, so it takes no space and cannot be tapped while it stays so.
		ShowaPassword.setVisibility(View.INVISIBLE);
		layout = (LinearLayout)findViewById(R.id.layouts);
		TopBgLayout = (RelativeLayout)findViewById(R.id.topbg);
		Cancel.setVisibility(View.GONE);
	}          
	
	public void LayoutParams(){
		DisplayMetrics dm;
    	dm = new DisplayMetrics();
    	// Reads the real display size in pixels; every size below is a fraction of these two
    	// numbers.
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		// Each keypad button gets the full screen width and 10% of the height, rounded, with
		// weight 1 so buttons in the same row share the space; at 1280 px high this gives 128 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int)(0.1f*screenHeight+0.5f));
		params.weight=1;
		One.setLayoutParams(params);
		Two.setLayoutParams(params);
		Three.setLayoutParams(params);
		Four.setLayoutParams(params);
		Five.setLayoutParams(params);
		Six.setLayoutParams(params);
		Seven.setLayoutParams(params);
		Eight.setLayoutParams(params);
		Nine.setLayoutParams(params);
		Zore.setLayoutParams(params);
		PassDelete.setLayoutParams(params);
		Passnull.setLayoutParams(params);
		// Slots 2 to 4 get a left margin that spaces them apart; at 720x1280 a slot is 137x117 px
		// with a 30 px margin. Slot 1 uses params3 without the margin, so the row starts flush.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)(0.19027f*screenWidth+0.5f), (int)(0.09140625f*screenHeight+0.5f));
		params2.leftMargin=(int)(0.0417f*screenWidth+0.5f);
		Showtext2.setLayoutParams(params2);
		Showtext3.setLayoutParams(params2);
		Showtext4.setLayoutParams(params2);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int)(0.19027f*screenWidth+0.5f), (int)(0.09140625f*screenHeight+0.5f));
		Showtext1.setLayoutParams(params3);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.gravity=Gravity.CENTER_HORIZONTAL;
		// Pushes the slot row down by 12.5% of the height, e.g. 160 px at 1280.
		params4.topMargin=(int)(0.125f*screenHeight+0.5f);
		layout.setLayoutParams(params4);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params5.gravity=Gravity.CENTER;
		// 0.0234375 of the height is 30 px at 1280.
		params5.topMargin=(int)(0.0234375f*screenHeight+0.5f);
		ShowaPassword.setLayoutParams(params5);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.gravity=Gravity.CENTER;
		params6.topMargin=(int)(0.0234375f*screenHeight+0.5f);
		EnterPassword.setLayoutParams(params6);
		// GetHeight scales from a 1280 px reference height, so 104 becomes 156 px on a 1920 px
		// screen.
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.GetHeight(104, screenHeight));
		TopBgLayout.setLayoutParams(params7);
		// At 1080x1920 this gives a 270x111 px button, and the left margin GetHeight(15) rounds
		// 22.5 up to 23 px.
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(Constant.GetWidth(180, screenWidth), Constant.GetHeight(74, screenHeight));
		params8.addRule(RelativeLayout.CENTER_VERTICAL);
		params8.leftMargin=Constant.GetHeight(15, screenHeight);
		Cancel.setLayoutParams(params8);
	}


	public void SetListener(){
		Cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				 finish();
			}
		});
		// Every digit listener follows the same pattern: it writes its digit into the first empty
		// slot and ignores the press when all four are full. CheckIsRight runs only when slot 4 is
		// filled, so it fires once per complete entry.
		One.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
				Showtext1.setText("1");
				}
				else if(Showtext2.getText().toString().length()==0){
				Showtext2.setText("1");	
				}
				else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("1");	
					}
				else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("1");	
					CheckIsRight();
					}
			}
		});
		Two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("2");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("2");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("2");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("2");	
						CheckIsRight();
						}
			}
		});
		Three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("3");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("3");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("3");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("3");	
						CheckIsRight();
						}
			}
		});
		Four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("4");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("4");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("4");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("4");	
						CheckIsRight();
						}
			}
		});
		Five.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("5");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("5");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("5");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("5");	
						CheckIsRight();
						}
				}
		});
		Six.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("6");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("6");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("6");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("6");	
						CheckIsRight();
						}
			}
		});
		Seven.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("7");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("7");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("7");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("7");	
						CheckIsRight();
						}
			}
		});
		Eight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("8");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("8");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("8");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("8");	
						CheckIsRight();
						}
			}
		});
		Nine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("9");
					}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("9");	
					}
				else if(Showtext3.getText().toString().length()==0){
						Showtext3.setText("9");	
						}
				else if(Showtext4.getText().toString().length()==0){
						Showtext4.setText("9");	
						CheckIsRight();
						}
				}
			});
		Zore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("0");
				}
				else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("0");	
				}
				else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("0");	
				}
				else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("0");	
					CheckIsRight();
				}
			}
		});
		// Clears the rightmost filled slot, e.g. with "1","2" entered it empties slot 2; it does
		// nothing when all slots are empty.
		PassDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if(Showtext4.getText().toString().length()>0){
					Showtext4.setText("");
				}
				else if(Showtext3.getText().toString().length()>0){
					Showtext3.setText("");
				}
				else if(Showtext2.getText().toString().length()>0){
					Showtext2.setText("");
				}
				else if(Showtext1.getText().toString().length()>0){
					Showtext1.setText("");
				}
			}
		});
	}


	/**
	 * Joins the four slots into one string, compares it with the stored code after a short pause
	 * on a new thread, and then either navigates on or reports a mismatch to the handler.
	 */
	public void CheckIsRight(){
		// Slots "4","0","7","1" give "4071".
		final String newpassword=Showtext1.getText().toString()+Showtext2.getText().toString()+Showtext3.getText().toString()+Showtext4.getText().toString();
		sp = getSharedPreferences("password", Activity.MODE_PRIVATE);
		final String savedPassword=sp.getString("words","");
		new Thread(){
			@Override
			public void run() {	
				try {
					// The 200 ms pause keeps the fourth digit visible before the slots are cleared
					// or the screen is left.
					Thread.sleep(200);
					if(savedPassword.equals(newpassword)){
						// Reads the launching intent's "flag" extra, false when absent; it decides
						// below whether the entered code is also written back.
						boolean flag = getIntent().getBooleanExtra("flag", false);
						String classname = sp.getString("classname", "com.demo.MeltaZo.ShowEdit");
						// The target class is looked up by the stored name; an unknown name throws
						// ClassNotFoundException, which is only printed below, leaving this screen
						// open with all four digits filled.
						Intent intent=new Intent(CheckEnterPassword.this,Class.forName(classname));
						startActivity(intent);
						finish();
						// Both branches store order=1; with flag true the entered code is also
						// saved under "words". commit writes each change synchronously.
						if(flag){
							sp.edit().putInt("order", 1).commit();
							sp.edit().putString("words", newpassword).commit();
						}else{
							sp.edit().putInt("order", 1).commit();
						}
					}
					else{
						Message message = new Message();
						// what=1 is the only value the handler acts on.
						message.what = 1;
						handle.sendMessage(message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}.start(); 
	}
	
	
	/**
	 * Assigned in onCreate before any listener can reach CheckIsRight.
	 */
	myhandler handle ;
	class myhandler extends Handler{
		public myhandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1: wrong password, show the hint and clear the input
			if(msg.what==1){
				ShowWrong.setVisibility(View.VISIBLE);
				Showtext1.setText("");
				Showtext2.setText("");
				Showtext3.setText("");
				Showtext4.setText("");
			}
		}
	}
	
	
}
