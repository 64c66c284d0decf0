/*
 * RadioFm is a radio stream item whose identity, numeric comparison id and stream URLs all come
 * from its wrapped Station. It also carries artist and cover fields.
 */
package com.obmebex.rmfmaxxx.model;

import com.cedarsoftware.util.io.JsonObject;
import com.obmebex.rmfmaxxx.misc.IIdComparable;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RadioFm extends MultimediaObject implements Serializable, IIdComparable<Integer> {

    public String get_cover() {
        return _cover;
    }

    public void set_cover(String _cover) {
        this._cover = _cover;
    }

    public String get_artist() {
        return _artist;
    }

    public void set_artist(String _artist) {
        this._artist = _artist;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    protected String _artist;

    protected String _cover;
    protected Station _station;

    public RadioFm() {
    }

    /**
     * The title is copied from the station's name, and a null station throws here.
     */
    public RadioFm(Station _station) {

        this._station = _station;
        _title = _station.getName();
    }


    /**
     * Both stream getters read straight from the station. A Station made with the no-arg
     * constructor yields "" rather than null.
     */
    public String getStreamAac(){
        return _station.getAacUrl();
    }
    public String getStreamMp3(){
        return _station.getMp3Url();
    }

    public Station getStation() {
        return _station;
    }

    public void setStation(Station station) {
        this._station = station;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares station ids through getId, so both objects need a non-null _station,
        // and this one a non-null id.
        return obj instanceof RadioFm && getId().equals(((RadioFm) obj).getId());
    }

    /**
     * The id reported here is the station's id rather than the item's own _id field, and equals
     * relies on it.
     */
    @Override
    public String getId() {
        return _station.getId();
    }

    @Override
    public Integer getComparableId() {
        // The station's id is parsed as an int, so a non-numeric id throws NumberFormatException.
        return _station.getIntId();
    }

    /**
     * The method is left empty, so nothing from JSON is parsed at this level.
     */
    @Override
    protected void parseJsonObject(JsonObject jObj) {


    }
}
