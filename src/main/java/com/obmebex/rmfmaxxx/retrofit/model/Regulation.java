/*
 * Holds one regulation entry whose fields Gson fills from the snake_case JSON keys named in each
 * SerializedName. The @Parcel mark pairs it with Regulation$$Parcelable, which copies every field,
 * including nulls in the boxed ones.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Regulation
{
    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("is_ads")
    public Boolean isAds;

    @Expose
    @SerializedName("is_required")
    public Boolean isRequired;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("regulation_id")
    public Integer regulationId;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("url_name")
    public String url_name;

    /**
     * Starts as false for instances made with new. The boxed type still allows null from JSON or a
     * parcel.
     */
    @Expose
    @SerializedName("confirm_status")
    public Boolean confirmStatus = false;
}
