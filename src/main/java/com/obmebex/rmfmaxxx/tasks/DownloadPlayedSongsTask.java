/*
 * Loads the songs played in a given hour. It downloads the playlist for hour.get_intHour(), builds
 * a PlayedSong from each data entry, reverses the order, and stores the list in the same
 * PlayedHour object. That object is then returned as _result.
 */
package com.obmebex.rmfmaxxx.tasks;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.PlayedHour;
import com.obmebex.rmfmaxxx.model.PlayedSong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadPlayedSongsTask extends BaseRmfTask<PlayedHour, PlayedHour> {

    public DownloadPlayedSongsTask(IRmfTask task) {
        super(task);
    }

    @Override
    protected Boolean doTask(PlayedHour hour) {
        boolean success = false;

        try {
            List<PlayedSong> listOfSongs = new ArrayList<>(20);
            // For hour 14 the path ends in "/godzina/14".
            String jsonString = InternetHelper.downloadTextFile(String.format("https://www.radiosite.example/mob-app/muzyka/sekcja/playlista/godzina/%d", hour.get_intHour()));
            JsonObject json = (JsonObject) JsonReader.jsonToMaps(jsonString);

            Object[] items = (Object[]) json.get("data");
            for (Object object : items) {
                JsonObject song = (JsonObject) object;
                listOfSongs.add(new PlayedSong(song));
            }
            // Reverses the server order, so [a, b, c] is stored as [c, b, a].
            Collections.reverse(listOfSongs);
            // Changes the caller's object; on failure the hour is left untouched and _result stays
            // null.
            hour.set_playedItems(listOfSongs);
            _result = hour;
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return success;
    }
}
