/*
 * Sets up the SQLite schema for four entity tables and hands out sessions over it. OpenHelper
 * creates the tables when a new database file is opened. DevOpenHelper also handles a version
 * change by dropping and recreating every table, so stored rows do not survive an upgrade. A
 * DaoMaster registers one DAO class per table against a database, and each newSession call builds
 * a DaoSession from those registered configs. newDevSession chains the whole path: helper,
 * writable database, master, session.
 */
package com.lannotra.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both OpenHelper constructors and the DaoMaster constructor pass this constant.
     */
    public static final int SCHEMA_VERSION = 1;

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table missing from the old file does not make the drop
            // fail before onCreate runs.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passing false means a plain CREATE TABLE, which fails if a table is already present.
            // This is reached only for a new file or right after dropAllTables.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class becomes a key of daoConfigMap, and DaoSession needs all four keys.
        registerDaoClass(DownloadVideoDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(VideoItemDao.class);
        registerDaoClass(VideoPlaylistDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes each session keep one object per key it has loaded.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadVideoDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        VideoItemDao.createTable(db, ifNotExists);
        VideoPlaylistDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadVideoDao.dropTable(db, ifExists);
        PlaylistDao.dropTable(db, ifExists);
        VideoItemDao.dropTable(db, ifExists);
        VideoPlaylistDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database and builds a session with the default IdentityScopeType.Session type.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
