/*
 * Holds the ad network code that Gson parses from the config JSON.
 */
package com.norledor.ads;

import com.google.gson.annotations.SerializedName;

public class AdConfigResponse {

    @SerializedName("adsType")
    private Integer adsType;

    public Integer getAdsType() {
        return adsType;
    }

}
