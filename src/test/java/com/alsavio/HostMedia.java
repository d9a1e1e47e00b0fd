package com.alsavio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the host gives the tests: a media store holding files rows, its scanner, waiting and its popup windows. */
public class HostMedia extends ContentProvider {
    private SQLiteDatabase db;
    /** While set, queries fail as a store that can't be read does. */
    public boolean broken;

    public static HostMedia install() {
        return Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** Adds a files row; media type 3 is video; a null duration is one not yet scanned. */
    public void add(String name, File file, Integer durationMs, long dateAdded, int mediaType) {
        ContentValues v = new ContentValues();
        v.put("title", name.replaceAll("\\..*", ""));
        v.put("_display_name", name);
        v.put("_data", file.getPath());
        v.put("duration", durationMs);
        v.put("date_added", dateAdded);
        v.put("media_type", mediaType);
        db.insert("files", null, v);
    }

    public int count() {
        try (Cursor c = db.rawQuery("SELECT _id FROM files", null)) {
            return c.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, resolution TEXT, title TEXT, _data TEXT,"
                + " _display_name TEXT, duration INTEGER, date_added INTEGER, media_type INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (broken) throw new IllegalStateException("the media store can't be read");
        return db.query("files", projection, selection, args, null, null, order);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The platform's scanner: a path whose file is gone loses its row and reports no uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (!new File(path).exists()) {
                    context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            "_data=?", new String[]{path});
                }
                if (callback != null) callback.onScanCompleted(path, null);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (background work included), 30 s at most;
     * its clock moves 1 ms a round, so drawing frames (which hold other messages back) run too.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out: " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }

    /** Opens a popup menu with its button and chooses the entry. */
    public static void chooseFromMenu(View button, int itemId) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                WindowManagerGlobal.class, "getInstance"), "mViews");
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + itemId);
    }

    /** The first view under root of the type. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root showing the text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
