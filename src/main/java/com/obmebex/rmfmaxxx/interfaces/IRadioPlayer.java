/*
 * Contract for playing a RadioFm station, stopping it with a notify flag, and checking playback.
 */
package com.obmebex.rmfmaxxx.interfaces;

import com.obmebex.rmfmaxxx.model.RadioFm;

/**
 * controls playback of RadioFm stations.
 */

public interface IRadioPlayer {
    public void play(RadioFm fmRadio);

    public void stop(boolean notify);

    public boolean isPlaying();
}
