/*
 * Lets the user pick one of 22 codes from a list and send the chosen code to a host by SMS. Each
 * row tap stores a code string under "value" in a per-host preferences file and sets IsChoose to
 * that row's index. It then posts message 1, and the handler redraws the rows so only row IsChoose
 * looks selected. Pressing Done saves the index and may clear nine zone entries in the database.
 * It then pads the code to four digits, stores it as "language" and opens the SMS composer
 * addressed to the host number. Cancel and the back key return to MainMemu.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;

@SuppressLint("RtlHardcoded")
public class Language extends BaseActivity {
	
	/**
	 * Opened in onCreate under the file name from filename(), so each host keeps its own "value"
	 * (code string) and "choose" (row index).
	 */
	SharedPreferences preferences;//手机缓存
	/**
	 * Reassigned on every filename() call; it only serves to read the current host's name.
	 */
	SharedPreferences sp ;//当前主机缓存文件名称
    DBhelp bhelp ;// 数据库管理
    ProgressDialog myprogress;//显示加载提示
	/**
	 * Created on the looper of the thread running onCreate, so its redraws run on the UI thread.
	 */
	myhandler handler; //刷新语言选项的handler
	Resources resources;//资源
	/**
	 * Code the database holds under "language" for this host; read in onCreate and replaced after
	 * Done so later presses compare against the newly stored code.
	 */
	String hostLanguage;
	
	Button Cancel;//返回键
	Button Finish;//确定结束键
	
	/**
	 * Indices 0..21 follow the order in FindView, not the order the listeners are declared;
	 * IsChoose indexes this array and ShowView in parallel.
	 */
	TextView[] ShowText = new TextView[22];//选择的语言
	ImageView[] ShowView = new ImageView[22];//选择的语言前面的图标
	TextView Account;//显示自己的账号
	
	
	RelativeLayout TopBgLayout;//上方颜色层布局
	FrameLayout TopMargin;//上边距
	
	/**
	 * Text placed into the dialog body by Dialog().
	 */
	String ReciverMessage = null;//对话框显示的信息
	/**
	 * Index of the highlighted row; the 0 here is overwritten in onCreate by the saved "choose"
	 * value.
	 */
	int IsChoose = 0;

	//返回上一个界面
	private View.OnClickListener CANCEL = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Finishing after starting MainMemu keeps this screen off the back stack, matching the
			// back-key behaviour in onKeyDown.
			Intent intent = new Intent(Language.this,MainMemu.class);
			startActivity(intent);
			finish();
		}
	};
	
	//确定语言
	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener FINISH = new View.OnTouchListener() {
		
		// Acts only on ACTION_DOWN and returns true for every event, so the button's own click
		// handling never sees the touch.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				//保存到手机
				preferences.edit().putInt("choose", IsChoose).commit();
				
				String newvalue;
				// Empty when no row has ever been tapped for this host, since only the row
				// listeners write "value".
				String values = preferences.getString("value", "");
				// Runs only when a code has been picked and it differs from the stored one. It
				// writes an empty string for each of the nine ZONE constants. Re-sending the same
				// code leaves the zones alone.
				if(!values.equals(hostLanguage)&&!values.equals("")){//没选过: 语言不变
					bhelp.UPDATE(Constants.ZONE1, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE2, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE3, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE4, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE5, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE6, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE7, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE8, "", Strings(filename()));
					bhelp.UPDATE(Constants.ZONE9, "", Strings(filename()));
				}
				// Maps each of the 22 row codes to four characters with leading zeros, e.g. "7"
				// gives "0007" and "351" gives "0351". The strings must match those written by the
				// row listeners exactly.
				if(values.equals("86")){
					newvalue = "0086";
				}
				else if(values.equals("1")){
					newvalue = "0001";
				}
				else if(values.equals("7")){
					newvalue = "0007";
				}
				else if(values.equals("49")){	
					newvalue = "0049";
				}
				else if(values.equals("33")){
					newvalue = "0033";
				}else if(values.equals("31")){
					newvalue = "0031";
				}else if(values.equals("39")){
					newvalue = "0039";
				}else if(values.equals("34")){
					newvalue = "0034";
				}else if(values.equals("55")){
					newvalue = "0055";
				}else if(values.equals("66")){
					newvalue = "0066";
				}else if(values.equals("351")){
					newvalue = "0351";
				}else if(values.equals("30")){
					newvalue = "0030";
				}else if(values.equals("45")){
					newvalue = "0045";
				}else if(values.equals("46")){
					newvalue = "0046";
				}else if(values.equals("47")){
					newvalue = "0047";
				}else if(values.equals("358")){
					newvalue = "0358";
				}else if(values.equals("48")){
					newvalue = "0048";
				}else if(values.equals("421")){
					newvalue = "0421";
				}else if(values.equals("359")){
					newvalue = "0359";
				}else if(values.equals("36")){
					newvalue = "0036";
				}else if(values.equals("420")){
					newvalue = "0420";
				}else if(values.equals("98")){
					newvalue = "0098";
				}else{
					// No known code was picked (for example "value" is still empty), so the
					// current host code is padded instead and values is reset to it, leaving the
					// stored "language" unchanged.
					newvalue = NotChange(hostLanguage);
					values = hostLanguage;
				}
				// Stores the code before the SMS intent fires, and updates hostLanguage so a
				// second Done press in this session sees no change and skips the zone reset.
				bhelp.UPDATE("language", values, Strings(filename()));
				hostLanguage = values;
				// Recipient comes from the database key "host_number". ACTION_SENDTO with an
				// smsto: URI opens a composer with newvalue prefilled as the body; the user still
				// has to send it.
				Uri uri = Uri.parse("smsto:"+bhelp.STATUE("host_number", Strings(filename())));
				Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
				intent.putExtra("sms_body", newvalue);
				startActivity(intent);
			}
			return true;
		}
	};
	
	//中文
    public View.OnClickListener CHINESE = new View.OnClickListener() {
		// Every row listener follows this pattern. It commits its code under "value" synchronously
		// so Done reads it back at once, sets IsChoose to its row index in ShowText, then posts
		// message 1 to redraw the highlight.
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "86").commit();
			IsChoose = 0;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//英语
	public View.OnClickListener ENGLISH = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "1").commit();
			IsChoose = 1;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//俄语
	public View.OnClickListener RUSSIAN = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "7").commit();
			// Index 3, not the declaration order, because FindView puts the russian row fourth.
			IsChoose = 3;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//荷兰语
	public View.OnClickListener DUTCH = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "31").commit();
			IsChoose = 5;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//意大利语
	public View.OnClickListener ITALIAN = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "39").commit();
			IsChoose = 6;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//法语
	public View.OnClickListener FRENCH = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "33").commit();
			// Index 2 matches the french row in FindView, though this listener is declared after
			// several others.
			IsChoose = 2;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//西班牙语
	public View.OnClickListener SPANISH = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "34").commit();
			IsChoose = 7;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//葡萄牙语
	public View.OnClickListener PORTUGUES = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "351").commit();
			IsChoose = 8;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//泰语
	public View.OnClickListener THAI = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "66").commit();
			IsChoose = 9;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//巴西葡萄牙语
	public View.OnClickListener BXPORTUGUES = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "55").commit();
			IsChoose = 10;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//希腊语
	public View.OnClickListener XILAYU = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "30").commit();
			IsChoose = 11;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//瑞典语
	public View.OnClickListener SWEDISH = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "46").commit();
			IsChoose = 12;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}		
	};
	
	//挪威语
	public View.OnClickListener NORWEGIAN = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "47").commit();
			IsChoose = 13;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}		
	};
	
	//芬兰语
	public View.OnClickListener FINNISH = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "358").commit();
			IsChoose = 14;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}		
	};
	
	//丹麦语
	public View.OnClickListener DANSK = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "45").commit();
			IsChoose = 15;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//德语
    public View.OnClickListener DEUTSH = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preferences.edit().putString("value", "49").commit();
				// Index 4 sits between Russian (3) and Dutch (5) in FindView's order, so this
				// listener's place in the file does not matter.
				IsChoose = 4;
				Message msg1 = new Message();
				msg1.what = 1;
				handler.sendMessage(msg1);
			}
		};
		
    //波兰语
    public View.OnClickListener POLSKI = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preferences.edit().putString("value", "48").commit();
				// Index 16 follows Dansk (15), matching the Polski row in FindView.
				IsChoose = 16;
				Message msg1 = new Message();
				msg1.what = 1;
				handler.sendMessage(msg1);
			}
		};
    
	//斯洛伐克语
	public View.OnClickListener SLOVENSKY = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "421").commit();
			IsChoose = 17;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//保加利亚语
	public View.OnClickListener BULHARIAN = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "359").commit();
			IsChoose = 18;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}		
	};
	
	//匈牙利
	public View.OnClickListener MAGYAR = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "36").commit();
			IsChoose = 19;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//捷克
	public View.OnClickListener CESKY = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "420").commit();
			IsChoose = 20;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	//波斯语
	public View.OnClickListener FARSI = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			preferences.edit().putString("value", "98").commit();
			IsChoose = 21;
			Message msg1 = new Message();
			msg1.what = 1;
			handler.sendMessage(msg1);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title request must come before setContentView, or the window feature cannot be
		// applied.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.language);
		
		// The database helper and per-host preferences must exist before any listener or the
		// handler can run.
		bhelp = new DBhelp(Language.this);
		preferences = getSharedPreferences(filename(), MODE_PRIVATE);
		
		Looper looper = Looper.myLooper();
		// Handler is built before FindView and Listeners so that any early row tap has somewhere
		// to post.
		handler = new myhandler(looper);
		
		//获取资源
		resources = getResources();
		
		//找到控件
		FindView();
		
		//设置大小
		LayoutParams();
		
		
		//监听事件
		Listeners();
		
		// Order matters: views must be found and listeners set before these reads, and the final
		// message 1 paints the initial highlight from IsChoose.
		hostLanguage = bhelp.STATUE("language", Strings(filename()));
		// Defaults to 1 when nothing has been saved, so index 1 in ShowText starts highlighted.
		IsChoose = preferences.getInt("choose", 1);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	//获取当前的是那个主机
	public String filename(){
		// Reads the current host's name from the shared "filename" preferences; returns "" when
		// none is stored.
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}
	
	//找到控件
	public void FindView(){
		Cancel = (Button)findViewById(R.id.cancel);
		Finish = (Button)findViewById(R.id.done);
		
		// This index order is the contract used by IsChoose, by the listener assignments and by
		// Listeners(); changing one requires changing all three.
		ShowText[0] = (TextView) findViewById(R.id.chinese);
		ShowText[1] = (TextView) findViewById(R.id.english);
		ShowText[2] = (TextView) findViewById(R.id.french);
		ShowText[3] = (TextView) findViewById(R.id.russian);
		ShowText[4] = (TextView) findViewById(R.id.deutsch);
		ShowText[5] = (TextView) findViewById(R.id.dutch);
		ShowText[6] = (TextView) findViewById(R.id.italian);
		ShowText[7] = (TextView) findViewById(R.id.spanish);
		ShowText[8] = (TextView) findViewById(R.id.portugues);
		ShowText[9] = (TextView) findViewById(R.id.thai);
		ShowText[10] = (TextView) findViewById(R.id.bxportugues);
		ShowText[11] = (TextView) findViewById(R.id.xila);
		ShowText[12] = (TextView) findViewById(R.id.Swedish);
		ShowText[13] = (TextView) findViewById(R.id.Norwegian);
		ShowText[14] = (TextView) findViewById(R.id.Finnish);
		ShowText[15] = (TextView) findViewById(R.id.Dansk);
		ShowText[16] = (TextView) findViewById(R.id.Polski);
		ShowText[17] = (TextView) findViewById(R.id.Slovensky);
		ShowText[18] = (TextView) findViewById(R.id.Bulgarian);
		ShowText[19] = (TextView) findViewById(R.id.Magyar);
		ShowText[20] = (TextView) findViewById(R.id.Cesky);
		ShowText[21] = (TextView) findViewById(R.id.Farsi);
		
		// ShowView[i] is the icon belonging to ShowText[i]; the handler toggles them as a pair.
		ShowView[0] = (ImageView) findViewById(R.id.chi);
		ShowView[1] = (ImageView) findViewById(R.id.eng);
		ShowView[2] = (ImageView) findViewById(R.id.fre);
		ShowView[3] = (ImageView) findViewById(R.id.rus);
		ShowView[4] = (ImageView) findViewById(R.id.deu);
		ShowView[5] = (ImageView) findViewById(R.id.dut);
		ShowView[6] = (ImageView) findViewById(R.id.ita);
		ShowView[7] = (ImageView) findViewById(R.id.span);
		ShowView[8] = (ImageView) findViewById(R.id.port);
		ShowView[9] = (ImageView) findViewById(R.id.th);
		ShowView[10] = (ImageView) findViewById(R.id.bxport);
		ShowView[11] = (ImageView) findViewById(R.id.xi);
		ShowView[12] = (ImageView) findViewById(R.id.swe);
		ShowView[13] = (ImageView) findViewById(R.id.nor);
		ShowView[14] = (ImageView) findViewById(R.id.fin);
		ShowView[15] = (ImageView) findViewById(R.id.dan);
		ShowView[16] = (ImageView) findViewById(R.id.pol);
		ShowView[17] = (ImageView) findViewById(R.id.slo);
		ShowView[18] = (ImageView) findViewById(R.id.bul);
		ShowView[19] = (ImageView) findViewById(R.id.mag);
		ShowView[20] = (ImageView) findViewById(R.id.ces);
		ShowView[21] = (ImageView) findViewById(R.id.far);
		
		Account = (TextView) findViewById(R.id.account);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		TopMargin = (FrameLayout) findViewById(R.id.topmargin);
	}
	
	//设置大小
		public void LayoutParams(){
			// Must run after FindView, since every view it sizes is read from the fields FindView
			// fills.
			int Screenwidth, Screenhight;
			//获取当前手机屏幕的分辨率
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager mWm = (WindowManager)getWindowManager();
			mWm.getDefaultDisplay().getMetrics(metrics);
			Screenwidth = metrics.widthPixels;
			Screenhight = metrics.heightPixels;
			
			// Height is derived from the screen height via Constant.GetHeight with the fixed input
			// 104; widths below use Constant.GetWidth the same way.
			LinearLayout.LayoutParams TopMarginpra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Constant.GetHeight(104, Screenhight));
			TopBgLayout.setLayoutParams(TopMarginpra);
			
			RelativeLayout.LayoutParams Cancelpra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			Cancelpra.addRule(RelativeLayout.CENTER_VERTICAL);
			Cancelpra.leftMargin = Constant.GetWidth(24, Screenwidth);
			Cancel.setLayoutParams(Cancelpra);
			
			RelativeLayout.LayoutParams Donepra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			Donepra.addRule(RelativeLayout.CENTER_VERTICAL);
			Donepra.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			Donepra .rightMargin= Constant.GetWidth(24, Screenwidth);
			Finish.setLayoutParams(Donepra);
			
			
			// One LayoutParams instance is shared by all 22 rows, so changing TextPra later would
			// change every row at once.
			FrameLayout.LayoutParams TextPra = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,Constant.GetHeight(128, Screenhight));
			TextPra.gravity = Gravity.CENTER;
			for(int i = 0; i <ShowText.length; i++){
				ShowText[i].setLayoutParams(TextPra);
				// setTextSize(float) takes scaled pixels, so 17 follows the user's font-size
				// setting.
				ShowText[i].setTextSize(17);
			}
			
			// Also shared by all 22 icons; RIGHT with CENTER_VERTICAL pins each icon to the row's
			// right edge.
			FrameLayout.LayoutParams ViewPra = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			ViewPra.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			ViewPra.rightMargin = Constant.GetWidth(20, Screenwidth);
			for(int i = 0; i < ShowView.length; i++){
				ShowView[i].setLayoutParams(ViewPra);
			}
			
			LinearLayout.LayoutParams Accountpra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			Accountpra.gravity = Gravity.CENTER;
			Accountpra.topMargin = Constant.GetHeight(134, Screenhight);
			Accountpra.bottomMargin = Constant.GetHeight(80, Screenhight);
			Account.setLayoutParams(Accountpra);
			
			// Styling of the account label is delegated to Constant.
			Constant.setTvTitleSty(Account);
			
		}
	
		//监听事件
		public void Listeners(){
			Cancel.setOnClickListener(CANCEL);
			// Done is wired with a touch listener rather than a click listener, so it reacts on
			// press instead of release.
			Finish.setOnTouchListener(FINISH);
			
			ShowText[0].setOnClickListener(CHINESE);
			ShowText[1].setOnClickListener(ENGLISH);
			ShowText[2].setOnClickListener(FRENCH);
			ShowText[3].setOnClickListener(RUSSIAN);
			ShowText[4].setOnClickListener(DEUTSH);
			ShowText[5].setOnClickListener(DUTCH);
			ShowText[6].setOnClickListener(ITALIAN);
			ShowText[7].setOnClickListener(SPANISH);
			ShowText[8].setOnClickListener(PORTUGUES);
			ShowText[9].setOnClickListener(THAI);
			ShowText[10].setOnClickListener(BXPORTUGUES);
			ShowText[11].setOnClickListener(XILAYU);
			ShowText[12].setOnClickListener(SWEDISH);
			ShowText[13].setOnClickListener(NORWEGIAN);
			ShowText[14].setOnClickListener(FINNISH);
			ShowText[15].setOnClickListener(DANSK);
			ShowText[16].setOnClickListener(POLSKI);
			ShowText[17].setOnClickListener(SLOVENSKY);
			ShowText[18].setOnClickListener(BULHARIAN);
			ShowText[19].setOnClickListener(MAGYAR);
			ShowText[20].setOnClickListener(CESKY);
			ShowText[21].setOnClickListener(FARSI);
			
		}
	
		//返回键回到主菜单
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
			// For back, opens MainMemu and finishes this activity; the method returns false for
			// every key, leaving the event unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) { 
				Intent intent = new Intent(Language.this,MainMemu.class);
				startActivity(intent);
				finish();
			} 
			return false; 
		} 
		
		//显示dialog
		public void Dialog(){
			// Inflates dialog_1 and shows it with a single OK button; the handler calls this on
			// message 10.
			LayoutInflater inflter = getLayoutInflater();
			View layout = inflter.inflate(R.layout.dialog_1,(ViewGroup) findViewById(R.id.dialog_1));
				
			AlertDialog.Builder b = new AlertDialog.Builder(Language.this).setView(layout)
					.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener() {
					
						public void onClick(DialogInterface dialog, int which) {
							// A background thread waits one second after OK before opening
							// MainMemu and finishing this activity.
							new Thread(){
								public void run() {
									try {
										sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Intent intent = new Intent(Language.this,MainMemu.class);
									startActivity(intent);
									finish();
								};
							}.start();
							
						}
					});
			b.show();
			
			// The dialog view is already attached after show(), so setting the text here still
			// updates what is displayed.
			TextView text = (TextView) layout.findViewById(R.id.diaview);		
			text.setText(ReciverMessage);
	}
	
		//转义单引号
		public String Strings(String ss){
			// Doubles each single quote, e.g. "a'b" becomes "a''b", the usual escaping for a
			// single-quoted SQL literal; a null argument throws.
			return ss.replace("'", "''");
		}
		
		/**
		 * Runs on the looper given in onCreate; message 1 redraws the selection and message 10
		 * shows the dialog.
		 */
		class myhandler extends Handler{
			public myhandler(Looper looper){
				super(looper);
			}
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:	
					// The row whose index equals IsChoose gets the highlight colours and its icon
					// shown; every other row is reset. An IsChoose outside 0..21 leaves no row
					// highlighted.
					for(int i = 0; i < ShowText.length; i++){
						if(i == IsChoose){
							ShowText[i].setBackgroundResource(R.color.textcolor);
							ShowText[i].setTextColor(getResources().getColor(R.color.whitecolor));
							ShowView[i].setVisibility(View.VISIBLE);
						}
						else{
							ShowText[i].setBackgroundResource(R.color.white);
							ShowText[i].setTextColor(getResources().getColor(R.color.sliptextcolor));
							ShowView[i].setVisibility(View.INVISIBLE);
						}
					}
					break;
				case 10:
					Dialog();
					break;

				default:
					break;
				}
			}
			
		}
		
		//不足四位的前面补0
		public String NotChange(String values){
			// Left-pads a one- to three-character code to four characters, e.g. "7" gives "0007",
			// "49" gives "0049", "351" gives "0351". Any other length, including empty, returns
			// null.
			String strings = null;
			if(values.length() == 1){
				strings = "000"+values;
			}
			else if(values.length() == 2){
				strings = "00"+values; 
			}else if(values.length() == 3){
				strings = "0"+values; 
			}
			
			return strings;
		}

}
