/*
 * Maps VideoPlaylist entities to the VIDEO_PLAYLIST SQLite table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into insert or update statements, and
 * readEntity and readKey rebuild entities from cursor rows. All of them follow one column order:
 * _id, VIDEO_ID, PLAYLIST_ID. The Properties ordinals, the statement bind indexes 1 to 3 and the
 * cursor offsets 0 to 2 all line up with that order. A new entity with a null id gets its key from
 * SQLite, and updateKeyAfterInsert copies that row id back into it.
 */
package com.lannotra.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoPlaylistDao extends AbstractDao<VideoPlaylist, Long> {

    /**
     * Property ordinals 0 to 2 match the cursor offsets used below, and Id is the only key column,
     * stored as _id. PlaylistId is a primitive long, so it always has a value.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public static final Property PlaylistId = new Property(2, long.class, "playlistId", false, "PLAYLIST_ID");
    }

    public static final String TABLENAME = "VIDEO_PLAYLIST";

    public VideoPlaylistDao(DaoConfig config) {
        super(config);
    }

    public VideoPlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // it against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PLAYLIST\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VIDEO_ID\" TEXT NOT NULL ,\"PLAYLIST_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists? "IF EXISTS ": "") + "\"VIDEO_PLAYLIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPlaylist entity) {
        // Statements are reused across entities. Clearing them first stops an earlier entity's id
        // from staying bound at index 1 when this entity's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // VIDEO_ID is declared NOT NULL, so videoId must be set before insert or update.
        stmt.bindString(2, entity.getVideoId());
        stmt.bindLong(3, entity.getPlaylistId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPlaylist entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getVideoId());
        stmt.bindLong(3, entity.getPlaylistId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query on this
        // table, so the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public VideoPlaylist readEntity(Cursor cursor, int offset) {
        VideoPlaylist entity = new VideoPlaylist(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // videoId
            cursor.getLong(offset + 2) // playlistId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoPlaylist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getString(offset + 1));
        entity.setPlaylistId(cursor.getLong(offset + 2));
     }

    /**
     * Called after an insert with the row id SQLite assigned. The id is stored on the entity so
     * later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoPlaylist entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoPlaylist entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this reads the id directly, so the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(VideoPlaylist entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
