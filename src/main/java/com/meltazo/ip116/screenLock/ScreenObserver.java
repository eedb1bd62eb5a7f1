/*
 * Forwards the system's screen-on and screen-off broadcasts to a single listener, and
 * requestScreenStateUpdate also reports the current state at once through PowerManager, so the
 * listener starts in step. stopScreenStateUpdate unregisters the receiver, so it needs an earlier
 * request on the same context, or Android throws.
 */
package com.meltazo.ip116.screenLock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/** Tells its listener when the screen goes on or off (and, at the start, its present state). */
public class ScreenObserver {
	private final Context mContext;
	private ScreenStateListener mListener;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
				mListener.onScreenOn();
			else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
				mListener.onScreenOff();
		}
	};

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	public ScreenObserver(Context context) {
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(mReceiver, filter);
		// isScreenOn is the older PowerManager call, hence the deprecation suppression on the
		// method.
		if (((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn())
			mListener.onScreenOn();
		else
			mListener.onScreenOff();
	}

	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mReceiver);
	}
}
