// Stand-in for Google Mobile Ads (not served by any registry): a plain stand-in that serves no ads;
// only the members this app calls.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
