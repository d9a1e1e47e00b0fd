/*
 * Picks one ad network when the manager is built, using the code saved in AdConfigStore. It wraps
 * that network in an AdProvider set up with its IDs and forwards banner and full-screen calls to
 * it. A static fetch refreshes the saved code from a remote JSON config, at most once a day and on
 * a background thread. The provider is chosen at build time, so a config fetched afterwards only
 * affects managers built later; building inside the fetch callback uses the fresh value.
 */
package com.norledor.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.norledor.library.network.HttpUtils;
import com.norledor.base.util.Logger;
import com.google.gson.Gson;

public class AdManager {

    /**
     * Declaration order matters: ordinals 0, 1 and 2 are the codes AdConfigStore saves and maps
     * back.
     */
    public enum AdType { START_APP, ADMOB, FACEBOOK }

    private Activity activity;

    private String startAppId;
    private String admobBannerId;
    private String admobInterstitialId;

    private String facebookBannerId;
    private String facebookInterstitialId;

    private String placementId;
    private AdType adType;

    private AdProvider provider;

    private AdManager(Builder b) {
        this.activity = b.activity;
        this.startAppId = b.startAppId;
        this.admobBannerId = b.admobBannerId;
        this.admobInterstitialId = b.admobInterstitialId;
        this.facebookBannerId = b.facebookBannerId;
        this.facebookInterstitialId = b.facebookInterstitialId;
        this.placementId = b.placementId;
        this.adType = b.adType;

        initialize();
    }

    private void initialize() {
        // A null builder type leaves the store's default untouched, and then any stored code
        // overrides that default.
        AdConfigStore.getInstance(activity).setAdType(adType);
        AdType type = AdConfigStore.getInstance(activity).getAdType();
        createProvider(activity, type);
    }

    /**
     * StartApp's single ID serves as both the banner and the interstitial ID. All IDs and the
     * placement ID are set before init, because providers read them there.
     */
    private void createProvider(Activity activity, AdType type) {
        if (type == AdType.START_APP) {
            provider = new StartAppProvider(activity);
            provider.setBannerId(startAppId);
            provider.setInterstitialId(startAppId);
        } else if (type == AdType.ADMOB) {
            provider = new AdMobProvider(activity);
            provider.setBannerId(admobBannerId);
            provider.setInterstitialId(admobInterstitialId);
        } else if (type == AdType.FACEBOOK) {
            provider = new FacebookProvider(activity);
            provider.setBannerId(facebookBannerId);
            provider.setInterstitialId(facebookInterstitialId);
        }

        if (provider != null) {
            provider.setPlacementId(placementId);
            provider.init();
        }
    }

    public void addBanner(final ViewGroup container) {
        if (provider == null)
            throw new IllegalArgumentException("Please initAdManager before addBanner because AdManager need config Ads_ID before request Ads");

        provider.addBanner(container);
    }

    /**
     * The effect of showWhenLoaded depends on the provider; StartApp loads nothing unless it is
     * true.
     */
    public void loadFullScreenAd(final boolean showWhenLoaded) {
        if (provider == null)
            throw new IllegalArgumentException("Please initAdManager before loadFullScreenAds because AdManager need config Ads_ID before request Ads");

        provider.loadFullScreenAd(showWhenLoaded);
    }

    public void showFullScreenAd() {
        provider.showFullScreenAd();
    }

    public void destroy() {
        provider.destroy();
    }

    /* static region */

    public interface Callback {
        void onFinished();
    }

    private static final int hourMillisecond = 60 * 60 * 1000;
    /**
     * 24 × 3,600,000 = 86,400,000 ms, which fits in an int.
     */
    private static final int dayMillisecond = 24 * hourMillisecond;

    /**
     * A missing time stamp reads as 0, so the first call always fetches. A fresh config calls back
     * at once on the caller's thread, while a stale one calls back later on the UI thread.
     */
    public static void fetchConfigIfStale(final Activity activity, final String url, final Callback callback) {
        long timeStamp = AdConfigStore.getInstance(activity).getTimeStamp();
        if (System.currentTimeMillis() - timeStamp > dayMillisecond) {
            fetchConfig(activity, url, callback);
        } else {
            callback.onFinished();
        }
    }

    /**
     * Any exception, including a failed parse or a null response, skips saving the time stamp, so
     * the next check fetches again; the callback still runs.
     */
    private static void fetchConfig(final Activity activity, final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = HttpUtils.get(url);
                    Logger.log("Data: " + data);

                    AdConfigResponse response = new Gson().fromJson(data, AdConfigResponse.class);
                    // JSON without adsType keeps the previously stored code but still refreshes
                    // the time stamp.
                    if (response.getAdsType() != null)
                        AdConfigStore.getInstance(activity).saveAdType(response.getAdsType());

                    AdConfigStore.getInstance(activity).saveTimeStamp(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posting to the UI thread lets onFinished build an AdManager and touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onFinished();
                    }
                });
            }
        }).start();
    }

    /**
     * Collects the per-network IDs; any ID left unset reaches the provider as null.
     */
    public static class Builder {
        private Activity activity;

        private String startAppId;
        private String admobBannerId;
        private String admobInterstitialId;

        private String facebookBannerId;
        private String facebookInterstitialId;

        private String placementId;
        private AdType adType;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStartAppId(String startAppId) {
            this.startAppId = startAppId;
            return this;
        }

        public Builder setAdmobBannerId(String admobBannerId) {
            this.admobBannerId = admobBannerId;
            return this;
        }

        public Builder setAdmobInterstitialId(String admobInterstitialId) {
            this.admobInterstitialId = admobInterstitialId;
            return this;
        }

        public Builder setFacebookBannerId(String facebookBannerId) {
            this.facebookBannerId = facebookBannerId;
            return this;
        }

        public Builder setFacebookInterstitialId(String facebookInterstitialId) {
            this.facebookInterstitialId = facebookInterstitialId;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Building selects and initializes the provider immediately, so the activity must already
         * be usable.
         */
        public AdManager build() {
            return new AdManager(this);
        }
    }

}
