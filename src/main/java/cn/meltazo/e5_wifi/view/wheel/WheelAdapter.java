/*
 * Supplies a wheel's items as strings by index, together with an item count and a maximum length.
 */
package cn.meltazo.e5_wifi.view.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	int getItemsCount();
	
	int getMaximumLength();
	
    String getItem(int index);
}
