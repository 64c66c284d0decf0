/*
 * Lazily created singleton that owns the players, routes each item to a player that accepts it,
 * and keeps one playback state that it broadcasts to observers. Players report back through
 * beforePlay, beforeStop and the set…State methods. setPlayerState notifies only when the state
 * actually changes, so repeated calls are silent. init must run before the first getInstance,
 * because the constructor builds RadioPlayer with the stored context.
 */
package com.obmebex.rmfmaxxx.players;

import android.content.Context;
import android.util.Log;

import com.obmebex.rmfmaxxx.model.IMultimediaObject;

import java.util.ArrayList;
import java.util.List;

public class PlayersManager {

    private static final String TAG = "RMF24_RADIO";
    private static Context _context;
    public enum PLAYER_STATE
    {
        PLAY,
        STOP,
        BUFFER,
        PAUSE
    }

    private static PlayersManager _instance;

    public static void init(Context context)
    {
        // Keeps the application context, not the caller's, so the static field holds no Activity.
        _context = context.getApplicationContext();
    }

    public static PlayersManager getInstance()
    {
        if(_instance == null)
        {
            _instance = new PlayersManager();
        }
        return _instance;
    }

    private List<IRmfPlayer> _players = new ArrayList<>();

    private  void registerPlayers(){

        addPlayer(new PodcastAndHookPlayer(this));
        addPlayer(new RadioPlayer(this, _context));

    }

    public void addPlayer(IRmfPlayer player)
    {
        _players.add(player);
    }

    private IRmfPlayer _curretnPlayer;


     private PlayersManager()
    {
        // Players are asked in this order by playObject: PodcastAndHookPlayer first, then
        // RadioPlayer.
        registerPlayers();
        _observers  = new ArrayList<>();
        _state = PLAYER_STATE.STOP;
    }

    public void beforePlay(IRmfPlayer player, IMultimediaObject multimediaObject)
    {
        setCurrentPlayling(multimediaObject);
    }

    public void beforeStop(IRmfPlayer player, IMultimediaObject multimediaObject)
    {
        // Null when nothing has played yet, since players pass their _current here.
        if(multimediaObject!=null) {
            multimediaObject.setPlaying(false);
        }
        if(_state == PLAYER_STATE.PLAY)
        {
        }
    }

    /**
     * The item playing now is stopped through the current player before the accepting player
     * starts. The item flags and state changes come from the player's own play and stop calls. The
     * player is recorded as current only after play returns.
     */
    public void playObject(IMultimediaObject mediaObject) {
        for(IRmfPlayer player : _players)
        {
            if(player.acceptToPlay(mediaObject))
            {
                stop(_currentPlaying);
                player.play(mediaObject);
                _curretnPlayer = player;
            }
        }

    }

    /**
     * Toggle. For example, the first tap on a podcast marks it buffering, so a second tap on the
     * same item stops it.
     */
    public void playOrStopObject(IMultimediaObject mediaObject){
        if(mediaObject.isPlaying() || mediaObject.isBuffering()) {
            stop(mediaObject);
        }else {
            playObject(mediaObject);
        }

    }

    public void stop(IMultimediaObject mediaObject)
    {
        // In STOP state the request is ignored, so a second stop never reaches the player.
        if(_curretnPlayer != null && _state != PLAYER_STATE.STOP) {
            _curretnPlayer.stop(mediaObject);
        }
    }

    public void seek(int progress) {
        if(_curretnPlayer != null)
        {
            _curretnPlayer.seek(progress);
        }
    }

    private List<IPlayerManagerObserver> _observers;
    private IMultimediaObject _currentPlaying;
    private PLAYER_STATE _state;

    /**
     * An observer registered twice is still notified once per event.
     */
    public void registerObserver(IPlayerManagerObserver observer)
    {
        if(!_observers.contains(observer))
            _observers.add(observer);
    }

    public void removeObserver(IPlayerManagerObserver observer)
    {
        _observers.remove(observer);
    }

    private void notifiBuffer()
    {
        Log.d("RMFFM_PLAYERMANAGER", "START BUFFER: " + _currentPlaying.toString());
        for(IPlayerManagerObserver observer : _observers)
        {
            observer.playerStartBuffer(_currentPlaying);
        }
    }

    private void notifiPlay()
    {
        Log.d("RMFFM_PLAYERMANAGER", "START PLAY: " + _currentPlaying.toString());
        for(IPlayerManagerObserver observer : _observers)
        {
            observer.playerStartPlaying(_currentPlaying);
        }
    }

    private void notifiStop(IMultimediaObject mediaObject)
    {
        Log.d("RMFFM_PLAYERMANAGER", "STOP PLAY: " + mediaObject.toString());
        for(IPlayerManagerObserver observer : _observers)
        {
            observer.playerStopPlaying(mediaObject);
        }
    }

    private void notifiUpdateProgress()
    {
        for(IPlayerManagerObserver observer : _observers)
        {
            observer.playerOnProgress(_currentPlaying);
        }
    }

    private void notifiError()
    {
        Log.d("RMFFM_PLAYERMANAGER", "ERROR PLAY: " + _currentPlaying.toString()+ " DURATION: " + _currentPlaying.getDuration() + " POSITION: " + _currentPlaying.getProgress());
        for(IPlayerManagerObserver observer : _observers)
        {
            observer.playerOnError(_currentPlaying);
        }
    }

    private void setCurrentPlayling(IMultimediaObject mediaObject)
    {
        _currentPlaying =  mediaObject;
    }

    public IMultimediaObject getCurrentPlaying()
    {
        return _currentPlaying;
    }

    public void setPlayerState(PLAYER_STATE state)
    {
        // PAUSE has no case here, so switching to it changes the state without notifying anyone.
        if(_state != state)
        {
            _state = state;
            switch (_state)
            {
                case BUFFER:
                    notifiBuffer();
                    break;
                case PLAY:
                    notifiPlay();
                    break;
                case STOP:
                    notifiStop(_currentPlaying);
                    break;
            }
        }
    }

    /**
     * Each of these setters updates the item's flags before the state change, so observers that
     * read isPlaying or isBuffering inside their callback see the new values.
     */
    public void setPlayingState() {
        if(_currentPlaying != null) {
            _currentPlaying.setPlaying(true);
            _currentPlaying.setBuffering(false);
        }

        setPlayerState(PLAYER_STATE.PLAY);

    }

    public void setStopState() {
        if(_currentPlaying != null) {
            _currentPlaying.setBuffering(false);
            _currentPlaying.setPlaying(false);
        }
        setPlayerState(PLAYER_STATE.STOP);
    }

    /**
     * Requires _currentPlaying to be set. BaseRmfPlayer.play sets it through beforePlay before
     * calling this.
     */
    public void setBufferingState() {
        _currentPlaying.setBuffering(true);
        setPlayerState(PLAYER_STATE.BUFFER);
    }

    public void setOnUpdateProgress() {
        notifiUpdateProgress();
    }

    /**
     * Observers get the error while the item still holds its duration and position. The stop that
     * follows ends in STOP state and sends a stop notification.
     */
    public void occurError() {
        notifiError();
        stop(_currentPlaying);
    }

    public void notifiUnvisible()
    {
        for(IPlayerManagerObserver observer : _observers)
        {
        }
    }

    public void notifiVisible()
    {
        for(IPlayerManagerObserver observer : _observers)
        {
        }
    }

    public int getDuration() {

        return 0;
    }
}
