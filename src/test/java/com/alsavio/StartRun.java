/*
 * Runs the app from its launcher entry on the Robolectric host, with native graphics and a
 * 360x640dp xhdpi screen, and writes what ends up in front to a PNG. It starts AppServer, points
 * server_url at it, grants storage read access and puts two video rows into the host media store
 * through HostMedia. The launch intent's activity is built first. A loop then advances the main
 * clock and builds each activity the current one starts, so control follows the same chain the app
 * takes. Once the front activity's list has laid out its items, the decor view is drawn to
 * target/start-screen.png.
 */
package com.alsavio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.alsavio.HostMedia.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test run): mvn -B -ntp -q test -Dtest=StartRun
 * Starts the stand-in server and the launcher activity on this host (Robolectric), lets the splash
 * run, follows the activity it opens, draws the screen to target/start-screen.png and prints
 * which activity is in front. The host's media store holds two sample videos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start(0);
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
            // Granted before any activity is built, so permission checks made while the activities
            // start already see it.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            HostMedia media = HostMedia.install();
            File dir = Environment.getExternalStorageDirectory();
            dir.mkdirs();
            media.add("Holiday.mp4", new File(dir, "Holiday.mp4"), 65000, 200, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            media.add("Concert.mkv", new File(dir, "Concert.mkv"), 3723000, 100, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

            // The launcher activity is resolved from the manifest rather than named here, and the
            // launch intent becomes its starting intent.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            System.out.println("Started: " + front.getClass().getName());
            // Runs at least 50 rounds, 2.5 virtual seconds at 50 ms each, and after that only
            // while the front activity is finishing and so handing over, stopping at 200 rounds.
            for (int i = 0; i < 200 && (i < 50 || front.isFinishing()); i++) { // the splash runs
                // The real sleep gives background threads time to catch up between clock steps.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next = shadowOf(front).getNextStartedActivity();
                if (next == null) continue;
                // The started activity is built with its own intent and becomes the one the loop
                // watches next.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("Opened: " + front.getClass().getName());
            }
            RecyclerView list = front.findViewById(R.id.recyclerView);
            // Waits until every adapter item has a child view, so the picture shows the full list;
            // an activity without this list skips the wait.
            if (list != null) waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            View screen = front.getWindow().getDecorView();
            // The bitmap matches the decor view's laid-out size, and NATIVE graphics mode makes
            // draw() produce real pixels.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("In front: " + front.getClass().getName() + "; screen drawn to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
