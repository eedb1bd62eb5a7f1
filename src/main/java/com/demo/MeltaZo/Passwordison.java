/*
 * Shows whether the app password is on, as read from the "password" preferences file, and hands
 * the toggle to the next screen by writing the "flag" and "order" keys before starting it. The
 * buttons and the Back key each leave by starting another activity and finishing this one.
 */
package com.demo.MeltaZo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

// 应用密码开关：开启经ShowPassword设置、ReShowPassword确认；关闭经ReShowPassword验证
public class Passwordison extends Activity {

	Button Cancel;//返回ShowEdit
	Button OnOff;//开启或关闭密码
	TextView Statue;//密码是否开启
	SharedPreferences sp;
	boolean IsOn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordison);
		sp = getSharedPreferences("password", MODE_PRIVATE);
		String onoff = sp.getString("PassONOFF", "0");
		// PassONOFF values "1" and "2" both count as on; any other value, including the default
		// "0", counts as off.
		IsOn = onoff.equals("1") || onoff.equals("2");
		FindView();
		SetListener();
	}

	public void FindView() {
		Cancel = (Button) findViewById(R.id.cancel);
		OnOff = (Button) findViewById(R.id.passwordonoff);
		Statue = (TextView) findViewById(R.id.passwordstatue);
		Statue.setText(IsOn ? R.string.passwordon : R.string.passwordoff);
		OnOff.setText(IsOn ? R.string.turnoff : R.string.turnon);
	}

	public void SetListener() {
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Back();
			}
		});
		OnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// flag：ReShowPassword密码正确后开启(true)或关闭(false)；order：1为验证旧密码，2为确认新密码
				if (IsOn) {
					// commit writes synchronously, so both keys are saved before the next activity
					// is started.
					sp.edit().putBoolean("flag", false).putInt("order", 1).commit();
					startActivity(new Intent(Passwordison.this, ReShowPassword.class));
				} else {
					sp.edit().putBoolean("flag", true).putInt("order", 2).commit();
					startActivity(new Intent(Passwordison.this, ShowPassword.class));
				}
				finish();
			}
		});
	}

	public void Back() {
		startActivity(new Intent(Passwordison.this, ShowEdit.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Back();
		}
		// Returns false for every key, Back included, so none is marked consumed here.
		return false;
	}
}
