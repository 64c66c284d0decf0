/*
 * Keeps the foreground media notification of RadioPlayerService in step with playback, and
 * receives the notification's play, pause and dismiss buttons as broadcasts. startNotification
 * builds the notification, registers this receiver for the three actions and puts the service in
 * the foreground. updateCurrent rebuilds only after that, and stopNotification undoes it. Every
 * build recreates the channel, picks the button from _service.isPlaying() and loads the cover with
 * Glide, which also posts the notification. Button presses and media-session pause go to the
 * service's play, pause and stop, and the notification refreshes are queued through postRunnable.
 */
package com.obmebex.rmfmaxxx.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.model.RadioFm;

public class RadioPlayerNotificationManager extends BroadcastReceiver {

    private static final String TAG = RadioPlayerNotificationManager.class.getSimpleName();

    private static final int NOTIFICATION_ID = 0x8334;
    private static final int REQUEST_CODE = 100;
    public static final String ACTION_PAUSE = "com.obmebex.rmfmaxxx.radio.pause";
    public static final String ACTION_PLAY = "com.obmebex.rmfmaxxx.radio.play";
    public static final String ACTION_DELETE = "com.obmebex.rmfmaxxx.radio.delete";
    private RadioPlayerService _service;

    /**
     * All three share REQUEST_CODE but stay distinct because their intent actions differ;
     * setPackage keeps delivery inside this app, and FLAG_CANCEL_CURRENT replaces any earlier
     * intent with the same action.
     */
    private final PendingIntent _stopIntent;
    private final PendingIntent _playIntnent;
    private final PendingIntent _deleteIntnent;

    private NotificationManager _notificationManager;

    /**
     * Set only once a notification has been posted in the foreground; updateCurrent checks it.
     */
    private boolean _started = false;
    private MediaSessionCompat _mediaSession;
    private RadioFm _radio;

    public RadioPlayerNotificationManager(RadioPlayerService radioPlayerService) {
        _service = radioPlayerService;

        _mediaSession = new MediaSessionCompat(_service, "PlayerService");
        _mediaSession.setCallback(new MediaSessionCallback());
        _notificationManager = (NotificationManager) _service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications this app left from earlier runs.
        _notificationManager.cancelAll();

        String pkg = _service.getPackageName();
        _stopIntent = PendingIntent.getBroadcast(_service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        _playIntnent = PendingIntent.getBroadcast(_service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        _deleteIntnent = PendingIntent.getBroadcast(_service, REQUEST_CODE,
                new Intent(ACTION_DELETE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void startNotification(RadioFm radio) {
        Log.d("AKCJA_NOTYFIKACJA", "startNotification");
        // The session is marked playing before the build, so the media style shows the playing
        // state.
        _mediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0)
                        .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                        .build()
        );

        _radio = radio;

        Notification n = createNotification(radio);
        if(n != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PAUSE);
            filter.addAction(ACTION_PLAY);
            filter.addAction(ACTION_DELETE);
            // The receiver is registered only when a notification exists; stopNotification
            // unregisters it.
            _service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            _service.startForeground(NOTIFICATION_ID, n);
            _started = true;
        }
    }

    public void stopNotification() {
        _started = false;
        // unregisterReceiver throws IllegalArgumentException when this receiver is not registered,
        // for example on a stop without a start; it is caught so stopForeground still runs.
        try {
            _notificationManager.cancel(NOTIFICATION_ID);
            _service.unregisterReceiver(this);
        } catch (IllegalArgumentException ex) {

        }
        // true also removes the notification.
        _service.stopForeground(true);
    }

    private Notification createNotification(RadioFm radio) {
        String station = "";
        String artist, title, cover;
        // Without a radio, the texts and cover are empty and the station label is fixed.
        if (radio != null) {

            artist = radio.get_artist();
            title = radio.get_title();
            cover = radio.get_cover();
            station = radio.getStation().getName();

        } else {
            artist = title = cover = "";
            station = "RMF MAXX";
        }

        String chanelId = createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_service, chanelId);

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(_mediaSession.getSessionToken());
        // Index 0 is the single play or stop action added below.
        style.setShowActionsInCompactView(0);

        addPlayPauseAction(builder);

        builder.setSmallIcon(R.drawable.notification)
                .setDeleteIntent(_deleteIntnent)
                .setContentIntent(createContentIntent())
                .setContentTitle(artist)
                .setContentText(title)
                .setSubText(station)
                .setShowWhen(false)
                .setStyle(style)
                .setChannelId(chanelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


        // get() blocks until Glide returns the bitmap or fails; loadImage then posts the
        // notification itself.
        loadImage(cover, builder);

        return builder.build();
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        // While playing, the button reads STOP and sends ACTION_PAUSE; otherwise it reads PLAY and
        // sends ACTION_PLAY.
        if (_service.isPlaying()) {
            label = "STOP";
            icon = R.drawable.stop_notification;
            intent = _stopIntent;
        } else {
            label = "PLAY";
            icon = R.drawable.play_notification;
            intent = _playIntnent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));
    }

    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(_service, MainActivity.class);
        // Brings an existing MainActivity in the task to the front.
        openUI.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(_service, REQUEST_CODE, openUI, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void loadImage(String cover, NotificationCompat.Builder builder) {
        try {
            Bitmap bitmap = Glide.with(_service)
                    .load(cover)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            builder.setLargeIcon(bitmap);
            _notificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception ex) {
            Resources res = _service.getResources();
            builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.logo));
            _notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    public void updateCurrent(RadioFm current) {
        Log.d("AKCJA_NOTYFIKACJA", "updateCurrent()");
        if (_started) {
            Notification n = createNotification(current);
            if (n != null) {
                _notificationManager.notify(NOTIFICATION_ID, n);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        switch (action) {
            case ACTION_PAUSE:
                pauseNotification();
                break;
            case ACTION_PLAY:
                playNotification();
                break;
            case ACTION_DELETE:
                // On dismissal the service is told first, then the receiver and notification are
                // removed, then playback stops.
                _service.onDismisNotification();
                this.stopNotification();
                _service.stop(true);
                break;
            default:
                Log.w(TAG, "Unknown intent ignored. Action=" + action);
        }
    }

    private void playNotification(){
        _service.play();
        // The rebuild is deferred through postRunnable, so it reads isPlaying() and getRadio()
        // when it runs.
        Runnable updateNotificationRunnable = new Runnable() {
            @Override
            public void run() {
                Notification n = createNotification(_service.getRadio());
                if (n != null) {
                    // Calling startForeground again puts the service back in the foreground after
                    // a pause took it out.
                    _service.startForeground(NOTIFICATION_ID, n);
                }
            }
        };

        _service.postRunnable(updateNotificationRunnable);
    }

    public void pauseNotification() {
        _service.pause();
        _mediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                        .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                        .build()
        );
        Runnable updateNotificationRunnable = new Runnable() {
            @Override
            public void run() {
                Notification n = createNotification(_service.getRadio());
                // false leaves the foreground state but keeps the notification shown; notify then
                // swaps in the PLAY button.
                _service.stopForeground(false);
                if (n != null) {
                    _notificationManager.notify(NOTIFICATION_ID, n);
                }
            }
        };
        _service.postRunnable(updateNotificationRunnable);
    }

    /**
     * onPause goes through pauseNotification; onPlay only calls _service.play() and does not
     * rebuild the notification.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPause() {
            super.onPause();
            pauseNotification();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            _service.play();
        }
    }

    private String createNotificationChannel() {
        String chanelId = "RMFMAXX_SERVICE";
        // The channel is recreated with the same id on every build; the null sound keeps
        // notification updates silent.
        NotificationChannel chanel = new NotificationChannel(chanelId, "RMFMAXX BACKGROUND SERVICE", NotificationManager.IMPORTANCE_DEFAULT);
        chanel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        chanel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        chanel.setSound(null, null);

        _notificationManager.createNotificationChannel(chanel);
        return chanelId;
    }

}
