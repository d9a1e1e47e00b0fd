package com.lannotra.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.a.a.b.a_2;
import org.a.a.b.f;
import org.a.a.b_2;
import org.a.a.c.d_2;

public class DaoMaster extends b_2 {
    /**
     * Both OpenHelper constructors and the DaoMaster constructor pass the literal 1, not this
     * constant, so a schema change must update all of them together.
     */
    public static final int SCHEMA_VERSION = 1;

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any version change drops every table and recreates it, so all stored downloads,
         * playlists and videos are lost.
         */
        public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come first because onCreate creates tables without IF NOT EXISTS and
            // would fail on tables that already exist.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends org.a.a.b.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        /**
         * Creates tables without IF NOT EXISTS, so this fails if any of the four tables already
         * exists.
         */
        public void onCreate(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(a_2 db) {
        // Every DAO that DaoSession looks up in daoConfigMap must be registered here. A missing
        // one makes that lookup return null.
        super(db, 1);
        registerDaoClass(DownloadVideoDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(VideoItemDao.class);
        registerDaoClass(VideoPlaylistDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(a_2 db, boolean ifNotExists) {
        DownloadVideoDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        VideoItemDao.createTable(db, ifNotExists);
        VideoPlaylistDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(a_2 db, boolean ifExists) {
        DownloadVideoDao.dropTable(db, ifExists);
        PlaylistDao.dropTable(db, ifExists);
        VideoItemDao.dropTable(db, ifExists);
        VideoPlaylistDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database and builds a session with the default d_2.Session type.
        a_2 db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
