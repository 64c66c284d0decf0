/*
 * Station is a radio station record holding an id, a name and MP3 and AAC stream URLs. It exposes
 * the id both as text and as a parsed int.
 */
package com.obmebex.rmfmaxxx.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Station implements Serializable {
    protected String _id;

    protected String _name;

    protected String _mp3Url;

    protected String _aacUrl;

    /**
     * Both URLs start as "", while _id and _name start as null.
     */
    public Station() {
        _aacUrl = "";
        _mp3Url = "";
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public Station(String id, String name, String mp3Url, String aacUrl)  {

        _id = id;

        _mp3Url = mp3Url;
        _aacUrl = aacUrl;
        _name = name;
    }

    public String getId() {
        return _id;
    }

    /**
     * Integer.valueOf parses the id text, so "12" yields 12. A null or non-numeric id throws
     * NumberFormatException.
     */
    public int getIntId(){
        return Integer.valueOf(getId());
    }

    public String getName() {
        return _name;
    }

    public String getMp3Url() {
        return _mp3Url;
    }

    public String getAacUrl() {
        return _aacUrl;
    }
}
