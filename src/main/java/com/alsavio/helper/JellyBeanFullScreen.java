/*
 * For API 16 and later, extends the Ics flags. Mode 1 and above add LAYOUT_FULLSCREEN,
 * LAYOUT_STABLE and FULLSCREEN, and mode 2 and above add LAYOUT_HIDE_NAVIGATION. For example, mode
 * 2 gives LOW_PROFILE, HIDE_NAVIGATION and these four. Showing and hiding no longer touch the
 * window FULLSCREEN flag.
 */
package com.alsavio.helper;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanFullScreen extends IcsFullScreen {
    JellyBeanFullScreen(Activity activity, int mode, int options, FullScreenHelper.FullScreenCallback callback) {
        super(activity, mode, options, callback);
    }

    @Override
    protected int getFullScreenFlags() {
        int flags = super.getFullScreenFlags();
        if (mode >= 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (mode >= 2) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flags;
    }

    @Override
    protected void showUi() {
        // Only mode 0 toggles the action bar; in higher modes this only reports through the
        // callback.
        if (mode == 0) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) actionBar.show();
        }
        setUiVisible(true);
    }

    @Override
    protected void hideUi() {
        if (mode == 0) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) actionBar.hide();
        }
        setUiVisible(false);
    }
}
