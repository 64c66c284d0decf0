/*
 * Callbacks PlayersManager sends to registered observers on buffer, play, progress, stop and
 * error, each with the item concerned.
 */
package com.obmebex.rmfmaxxx.players;

import com.obmebex.rmfmaxxx.model.IMultimediaObject;

public interface IPlayerManagerObserver {

    void playerStartPlaying(IMultimediaObject mPlaying);

    void playerStartBuffer(IMultimediaObject mPlaying);

    void playerOnProgress(IMultimediaObject mPlaying);

    void playerStopPlaying(IMultimediaObject mPlaying);

    void playerOnError(IMultimediaObject mPlaying);

}
