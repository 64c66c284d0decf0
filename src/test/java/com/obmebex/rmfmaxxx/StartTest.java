package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.core.MaxxxDataCenter;
import com.obmebex.rmfmaxxx.core.RmfMaxxxApplication;
import com.obmebex.rmfmaxxx.helpers.DataCenterHelper;
import com.thefinestartist.utils.preferences.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher loads the start data and the main screen shows the current song. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void splashLoadsDataAndMainShowsCurrentSong() {
        // The refresh time stored later must be at or after this, showing it was written during
        // this start.
        long before = System.currentTimeMillis();
        MainActivity main = startApp().get();

        MaxxxDataCenter data = RmfMaxxxApplication._dataCenter;
        assertEquals(3, data.newses.size());
        assertEquals(3, data.music_newses.size());
        assertEquals(6, data.hopBec._elements.size());
        assertEquals(2, data.extraStations.stations.size());
        assertTrue(Pref.get("PREF_LAST_DATA_REFRESH", 0L) >= before);
        assertEquals("https://www.streams.example/stream/6.aac", DataCenterHelper.getInstance().getRadioFm().getStreamAac());

        TextView author = main.findViewById(R.id.main_author);
        waitFor(() -> author.getText().length() > 0);
        assertEquals("Luna Park", author.getText().toString());
    }

    @Test
    public void serverDownStillEndsOnMainScreenWithEmptyLists() {
        // With the server stopped, the lists stay empty and the refresh time keeps its default 0.
        // The main screen still opens with its drawer.
        server.stop();
        MainActivity main = startApp().get();

        MaxxxDataCenter data = RmfMaxxxApplication._dataCenter;
        assertTrue(data.newses.isEmpty());
        assertTrue(data.music_newses.isEmpty());
        assertTrue(data.hopBec._elements.isEmpty());
        assertEquals(0L, Pref.get("PREF_LAST_DATA_REFRESH", 0L));
        assertTrue(main.findViewById(R.id.drawer_layout) != null);
    }
}
