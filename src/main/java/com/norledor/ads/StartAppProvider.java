/*
 * Serves StartApp ads. The SDK is initialized with the interstitial ID, which AdManager sets to
 * the single StartApp ID.
 */
package com.norledor.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class StartAppProvider extends AdProvider {

    private Activity activity;
    private StartAppAd startAppAd;

    public StartAppProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        // startAppAd exists only once this runs, so init must come before any show call.
        StartAppSDK.init(activity, getInterstitialId(), false);
        startAppAd = new StartAppAd(activity);
    }

    @Override
    public void addBanner(final ViewGroup container) {
        // No ID is passed to the banner; only the SDK init received one.
        final Banner banner = new Banner(activity);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Nothing is preloaded here: with false the call has no effect, and with true it defers to
     * showFullScreenAd, which loads on demand.
     */
    @Override
    public void loadFullScreenAd(final boolean showWhenLoaded) {
        if (showWhenLoaded)
            showFullScreenAd();
    }

    @Override
    public void showFullScreenAd() {
        // If no ad is ready, this loads one and shows it 500 ms after it arrives; a failed load
        // shows nothing.
        if (!startAppAd.isReady()) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAppAd.showAd();
                            // Loading the next ad right after showing lets the following call find
                            // one ready.
                            startAppAd.loadAd();
                        }
                    }, 500);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // do nothing
                }
            });
        } else {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    @Override
    public void destroy() {
        // do nothing
    }

}
