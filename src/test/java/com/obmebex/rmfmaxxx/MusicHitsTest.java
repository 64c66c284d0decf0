/*
 * Checks the music hits screen, reached from the main screen's drawer: its list is filled from a
 * stubbed JSON feed, each row's hook button follows the emulated MediaPlayer through preparing,
 * playing, ending and failing, and the clip button starts a view intent. Each test registers the
 * feed and a MediaInfo for every hook URL before calling openHits, because opening the app loads
 * the data. It then waits for both rows and moves the clock forward to drive playback. The helpers
 * hook and icon read a row's hook view and the drawable resource it currently shows.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.MusicHitsActivity;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The drawer's music hits list its songs, plays their hooks and opens their clips. */
@RunWith(RobolectricTestRunner.class)
public class MusicHitsTest extends AppTestCase {

    /**
     * These URLs appear in the feed and are also the keys of the MediaInfo registrations, so the
     * two strings must match exactly.
     */
    static final String HOOK_1 = "https://www.streams.example/stream/hook-4001.mp3";
    static final String HOOK_2 = "https://www.streams.example/stream/hook-4002.mp3";
    /**
     * Compared with the data of the started view intent.
     */
    static final String CLIP_1 = "https://www.station.example/wideo/4001";
    /**
     * Two hits, both with a hook; only the first has song_video, which is why only row 0 gets a
     * clip button.
     */
    static final String HITS = "{\"data\": ["
            + "{\"song_id\": 4001, \"song_title\": \"Nocne Miasto\", \"song_artist\": \"Aurora Vox\","
            + " \"song_url\": \"https://www.radiosite.example/muzyka/utwor/4001\","
            + " \"song_hook\": {\"hook_url\": \"" + HOOK_1 + "\"},"
            + " \"song_video\": {\"yt_url\": \"" + CLIP_1 + "\", \"yt_cover_horizontal\": \"https://www.radiosite.example/img/video-4001.png\"}},"
            + "{\"song_id\": 4002, \"song_title\": \"Bez Słów\", \"song_artist\": \"Szklany Dom\","
            + " \"song_url\": \"https://www.radiosite.example/muzyka/utwor/4002\","
            + " \"song_hook\": {\"hook_url\": \"" + HOOK_2 + "\"}}]}";

    @Test
    public void drawerShowsOwnHitsPlaysHooksAndOpensClip() {
        // Must be set before openHits, since starting the app already fetches the hits.
        server.setData("music-news.json", HITS);
        // The device's audio: the host MediaPlayer learns the hooks' length and preparation time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOOK_1), new MediaInfo(3000, 200));
        // Each hook lasts 3000 ms and takes 200 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOOK_2), new MediaInfo(3000, 200));
        MusicHitsActivity hits = openHits();
        RecyclerView list = hits.findViewById(R.id.music_hits_recycler);
        // Rows are bound asynchronously, so the test waits until both exist.
        waitFor(() -> list.getChildCount() == 2);

        // openHits saw a count of 2 before the visit; opening the screen resets it to 0 and hides
        // the drawer badge.
        assertEquals(0, CountersHelper.getHits());
        assertEquals(View.GONE, hits.findViewById(R.id.hamburger_music_hits_counter).getVisibility());
        assertEquals("Aurora Vox", text(list, 0, R.id.music_news_artist));
        assertEquals("Bez Słów", text(list, 1, R.id.music_news_title));

        // Play, then the hook ends on its own.
        hook(list, 0).performClick();
        // 300 ms is past the 200 ms preparation, so playback has started and the row shows stop.
        advance(300);
        assertEquals(R.drawable.hook_stop, icon(list, 0));
        // The total is now 3300 ms, past the 3000 ms hook, so completion has fired and the icon is
        // back to play.
        advance(3000);
        assertEquals(R.drawable.hook_play, icon(list, 0));

        // Play, then pressed again.
        hook(list, 0).performClick();
        advance(300);
        assertEquals(R.drawable.hook_stop, icon(list, 0));
        // Pressing the row that is playing stops it instead of restarting it.
        hook(list, 0).performClick();
        advance(300);
        assertEquals(R.drawable.hook_play, icon(list, 0));

        // The second hook stops the first.
        hook(list, 0).performClick();
        advance(300);
        hook(list, 1).performClick();
        advance(300);
        // Starting row 1 resets row 0's icon, because a single playing hook is kept.
        assertEquals(R.drawable.hook_play, icon(list, 0));
        assertEquals(R.drawable.hook_stop, icon(list, 1));

        // Only the first hit has a clip; it opens the link.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.music_news_more).getVisibility());
        // The more button reveals the clip button, and the clip button starts the intent.
        row(list, 0).findViewById(R.id.music_news_more).performClick();
        row(list, 0).findViewById(R.id.music_news_clip).performClick();
        Intent clip = shadowOf(hits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, clip.getAction());
        assertEquals(Uri.parse(CLIP_1), clip.getData());
    }

    /** A hook the device fails to play mid-way: its row shows play again and the player is usable. */
    @Test
    public void hookFailingWhilePlayingShowsPlayAndTheNextHookPlays() {
        server.setData("music-news.json", HITS);
        // Same length and preparation as the good hook, but an error is scheduled 500 ms into
        // playback.
        MediaInfo failing = new MediaInfo(3000, 200);
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOOK_1), failing);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOOK_2), new MediaInfo(3000, 200));
        RecyclerView list = openHits().findViewById(R.id.music_hits_recycler);
        waitFor(() -> list.getChildCount() == 2);

        hook(list, 0).performClick();
        advance(300);
        assertEquals(R.drawable.hook_stop, icon(list, 0));
        // Playback began at about 200 ms, so the error fires near 700 ms; the clock is now at 1300
        // ms.
        advance(1000);
        assertEquals(R.drawable.hook_play, icon(list, 0));

        // A second hook playing shows that the error left the player usable.
        hook(list, 1).performClick();
        advance(300);
        assertEquals(R.drawable.hook_stop, icon(list, 1));

        // A hook the device cannot open at all stops buffering at once.
        ShadowMediaPlayer.addException(DataSource.toDataSource(HOOK_1), new IOException("unreachable"));
        hook(list, 0).performClick();
        advance(300);
        // The buffering animation must be cleared right away rather than left spinning.
        assertNull(hook(list, 0).getAnimation());
    }

    /** From the main screen through the drawer, as a user goes there. */
    private MusicHitsActivity openHits() {
        ActivityController<MainActivity> main = startApp();
        // Before the visit, the counter holds both served hits.
        assertEquals(2, CountersHelper.getHits());
        main.get().findViewById(R.id.hamburger_music_hits).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped, as it would be when the hits screen covers it.
        main.pause().stop();
        // Built from the captured intent, so the screen gets whatever extras the drawer put into
        // it.
        return Robolectric.buildActivity(MusicHitsActivity.class, next).setup().get();
    }

    static View hook(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.music_news_hook);
    }

    static int icon(RecyclerView list, int position) {
        // An ImageView does not expose its resource id; the shadow records the resource the
        // drawable was made from.
        return shadowOf(((ImageView) hook(list, position)).getDrawable()).getCreatedFromResId();
    }
}
