// Stand-in for Google Mobile Ads (not served by any registry): a plain stand-in that serves no ads;
// only the members this app calls.
package com.google.android.gms.ads;

/** The error handed to onAdFailedToLoad; the app reads nothing from it. */
public class LoadAdError {
}
