/*
 * An Android screen for editing nine zone texts. It loads them from the "array" intent extra, and
 * on Done it sends one SMS per changed field to the host number read from the database. The Done
 * click builds the message list in getmessage and sets index and length. It then starts a Timer
 * whose task posts what=7 to MessageHandler on the main looper. Each post opens the SMS composer
 * for the next list entry, one every 30 seconds. Cancel and Back stop the timer and return to
 * MainMemu.
 */
package com.demo.MeltaZo;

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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltazo.ip116.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Zone extends BaseActivity {

	Button cancel,finish;//取消  完成
	DBhelp bhelp;
	/**
	 * The editText and Delete arrays are index-aligned: slot i of each belongs to zone i+1, and
	 * the loops below rely on exactly nine entries.
	 */
	EditText []editText=new EditText[9];
	ScrollView scrollView;
	LinearLayout MainBgLayout;
	FrameLayout Phonelayout1,Phonelayout2,Phonelayout3,Phonelayout4,Phonelayout5,
	Phonelayout6,Phonelayout7,Phonelayout8,Phonelayout9;
	TextView Account;
	SharedPreferences sp;
	RelativeLayout TopBgLayout;
	Button []Delete = new Button[9];//删除的按钮
	ImageView Shadow;
	ProgressDialog myprogress;
	Resources resources;
	
    /**
     * Holds the zone texts the screen was opened with; getmessage compares each field against its
     * slot here to decide whether that zone changed.
     */
    String []LanArray=new String [9];
	int []Length={10,20,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30};
	/**
	 * LanguageType and ZoneOutNotice are parallel, 22 entries each: index i of ZoneOutNotice is
	 * the too-long warning for language code LanguageType[i], for example "7" at index 12 pairs
	 * with OutLength_ru.
	 */
	String []LanguageType={"86","1","55","66","351","49","33","30",
			"46","47","358","45","7","31","39","34","48","421","359","36","420","98"};//语言类型
	   String []ZoneOutNotice={Constants.OutLength_ch,Constants.OutLength_en,Constants.OutLength_pt,Constants.OutLength_th,
	    		Constants.OutLength_pt_pt,Constants.OutLength_de,Constants.OutLength_fr,Constants.OutLength_gr,Constants.OutLength_sw,
	    		Constants.OutLength_no,Constants.OutLength_fi,Constants.OutLength_da,Constants.OutLength_ru,Constants.OutLength_nl,
	    		Constants.OutLength_it,Constants.OutLength_es,Constants.OutLength_pl,Constants.OutLength_sk,Constants.OutLength_bg,
	    		Constants.OutLength_hu,Constants.OutLength_cs,Constants.OutLength_fa};//各国的提示长度语言
	   /**
	    * The handler, message list, timer, index and length are shared between the Done click, the
	    * timer task and handleMessage, so resetting one without the others can skip or repeat
	    * messages.
	    */
	   MessageHandler handler;
	   String ReciverMessage;
	   ArrayList<String> array;
	   Timer timer;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.zonemessage1);
		FindView();
		// The handler is bound to the looper of onCreate's thread, so messages posted from the
		// Timer thread are handled on that thread, where startActivity and dialogs are called.
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(looper);
		resources = getResources();
		bhelp=new DBhelp(this);
		// Layoutparams needs the views from FindView, and Show needs LanArray from the intent, so
		// this call order matters.
		Layoutparams();
		Listeners();
		Intent intent = getIntent();
		// Replaces the empty default array; a missing extra or one shorter than nine entries makes
		// Show fail.
		LanArray=intent.getStringArrayExtra("array");
		Show();
	}
	//初始化
	public void FindView (){
		cancel=(Button) findViewById(R.id.cancel);
		finish=(Button)findViewById(R.id.done);
		Shadow = (ImageView)findViewById(R.id.shadow);
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		editText[0]=(EditText)findViewById(R.id.menuselecter11);
		editText[1]=(EditText)findViewById(R.id.menuselecter22);
		editText[2]=(EditText)findViewById(R.id.menuselecter33);
		editText[3]=(EditText)findViewById(R.id.menuselecter44);
		editText[4]=(EditText)findViewById(R.id.menuselecter55);
		editText[5]=(EditText)findViewById(R.id.menuselecter66);
		editText[6]=(EditText)findViewById(R.id.menuselecter77);
		editText[7]=(EditText)findViewById(R.id.menuselecter88);
		editText[8]=(EditText)findViewById(R.id.menuselecter99);
		MainBgLayout=(LinearLayout) findViewById(R.id.mainbg);
		Phonelayout1 = (FrameLayout)findViewById(R.id.layoutphone1);
		Phonelayout2 = (FrameLayout)findViewById(R.id.layoutphone2);
		Phonelayout3 = (FrameLayout)findViewById(R.id.layoutphone3);
		Phonelayout4 = (FrameLayout)findViewById(R.id.layoutphone4);
		Phonelayout5 = (FrameLayout)findViewById(R.id.layoutphone5);
		Phonelayout6 = (FrameLayout)findViewById(R.id.layoutphone6);
		Phonelayout7 = (FrameLayout)findViewById(R.id.layoutphone7);
		Phonelayout8 = (FrameLayout)findViewById(R.id.layoutphone8);
		Phonelayout9 = (FrameLayout)findViewById(R.id.layoutphone9);
		Account = (TextView)findViewById(R.id.account);
		TopBgLayout = (RelativeLayout)findViewById(R.id.topbg);
		Delete[0]=(Button)findViewById(R.id.delete1);
		Delete[1]=(Button)findViewById(R.id.delete2);
		Delete[2]=(Button)findViewById(R.id.delete3);
		Delete[3]=(Button)findViewById(R.id.delete4);
		Delete[4]=(Button)findViewById(R.id.delete5);
		Delete[5]=(Button)findViewById(R.id.delete6);
		Delete[6]=(Button)findViewById(R.id.delete7);
		Delete[7]=(Button)findViewById(R.id.delete8);
		Delete[8]=(Button)findViewById(R.id.delete9);
		// Wires each field to its own clear button, pairing them by index.
		for(int i=0;i<9;i++){
			DeleteIsVisible(editText[i],Delete[i]);
		}
	}
	//控件的隐藏
    public void DeleteIsVisible(final EditText edit,final Button btn){//输入框得到焦点时显示按钮
    	// The clear button is visible only while its field has focus.
    	edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(hasFocus){
					btn.setVisibility(View.VISIBLE);
				}else{
					btn.setVisibility(View.GONE);
				}
			}
		});
		
		// Clearing sets the text to an empty string, which still counts as a change if the field
		// was loaded non-empty.
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edit.setText("");
			}
		});
    }


	//数据库文件名字
	public String filename(){
		// The stored "name" value is the key passed, quote-escaped, to every bhelp lookup and
		// update on this screen.
		sp=getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}
	//显示短信
	public void Show(){
		for(int i=0;i<9;i++){
			// Fills fields 0..8 from LanArray in order.
			editText[i].setText(LanArray[i]);
		}
	}
	//判断多余的长度
	public int ZoneLength(String lan){
		int len=0,a=0;
		// The limit is 10 characters for code "86" and 30 for every other code, so a 31-character
		// field under code "1" gives 1.
		if(lan.equals("86")){
			len=10;
		}else{
			len=30;
		}
		// Returns 1 if any one field is over the limit and 0 otherwise, checking all nine fields.
		for(int j=0;j<9;j++){
		if(editText[j].getText().toString().length()>len){
			a=1;
		}
		}
		return a;
	}
	
	private OnClickListener Finish = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int a=0;
			// The language code is read once per click and must equal one of the LanguageType
			// entries, or no branch below runs and nothing is saved.
			String language = bhelp.STATUE("language", Strings(filename()));
			if(timer!=null){
				timer.cancel();//再按完成: 上次没发完的不再发
			}
			// Cancelling the old timer and removing queued what=7 messages, then zeroing index,
			// makes each click start a fresh send from the first message.
			handler.removeMessages(7);
			index=0;
			// getmessage runs before the length check, so array and length are rebuilt even when a
			// too-long warning stops the send.
			getmessage();
			    // Only the matching code's slot acts: an over-length field shows that language's
			    // warning and leaves a at 0; otherwise the timer starts and a becomes 1.
			    for(int i=0;i<LanguageType.length;i++){//如果选择的语言长短信内容超出长度
			    	if(language.equals(LanguageType[i])){
			    		if(ZoneLength(language)>0){
				    		Toast.makeText(Zone.this,ZoneOutNotice[i] , Toast.LENGTH_SHORT).show();
				    	    a=0;
				    	}else{
				    		 timer = new Timer();//创建定时器
						 	 // A delay of 0 sends the first message at once; each later tick at a
						 	 // 30000 ms period posts another what=7 until handleMessage cancels
						 	 // the timer.
						 	 timer.schedule(new TimerTask() {
								 
								 @Override
								 public void run() {
									 Message msg = new Message();
									 msg.what=7;
									 handler.sendMessage(msg);
								 }
							 }, 0, 30000);
				    		a=1;
				    	}	
			         }
			    }
			    // All nine zone values are written back only when sending started, each with
			    // single quotes doubled through Strings.
			    if(a==1){
			    	bhelp.UPDATE(Constants.ZONE1, Strings(editText[0].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE2, Strings(editText[1].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE3, Strings(editText[2].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE4, Strings(editText[3].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE5, Strings(editText[4].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE6, Strings(editText[5].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE7, Strings(editText[6].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE8, Strings(editText[7].getText().toString()), Strings(filename()));
			    	bhelp.UPDATE(Constants.ZONE9, Strings(editText[8].getText().toString()), Strings(filename()));
			    }
		}
	};
	//监听事件
	public void Listeners(){
		// Cancel stops any pending sends before leaving for MainMemu and closing this activity.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timer!=null){
					timer.cancel();
				}
				Intent intent1= new Intent(Zone.this,MainMemu.class);
				startActivity(intent1);
				finish();
			}
		});
		
		finish.setOnClickListener(Finish);
	}
	//布局参数
	public void Layoutparams(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Constant.GetHeight and GetWidth turn design sizes into pixel sizes from the current
		// screen height and width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				Constant.GetHeight(104,screenHeight));
		TopBgLayout.setLayoutParams(params);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.leftMargin=Constant.GetWidth(24, screenWidth);
		cancel.setLayoutParams(params1);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.rightMargin=Constant.GetWidth(24, screenWidth);
		finish.setLayoutParams(params2);
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params3.gravity=Gravity.CENTER;
		MainBgLayout.setLayoutParams(params3);
		
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.gravity=Gravity.CENTER;
		params4.topMargin = Constant.GetHeight(134, screenHeight);
		params4.bottomMargin = Constant.GetHeight(80, screenHeight);
		Account.setLayoutParams(params4);
		Constant.setTvTitleSty(Account);
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		params5.gravity=Gravity.CENTER_VERTICAL;
		// Every field shares one params object and gets a left padding from GetWidth(80), which
		// leaves room at the start of the field.
		for(int i=0;i<9;i++){
		editText[i].setLayoutParams(params5);
		editText[i].setPadding(Constant.GetWidth(80, screenWidth), 0, 0, 0);
		}
		FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params6.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		params6.rightMargin=Constant.GetWidth(20, screenWidth);
		for(int i=0;i<9;i++){
			Delete[i].setLayoutParams(params6);
		    }
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		Phonelayout1.setLayoutParams(params7);
		
		// Rows 2 to 9 share params8 for a 15-unit top gap, while row 1 uses params7 with no gap so
		// the list starts flush.
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params8.topMargin = Constant.GetHeight(15, screenHeight);
		Phonelayout2.setLayoutParams(params8);
		
		Phonelayout3.setLayoutParams(params8);
		Phonelayout4.setLayoutParams(params8);
		Phonelayout5.setLayoutParams(params8);
		Phonelayout6.setLayoutParams(params8);
		Phonelayout7.setLayoutParams(params8);
		Phonelayout8.setLayoutParams(params8);
		Phonelayout9.setLayoutParams(params8);
		
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Constant.GetHeight(68, screenHeight));
		Shadow.setLayoutParams(params9);
	}
	//转圈进度条
	public void Process(){
		// A non-cancelable spinner that closes itself after second milliseconds and then returns
		// to MainMemu.
		myprogress = new ProgressDialog(Zone.this);// 创建进度条
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置转动风格
		myprogress.setMessage(resources.getString(R.string.wait));// 设置提示信息
		myprogress.setIndeterminate(false);// 设置是否不明确
		myprogress.setCancelable(false);// 设置是否可以通过点击Back键取消
		myprogress.show();// 显示进度条
		new Thread() {
			public void run() {
				try {
					// second comes from getmessage: 3000 ms with no changes, or 30000 ms per
					// message, giving 90000 for three.
					sleep(second);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The isShowing check keeps the return to MainMemu from running if the dialog is
				// no longer shown.
				if (myprogress.isShowing()) {
					myprogress.dismiss();
					if(timer!=null){
						timer.cancel();
					}
						Intent intent1= new Intent(Zone.this,MainMemu.class);
						startActivity(intent1);
					    finish();
				}
			}
		}.start();
	}
	int index=0;
	int second=3000;
	int count=0,length=0;
	  
	 class MessageHandler extends Handler{
		 
		 public MessageHandler(Looper myLooper) {
			super(myLooper);
		     }
		 @Override
		    public void handleMessage(Message msg) {
		    	super.handleMessage(msg);
		    	// The host number is looked up on every message, so a change stored in the
		    	// database applies to the next SMS.
		    	String hostnumber =bhelp.STATUE("host_number", Strings(filename()));
		    	// Length 0 means no field changed, so nothing is sent.
		    	if(length==0){
		    		System.out.println("不做任何改变！！！");
		    	}else if(index<length){
		    		if(msg.what==7){
			    		// ACTION_SENDTO with an smsto: URI opens the messaging app addressed to
			    		// the host with sms_body prefilled; the user still confirms each send.
			    		Uri smsToUri = Uri.parse("smsto:"+hostnumber);
						Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
						intent.putExtra("sms_body", array.get(index));
						startActivity(intent);
		    		}
		    		// index advances for any message that arrives while index is below length, not
		    		// only what=7.
		    		index++;
		    		// After the last entry is handed to the composer the timer stops; three
		    		// messages finish on the third tick, at about 60 seconds.
		    		if(index==length){
		    			timer.cancel();//都发了
		    		}
		    	}
		    	// A what=10 message stops any pending sends and shows ReciverMessage in a dialog.
		    	if(msg.what==10){
		    		if(timer!=null){
		    			timer.cancel();
		    		}
		    		Dialog();
		    	}
		 }
	 }
	 public void Dialog(){
			LayoutInflater inflater = getLayoutInflater();
			// The dialog text is set after show() on the inflated layout; the view is already
			// attached, so the new text is displayed.
			View layout=inflater.inflate(R.layout.dialog_1,(ViewGroup)findViewById(R.id.dialog_1));
			new AlertDialog.Builder(Zone.this).setView(layout)
			.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// OK waits one second on a background thread before returning to MainMemu and
					// finishing.
					new Thread(){
						public void run(){
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							Intent intent = new Intent(Zone.this,MainMemu.class);
							startActivity(intent);
							finish();
						}
					}.start();
				}
			}).show();
			TextView textView=(TextView)layout.findViewById(R.id.diaview);
			textView.setText(ReciverMessage);
		}
	 public String Strings(String str){
	    	// Doubles each single quote, so "O'Neil" becomes "O''Neil", the standard SQL way to
	    	// write a quote inside a quoted literal.
	    	return str.replace("'", "''");
	    }
	 //根据短信的语言组装短信的语言
	 public void getmessage(){
			// A new list is made on each call, so messages from an earlier Done click are dropped.
			array=new ArrayList<String>();
			String lan=bhelp.STATUE("language", Strings(filename()));
			if(lan.equals("7")){
				for(int n=0;n<9;n++){
					// A zone is included only if its text differs from the loaded value, and
					// MESSAGE supplies the prefix for the 1-based zone number n+1.
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_ru(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("33")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_fr(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("86")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_ch(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("1")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_en(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("49")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_de(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("31")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_nl(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("39")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_it(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("34")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_es(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("55")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_pt(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("66")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_th(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("30")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_gr(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("351")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_pt_pt(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("45")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_da(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("46")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_sw(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("47")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_no(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("358")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_fi(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("48")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_pl(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("421")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_sk(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("359")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_bg(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("36")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_hu(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("420")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_cs(n+1)+editText[n].getText().toString());
					}
				}
			}
			if(lan.equals("98")){
				for(int n=0;n<9;n++){
					if(!LanArray[n].equals(editText[n].getText().toString())){
					array.add(MESSAGE.Zone_fa(n+1)+editText[n].getText().toString());
					}
				}
			}
			// The list size sets both the spinner wait in second and the send count in length; two
			// changed zones give 60000 ms and length 2.
			if(array.size()==0){
				second=3000;
			}else if(array.size()>=1){
				second=array.size()*30*1000;
			}
			length=array.size();
			System.out.println("length====="+length);
		}
	/**
	 * Back stops pending sends and returns to MainMemu; false is returned for every key, including
	 * Back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(timer!=null){
				timer.cancel();
			}
			Intent intent1= new Intent(this,MainMemu.class);
			startActivity(intent1);
		    finish();
		}
		return false;
	}
}
