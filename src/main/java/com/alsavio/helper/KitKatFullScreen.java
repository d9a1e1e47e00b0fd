/*
 * For API 19 and later, adds immersive flags in mode 3 on top of the JellyBean flags. Mode 3 is at
 * least 2, so it also carries every mode 2 flag.
 */
package com.alsavio.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatFullScreen extends JellyBeanFullScreen {

    KitKatFullScreen(Activity activity, int mode, int options, FullScreenHelper.FullScreenCallback callback) {
        super(activity, mode, options, callback);
    }

    @Override
    protected int getFullScreenFlags() {
        int flags = super.getFullScreenFlags();

        // Immersive mode, sticky when the options ask for it.
        if (mode == 3) {
            // Bit value 2 of options picks sticky: options 3 gives 3 & 2 = 2, so sticky, while
            // options 1 gives 0, so plain immersive.
            flags |= (options & 2) != 0
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        return flags;
    }
}
