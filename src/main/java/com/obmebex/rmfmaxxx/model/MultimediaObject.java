/*
 * Abstract base for playable model items that adds playback state to the JSON-backed base model:
 * an extra-playlist flag, playing and buffering flags, and duration and progress as ints. The JSON
 * constructor passes the fields to the superclass and then clears the playing, buffering, duration
 * and progress values. The no-argument constructor leaves every field at Java defaults.
 * parseJsonObject reads nothing here and is left for subclasses.
 */
package com.obmebex.rmfmaxxx.model;

import com.cedarsoftware.util.io.JsonObject;

public abstract class MultimediaObject extends BaseModel implements IMultimediaObject {

    public boolean is_extraPlaylist() {
        return _extraPlaylist;
    }

    public void set_extraPlaylist(boolean _extraPlaylist) {
        this._extraPlaylist = _extraPlaylist;
    }

    protected boolean _extraPlaylist;
    protected boolean _playing;
    protected boolean _buffering;
    protected int _duration;
    protected int _progress;

    public MultimediaObject() {
    }

    public MultimediaObject(JsonObject fields) {
        super(fields);
        // These assignments run after super(fields) returns, so they overwrite any values the four
        // fields got during the superclass constructor.
        _playing = false;
        _buffering = false;
        _duration = 0;
        _progress = 0;
    }

    @Override
    public Boolean hasExtraPlaylist() {
        return _extraPlaylist;
    }

    public void setPlaying(Boolean playing) {
        this._playing = playing;
    }

    public Boolean isPlaying() {
        return _playing;
    }

    public void setBuffering(Boolean buffering) {
        this._buffering = buffering;
    }

    public Boolean isBuffering() {
        return _buffering;
    }

    public int getDuration() {
        return _duration;
    }

    public void setDuration(int duration) {
        this._duration = duration;
    }

    public int getProgress() {
        return _progress;
    }

    public void setProgress(int progress) {
        this._progress = progress;
    }

    @Override
    protected void parseJsonObject(JsonObject fields) {
    }


}
