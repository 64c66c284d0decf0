package com.obmebex.rmfmaxxx.core;

import android.os.Build;

/**
 * Application-wide constants.
 */
public class Constants {

    public static final String APP_VERSION = "1.0";

    /**
     * Names the app and the device, e.g. in the support mail's subject.
     */
    public static final String USER_AGENT = "MAXXX Android " + APP_VERSION + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
}
