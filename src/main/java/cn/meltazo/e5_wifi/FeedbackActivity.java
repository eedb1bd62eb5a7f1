/*
 * Collects feedback text and hands it to an external mail app. Tapping the title-bar send text
 * rejects empty input with a message dialog; otherwise it builds a plain-text send intent through
 * sendMailByIntent. The back image only finishes the screen.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltazo.e5_wifi.util.MeltazoDialog;

public class FeedbackActivity extends BaseActivity {
	private ImageView titleImageBack;
	private TextView titleTextTitle, titleTextSave;
	private EditText feedbackEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_e5wifi);
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
		titleTextTitle.setText(R.string.yijianfankui);
		titleTextSave = (TextView) findViewById(R.id.titleTextSaveE5wifi);
		titleTextSave.setText(R.string.fasong);

		titleImageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTextSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = feedbackEdit.getText().toString();
				// Only an exactly empty string is rejected; text made only of spaces still goes to
				// the mail intent.
				if(content.equals("")){
					MeltazoDialog.showMessageDialog(R.string.qingshurunindefankuiyijian);
				}else{
					sendMailByIntent(content);
				}
			}
		});
	}

	/**
	 * Builds an ACTION_SEND intent with a fixed recipient, a subject from the same string resource
	 * as the screen title and the typed text as body. It then opens a chooser so the user picks
	 * the sending app; this class itself sends nothing.
	 */
	public void sendMailByIntent(String content) {
		String[] email = { "sales@vendor.example" };
		String[] subject = { getString(R.string.yijianfankui) 
				};
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, email);
		intent.putExtra(Intent.EXTRA_CC, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject[0]);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, "mail test"));
	}
}
