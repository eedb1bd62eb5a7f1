/*
 * Shows the installed version name after the version label, and closes on the back button.
 */
package com.meltazo.ip116.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;

/** About: the app's version, web site and copyright. */
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_meltazo);
		String version = "";
		try {
			// Flags 0: only versionName is read, so no extra package data is requested.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, only the label shows, followed by a space.
			version = "";
		}
		((TextView) findViewById(R.id.tv_about_us)).setText(getString(R.string.about_us_version) + " " + version);
		findViewById(R.id.btn_back_about_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
