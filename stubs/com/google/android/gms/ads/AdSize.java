/* Stand-in for the AdMob SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.google.android.gms.ads;

/** Banner size. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
