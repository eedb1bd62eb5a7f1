/*
 * Lets the user pick a delay from 0 to 300 seconds on a wheel and sends it to the current host by
 * SMS. onCreate binds the views in inits, sizes them in LoadLayout, opens DBhelp, attaches the
 * button handlers and then shows the delay already stored for the host named in the "filename"
 * preferences. The text in showvalue is the shared state: the wheel listeners rewrite it, and the
 * done button reads the digits back out of it, saves them to the host's row and opens the
 * messaging app with a body chosen by the host's stored language. Cancel and the back key both
 * return to MainMemu and close this screen.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;

public class Delay extends BaseActivity {
	// 获取主机
	TextView Account;
	/**
	 * Set while the wheel is being dragged so that the change listener skips updates. The scroll
	 * listener then writes the final value once scrolling finishes.
	 */
	private boolean timeScrolled = false;
	TextView showvalue;
	boolean timeChanged = false;
	Resources resources;
	ImageView Shadow;
	RelativeLayout TopBgLayout;
	SharedPreferences sp;
	SharedPreferences sp2;
	myhandler handler;
	DBhelp bhelp;
	Button cancle, done;
	String contant;
	String ReciverMessage;
	LinearLayout WheelViewBg;
	// 秒数picker
	WheelView Second;
	int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏该页面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delay);
		resources = getResources();
		// The order matters: inits must run before LoadLayout and Listen because both use the
		// views it looks up, and inits needs resources for the wheel label.
		inits();
		Looper looper = Looper.myLooper();
		// 创建一个hendler对象，并和上面的Looper对象建立依赖关系
		handler = new myhandler(looper);
		LoadLayout();
		bhelp = new DBhelp(this);
		Listen();
		// The delay is looked up under the host name saved in preferences. An unknown host gives
		// "" and a column never written gives null, and both cases fall through to showing 0.
		String delayTime = bhelp.STATUE(Constants.DELAYTIME,
				filename());
		if (delayTime != null && !delayTime.equals("")) {
			showvalue.setText(delayTime + "  "
					+ resources.getString(R.string.Seconds));
			// The stored value is the digit string saved by the done button, so it parses
			// directly. For example, "45" moves the wheel to item 45, which is 45 seconds because
			// the adapter starts at 0.
			Second.setCurrentItem(Integer.parseInt(delayTime));

		} else {
			showvalue.setText("0  " + resources.getString(R.string.Seconds));
			Second.setCurrentItem(0);
		}
		// The TimerIsOK flag from the "AppQrcode" preferences only decides which of two title
		// strings is shown.
		sp2 = getSharedPreferences("AppQrcode", 0);
		boolean is_man = sp2.getBoolean("TimerIsOK", false);
		if (is_man == true) {
			Account.setText(R.string.SetDelayTime);
		} else {
			Account.setText(R.string.SetDelayTime1);
		}
	}

	/**
	 * Reads the current host name fresh on each call, giving "" when none has been saved, which
	 * then matches no row in the database.
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}

	// 初始化控件
	public void inits() {

		showvalue = (TextView) findViewById(R.id.textview);
		cancle = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		Account = (TextView) findViewById(R.id.account);
		Shadow = (ImageView) findViewById(R.id.shadow);
		TopBgLayout = (RelativeLayout) findViewById(R.id.topbg);
		WheelViewBg = (LinearLayout) findViewById(R.id.wheelviewbg);
		// 获取WheelView控件
		Second = (WheelView) findViewById(R.id.second);
		// 设置属性
		Second.setAdapter(new NumericWheelAdapter(0, 300));
		// The label is drawn beside the numbers, while showvalue builds its own "N  seconds" text
		// separately.
		Second.setLabel("  " + resources.getString(R.string.Seconds));
		Second.setVisibleItems(5);
		// 添加WheelView改变监听
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Keeps showvalue in step when the wheel moves without a drag, for example through
				// setCurrentItem. While a drag is in progress, the update waits for
				// onScrollingFinished.
				if (!timeScrolled) {
					timeChanged = true;
					showvalue.setText(Second.getCurrentItem() + "  "
							+ resources.getString(R.string.Seconds));
					timeChanged = false;
				}
			}
		};
		Second.addChangingListener(listener);

		// add scrolling listener
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Clears the drag flag first so that later non-drag changes update the text again,
				// then shows the value the wheel settled on.
				timeScrolled = false;
				timeChanged = true;
				showvalue.setText(Second.getCurrentItem() + "  "
						+ resources.getString(R.string.Seconds));
				timeChanged = false;

			}
		};
		
		Second.addScrollingListener(scrollListener);
		
		
	}

	// 按钮监听：取消返回主菜单，确定则保存延时并发送短信
	public void Listen() {
		// Opens MainMemu and finishes this activity without saving the wheel value.
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Delay.this, MainMemu.class);
				startActivity(intent);
				finish();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 延时秒数
				String changshort = showvalue.getText().toString()
						.replaceAll("[^0-9]", "");
				// 按主机语言生成短信内容
				String language = bhelp.STATUE("language",
						filename());
				// Stays null when the stored language matches none of the codes below, so the
				// composer then opens with a null body. Each branch appends the seconds after a
				// prefix built by the matching MESSAGE method.
				String smsBody = null;
				if (language.equals("86")) {
					smsBody = MESSAGE.Delay_zh(Delay.this) + changshort;
				} else if (language.equals("1")) {
					smsBody = MESSAGE.Delay_en(Delay.this) + changshort;
				} else if (language.equals("7")) {
					smsBody = MESSAGE.Delay_ru(Delay.this) + changshort;
				} else if (language.equals("33")) {
					smsBody = MESSAGE.Delay_fr(Delay.this) + changshort;
				} else if (language.equals("49")) {
					smsBody = MESSAGE.Delay_de(Delay.this) + changshort;
				} else if (language.equals("31")) {
					smsBody = MESSAGE.Delay_nl(Delay.this) + changshort;
				} else if (language.equals("39")) {
					smsBody = MESSAGE.Delay_it(Delay.this) + changshort;
				} else if (language.equals("34")) {
					smsBody = MESSAGE.Delay_es(Delay.this) + changshort;
				} else if (language.equals("55")) {
					smsBody = MESSAGE.Delay_pt(Delay.this) + changshort;
				} else if (language.equals("66")) {
					smsBody = MESSAGE.Delay_th(Delay.this) + changshort;
				} else if (language.equals("351")) {
					smsBody = MESSAGE.Delay_pt_pt(Delay.this)
							+ changshort;
				} else if (language.equals("30")) {
					smsBody = MESSAGE.Delay_gr(Delay.this) + changshort;
				} else if (language.equals("45")) {
					smsBody = MESSAGE.Delay_da(Delay.this) + changshort;
				} else if (language.equals("46")) {
					smsBody = MESSAGE.Delay_sw(Delay.this) + changshort;
				} else if (language.equals("47")) {
					smsBody = MESSAGE.Delay_no(Delay.this) + changshort;
				} else if (language.equals("358")) {
					smsBody = MESSAGE.Delay_fi(Delay.this) + changshort;
				} else if (language.equals("48")) {
					smsBody = MESSAGE.Delay_pl(Delay.this) + changshort;
				} else if (language.equals("421")) {
					smsBody = MESSAGE.Delay_sk(Delay.this) + changshort;
				} else if (language.equals("359")) {
					smsBody = MESSAGE.Delay_bg(Delay.this) + changshort;
				} else if (language.equals("36")) {
					smsBody = MESSAGE.Delay_hu(Delay.this) + changshort;
				} else if (language.equals("420")) {
					smsBody = MESSAGE.Delay_cs(Delay.this) + changshort;
				} else if (language.equals("98")) {
					smsBody = MESSAGE.Delay_fa(Delay.this) + changshort;
				}
				// The host's phone number comes from the same row, so a host with no stored number
				// produces the bare URI "smsto:".
				String phone=bhelp.STATUE("host_number",filename());
				// The delay is saved before the composer opens, so the stored value changes even
				// if the user never sends the message. The value is the digits stripped out of
				// showvalue, for example "45  Seconds" becomes "45".
				bhelp.UPDATE(Constants.DELAYTIME,changshort,filename());
				// ACTION_SENDTO with an smsto: URI asks a messaging app to open a draft to that
				// number, and the sms_body extra fills in its text.
				Uri uri = Uri.parse("smsto:" + phone);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				// 设置短信内容
				intent.putExtra("sms_body", smsBody);
				Delay.this.startActivity(intent);
			}
		});
	}

	// 对于监听键盘事件时的操作,其中keyCode参数为键码，关于键码的值可以在KeyEvent文档中找到（按键事件）
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当返回键（Back）按下时的处理操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Delay.this, MainMemu.class);
			startActivity(intent);
			finish();
		}
		// Returns false for every key, including back, so the event is reported as not handled
		// even after this screen has finished.
		return false;
	}

	// 布局设置
	public void LoadLayout() {
		// The real screen size is read so that Constant can scale each margin and height given
		// below from the window height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int windowHeight = dm.heightPixels;
		RelativeLayout.LayoutParams cancelparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/*
		 * 这里布局就不用左右上下，而用left、right、top、bottom，这样对不同分辨率适配更高
		 */
		cancelparams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelparams.leftMargin = Constant.GetWidth(24.0f, windowHeight);
		cancle.setLayoutParams(cancelparams);

		RelativeLayout.LayoutParams doneparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		/*
		 * 这里布局就不用左右上下，而用left、right、top、bottom，这样对不同分辨率适配更高
		 */
		doneparams.addRule(RelativeLayout.CENTER_VERTICAL);
		doneparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		doneparams.rightMargin = Constant.GetWidth(24.0f, windowHeight);
		done.setLayoutParams(doneparams);
		{
			LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			aparams.gravity = Gravity.CENTER;
			aparams.topMargin = Constant.GetHeight(134.0f, windowHeight);
			aparams.bottomMargin = Constant.GetHeight(80.0f, windowHeight);
			Account.setLayoutParams(aparams);
			Constant.setTvTitleSty(Account);
		}
		{
			LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			sparams.gravity = Gravity.CENTER;
			showvalue.setLayoutParams(sparams);
		}
		LinearLayout.LayoutParams TopBgparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Constant.GetHeight(104.0f, windowHeight));
		TopBgLayout.setLayoutParams(TopBgparams);
		{
			// 底部滚轮背景及其阴影
			RelativeLayout.LayoutParams parentparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					Constant.GetHeight(550.0f, windowHeight));
			// Pins the wheel panel to the bottom of the screen, with its height scaled from 550
			// units of the window height.
			parentparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			WheelViewBg.setLayoutParams(parentparams);
			LinearLayout.LayoutParams Shadowparams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					Constant.GetHeight(68.0f, windowHeight));
			Shadow.setLayoutParams(Shadowparams);
		}
	}

	// 处理消息，what为10时弹出对话框
	class myhandler extends Handler {
		public myhandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// 此方法在ui线程中运行
			super.handleMessage(msg);
			// Only what value 10 triggers any action, by opening the dialog. Value 0 and every
			// other value are ignored.
			switch (msg.what) {
			case 0:
				break;
			case 10:
				Dialog();
				break;
			}
		}
	}

	// 自定义一个dialog
	public void Dialog() {
		// The dialog's layout is inflated with the dialog_1 view of this activity as its parent,
		// and its text is filled from ReciverMessage once the dialog is shown.
		LayoutInflater factory = getLayoutInflater();// 自定义
		final View textEntryView = factory.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		// 自定义diaLog
		new AlertDialog.Builder(this)
				.setView(textEntryView)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 等待1秒后返回主菜单
								new Thread() {
									// Sleeps for 1000 ms on a separate thread, so the UI stays
									// responsive while the dialog closes, then returns to MainMemu
									// and finishes this screen.
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Intent intent = new Intent(
												Delay.this,
												MainMemu.class);
										startActivity(intent);
										finish();
									}
								}.start();
							}
						}).show();
		TextView diaview = (TextView) textEntryView.findViewById(R.id.diaview);
		diaview.setText(ReciverMessage);
	}

	// 处理SQL语句里的'
	public String Strings(String str) {
		// Doubles each single quote so the text can sit inside a quoted SQL literal. For example,
		// it's becomes it''s.
		return str.replace("'", "''");
	}
}
