/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish;

import android.content.Context;

/** SDK set-up: keeps the app id. */
public class StartAppSDK {
    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
