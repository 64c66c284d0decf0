/*
 * Turns dates and durations into display strings. The two parsing methods convert a podcast-style
 * or RSS-style date string into a Date and pass it to dateToNewsFormat, which chooses a Polish
 * label for today or yesterday and a plain date otherwise. The other methods turn millisecond or
 * second counts into mm:ss or date strings with fixed patterns, in the device's default time zone.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    public static String dateStringToPodcastFormat(  String dateStr ){
        // A string that fails to parse gives "" instead of an exception.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return dateToNewsFormat( sdf.parse( dateStr ) );
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String dateStringToNewsFormat(  String dateStr ){
        // Locale.US lets the English day and month names parse whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
        try {
            return dateToNewsFormat( sdf.parse( dateStr ) );
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String dateToNewsFormat( Date when ){

        try {
            // Today is checked before yesterday; any other day, past or future, is shown as
            // dd.MM.yyyy. For example, 14:05 today gives "Dzisiaj (14:05)".
            if( isToday( when ) ){
                String time = new SimpleDateFormat("HH:mm").format( when );
                return String.format( "Dzisiaj (%s)" , time );
            }else if( isYesterday( when ) ){
                String time = new SimpleDateFormat("HH:mm").format( when );
                return String.format( "Wczoraj (%s)" , time );
            }

            return new SimpleDateFormat("dd.MM.yyyy").format( when );

        } catch ( Exception e) {
            Log.e("",  "", e );
            return "";
        }
    }

    public static boolean isToday( Date when ){

        Calendar t = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime( when );
        // Compares the calendar day in the default time zone, not a 24-hour window, so 00:10 and
        // 23:50 on the same day both count as today.
        return (t.get( Calendar.YEAR ) == c.get( Calendar.YEAR ) &&
                t.get( Calendar.DAY_OF_YEAR ) == c.get( Calendar.DAY_OF_YEAR ));
    }

    public static boolean isYesterday( Date when ){
        Calendar t = Calendar.getInstance();
        // Calendar.add also moves the year back when needed, so on the first day of a year the
        // last day of the previous year counts as yesterday.
        t.add( Calendar.DAY_OF_MONTH, -1 );

        Calendar c = Calendar.getInstance();
        c.setTime( when );
        return (t.get( Calendar.YEAR ) == c.get( Calendar.YEAR ) &&
                t.get( Calendar.DAY_OF_YEAR ) == c.get( Calendar.DAY_OF_YEAR ));
    }

    public static String milisecondsToFormatTime( long milliseconds ){

        // Minutes do not roll over into hours: 3,725,000 ms gives 3725 s, which is 62 min 5 s,
        // shown as "62:05".
        int seconds = (int)( milliseconds / 1000 );  // sekundy
        int minutes = seconds / 60;         // minuty

        seconds = seconds % 60;

        String sec = String.format("%02d", seconds);
        String min = String.format("%02d", minutes);


        return min + ":" + sec;
    }

    public static boolean isLater(long since, long interval ){
        // True only when strictly more than interval milliseconds have passed since the moment
        // given by since.
        return ( System.currentTimeMillis() - since ) > interval;
    }

    public static String millisecondsToDate(long milliseconds ){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format( new Date( milliseconds ));
    }


    public static String milisecondsToFormatDate( long milliseconds, boolean withSecond ){
        Date date = new Date();
        date.setTime(milliseconds);
        SimpleDateFormat formatter;
        if( withSecond )
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        else
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return formatter.format( date );
    }

    public static String milisecondsToFormatDate( long milliseconds ){
        return milisecondsToFormatDate( milliseconds, false );
    }

    public static String getFileFormatDate( Date date ){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return formatter.format( date );
    }

    public static String secondsToFormatTime( int seconds ){

        int min = seconds / 60;
        // As with milliseconds, minutes are not capped: 125 gives "02:05" and 3700 gives "61:40".
        String sec = String.format("%02d", seconds % 60 );
        String mins = String.format("%02d", min );
        return mins + ":" + sec;
    }
}
