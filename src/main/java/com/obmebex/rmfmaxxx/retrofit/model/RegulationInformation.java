/*
 * Pairs an integer id with a content string mapped from the JSON keys id and content, parcelled
 * through RegulationInformation$$Parcelable.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RegulationInformation
{
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("content")
    public String content;
}
