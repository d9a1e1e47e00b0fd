/*
 * Drives the launcher splash under Robolectric against a local licence endpoint whose address goes
 * into the server_url preference before the activity is built. Each test holds the main looper's
 * clock nearly still while the answer is fetched on a background thread, then advances it. Each
 * test then checks that the splash hands off to MainActivityPlayer exactly once and finishes. One
 * test uses a running AppServer and the other a bare socket that accepts and never replies, so the
 * answer arrives before, and after, the splash's timed part.
 */
package com.alsavio;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alsavio.activity.MainActivityPlayer;
import com.alsavio.helper.MainActivity;
import com.marysanchez.floatingtube.stub.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import static com.alsavio.HostMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens the local player once both its animation and the (refused) licence answer are in. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * commit() writes synchronously, so the address is stored before the activity reads its
     * preferences.
     */
    private void serverAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the final null check proves only
     * one activity was started.
     */
    private static void assertPlayerOpened(MainActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityPlayer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedLicenceOpensThePlayerWhenTheSplashEnds() throws Exception {
        AppServer server = AppServer.start(0);
        try {
            serverAt(server.url());
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> server.requests > 0);
            for (int i = 0; i < 50; i++) { // the answer comes back while the splash still runs
                // Real 10 ms sleeps let the background call finish, while the main clock moves
                // only 1 ms a round, 50 ms in all.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Advancing two virtual seconds lets the splash's timed part end; waitFor then covers
            // the hand-off itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(splash::isFinishing);
            assertPlayerOpened(splash);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSplashWaitsForTheLicenceAnswer() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            serverAt("http://127.0.0.1:" + silent.getLocalPort());
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // accept() blocks until the activity's client connects, so the request is in flight
            // before the clock moves.
            Socket asked = silent.accept();
            // Three virtual seconds pass with no reply and nothing may have started, so the splash
            // is still waiting on the answer, not on its timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
            asked.close();
            silent.close(); // the client's retry is refused too
            waitFor(splash::isFinishing);
            assertPlayerOpened(splash);
        }
    }
}
