/*
 * FragmentActivity counterpart of BaseActivity: it sets CG.context to itself on create and on each
 * resume, so fragment-based screens update the same field.
 */
package cn.meltazo.e5_wifi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.meltazo.e5_wifi.util.CG;

public class BaseFragmentActivity extends FragmentActivity {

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
