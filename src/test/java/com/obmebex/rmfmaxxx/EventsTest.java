/*
 * Robolectric tests of the events list, which the tests start directly by intent. The first test
 * serves two events and waits for both rows. It then checks that opening the list zeroes the
 * events counter, shares the second row's link, and opens the pager on that event. The second test
 * stops the server and waits for the list's background task to finish, then expects no rows and a
 * zero counter. NewsTest's shownText and pageViews are reused to read the pager.
 */
package com.obmebex.rmfmaxxx;

import static com.obmebex.rmfmaxxx.NewsTest.pageViews;
import static com.obmebex.rmfmaxxx.NewsTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmebex.rmfmaxxx.activities.EventActivity;
import com.obmebex.rmfmaxxx.activities.EventsListActivity;
import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The events list (started by intent: the app gives it no route), its pager and share. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestCase {

    /**
     * Two events, ids 601 and 602, in the feed's JSON shape. The row order follows this array.
     */
    private static final String EVENTS = "{\"data\": [" + item(601, "Pierwsze wydarzenie") + "," + item(602, "Drugie wydarzenie") + "]}";

    /**
     * Each id appears in the lead and in both links, so a row showing the wrong event shows the
     * wrong number.
     */
    private static String item(int id, String title) {
        return "{\"notification_id\": " + id + ", \"notification_title\": \"" + title + "\","
                + " \"notification_lead\": \"Szczegóły " + id + "\","
                + " \"notification_photo_rectangle\": \"https://www.radiosite.example/img/event-" + id + ".png\","
                + " \"notification_urls\": {\"url_av1\": \"https://www.radio-portal.example/av1/event/" + id + "\","
                + " \"url_desktop\": \"https://www.radio-portal.example/event/" + id + "\"}}";
    }

    @Test
    public void listOpensPagerOnTappedEventSharesItsLinkAndClearsTheCounter() {
        server.setData("events.json", EVENTS);
        MainActivity main = startApp().get();
        // the splash loaded the counters: 3 events + 2 hits
        assertEquals("5", ((TextView) main.findViewById(R.id.toolbar_counter)).getText().toString());

        EventsListActivity list = Robolectric.buildActivity(EventsListActivity.class,
                new Intent(main, EventsListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.events_recycler);
        // Rows load asynchronously, so the test waits until both are laid out.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Pierwsze wydarzenie", rowTitle(rows, 0));
        assertEquals("Drugie wydarzenie", rowTitle(rows, 1));
        // Opening the list zeroes the events counter, so the toolbar drops from 5 to the 2 hits
        // left.
        assertEquals(0, CountersHelper.getEvents());
        assertEquals("2", ((TextView) list.findViewById(R.id.toolbar_counter)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.event_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a newline, then the url_av1 link, not url_desktop.
        assertEquals("Drugie wydarzenie\nhttps://www.radio-portal.example/av1/event/602", share.getStringExtra(Intent.EXTRA_TEXT));

        ShadowLog.clear();
        rows.getChildAt(1).performClick();
        EventActivity pager = Robolectric.buildActivity(EventActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> shownText(pager, R.id.article_title) != null);
        // The pager opens on the tapped position, 1, not on the first event.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.event_view_pager)).getCurrentItem());
        assertEquals("Drugie wydarzenie", shownText(pager, R.id.article_title));
        assertEquals("Szczegóły 602", shownText(pager, R.id.article_lead));
        // Exactly one page view, for event 602's url_av1 link.
        assertEquals(List.of("https://www.radio-portal.example/av1/event/602"), pageViews());
    }

    @Test
    public void serverDownLeavesTheListEmptyWithoutCrash() {
        MainActivity main = startApp().get();
        // Stopped after the app has started, so only the list's own load fails.
        server.stop();

        EventsListActivity list = Robolectric.buildActivity(EventsListActivity.class,
                new Intent(main, EventsListActivity.class)).setup().get();
        // The list's loading task is read by reflection from its _task field. Waiting for FINISHED
        // keeps the checks below from racing the load.
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(list, "_task");
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        RecyclerView rows = list.findViewById(R.id.events_recycler);
        assertEquals(0, rows.getChildCount());
        // The counter is zeroed even though the load failed.
        assertEquals(0, CountersHelper.getEvents());
    }

    private static String rowTitle(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.event_title)).getText().toString();
    }
}
