/*
 * Persists the chosen ad network code and the last config fetch time in private shared preferences
 * through one process-wide instance. The stored integer maps back to an AdType, and an in-memory
 * default is used when nothing has been stored.
 */
package com.norledor.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigStore {

    private final String prefsName = "ads_config";
    private final String adTypeKey = "ads_value";
    private final String timeStampKey = "ads_time_stamp";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static AdConfigStore instance;

    private AdConfigStore(Context c) {
        super();
        prefs = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first call fixes the application context, and later calls return that same instance
     * whatever context they pass.
     */
    public static AdConfigStore getInstance(Context c) {
        if (instance == null)
            instance = new AdConfigStore(c.getApplicationContext());
        return instance;
    }

    private AdManager.AdType adType = AdManager.AdType.ADMOB;

    protected AdManager.AdType getAdType() {
        // With nothing stored, the default's ordinal is read, so the default itself comes back; a
        // code above 2 falls through to ADMOB.
        switch (prefs.getInt(adTypeKey, adType.ordinal())) {
            case 0:
                return AdManager.AdType.START_APP;
            case 1:
                return AdManager.AdType.ADMOB;
            case 2:
                return AdManager.AdType.FACEBOOK;
        }
        return AdManager.AdType.ADMOB;
    }

    protected void saveAdType(Integer adType) {
        if (adType != null)
            editor.putInt(adTypeKey, adType < 0 ? 0 : adType).commit();
    }

    protected void saveTimeStamp(long timeStamp) {
        editor.putLong(timeStampKey, timeStamp);
        editor.commit();
    }

    protected long getTimeStamp() {
        return prefs.getLong(timeStampKey, 0);
    }

    public void setAdType(AdManager.AdType adType) {
        if (adType != null)
            this.adType = adType;
    }

}
