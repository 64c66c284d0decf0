package com.obmebex.rmfmaxxx.helpers;

import com.obmebex.rmfmaxxx.model.PlayedHour;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the hour tiles of the played-songs screen.
 */
public class PlayedHelper {

    /**
     * Number of hours offered: one full day back from the current hour.
     */
    private static final int HOURS_COUNT = 24;

    /**
     * Returns the last HOURS_COUNT hours, the current one first and the oldest last, e.g. at
     * 14:25 on the 5th: 14:00 (Dzisiaj), 13:00 ... 00:00 (Dzisiaj), 23:00 ... 15:00 (Wczoraj).
     * The hour number passed to the download is the hour of the day (0-23), which is unique
     * within these 24 hours. The list is a new ArrayList, so the caller may reorder it.
     */
    public static List<PlayedHour> generateCurrentHours() {

        List<PlayedHour> hours = new ArrayList<>(HOURS_COUNT);
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < HOURS_COUNT; i++) {

            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            String hourText = String.format("%02d:00", hourOfDay);
            String dayText = DateTimeHelper.isToday(calendar.getTime()) ? "Dzisiaj" : "Wczoraj";

            hours.add(new PlayedHour(hourText, dayText, hourOfDay));

            // One hour back; Calendar carries the day over at midnight.
            calendar.add(Calendar.HOUR_OF_DAY, -1);

        }

        return hours;
    }
}
