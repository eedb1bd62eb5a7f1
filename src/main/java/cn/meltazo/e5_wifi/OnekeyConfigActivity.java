/*
 * An activity that only runs the base class setup and sets no layout of its own.
 */
package cn.meltazo.e5_wifi;

import android.os.Bundle;

public class OnekeyConfigActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
