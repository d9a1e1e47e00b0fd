/* Stand-in for the Facebook Audience Network SDK (not served here): a plain view/loader that reports "loaded". Members as the app calls them. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad; a() = load (reports c(ad) on the main looper), b() = destroy, c() = isLoaded, d() = show. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded, destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = true;
                if (listener != null) listener.c(InterstitialAd.this);
            }
        });
    }

    public void b() {
        destroyed = true;
        loaded = false;
    }

    public boolean c() {
        return loaded;
    }

    public boolean d() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.a(this);
            listener.b(this);
        }
        return true;
    }
}
