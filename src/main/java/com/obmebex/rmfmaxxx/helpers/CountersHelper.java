/*
 * Keeps event and hit counters and a date string in preferences and shows their sum as the badge
 * on the launcher icon. Every method that changes a counter then calls setBadger, so the badge
 * matches the stored values.
 */
package com.obmebex.rmfmaxxx.helpers;

import com.thefinestartist.utils.content.Ctx;
import com.thefinestartist.utils.preferences.Pref;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CountersHelper {

    private static final String PREF_COUNTER_EVENTS = "PREF_COUNTER_EVENTS";
    private static final String PREF_COUNTER_HITS = "PREF_COUNTER_HITS";
    private static final String PREF_LAST_COUNTERS_DATE = "PREF_LAST_COUNTERS_DATE";

    public static boolean isAnyCounter(){
        return getCountersSum() != 0;
    }

    public static long getEvents(){
        return Pref.get( PREF_COUNTER_EVENTS,0L);
    }

    public static void clearEvents(){
        Pref.put( PREF_COUNTER_EVENTS,0L);
        setBadger();
    }

    public static long getHits(){
        return Pref.get( PREF_COUNTER_HITS,0L);

    }

    public static void clearHits(){
        Pref.put( PREF_COUNTER_HITS,0L);
        setBadger();
    }

    public static long getCountersSum(){
        return getEvents() + getHits();
    }

    /**
     * Overwrites both counters and the date together and then refreshes the badge once; the date
     * string is stored as given.
     */
    public static void setCounters( long events, long hits, String coundersDate ){
        Pref.put( PREF_COUNTER_EVENTS,events);
        Pref.put( PREF_COUNTER_HITS,hits);
        Pref.put( PREF_LAST_COUNTERS_DATE,coundersDate);
        setBadger();
    }

    protected static void setBadger(){
        long sum = getCountersSum();
        // The sum is cast to int for the badge; events 3 and hits 2 give a badge of 5, and a sum
        // of zero or less removes the badge.
        if( sum > 0 ) ShortcutBadger.applyCount( Ctx.getApplicationContext(), (int)sum );
        else ShortcutBadger.removeCount( Ctx.getApplicationContext() );
    }

    public static String getCoundersDate(){
        return Pref.get( PREF_LAST_COUNTERS_DATE,"");
    }
}
