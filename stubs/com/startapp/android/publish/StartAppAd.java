/* Stand-in for the StartApp SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad: loadAd reports it received on the main looper; showAd consumes it. */
public class StartAppAd implements Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd() {
        if (!ready) return false;
        ready = false;
        return true;
    }
}
