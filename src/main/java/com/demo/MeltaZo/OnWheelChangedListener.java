package com.demo.MeltaZo;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() is invoked when wheel is changed.
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item 当前滚轮改变
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
