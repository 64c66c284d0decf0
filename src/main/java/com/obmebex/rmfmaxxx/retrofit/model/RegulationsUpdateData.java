/*
 * Holds the regulations list that Gson reads from the "regulations" key; @Parcel lets
 * RegulationsUpdateData$$Parcelable pass it through a Parcel.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RegulationsUpdateData {

    @SerializedName("regulations")
    @Expose
    public List<Regulation> regulations = null;

    /**
     * Sets every regulation's description to an empty string and keeps the list itself and each
     * element's other fields; it does nothing when the list is null.
     */
    public void clearRegulations() {
        if (this.regulations != null)
            for (Regulation r : this.regulations)
                r.description = "";
    }

}
