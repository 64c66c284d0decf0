/*
 * Keeps in-memory playback state (playing, buffering, progress, duration) for database media
 * objects. These fields carry no @Column, so ActiveAndroid does not store them. The Boolean
 * setters unbox into primitives, so passing null throws.
 */
package com.obmebex.rmfmaxxx.dbmodel;

import com.obmebex.rmfmaxxx.model.IMultimediaObject;

abstract class MultimediaDbObject extends BaseDbModel implements IMultimediaObject {

    protected boolean _playing, _buffering;
    protected int _progress, _duration;

    public void setPlaying(Boolean value) {
        _playing = value;
    }

    public Boolean isPlaying() {
        return _playing;
    }

    public void setBuffering(Boolean value) {
        _buffering = value;
    }

    public Boolean isBuffering() {
        return _buffering;
    }

    @Override
    public int getDuration() {
        return _duration;
    }

    @Override
    public int getProgress() {
        return _progress;
    }

    public void setDuration(int value) {
        _duration = value;
    }

    public void setProgress(int value) {
        _progress = value;
    }
}
