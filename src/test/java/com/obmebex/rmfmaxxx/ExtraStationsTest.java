/*
 * Robolectric tests of the extra-stations screen reached from the drawer item, whose visibility
 * and label come from the config block of the stations JSON. Before each test the stream list and
 * now-playing JSON are served. The play test replaces RxJava's computation scheduler with a
 * TestScheduler, so now-playing polls run only when the test moves that clock. It taps a station,
 * checks that the player service plays its MP3 and shows its logo, then uses the toolbar button.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.ExtraStationsActivity;
import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The extra stations from the drawer, played through the player service. */
@RunWith(RobolectricTestRunner.class)
public class ExtraStationsTest extends AppTestCase {

    /** Two stations of our own: the first has only an MP3 stream. */
    static final String STATIONS = "{\"stations\": ["
            + "{\"id\": 51, \"idname\": \"test-jazz\", \"name\": \"Jazz Nocą\", \"mp3\": \"https://www.streams.example/stream/51.mp3\","
            + " \"aac\": \"\", \"logo\": \"https://www.radiosite.example/img/logo-51.png\"},"
            + "{\"id\": 52, \"idname\": \"test-rock\", \"name\": \"Rock Rano\", \"mp3\": \"https://www.streams.example/stream/52.mp3\","
            + " \"aac\": \"https://www.streams.example/stream/52.aac\", \"logo\": \"https://www.radiosite.example/img/logo-52.png\"}],"
            + " \"config\": {\"active\": %s, \"hamburger_name\": \"Stacje dodatkowe\", \"banner\": \"https://www.radiosite.example/img/banner.png\"}}";
    /**
     * Now-playing data keyed by "radio" plus the station id. Station 51's title is HTML-escaped
     * here and must show unescaped as "Blue & Green".
     */
    static final String PLAYING = "{\"radio51\": {\"utwor\": \"Blue &amp; Green\", \"name\": \"Ada Trio\","
            + " \"cover\": \"https://www.radiosite.example/img/100_100/now-51.png\", \"coverBigUrl\": \"\", \"artist\": \"\"},"
            + " \"radio52\": {\"utwor\": \"Highway\", \"name\": \"Stone Kids\", \"cover\": \"https://www.radiosite.example/img/100_100/now-52.png\","
            + " \"coverBigUrl\": \"https://www.radiosite.example/img/272_272/now-52.png\", \"artist\": \"\"}}";

    @Before
    public void setUpData() {
        // The stream list holds the ids 6, 51 and 52, one per line. Id 6 is the station whose AAC
        // stream the toolbar plays at the end.
        server.setData("streams.txt", "6\n51\n52\n");
        server.setData("playing.json", PLAYING);
    }

    /** "name | artist | title" of a row. */
    static String stationRow(RecyclerView list, int position) {
        // Reads the child at that index, so the row must already be laid out.
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.station_name)).getText() + " | " + ((TextView) row.findViewById(R.id.station_artist)).getText()
                + " | " + ((TextView) row.findViewById(R.id.station_title)).getText();
    }

    @Test
    public void drawerListsStationsAndPlaysOne() {
        RadioTest.addDecoders();
        // STATIONS has one %s, for config.active. "true" shows the drawer item with the configured
        // hamburger_name.
        server.setData("extra.json", String.format(STATIONS, "true"));
        MainActivity main = startApp().get();
        TextView item = main.findViewById(R.id.hamburger_extra_stations);
        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals("Stacje dodatkowe", item.getText().toString());

        item.performClick();
        // The feed fails at the first poll; the next one, 30 s later, fills the rows.
        TestScheduler clock = new TestScheduler();
        // Set before the screen is built, so every computation scheduler the screen asks for is
        // this clock and nothing timed runs until the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server.refuse("ajax_playing_main.txt", 500);
        ExtraStationsActivity extra = Robolectric.buildActivity(ExtraStationsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = extra.findViewById(R.id.extra_stations_recycler);
        // triggerActions runs the first poll, which is refused. The loop ends once the server has
        // counted that single request.
        waitFor(() -> { clock.triggerActions(); return server.count("ajax_playing_main.txt") == 1; });
        server.allowAll();
        // Moving the clock 30 s fires the next poll, which now succeeds.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        // Three rows: the main station, then 51, then 52. The wait ends only when the last row
        // shows its now-playing data.
        waitFor(() -> list.getChildCount() == 3 && stationRow(list, 2).equals("Rock Rano | Stone Kids | Highway"));
        // The main station's artist is empty, which leaves two spaces between the separators.
        assertEquals("Example Radio LIVE |  | Example Radio", stationRow(list, 0));
        assertEquals("Jazz Nocą | Ada Trio | Blue & Green", stationRow(list, 1));

        // Row 1 is station 51, whose aac is empty, so its MP3 stream is requested once.
        list.getChildAt(1).performClick();
        ImageView toolbar = extra.findViewById(R.id.toolbar_play_stop);
        // The toolbar icon animates while the stream starts, and shows stop once the animation is
        // cleared.
        RadioTest.runUntil(() -> toolbar.getAnimation() == null);
        assertEquals(R.drawable.stop_toolbar, RadioTest.icon(toolbar));
        assertTrue(service.isPlaying());
        assertEquals(1, server.count("GET www.streams.example/stream/51.mp3"));
        assertEquals("https://www.radiosite.example/img/logo-51.png", RmfMaxxxApplication._dataCenter.currentLogo);
        // The logo is the one Glide loaded from the stand-in, no longer the bundled one.
        ImageView logo = extra.findViewById(R.id.base_activity_logo);
        // getCreatedFromResId is -1 for a drawable that was not built from an app resource.
        waitFor(() -> server.count("GET www.radiosite.example/img/logo-51.png") == 1
                && logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() == -1);

        // The toolbar plays the main station in place of the extra one.
        RadioTest.clickPlayUntilPlaying(toolbar);
        assertTrue(service.isPlaying());
        // This station is requested as AAC, unlike station 51.
        assertEquals(1, server.count("GET www.streams.example/stream/6.aac"));
    }

    @Test
    public void inactiveConfigHidesDrawerItem() {
        server.setData("extra.json", String.format(STATIONS, "false"));
        MainActivity main = startApp().get();
        // With config.active false the item is GONE, not merely disabled.
        assertEquals(View.GONE, main.findViewById(R.id.hamburger_extra_stations).getVisibility());
    }
}
