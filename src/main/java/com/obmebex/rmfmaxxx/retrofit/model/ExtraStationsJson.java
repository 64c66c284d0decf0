/*
 * Models the extra-stations JSON reply: a list of ExtraStation entries plus one
 * ExtraStationsConfig, each marked @Parcel and paired with a matching wrapper. ExtraStation
 * extends Station and answers Station's overridden getters from its own JSON fields. getFmStations
 * turns the list into RadioFm objects for the rest of the app.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obmebex.rmfmaxxx.misc.ManiarList;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.model.Station;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ExtraStationsJson
{
    @Expose
    @SerializedName("stations")
    public List<ExtraStation> stations;

    @Expose
    @SerializedName("config")
    public ExtraStationsConfig config;

    @Parcel
    public static class ExtraStation extends Station
    {
        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("idname")
        public String idname;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("mp3")
        public String mp3;

        @Expose
        @SerializedName("aac")
        public String aac;

        @Expose
        @SerializedName("logo")
        public String logo;

        public String getLogo()
        {
            return logo;
        }

        @Override
        public String getId()
        {
            // Example: an id of 12 gives "12", while getIntId returns the same number unconverted.
            return String.valueOf(id);
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public int getIntId()
        {
            return id;
        }

        @Override
        public String getAacUrl()
        {
            return aac;
        }

        @Override
        public String getMp3Url()
        {
            return mp3;
        }
    }

    @Parcel
    public static class ExtraStationsConfig
    {
        @Expose
        @SerializedName("active")
        public boolean active = false;

        @Expose
        @SerializedName("hamburger_name")
        public String hamburger_name;

        @Expose
        @SerializedName("banner")
        public String banner;
    }

    public ManiarList<RadioFm> getFmStations()
    {
        // A null station list yields an empty list rather than null. Otherwise each entry is
        // wrapped in its own RadioFm, in list order.
        ManiarList<RadioFm> out = new ManiarList<>(15);
        if (stations != null)
        {
            for (ExtraStation station : stations)
            {
                out.add(new RadioFm(station));
            }
        }
        return out;
    }
}
