/*
 * Robolectric tests that drive the navigation drawer the way a user would. For each item they
 * check which screen it starts, which extras carry the loaded data, and whether the calling screen
 * finishes. Along the way, assertBadges reads the toolbar counter and the drawer's music-hits
 * counter, and launcherBadge reads the last badge broadcast the app sent. backAfterHours moves the
 * stored refresh time into the past between stop and restart, which tests the ten-hour data
 * refresh. pickFromDrawer and settle open the drawer and run its slide frames before an item is
 * tapped.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.AboutActivity;
import com.obmebex.rmfmaxxx.activities.EventsListActivity;
import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.MusicHitsActivity;
import com.obmebex.rmfmaxxx.activities.NewsActivity;
import com.obmebex.rmfmaxxx.activities.NewsListActivity;
import com.obmebex.rmfmaxxx.activities.SplashActivity;
import com.obmebex.rmfmaxxx.model.MusicNews;
import com.obmebex.rmfmaxxx.model.News;
import com.thefinestartist.utils.preferences.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The drawer opens each screen with its data; back arrow; counters and badges; 10-hour refresh. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestCase {

    /**
     * Broadcast action that badge-aware launchers listen for. installLauncherWithBadges registers
     * a receiver for it, and launcherBadge checks that the last sent intent carries it.
     */
    private static final String BADGE_UPDATE = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
    /**
     * One hour in milliseconds (60 * 60 * 1000). backAfterHours multiplies it by the hour count,
     * so 11 hours sets the refresh time 39,600,000 ms before now.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void drawerOpensScreensWithDataAndBadgesFollowCounters() {
        // Registered before startApp, so the launcher already exists when the counters are first
        // loaded and announced.
        installLauncherWithBadges();
        MainActivity main = startApp().get();
        // counters.json: 3 events and 2 music hits
        assertBadges(main, "5", "2");
        // The launcher gets the same total as the toolbar counter: 3 events + 2 hits = 5.
        assertEquals(5, launcherBadge());
        TextView extraStations = main.findViewById(R.id.hamburger_extra_stations);
        assertEquals(View.VISIBLE, extraStations.getVisibility());
        assertEquals("Więcej stacji", extraStations.getText().toString());

        // The news arrives as a Parcels-wrapped list under the "newses" extra. Opening from the
        // main screen leaves main running, unlike the later screens.
        Intent toNews = pickFromDrawer(main, R.id.hamburger_maxxx_news, NewsListActivity.class);
        List<News> newses = Parcels.unwrap(toNews.getParcelableExtra("newses"));
        assertEquals("Nagraj swoje pozdrowienia i wyślij przez aplikację", newses.get(2).getTitle());
        assertFalse(main.isFinishing());
        // The list is built from the exact intent the drawer sent, so its three rows come from
        // that extra.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, toNews).setup().get();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.news_recycler)).getAdapter().getItemCount());
        assertBadges(list, "5", "2");

        // From any screen but the main one, the drawer replaces the screen.
        Intent toHits = pickFromDrawer(list, R.id.hamburger_music_hits, MusicHitsActivity.class);
        // Hits travel under their own "hits" extra, in the same Parcels form.
        List<MusicNews> hits = Parcels.unwrap(toHits.getParcelableExtra("hits"));
        assertEquals("Neon Rain", hits.get(0).getTitle());
        // Any screen other than main finishes as soon as it starts the next one.
        assertTrue(list.isFinishing());
        MusicHitsActivity hitsScreen = Robolectric.buildActivity(MusicHitsActivity.class, toHits).setup().get();
        // Opening the hits screen clears the hits counter. The toolbar drops from 5 to 3 (events
        // only), the drawer's hits badge hides, and the launcher badge follows.
        assertBadges(hitsScreen, "3", null);
        assertEquals(3, launcherBadge());

        // Passing null skips the component check, because this item starts a store search rather
        // than one of the app's activities.
        Intent store = pickFromDrawer(hitsScreen, R.id.hamburger_apps, null);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Obmebex", store.getDataString());

        // The events list has no route in the app: it is started by intent.
        EventsListActivity events = Robolectric.buildActivity(EventsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventsListActivity.class)).setup().get();
        // Opening the events list clears the events counter too. With hits already cleared, both
        // badges hide and the launcher is sent 0.
        assertBadges(events, null, null);
        assertEquals(0, launcherBadge());

        // Going back to the player reuses the existing main activity: the flags are exactly
        // REORDER_TO_FRONT with nothing else set.
        Intent toPlayer = pickFromDrawer(hitsScreen, R.id.hamburger_player, MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, toPlayer.getFlags());
        assertTrue(hitsScreen.isFinishing());
    }

    @Test
    public void screenOpenedOverAnotherShowsBackArrowAndBackClosesDrawerFirst() {
        MainActivity main = startApp().get();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class,
                pickFromDrawer(main, R.id.hamburger_maxxx_news, NewsListActivity.class)).setup().get();
        DrawerLayout listDrawer = list.findViewById(R.id.drawer_layout);
        // A list opened from the drawer shows the menu icon, not the back arrow.
        assertTrue(shows(list, R.id.toolbar_navigation_image, R.drawable.menu));

        // isDrawerOpen reports the end state only after settle has run the slide.
        list.findViewById(R.id.toolbar_navigation_layout).performClick();
        settle(listDrawer);
        assertTrue(listDrawer.isDrawerOpen(Gravity.START));
        // Back first closes the open drawer and leaves the screen running.
        list.onBackPressed();
        settle(listDrawer);
        assertFalse(listDrawer.isDrawerOpen(Gravity.START));
        assertFalse(list.isFinishing());

        RecyclerView rows = list.findViewById(R.id.news_recycler);
        // Tapping the second row (position 1) opens the article pager at index 1 with
        // prev_not_finish set, and the list stays open.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toNews = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), toNews.getComponent().getClassName());
        assertTrue(toNews.getBooleanExtra("prev_not_finish", false));
        assertEquals(1, toNews.getIntExtra("index", -1));
        assertFalse(list.isFinishing());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, toNews).setup().get();
        // An article opened over the list shows the back icon and its drawer is locked closed. The
        // navigation button therefore acts as back: the drawer stays shut and the screen finishes.
        assertTrue(shows(news, R.id.toolbar_navigation_image, R.drawable.back_icon));
        DrawerLayout newsDrawer = news.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, newsDrawer.getDrawerLockMode(Gravity.START));
        assertBadges(news, null, null);
        news.findViewById(R.id.toolbar_navigation_layout).performClick();
        assertFalse(newsDrawer.isDrawerOpen(Gravity.START));
        assertTrue(news.isFinishing());
    }

    @Test
    public void dataOlderThanTenHoursSendsScreenButMainToSplash() {
        // Kept as controllers rather than activities, so backAfterHours can pause, stop, restart
        // and resume them.
        ActivityController<MainActivity> main = startApp();
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class,
                pickFromDrawer(main.get(), R.id.hamburger_about, AboutActivity.class)).setup();

        // The user leaves the app and comes back 9 hours, then 11 hours after the data was loaded.
        backAfterHours(about, 9);
        // Nine hours is under the limit, so nothing is started and the screen stays.
        assertNull(shadowOf(about.get()).getNextStartedActivity());
        assertFalse(about.get().isFinishing());
        backAfterHours(main, 11);
        // The main screen is exempt: even after 11 hours it starts nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        backAfterHours(about, 11);
        // Eleven hours on any other screen starts the splash and finishes that screen.
        Intent toSplash = shadowOf(about.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(about.get().isFinishing());

        // Taken before the splash starts, so the check below proves the splash wrote a fresh
        // refresh time rather than keeping the rewound one.
        long before = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // The splash finishes once its loading is done, and only then is the stored time read.
        waitFor(splash::isFinishing);
        assertTrue(Pref.get("PREF_LAST_DATA_REFRESH", 0L) >= before);
    }

    @Test
    public void countersSurviveServerDownAndChangeOnlyWithNewDate() {
        installLauncherWithBadges();
        // While the counters request fails with 500, both badges stay hidden and no badge
        // broadcast goes out, even though a receiver is installed.
        server.refuse("/mob-app/liczby", 500);
        assertBadges(startApp().get(), null, null);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

        server.allowAll();
        MainActivity main = startApp().get();
        // Once the server answers, the same start shows 5 and 2.
        assertBadges(main, "5", "2");
        // Opening the hits screen clears the hits counter.
        Robolectric.buildActivity(MusicHitsActivity.class,
                pickFromDrawer(main, R.id.hamburger_music_hits, MusicHitsActivity.class)).setup();
        // The next load with the same counts_date keeps the cleared hits cleared.
        assertBadges(startApp().get(), "3", null);

        server.setData("counters.json", "{\"data\": {\"counts_id\": \"119\", \"counts_date\": \"2026-05-15 09:30:00\","
                + " \"counts_values\": {\"notifications\": 1, \"music_news\": 4}}}");
        // A new counts_date resets the cleared state: hits return as 4, and the toolbar shows 1
        // event + 4 hits = 5.
        assertBadges(startApp().get(), "5", "4");
        assertEquals(5, launcherBadge());
    }

    /** Taps the navigation button, waits for the drawer to open and taps the item; returns the started intent. */
    private static Intent pickFromDrawer(Activity screen, int itemId, Class<? extends Activity> expected) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.toolbar_navigation_layout).performClick();
        settle(drawer);
        // Fails here if the drawer did not open, before any item is tapped.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        screen.findViewById(itemId).performClick();
        // Robolectric records started intents instead of running them. getNextStartedActivity also
        // removes the intent it returns, so each call sees the next one.
        Intent started = shadowOf(screen).getNextStartedActivity();
        // null is passed for items that open something outside the app.
        if (expected != null)
            assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Runs animation frames until the drawer's slide has ended (Robolectric draws no frames itself). */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms cover about 960 ms of looper time, and computeScroll advances the
        // drawer's scroller after each frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Example: hours 9 stores now minus 32,400,000 ms. The screen then resumes with its data seen
     * as 9 hours old.
     */
    private static void backAfterHours(ActivityController<? extends Activity> screen, long hours) {
        screen.pause().stop();
        Pref.put("PREF_LAST_DATA_REFRESH", System.currentTimeMillis() - hours * HOUR);
        screen.restart().resume();
    }

    /** The toolbar badge and the music-hits badge in the drawer; null means hidden. */
    private static void assertBadges(Activity screen, String toolbar, String hits) {
        assertBadge(screen.findViewById(R.id.toolbar_counter), toolbar);
        assertBadge(screen.findViewById(R.id.hamburger_music_hits_counter), hits);
    }

    /**
     * null expects GONE, not INVISIBLE. Any other value requires a VISIBLE badge with exactly that
     * text.
     */
    private static void assertBadge(TextView badge, String text) {
        if (text == null) {
            assertEquals(View.GONE, badge.getVisibility());
        } else {
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(text, badge.getText().toString());
        }
    }

    /**
     * Compares constant states because two loads of one drawable resource give different objects
     * that share a constant state.
     */
    private static boolean shows(Activity screen, int imageId, int drawableRes) {
        ImageView image = screen.findViewById(imageId);
        return image.getDrawable().getConstantState() == screen.getDrawable(drawableRes).getConstantState();
    }

    /** The host's launcher: one that listens for the badge broadcast, as badge-aware launchers do. */
    private static void installLauncherWithBadges() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        // Adds the receiver and then a filter for the badge action, so a query for that action's
        // receivers finds it.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(BADGE_UPDATE));
    }

    /** The count of the last badge broadcast the app sent to the launcher. */
    private static int launcherBadge() {
        // Reading index size - 1 throws IndexOutOfBoundsException when nothing was broadcast. The
        // returned count is -1 when the intent lacks badge_count.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(BADGE_UPDATE, last.getAction());
        return last.getIntExtra("badge_count", -1);
    }
}
