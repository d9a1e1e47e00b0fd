package com.lannotra.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.controller.DatabaseManagerTest;
import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the online part as a user does: its tabs, row menus and dialogs. */
class OnlineUi {
    AppServer server;
    MainActivityPlay activity;

    void start() throws Exception {
        // A click through ButterKnife turns its static debounce off until a posted task runs; a test that
        // ends right after such a click leaves it off, as the looper is reset with the task still queued.
        java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        DatabaseManagerTest.resetDatabaseManager();
        server = AppServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.url()).commit();
    }

    void open(int tab) {
        activity = Robolectric.buildActivity(MainActivityPlay.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !ok.getAsBoolean()) {
            Thread.sleep(10);
            // Time passes on the paused main looper too, as delayed work (FileDownloader's callbacks) waits on it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(what, ok.getAsBoolean());
    }

    /** The shown tab's root view. */
    View page() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    RecyclerView list() {
        return page().findViewById(R.id.recyclerView);
    }

    View row(RecyclerView list, int position) {
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's popup menu with its button and chooses an entry. */
    static void menu(View button, int itemId) throws Exception {
        button.performClick();
        idle();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> windows = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + itemId);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        idle();
    }
}
