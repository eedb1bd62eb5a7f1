package com.demo.MeltaZo;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * Getter for wheel items count
     * @return the wheel items count
     */
    public int getItemsCount();
    
    /**
     * Getter for a wheel item
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Returns maximum length of wheel items.
     * E.g. for items: "a", "bb", "ccc" the function should return 3.
     * @return maximum length of wheel items
     */
    public int getMaximumLength();
}
