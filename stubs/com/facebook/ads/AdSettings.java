/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

/** Ad settings (the plain loader serves test devices and others alike). */
public class AdSettings {
    public static void addTestDevice(String testDevice) {
    }
}
