/*
 * Overrides Parceler's ArrayListParcelConverter so that writing an item or a list puts nothing
 * into the parcel and reading an item yields null.
 */
package com.obmebex.rmfmaxxx.model;

import android.os.Parcel;

import org.parceler.converter.ArrayListParcelConverter;

/**
 * converter to parse objects across activities
 */
public class HopBecListConverter extends ArrayListParcelConverter {

    @Override
    public void itemToParcel(Object input, Parcel parcel) {
    }

    @Override
    public Object itemFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public void toParcel(Object input, Parcel parcel) {
    }
}
