/*
 * Thin subclass of MySlipSwitch that exposes its isSwitchOn field through getCheck and adapts
 * OnChangedListener to the parent's OnSwitchListener.
 */
package cn.meltazo.e5_wifi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.demo.switches.MySlipSwitch;

/**
 * 滑动开关(画法和点击同MySlipSwitch): 用户点一下切换并通知OnChangedListener, setCheck不通知
 */
public class SlipButton extends MySlipSwitch {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getCheck() {
		return isSwitchOn;
	}

	public void SetOnChangedListener(final OnChangedListener listener) {
		setOnSwitchListener(new OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Passes the switched state on unchanged; the listener is captured once, so
				// passing null makes the first switch throw NullPointerException.
				listener.OnChanged(isSwitchOn);
			}
		});
	}
}
