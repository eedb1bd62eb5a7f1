/*
 * Builds a three-page swipeable menu whose taps either open SMS drafts addressed to a stored host
 * number or launch other screens. onCreate inflates the three page layouts and an outer frame. It
 * binds and sizes their views through FirstLayout, SecondLayout and ThreeLayout, and the last of
 * these wires every listener through SetListener. It then restores the last shown page and the
 * stored mode. Settings are read through a database helper scoped by the profile name kept in the
 * "filename" preferences. The "AppQrcode" preferences decide whether the timer row is offered. The
 * mode selector shows the highlighted variant of the chosen card and the plain variant of the
 * other two, and the mode value written on a tap is the same one ShowMenu reads back on the next
 * start.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.meltazo.e5_wifi.WelcomeActivity;

import com.meltazo.ip116.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds view references for all three pages as fields, so the page-building methods and the
 * listeners attached later can reach them; nearly all are assigned once during onCreate.
 */
public class MainMemu extends BaseActivity{
	Button Back;
	Button SettingQuery;
	Button settinge5wifi;
	Button SearchButton;
	ImageView Arm;
	ImageView DisArm;
	ImageView AtHome;
	ImageView Arm_choose;
	ImageView DisArm_choose;
	ImageView AtHome_choose;
	ImageView Voice;
	ImageView Monitor;
	 
	ImageView Shadow1;
	ImageView Shadow2;
	ImageView Shadow3;
	/**
	 * Each mode card exists twice, as a plain Layout and a _choose Layout; ShowMenu and
	 * ArmDisarnAction keep one of each pair VISIBLE and the other GONE.
	 */
	RelativeLayout Layout1_choose;
	RelativeLayout Layout2_choose;
	RelativeLayout Layout3_choose;
	RelativeLayout Layout1;
	RelativeLayout Layout2;
	RelativeLayout Layout3;
	LinearLayout ArmLayout;
	LinearLayout DisArmLayout;
	LinearLayout AtHomeLayout;
	LinearLayout ArmLayout1;
	LinearLayout DisArmLayout1;
	LinearLayout AtHomeLayout1;
	LinearLayout ArmLayout_choose;
	LinearLayout DisArmLayout_choose;
	LinearLayout AtHomeLayout_choose;
	LinearLayout ArmLayout1_choose;
	LinearLayout DisArmLayout1_choose;
	LinearLayout AtHomeLayout1_choose;
	
	LinearLayout VoiceLayout;
	LinearLayout MonitorLayout;
	RelativeLayout TopBgLayout;
	ImageView language;
	ImageView MainIcon1;
	ImageView MainIcon1_choose;
	ImageView MainIcon2;
	ImageView MainIcon2_choose;
	ImageView MainIcon3;
	ImageView MainIcon3_choose;
	ImageView MainIcon4;
	ImageView MainIcon4_choose;
	TextView MainText1;
	TextView MainText2;

	TextView MainText3;

	TextView MainText4;
	TextView MainText1_choose;
	TextView MainText2_choose;

	TextView MainText3_choose;

	TextView MainText4_choose;

	TextView TextArm;
	TextView TextDisArm;
	TextView TextAtHome;
	TextView TextArm_choose;
	TextView TextDisArm_choose;
	TextView TextAtHome_choose;
	TextView TextVoice;
	TextView TextMonitor;

	ImageView callandmessage;
	ImageView Rfidnum;
	ImageView onecard;
	ImageView nulllayout;
	ImageView DeleteRfid;
	
	ImageView changezone;
	ImageView username;
	ImageView delay;
	ImageView volandtime ;
	ImageView password ;
	ImageView alonedelay;
	/**
	 * Page shown on start, filled from the "item" preference that onPageSelected writes, so the
	 * pager reopens on the last page viewed.
	 */
	int currentPage = 0;
	/**
	 * Text that Dialog puts into its message view.
	 */
	String ReciverMessage;
	/**
	 * Shared across pages 2 and 3: SecondLayout fills slots 0-4 and 11, ThreeLayout fills 5-10, so
	 * each index is a fixed menu row; Icons uses the same numbering.
	 */
	TextView [] showTextView=new TextView[12];
	ImageView[] Icons=new ImageView[12];
	LayoutInflater inflater;
	//构造适配器
	private ArrayList<View> pageViews;
	public ImageView imageView;
	/**
	 * One indicator dot per page; the index matches the page position.
	 */
	private ImageView[] imageViews;
	//包裹滑动图片的LinearLayout
	private ViewGroup main;
	//包裹小圆点的LinearLayout
	private ViewGroup group;

    /**
     * Doubles each single quote, the quoting form SQL uses inside string literals, e.g. a'b
     * becomes a''b; every profile name passes through here before reaching the database helper.
     */
    public String Strings(String value){
        value=value.replace("'", "''");
        return value;
    }

	/**
	 * array receives the built-in zone names for the stored language; finalarray is what the
	 * language and zone screens receive, either that list or the user's own names.
	 */
	String[] array=new String[10];
	String[] finalarray=new String[10];
	private ViewPager viewPager;
	/**
	 * Created with the looper of the thread running onCreate, the UI thread, so handleMessage may
	 * touch views.
	 */
	MessageHandler handler;
	SharedPreferences preferences;
	DBhelp bhelp;
	int Second = 0;
	/**
	 * Host number read once in onCreate; the mode, voice and monitor actions send to this cached
	 * value, while the search button re-reads it before sending.
	 */
	String phonenumber;

	/**
	 * Used only until SecondLayout overwrites it with the real display density; ThreeLayout and
	 * EnterNextUI read the updated value.
	 */
	double density = 1.5;

	private View layout1,layout2,layout3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView further down, since a window feature cannot be requested
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// "name" selects the active profile and "item" remembers the last page.
		preferences = getSharedPreferences("filename", Activity.MODE_PRIVATE);
		Looper looper=Looper.myLooper();
		handler=new MessageHandler(looper);
		bhelp = new DBhelp(this);
		String name = filename();
		// Read before the pages are built so the listeners wired in SetListener already have a
		// number on the first tap.
		phonenumber=bhelp.STATUE("host_number",Strings(name));
		this.inflater = this.getLayoutInflater();
		this.pageViews = new ArrayList<View>();
		// Inflated without a parent because GuidePageAdapter adds and removes them from the pager
		// itself.
		layout1 = this.inflater.inflate(R.layout.layout1, null);
		layout2 = this.inflater.inflate(R.layout.layout2, null);
		layout3 = this.inflater.inflate(R.layout.layout3, null);
		this.pageViews.add(layout1);
		this.pageViews.add(layout2);
		this.pageViews.add(layout3);

		//创建imageviews数组，大小是要显示的图片的数量
		this.imageViews = new ImageView[this.pageViews.size()];
		//从指定的XML文件加载视图   
		main = (ViewGroup) inflater.inflate(R.layout.main, null);
		//实例化小圆点的linearLayout和viewpager   
		group = (ViewGroup)main.findViewById(R.id.viewGroup);
		// The pager, dot row and top bar all live inside main, so they are looked up there before
		// main becomes the content view.
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		TopBgLayout = (RelativeLayout)main.findViewById(R.id.topbg);
		// These three buttons must be found before ThreeLayout runs, because SetListener, called
		// from ThreeLayout, attaches listeners to them.
		Back = (Button)main.findViewById(R.id.back);
		SettingQuery = (Button)main.findViewById(R.id.settingquery);
		settinge5wifi = (Button)main.findViewById(R.id.settinge5wifi);

		// Order matters: SecondLayout sets density, which ThreeLayout reads, and ThreeLayout ends
		// by calling SetListener, which needs the views bound by all three.
		FirstLayout(layout1);
		SecondLayout(layout2);
		ThreeLayout(layout3);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;     // 屏幕宽度（像素）
		int height = metric.heightPixels;   // 屏幕高度（像素）

		// The top bar height is scaled from the screen height through Constant.GetHeight, as the
		// other fixed heights in this class are.
		FrameLayout.LayoutParams TopBgParams=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,Constant.GetHeight(96,height));
		TopBgLayout.setLayoutParams(TopBgParams);
		//初始化图片资源   
		for(int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			//设置小圆点imageview的参数   
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams((int)(width*0.022222223f+0.5f),(int)(width*0.022222223f+0.5f));
			params.rightMargin =(int)(width*0.0069444445f+0.5f);
			params.bottomMargin=Constant.GetHeight(48, height);
			imageView.setLayoutParams(params);
			//加入数组      
			imageViews[i] = imageView;
			//判断显示第一张图片那个小圆点选中        
			if(i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_b);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_a);
			}

			group.addView(imageViews[i]);
		}

		// The content view is set only after every view has been bound and sized.
		setContentView(main);
		//设置Adapter
		viewPager.setAdapter(new GuidePageAdapter());
		//设置滑动监听
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Restores the page saved by onPageSelected; 0 on the first run or when nothing was saved.
		currentPage = preferences.getInt("item", 0);
		viewPager.setCurrentItem(currentPage);

		//判断-界面显示语言
		GetLocalLanguage();
		// Reads the stored mode, so it must run after FirstLayout has bound the mode cards.
		ShowMenu();
		// Runs after SecondLayout and ThreeLayout because it touches Icons[11], showTextView[7],
		// [10], [11] and nulllayout; with TimerIsOK false the timer row is hidden and disabled and
		// rows 7 and 10 get their alternate labels.
		sp2 = getSharedPreferences("AppQrcode", 0);
		if(sp2.getBoolean("TimerIsOK",false)){
			Icons[11].setVisibility(View.VISIBLE);
			showTextView[11].setVisibility(View.VISIBLE);
			showTextView[7].setText(R.string.SetDelayTime);
			showTextView[10].setText(R.string.alonedelay);
			nulllayout.setEnabled(true);
		}else{
			Icons[11].setVisibility(View.GONE);
			showTextView[11].setVisibility(View.GONE);
			showTextView[7].setText(R.string.SetDelayTime1);
			showTextView[10].setText(R.string.alonedelay1);
			nulllayout.setEnabled(false);
			nulllayout.setVisibility(View.GONE);
		}
	}
	SharedPreferences sp2;
	/**
	 * Returns the active profile name, "" when none is saved; every database read and write in
	 * this class is scoped by it after passing through Strings.
	 */
	public String filename(){
		return preferences.getString("name", "");
	}
	
	/**
	 * Maps the device language to two values: a code string stored under "language" in the
	 * database, which LoadMessage later matches, and an int stored as "choose" in the preferences
	 * file named after the profile. An unlisted language keeps the defaults "1" and 1, while e.g.
	 * "fr" yields "33" and 2.
	 */
	public void GetLocalLanguage(){
		String str = Locale.getDefault().getLanguage();
		System.out.println("str========"+str);
		String languge = "1";
		int languge1=1;
		if(str.equals("zh")){//"中文"
			languge = "86";
			languge1=0;
		}else if(str.equals("en")){//"EN"
			languge = "1";
			languge1=1;
		}else if(str.equals("ru")){//"Русский"
			languge = "7";
			languge1=3;
		}else if(str.equals("fr")){//"Français"
			languge = "33";
			languge1=2;
		}else if(str.equals("de")){//"Deutsch"
			languge = "49";
			languge1=4;
		}
		else if(str.equals("it")){//"Italiano"
			languge = "39";
			languge1=6;
		}else if(str.equals("nl")){//"Nederlands"
			languge = "31";
			languge1=5;
		}else if(str.equals("es")){//"Español"
			languge = "34";
			languge1=7;
		}else if(str.equals("pt")){//"Português"
			languge = "55";
			languge1=10;
		}else if(str.equals("sv")){
			languge = "46";
			languge1=12;
		}else if(str.equals("nb")){
			languge = "47";
			languge1=13;
		}else if(str.equals("fi")){
			languge = "358";
			languge1=14;
		}else if(str.equals("el")){
			languge = "30";
			languge1=11;
		}else if(str.equals("da")){
			languge = "45";
			languge1=15;
		}else if(str.equals("pl")){
			languge = "48";
			languge1=16;
		}else if(str.equals("sk")){
			languge = "421";
			languge1=17;
		}else if(str.equals("bg")){
			languge = "359";
			languge1=18;
		}else if(str.equals("hu")){
			languge = "36";
			languge1=19;
		}else if(str.equals("cs")){
			languge = "420";
			languge1=20;
		}else if(str.equals("th")){
			languge = "66";
			languge1=9;
		}
		
		//先保存手机默认语言，后面更改语言功能可以直接取手机默认语言
		if(bhelp.STATUE("language",Strings(filename()))==null){
			bhelp.UPDATE("language", languge, Strings(filename()));
			// A separate preferences file named after the profile, not the "filename" file held in
			// preferences.
			SharedPreferences sharedPreferences=getSharedPreferences(filename(), Activity.MODE_PRIVATE); 
			sharedPreferences.edit()
			.putInt("choose", languge1)
			.commit();
		}
	}
	
	//显示上面的菜单
	public void ShowMenu(){
		// Stored mode "0" highlights card 3, "1" card 1 and "2" card 2, the same mapping
		// SetListener writes; any other value, or none, leaves the cards as the XML declares them.
		if(bhelp.STATUE(Constants.ARM,Strings(filename()))!=null){
			if(bhelp.STATUE(Constants.ARM,Strings(filename())).equals("0")){
				Layout3_choose.setVisibility(View.VISIBLE);
				Layout3.setVisibility(View.GONE);
				Layout2_choose.setVisibility(View.GONE);
				Layout2.setVisibility(View.VISIBLE);
				Layout1_choose.setVisibility(View.GONE);
				Layout1.setVisibility(View.VISIBLE);

			}else if(bhelp.STATUE(Constants.ARM,Strings(filename())).equals("1")){
				Layout1_choose.setVisibility(View.VISIBLE);
				Layout1.setVisibility(View.GONE);
				Layout2_choose.setVisibility(View.GONE);
				Layout2.setVisibility(View.VISIBLE);
				Layout3_choose.setVisibility(View.GONE);
				Layout3.setVisibility(View.VISIBLE);
				
			}else if(bhelp.STATUE(Constants.ARM,Strings(filename())).equals("2")){
				Layout2_choose.setVisibility(View.VISIBLE);
				Layout2.setVisibility(View.GONE);
				Layout1_choose.setVisibility(View.GONE);
				Layout1.setVisibility(View.VISIBLE);
				Layout3_choose.setVisibility(View.GONE);
				Layout3.setVisibility(View.VISIBLE);
			}	
		}
	}
	/**
	 * Serves the three prebuilt page views; the key object for each page is the view itself, which
	 * is why isViewFromObject compares by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}
	class  GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			// commit writes synchronously, so the saved page is on disk before the next line runs
			// even if this screen is finished right after a swipe.
			preferences.edit().putInt("item", position).commit();
			// Marks the selected dot point_b and every other dot point_a; with three pages and
			// position 1, dots 0 and 2 become point_a.
			for (int j = 0; j < imageViews.length; j++) {
					imageViews[position].setBackgroundResource(R.drawable.point_b);
					if(position != j){
						imageViews[j].setBackgroundResource(R.drawable.point_a);
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ShowEdit and closes this screen instead of returning to whatever started it;
		// false is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent(this,ShowEdit.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
    
	public void DeleteRFID(){
		// Asks for confirmation, and on OK opens an SMS draft to the host number with body "22";
		// Cancel only closes the dialog.
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
		alertDialog.setMessage(getResources().getString(R.string.rfid));
		alertDialog.setPositiveButton(getResources().getString(R.string.ok),new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The number is read from the database when OK is pressed, not taken from the
				// cached field.
				Uri uri = Uri.parse("smsto:" + bhelp.STATUE("host_number",Strings(filename())));
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "22");
				startActivity(intent);
			}
		});
		
		alertDialog.setNegativeButton(getResources().getString(R.string.Cancel),new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertDialog.create().show();
	}
	
    public void FirstLayout(View layout){
    	
    	ArmLayout=(LinearLayout)layout.findViewById(R.id.armlayout);
		DisArmLayout=(LinearLayout)layout.findViewById(R.id.disarmlayout);
		AtHomeLayout=(LinearLayout)layout.findViewById(R.id.athomelayout);
		ArmLayout1=(LinearLayout)layout.findViewById(R.id.armlayout1);
		DisArmLayout1=(LinearLayout)layout.findViewById(R.id.disarmlayout1);
		AtHomeLayout1=(LinearLayout)layout.findViewById(R.id.athomelayout1);
		ArmLayout_choose=(LinearLayout)layout.findViewById(R.id.armlayout_choose);
		DisArmLayout_choose=(LinearLayout)layout.findViewById(R.id.disarmlayout_choose);
		AtHomeLayout_choose=(LinearLayout)layout.findViewById(R.id.athomelayout_choose);
		ArmLayout1_choose=(LinearLayout)layout.findViewById(R.id.armlayout1_choose);
		DisArmLayout1_choose=(LinearLayout)layout.findViewById(R.id.disarmlayout1_choose);
		AtHomeLayout1_choose=(LinearLayout)layout.findViewById(R.id.athomelayout1_choose);
		
		VoiceLayout=(LinearLayout)layout.findViewById(R.id.voicelayout);
		MonitorLayout=(LinearLayout)layout.findViewById(R.id.monitorlayout);

		TextArm=(TextView)layout.findViewById(R.id.textarm);
		TextDisArm=(TextView)layout.findViewById(R.id.textdisarm);
		TextAtHome=(TextView)layout.findViewById(R.id.textstay);

		TextArm_choose=(TextView)layout.findViewById(R.id.textarm_choose);
		TextDisArm_choose=(TextView)layout.findViewById(R.id.textdisarm_choose);
		TextAtHome_choose=(TextView)layout.findViewById(R.id.textstay_choose);

		TextVoice=(TextView)layout.findViewById(R.id.textvoice);
		TextMonitor=(TextView)layout.findViewById(R.id.textmonitor);

		MainText1=(TextView)layout.findViewById(R.id.maintext1);
		MainText2=(TextView)layout.findViewById(R.id.maintext2);
		MainText3=(TextView)layout.findViewById(R.id.maintext3);
		MainText4=(TextView)layout.findViewById(R.id.maintext4);
		MainIcon1=(ImageView)layout.findViewById(R.id.mainicon1);
		MainIcon2=(ImageView)layout.findViewById(R.id.mainicon2);
		MainIcon3=(ImageView)layout.findViewById(R.id.mainicon3);
		MainIcon4=(ImageView)layout.findViewById(R.id.mainicon4);
		MainText1_choose=(TextView)layout.findViewById(R.id.maintext1_choose);
		MainText2_choose=(TextView)layout.findViewById(R.id.maintext2_choose);
		MainText3_choose=(TextView)layout.findViewById(R.id.maintext3_choose);
		MainText4_choose=(TextView)layout.findViewById(R.id.maintext4_choose);
		MainIcon1_choose=(ImageView)layout.findViewById(R.id.mainicon1_choose);
		MainIcon2_choose=(ImageView)layout.findViewById(R.id.mainicon2_choose);
		MainIcon3_choose=(ImageView)layout.findViewById(R.id.mainicon3_choose);
		MainIcon4_choose=(ImageView)layout.findViewById(R.id.mainicon4_choose);
		Arm=(ImageView)layout.findViewById(R.id.arm);
		DisArm=(ImageView)layout.findViewById(R.id.disarm);
		AtHome=(ImageView)layout.findViewById(R.id.athome);
		Arm_choose=(ImageView)layout.findViewById(R.id.arm_choose);
		DisArm_choose=(ImageView)layout.findViewById(R.id.disarm_choose);
		AtHome_choose=(ImageView)layout.findViewById(R.id.athome_choose);
		Voice=(ImageView)layout.findViewById(R.id.voice);
		Monitor=(ImageView)layout.findViewById(R.id.monitor);
		
		Shadow1=(ImageView)layout.findViewById(R.id.shadow1);
		Layout1=(RelativeLayout)layout.findViewById(R.id.layout1);
		Layout2=(RelativeLayout)layout.findViewById(R.id.layout2);
		Layout3=(RelativeLayout)layout.findViewById(R.id.layout3);
		Layout1_choose=(RelativeLayout)layout.findViewById(R.id.layout1_choose);
		Layout2_choose=(RelativeLayout)layout.findViewById(R.id.layout2_choose);
		Layout3_choose=(RelativeLayout)layout.findViewById(R.id.layout3_choose);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;     // 屏幕宽度（像素）
		int height = metric.heightPixels;   // 屏幕高度（像素）
		
		// One params object is shared by all six cards, so any later change to it would resize
		// every card at once.
		LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Constant.GetHeight(220, height));
		Layout1.setLayoutParams(params1);
		Layout1_choose.setLayoutParams(params1);
		Layout2.setLayoutParams(params1);
		Layout2_choose.setLayoutParams(params1);
		Layout3.setLayoutParams(params1);
		Layout3_choose.setLayoutParams(params1);
		
		// Left half of a card: width/2, e.g. 540 px on a 1080 px screen.
		LayoutParams LayoutArmParams=new LayoutParams(width/2,LayoutParams.MATCH_PARENT);
		ArmLayout.setLayoutParams(LayoutArmParams);
		DisArmLayout.setLayoutParams(LayoutArmParams);
		AtHomeLayout.setLayoutParams(LayoutArmParams);
		ArmLayout1_choose.setLayoutParams(LayoutArmParams);
		DisArmLayout1_choose.setLayoutParams(LayoutArmParams);
		AtHomeLayout1_choose.setLayoutParams(LayoutArmParams);
		
		// Same half width but pinned to the right edge, so each card splits into a left and a
		// right column.
		LayoutParams LayoutArmParams1=new LayoutParams(width/2,LayoutParams.MATCH_PARENT);
		LayoutArmParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ArmLayout1.setLayoutParams(LayoutArmParams1);
		DisArmLayout1.setLayoutParams(LayoutArmParams1);
		AtHomeLayout1.setLayoutParams(LayoutArmParams1);
		ArmLayout_choose.setLayoutParams(LayoutArmParams1);
		DisArmLayout_choose.setLayoutParams(LayoutArmParams1);
		AtHomeLayout_choose.setLayoutParams(LayoutArmParams1);
		   
		LinearLayout.LayoutParams LayoutStayParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		
		AtHome.setLayoutParams(LayoutStayParams);
		AtHome_choose.setLayoutParams(LayoutStayParams);

		
		LinearLayout.LayoutParams LayoutArmParams2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		Arm.setLayoutParams(LayoutArmParams2);
		Arm_choose.setLayoutParams(LayoutArmParams2);
		
		LinearLayout.LayoutParams LayoutArmParams3=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		DisArm.setLayoutParams(LayoutArmParams3);
		DisArm_choose.setLayoutParams(LayoutArmParams3);
		
		
		LinearLayout.LayoutParams layoutParams5_1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Constant.GetWidth scales the 94 margin from the screen width; MainText3 gets its own
		// params below because it also needs a top margin.
		layoutParams5_1.leftMargin=Constant.GetWidth(94, width);
		MainText1.setLayoutParams(layoutParams5_1);
		MainText2.setLayoutParams(layoutParams5_1);
		MainText4.setLayoutParams(layoutParams5_1);
		MainText1_choose.setLayoutParams(layoutParams5_1);
		MainText2_choose.setLayoutParams(layoutParams5_1);
		MainText4_choose.setLayoutParams(layoutParams5_1);
		LinearLayout.LayoutParams layoutParams5_11=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams5_11.leftMargin=Constant.GetWidth(94, width);
		layoutParams5_11.topMargin=Constant.GetHeight(24, height);
		MainText3.setLayoutParams(layoutParams5_11);
		MainText3_choose.setLayoutParams(layoutParams5_11);
		
		LinearLayout.LayoutParams layoutParams6_1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams6_1.leftMargin=Constant.GetWidth(94, width);
		layoutParams6_1.topMargin=Constant.GetHeight(20, height);
		MainIcon1.setLayoutParams(layoutParams6_1);
		MainIcon2.setLayoutParams(layoutParams6_1);
		MainIcon3.setLayoutParams(layoutParams6_1);
		MainIcon4.setLayoutParams(layoutParams6_1);
		MainIcon1_choose.setLayoutParams(layoutParams6_1);
		MainIcon2_choose.setLayoutParams(layoutParams6_1);
		MainIcon3_choose.setLayoutParams(layoutParams6_1);
		MainIcon4_choose.setLayoutParams(layoutParams6_1);
		
		// The voice and monitor buttons each take half the screen width.
		LinearLayout.LayoutParams params10 =new LinearLayout.LayoutParams(width/2,Constant.GetHeight(222, height));
		VoiceLayout.setLayoutParams(params10);
		MonitorLayout.setLayoutParams(params10);
		
		LinearLayout.LayoutParams LayoutTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Voice.setLayoutParams(LayoutTextParams);
		
		LinearLayout.LayoutParams LayoutTextParams1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Monitor.setLayoutParams(LayoutTextParams1);	
		
		LinearLayout.LayoutParams LayoutShadowParams1=new LinearLayout.LayoutParams((int)(width*0.6676389f+0.5f), (int)(height*0+0.5f));
		Shadow1.setLayoutParams(LayoutShadowParams1);
    }
    
    
    public void SecondLayout(View layout){
    	// Binds the page 2 rows, puts their labels into showTextView slots 0-4 and 11 and their
    	// icons into the same Icons slots, sizes them, and stores the display density for
    	// ThreeLayout and EnterNextUI.
    	language=(ImageView)layout.findViewById(R.id.language);
    	callandmessage=(ImageView)layout.findViewById(R.id.storeno);
    	Rfidnum=(ImageView)layout.findViewById(R.id.reminder);
    	DeleteRfid=(ImageView)layout.findViewById(R.id.deleterfid);
    	onecard=(ImageView)layout.findViewById(R.id.onecard);
    	nulllayout=(ImageView)layout.findViewById(R.id.nulllayout);

    	showTextView[0] =(TextView)layout.findViewById(R.id.textlanguage);
    	showTextView[1] =(TextView)layout.findViewById(R.id.textcallandmessage);
    	showTextView[2] =(TextView)layout.findViewById(R.id.textreminder);
    	showTextView[3] =(TextView)layout.findViewById(R.id.textrfid);
    	showTextView[4] =(TextView)layout.findViewById(R.id.textonecard);
    	showTextView[11] =(TextView)layout.findViewById(R.id.textTimer);

    	Icons[0] =(ImageView)layout.findViewById(R.id.icon1);
    	Icons[1] =(ImageView)layout.findViewById(R.id.icon2);
    	Icons[2] =(ImageView)layout.findViewById(R.id.icon3);
    	Icons[3] =(ImageView)layout.findViewById(R.id.icon4);
    	Icons[4] =(ImageView)layout.findViewById(R.id.icon5);
    	Icons[11] =(ImageView)layout.findViewById(R.id.icon56);

		Shadow2=(ImageView)layout.findViewById(R.id.shadow2);
    	DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;     // 屏幕宽度（像素）
		int height = metric.heightPixels;   // 屏幕高度（像素）
		// Must come before the margin math below and before ThreeLayout runs, both of which use
		// it.
		density  = metric.density;
		
		// Every row has the same height, scaled from the screen height; page 3 uses the same
		// value.
		int ItemTopHeight=Constant.GetHeight(138, height);
		FrameLayout.LayoutParams paramsTop = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ItemTopHeight);
		paramsTop.gravity= Gravity.CENTER;
		language.setLayoutParams(paramsTop);
		callandmessage.setLayoutParams(paramsTop);
		DeleteRfid.setLayoutParams(paramsTop);
		Rfidnum.setLayoutParams(paramsTop);
		onecard.setLayoutParams(paramsTop);
		nulllayout.setLayoutParams(paramsTop);

		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((int)(width*0.054305553f+0.5f),(int)(width*0.054305553f+0.5f));
		params.gravity= Gravity.CENTER_VERTICAL;
		// Pixel margin scaled from density with 1.5 as the baseline: density 1.5 gives 20 px,
		// density 3.0 gives 40.
		params.leftMargin=(int)(density*20.0/1.5);
		Icons[0].setLayoutParams(params);
		Icons[1].setLayoutParams(params);
		Icons[2].setLayoutParams(params);
		Icons[3].setLayoutParams(params);
		Icons[4].setLayoutParams(params);
		Icons[11].setLayoutParams(params);
		
		FrameLayout.LayoutParams layoutParams5=new FrameLayout.LayoutParams((int)(width*0.5079167f+0.5f),LayoutParams.WRAP_CONTENT);
		layoutParams5.gravity= Gravity.LEFT|Gravity.CENTER_VERTICAL;
		// Same scaling for labels: density 2.0 gives (int)(2.0*70/1.5) = 93 px, the cast dropping
		// the .33.
		layoutParams5.leftMargin=(int)(density*70.0/1.5);
		showTextView[0].setLayoutParams(layoutParams5);
		showTextView[1].setLayoutParams(layoutParams5);
		showTextView[2].setLayoutParams(layoutParams5);
		showTextView[3].setLayoutParams(layoutParams5);
		showTextView[4].setLayoutParams(layoutParams5);
		showTextView[11].setLayoutParams(layoutParams5);

		LinearLayout.LayoutParams LayoutShadowParams2=new LinearLayout.LayoutParams((int)(width*0.8049999999999998+0.5), (int)(height*0+0.5f));
		Shadow2.setLayoutParams(LayoutShadowParams2);
    }
    
  
    public void ThreeLayout(View layout){

		// Binds the page 3 rows into slots 5-10 with the same sizing as page 2, then wires every
		// listener, so this must stay the last of the three builders.
		changezone=(ImageView)layout.findViewById(R.id.changezonename);
    	username=(ImageView)layout.findViewById(R.id.username);
    	delay=(ImageView)layout.findViewById(R.id.delaytime);
    	volandtime=(ImageView)layout.findViewById(R.id.volandtime);
    	password=(ImageView)layout.findViewById(R.id.password);
    	alonedelay=(ImageView)layout.findViewById(R.id.alonedelay);

    	showTextView[5] =(TextView)layout.findViewById(R.id.textchangezonename);
    	showTextView[6] =(TextView)layout.findViewById(R.id.textusername);
    	showTextView[7] =(TextView)layout.findViewById(R.id.textdelaytime);
    	showTextView[8] =(TextView)layout.findViewById(R.id.textvolandtime);
    	showTextView[9] =(TextView)layout.findViewById(R.id.textpassword);
    	showTextView[10] =(TextView)layout.findViewById(R.id.textalonedelay);

    	Icons[5] =(ImageView)layout.findViewById(R.id.icon6);
    	Icons[6] =(ImageView)layout.findViewById(R.id.icon7);
    	Icons[7] =(ImageView)layout.findViewById(R.id.icon8);
    	Icons[8] =(ImageView)layout.findViewById(R.id.icon9);
    	Icons[9] =(ImageView)layout.findViewById(R.id.icon10);
    	Icons[10] =(ImageView)layout.findViewById(R.id.icon11);


		Shadow3=(ImageView)layout.findViewById(R.id.shadow3);
    	DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;     // 屏幕宽度（像素）
		int height = metric.heightPixels;   // 屏幕高度（像素）
		
		int ItemTopHeight=Constant.GetHeight(138, height);
		FrameLayout.LayoutParams paramsTop = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ItemTopHeight);
		
		paramsTop.gravity= Gravity.CENTER;
		changezone.setLayoutParams(paramsTop);
		username.setLayoutParams(paramsTop);
		delay.setLayoutParams(paramsTop);
		volandtime.setLayoutParams(paramsTop);
		password.setLayoutParams(paramsTop);
		alonedelay.setLayoutParams(paramsTop);
		
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams((int)(width*0.054305553f+0.5f),(int)(width*0.054305553f+0.5f));
		params.gravity= Gravity.CENTER_VERTICAL;
		params.leftMargin=(int)(density*20.0/1.5);
		Icons[5].setLayoutParams(params);
		Icons[6].setLayoutParams(params);
		Icons[7].setLayoutParams(params);
		Icons[8].setLayoutParams(params);
		Icons[9].setLayoutParams(params);
		Icons[10].setLayoutParams(params);
		
		FrameLayout.LayoutParams layoutParams5=new FrameLayout.LayoutParams((int)(width*0.5079167f+0.5f),LayoutParams.WRAP_CONTENT);
		layoutParams5.gravity= Gravity.LEFT|Gravity.CENTER_VERTICAL;
		layoutParams5.leftMargin=(int)(density*70.0/1.5);
		showTextView[5].setLayoutParams(layoutParams5);
		showTextView[6].setLayoutParams(layoutParams5);
		showTextView[7].setLayoutParams(layoutParams5);
		showTextView[8].setLayoutParams(layoutParams5);
		showTextView[9].setLayoutParams(layoutParams5);
		showTextView[10].setLayoutParams(layoutParams5);
		
		LinearLayout.LayoutParams LayoutShadowParams3=new LinearLayout.LayoutParams((int)(width*0.80499995f+0.5f), (int)(height*0+0.5f));
		Shadow3.setLayoutParams(LayoutShadowParams3);
		
		// Needs all three pages bound, and also reads main, Back, SettingQuery and settinge5wifi
		// set in onCreate.
		SetListener();
    }
    
   
    public void SetListener(){
    	// Both variants of each card get the same handler, so tapping the already highlighted card
    	// sends its mode again; card 1 sends "1", card 2 "2" and card 3 "0", the mapping ShowMenu
    	// depends on.
    	ArmDisarnAction(Layout1, Layout1_choose,Layout1,Layout2_choose,Layout2,Layout3_choose,Layout3,"1");
        ArmDisarnAction(Layout1_choose, Layout1_choose,Layout1,Layout2_choose,Layout2,Layout3_choose,Layout3,"1");
    	ArmDisarnAction(Layout2, Layout2_choose,Layout2,Layout1_choose,Layout1,Layout3_choose,Layout3,"2");
    	ArmDisarnAction(Layout2_choose, Layout2_choose,Layout2,Layout1_choose,Layout1,Layout3_choose,Layout3,"2");
    	ArmDisarnAction(Layout3, Layout3_choose,Layout3,Layout2_choose,Layout2,Layout1_choose,Layout1,"0");
    	ArmDisarnAction(Layout3_choose, Layout3_choose,Layout3,Layout2_choose,Layout2,Layout1_choose,Layout1,"0");


        // Raw touches are used to show a pressed state: DOWN highlights, UP restores the colours
        // and opens an SMS draft to the cached host number with body "4". Returning true consumes
        // every event, so no click listener on this view would fire.
        VoiceLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://手指按下

					TextVoice.setTextColor(getResources().getColor(R.color.whitecolor));
					VoiceLayout.setBackgroundResource(R.color.textcolor);
					Voice.setImageResource(R.drawable.icon_memo_choose);
					break;
				// A pointer going up as reported by getAction is rewritten to ACTION_UP and
				// redispatched to the same view, which then runs the UP branch.
				case MotionEvent.ACTION_POINTER_UP:
					event.setAction(MotionEvent.ACTION_UP);
					v.dispatchTouchEvent(event);

					break;
				case MotionEvent.ACTION_UP:
					TextVoice.setTextColor(getResources().getColor(R.color.sliptextcolor));
					VoiceLayout.setBackgroundResource(R.color.white);
					Voice.setImageResource(R.drawable.icon_memo);
					
					Uri uri = Uri.parse("smsto:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "4");
					startActivity(intent);

				}
				return true;
			}
		});
        
        // Same pattern as the voice button, but the SMS body is "3".
        MonitorLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://手指按下
					TextMonitor.setTextColor(getResources().getColor(R.color.whitecolor));
					MonitorLayout.setBackgroundResource(R.color.textcolor);
					Monitor.setImageResource(R.drawable.icon_talk_choose);
					break;
                case MotionEvent.ACTION_POINTER_UP:
					event.setAction(MotionEvent.ACTION_UP);
					v.dispatchTouchEvent(event);

					break;
				case MotionEvent.ACTION_UP:	
					TextMonitor.setTextColor(getResources().getColor(R.color.sliptextcolor));
					MonitorLayout.setBackgroundResource(R.color.white);
					Monitor.setImageResource(R.drawable.icon_talk);
					
					Uri uri = Uri.parse("smsto:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "3");
					startActivity(intent);

				}
				return true;
			}
		});

        // Each row opens its own screen on release, and EnterNextUI finishes this activity
        // afterwards.
        EnterNextUI(language, Language.class);
        EnterNextUI(callandmessage, StoreNumber.class);
        EnterNextUI(Rfidnum, RFID.class);
        EnterNextUI(onecard, OneCard.class);
        EnterNextUI(changezone, Zone.class);
        EnterNextUI(username, UserName.class);
        EnterNextUI(delay, Delay.class);
        EnterNextUI(volandtime, VolAndTime.class);
        EnterNextUI(password, Password.class);
        EnterNextUI(alonedelay, AloneDelay.class);
        // View skips touch listeners while disabled, so the setEnabled(false) in onCreate blocks
        // this row as well as hiding it.
        EnterNextUI(nulllayout, TimerArmDisarm.class);
        
        DeleteRfid.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				DeleteRFID();
			}	
        });
        
        // Same outcome as the hardware back key in onKeyDown.
        Back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(MainMemu.this,ShowEdit.class);
				startActivity(intent);
				finish();
			}
        });

		// Found in main, not in a page; the only send that re-reads the host number first, which
		// also refreshes the cached field for later mode, voice and monitor sends.
		SearchButton = (Button)main.findViewById(R.id.SearchButton);
		SearchButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				phonenumber=bhelp.STATUE("host_number",Strings(filename()));
				Uri uri1 = Uri.parse("smsto:" + phonenumber);
				Intent intent1 = new Intent(Intent.ACTION_SENDTO, uri1);
				intent1.putExtra("sms_body", "00");
				startActivity(intent1);
			}

		});

		//wifi 配置绑定
		SettingQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the static Constant.IsShowPassword before launching either screen;
				// getLoginShowIntro picks MainActivity when true and IntroHelpActivity otherwise.
				Constant.IsShowPassword=true;
				Intent intent=new Intent(MainMemu.this, com.meltazo.ip116.preference.GlobalPrefs.getPreferences(MainMemu.this).getLoginShowIntro()
						? com.meltazo.ip116.activity.MainActivity.class : com.meltazo.ip116.activity.IntroHelpActivity.class);//第一次先看介绍
				startActivity(intent);
			}
		});
		// Opens WelcomeActivity without finishing this screen, so back returns here.
		settinge5wifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MainMemu.this, WelcomeActivity.class);
				startActivity(intent);
			}
		});
    }
    
    /**
     * Binds one tap target to a mode. Inside it the parameters Layout1 to Layout6 shadow the
     * fields of the same names: Layout1 is the card to highlight, Layout2 its plain variant, and
     * Layout3/Layout4 and Layout5/Layout6 are the other two cards' highlighted/plain pairs. E.g.
     * for card 2, Layout2_choose shows, Layout2 hides, and Layout1 and Layout3 show plain.
     */
    public void ArmDisarnAction(RelativeLayout Layout,final RelativeLayout Layout1,final RelativeLayout Layout2,final RelativeLayout Layout3,final RelativeLayout Layout4,final RelativeLayout Layout5,final RelativeLayout Layout6,final String SendText){
    	Layout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The mode is stored before the SMS screen opens, so ShowMenu restores it on the
				// next start whether or not the message is sent.
				bhelp.UPDATE(Constants.ARM, SendText, Strings(filename()));
				Layout1.setVisibility(View.VISIBLE);
				Layout2.setVisibility(View.GONE);
				Layout3.setVisibility(View.GONE);
				Layout4.setVisibility(View.VISIBLE);
				Layout5.setVisibility(View.GONE);
				Layout6.setVisibility(View.VISIBLE);
				
				// Sends to the cached phonenumber field as it stands at tap time.
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", SendText);
				startActivity(intent);
				}
			
        });
    }
    
    /**
     * Gives a menu row a pressed colour on DOWN, clears it on CANCEL, and on UP opens clazz and
     * finishes this screen; every event is consumed.
     */
    public void EnterNextUI(final ImageView Layout,final Class<?> clazz){

		Layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN://手指按下
					if(Layout.equals(language)||Layout.equals(changezone)){
						Layout.setBackgroundResource(R.color.textcolor);
					}else if(Layout.equals(alonedelay)||Layout.equals(nulllayout)){
						Layout.setBackgroundResource(R.color.textcolor);
					}else{
						Layout.setBackgroundResource(R.color.textcolor);
					}

					// Sets the static Constants.Padding before the next screen opens: 10 for the
					// volandtime and nulllayout rows, 100*density for delay and alonedelay, e.g.
					// density 3.0 gives 300; other rows leave the earlier value.
					if(Layout.equals(volandtime)||Layout.equals(nulllayout)){
						Constants.Padding = 10;
					}else if(Layout.equals(delay)||Layout.equals(alonedelay)){
						Constants.Padding = (int) (100 * density);
					}

					break;
                case MotionEvent.ACTION_CANCEL:
                    if(Layout==language||Layout==changezone){
                        Layout.setBackgroundResource(R.color.white);
                    }else if(Layout==alonedelay||Layout==nulllayout){
                        Layout.setBackgroundResource(R.color.white);
                    }else{
                        Layout.setBackgroundResource(R.color.white);
                    }

                    break;
				case MotionEvent.ACTION_POINTER_UP:
					event.setAction(MotionEvent.ACTION_UP);
					v.dispatchTouchEvent(event);

					break;
				case MotionEvent.ACTION_UP:	

					Intent intent=new Intent(MainMemu.this,clazz);
					// Only the language and zone rows receive the zone name list, built by
					// LoadMessage just before and passed as the "array" extra.
					if(Layout==language||Layout==changezone){
						LoadMessage();
						intent.putExtra("array", finalarray);
						Layout.setBackgroundResource(R.color.white);
					}else if(Layout==alonedelay||Layout==nulllayout){
						Layout.setBackgroundResource(R.color.white);
					}else{
						Layout.setBackgroundResource(R.color.white);
					}

					// A failed launch is only printed; finish below still runs and closes this
					// screen.
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}
				return true;
			}
		});

    }
       
    /**
     * Shows ReciverMessage in a dialog built from dialog_1; the text is set after show and still
     * appears, because textEntryView is the same view the dialog displays. OK only closes it.
     */
    public void Dialog(){
    	LayoutInflater factory = LayoutInflater.from(this);
 	    final View textEntryView = factory.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
 	    new AlertDialog.Builder(this).setView(textEntryView).setPositiveButton(getResources().getString(R.string.ok),
 	    		new DialogInterface.OnClickListener() {
 	    	public void onClick(DialogInterface dialog, int whichButton) {
 	    	}
 	     }).show();
 	    TextView diaview = (TextView)textEntryView.findViewById(R.id.diaview);
        diaview.setText(ReciverMessage);
    }
    
    /**
     * Fills array with the built-in zone names for the stored language code, then sets finalarray:
     * the built-in list when all nine stored zone names are null or empty, otherwise the nine
     * stored names as they are.
     */
    public void LoadMessage(){
	    String str = bhelp.STATUE("language",Strings(filename()));
	   
	    // Codes are compared one by one and at most one matches; an unmatched code leaves array as
	    // an earlier call left it, or all nulls on the first call.
	    if(str.equals("86")){
	    	for(int i=0;i<Constants.arraych.length;i++){
	    		array[i]=Constants.arraych[i];
	    	}	
	    }
	    if(str.equals("1")){
	    	for(int i=0;i<Constants.arrayen.length;i++){
	    		array[i]=Constants.arrayen[i];
	    	}
	    }
	    if(str.equals("7")){
	    	for(int i=0;i<Constants.arrayru.length;i++){
	    		array[i]=Constants.arrayru[i];
	    	}	
	    }
	    if(str.equals("33")){
	    	for(int i=0;i<Constants.arrayfr.length;i++){
	    		array[i]=Constants.arrayfr[i];
	    	}	
	    }
	    if(str.equals("49")){
	    	for(int i=0;i<Constants.arrayde.length;i++){
	    		array[i]=Constants.arrayde[i];
	    	}	
	    }
	    if(str.equals("31")){
	    	for(int i=0;i<Constants.arraynl.length;i++){
	    		array[i]=Constants.arraynl[i];
	    	}	
	    }
	    if(str.equals("39")){
	    	for(int i=0;i<Constants.arrayit.length;i++){
	    		array[i]=Constants.arrayit[i];
	    	}	
	    }
	    if(str.equals("34")){
	    	for(int i=0;i<Constants.arrayes.length;i++){
	    		array[i]=Constants.arrayes[i];
	    	}	
	    }
	    if(str.equals("55")){
	    	for(int i=0;i<Constants.arraypt.length;i++){
	    		array[i]=Constants.arraypt[i];
	    	}	
	    }
	    if(str.equals("66")){
	    	for(int i=0;i<Constants.arrayth.length;i++){
				array[i]=Constants.arrayth[i];
			}
	    }
	    
	    if(str.equals("351")){
			for(int i=0;i<Constants.arrayptpt.length;i++){
				array[i]=Constants.arrayptpt[i];
			}
		}
	    if(str.equals("30")){
			for(int i=0;i<Constants.arrayptgr.length;i++){
				array[i]=Constants.arrayptgr[i];
			}
		}

		if(str.equals("45")){
			for(int i=0;i<Constants.arrayda.length;i++){
				array[i]=Constants.arrayda[i];
			}
		}

		if(str.equals("46")){
			for(int i=0;i<Constants.arrayptsw.length;i++){
				array[i]=Constants.arrayptsw[i];
			}
		}

		if(str.equals("47")){
			for(int i=0;i<Constants.arrayptno.length;i++){
				array[i]=Constants.arrayptno[i];
			}
		}

		if(str.equals("358")){
			for(int i=0;i<Constants.arrayptfi.length;i++){
				array[i]=Constants.arrayptfi[i];
			}
		}
		if(str.equals("48")){
			for(int i=0;i<Constants.arraypl.length;i++){
				array[i]=Constants.arraypl[i];
			}
		}
		if(str.equals("421")){
			for(int i=0;i<Constants.arraysk.length;i++){
				array[i]=Constants.arraysk[i];
			}
		}
		if(str.equals("359")){
			for (int i=0;i<Constants.arraybg.length;i++){
				array[i]=Constants.arraybg[i];
			}
		}
		if(str.equals("36")){
			for(int i=0;i<Constants.arrayhu.length;i++){
				array[i]=Constants.arrayhu[i];
			}
		}
		if(str.equals("420")){
			for(int i=0;i<Constants.arraycs.length;i++){
				array[i]=Constants.arraycs[i];
			}
		}
		if(str.equals("98")){
			for(int i=0;i<Constants.arrayfa.length;i++){
				array[i]=Constants.arrayfa[i];
			}
		}

	    //显示自定义防区名称，没有就默认
	    if((bhelp.STATUE(Constants.ZONE1,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE1,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE2,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE2,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE3,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE3,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE4,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE4,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE5,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE5,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE6,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE6,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE7,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE7,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE8,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE8,Strings(filename())).equals(""))&&(bhelp.STATUE(Constants.ZONE9,Strings(filename()))==null||bhelp.STATUE(Constants.ZONE9,Strings(filename())).equals(""))){
        	// Copies all 10 slots, so finalarray[9] is assigned only on this branch; the else
        	// branch leaves it as before.
        	for(int i=0;i<array.length;i++){
        		finalarray[i]=array[i];
        	}	  
        }else{
        	finalarray[0]=bhelp.STATUE(Constants.ZONE1,Strings(filename()));
        	finalarray[1]=bhelp.STATUE(Constants.ZONE2,Strings(filename()));
        	finalarray[2]=bhelp.STATUE(Constants.ZONE3,Strings(filename()));
        	finalarray[3]=bhelp.STATUE(Constants.ZONE4,Strings(filename()));
        	finalarray[4]=bhelp.STATUE(Constants.ZONE5,Strings(filename()));
        	finalarray[5]=bhelp.STATUE(Constants.ZONE6,Strings(filename()));
        	finalarray[6]=bhelp.STATUE(Constants.ZONE7,Strings(filename()));
        	finalarray[7]=bhelp.STATUE(Constants.ZONE8,Strings(filename()));
        	finalarray[8]=bhelp.STATUE(Constants.ZONE9,Strings(filename())); 
        }
    }
    
    /**
     * Shows Dialog when a message with what == 1 arrives; other codes are ignored.
     */
    class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}
        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	if(msg.what==1){
        		Dialog();
        	}
        }
	};

}
