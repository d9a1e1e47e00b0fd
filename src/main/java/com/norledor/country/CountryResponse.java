/*
 * Gson model of the remote country config that CountryHelper caches.
 */
package com.norledor.country;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryResponse {

    /**
     * Boxed, so a missing key stays null and unboxing it throws.
     */
    @SerializedName("isAllowAll")
    private Boolean allowAll;

    @SerializedName("countryList")
    private List<String> countryList;

    public Boolean getAllowAll() {
        return allowAll;
    }

    public List<String> getCountryList() {
        return countryList;
    }
}
