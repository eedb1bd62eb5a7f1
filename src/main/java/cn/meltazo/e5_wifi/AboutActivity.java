/*
 * Displays a static about screen under the shared title bar: it sets the title text and closes the
 * screen when the back image is tapped.
 */
package cn.meltazo.e5_wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
	private ImageView titleImageBack;
	private TextView titleTextTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_e5wifi);
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.guanyu);
		titleImageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only finishes, so control returns to whichever activity started this one.
				finish();
			}
		});
	}

}
