/*
 * Model for one hour of played songs: the hour and day as text, the hour as an int, and the list
 * of songs. It reads nothing from JSON. Instances come from the constructors and setters, or are
 * restored from a Parcel.
 */
package com.obmebex.rmfmaxxx.model;

import com.cedarsoftware.util.io.JsonObject;

import java.util.List;

import org.parceler.Parcel;

@Parcel()
public class PlayedHour extends BaseModel {

    protected String _hour;
    protected String _day;
    protected int _intHour;
    protected List<PlayedSong> _playedItems;

    public PlayedHour() {

    }

    public PlayedHour(String hour, String day, int intHour) {
        this._hour = hour;
        this._day = day;
        this._intHour = intHour;
    }

    public String get_hour() {
        return _hour;
    }

    public void set_hour(String _hour) {
        this._hour = _hour;
    }

    public String get_day() {
        return _day;
    }

    public void set_day(String _day) {
        this._day = _day;
    }

    public int get_intHour() {
        return _intHour;
    }

    public void set_intHour(int _intHour) {
        this._intHour = _intHour;
    }

    public List<PlayedSong> get_playedItems() {
        return _playedItems;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's list show up here.
     */
    public void set_playedItems(List<PlayedSong> _playedItems) {
        this._playedItems = _playedItems;
    }

    /**
     * True only for a list that is non-null and non-empty; a null list and an empty list both give
     * false.
     */
    public boolean anySongs() {
        if (_playedItems != null && !_playedItems.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void parseJsonObject(JsonObject fields) {

    }
}
