// Stand-in for thefinestartist Utils (not served by any registry): only the members this app calls.
package com.thefinestartist.utils.content;

import android.content.Context;

/**
 * Holds the application context. The app's Application calls initialize(Context) once at start.
 */
public final class Base {

    private static Context sContext;

    private Base() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Base.initialize(Context) was not called");
        }
        return sContext;
    }
}
