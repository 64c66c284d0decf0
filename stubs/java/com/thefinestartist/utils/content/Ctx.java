// Stand-in for thefinestartist Utils (not served by any registry): only the members this app calls.
package com.thefinestartist.utils.content;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Static access to the context handed to Base.initialize(Context).
 */
public final class Ctx {

    private Ctx() {
    }

    public static Context getApplicationContext() {
        return Base.getContext();
    }

    public static ContentResolver getContentResolver() {
        return Base.getContext().getContentResolver();
    }

    public static int getColor(int colorRes) {
        return Base.getContext().getColor(colorRes);
    }
}
