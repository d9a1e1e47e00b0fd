/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

/** A load error (the plain loader never fails). */
public class AdError {
    public String getErrorMessage() {
        return null;
    }
}
