/* Stand-in for the AdMob SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
