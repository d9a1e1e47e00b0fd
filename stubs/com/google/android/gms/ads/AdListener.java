/* Stand-in for the AdMob SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.google.android.gms.ads;

/** Ad events; a() = loaded, b() = closed. */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
