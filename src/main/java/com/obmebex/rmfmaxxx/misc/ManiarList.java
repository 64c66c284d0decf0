package com.obmebex.rmfmaxxx.misc;

import java.util.ArrayList;

/**
 * list of objects that can be looked up by id
 */
public class ManiarList<A extends IIdComparable<?>> extends ArrayList<A> {
    public ManiarList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * searches the list for the element with the given id
     */
    public A findById(Object id) {
        for (int i = 0; i < this.size(); i++) {
            // Uses equals, so the argument must have the id's own type: a String id never equals
            // an Integer. A null element or id throws here. The first match wins on duplicates.
            if (this.get(i).getComparableId().equals(id)) {
                return this.get(i);
            }
        }

        // An empty list or no match gives null, so callers must check.
        return null;
    }
}
