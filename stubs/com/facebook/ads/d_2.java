/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/** Ad settings; a(String) adds a test device. */
public class d_2 {
    static final List<String> testDevices = new ArrayList<>();

    public static void a(String testDevice) {
        testDevices.add(testDevice);
    }
}
