package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.PlayedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.ThreadPoolExecutor;

/** The drawer's playlist shows the songs of the newest hour, then of the tapped hour. */
@RunWith(RobolectricTestRunner.class)
public class PlayedTest extends AppTestCase {

    static final String HOOK = "https://www.streams.example/stream/hook-7001.mp3";

    /**
     * Two songs for every hour of the day (so the run does not depend on the hour it starts in):
     * HH:12 without hook or clip, HH:47 with both.
     */
    static String played() {
        StringBuilder json = new StringBuilder("{");
        for (int h = 0; h < 24; h++) {
            json.append(h == 0 ? "" : ",").append("\"").append(h).append("\": [")
                    .append("{\"minute\": 12, \"song_id\": ").append(7000 + h * 10 + 1)
                    .append(", \"song_title\": \"Szept Miasta\", \"song_artist\": \"Miasto Nocą\",")
                    .append(" \"song_url\": \"https://www.radiosite.example/muzyka/utwor/7001\"},")
                    .append("{\"minute\": 47, \"song_id\": ").append(7000 + h * 10 + 2)
                    .append(", \"song_title\": \"Ostatni Pociąg\", \"song_artist\": \"Kora Nova\",")
                    .append(" \"song_url\": \"https://www.radiosite.example/muzyka/utwor/7002\",")
                    .append(" \"song_hook\": {\"hook_url\": \"").append(HOOK).append("\"},")
                    .append(" \"song_video\": {\"yt_url\": \"https://www.station.example/wideo/7002\"}}]");
        }
        return json.append("}").toString();
    }

    @Test
    public void drawerShowsNewestHourThenTappedHourAndPlaysHook() {
        server.setData("played.json", played());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HOOK), new MediaInfo(3000, 200));
        PlayedActivity played = Robolectric.buildActivity(PlayedActivity.class, drawerIntent()).setup().get();
        ViewGroup tiles = played.findViewById(R.id.played_scrollview_layout);
        RecyclerView list = played.findViewById(R.id.played_recycler);

        // A day of tiles, the newest last; its songs show, the latest first.
        assertEquals(24, tiles.getChildCount());
        int newest = hour(tiles, 23), older = hour(tiles, 22);
        waitFor(() -> settled(list, newest));
        assertEquals("Ostatni Pociąg", text(list, 0, R.id.played_title));
        assertEquals(String.format("%02d:12", newest), text(list, 1, R.id.played_hour));
        // Back to the newest hour before the tapped one has loaded: its late answer stays unseen.
        tiles.getChildAt(22).performClick();
        tiles.getChildAt(23).performClick();
        waitFor(() -> settled(list, newest) && asked(older) == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, newest));

        tiles.getChildAt(22).performClick();
        waitFor(() -> shows(list, older));
        assertEquals(1, asked(older));

        row(list, 0).findViewById(R.id.played_cover).performClick();
        advance(300);
        assertEquals(R.drawable.hook_stop, icon(list, 0));
    }

    @Test
    public void aLoadedHourIsKeptButARefusedHourIsAskedAgain() {
        server.setData("played.json", played());
        PlayedActivity played = Robolectric.buildActivity(PlayedActivity.class, drawerIntent()).setup().get();
        ViewGroup tiles = played.findViewById(R.id.played_scrollview_layout);
        RecyclerView list = played.findViewById(R.id.played_recycler);
        int newest = hour(tiles, 23), older = hour(tiles, 22);
        // Opening loads the newest hour, and centring its tile may load it again: wait for both.
        waitFor(() -> settled(list, newest));
        int newestAsked = asked(newest);

        // Refused: nothing is kept for that hour; the newest comes back from what was kept.
        server.refuse("/playlista/godzina/" + older, 503);
        tiles.getChildAt(22).performClick();
        waitFor(() -> asked(older) == 1);
        tiles.getChildAt(23).performClick();
        waitFor(() -> shows(list, newest));

        server.allowAll();
        tiles.getChildAt(22).performClick();
        waitFor(() -> shows(list, older));
        tiles.getChildAt(23).performClick();
        tiles.getChildAt(22).performClick();
        waitFor(() -> shows(list, older));
        assertEquals(newestAsked, asked(newest));
        assertEquals(2, asked(older));
    }

    /** From the main screen through the drawer, as a user goes there. */
    private Intent drawerIntent() {
        ActivityController<MainActivity> main = startApp();
        main.get().findViewById(R.id.hamburger_playlist).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        return next;
    }

    /** The hour of the day on a tile ("07:00" gives 7). */
    static int hour(ViewGroup tiles, int index) {
        TextView text = tiles.getChildAt(index).findViewById(R.id.view_played_hour_hour);
        return Integer.parseInt(text.getText().toString().substring(0, 2));
    }

    /** The list shows that hour's songs: its latest song first. */
    static boolean shows(RecyclerView list, int hour) {
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first != null && String.format("%02d:47", hour).equals(
                ((TextView) first.itemView.findViewById(R.id.played_hour)).getText().toString());
    }

    /** It shows that hour and no download is still running, so no later answer replaces it. */
    static boolean settled(RecyclerView list, int hour) {
        return shows(list, hour) && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
    }

    private int asked(int hour) {
        return (int) server.requests().stream().filter(r -> r.endsWith("/playlista/godzina/" + hour)).count();
    }

    static int icon(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.played_hook)).getDrawable()).getCreatedFromResId();
    }
}
