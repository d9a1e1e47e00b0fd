/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

/** Banner size. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
