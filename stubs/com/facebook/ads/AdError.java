/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

/** A load error; b() = its message. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
