// Stand-in for Google Mobile Ads (not served by any registry): a plain stand-in that serves no ads;
// only the members this app calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * An empty banner view usable in XML layouts. loadAd always answers "no fill" on the main thread.
 */
public class AdManagerAdView extends View {

    private AdListener mAdListener;
    private boolean mDestroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdManagerAdRequest request) {
        post(() -> {
            AdListener listener = mAdListener;
            if (listener != null && !mDestroyed) {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
        mAdListener = null;
    }
}
