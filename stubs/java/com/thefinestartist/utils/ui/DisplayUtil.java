// Stand-in for thefinestartist Utils (not served by any registry): only the members this app calls.
package com.thefinestartist.utils.ui;

import com.thefinestartist.utils.content.Ctx;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** Display width in pixels, from the application context's DisplayMetrics. */
    public static int getWidth() {
        return Ctx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
