/*
 * Shows the help menu: a title bar whose back image closes the screen, and four rows that each
 * hand a fixed web address to the system with ACTION_VIEW so that a browser app opens it.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 帮助信息
 */
public class HelpActivity extends BaseActivity {

	private ImageView titleImageBack;
	private TextView titleTextTitle;
	private LinearLayout helpLinear1,helpLinear2,helpLinear3,helpLinear4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_e5wifi);
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		helpLinear1 = (LinearLayout) findViewById(R.id.helpLinear1);
		helpLinear2 = (LinearLayout) findViewById(R.id.helpLinear2);
		helpLinear3 = (LinearLayout) findViewById(R.id.helpLinear3);
		helpLinear4 = (LinearLayout) findViewById(R.id.helpLinear4);
		
		titleTextTitle.setText(R.string.bangzhu);

		titleImageBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Finishing the activity returns the user to whichever screen started it.
				finish();
			}
		});

		// Rows 1, 3 and 4 open the same page and differ only in the fragment after #, which picks
		// the section the browser jumps to. Row 2 opens a separate page.
		helpLinear1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("http://www.vendor.example/english/e5ins.asp?#m1");
				// The intent names no target class, so the system chooses an app that can view
				// this http address.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		helpLinear2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("http://www.vendor.example/english/e5inspage.asp");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		helpLinear3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("http://www.vendor.example/english/e5ins.asp?#m3");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		helpLinear4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("http://www.vendor.example/english/e5ins.asp?#m4");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

}
