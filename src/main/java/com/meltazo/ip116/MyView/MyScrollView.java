/*
 * ScrollView that flings at half the requested speed while reporting the full velocity to an
 * optional Scrolistener, and makes the vertical scroll offset readable from outside.
 */
package com.meltazo.ip116.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meltazo.ip116.listener.Scrolistener;

public class MyScrollView extends ScrollView{
	private Scrolistener scrollViewListener = null;

	public MyScrollView(Context context) {
		super(context);		
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void fling(int velocityY) {
		// Integer division halves and truncates: a velocity of 3001 scrolls as 1500 while the
		// listener still receives 3001.
		super.fling(velocityY/2);
		if (scrollViewListener != null) {
			scrollViewListener.fling(velocityY);
		}
	}
	
	public void setScrollViewListener(Scrolistener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}
	
	/**
	 * Widens the protected View method to public so outside code can read the current offset; the
	 * value is unchanged.
	 */
	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}
}
