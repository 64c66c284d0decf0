// Stand-in for Google Mobile Ads (not served by any registry): a plain stand-in that serves no ads;
// only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
