package cn.meltazo.e5_wifi.view.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
