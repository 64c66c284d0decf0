/*
 * Contract PlayersManager uses to choose a player for an item and to drive its playback.
 */
package com.obmebex.rmfmaxxx.players;

import com.obmebex.rmfmaxxx.model.IMultimediaObject;

public interface IRmfPlayer {

    Boolean acceptToPlay(IMultimediaObject mediaObject);

    void play(IMultimediaObject mediaObject);

    void stop(IMultimediaObject mediaObject);

    void seek(int position);

}
