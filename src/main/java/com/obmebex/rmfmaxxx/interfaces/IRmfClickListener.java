package com.obmebex.rmfmaxxx.interfaces;

/**
  general purpose custom interface for click events.
 */
public interface IRmfClickListener {
    /**
     * The payload type is not fixed, so handlers must cast object according to optionId.
     */
    void clickElement(int optionId, Object object);
}
