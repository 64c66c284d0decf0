/*
 * Base for audio players: keeps the context, the last URL given to play and one optional
 * PlayerCallback. Subclasses extend play, stop and pause, and report state through the protected
 * fire methods, each of which does nothing when no callback is set.
 */
package com.obmebex.rmfmaxxx.radio;

import android.content.Context;

public abstract class AbstractPlayer {

    public static final int ERROR_NO_PLAY = 1;
    public static final String PLAYER_ERROR_MEDIAPLAYER = "MEDIAERROR";
    public static final String PLAYER_ERROR_CUSTOM = "CUSTOMERROR";

    protected Context _context;

    /**
     * Only one callback is held; setting another replaces it, and null disables notifications.
     */
    private PlayerCallback _playerCallback;

    private String _playedUrl;

    public AbstractPlayer(Context context) {
        _context = context;
    }

    public void play(String url) {
        _playedUrl = url;
    }

    /**
     * Does nothing here; subclasses override stop and pause and call these first.
     */
    public void stop() {
    }

    public void pause() {
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        _playerCallback = playerCallback;
    }

    protected void fireOnPlayListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerPlay();
    }

    protected void fireOnStopListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerStop();
    }

    protected void fireOnBufferListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerBuffer();
    }

    protected void fireOnErrorListener(String errorType, int what, int extra) {
        if (_playerCallback != null)
            _playerCallback.onPlayerError(errorType, what, extra);
    }

    protected void fireOnPauseListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerPause();
    }

    public interface PlayerCallback {

        void onPlayerPlay();

        void onPlayerPause();

        void onPlayerStop();

        void onPlayerBuffer();

        void onPlayerError(String errorType, int what, int extra);

    }

}
