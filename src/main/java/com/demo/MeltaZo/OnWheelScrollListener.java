package com.demo.MeltaZo;

/**
 * Wheel scrolled listener interface. 滚轮滚动监听器
 * <p>
 * The onScrollingStarted() is invoked when scrolling started.
 * <p>
 * The onScrollingFinished() is invoked when scrolling is finished.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.开始滚动
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.滚动结束
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
