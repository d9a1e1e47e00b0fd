/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish;

import android.content.Context;

/** SDK set-up (the plain loader needs none). */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
