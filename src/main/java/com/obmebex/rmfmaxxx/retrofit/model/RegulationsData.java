/*
 * Holds the regulations list and an information object that Gson fills from the "regulations" and
 * "information" JSON keys; @Parcel lets it be passed through RegulationsData$$Parcelable.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RegulationsData {

    @SerializedName("regulations")
    @Expose
    public List<Regulation> regulations = null;

    @SerializedName("information")
    @Expose
    public RegulationInformation information;
}
