package com.obmebex.rmfmaxxx.interfaces;

/**
 * interface to show listener selected item change
 */
public interface OnSelectedItemChange {
    /**
     * Receives the newly selected item as an int after the selection changes.
     */
    public void selectedChange(int itemSelected);
}
