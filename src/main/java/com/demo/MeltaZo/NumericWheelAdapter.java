/*
 * Wheel adapter for the integers minValue to maxValue inclusive, computed on demand rather than
 * stored.
 */
package com.demo.MeltaZo;

/**
 * 数字滚轮适配器: min 到 max
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		// Inclusive count: 0..59 gives 60 items; with maxValue below minValue the count is zero or
		// less, and getItem returns null.
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	public int getMaximumLength() {
		// Compares the string lengths of both ends, so a minus sign counts: -10..5 gives 3.
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}
}
