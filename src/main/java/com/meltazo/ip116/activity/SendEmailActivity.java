/*
 * Sends the trimmed feedback text through a mail app, with the feedback title as subject, and
 * closes once the mail app opens.
 */
package com.meltazo.ip116.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meltazo.ip116.BaseActivity;
import com.meltazo.ip116.R;
import com.meltazo.ip116.utils.ToastUtil;

/** Feedback: what the user typed goes out in a mail (the phone's mail app). */
public class SendEmailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email_xml);
		final EditText input = (EditText) findViewById(R.id.et_feedback_input);
		findViewById(R.id.btn_back_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Blank or whitespace-only input stops here with a toast.
				if (TextUtils.isEmpty(text)) {
					ToastUtil.showToast(R.string.feedback_content);
					return;
				}
				// A bare mailto: URI limits the choice to apps that handle mail; no recipient is
				// set here.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
				mail.putExtra(Intent.EXTRA_TEXT, text);
				try {
					startActivity(mail);
					// Closing only after a successful start keeps the typed text when no mail app
					// exists.
					finish();
				} catch (ActivityNotFoundException e) {
					ToastUtil.showToast(R.string.operate_failed);
				}
			}
		});
	}
}
