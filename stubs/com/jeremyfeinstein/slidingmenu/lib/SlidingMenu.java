package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu (called members only): a left menu ("behind")
 * under the content ("above"). showMenu() slides the content right, leaving behindOffset pixels of
 * it in view; showContent() slides it back. With TOUCHMODE_FULLSCREEN a horizontal drag on the
 * content opens or closes the menu; the menu moves behindScrollScale as far as the content and
 * fades in by fadeDegree; the shadow drawable is drawn at the content's left edge.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	private final FrameLayout behind, above;
	private int behindOffset, touchModeAbove = TOUCHMODE_MARGIN;
	private float fadeDegree, scrollScale, open, downX, downOpen;
	private boolean fadeEnabled, menuShowing, dragging;
	private Drawable shadow;
	private OnOpenListener openListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
		place(0);
	}

	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBehindOffset(int px) {
		behindOffset = px;
		place(open);
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setFadeDegree(float f) {
		fadeDegree = f;
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
	}

	public void setBehindScrollScale(float f) {
		scrollScale = f;
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setOnOpenListener(OnOpenListener l) {
		openListener = l;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * Here the content moves fully open at once; the library's showMenu() animates the slide.
	 */
	public void showMenu() {
		place(1);
		if (!menuShowing) {
			menuShowing = true;
			if (openListener != null)
				openListener.onOpen();
		}
	}

	public void showContent() {
		menuShowing = false;
		place(0);
	}

	/** Width the content moves when the menu is fully open. */
	private int travel() {
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - behindOffset);
	}

	/** Lays the two views out for an opening fraction f (0 content, 1 menu). */
	private void place(float f) {
		open = f;
		above.setTranslationX(f * travel());
		behind.setTranslationX(-(1 - f) * travel() * scrollScale);
		behind.setVisibility(f > 0 ? VISIBLE : INVISIBLE);
		behind.setAlpha(fadeEnabled ? 1 - fadeDegree * (1 - f) : 1);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place(open);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && open > 0) {
			int x = (int) above.getTranslationX();
			shadow.setBounds(x - 20, 0, x, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Here only TOUCHMODE_FULLSCREEN or an open menu takes a drag. In TOUCHMODE_MARGIN the
		// library also opens the menu on a swipe from the screen's edge.
		if (touchModeAbove != TOUCHMODE_FULLSCREEN && !menuShowing)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downOpen = open;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return touchModeAbove == TOUCHMODE_FULLSCREEN || menuShowing;
		case MotionEvent.ACTION_MOVE:
			if (travel() > 0)
				place(Math.max(0, Math.min(1, downOpen + (ev.getX() - downX) / travel())));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (open > 0.5f)
				showMenu();
			else
				showContent();
			return true;
		}
		return false;
	}
}
