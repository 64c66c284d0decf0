package com.obmebex.rmfmaxxx.helpers;

import android.content.Context;
import android.util.Log;

/**
 * Page views for the audience measurement. Its SDK is not served by any registry, so this build
 * only logs them (see README).
 */
public class GemiusHelper {

    private static final String TAG = "GemiusHelper";

    public static void sendPageViewEvent( Context context, String pageName ){
        Log.i( TAG, "page view: " + pageName );
    }
}
