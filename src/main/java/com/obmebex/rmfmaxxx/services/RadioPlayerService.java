package com.obmebex.rmfmaxxx.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.rmfmaxxx.events.PlaylistEvent;
import com.obmebex.rmfmaxxx.events.RadioPlayerEvent;
import com.obmebex.rmfmaxxx.helpers.DataCenterHelper;
import com.obmebex.rmfmaxxx.interfaces.IRadioPlayer;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.model.Station;
import com.obmebex.rmfmaxxx.playlist.Playlist;
import com.obmebex.rmfmaxxx.playlist.PlaylistItem;
import com.obmebex.rmfmaxxx.playlist.PlaylistThread;
import com.obmebex.rmfmaxxx.radio.AacPlayerExo;
import com.obmebex.rmfmaxxx.radio.AbstractPlayer;
import com.obmebex.rmfmaxxx.radio.BasePlayerExo;
import com.obmebex.rmfmaxxx.radio.Mp3PlayerExo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Plays a station's stream, posts RadioPlayerEvent for every state change, keeps the media
 * notification and runs the playlist of the playing station (else the main one).
 */
public class RadioPlayerService extends Service implements IRadioPlayer, AbstractPlayer.PlayerCallback {

    private static final String TAG = RadioPlayerService.class.getSimpleName();

    private final IBinder _binder = new PlayerServiceBinder();

    private BasePlayerExo _aacPlayer;
    private BasePlayerExo _mp3Player;
    private BasePlayerExo _player;
    private RadioPlayerNotificationManager _notificationManager;
    /**
     * One thread, so notification starts, updates and stops keep their order. Glide's blocking
     * cover load in the notification manager works only off the main thread.
     */
    private ExecutorService _executor;

    private volatile RadioFm _radio;
    /**
     * True from play() until stop or pause, buffering included.
     */
    private volatile boolean _playing = false;
    private volatile PlaylistThread _playlistThread;
    /**
     * Set while a screen shows the playlist (startPlaylist until stopPlaylist). Without it the
     * thread runs only while the radio plays.
     */
    private boolean _playlistWanted = false;

    public class PlayerServiceBinder extends Binder {
        public RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _aacPlayer = new AacPlayerExo(this);
        _aacPlayer.setPlayerCallback(this);
        _mp3Player = new Mp3PlayerExo(this);
        _mp3Player.setPlayerCallback(this);
        _notificationManager = new RadioPlayerNotificationManager(this);
        _executor = Executors.newSingleThreadExecutor();
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return _binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stop(false);
        endPlaylist();
        _executor.execute(() -> _notificationManager.stopNotification());
        _executor.shutdown();
        super.onDestroy();
    }

    // ------------------------------------------------------------------------
    // Interface IRadioPlayer
    // ------------------------------------------------------------------------
    @Override
    public void play(RadioFm radio) {
        stop(false);
        _radio = radio;
        _playing = true;
        // The AAC stream is preferred; a station without one plays its MP3 stream.
        String url = radio.getStreamAac();
        if (TextUtils.isEmpty(url)) {
            url = radio.getStreamMp3();
            _player = _mp3Player;
        } else {
            _player = _aacPlayer;
        }
        _player.play(url);
        runPlaylist(radio.getStation());
        // Stopped first, so that a paused notification's receiver is not registered twice.
        _executor.execute(() -> {
            _notificationManager.stopNotification();
            _notificationManager.startNotification(getRadio());
        });
    }

    /**
     * Does nothing when nothing plays, so the STOP that RadioPlayer answers with stop(true) ends
     * there.
     */
    @Override
    public void stop(boolean notify) {
        if (!_playing)
            return;
        _playing = false;
        // Its onPlayerStop finds _playing false and does nothing.
        _player.stop();
        _executor.execute(() -> _notificationManager.stopNotification());
        if (!_playlistWanted)
            endPlaylist();
        if (notify)
            EventBus.getDefault().post(new RadioPlayerEvent(RadioPlayerEvent.Kind.STOP));
    }

    @Override
    public boolean isPlaying() {
        return _playing;
    }

    // ------------------------------------------------------------------------
    // For RadioPlayerNotificationManager
    // ------------------------------------------------------------------------
    /**
     * Plays the remembered station again.
     */
    public void play() {
        RadioFm radio = _radio;
        if (radio != null)
            play(radio);
    }

    /**
     * Stops the stream but leaves the notification, which the manager turns into a play button.
     */
    public void pause() {
        if (!_playing)
            return;
        _playing = false;
        _player.pause();
        if (!_playlistWanted)
            endPlaylist();
        EventBus.getDefault().post(new RadioPlayerEvent(RadioPlayerEvent.Kind.STOP));
    }

    /**
     * The station shown in the notification, with the current song of its playlist; null when
     * nothing was played.
     */
    public RadioFm getRadio() {
        RadioFm radio = _radio;
        if (radio == null)
            return null;
        RadioFm shown = new RadioFm(radio.getStation());
        Playlist playlist = getPlaylist();
        if (playlist != null && radio.getId().equals(playlist.getStation().getId())) {
            PlaylistItem item = playlist.getNow();
            if (item != null) {
                shown.set_artist(item.getAuthor());
                shown.set_title(item.getTitle());
                shown.set_cover(item.getNotificationCover());
            }
        }
        return shown;
    }

    /**
     * Runs on the notification thread, after the work already queued there.
     */
    public void postRunnable(Runnable runnable) {
        _executor.execute(runnable);
    }

    /**
     * The user swiped the notification away: nothing is left to replay.
     */
    public void onDismisNotification() {
        _radio = null;
    }

    // ------------------------------------------------------------------------
    // Playlist
    // ------------------------------------------------------------------------
    public void startPlaylist() {
        _playlistWanted = true;
        RadioFm radio = _radio;
        if (_playing && radio != null)
            runPlaylist(radio.getStation());
        else if (DataCenterHelper.getInstance().getRadioFm() != null) // null until the streams have loaded once
            runPlaylist(DataCenterHelper.getInstance().getRadioFm().getStation());
    }

    /**
     * The thread goes on while the radio plays, so the notification keeps the current song.
     */
    public void stopPlaylist() {
        _playlistWanted = false;
        if (!_playing)
            endPlaylist();
    }

    /**
     * Null while no playlist thread runs.
     */
    public Playlist getPlaylist() {
        PlaylistThread thread = _playlistThread;
        return thread == null ? null : thread.getPlaylist();
    }

    private void runPlaylist(Station station) {
        if (_playlistThread == null) {
            _playlistThread = new PlaylistThread(station);
            _playlistThread.Start();
        } else if (!station.getId().equals(_playlistThread.getPlaylist().getStation().getId())) {
            _playlistThread.changeStation(station);
        }
    }

    /**
     * A stopped PlaylistThread is dropped; the next play makes a new one.
     */
    private void endPlaylist() {
        if (_playlistThread != null) {
            _playlistThread.Stop();
            _playlistThread = null;
        }
    }

    /**
     * Posted by the playlist on its own thread when the current song changes.
     */
    @Subscribe
    public void onPlaylistEvent(PlaylistEvent event) {
        _executor.execute(() -> _notificationManager.updateCurrent(getRadio()));
    }

    // ------------------------------------------------------------------------
    // Interface AbstractPlayer.PlayerCallback
    // ------------------------------------------------------------------------
    @Override
    public void onPlayerPlay() {
        if (_playing)
            EventBus.getDefault().post(new RadioPlayerEvent(RadioPlayerEvent.Kind.PLAY));
    }

    @Override
    public void onPlayerPause() {
        Log.d(TAG, "onPlayerPause");
    }

    /**
     * The stream ended or failed by itself; after stop() or pause() this finds nothing playing.
     */
    @Override
    public void onPlayerStop() {
        stop(true);
    }

    @Override
    public void onPlayerBuffer() {
        if (_playing)
            EventBus.getDefault().post(new RadioPlayerEvent(RadioPlayerEvent.Kind.BUFFERING));
    }

    @Override
    public void onPlayerError(String errorType, int what, int extra) {
        Log.w(TAG, "onPlayerError " + errorType + " " + what + " " + extra);
        stop(true);
    }
}
