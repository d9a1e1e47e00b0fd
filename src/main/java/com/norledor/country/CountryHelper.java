/*
 * Decides whether ads may run for the device's country. A local blocklist rejects first. Otherwise
 * a remote JSON config, fetched on the calling thread at most once per cache period, either allows
 * every country or lists the allowed ones. Each fetched result is cached in shared preferences
 * under fixed keys that all helpers share, and that cache answers between fetches or when a fetch
 * fails.
 */
package com.norledor.country;

import android.content.Context;
import android.text.TextUtils;

import com.norledor.library.network.HttpUtils;
import com.norledor.library.utils.CountryDetector;
import com.norledor.base.util.ListUtils;
import com.norledor.base.util.Logger;
import com.norledor.lib.util.SharedPrefs;
import com.norledor.library.utils.url.UrlBuilder;
import com.google.gson.Gson;

public class CountryHelper {

    private String configUrl;
    private String[] countryCodes;
    private long cacheDurationMs;

    public CountryHelper(String configUrl, String[] countryCodes, long cacheDurationMs) {
        this.configUrl = configUrl;
        this.countryCodes = countryCodes;
        this.cacheDurationMs = cacheDurationMs;
    }

    public static boolean isCountryAllowed(Context context, String configUrl, String[] countryCodes, long cacheDurationMs) {
        CountryHelper helper = new CountryHelper(configUrl, countryCodes, cacheDurationMs);
        return helper.checkCountry(context);
    }

    public static boolean isCountryAllowed(Context context, String configUrl, int countryCodesId) {
        // Sets the cache period to one day: 24 × 60 × 60 × 1000 = 86,400,000 ms, computed as a
        // long.
        return isCountryAllowed(context, configUrl, context.getResources().getStringArray(countryCodesId), 24 * 60 * 60 * 1000L);
    }

    private boolean checkCountry(Context context) {
        String country = CountryDetector.getCountryCode(context);
        // An empty country code skips everything and yields false.
        if (!TextUtils.isEmpty(country)) {
            // filter dang ky country
            for (String code : countryCodes) {
                if (code.equalsIgnoreCase(country))
                    return false;
            }

            long timeStamp = SharedPrefs.getInstance().getLong("CountryHelper_TimeStamp", 0);
            long now = System.currentTimeMillis();
            // A missing time stamp reads as 0, so the first check always fetches. For example,
            // with the one-day period a stamp 25 hours old triggers a fetch, while one 23 hours
            // old reads the cache.
            if (now - timeStamp > cacheDurationMs) {
                try {
                    String url = UrlBuilder.build(configUrl);
                    Logger.log("url: " + url);
                    String data = HttpUtils.get(url);

                    // A null response or a missing isAllowAll makes the unboxing below throw,
                    // which falls back to the cache without updating it.
                    CountryResponse response = new Gson().fromJson(data, CountryResponse.class);

                    // Khong filter country nao nua -> tra ve true de chay quang cao
                    if (response.getAllowAll()) {
                        String countries = new Gson().toJson(response);
                        SharedPrefs.getInstance().putString("CountryHelper_CountryCodes", countries);
                        SharedPrefs.getInstance().putLong("CountryHelper_TimeStamp", System.currentTimeMillis());
                        return true;
                    }

                    // filter tung country
                    String countries = new Gson().toJson(response);
                    SharedPrefs.getInstance().putString("CountryHelper_CountryCodes", countries);
                    SharedPrefs.getInstance().putLong("CountryHelper_TimeStamp", System.currentTimeMillis());

                    // The response is cached before this loop, so a later cache read gives the
                    // same answer.
                    for (String code : response.getCountryList()) {
                        if (country.equalsIgnoreCase(code))
                            return true;
                    }

                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This is reached only after an exception: the last cached config decides, and the
                // old time stamp makes the next call fetch again.
                return checkCachedCountry(country);
            } else {
                return checkCachedCountry(country);
            }
        }

        return false;
    }

    /**
     * Any exception while reading the cache, such as a missing isAllowAll, returns false.
     */
    private static boolean checkCachedCountry(String country) {
        // get cached country code
        // filter quang cao
        try {
            String cachedCountries = SharedPrefs.getInstance().getString("CountryHelper_CountryCodes");
            CountryResponse response = new Gson().fromJson(cachedCountries, CountryResponse.class);

            if (response.getAllowAll())
                return true;

            // An empty country list denies every country that isAllowAll has not already allowed.
            if (ListUtils.isEmpty(response.getCountryList())) {
                return false;
            }

            for (String code : response.getCountryList()) {
                if (country.equalsIgnoreCase(code))
                    return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
