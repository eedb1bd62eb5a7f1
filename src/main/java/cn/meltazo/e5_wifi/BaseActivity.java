/*
 * Assigns the activity to CG.context on create and on every resume, so the field follows the
 * latest resumed subclass.
 */
package cn.meltazo.e5_wifi;

import android.app.Activity;
import android.os.Bundle;

import cn.meltazo.e5_wifi.util.CG;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				CG.context=this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CG.context=this;
	}
	
	
	
	

}
