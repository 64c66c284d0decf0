/*
 * Checks the news list opened from the drawer and the paging reader it starts: titles come from a
 * stubbed three-item feed, tapping a row opens the reader on that item, a simulated swipe moves to
 * the next page, and each shown page logs one page view named by its av1 link. Another test sends
 * the list's saved state through a Parcel and rebuilds the list from it, as after the process is
 * dropped. A third checks that a refused feed leaves an empty list. The helpers find the current
 * page through the one menu-visible fragment, and read page views back from the log, which tap
 * clears first.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.NewsActivity;
import com.obmebex.rmfmaxxx.activities.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The drawer's news list and the reader that pages through it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestCase {

    /**
     * Three items with ids 201 to 203, in the order the list must show them.
     */
    private static final String NEWS = "{\"data\": ["
            + item(201, "Pierwsza wiadomość", "Sport")
            + "," + item(202, "Druga wiadomość", "Koncerty")
            + "," + item(203, "Trzecia wiadomość", "Radio") + "]}";

    /**
     * Each item's lead is "Zajawka" plus its id, and it has two links: url_av1, which the page
     * views and the link button use, and url_desktop.
     */
    private static String item(int id, String title, String category) {
        return "{\"news_id\": " + id + ", \"news_title\": \"" + title + "\", \"news_lead\": \"Zajawka " + id + "\","
                + " \"news_photo_rectangle\": \"https://www.radiosite.example/img/news-" + id + ".png\","
                + " \"news_category_name\": \"" + category + "\","
                + " \"news_urls\": {\"url_av1\": \"https://www.radiosite.example/av1/news/" + id + "\","
                + " \"url_desktop\": \"https://www.radiosite.example/news/" + id + "\"}}";
    }

    @Test
    public void drawerListOpensReaderOnTappedNewsAndSwipesToNext() {
        server.setData("news.json", NEWS);
        // The helper has already idled the main looper, so the rows are bound when the titles are
        // read.
        RecyclerView rows = openListFromDrawer().get().findViewById(R.id.news_recycler);
        assertEquals(List.of("Pierwsza wiadomość", "Druga wiadomość", "Trzecia wiadomość"), titles(rows));

        // Row 1 is the second item, so the reader must open on "Druga wiadomość" rather than on
        // the first page.
        NewsActivity reader = tap(rows, 1);
        ViewPager pager = reader.findViewById(R.id.news_view_pager);
        assertEquals("Druga wiadomość", shownText(reader, R.id.article_title));

        // The reader starts on page 1, so one swipe lands on page 2, the third item.
        swipeToNext(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Trzecia wiadomość", shownText(reader, R.id.article_title));
        assertEquals("Radio", shownText(reader, R.id.article_category));
        assertEquals("Zajawka 203", shownText(reader, R.id.article_lead));
        // one page view per page shown, named by the news link
        assertEquals(List.of("https://www.radiosite.example/av1/news/202", "https://www.radiosite.example/av1/news/203"), pageViews());
    }

    @Test
    public void listRestoredAfterTheProcessWasDroppedShowsTheSameAndOpensTheFirst() {
        server.setData("news.json", NEWS);
        ActivityController<NewsListActivity> list = openListFromDrawer();

        // The saved state goes through a Parcel, as it does when Android drops the process.
        Bundle saved = new Bundle();
        // State is saved after pause and stop, in the same order Android uses before it drops a
        // process.
        list.pause().stop().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // Writing and reading back makes every saved value go through real parcelling; a value
        // that cannot be parcelled would fail here.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The activity's class loader is passed so that the app's own classes in the bundle can be
        // read.
        Bundle restored = parcel.readBundle(NewsListActivity.class.getClassLoader());
        parcel.recycle();

        // The same intent plus the restored bundle, so onCreate sees saved state instead of a
        // fresh start.
        NewsListActivity again = Robolectric.buildActivity(NewsListActivity.class, list.get().getIntent()).setup(restored).get();
        RecyclerView rows = again.findViewById(R.id.news_recycler);
        // The feed is still set, so the titles must match those of the first run.
        assertEquals(List.of("Pierwsza wiadomość", "Druga wiadomość", "Trzecia wiadomość"), titles(rows));

        // the first page is selected from the start: its page view is sent once all the same
        NewsActivity reader = tap(rows, 0);
        assertEquals("Pierwsza wiadomość", shownText(reader, R.id.article_title));
        assertEquals(List.of("https://www.radiosite.example/av1/news/201"), pageViews());

        // The link button opens the av1 link, not url_desktop.
        shownView(reader, R.id.article_link).performClick();
        Intent page = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.radiosite.example/av1/news/201", page.getDataString());
    }

    @Test
    public void refusedNewsFeedGivesAnEmptyListWithoutCrash() {
        // Every request whose path contains the news endpoint gets an HTTP 500.
        server.refuse("mob-app/news/", 500);
        RecyclerView rows = openListFromDrawer().get().findViewById(R.id.news_recycler);
        // No rows, and the screen was created without throwing.
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Unlike the other tests' helpers, this one leaves main running; the list is built from the
     * intent the drawer started.
     */
    private static ActivityController<NewsListActivity> openListFromDrawer() {
        MainActivity main = startApp().get();
        main.findViewById(R.id.hamburger_maxxx_news).performClick();
        ActivityController<NewsListActivity> list = Robolectric.buildActivity(NewsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Lets the feed result posted to the main thread reach the list before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static NewsActivity tap(RecyclerView rows, int row) {
        // Clearing the log means pageViews reports only the pages shown by this reader.
        ShadowLog.clear();
        rows.getChildAt(row).performClick();
        // The rows' context is the list activity, which is where the tap recorded its started
        // intent.
        Intent open = shadowOf((FragmentActivity) rows.getContext()).getNextStartedActivity();
        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        // shownText stays null until a page fragment is menu-visible and has a view.
        waitFor(() -> shownText(reader, R.id.article_title) != null);
        return reader;
    }

    /** A finger swipe to the next page. Robolectric draws no frames, so the test plays them until the pager stops. */
    static void swipeToNext(ViewPager pager) {
        // A one-element array lets the listener change the value; it starts at dragging so the
        // wait cannot end before the pager reports idle.
        int[] state = {ViewPager.SCROLL_STATE_DRAGGING};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        });
        pager.beginFakeDrag();
        // A leftward drag of 70% of the width is enough for the pager to settle on the next page
        // when the drag is released.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        waitFor(() -> {
            // Each round advances the clock by 16 ms, about one frame, and computeScroll moves the
            // scroller; the loop ends when the listener reports idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
            return state[0] == ViewPager.SCROLL_STATE_IDLE;
        });
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.news_title)).getText().toString());
        return titles;
    }

    /** A view on the page the pager shows: its adapter makes only that page's fragment menu-visible. */
    static View shownView(FragmentActivity reader, int id) {
        // The first fragment that is menu-visible and has a view is the current page.
        for (Fragment page : reader.getSupportFragmentManager().getFragments())
            if (page.isMenuVisible() && page.getView() != null)
                return page.getView().findViewById(id);
        // Returns null while no page is shown, which the wait in tap relies on.
        return null;
    }

    static String shownText(FragmentActivity reader, int id) {
        View text = shownView(reader, id);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The page views sent so far (the measurement SDK is not served: GemiusHelper logs them). */
    static List<String> pageViews() {
        List<String> views = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GemiusHelper"))
            views.add(log.msg.replace("page view: ", ""));
        return views;
    }
}
