/*
 * A two-state switch drawn as a pill with a white knob. Any release of a touch while enabled flips
 * it through performClick, which notifies the listener with the new state; setCheck only changes
 * the state and redraws.
 */
package com.demo.switches;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关: 点一下切换开/关并通知监听器; setCheck 只改状态, 不通知.
 */
public class MySlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	protected boolean isSwitchOn;
	private OnSwitchListener onSwitchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public MySlipSwitch(Context context) {
		this(context, null);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	public void setCheck(boolean isSwitchOn) {
		this.isSwitchOn = isSwitchOn;
		invalidate();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// The state flips before the listener runs, so the listener receives the new value.
		setCheck(!isSwitchOn);
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// A disabled switch consumes nothing, so its touches go on to the parent.
		return isEnabled();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 52 by 28 dp, unless the parent's spec dictates otherwise.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(isSwitchOn ? Color.rgb(76, 175, 80) : Color.LTGRAY);
		// A corner radius of half the height makes the ends semicircles; the knob, 2px smaller in
		// radius, sits centred in the left or right end.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		float x = isSwitchOn ? getWidth() - h / 2 : h / 2;
		canvas.drawCircle(x, h / 2, h / 2 - 2, paint);
	}
}
