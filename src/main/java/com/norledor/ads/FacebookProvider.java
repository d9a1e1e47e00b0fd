package com.norledor.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.norledor.base.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Unlike AdMob, the banner container is never hidden, and a failed interstitial is only logged.
 */
public class FacebookProvider extends AdProvider {

    private Activity activity;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    public FacebookProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        // Reads the placement id, so it must be set before init.
        com.facebook.ads.d_2.a(getPlacementId());
    }

    @Override
    public void addBanner(final ViewGroup container) {
        // Added with the container's default layout params.
        bannerAd = new AdView(activity, getBannerId(), AdSize.c);
        container.addView(bannerAd);
        bannerAd.a();
    }

    @Override
    public void loadFullScreenAd(final boolean showWhenLoaded) {
        // Each call replaces the previous interstitial.
        interstitialAd = new InterstitialAd(activity, getInterstitialId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Only logged; nothing is shown and no retry is made.
                Logger.log("onError " + error.b());
            }

            @Override
            public void b(Ad ad) {
            }

            @Override
            public void c(Ad ad) {
                Logger.log("onAdLoaded");
                // Shows only when the caller asked for it; otherwise the ad waits for
                // showFullScreenAd.
                if (showWhenLoaded)
                    showFullScreenAd();
            }

            @Override
            public void d(Ad ad) {
            }
        });
        interstitialAd.a();
    }

    @Override
    public void showFullScreenAd() {
        if (interstitialAd != null && interstitialAd.c()) {
            interstitialAd.d();
        }
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            // Both the banner and the interstitial are released, when present.
            bannerAd.b();
        }
        if (interstitialAd != null) {
            interstitialAd.b();
        }
    }

}
