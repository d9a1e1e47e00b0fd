/*
 * Runs the app's local player under Robolectric the way a user would. Each test fills the
 * HostMedia store and the external storage directory with files, then starts the screen it needs:
 * MainActivityPlayer, PlayerActivity, MultimediaPickerActivity or SettingActivity. It clicks or
 * taps views and runs the main looper through waitFor or idle until the screen settles. setUp
 * starts an AppServer, points the server_url preference at it, installs a fresh HostMedia and
 * resets the interstitial count; tearDown stops the server. Tests read preferences back through
 * SharedPrefs, which uses the same default preferences setUp writes.
 */
package com.alsavio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alsavio.activity.MainActivityPlayer;
import com.alsavio.activity.PlayerActivity;
import com.alsavio.activity.SettingActivity;
import com.alsavio.activity.filepicker.MultimediaPickerActivity;
import com.alsavio.fragment.VideoFragment;
import com.alsavio.model.VideoItem2;
import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;
import com.norledor.lib.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.alsavio.HostMedia.chooseFromMenu;
import static com.alsavio.HostMedia.waitFor;
import static com.alsavio.HostMedia.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local player as a user reaches it from MainActivityPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostMedia.Scanner.class, LocalPlayerTest.Interstitials.class},
        instrumentedPackages = "com.facebook.ads")
public class LocalPlayerTest {
    // Tests that need the video list grant this before starting the main screen. The permission
    // test leaves it ungranted so the app asks.
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private HostMedia media;
    private File dir;

    /** Counts interstitials shown (the ad SDK stand-in's show call). */
    @Implements(com.facebook.ads.InterstitialAd.class)
    public static class Interstitials {
        /**
         * Static, so it carries over between tests unless setUp resets it.
         */
        static int shown;

        @Implementation
        protected boolean show() {
            shown++;
            return true;
        }
    }

    @Before
    public void setUp() throws IOException {
        // The server is started before any activity, so requests built from server_url find it
        // running.
        server = AppServer.start(0);
        // Sets the ad type the server serves. The banner test relies on it.
        server.adsType = 2;
        // Uses commit, a synchronous write, so the value is stored before any activity or
        // UrlBuilder reads it through SharedPrefs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
        // Registers HostMedia under MediaStore.AUTHORITY, so the app's media queries hit a new
        // in-memory table in each test.
        media = HostMedia.install();
        dir = Environment.getExternalStorageDirectory();
        // The directory may not exist yet, and the files written later need it.
        dir.mkdirs();
        // Reset here because the counter is static and survives from the previous test.
        Interstitials.shown = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Writes a real 16-byte file, because the Scanner shadow drops the row of any path whose file
    // is missing. It adds a video row for the file and gives the metadata retriever the same
    // duration, so reading the duration from the store or from the file gives the same value.
    private File video(String name, int durationMs, long dateAdded) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        media.add(name, file, durationMs, dateAdded, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        return file;
    }

    private MainActivityPlayer startMain() {
        // setup() takes the activity through create, start and resume. The idle then runs the work
        // those steps posted to the main looper.
        MainActivityPlayer main = Robolectric.buildActivity(MainActivityPlayer.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    // Waits until the adapter count and the laid-out children both equal rows, because children
    // appear only after a layout pass. Passing 0 waits for the list to empty.
    private RecyclerView list(Activity main, int rows) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Returns the resource id the ImageView's drawable was created from, so icons can be compared
    // by id.
    private static int imageRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Robolectric only records the intent from the row click. The player is built by hand from
    // that intent after checking request code 100.
    private PlayerActivity play(MainActivityPlayer main) {
        list(main, 1).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        return Robolectric.buildActivity(PlayerActivity.class, started.intent).setup().get();
    }

    // Finds the label by its text, then climbs to the row that is the RecyclerView's direct child.
    // The row is what gets clicked.
    private void clickDrawerItem(Activity main, int name) {
        View item = withText(main.findViewById(R.id.material_drawer_recycler_view), main.getString(name));
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void videoListNewestFirstRefreshAndEmpty() throws IOException {
        shadowOf(app).grantPermissions(READ);
        video("old.mp4", 65000, 100);
        video("new.mp4", 3723000, 200);
        media.add("song.mp3", new File(dir, "song.mp3"), 1000, 300, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        // Expected rows, newest date_added first: new (200), old (100), unscanned (50). song.mp3
        // has the newest date (300) but is audio and must not appear. The unscanned row has a null
        // duration and no file.
        media.add("unscanned.mp4", new File(dir, "unscanned.mp4"), null, 50, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        MainActivityPlayer main = startMain();
        RecyclerView list = list(main, 3);
        assertEquals("new", text(list.getChildAt(0), R.id.song_title));
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s and shows as "1:02:03". 65000 ms is 65 s
        // and shows as "1:05". The null duration shows as "0:00".
        assertEquals("1:02:03", text(list.getChildAt(0), R.id.song_duration));
        assertEquals("1:05", text(list.getChildAt(1), R.id.song_duration));
        assertEquals("0:00", text(list.getChildAt(2), R.id.song_duration));
        // Waits only for rows 0 and 1. The unscanned row has no file to make a thumbnail from.
        waitFor("thumbnails", () -> ((ImageView) list.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null
                && ((ImageView) list.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        assertEquals(View.GONE, main.findViewById(R.id.emptyElement).getVisibility());

        // A null selection deletes every row in the store.
        media.delete(null, null, null);
        VideoFragment videos = (VideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        videos.onRefresh();
        list(main, 0);
        // Waits because the empty label may change only after the reload finishes, not when the
        // list empties.
        waitFor("the empty label", () -> main.findViewById(R.id.emptyElement).getVisibility() == View.VISIBLE);

        // From here every store query throws. The spinner is set on by hand to check that the
        // failed load turns it off and shows the cannot_load_videos toast.
        media.broken = true;
        SwipeRefreshLayout pulled = main.findViewById(R.id.refreshLayout);
        pulled.setRefreshing(true);
        videos.onRefresh();
        waitFor("the failure told", () -> main.getString(R.string.cannot_load_videos).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pulled.isRefreshing());
    }

    // READ is not granted here, so starting the screen must request it. Denying it must show the
    // storage_permission_denied toast.
    @Test
    public void permissionAskedAndDenialToasted() {
        MainActivityPlayer main = startMain();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(READ, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteFromRowMenuAfterConfirm() throws IOException {
        shadowOf(app).grantPermissions(READ);
        File file = video("clip.mp4", 5000, 100);
        // clip (date 100) is newer than keep (50), so clip is row 0, whose menu is opened.
        video("keep.mp4", 5000, 50);
        MainActivityPlayer main = startMain();
        chooseFromMenu(list(main, 2).getChildAt(0).findViewById(R.id.menuBtn), R.id.item_delete);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        RecyclerView list = list(main, 1);
        assertFalse(file.exists());
        // One row is left whether the app removed clip's row itself or the Scanner shadow dropped
        // it once the file was gone.
        assertEquals(1, media.count());
        assertEquals("keep", text(list.getChildAt(0), R.id.song_title));
    }

    @Test
    public void playerControlsAndBack() throws IOException {
        shadowOf(app).grantPermissions(READ);
        video("clip.mp4", 65000, 100);
        PlayerActivity player = play(startMain());
        // The total time is filled in asynchronously. 65000 ms shows as "1:05".
        waitFor(() -> "1:05".equals(text(player.getWindow().getDecorView(), R.id.totalTimeTv)));
        View root = player.getWindow().getDecorView();
        assertEquals(65000, ((SeekBar) root.findViewById(R.id.seekBar)).getMax()); // all of it, not what is read ahead
        assertEquals("clip", text(root, R.id.video_title));
        assertEquals(R.drawable.ic_pause_circle, imageRes(root, R.id.playImg));

        root.findViewById(R.id.playBtn).performClick();
        // Each click's effect shows only after a frame passes. Forward moves to 0:10 and backward
        // returns to 0:00.
        frame();
        assertEquals(R.drawable.ic_play_circle, imageRes(root, R.id.playImg));
        root.findViewById(R.id.forwardBtn).performClick();
        frame();
        assertEquals("0:10", text(root, R.id.currentTimeTv));
        root.findViewById(R.id.backwardBtn).performClick();
        frame();
        assertEquals("0:00", text(root, R.id.currentTimeTv));

        root.findViewById(R.id.lockRotateBtn).performClick();
        // The lock button pins the orientation and switches its icon to ic_lock_rotate.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, player.getRequestedOrientation());
        assertEquals(R.drawable.ic_lock_rotate, imageRes(root, R.id.lockRotateImg));
        root.findViewById(R.id.backgroundPlay).performClick();
        // The background-play button stores true under PLAY_BACKGROUND in the default preferences.
        assertTrue(SharedPrefs.getInstance().getBoolean("PLAY_BACKGROUND"));

        root.findViewById(R.id.backBtn).performClick();
        // Back must finish the player with RESULT_OK. The interstitial test counts exactly those
        // returns.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(player.isFinishing());
    }

    @Test
    public void overlayHidesAfterTimeoutOnlyWhilePlayingAndTapToggles() throws IOException {
        shadowOf(app).grantPermissions(READ);
        video("clip.mp4", 65000, 100);
        PlayerActivity player = play(startMain());
        View root = player.getWindow().getDecorView();
        View overlay = root.findViewById(R.id.overlayLayout);
        waitFor(() -> "1:05".equals(text(root, R.id.totalTimeTv)));
        root.findViewById(R.id.playBtn).performClick();
        root.findViewById(R.id.playBtn).performClick(); // paused and playing again: the 4 s count from now
        // At 3900 ms the 4 s timeout has not expired and the overlay is still VISIBLE. Another 200
        // ms brings the time to 4100 ms, past 4 s, so it must be INVISIBLE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        tap(root.findViewById(R.id.root));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Pauses. While paused, even 10 s leaves the overlay VISIBLE, and a tap then hides it.
        root.findViewById(R.id.playBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(root.findViewById(R.id.root));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    /** Lets one drawing frame pass (with the messages it held back). */
    private static void frame() {
        // 20 ms is longer than one 60 Hz frame of about 16.7 ms, so at least one frame callback
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up go to the same point at the same time, a quick tap 20 px from the left and
        // two thirds of the view's height down.
        int y = view.getHeight() * 2 / 3;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, y, 0));
    }

    @Test
    public void unplayableFileToastsAndCloses() {
        // The file is never created, so the player must show the cannot_play_this_video toast and
        // finish. That happens asynchronously, hence the waitFor.
        VideoItem2 missing = new VideoItem2(1, "gone", "gone.mp4", new File(dir, "gone.mp4").getPath(), null, 0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("KEY_VIDEO", missing)).setup().get();
        waitFor(player::isFinishing);
        assertEquals(app.getString(R.string.cannot_play_this_video), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With no KEY_VIDEO extra, the player finishes during setup itself. It is then taken
        // through pause, stop and destroy to end its lifecycle.
        ActivityController<PlayerActivity> noVideo = Robolectric.buildActivity(PlayerActivity.class).setup();
        assertTrue(noVideo.get().isFinishing());
        assertEquals(app.getString(R.string.cannot_play_this_video), ShadowToast.getTextOfLatestToast());
        noVideo.pause().stop().destroy();
    }

    @Test
    public void directoryPicksAVideoOrCancels() throws IOException {
        // Both storage permissions are granted before the picker opens.
        shadowOf(app).grantPermissions(READ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = video("clip.mp4", 5000, 100);
        // An empty non-video file that must be listed next to clip.mp4 but rendered as a different
        // kind of row.
        new File(dir, "notes.txt").createNewFile();
        MainActivityPlayer main = startMain();
        clickDrawerItem(main, R.string.directory);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MultimediaPickerActivity.class.getName(), intent.getComponent().getClassName());
        MultimediaPickerActivity picker = Robolectric.buildActivity(MultimediaPickerActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        waitFor(() -> withText(root, "clip.mp4") != null && withText(root, "notes.txt") != null);
        View row = (View) withText(root, "clip.mp4").getParent();
        // The video row shows item_icon and has no nnf_item_container. The text file's row has an
        // nnf_item_container.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_icon).getVisibility());
        assertNull(row.findViewById(R.id.nnf_item_container));
        assertNotNull(((View) withText(root, "notes.txt").getParent()).findViewById(R.id.nnf_item_container));

        row.performClick();
        // Choosing the clip and pressing OK must start PlayerActivity with a KEY_VIDEO whose path
        // is the clip's absolute path.
        root.findViewById(R.id.nnf_button_ok).performClick();
        Intent played = shadowOf(picker).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), ((VideoItem2) played.getSerializableExtra("KEY_VIDEO")).getPath());

        // Cancel finishes the picker.
        root.findViewById(R.id.nnf_button_cancel).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void settingSwitchStoresBackgroundPlayThatThePlayerShows() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The switch stores PLAY_BACKGROUND as true. A player started afterwards, even without a
        // video, must tint its background-play icon with main_color in SRC_ATOP mode.
        setting.findViewById(R.id.switch_button).performClick();
        assertTrue(SharedPrefs.getInstance().getBoolean("PLAY_BACKGROUND"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ImageView icon = player.findViewById(R.id.backgroundPlayImg);
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, R.color.main_color), PorterDuff.Mode.SRC_ATOP),
                icon.getColorFilter());
    }

    @Test
    public void drawerOpensScreensAndBackClosesIt() {
        MainActivityPlayer main = startMain();
        // The Setting entry starts SettingActivity. The Video entry puts a VideoFragment in
        // main_content and sets the toolbar title to "Video".
        clickDrawerItem(main, R.string.setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickDrawerItem(main, R.string.video);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof VideoFragment);
        assertEquals(main.getString(R.string.video), ((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle());

        DrawerLayout drawer = main.findViewById(R.id.material_drawer_layout);
        // Opens the drawer with no animation, so it is open at once. The first Back must close it,
        // not finish the activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        View window = main.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Allows at most 60 frames for the close to finish before the assert below fails.
        for (int i = 0; i < 60 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            frame();
            window.draw(canvas); // the closing slide moves as frames are drawn
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer closed, Back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerOfServedTypeAndInterstitialEveryThirdReturn() throws IOException {
        shadowOf(app).grantPermissions(READ);
        video("clip.mp4", 5000, 100);
        MainActivityPlayer main = startMain();
        android.view.ViewGroup ads = main.findViewById(R.id.adContainer);
        // The banner is added after the server replies, so this waits for one visible child. That
        // child must be a com.facebook.ads.AdView.
        waitFor(() -> ads.getChildCount() == 1 && ads.getVisibility() == View.VISIBLE);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);

        // Each pass returns from the player once with RESULT_CANCELED and once with RESULT_OK. The
        // expected totals, 0, 0, 1, 1, 1, 2, match one interstitial on the 3rd and 6th OK return.
        // A count that included the canceled returns would already reach 1 on the second pass.
        int[] expected = {0, 0, 1, 1, 1, 2};
        for (int shown : expected) {
            list(main, 1).getChildAt(0).performClick();
            Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(player, Activity.RESULT_CANCELED, null);
            shadowOf(main).receiveResult(player, Activity.RESULT_OK, null);
            // Runs the work posted by the two results before the count is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(shown, Interstitials.shown);
        }
    }
}
