/*
 * Full screen for API 11 and later through system UI visibility flags on the window's decor view.
 * applyFullScreen sets the flags from getFullScreenFlags. Each change is then reported back
 * through onSystemUiVisibilityChange, which tests it against getFullScreenMask and hides or shows
 * the action bar and the window FULLSCREEN flag, reporting through setUiVisible. Subclasses change
 * the flags, the mask and what hiding and showing do.
 */
package com.alsavio.helper;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class HoneycombFullScreen extends FullScreenHelper.FullScreenImpl implements View.OnSystemUiVisibilityChangeListener {

    final View decorView;

    HoneycombFullScreen(Activity activity, int mode, int options, FullScreenHelper.FullScreenCallback callback) {
        super(activity, mode, options, callback);
        decorView = activity.getWindow().getDecorView();
        // The listener is registered in the constructor, so visibility changes not caused by
        // applyFullScreen also update the action bar and reach the callback.
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void applyFullScreen() {
        decorView.setSystemUiVisibility(getFullScreenFlags());
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The UI counts as hidden while any of the masked full screen bits is set.
        if ((getFullScreenMask() & visibility) != 0) hideUi();
        else showUi();
    }

    protected void showUi() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) actionBar.show();
        // Showing also clears the window-level FULLSCREEN flag that hideUi adds, so the status bar
        // comes back.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setUiVisible(true);
    }

    protected void hideUi() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) actionBar.hide();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setUiVisible(false);
    }

    /**
     * At this level both the flags and the mask are only LOW_PROFILE, so mode is not used.
     */
    protected int getFullScreenFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected int getFullScreenMask() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
