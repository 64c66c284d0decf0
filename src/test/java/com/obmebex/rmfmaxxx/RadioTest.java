/*
 * Drives live radio from the main screen's toolbar button through the player service. A stub
 * server provides the stream and an XML playlist, and fake host decoders let the player decode.
 * Each test registers the decoders before starting the app, then polls with runUntil, because the
 * player works on its own thread and needs the clock to advance. The checks cover the toolbar icon
 * and buffering animation, the service's playing flag, the text and button of its single
 * notification, and how many times the stream was requested.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.rmfmaxxx.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Live radio from the toolbar through the player service, with its notification and playlist. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest extends AppTestCase {

    /** The host's AAC and MP3 decoders, found by ExoPlayer through MediaCodecList; they output silence. */
    static void addDecoders() {
        // AAC and MP3; the codec name comes from the mime type, for example
        // "host.decoder.audio/mpeg".
        for (String mime : new String[] {"audio/mp4a-latm", "audio/mpeg"}) {
            String name = "host.decoder." + mime;
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            // Registered as a decoder whose capabilities name the mime type, so a lookup by mime
            // type finds it.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format).setIsEncoder(false).build())
                    .build());
            // 8192-byte input and output buffers, and a codec function that writes nothing.
            ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> { }));
        }
    }

    /** waitFor with the clock running: ExoPlayer's own thread works through delayed messages. */
    static void runUntil(BooleanSupplier condition) {
        // A wall-clock limit of 60 s, so a stuck condition fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Advances the main looper by 100 ms of fake time, then sleeps 10 ms of real time so
            // the player's thread can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The toolbar spins while the stream buffers and shows stop once it plays. */
    static void clickPlayUntilPlaying(ImageView toolbar) {
        toolbar.performClick();
        // Right after the click the icon is already stop and the buffering animation is running.
        assertEquals(R.drawable.stop_toolbar, icon(toolbar));
        assertNotNull(toolbar.getAnimation());
        // When buffering ends, the icon still reads stop, which tells success apart from the
        // refused case that falls back to play.
        runUntil(() -> toolbar.getAnimation() == null);
        assertEquals(R.drawable.stop_toolbar, icon(toolbar));
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns every notification currently posted by the app.
        return shadowOf(manager).getAllNotifications();
    }

    /** The one notification shows "station | artist | title | button". */
    static String shown() {
        List<Notification> all = notifications();
        // An empty string instead of a failure, so runUntil keeps polling until a notification
        // appears.
        if (all.isEmpty())
            return "";
        // More than one notification fails the test.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // Joins sub text, title, text and the first action's label with " | ".
        return n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT) + " | " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | " + n.actions[0].title;
    }

    static void send(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
        // Idles so that whatever the intent reaches has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A playlist checked again every 10 s, whose current song is the given one. */
    static String playlist(String author, String title) {
        // uptime 10 makes the app check again every 10 s; the cover URL uses the title's hashCode,
        // so each title gets its own cover.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<playlist><uptime>10</uptime>"
                + "<item order=\"0\"><author>" + author + "</author><title>" + title + "</title><recordTitle>Single</recordTitle>"
                + "<year>2025</year><coverUrl>https://www.radiosite.example/img/100_100/" + title.hashCode() + ".png</coverUrl>"
                + "<coverBigUrl></coverBigUrl><start>10:00:00</start><lenght>200</lenght></item></playlist>";
    }

    @Test
    public void playFromToolbarShowsSongsAndStops() {
        addDecoders();
        // The served playlist names the song the notification must show.
        server.setData("playlist_6.xml", playlist("Wanda Kwiat", "Poranek"));
        MainActivity main = startApp().get();
        ImageView toolbar = main.findViewById(R.id.toolbar_play_stop);
        TextView author = main.findViewById(R.id.main_author);
        assertEquals(R.drawable.play_toolbar, icon(toolbar));

        clickPlayUntilPlaying(toolbar);
        // Playback must actually have requested the stream from the server.
        assertTrue(server.count("GET www.streams.example/stream/6.aac") > 0);
        assertTrue(service.isPlaying());
        runUntil(() -> shown().equals("Example Radio | Wanda Kwiat | Poranek | STOP"));

        // Changing the served data shows the next check picking up the new song.
        server.setData("playlist_6.xml", playlist("Nowy Zespół", "Wieczór"));
        runUntil(() -> shown().equals("Example Radio | Nowy Zespół | Wieczór | STOP"));
        // The new author reaches the main screen as well as the notification.
        assertEquals("Nowy Zespół", author.getText().toString());

        // A second click on the toolbar stops the radio and removes the notification.
        toolbar.performClick();
        runUntil(() -> notifications().isEmpty());
        assertEquals(R.drawable.play_toolbar, icon(toolbar));
        assertNull(toolbar.getAnimation());
        assertFalse(service.isPlaying());
    }

    @Test
    public void notificationPauseAndDeleteStopTheRadio() throws Exception {
        addDecoders();
        MainActivity main = startApp().get();
        ImageView toolbar = main.findViewById(R.id.toolbar_play_stop);
        clickPlayUntilPlaying(toolbar);
        runUntil(() -> shown().endsWith("Neon Rain | STOP"));

        // Pause stops the stream and leaves the notification with its play button.
        send(notifications().get(0).actions[0].actionIntent);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.play_toolbar, icon(toolbar));
        // After the pause, the notification stays and its button reads PLAY.
        runUntil(() -> shown().endsWith("Neon Rain | PLAY"));

        // Play from the notification reaches the toolbar too.
        int streamed = server.count("GET www.streams.example/stream/6.aac");
        send(notifications().get(0).actions[0].actionIntent);
        runUntil(() -> service.isPlaying() && icon(toolbar) == R.drawable.stop_toolbar && toolbar.getAnimation() == null);
        // A higher count than before shows that a new stream request was made.
        assertTrue(server.count("GET www.streams.example/stream/6.aac") > streamed);
        runUntil(() -> shown().endsWith("Neon Rain | STOP"));

        // Swiping it away stops the radio.
        send(notifications().get(0).deleteIntent);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.play_toolbar, icon(toolbar));
        runUntil(() -> notifications().isEmpty());
    }

    @Test
    public void refusedStreamEndsInStop() {
        addDecoders();
        // The stream answers 503 every time it is requested.
        server.refuse("www.streams.example/stream/6.aac", 503);
        MainActivity main = startApp().get();
        ImageView toolbar = main.findViewById(R.id.toolbar_play_stop);

        toolbar.performClick();
        assertNotNull(toolbar.getAnimation());
        runUntil(() -> toolbar.getAnimation() == null);
        // Buffering ends on the play icon, not stop, and the service is not playing.
        assertEquals(R.drawable.play_toolbar, icon(toolbar));
        assertFalse(service.isPlaying());
        // The stream was requested at least once, so the failure came from the refused answer.
        assertTrue(server.count("GET www.streams.example/stream/6.aac") > 0);
        // No notification is left behind after the failed start.
        runUntil(() -> notifications().isEmpty());
    }
}
