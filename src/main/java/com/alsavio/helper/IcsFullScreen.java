/*
 * For API 14 and later, hides the navigation bar from mode 2 up. Flags are LOW_PROFILE with
 * HIDE_NAVIGATION for modes 2 and above, and LOW_PROFILE alone for modes 0 and 1.
 */
package com.alsavio.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class IcsFullScreen extends HoneycombFullScreen {
    IcsFullScreen(Activity activity, int mode, int options, FullScreenHelper.FullScreenCallback callback) {
        super(activity, mode, options, callback);
    }

    @Override
    protected int getFullScreenMask() {
        // From mode 2 only HIDE_NAVIGATION is watched, so the UI counts as shown once the
        // navigation bar returns, even while low profile stays set.
        return mode < 2
                ? View.SYSTEM_UI_FLAG_LOW_PROFILE
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    @Override
    protected int getFullScreenFlags() {
        return mode >= 2
                ? View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
