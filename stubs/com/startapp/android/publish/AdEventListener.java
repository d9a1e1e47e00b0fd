/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish;

/** Load result of an ad. */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
