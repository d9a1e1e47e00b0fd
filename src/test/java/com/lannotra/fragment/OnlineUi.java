package com.lannotra.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.VideoItem;
import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the online part as a user does: its tabs, rows, row menus and dialogs, against the stand-in server. */
public class OnlineUi {
    public AppServer server;
    public ActivityController<MainActivityPlay> controller;
    public MainActivityPlay activity;

    /** Dropped managers stay referenced: DatabaseManager.finalize closes the current instance's database. */
    private static final List<Object> DROPPED = new ArrayList<>();

    /** Each test gets a new application and database file; the singleton is dropped between them. */
    static void resetDatabaseManager() throws Exception {
        Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        DROPPED.add(f.get(null));
        f.set(null, null);
    }

    /** A new database, the stand-in server and the setting that points the app at it. */
    public void start() throws Exception {
        // A click through ButterKnife turns its static debounce off until a posted task runs; a test that
        // ends right after such a click leaves it off, as the looper is reset with the task still queued.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        resetDatabaseManager();
        server = AppServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.url()).commit();
    }

    public void open(int tab) {
        controller = Robolectric.buildActivity(MainActivityPlay.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager's page. */
    public static Fragment item(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    public Fragment tab(int position) {
        return item((ViewPager) activity.findViewById(R.id.viewPager), position);
    }

    /** The shown tab's root view. */
    View page() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return item(pager, pager.getCurrentItem()).getView();
    }

    RecyclerView list() {
        return page().findViewById(R.id.recyclerView);
    }

    View row(RecyclerView list, int position) {
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to the row and taps the screen at the row's middle, as a finger does. */
    void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        idle();
    }

    public static VideoItem video(String id, long time) {
        return new VideoItem(id, "Title " + id, "", "", "Chan", "1:00", "2021", 5, 0, 0, time);
    }
}
