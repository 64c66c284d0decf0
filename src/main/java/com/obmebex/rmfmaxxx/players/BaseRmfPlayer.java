/*
 * Base class for the concrete players, with the shared play and stop sequence and hooks that pass
 * engine events to the shared PlayersManager. play registers the item with the manager, stops what
 * this player had, moves the manager to BUFFER, then hands the item to the subclass's playItem.
 * Subclasses later call startPlayingState, onUpdateProgress or onError from their engine
 * callbacks.
 */
package com.obmebex.rmfmaxxx.players;

import com.obmebex.rmfmaxxx.model.IMultimediaObject;

public abstract class BaseRmfPlayer implements IRmfPlayer {

    private Boolean _startPlaying;
    private PlayersManager _manager;
    protected IMultimediaObject _current;

    public BaseRmfPlayer(PlayersManager manager)
    {
        _manager = manager;
    }

    @Override
    public Boolean acceptToPlay(IMultimediaObject mediaObject) {
        return false;
    }

    protected void beforePlay(IMultimediaObject mediaObject)
    {
        _manager.beforePlay(this, mediaObject);
        _startPlaying = true;
        // This stop runs before _current is replaced, so beforeStop clears the playing flag of the
        // previous item, while setStopState already acts on the new item the manager holds.
        stop(mediaObject);
    }

    public void play(IMultimediaObject mediaObject){
        beforePlay(mediaObject);
        _current = mediaObject;
        _manager.setBufferingState();
        playItem(mediaObject);
    }

    protected void startPlayingState()
    {
        _manager.setPlayingState();
        _startPlaying = false;
    }

    protected void stopPlayingState()
    {
        _manager.setStopState();
    }

    public void stop(IMultimediaObject mediaObject){
        _manager.beforeStop(this,_current);
        stopItem(mediaObject);
        _manager.setStopState();
    }

    public void seek(int position){

    }

    protected void onUpdateProgress()
    {
        _manager.setOnUpdateProgress();
    }

    protected void onError()
    {
        _manager.occurError();
    }

    /**
     * playItem is called with the manager already in BUFFER. Both subclasses later call
     * startPlayingState from an engine callback.
     */
    abstract void playItem(IMultimediaObject mediaObject);
    abstract void stopItem(IMultimediaObject mediaObject);
}
