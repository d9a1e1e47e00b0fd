/*
 * Checks when AdManager.fetchConfigIfStale asks the test server for the ad config, and how the
 * saved result changes the banner that a new AdManager builds. Each test clears the AdConfigStore
 * singleton, starts the server, points the server_url preference at it, and then sets the stored
 * timestamp to make the config stale or fresh. The server's request count shows whether a fetch
 * happened, and the callback counter shows whether the caller was told.
 */
package com.norledor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.marysanchez.floatingtube.stub.AppServer;
import com.norledor.library.utils.url.UrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** The ad config name as MainActivityPlayer.setupAds passes it. */
    private static final String AD_CONFIG = "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneBpV40xLjo4C9tGPWV8oWhTEPKVhVaPuwQ==";
    /**
     * Two days back counts as stale in these tests, and a newly saved timestamp must be less than
     * one day old.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppServer server;
    private Activity activity;
    /**
     * Keeps a running total across a test, so the second fetch in a test waits for 2 and not 1.
     */
    private final AtomicInteger callbacks = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a store for this test's activity instead
        // of reusing one left by an earlier test.
        Field f = AdConfigStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        server = AppServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fetch(String name, int expectedCallbacks) throws InterruptedException {
        AdManager.fetchConfigIfStale(activity, UrlBuilder.decode(name), callbacks::incrementAndGet);
        // Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each time so
        // that work posted to it can run. It stops as soon as the count is reached.
        for (int i = 0; i < 500 && callbacks.get() < expectedCallbacks; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expectedCallbacks, callbacks.get());
    }

    private Object bannerOfNewManager() {
        FrameLayout container = new FrameLayout(activity);
        new AdManager.Builder(activity).setAdmobBannerId("b").setFacebookBannerId("f").setStartAppId("s").build()
                .addBanner(container);
        // Runs any work that addBanner posted before the container's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void staleConfigIsFetchedAndPicksTheProvider() throws Exception {
        AdConfigStore store = AdConfigStore.getInstance(activity);
        store.saveTimeStamp(System.currentTimeMillis() - 2 * DAY);
        assertTrue(bannerOfNewManager() instanceof com.google.android.gms.ads.AdView);
        // The test expects the server's value 2 to be saved as AdType.FACEBOOK.
        server.adsType = 2;
        fetch(AD_CONFIG, 1);
        assertEquals(1, server.requests);
        assertEquals(AdManager.AdType.FACEBOOK, store.getAdType());
        assertTrue(System.currentTimeMillis() - store.getTimeStamp() < DAY);
        assertTrue(bannerOfNewManager() instanceof com.facebook.ads.AdView);
    }

    @Test
    public void freshConfigCallsBackAtOnceWithoutRequest() {
        AdConfigStore.getInstance(activity).saveTimeStamp(System.currentTimeMillis());
        // There is no polling here, so a fresh timestamp must give the callback before
        // fetchConfigIfStale returns.
        AdManager.fetchConfigIfStale(activity, UrlBuilder.decode(AD_CONFIG), callbacks::incrementAndGet);
        assertEquals(1, callbacks.get());
        assertEquals(0, server.requests);
    }

    @Test
    public void failedRequestCallsBackAndNextCallFetches() throws Exception {
        AdConfigStore store = AdConfigStore.getInstance(activity);
        long old = System.currentTimeMillis() - 2 * DAY;
        store.saveTimeStamp(old);
        // The server knows no such name, so the request fails. The callback still fires and the
        // old timestamp stays, which leaves the config stale, so the next fetch makes the second
        // request.
        fetch("unknown-name", 1);
        assertEquals(old, store.getTimeStamp());
        fetch(AD_CONFIG, 2);
        assertEquals(2, server.requests);
    }
}
