/*
 * Checks CountryHelper.isCountryAllowed against the test server, with the network country set
 * through Robolectric's TelephonyManager shadow. For one country the first check asks the server,
 * and the refusal is kept so that a repeat check makes no request. For the other country the check
 * refuses without asking at all.
 */
package com.norledor.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryHelperTest {
    /** The licence name as MainActivity.checkLicense passes it. */
    private static final String LICENSE = "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneL6lbMcQo1WrL3glxZiAAcZRKkTeSemt/w==";

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void licenceIsRefusedByServerThenFromCache() {
        // "us" gets past the local check, so the server is asked once. The count is still 1 after
        // the second call, which shows that the refusal was reused.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        assertFalse(CountryHelper.isCountryAllowed(app, LICENSE, R.array.disallow_code));
        assertEquals(1, server.requests);
        assertFalse(CountryHelper.isCountryAllowed(app, LICENSE, R.array.disallow_code));
        assertEquals(1, server.requests);
    }

    @Test
    public void blockedCountryIsRefusedWithoutRequest() {
        // Zero requests shows that the R.array.disallow_code check refuses this country before any
        // server call.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("vn");
        assertFalse(CountryHelper.isCountryAllowed(app, LICENSE, R.array.disallow_code));
        assertEquals(0, server.requests);
    }
}
