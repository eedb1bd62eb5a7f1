/*
 * Shows a full-screen splash that fades in over three seconds, then routes the user by stored
 * state. With no saved device ID it opens LoginActivity. Otherwise it restores CG.ID and
 * CG.deviceID, opens MainActivity, points Net at MainActivity's handler and starts a login. Either
 * way the splash finishes.
 */
package cn.meltazo.e5_wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import cn.meltazo.e5_wifi.data.SendData;
import cn.meltazo.e5_wifi.net.Net;
import cn.meltazo.e5_wifi.util.CG;
import cn.meltazo.e5_wifi.util.GShare;

public class WelcomeActivity extends BaseActivity {

	private LinearLayout welcomeLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flag is set before super.onCreate and setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_e5wifi);

		welcomeLinear = (LinearLayout) findViewById(R.id.welcomeLinear);

		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f); // 0.3Alpha, 1.0full
		alpha.setDuration(3000);
		set.addAnimation(alpha);
		// Keeps the view at full opacity once the fade ends, instead of jumping back to the 0.3
		// start value.
		set.setFillBefore(false);
		set.setFillAfter(true);
		welcomeLinear.setAnimation(set);
		set.setAnimationListener(new Wel());

	}

	class Wel implements AnimationListener {
		public void onAnimationEnd(Animation animation) {
			if (GShare.getDeviceID(WelcomeActivity.this) == null) {
				Intent intent = new Intent(WelcomeActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				CG.ID = GShare.getAppID(WelcomeActivity.this);
				CG.deviceID = GShare.getDeviceID(WelcomeActivity.this);
				Intent intent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				startActivity(intent);
				
				// Routes Net's messages to MainActivity before the login request goes out.
				Net.handler = MainActivity.handle;
				Net.boolAcceptData = false;
				Net.getStart(SendData.getLogin(CG.ID));
				
				System.out.println("ID:" + CG.ID);
			}
			finish();
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}
	}
}
