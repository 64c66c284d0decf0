/*
 * Runs a background loop that refreshes one Playlist and then sleeps for the delay it returns, or
 * 15 seconds when there is no connection. The loop holds this object's monitor and waits on it, so
 * changeStation and Stop, which notify it, cut the wait short and take effect at once.
 */
package com.obmebex.rmfmaxxx.playlist;

import android.util.Log;

import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.Station;

public class PlaylistThread implements Runnable {
    /**
     * Starts as true so the first Start() launches a thread; Start returns early while a loop is
     * running.
     */
    private volatile boolean _stop = true;
    private Station _station;
    private volatile Thread _playlistThread;
    private Playlist _playlist;

    public PlaylistThread(Station station){
        _station = station;
        _playlist = new Playlist(station);
    }

    public synchronized void changeStation(Station station){
        _playlist.setStation(station);
        // Clearing makes the next refresh replace the list with the new station's items.
        _playlist.clearPlaylist();
        this.notify();
    }

    public void Start(){
        if (!_stop){
            return;
        }
        _playlistThread = new Thread(this);
        _stop = false;
        _playlistThread.setName("PLAYLIST THREAD");
        _playlistThread.start();
    }

    synchronized public void Stop(){
        _stop = true;
        this.notify();
    }

    @Override
    synchronized public void run() {
        int delay ;
        do {
            try {
                if (InternetHelper.isInternet()) {
                    delay = _playlist.updatePlaylist() * 1000;
                    sendPlaylistNotification();
                } else {
                    delay = 15000;
                }
                Log.i("PlaylistThread", "PLAYLIST UPDATE, next check -------------------->: " + delay);
                // wait releases the monitor so the synchronized changeStation and Stop can run;
                // the delay is at least 10 seconds, never the 0 that would wait until notified.
                this.wait(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A thread that a later Start() replaced ends too, so only one loop runs.
        } while(!_stop && _playlistThread == Thread.currentThread());
        Log.d("PlaylistThread","THREAD END !!!!!!!!!!!!!! <<<<<<<<<<<<<<<<<<---------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    public Playlist getPlaylist(){
        return _playlist;
    }

    private void sendPlaylistNotification(){

    }

}
