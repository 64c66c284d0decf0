package com.obmebex.rmfmaxxx.misc;

/**
 * generic interface for returning an object's ID
 */
public interface IIdComparable<A> {
    /**
     * ManiarList.findById compares this value with equals, so it must support value equality.
     */
    A getComparableId();
}
