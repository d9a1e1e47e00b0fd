/*
 * Picks a country code for the device. It tries the mobile network's ISO code, then the SIM's, and
 * last the country of the current configuration locale.
 */
package com.norledor.library.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** The device's country code: the telephony network's, else the SIM's, else the locale's. */
public class CountryDetector {
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String code = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(code)) code = tm.getSimCountryIso();
            // Telephony ISO codes are usually lower case, for example "de". Locale.US keeps the
            // upper-casing independent of the user's locale.
            if (!TextUtils.isEmpty(code)) return code.toUpperCase(Locale.US);
        }
        // Reached with no telephony service or with both codes empty. The locale's country is used
        // as is and may be an empty string.
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
