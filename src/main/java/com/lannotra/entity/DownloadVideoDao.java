/*
 * Maps DownloadVideo objects to rows of the DOWNLOAD_VIDEO table through greenDAO. Each field's
 * Properties ordinal is its column position in the CREATE TABLE text, its bind index minus one in
 * bindValues, and its offset in readEntity, so all of these places must change together. Rows are
 * keyed by a caller-supplied text id rather than a SQLite row id. Null text fields are left
 * unbound, while the four numeric fields are primitive and always written.
 */
package com.lannotra.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DownloadVideoDao extends AbstractDao<DownloadVideo, String> {
    public static final String TABLENAME = "DOWNLOAD_VIDEO";

    /**
     * Fields are declared alphabetically, but the static block assigns ordinals in table-column
     * order. Id is the only property marked as primary key.
     */
    public static class Properties {
        public static final Property ChannelName;
        public static final Property DownloadStatus;
        public static final Property DownloadTaskId;
        public static final Property Duration;
        public static final Property FileName;
        public static final Property Id;
        public static final Property LocalPath;
        public static final Property Percent;
        public static final Property ThumbnailURL;
        public static final Property TimeStamp;
        public static final Property Title;

        static {
            Id = new Property(0, String.class, "id", true, "ID");
            Title = new Property(1, String.class, "title", false, "TITLE");
            ThumbnailURL = new Property(2, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
            ChannelName = new Property(3, String.class, "channelName", false, "CHANNEL_NAME");
            Duration = new Property(4, String.class, "duration", false, "DURATION");
            // Long.TYPE and Integer.TYPE mark primitive fields, which match the NOT NULL INTEGER
            // columns in createTable.
            TimeStamp = new Property(5, Long.TYPE, "timeStamp", false, "TIME_STAMP");
            DownloadStatus = new Property(6, Integer.TYPE, "downloadStatus", false, "DOWNLOAD_STATUS");
            LocalPath = new Property(7, String.class, "localPath", false, "LOCAL_PATH");
            Percent = new Property(8, Integer.TYPE, "percent", false, "PERCENT");
            DownloadTaskId = new Property(9, Integer.TYPE, "downloadTaskId", false, "DOWNLOAD_TASK_ID");
            FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        }
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists. With true, an
        // existing table and its rows are kept unchanged.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DOWNLOAD_VIDEO\" (\"ID\" TEXT PRIMARY KEY NOT NULL ,\"TITLE\" TEXT,\"THUMBNAIL_URL\" TEXT,\"CHANNEL_NAME\" TEXT,\"DURATION\" TEXT,\"TIME_STAMP\" INTEGER NOT NULL ,\"DOWNLOAD_STATUS\" INTEGER NOT NULL ,\"LOCAL_PATH\" TEXT,\"PERCENT\" INTEGER NOT NULL ,\"DOWNLOAD_TASK_ID\" INTEGER NOT NULL ,\"FILE_NAME\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws instead of doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_VIDEO\"");
    }

    protected final void bindValues(DatabaseStatement stmt, DownloadVideo entity) {
        // Clearing first matters because a null field skips its bind. Without the clear, a
        // statement used before would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves the ID column NULL, which its NOT NULL constraint refuses on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(3, thumbnailURL);
        }
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(4, channelName);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(5, duration);
        }
        stmt.bindLong(6, entity.getTimeStamp());
        stmt.bindLong(7, entity.getDownloadStatus());
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
        // Percent has ordinal 8 and goes to index 9. Every bind index is the property ordinal plus
        // one because SQL parameters count from 1.
        stmt.bindLong(9, entity.getPercent());
        stmt.bindLong(10, entity.getDownloadTaskId());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
    }

    /**
     * This overload must bind the same positions as the DatabaseStatement overload above. Change both together.
     */
    protected final void bindValues(SQLiteStatement stmt, DownloadVideo entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(3, thumbnailURL);
        }
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(4, channelName);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(5, duration);
        }
        stmt.bindLong(6, entity.getTimeStamp());
        stmt.bindLong(7, entity.getDownloadStatus());
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
        stmt.bindLong(9, entity.getPercent());
        stmt.bindLong(10, entity.getDownloadTaskId());
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader works when
        // they follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    public DownloadVideo readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked so that NULL stays null. The primitive columns are read
        // directly, relying on their NOT NULL schema. Example: with offset 3, PERCENT (ordinal 8)
        // is read from column 11.
        DownloadVideo entity = new DownloadVideo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getLong(offset + 5), cursor.getInt(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.getInt(offset + 8), cursor.getInt(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        return entity;
    }

    public void readEntity(Cursor cursor, DownloadVideo entity, int offset) {
        // Fills an existing instance using the same column mapping as the constructor form above,
        // so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnailURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.getLong(offset + 5));
        entity.setDownloadStatus(cursor.getInt(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPercent(cursor.getInt(offset + 8));
        entity.setDownloadTaskId(cursor.getInt(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    protected final String updateKeyAfterInsert(DownloadVideo entity, long rowId) {
        // The key is the entity's own id, so the SQLite rowId is ignored and nothing is written
        // back to the entity.
        return entity.getId();
    }

    public String getKey(DownloadVideo entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    public boolean hasKey(DownloadVideo entity) {
        // Unlike getKey, this expects a non-null entity and calls getId on it directly.
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public DownloadVideoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DownloadVideoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
