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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the host gives the tests: a media store holding files rows, its scanner, and waiting. */
public class HostMedia extends ContentProvider {
    private SQLiteDatabase db;

    public static HostMedia install() {
        return Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
    }

    /** Adds a files row; media type 3 is video. */
    public void add(String name, File file, int durationMs, long dateAdded, int mediaType) {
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
     * Runs the main looper until the condition holds (background work included), 10 s at most;
     * its clock moves 1 ms a round, so drawing frames (which hold other messages back) run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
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
