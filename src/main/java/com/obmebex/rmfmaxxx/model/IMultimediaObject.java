/*
 * Describes a media item's playback state: playing and buffering flags, duration, progress, and
 * whether an extra playlist exists.
 */
package com.obmebex.rmfmaxxx.model;

/**
 * interface for playable media objects
 */
public interface IMultimediaObject {
    Boolean isPlaying();

    void setPlaying(Boolean playing);

    Boolean isBuffering();

    void setBuffering(Boolean buffering);

    int getDuration();

    void setDuration(int duration);

    int getProgress();

    void setProgress(int progress);

    Boolean hasExtraPlaylist();
}
