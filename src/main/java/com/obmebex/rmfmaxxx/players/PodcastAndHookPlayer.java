/*
 * Plays podcasts and Material recordings through one reused Android MediaPlayer. playItem sets the
 * source and prepares it asynchronously. onPrepared starts playback, stores the duration, begins a
 * once-per-second progress poll and moves the manager to PLAY. Completion, an unusable source and
 * engine errors all end in stop, which resets the MediaPlayer for the next item.
 */
package com.obmebex.rmfmaxxx.players;

import android.media.MediaPlayer;
import android.os.Handler;

import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;
import com.obmebex.rmfmaxxx.dbmodel.Material;
import com.obmebex.rmfmaxxx.helpers.AnalyticsHelper;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.Podcast;

import java.io.IOException;

public class PodcastAndHookPlayer extends BaseRmfPlayer implements MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnErrorListener,MediaPlayer.OnBufferingUpdateListener {

    private MediaPlayer _player;
    /**
     * A Handler created with no Looper argument binds to the thread that builds this player, so
     * updater runs on that thread.
     */
    private final Handler handler = new Handler();
    public PodcastAndHookPlayer(PlayersManager manager) {
        super(manager);
        // One MediaPlayer serves the player's whole lifetime. Its listeners are set once, and
        // every callback comes to this object.
        _player = new MediaPlayer();
        _player.setOnPreparedListener(this);
        _player.setOnCompletionListener(this);
        _player.setOnInfoListener(this);
        _player.setOnBufferingUpdateListener(this);
        _player.setOnErrorListener(this);
    }

    @Override
    public Boolean acceptToPlay(IMultimediaObject mediaObject) {
        if(mediaObject instanceof Podcast || mediaObject instanceof Material)
        {
            return true;
        }
        return false;
    }

    @Override
    public void playItem(IMultimediaObject mediaObject) {
        String mediaUrl = null ;
        if(mediaObject instanceof Podcast) {
            Podcast podcast = (Podcast)mediaObject;
            mediaUrl = podcast.getMediaUrl();
            // Only podcasts send an analytics event. Recordings don't.
            sendAnalytics(podcast);
        } else if(mediaObject instanceof Material) {
            // Own recordings are stored as file:// addresses; MediaPlayer gets the plain path.
            mediaUrl = ((Material)mediaObject).filename.replace("file://", "").trim();
        }

        try {
            // setDataSource is only valid in the Idle state. stopItem's reset() puts the reused
            // MediaPlayer back there before each play. A source that cannot be set stops the item
            // at once, as its end would.
            _player.setDataSource(mediaUrl);
            _player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stop(_current);
        } catch (SecurityException e) {
            e.printStackTrace();
            stop(_current);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stop(_current);
        } catch (IOException e) {
            e.printStackTrace();
            stop(_current);
        }
    }

    @Override
    public void stopItem(IMultimediaObject mediaObject) {
        // MediaPlayer.stop is not valid in every state, so it is called only while playing. reset
        // runs in every case.
        if(_player.isPlaying()) {
            _player.stop();
        }
        _player.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        // MediaPlayer reports duration, and later progress, in milliseconds, the same unit seekTo
        // takes.
        _current.setDuration(mediaPlayer.getDuration());
        progresUpdater();
        startPlayingState();
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stop(_current);
    }


    /**
     * Reschedules itself every 1000 ms while the MediaPlayer is playing. Once playback ends, stops
     * or is reset, the next run finds it not playing and the chain ends. For example, a 60-second
     * podcast gives about 60 progress notifications.
     */
    private void progresUpdater()
    {
        if(_player.isPlaying()) {
            _current.setProgress(_player.getCurrentPosition());
            onUpdateProgress();
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            progresUpdater();
        }
    };

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        onError();
        // Returning false tells MediaPlayer the error was not handled, and under its contract
        // onCompletion is then called as well.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    @Override
    public void seek(int position) {
        // The position comes straight from PlayersManager.seek and is read as milliseconds.
        _player.seekTo(position);
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    private void sendAnalytics(Podcast podcast)
    {
        AnalyticsHelper.sendEvent(RmfMaxxxApplication.getInstance(),"HOOK","PLAY",podcast.getMediaUrl(),"");
    }
}
