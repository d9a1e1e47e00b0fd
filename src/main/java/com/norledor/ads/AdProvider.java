/*
 * Defines the contract that each ad network adapter fulfils. It also holds the three IDs that
 * AdManager assigns before calling init, so subclasses can read them there.
 */
package com.norledor.ads;

import android.view.ViewGroup;

public abstract class AdProvider {

    /**
     * Each subclass uses these differently: StartApp takes interstitialId as its SDK ID, and
     * placementId is registered as a test device.
     */
    private String bannerId, interstitialId, placementId;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public abstract void init();

    public abstract void addBanner(final ViewGroup container);

    public abstract void loadFullScreenAd(final boolean showWhenLoaded);

    public abstract void showFullScreenAd();

    public abstract void destroy();

}
