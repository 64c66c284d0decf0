/*
 * Plays a network audio stream through ExoPlayer and turns its events into the AbstractPlayer
 * callbacks. Each play call discards any previous ExoPlayer and builds a fresh one for the URL,
 * reporting buffering first. The player then reports back through this class as its
 * Player.Listener: the ready state fires play, buffering fires buffer, and errors fire an error
 * followed by stop. Stop and pause both halt the ExoPlayer and differ only in the callback they
 * fire.
 */
package com.obmebex.rmfmaxxx.radio;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public class BasePlayerExo extends AbstractPlayer implements Player.Listener {

    public static final int ERROR_NO_PLAY = 1;
    public static final String PLAYER_ERROR_MEDIAPLAYER = "MEDIAERROR";
    public static final String PLAYER_ERROR_CUSTOM = "CUSTOMERROR";
    ExoPlayer _exoPlayer;
    private static final int BUFFER_SEGMENT_SIZE = 64 * 512;
    private static final int BUFFER_SEGMENT_COUNT = 25;
    private boolean _starting = false;

    public BasePlayerExo(Context context) {
        super(context);
    }

    @Override
    public void play(String url) {
        _starting = true;
        Log.v("BASE_EXO_PLAYER_EXC", "play url: " + url);
        fireOnBufferListener();
        super.play(url);
        try {
            // Releasing the old player first keeps a single player alive at a time.
            if (_exoPlayer != null) {
                _exoPlayer.release();
            }

            Uri uri = Uri.parse(url);

            // Redirects may switch between http and https, and connects or reads that stall longer
            // than 15 seconds fail the load.
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setConnectTimeoutMs(15000).setReadTimeoutMs(15000);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(_context, factory);

            _exoPlayer = new ExoPlayer.Builder(_context).build();
            // Network wake mode keeps the CPU and Wi-Fi awake while streaming; the true flag on
            // the audio attributes lets ExoPlayer manage audio focus itself.
            _exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
            _exoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA).build(), true);
            _exoPlayer.addListener(this);

            // A progressive source reads the URL as one continuous stream, not as a segmented
            // manifest.
            MediaSourceFactory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);

            MediaItem mediaItem = MediaItem.fromUri(uri);

            _exoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem));

            _exoPlayer.prepare();
            // playWhenReady starts output as soon as enough is buffered; that READY state is what
            // fires the play callback.
            _exoPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            Log.e("BASE_EXO_PLAYER_EXC", "play exception", e);
            // Any setup failure ends in stop(), which fires the stop callback only if a player
            // object exists.
            stop();
        }
        _starting = false;
    }

    public void stop() {
        Log.i("EXO_PLAYER", "stop()");
        super.stop();
        if (_exoPlayer != null) {
            _exoPlayer.stop();
            fireOnStopListener();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i("EXO_PLAYER_MP3", "STATE: " + playbackState);
        // Idle and ended states fire nothing.
        if (playbackState == Player.STATE_READY) {
            fireOnPlayListener();
        } else if (playbackState == Player.STATE_BUFFERING) {
            fireOnBufferListener();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    /**
     * Gets fired if player encounters an error.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i("EXO_PLAYER", "onPlayerError");
        // Every playback error is reported the same way, as CUSTOMERROR with ERROR_NO_PLAY and
        // extra 0; the ExoPlayer itself is not stopped here.
        fireOnErrorListener(PLAYER_ERROR_CUSTOM, AbstractPlayer.ERROR_NO_PLAY, 0);
        fireOnStopListener();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    public void pause() {
        super.pause();
        if (_exoPlayer != null) {
            // Calls stop rather than pause on the ExoPlayer, so halting works exactly as in stop()
            // and only the callback differs.
            _exoPlayer.stop();
            fireOnPauseListener();
        }
    }

}
