/*
 * Serves AdMob banners and interstitials, sending the placement ID as a test device on every
 * request.
 */
package com.norledor.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobProvider extends AdProvider {

    private Activity activity;
    private AdView bannerView;
    private InterstitialAd interstitialAd;

    public AdMobProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        // nothing to set up before requests
    }

    /**
     * The container stays hidden until a banner loads and is hidden again on failure, so no empty
     * space shows. Smart banner sizing fills the width that the layout params give it.
     */
    @Override
    public void addBanner(final ViewGroup container) {
        // A new view is added on each call, so calling this twice adds two banners.
        bannerView = new AdView(activity);
        container.setVisibility(View.GONE);
        container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId(getBannerId());
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerView.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                bannerView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        });

        // The placement ID goes in as a test device ID, not as an ad unit; the ad unit comes from
        // getBannerId.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getPlacementId())
                .build();

        bannerView.loadAd(adRequest);
    }

    /**
     * Each call replaces the previous interstitial, so only the latest request can be shown.
     */
    @Override
    public void loadFullScreenAd(final boolean showWhenLoaded) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getInterstitialId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // When showWhenLoaded is false, the loaded ad waits for an explicit
                // showFullScreenAd call.
                if (showWhenLoaded)
                    showFullScreenAd();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getPlacementId())
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing if no interstitial was requested or it has not finished loading.
     */
    @Override
    public void showFullScreenAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Only the banner is released here; the interstitial gets no destroy call.
     */
    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

}
