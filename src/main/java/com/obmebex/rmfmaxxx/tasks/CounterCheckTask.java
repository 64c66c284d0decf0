/*
 * Downloads the server counters: notification and music-news counts with a date stamp. They are
 * passed to CountersHelper only when that date differs from the stored one. The static
 * checkCounters can be called directly. The task wrapper runs it in the background and always
 * reports success.
 */
package com.obmebex.rmfmaxxx.tasks;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.obmebex.rmfmaxxx.helpers.CountersHelper;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;

/**
 * Zadanie pobrania licznikow z serwera.
 */
public class CounterCheckTask extends BaseRmfTask<Void, Void> {

    public CounterCheckTask(IRmfTask task) {
        super(task);
    }

    public static void checkCounters() {
        try {
            // Any failure from here on, such as a missing key, is caught and only printed, leaving
            // the stored counters as they were.
            String jsonString = InternetHelper.downloadTextFile("https://www.radiosite.example/mob-app/liczby");
            JsonObject json = (JsonObject) JsonReader.jsonToMaps(jsonString);

            JsonObject data = (JsonObject) json.get("data");
            if (data != null) {
                // pobranie danych
                String counts_id = (String) data.get("counts_id");
                String counts_date = (String) data.get("counts_date");

                JsonObject counts_values = (JsonObject) data.get("counts_values");

                // json-io gives integer JSON numbers as Long, which is why these casts are used.
                long notifications = (Long) counts_values.get("notifications");
                long music_news = (Long) counts_values.get("music_news");

                // The date acts as a version: if counts_date matches the stored date, new counts
                // are ignored even when the numbers differ.
                if (!counts_date.equals(CountersHelper.getCoundersDate())) {
                    CountersHelper.setCounters(notifications, music_news, counts_date);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Boolean doTask(Void param) {
        checkCounters();
        // Always true, because checkCounters handles its own errors.
        return true;
    }
}
