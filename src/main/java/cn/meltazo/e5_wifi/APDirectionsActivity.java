/*
 * Shows a directions screen whose one button opens NetActivity, while both the title-bar back
 * image and the hardware back key open LoginActivity. Each exit calls finish() right after
 * starting the next activity, so this screen is dropped from the back stack.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class APDirectionsActivity extends BaseActivity {
	private Button apdirectionBtn;
	private ImageView titleImageBack;
	private TextView titleTextTitle, titleTextSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apdirections_e5wifi);
		apdirectionBtn = (Button) findViewById(R.id.apdirectionBtn);
		titleImageBack = (ImageView) findViewById(R.id.titleImageBackE5wifi);
		titleTextTitle = (TextView) findViewById(R.id.titleTextTitleE5wifi);
		titleTextTitle.setText(R.string.appeizhi);
		titleTextSave = (TextView) findViewById(R.id.titleTextSaveE5wifi);
		
		apdirectionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing after startActivity keeps this screen out of the back stack, so
				// backing out of NetActivity does not land here again.
				Intent intent = new Intent(APDirectionsActivity.this,NetActivity.class);
				startActivity(intent);
				finish();
			}
		});
		titleImageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(APDirectionsActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
				Intent intent=new Intent(APDirectionsActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			
		}
		// Returning true for the back key consumes it, so the default back handling never runs
		// after the jump to LoginActivity; every other key goes to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
