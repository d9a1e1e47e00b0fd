/* Stand-in for the AdMob SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.google.android.gms.ads;

/** Ad events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
