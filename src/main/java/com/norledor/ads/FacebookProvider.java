/*
 * Serves Facebook Audience Network banners and interstitials, registering the placement ID as a
 * test device at init.
 */
package com.norledor.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.norledor.base.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookProvider extends AdProvider {

    private Activity activity;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    public FacebookProvider(Activity activity) {
        this.activity = activity;
    }

    /**
     * AdManager calls this once, after the IDs are set, so the placement ID is already available.
     */
    @Override
    public void init() {
        AdSettings.addTestDevice(getPlacementId());
    }

    /**
     * Unlike the AdMob adapter, the container is never hidden and the banner has a fixed 50
     * height; load results are not observed.
     */
    @Override
    public void addBanner(final ViewGroup container) {
        bannerAd = new AdView(activity, getBannerId(), AdSize.BANNER_HEIGHT_50);
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Each call creates a new interstitial that replaces the one held in the field.
     */
    @Override
    public void loadFullScreenAd(final boolean showWhenLoaded) {
        interstitialAd = new InterstitialAd(activity, getInterstitialId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Load errors are only logged, and nothing retries.
                Logger.log("onError " + error.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log("onAdLoaded");
                // Showing goes through the isAdLoaded check, which holds at this point.
                if (showWhenLoaded)
                    showFullScreenAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void showFullScreenAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Releases the banner and the latest interstitial, each only if it was created.
     */
    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
