package com.obmebex.rmfmaxxx.interfaces;

/**
 * class implementing an Selectable item (for a menu) to show when the item is selected
 */
public interface ISelectableElement {
    /**
     * Called when the item becomes selected; unselect must undo what this shows.
     */
    void select();

    void unselect();
}
