/*
 * Callback pair a WheelView notifies when its scrolling starts and when it finishes.
 */
package cn.meltazo.e5_wifi.view.wheel;

import com.demo.MeltaZo.WheelView;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
