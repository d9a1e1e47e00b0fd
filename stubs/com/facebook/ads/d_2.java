/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

/** Ad settings; a(String) adds a test device (the plain loader serves all alike). */
public class d_2 {
    public static void a(String testDevice) {
    }
}
