/*
 * Robolectric tests of the vote chart screen opened from the drawer. Its rows and sticky headers
 * are read through the screen's RecyclerView. drawerIntent and open keep the main and chart
 * controllers and the list in fields that the row helpers use. row scrolls each position into view
 * before returning its item view. Vote buttons are judged by the drawable they show and by whether
 * they still have click listeners, and votes by what the server recorded.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.HopBecActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import standin.StandInServer.Vote;

/** The vote chart opened from the drawer, its hop/bec votes, hook preview, clip and share. */
@RunWith(RobolectricTestRunner.class)
public class HopBecTest extends AppTestCase {

    /** Three chart songs and two propositions. */
    private static final String CHART = """
            {"data": {"list_id": 77,
              "songs_list": [
                {"song_id": 501, "song_title": "Pierwszy Śnieg", "song_artist": "Zima Trio",
                 "song_data": {"song_can_vote": true, "song_position": 1, "song_change": 3}},
                {"song_id": 502, "song_title": "Druga Strona", "song_artist": "Echo Wschodu",
                 "song_data": {"song_can_vote": true, "song_position": 2}},
                {"song_id": 503, "song_title": "Trzeci Raz", "song_artist": "Kwadrat",
                 "song_data": {"song_can_vote": true, "song_position": 3, "song_change": -2}}],
              "songs_suggestions": [
                {"song_id": 601, "song_title": "Nowy Dzień", "song_artist": "Sen",
                 "song_data": {"song_can_vote": true}},
                {"song_id": 602, "song_title": "Ostatnie Słowo", "song_artist": "Maraton",
                 "song_data": {"song_can_vote": true}}]}}""";

    /**
     * Set by drawerIntent and open. The helpers below read these fields, so each test opens the
     * screen before using them.
     */
    private ActivityController<?> _main;
    private ActivityController<HopBecActivity> _screen;
    private RecyclerView _list;

    /** A device has an ANDROID_ID (Robolectric leaves it unset); the app's device id is built from it. */
    @Before
    public void deviceHasAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "8f2e4c1a9b3d7e60");
    }

    @Test
    public void voteFromDrawerIsRecordedAndStillShownAfterRestart() {
        server.setData("hopbec.json", CHART);
        // Only created at first, so the banner can be checked before the later lifecycle steps
        // run.
        _screen = Robolectric.buildActivity(HopBecActivity.class, drawerIntent()).create();
        View banner = _screen.get().findViewById(R.id.base_activity_banner_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        _screen.start().postCreate(null).resume().visible();
        _list = _screen.get().findViewById(R.id.hop_bec_recycler);
        // The banner hides only after the queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the ad stand-in has no ad: the banner hides", View.GONE, banner.getVisibility());
        assertEquals("no banner on the main screen", View.GONE,
                _main.get().findViewById(R.id.base_activity_banner_layout).getVisibility());

        assertEquals("Lista Hop-Bęc", header(0));
        // Position 3 is the first proposition, right after the three chart songs, so it starts the
        // second header group.
        assertEquals("Propozycje", header(3));
        assertEquals("Zima Trio", text(0, R.id.hop_bec_artist));
        assertEquals("Pierwszy Śnieg", text(0, R.id.hop_bec_title));
        assertEquals("1", text(0, R.id.hop_bec_position));
        // song_change is shown signed in brackets, as +3 and -2. A song with no change is shown as
        // new.
        assertEquals("(+3)", text(0, R.id.hop_bec_change));
        assertEquals("(nowość)", text(1, R.id.hop_bec_change));
        assertEquals("(-2)", text(2, R.id.hop_bec_change));
        // Propositions have no chart position, so row 4 (the second proposition) keeps its
        // position view INVISIBLE.
        assertEquals(View.INVISIBLE, row(4).findViewById(R.id.hop_bec_position).getVisibility());

        // Hop on row 1 (song 502) marks hop as done, disables bec and removes both click
        // listeners.
        hop(1).performClick();
        waitFor(() -> shows(hop(1), R.drawable.button_hop_after));
        assertTrue(shows(bec(1), R.drawable.button_bec_disabled));
        assertFalse(hop(1).hasOnClickListeners() || bec(1).hasOnClickListeners());
        // Bec on row 4, proposition 602, mirrors the hop case with the roles swapped.
        bec(4).performClick();
        waitFor(() -> shows(bec(4), R.drawable.button_bec_after));
        assertTrue(shows(hop(4), R.drawable.button_hop_disabled));
        // The stand-in records a vote only with a valid token, per the device id it was sent.
        String device = chartDeviceId();
        // Each vote holds list id 77, the song id, "h" or "b", and the device id read back from
        // the chart request.
        assertEquals(List.of(new Vote(77, "502", "h", device), new Vote(77, "602", "b", device)), server.votes());

        // A fresh start: the chart served to this device again marks both songs as voted.
        _screen.pause().stop().destroy();
        _main.pause().stop().destroy();
        open(drawerIntent());
        // Two chart requests in all, one per start, each carrying a device id.
        assertEquals(2, server.count("/hop-bec?device_id="));
        assertTrue(shows(hop(1), R.drawable.button_hop_after) && shows(bec(1), R.drawable.button_bec_disabled));
        assertTrue(shows(hop(4), R.drawable.button_hop_disabled) && shows(bec(4), R.drawable.button_bec_after));
        // Row 0 was never voted, so it keeps the normal hop icon and stays tappable.
        assertTrue(shows(hop(0), R.drawable.button_hop) && hop(0).hasOnClickListeners());
    }

    @Test
    public void refusedOrOfflineVoteShowsToastAndLeavesRowVotable() {
        open(drawerIntent());
        // The chart changes on the server while the screen shows the old one: the vote is refused.
        server.setData("hopbec.json", CHART);
        // The vote is sent against the chart on screen: one POST, an error toast, and nothing
        // recorded.
        hop(0).performClick();
        waitFor(() -> "Wystąpił błąd!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("POST www.radio.example/mob-app/muzyka/sekcja/hop-bec"));
        assertTrue(server.votes().isEmpty());
        // After the failure the row keeps its normal icon and its listener, so it can be voted
        // again.
        assertTrue(shows(hop(0), R.drawable.button_hop) && hop(0).hasOnClickListeners());
        // One second of looper time lets the progress dialog close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the progress dialog goes away", ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the total POST count stays at 1, so the vote is blocked before it
        // is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bec(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Brak połączenia z internetem", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("no vote is sent offline", 1, server.count("POST www.radio.example"));
        assertTrue(shows(bec(0), R.drawable.button_bec));
    }

    @Test
    public void hookPreviewClipAndShare() {
        // Default chart: 3001 has hook and clip, 3002 a hook and no clip, 3004 neither.
        String hookUrl = "https://www.streams.example/stream/hook-3001.mp3";
        // Gives Robolectric's MediaPlayer a 30 000 ms duration for the hook URL, which it needs
        // before that source can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hookUrl), new ShadowMediaPlayer.MediaInfo(30000, 0));
        open(drawerIntent());

        // Each cover tap toggles the hook: the first shows the stop icon, the second brings back
        // play.
        row(0).findViewById(R.id.hop_bec_cover).performClick();
        waitFor(() -> shows(hook(0), R.drawable.hook_stop));
        row(0).findViewById(R.id.hop_bec_cover).performClick();
        waitFor(() -> shows(hook(0), R.drawable.hook_play));
        // Row 3 has no hook, so its button is INVISIBLE.
        assertEquals(View.INVISIBLE, hook(3).getVisibility());

        row(0).findViewById(R.id.hop_bec_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "More" expands the row's extra layout holding the clip and share buttons.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.hop_bec_more_layout).getVisibility());
        row(0).findViewById(R.id.hop_bec_clip).performClick();
        Intent clip = shadowOf(_screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, clip.getAction());
        assertEquals("https://www.station.example/wideo/3001", clip.getDataString());

        row(0).findViewById(R.id.hop_bec_share).performClick();
        Intent chooser = shadowOf(_screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text names the artist and title, then a newline and the chart link.
        assertEquals("Głosujcie na Mira Sol - Golden Hour. Wystarczy kliknąć kciuk w górę!\nhttps://www.station.example/hopbec",
                send.getStringExtra(Intent.EXTRA_TEXT));

        row(1).findViewById(R.id.hop_bec_clip).performClick();
        assertNull("no clip, nothing opens", shadowOf(_screen.get()).getNextStartedActivity());
    }

    // ---- the user's steps -------------------------------------------------------------------

    /** Starts the app and taps the drawer's chart item; returns the intent it starts. */
    private Intent drawerIntent() {
        // Kept in _main so tests can stop it later or check its banner.
        _main = startApp();
        _main.get().findViewById(R.id.hamburger_hop_bec).performClick();
        Intent next = shadowOf(_main.get()).getNextStartedActivity();
        assertEquals(HopBecActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private void open(Intent intent) {
        // setup runs the whole create-to-resume lifecycle, so the list exists when _list is read.
        _screen = Robolectric.buildActivity(HopBecActivity.class, intent).setup();
        _list = _screen.get().findViewById(R.id.hop_bec_recycler);
    }

    private View row(int position) {
        // Scrolling and idling first lay the position out. findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        _list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return _list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private ImageView hop(int position) {
        return row(position).findViewById(R.id.hop_bec_hop);
    }

    private ImageView bec(int position) {
        return row(position).findViewById(R.id.hop_bec_bec);
    }

    private ImageView hook(int position) {
        return row(position).findViewById(R.id.hop_bec_hook);
    }

    private String header(int position) {
        // The sticky-header decoration is the list's first decoration. getHeaderView returns the
        // header of the group that holds the position.
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) _list.getItemDecorationAt(0);
        return ((TextView) headers.getHeaderView(_list, position)).getText().toString();
    }

    /** The device_id the app sent with its last chart request. */
    private String chartDeviceId() {
        // Keeps the last matching request, so after a restart it returns the newest id, and null
        // if none matched. Takes everything after the first '=' in the request text.
        String last = null;
        for (String request : server.requests())
            if (request.contains("/hop-bec?device_id=")) last = request.substring(request.indexOf('=') + 1);
        return last;
    }

    private static boolean shows(ImageView view, int drawable) {
        // Same constant-state comparison as in the drawer tests: equal only when both come from
        // the same drawable resource.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }
}
