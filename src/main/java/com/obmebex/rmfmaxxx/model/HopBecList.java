/*
 * Holds a playlist id and its HopBec entries; the entry list starts empty with capacity 35.
 */
package com.obmebex.rmfmaxxx.model;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * holds the element of the entire playlist
 */
@Parcel
public class HopBecList {

    protected long _id;

    public ArrayList<HopBec> _elements = new ArrayList<>(35);

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

}
