/*
 * Maps Playlist objects to the two-column PLAYLIST table, whose key is an integer assigned by
 * SQLite. Property ordinals 0 and 1 serve as column positions, as bind indexes minus one, and as
 * cursor offsets. On insert, a null id is left unbound so SQLite picks the next row id, and
 * updateKeyAfterInsert then copies that id into the entity.
 */
package com.lannotra.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PlaylistDao extends AbstractDao<Playlist, Long> {
    public static final String TABLENAME = "PLAYLIST";

    public static class Properties {
        public static final Property Id;
        public static final Property PlaylistName;

        static {
            // The key column is named _id rather than ID. The Long wrapper type lets a new
            // playlist carry null until it is inserted.
            Id = new Property(0, Long.class, "id", true, "_id");
            PlaylistName = new Property(1, String.class, "playlistName", false, "PLAYLIST_NAME");
        }
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // AUTOINCREMENT keeps SQLite from reusing the row id of a deleted playlist.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PLAYLIST\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PLAYLIST_NAME\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLIST\"");
    }

    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(2, playlistName);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The Long is unboxed here, giving the same value the other overload passes through
            // longValue().
            stmt.bindLong(1, id);
        }
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(2, playlistName);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, keeping it distinct from a real id.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    public Playlist readEntity(Cursor cursor, int offset) {
        Playlist entity = new Playlist(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        return entity;
    }

    public void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setPlaylistName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // Example: inserting a playlist with a null id into a table whose highest id ever used is
        // 4 returns rowId 5. That value is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(Playlist entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    public boolean hasKey(Playlist entity) {
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public PlaylistDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PlaylistDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
