/*
 * A four-digit PIN confirmation screen: digit buttons fill four slots from left to right, and
 * filling the fourth compares the entry with the PIN stored in the "password" preferences.
 * onCreate must run FindView before SetListener and LayoutParams, because both use the view fields
 * it fills. It then reads the "flag" and "order" preferences that steer the result. CheckIsRight
 * waits on a worker thread; on a match it opens ShowEdit and rewrites the on/off preferences, and
 * on a mismatch it posts message 1 to myhandler, which shows the error and clears the slots on the
 * main thread. Cancel and the back key both leave for ShowEdit or Passwordison, chosen by the
 * stored "order".
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReShowPassword extends Activity{
	
	TextView Showtext1;//第一个数
	TextView Showtext2;//第二个数
	TextView Showtext3;//第三个数
	TextView Showtext4;//第四个数
	TextView ShowaPassword;//密码看板
	TextView EnterPassword;//重新输入密码
	TextView ShowWrong;//显示错误
	
	RelativeLayout TopBgLayout;//顶部的布局背景
	
	Button Cancel;//取消按钮
	Button One;//序号1，以下同
	Button Two;//2
	Button Three;//3
	Button Four;//4
	Button Five;//5
	Button Six;//6
	Button Seven;//7
	Button Eight;//8
	Button Nine;//9
	Button Zore;//0
	Button PassDelete;//清密码按钮（一个一个的清）
	Button Passnull;//空按钮
	
	myhandler handle;
	
	LinearLayout layout;//布局
	Resources resources;//多语言
	SharedPreferences sp;
	
	/**
	 * Read from the "order" preference, which defaults to 2 when absent; only the value 1 selects
	 * ShowEdit and the enterpassword1 prompt, and every other value selects Passwordison and the
	 * reenterpassword prompt.
	 */
	int EnterMainMenu;//为1时取消或返回回到ShowEdit，否则回到Passwordison
	
	/**
	 * Read from the "flag" preference in onCreate and only consulted after a correct PIN, to
	 * decide which preference values CheckIsRight writes.
	 */
	boolean turnPasswordOn = false;//为true时密码正确后开启密码，否则关闭密码
	
	/**
	 * Bound to the looper handed over in onCreate, so its handleMessage runs on the UI thread even
	 * though CheckIsRight sends from a worker thread; only what==1 does anything.
	 */
	class myhandler extends Handler{//密码错误时显示提示并清空输入

		public myhandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				ShowWrong.setVisibility(View.VISIBLE);
				Showtext1.setText("");
				Showtext2.setText("");
				Showtext3.setText("");
				Showtext4.setText("");
				break;
			
			default:
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {// 重写方法
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.showpassword);
		// onCreate runs on the main thread, so myLooper() here is the UI looper that the worker
		// thread in CheckIsRight posts back to.
		handle = new myhandler(Looper.myLooper());
		resources = this.getResources();
		// FindView must come first; SetListener and LayoutParams dereference the button and text
		// fields it assigns.
		FindView();
		SetListener();
		LayoutParams();
		// sp is assigned after the listeners are attached, but no click can reach CheckIsRight
		// until onCreate returns, so sp is set by then.
		sp = this.getSharedPreferences("password", MODE_PRIVATE);
		turnPasswordOn = sp.getBoolean("flag", false);
		EnterMainMenu = sp.getInt("order", 2);
		if(EnterMainMenu==1)
		{
			EnterPassword.setText(resources.getString(R.string.enterpassword1));
		}
		else
		{
			EnterPassword.setText(resources.getString(R.string.reenterpassword));
		}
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
		layout = (LinearLayout)findViewById(R.id.layouts);
		TopBgLayout = (RelativeLayout)findViewById(R.id.topbg);
	}
	
	public void LayoutParams()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Every keypad button gets the full screen width and 10% of the screen height, and weight
		// 1 lets the buttons in a row share that row; adding 0.5f before the int cast rounds to
		// the nearest pixel, e.g. an 800 px tall screen gives (int)(80.0+0.5)=80.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, (int)(height*0.1000f+0.5f));
		params1.weight = (float) 1;//按钮的布局
		One.setLayoutParams(params1);Two.setLayoutParams(params1);Three.setLayoutParams(params1);Four.setLayoutParams(params1);Five.setLayoutParams(params1);
		Six.setLayoutParams(params1);Seven.setLayoutParams(params1);Eight.setLayoutParams(params1);Nine.setLayoutParams(params1);Zore.setLayoutParams(params1);
		PassDelete.setLayoutParams(params1);Passnull.setLayoutParams(params1);
		
		// Each digit slot is about 19% of the width and 9.14% of the height; on a 480x800 screen
		// that is (int)(91.33+0.5)=91 by (int)(73.13+0.5)=73 pixels.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)(width*0.19027f+0.5f), (int)(height*0.09140625f+0.5f));
		// Only slots two to four get this gap, (int)(20.02+0.5)=20 px on a 480 px wide screen,
		// while Showtext1 uses params3 without a margin so the first slot starts flush.
		params2.leftMargin = (int)(width*0.04170f+0.5f);
		Showtext2.setLayoutParams(params2);Showtext3.setLayoutParams(params2);Showtext4.setLayoutParams(params2);
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int)(width*0.19027f+0.5f), (int)(height*0.09140625f+0.5f));
		Showtext1.setLayoutParams(params3);
		
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.CENTER;
		params4.topMargin = (int) (height*0.0234375f+0.5f);
		ShowaPassword.setLayoutParams(params4);
		
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params5.gravity = Gravity.CENTER_HORIZONTAL;
		params5.topMargin = (int) (height*0.1250f+0.5f);
		layout.setLayoutParams(params5);
		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params6.gravity = Gravity.CENTER;
		params6.topMargin = (int) (height*0.0234375f+0.5f);
		EnterPassword.setLayoutParams(params6);
		//以下是顶部的取消按钮
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Constant.GetHeight(104.0f, height));
		TopBgLayout.setLayoutParams(params7);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(Constant.GetWidth(180.0f, width), Constant.GetHeight(74.0f, height));
		params8.addRule(RelativeLayout.CENTER_VERTICAL);
		params8.leftMargin = Constant.GetHeight(15.0f, height);
		Cancel.setLayoutParams(params8);
	}
	
	public void SetListener()
	{
		// Leaves the screen without checking anything, sending the user to the same place as the
		// back key in onKeyDown.
		Cancel.setOnClickListener(new View.OnClickListener() {//取消按钮

			@Override
			public void onClick(View arg0) {
				if(EnterMainMenu==1)
				{
					Intent intent = new Intent(ReShowPassword.this, ShowEdit.class);
					startActivity(intent);	
					ReShowPassword.this.finish();
				}
				else
				{
					Intent intent = new Intent(ReShowPassword.this, Passwordison.class);
					startActivity(intent);	
					ReShowPassword.this.finish();
				}
			}
		});
		// Each digit listener writes into the first empty slot; pressing 1, 2, 3, 4 fills the
		// slots with "1", "2", "3", "4", and only the press that fills slot four calls
		// CheckIsRight, with "1234". Once all four slots hold a digit, further presses change
		// nothing.
		One.setOnClickListener(new View.OnClickListener() {//具体处理每个按钮写每个监听

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("1");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("1");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("1");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("1");
					CheckIsRight();
				}
			}
		});
		Two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("2");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("2");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("2");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("2");
					CheckIsRight();
				}
			}
		});
		Three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("3");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("3");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("3");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("3");
					CheckIsRight();
				}
			}
		});
		Four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("4");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("4");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("4");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("4");
					CheckIsRight();
				}
			}
		});
		Five.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("5");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("5");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("5");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("5");
					CheckIsRight();
				}
			}
		});
		Six.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("6");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("6");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("6");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("6");
					CheckIsRight();
				}
			}
		});
		Seven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("7");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("7");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("7");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("7");
					CheckIsRight();
				}
			}
		});
		Eight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("8");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("8");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("8");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("8");
					CheckIsRight();
				}
			}
		});
		Nine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("9");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("9");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("9");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("9");
					CheckIsRight();
				}
			}
		});
		Zore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Showtext1.getText().toString().length()==0){
					Showtext1.setText("0");
				}else if(Showtext2.getText().toString().length()==0){
					Showtext2.setText("0");
				}else if(Showtext3.getText().toString().length()==0){
					Showtext3.setText("0");
				}else if(Showtext4.getText().toString().length()==0){
					Showtext4.setText("0");
					CheckIsRight();
				}
			}
		});
		
		// Clears the last filled slot, working from slot four back to slot one, so it undoes
		// digits in reverse order of entry and does nothing when all four are empty.
		PassDelete.setOnClickListener(new View.OnClickListener() {//清密码按钮（一个一个的清）

			@Override
			public void onClick(View view) {
				if(Showtext4.getText().toString().length()>0){
					Showtext4.setText("");	
				}else if(Showtext3.getText().toString().length()>0){
					Showtext3.setText("");
				}else if(Showtext2.getText().toString().length()>0){
					Showtext2.setText("");
				}else if(Showtext1.getText().toString().length()>0){
					Showtext1.setText("");
				}
			
				
			}
		});
		
		
	}
	
	
	public void CheckIsRight()//密码正确则进入ShowEdit，否则提示错误
	{
		// The entry is captured here on the UI thread before the worker starts, so a deletion made
		// during the wait does not change what gets compared.
		final String newpassword = Showtext1.getText().toString()+Showtext2.getText().toString()+Showtext3.getText().toString()+Showtext4.getText().toString();
		final String savedPassword = sp.getString("words", "");
		// The 500 ms sleep keeps the fourth digit visible before the screen is left or the slots
		// are cleared.
		new Thread()
		{

			public void run() {
				try {
					sleep(500);
					if (savedPassword.equals(newpassword)) // 密码正确
					{
						Intent intent = new Intent(ReShowPassword.this, ShowEdit.class);
						startActivity(intent);
						ReShowPassword.this.finish();
						
						// With "flag" true the entry is stored as both "words" and "PassNum",
						// "PassONOFF" becomes "1", and "order" becomes 1, so the next visit shows
						// enterpassword1 and its Cancel and back lead to ShowEdit.
						if(turnPasswordOn)//开启密码：保存密码并置为开启
						{
							sp.edit().putInt("order", 1).commit();
							sp.edit().putString("words", newpassword).commit();
							sp.edit().putString("PassNum", newpassword).commit();
							sp.edit().putString("PassONOFF", "1").commit();
						}
						else
						{
							// With "flag" false the stored PIN is kept, but "PassONOFF" becomes
							// "0" and "order" becomes 2, so the next visit routes Cancel and back
							// to Passwordison.
							sp.edit().putInt("order", 2).commit();
							sp.edit().putString("PassONOFF", "0").commit();
						}
					} 
					else { // 密码错误
						// The worker thread does not touch the views itself; it hands message 1 to
						// myhandler, which shows ShowWrong and empties all four slots on the UI
						// thread, ready for a fresh attempt.
						Message msg = new Message();
						msg.what = 1;
						handle.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * The back key mirrors the Cancel button's routing by "order", and the method returns false
	 * for every key code, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(EnterMainMenu==1)
				{
					this.startActivity(new Intent(ReShowPassword.this, ShowEdit.class));
					ReShowPassword.this.finish();
				}
				else
				{
					this.startActivity(new Intent(ReShowPassword.this, Passwordison.class));
					ReShowPassword.this.finish();
				}
				break;
		}
		return false;
	}
}
