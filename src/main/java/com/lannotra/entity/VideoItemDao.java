/*
 * Maps VideoItem objects to the VIDEO_ITEM table, keyed by a caller-supplied text id. Each
 * Properties ordinal is the column position in createTable, one less than the bind index in
 * bindValues, and the offset added in readEntity, so a column that is added or moved must change
 * in all of those places. Seven text fields are written only when non-null. The view, like,
 * dislike and time stamp values are primitive longs, always bound and read without a null check.
 */
package com.lannotra.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class VideoItemDao extends AbstractDao<VideoItem, String> {
    public static final String TABLENAME = "VIDEO_ITEM";

    /**
     * Declaration order is alphabetical and carries no meaning; the ordinals in the static block
     * set the column order.
     */
    public static class Properties {
        public static final Property ChannelName;
        public static final Property Description;
        public static final Property DisLikeCount;
        public static final Property Duration;
        public static final Property Id;
        public static final Property LikeCount;
        public static final Property PublishDate;
        public static final Property ThumbnailURL;
        public static final Property TimeStamp;
        public static final Property Title;
        public static final Property ViewCount;

        static {
            Id = new Property(0, String.class, "id", true, "ID");
            Title = new Property(1, String.class, "title", false, "TITLE");
            Description = new Property(2, String.class, "description", false, "DESCRIPTION");
            ThumbnailURL = new Property(3, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
            ChannelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
            Duration = new Property(5, String.class, "duration", false, "DURATION");
            PublishDate = new Property(6, String.class, "publishDate", false, "PUBLISH_DATE");
            // Long.TYPE marks these as primitive long fields, matching the NOT NULL INTEGER
            // columns.
            ViewCount = new Property(7, Long.TYPE, "viewCount", false, "VIEW_COUNT");
            LikeCount = new Property(8, Long.TYPE, "likeCount", false, "LIKE_COUNT");
            DisLikeCount = new Property(9, Long.TYPE, "disLikeCount", false, "DIS_LIKE_COUNT");
            TimeStamp = new Property(10, Long.TYPE, "timeStamp", false, "TIME_STAMP");
        }
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true leaves an existing table and its rows as they are. With false, the
        // statement fails on an existing table.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VIDEO_ITEM\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"TITLE\" TEXT,\"DESCRIPTION\" TEXT,\"THUMBNAIL_URL\" TEXT,\"CHANNEL_NAME\" TEXT,\"DURATION\" TEXT,\"PUBLISH_DATE\" TEXT,\"VIEW_COUNT\" INTEGER NOT NULL ,\"LIKE_COUNT\" INTEGER NOT NULL ,\"DIS_LIKE_COUNT\" INTEGER NOT NULL ,\"TIME_STAMP\" INTEGER NOT NULL );");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists false makes the statement throw when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ITEM\"");
    }

    protected final void bindValues(DatabaseStatement stmt, VideoItem entity) {
        // Clearing first is what makes a null text field end up as NULL. Otherwise a skipped bind
        // would keep the value from the statement's previous use.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves the key column NULL, which its NOT NULL constraint refuses on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(4, thumbnailURL);
        }
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(5, channelName);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }
        String publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindString(7, publishDate);
        }
        // Counts are bound unconditionally because primitives cannot be null, so a count of 0 is
        // written as 0, not NULL.
        stmt.bindLong(8, entity.getViewCount());
        stmt.bindLong(9, entity.getLikeCount());
        stmt.bindLong(10, entity.getDisLikeCount());
        stmt.bindLong(11, entity.getTimeStamp());
    }

    /**
     * This overload must keep the same positions as the DatabaseStatement overload above. For example,
     * TIME_STAMP has ordinal 10 and is bound at 11 in both.
     */
    protected final void bindValues(SQLiteStatement stmt, VideoItem entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(4, thumbnailURL);
        }
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(5, channelName);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }
        String publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindString(7, publishDate);
        }
        stmt.bindLong(8, entity.getViewCount());
        stmt.bindLong(9, entity.getLikeCount());
        stmt.bindLong(10, entity.getDisLikeCount());
        stmt.bindLong(11, entity.getTimeStamp());
    }

    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, so the same reader serves a plain query
        // at offset 0 and a join where other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public VideoItem readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. For example, with offset 0, DESCRIPTION comes from
        // column 2 and TIME_STAMP from column 10. The four long columns are read without isNull,
        // relying on their NOT NULL schema.
        VideoItem entity = new VideoItem(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.getLong(offset + 7), cursor.getLong(offset + 8), cursor.getLong(offset + 9), cursor.getLong(offset + 10));
        return entity;
    }

    public void readEntity(Cursor cursor, VideoItem entity, int offset) {
        // Refills an existing instance through its setters, using the same column-to-field mapping
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnailURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublishDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewCount(cursor.getLong(offset + 7));
        entity.setLikeCount(cursor.getLong(offset + 8));
        entity.setDisLikeCount(cursor.getLong(offset + 9));
        entity.setTimeStamp(cursor.getLong(offset + 10));
    }

    protected final String updateKeyAfterInsert(VideoItem entity, long rowId) {
        // The caller's text id is the key, so the SQLite rowId is not used and the entity is left
        // unchanged.
        return entity.getId();
    }

    public String getKey(VideoItem entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    public boolean hasKey(VideoItem entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public VideoItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public VideoItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // This is the form DaoSession uses, linking the DAO to its session; the one-argument form
        // gives no session.
        super(config, daoSession);
    }
}
