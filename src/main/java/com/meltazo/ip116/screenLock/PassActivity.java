package com.meltazo.ip116.screenLock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.demo.MeltaZo.CheckEnterPassword;
import com.demo.MeltaZo.R;

/**
 * The app lock's screen, on CheckEnterPassword's keypad (layout showpassword). Extra "ONOFF":
 * "1" sets the 4-digit password (typed twice) and turns the lock on, "0" turns it off after the
 * password, "2" unlocks. The password is com.demo's: "words" in the preferences "password".
 */
public class PassActivity extends CheckEnterPassword {
	private String onoff;
	private String first;
	private TextView[] digits;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onoff = getIntent().getStringExtra("ONOFF");
		digits = new TextView[] { (TextView) findViewById(R.id.enter1), (TextView) findViewById(R.id.enter2),
				(TextView) findViewById(R.id.enter3), (TextView) findViewById(R.id.enter4) };
		// Unlocking ("2") has no cancel button, so the lock cannot be dismissed without the
		// password.
		if (!"2".equals(onoff))
			findViewById(R.id.cancel).setVisibility(View.VISIBLE);
	}

	@Override
	public void CheckIsRight() {
		String typed = "";
		for (TextView d : digits) {
			typed += d.getText();
			// The fields are emptied after each try.
			d.setText("");
		}
		SharedPreferences sp = getSharedPreferences("password", Context.MODE_PRIVATE);
		if ("1".equals(onoff)) {
			// The first entry is kept, and the second must match it.
			if (first == null) {
				first = typed;
				((TextView) findViewById(R.id.enterword)).setText(R.string.pass_again);
				return;
			}
			if (first.equals(typed)) {
				sp.edit().putString("words", typed).commit();
				CGF.setSaveData("PassONOFF", "1");
				finish();
				return;
			}
			// On a mismatch both entries start over and the wrong-password notice is shown.
			first = null;
			((TextView) findViewById(R.id.enterword)).setText(R.string.pass_enter);
		} else if (typed.equals(sp.getString("words", ""))) {
			// Turning off saves "0". Unlocking saves "1", which is on and no longer waiting.
			CGF.setSaveData("PassONOFF", "0".equals(onoff) ? "0" : "1");
			finish();
			return;
		}
		findViewById(R.id.showwrong).setVisibility(View.VISIBLE);
	}
}
