package com.alsavio.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Helps with entering full screen on different versions of Android.
 * <p/>
 * Modes: 0 = low profile, 1 = hide the status bar, 2 = also hide the navigation bar,
 * 3 = immersive. Options: bit 1 lays the window out in the whole screen on old devices,
 * bit 2 makes immersive mode sticky.
 */
public final class FullScreenHelper {
    private static final String tag = FullScreenHelper.class.getSimpleName();

    /**
     * hideRunnable re-enters full screen; cancelScheduledHide removes any pending post of it from
     * this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new HideRunnable();

    private final FullScreenImpl implementation;

    /**
     * Create a new helper for the given activity.
     */
    public FullScreenHelper(Activity activity, int mode, int options) {
        this(activity, mode, options, null);
    }

    /**
     * Create a new helper for the given activity with a callback for responding
     * to visibility changes.
     */
    public FullScreenHelper(Activity activity, int mode, int options, FullScreenCallback callback) {
        // Picks the newest implementation the API level allows; each subclass adds the flags of
        // its own level to those of its parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            implementation = new KitKatFullScreen(activity, mode, options, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            implementation = new JellyBeanFullScreen(activity, mode, options, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            implementation = new IcsFullScreen(activity, mode, options, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            implementation = new HoneycombFullScreen(activity, mode, options, callback);
        } else {
            implementation = new LegacyFullScreen(activity, mode, options, callback);
        }
    }

    public void enterFullScreen() {
        // A pending hideRunnable is dropped so full screen is not applied a second time.
        cancelScheduledHide();
        implementation.applyFullScreen();
    }

    private void cancelScheduledHide() {
        handler.removeCallbacks(hideRunnable);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            enterFullScreen();
        }
    }

    static class LegacyFullScreen extends FullScreenImpl {
        LegacyFullScreen(Activity activity, int mode, int options, FullScreenCallback callback) {
            super(activity, mode, options, callback);

            // Option bit 1 is read only here; these layout flags are set once, not on each
            // applyFullScreen.
            if ((options & 1) != 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        void applyFullScreen() {
            // Mode 0, low profile, does nothing below API 11.
            if (mode > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Reports hidden directly because below API 11 no system UI listener reports it.
                setUiVisible(false);
            }
        }
    }

    /**
     * A callback to respond to visibility changes.
     */
    public interface FullScreenCallback {
        /**
         * Called when the action bar/status bar is hidden or restored.
         *
         * @param visible True if ActionBar/status bar are now visible.
         */
        public void onVisibilityChanged(boolean visible);
    }

    abstract static class FullScreenImpl {
        final Activity activity;
        final int mode;
        final int options;
        final FullScreenCallback callback;

        /**
         * Changed only through setUiVisible, so the callback hears every change.
         */
        boolean uiVisible = true;

        FullScreenImpl(Activity activity, int mode, int options,
                       FullScreenCallback callback) {
            this.activity = activity;
            this.mode = mode;
            this.options = options;
            this.callback = callback;
        }

        abstract void applyFullScreen();

        void setUiVisible(boolean visible) {
            uiVisible = visible;
            // The callback may be null.
            if (callback != null) callback.onVisibilityChanged(uiVisible);
        }
    }
}
