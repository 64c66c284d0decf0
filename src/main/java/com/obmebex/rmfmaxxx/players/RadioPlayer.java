/*
 * Plays RadioFm stations by handing them to a bound RadioPlayerService. The constructor binds the
 * service and subscribes to the default EventBus. From then on, the service's events drive the
 * manager: PLAY moves it to the playing state and STOP runs the full stop path. Until the binding
 * completes, _radioPlayer is null, and play or stop requests made before then reach no service.
 */
package com.obmebex.rmfmaxxx.players;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obmebex.rmfmaxxx.events.RadioPlayerEvent;
import com.obmebex.rmfmaxxx.interfaces.IRadioPlayer;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.services.RadioPlayerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RadioPlayer extends BaseRmfPlayer {

    private Context _context;
    private IRadioPlayer _radioPlayer;
    private ServiceConnection _playerServiceConnection ;

    public RadioPlayer(PlayersManager manager, Context context) {
        super(manager);
        _context = context;
        connectToService();
        // Registration makes playerEvents receive every RadioPlayerEvent posted on the default
        // bus.
        EventBus.getDefault().register(this);
    }

    @Override
    void playItem(IMultimediaObject mediaObject) {
        // The cast relies on acceptToPlay, because playObject calls play only for items this
        // player accepted, and those are RadioFm.
        RadioFm radioFm = (RadioFm)mediaObject;
        if(_radioPlayer != null)
         _radioPlayer.play(radioFm);
    }

    @Override
    void stopItem(IMultimediaObject mediaObject) {
        if(_radioPlayer != null)
            _radioPlayer.stop(true);
    }

    @Override
    public Boolean acceptToPlay(IMultimediaObject mediaObject) {
        if(mediaObject instanceof RadioFm)
        {
            return true;
        }
        return false;
    }

    private void connectToService() {
        Intent serviceIntent = new Intent(_context, RadioPlayerService.class);
        _playerServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                // The binder cast gives the service object itself, which playItem and stopItem
                // then call directly.
                _radioPlayer = ((RadioPlayerService.PlayerServiceBinder) binder).getService();
                onConnectToService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("RadioPlayer", "RadioPlayer.onServiceDisconnected");
            }
        };
        // BIND_AUTO_CREATE creates the service if needed. The binding completes later, when
        // onServiceConnected runs on the main thread.
        _context.bindService(serviceIntent, _playerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void onConnectToService() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    @Subscribe
    public void playerEvents(RadioPlayerEvent radioPlayerEvent) {

        Log.i("RadioPlayer", radioPlayerEvent.getKind().toString());

        // PREPARE_STATION and BUFFERING change nothing here, since the manager entered BUFFER when
        // play was called.
        switch (radioPlayerEvent.getKind()) {
            case PREPARE_STATION:
                break;
            case BUFFERING:
                break;
            case PLAY:
                startPlayingState();
                break;
            case STOP:
               // A stop from the service runs the base stop, which clears the item's flags, moves
               // the manager to STOP and notifies observers.
               stop(_current);
                break;
            default:
                break;
        }
    }

}
