/*
 * Lets the user edit an RFID number stored in DBhelp under the current profile name, then saves it
 * and opens the SMS composer addressed to the stored host number. The profile name comes from
 * filename() and is quote-escaped by Strings() before every DBhelp call. onCreate must run
 * FindView before Listeners and Layoutparams, because both use the view fields it fills.
 * Layoutparams sizes each widget from the screen's pixel width and height. A message with what 10
 * sent to the handler shows a dialog whose OK button returns to MainMemu after a one-second pause.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltazo.ip116.BaseActivity;

public class RFID extends BaseActivity{
	Button cancel,finish;
	EditText editText;
	ImageView Shadow,iconFrid;
	FrameLayout Sms_Number_Rfid;
	RelativeLayout TopBgLayout;
	DBhelp bhelp;
	TextView Account;
	SharedPreferences sp;
	ProgressDialog myprogress;
	/**
	 * Bound to the looper of the thread that ran onCreate, so handleMessage and Dialog run on that
	 * thread.
	 */
	myhandler handler;
	/**
	 * Text shown in the result dialog; Dialog() copies it into the dialog's TextView when the
	 * dialog opens.
	 */
	String ReciverMessage;
	Button Delete1;
	Resources resources;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frid);
		bhelp =new DBhelp(this);
		
		resources = getResources();
		FindView();
		Listeners();
		Layoutparams();

		Looper mLooper =Looper.myLooper();
		handler = new myhandler(mLooper);
		
		// Prefills the field with the value saved under Constants.RFIDNUM for the current profile,
		// so reopening the screen shows the last saved number.
		editText.setText(bhelp.STATUE(Constants.RFIDNUM, Strings(filename())));
		
	}
		
	//含有'的字段转义处理
	public String Strings(String strings){
		// Doubles each single quote, so a name such as it's becomes it''s; every DBhelp call in
		// this class passes the profile name through here.
		return strings.replace("'", "''");
	}
	
	public void FindView(){
		cancel = (Button)findViewById(R.id.cancel);
		finish = (Button)findViewById(R.id.done);		
		editText = (EditText)findViewById(R.id.edittext);
		Shadow = (ImageView)findViewById(R.id.shadow);
		Sms_Number_Rfid = (FrameLayout)findViewById(R.id.sms_number_rfid);
		Account = (TextView)findViewById(R.id.account);
		TopBgLayout = (RelativeLayout)findViewById(R.id.topbg);
		iconFrid = (ImageView)findViewById(R.id.iv_frid_icon);
		Shadow = (ImageView)findViewById(R.id.shadow);
		
		Delete1 = (Button)findViewById(R.id.delete1);
		// Wires the clear button to the text field here, before any listeners or layout are
		// applied.
		DeleteIsVisible(editText, Delete1);
	}
	
	/**
	 * The button is shown only while the field has focus and hidden otherwise; clicking it empties
	 * the field but leaves the stored value unchanged until Done is pressed.
	 */
	public void DeleteIsVisible(final EditText text,final Button button){
		text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					button.setVisibility(View.VISIBLE);				
				}else button.setVisibility(View.GONE);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				text.setText("");				
			}
		});

	}

	public void Listeners(){
		cancel.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Cancel saves nothing: it opens the main menu and closes this screen, the same as
				// Back in onKeyDown.
				Intent intent = new Intent(RFID.this, MainMemu.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		finish.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {		
				// At most 20 characters are accepted; 20 passes, 21 shows the notice and neither
				// saves nor sends.
				if(editText.getText().toString().length()>20){
					Toast.makeText(RFID.this, resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
				}else{
				// Only the profile name is escaped here; the typed value is passed to UPDATE as
				// entered.
				bhelp.UPDATE(Constants.RFIDNUM, editText.getText().toString(), Strings(filename()));

				// The stored "language" value picks the message prefix; the typed number is
				// appended to it. For example, "1" gives CRFIDCardPhoneSMS_en followed by the
				// number.
				String language = bhelp.STATUE("language", Strings(filename()));
				String smsBody = null;
				if(language.equals("86")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_zh+editText.getText().toString();
				}else if(language.equals("1")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_en+editText.getText().toString();
				}else if(language.equals("7")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_ru+editText.getText().toString();
				}else if(language.equals("33")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_fr+editText.getText().toString();
				}else if(language.equals("49")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_de+editText.getText().toString();
				}else if(language.equals("31")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_nl+editText.getText().toString();
				}else if(language.equals("39")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_it+editText.getText().toString();
				}
				else if(language.equals("34")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_es+editText.getText().toString();
				}
				else if(language.equals("55")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_pt+editText.getText().toString();
				}
				else if(language.equals("66")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_th+editText.getText().toString();
				}
				else if(language.equals("351")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_pt_pt+editText.getText().toString();
				}
				else if(language.equals("30")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_gr+editText.getText().toString();
				}
				else if(language.equals("45")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_da+editText.getText().toString();
				}
				else if(language.equals("46")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_sw+editText.getText().toString();
				}
				else if(language.equals("47")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_no+editText.getText().toString();
				}
				else if(language.equals("358")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_fi+editText.getText().toString();
				}
				else if(language.equals("48")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_pl+editText.getText().toString();
				}
				else if(language.equals("421")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_sk+editText.getText().toString();
				}
				else if(language.equals("359")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_bg+editText.getText().toString();
				}
				else if(language.equals("36")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_hu+editText.getText().toString();
				}
				else if(language.equals("420")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_cs+editText.getText().toString();
				}
				else if(language.equals("98")){
					smsBody = MESSAGE.CRFIDCardPhoneSMS_fa+editText.getText().toString();
				}
				// If the stored value matches no branch, smsBody stays null and that null is put
				// into the intent. The composer is opened with the body prefilled; sending is left
				// to the user.
				Uri uri = Uri.parse("smsto:"+bhelp.STATUE("host_number", Strings(filename())));
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", smsBody);
				startActivity(intent);	

				}
			}
		});
	}
	
	public String filename(){
		// Reads the "name" entry of the "filename" preferences on every call, so a change made
		// elsewhere is seen at once; when the entry is absent the result is an empty string. Also
		// reassigns the sp field each time.
		sp=getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}
	
	//控件适配
	public void Layoutparams(){
		DisplayMetrics metrics = new DisplayMetrics();
		// All sizes below come from Constant.GetHeight or Constant.GetWidth, given a fixed value
		// and these pixel dimensions.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
				
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.GetHeight(96,height));
		TopBgLayout.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams0.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams0.leftMargin= Constant.GetHeight(24,height);
		cancel.setLayoutParams(layoutParams0);
		
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);	
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams1.rightMargin= Constant.GetHeight(24,height);
		finish.setLayoutParams(layoutParams1);
		
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.gravity =Gravity.CENTER;
		layoutParams2.topMargin = Constant.GetHeight(134,height);
		layoutParams2.bottomMargin = Constant.GetHeight(80,height);
		Account.setLayoutParams(layoutParams2);
		Constant.setTvTitleSty(Account);
		
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams3.gravity =Gravity.CENTER;
		Sms_Number_Rfid.setLayoutParams(layoutParams3);
		
		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams4.gravity=Gravity.CENTER_VERTICAL;
		layoutParams4.leftMargin=Constant.GetWidth(26, width);
		iconFrid.setLayoutParams(layoutParams4);
		
		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams5.gravity=Gravity.CENTER_VERTICAL;
		layoutParams5.leftMargin=Constant.GetWidth(80, width);
		editText.setLayoutParams(layoutParams5);
		
		// Width and height both come from the screen width, so the clear button stays square
		// whatever the screen's aspect ratio.
		FrameLayout.LayoutParams layoutParams6_1 = new FrameLayout.LayoutParams(Constant.GetWidth(40,width),Constant.GetWidth(40,width));
		layoutParams6_1.gravity=Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		layoutParams6_1.rightMargin=Constant.GetWidth(60, width);
		Delete1.setLayoutParams(layoutParams6_1);
		
		LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.GetHeight(68,height));
		Shadow.setLayoutParams(layoutParams7);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a new MainMemu instead of returning to the previous screen. Every key, Back
		// included, returns false, and super.onKeyDown is not called.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			startActivity(new Intent(this,MainMemu.class));
	    	finish();
		}
		return false;
	}
	
	class myhandler extends Handler{

		public myhandler(Looper looper) {
			super(looper);
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 10 opens the dialog; any other message is ignored.
			if(msg.what==10){
				Dialog();
			}
		}
	}
	
	public void Dialog(){
		LayoutInflater inflater = getLayoutInflater();
		// The root view is looked up in this activity's layout and passed to inflate as its
		// parent.
		View diaView=inflater.inflate(R.layout.dialog_1, (ViewGroup)findViewById(R.id.dialog_1));
		new AlertDialog.Builder(RFID.this).setView(diaView).setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
				// The pause runs on a new thread so the one-second sleep doesn't block this
				// screen. If the sleep is interrupted, the trace is printed and navigation happens
				// at once.
				new Thread(){
					@Override
					public void run() {			
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent intent =new Intent(RFID.this, MainMemu.class);
		  				startActivity(intent);
		  				finish();
					}
				}.start();
			}
		}).show();
		// The message text is set after show(), on the view inflated above.
		TextView diaview =(TextView)diaView.findViewById(R.id.diaview);
		diaview.setText(ReciverMessage);
	}
}
