package com.meltazo.ip116.listener;

/** Told of a fling of MyScrollView, with its vertical velocity (positive: towards the end). */
public interface Scrolistener {
	/**
	 * Called once per fling. The sign of velocityY gives the direction.
	 */
	void fling(int velocityY);
}
