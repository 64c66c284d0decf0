/*
 * Provides screen-view and event reporting entry points whose bodies are empty, so calls to them
 * have no effect.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.app.Application;

public class AnalyticsHelper {

    public static void sendScreenView( Application app, String screenName ){
    }

    public static void sendEvent( Application app, String category, String action, String label, String name ){
    }
}
