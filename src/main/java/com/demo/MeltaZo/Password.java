/*
 * Lets the user set a password of 4 to 6 characters, saves it in the DBhelp record under
 * Constants.PASSWORD, and opens the messaging app with an SMS to the stored host number. That SMS
 * is a language-specific MESSAGE prefix followed by the password. The record is chosen by a name
 * from SharedPreferences, with its quotes doubled by Strings before each DBhelp call. onCreate
 * creates the handler, binds the views, wires the buttons, sizes the views, and finally loads the
 * saved password or a default. Cancel and the back key return to MainMemu, and message code 0x0a
 * on the handler shows a dialog.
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
import android.view.ViewGroup.LayoutParams;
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

public class Password extends BaseActivity {

	RelativeLayout TopBgLayout;
	TextView Account;
	ImageView Shadow;
	FrameLayout Sms_Number_Rfid;
	Button cancel, finish, Delete1;
	EditText editText;
	SharedPreferences sp;
	/**
	 * Bound to the looper of the thread running onCreate, so Dialog runs on that thread.
	 */
	myhandler handler;
	ProgressDialog myprogress;
	String ReciverMessage;
	Resources resources;

	/**
	 * Every call passes the quote-doubled record name from filename().
	 */
	DBhelp bhelp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password);
		bhelp = new DBhelp(Password.this);

		resources = this.getResources();

		Looper loop = Looper.myLooper();
		// myLooper gives the calling thread's looper; onCreate runs on the main thread, which
		// makes it the handler's thread.
		handler = new myhandler(loop);

		// FindView must precede Listeners and Layoutparams, which both use the view fields it
		// assigns.
		FindView();
		Listeners();
		Layoutparams();
		// Falls back to "1234" when no password is stored, whether null or empty. That default
		// already meets the 4 to 6 length rule checked by Done.
		if (bhelp.STATUE(Constants.PASSWORD,Strings(filename())) == null
				|| bhelp.STATUE(Constants.PASSWORD,Strings(filename())).equals("")) {
			editText.setText("1234");
		} else {
			editText.setText(bhelp.STATUE(Constants.PASSWORD,Strings(filename())));
		}
	}

	/**
	 * 找控件
	 */
	public void FindView() {
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);
		editText = (EditText) findViewById(R.id.edittext);
		Shadow = (ImageView) findViewById(R.id.shadow);
		Sms_Number_Rfid = (FrameLayout) findViewById(R.id.sms_number_rfid);
		Account = (TextView) findViewById(R.id.account);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		Shadow = (ImageView) findViewById(R.id.shadow);
		Delete1 =(Button)findViewById(R.id.delete1);
		// Runs after both the field and the delete button are assigned.
		DeleteIsVisible(editText, Delete1);
	}

	/**
	 * 删除键出现或者消失
	 *
	 * @param editText
	 * @param button
	 */
	public void DeleteIsVisible(final EditText editText, final Button button) {
		// The clear button shows only while the field has focus, and GONE removes it from layout
		// when focus leaves.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}
		});

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears only the field; nothing is saved until Done.
				editText.setText("");
			}
		});
	}

	/**
	 * 获取文件名字
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}

	/**
	 * 按钮响应事件
	 */
	public void Listeners() {
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns to MainMemu and finishes, leaving the stored password untouched.
				Intent intent = new Intent(Password.this, MainMemu.class);
				startActivity(intent);
				finish();
			}
		});

		finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Length must be between 4 and 6. "123" and "1234567" show the rate toast and
				// return; "1234" through "123456" pass.
				if (editText.getText().toString().length() > 6 || editText.getText().toString().length() < 4) {
					Toast.makeText(Password.this, resources.getString(R.string.rate), Toast.LENGTH_SHORT).show();
					return;
				}
				{
					// Saved before the SMS is built, so it stays stored even if the message is
					// never sent.
					bhelp.UPDATE(Constants.PASSWORD, editText.getText().toString(), Strings(filename()));
					String sms1 = null;
					// The stored language code picks the prefix. For example, code "49" gives
					// CPassWordSMS_de followed by the password. Each test reads the code again.
					if (bhelp.STATUE("language", Strings(filename())).equals("86")) {
						sms1=MESSAGE.CPassWordSMS_zh+editText.getText().toString();
					} else if (bhelp.STATUE("language", Strings(filename())).equals("1")) {
						sms1= MESSAGE.CPassWordSMS_en+editText.getText().toString();
					} else if (bhelp.STATUE("language", Strings(filename())).equals("7")) {
						sms1= MESSAGE.CPassWordSMS_ru+editText.getText().toString();
					} else if (bhelp.STATUE("language", Strings(filename())).equals("33")) {
						sms1= MESSAGE.CPassWordSMS_fr+editText.getText().toString();
					} else if (bhelp.STATUE("language", Strings(filename())).equals("49")) {
						sms1= MESSAGE.CPassWordSMS_de+editText.getText().toString();
					} else if (bhelp.STATUE("language", Strings(filename())).equals("31")) {
						sms1= MESSAGE.CPassWordSMS_nl+editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("39"))
					{
						sms1 = MESSAGE.CPassWordSMS_it+editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("34")) {
						sms1= MESSAGE.CPassWordSMS_es+editText.getText().toString();
					}

					// This chain runs after the first one and tests codes not used there, so at
					// most one branch assigns sms1. With no match, sms1 is null when put as the
					// body.
					if (bhelp.STATUE("language", Strings(filename())).equals("55")) {
						sms1= MESSAGE.CPassWordSMS_pt +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("66")) {
						sms1= MESSAGE.CPassWordSMS_th +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("351")) {
						sms1= MESSAGE.CPassWordSMS_pt_pt +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("30")) {
						sms1= MESSAGE.CPassWordSMS_gr +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("45")) {
						sms1= MESSAGE.CPassWordSMS_da +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("46")) {
						sms1= MESSAGE.CPassWordSMS_sw +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("47")) {
						sms1= MESSAGE.CPassWordSMS_no +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("358")) {
						sms1= MESSAGE.CPassWordSMS_fi +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("48")) {
						sms1= MESSAGE.CPassWordSMS_pl +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("421")) {
						sms1= MESSAGE.CPassWordSMS_sk +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("359")) {
						sms1= MESSAGE.CPassWordSMS_bg +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("36")) {
						sms1= MESSAGE.CPassWordSMS_hu +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("420")) {
						sms1= MESSAGE.CPassWordSMS_cs +editText.getText().toString();
					}else if (bhelp.STATUE("language", Strings(filename())).equals("98")) {
						sms1= MESSAGE.CPassWordSMS_fa +editText.getText().toString();
					}


					// ACTION_SENDTO with smsto: opens the messaging app with the host number and
					// sms_body prefilled, and the user sends the message there.
					Uri smsuri = Uri.parse("smsto:" + bhelp.STATUE("host_number", Strings(filename())));
					Intent sms = new Intent(Intent.ACTION_SENDTO, smsuri);
					sms.putExtra("sms_body", sms1);
					startActivity(sms);
				}
			}
		});
	}

	/**
	 * 布局
	 */
	public void Layoutparams() {
		// Sizes come from the display's pixel width and height, passed with fixed design values to
		// Constant.GetWidth and Constant.GetHeight.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenw = dm.widthPixels;
		int screenh = dm.heightPixels;

		//topbar
		LinearLayout.LayoutParams topbgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Constant.GetHeight(104, screenh));
		TopBgLayout.setLayoutParams(topbgLayoutParams);
		//取消按钮
		RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cancelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelLayoutParams.leftMargin = Constant.GetWidth(24, screenw);
		cancel.setLayoutParams(cancelLayoutParams);
		//完成按钮
		RelativeLayout.LayoutParams finishLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		finishLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		finishLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Cancel sits at the left and Done at the right of the top bar, both vertically centred
		// with a GetWidth(24) margin.
		finishLayoutParams.rightMargin = Constant.GetWidth(24, screenw);
		finish.setLayoutParams(finishLayoutParams);
		//内容
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		accountLayoutParams.gravity = Gravity.CENTER;
		// The centred title gets margins of GetHeight(134) above and GetHeight(80) below.
		accountLayoutParams.topMargin = Constant.GetHeight(134, screenh);
		accountLayoutParams.bottomMargin = Constant.GetHeight(80, screenh);
		Account.setLayoutParams(accountLayoutParams);
		Constant.setTvTitleSty(Account);
		LinearLayout.LayoutParams smsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		smsLayoutParams.gravity = Gravity.CENTER;
		Sms_Number_Rfid.setLayoutParams(smsLayoutParams);
		//输入框
		FrameLayout.LayoutParams editTextLayoutParams = new FrameLayout.LayoutParams(Constant.GetWidth(500, screenw),
				LayoutParams.MATCH_PARENT);
		// The field gets a fixed GetWidth(500) width and the frame's full height, GetWidth(80)
		// from the left.
		editTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		editTextLayoutParams.leftMargin = Constant.GetWidth(80, screenw);
		editText.setLayoutParams(editTextLayoutParams);
//		删除键
		FrameLayout.LayoutParams delete1LayoutParams = new FrameLayout.LayoutParams(Constant.GetWidth(40, screenw),
				Constant.GetWidth(40, screenw));
		// The square GetWidth(40) delete button sits at the frame's right, inset by GetWidth(60).
		delete1LayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		delete1LayoutParams.rightMargin = Constant.GetWidth(60, screenw);
		Delete1.setLayoutParams(delete1LayoutParams);
		LinearLayout.LayoutParams shadowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Constant.GetHeight(68, screenh));
		Shadow.setLayoutParams(shadowLayoutParams);
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back behaves like Cancel. false is returned for every key, so the event is not marked
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(Password.this, MainMemu.class));
			finish();
		}
		return false;
	}


	/**
	 * 自定义dialog
	 */
	public void Dialog() {
		LayoutInflater factory = getLayoutInflater();
		// Builds the dialog from dialog_1, then sets its diaview text to ReciverMessage after
		// show().
		final View dialogView = factory.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(Password.this).setView(dialogView)
				.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// OK starts a thread that sleeps 1000 ms, then opens MainMemu and finishes
						// this activity.
						new Thread() {
							@Override
							public void run() {
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(Password.this, MainMemu.class);
								startActivity(intent);
								finish();
							}
						}.start();
					}
				}).show();
		TextView diaview = (TextView) dialogView.findViewById(R.id.diaview);
		diaview.setText(ReciverMessage);
	}

	/**
	 * Sql注入
	 *
	 * @param str
	 * @return
	 */
	public String Strings(String str) {
		// Doubles each single quote for use inside an SQL string literal; for example, it's
		// becomes it''s. A null argument throws NullPointerException.
		return str.replace("'", "''");
	}

	/**
	 * Reacts only to message code 0x0a, by opening Dialog.
	 */
	class myhandler extends Handler {
		public myhandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Other codes fall through with no action.
			if (msg.what == 0x0a) {
				Dialog();
			}
		}
	}

}
