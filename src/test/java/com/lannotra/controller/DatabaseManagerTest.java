package com.lannotra.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lannotra.entity.DaoSession;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.entity.Playlist;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoItemDao;
import com.lannotra.entity.VideoPlaylist;
import com.lannotra.entity.VideoPlaylistDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private DaoSession session;

    /** Dropped managers stay referenced: DatabaseManager.finalize closes the current instance's database. */
    private static final java.util.List<Object> DROPPED = new java.util.ArrayList<>();

    /** Each test gets a new application and database file; the singleton is dropped between them. */
    public static void resetDatabaseManager() throws Exception {
        Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        DROPPED.add(f.get(null));
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetDatabaseManager();
        session = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession();
    }

    private static VideoItem video(String id, long time) {
        return new VideoItem(id, "Title " + id, "Desc", "http://t/" + id, "Chan", "3:05", "2020-01-02", 10, 2, 1, time);
    }

    @Test
    public void fourTablesRoundTrip() {
        session.getVideoItemDao().insert(video("v1", 5));
        VideoItem v = session.getVideoItemDao().load("v1");
        assertEquals("Title v1", v.getTitle());
        assertEquals("3:05", v.getDuration());
        assertEquals(10, v.getViewCount());
        assertEquals(1, v.getDisLikeCount());
        assertEquals(5, v.getTimeStamp());

        DownloadVideo d = new DownloadVideo("d1", "T", "th", "ch", "1:00", 7, 2, "/sd/d1.mp4", 40, 99, "d1.mp4");
        session.getDownloadVideoDao().insert(d);
        DownloadVideo back = session.getDownloadVideoDao().load("d1");
        assertEquals(2, back.getDownloadStatus());
        assertEquals("/sd/d1.mp4", back.getLocalPath());
        assertEquals(40, back.getPercent());
        assertEquals(99, back.getDownloadTaskId());
        assertEquals("d1.mp4", back.getFileName());

        long pid = session.getPlaylistDao().insert(new Playlist(null, "Mine"));
        assertEquals("Mine", session.getPlaylistDao().load(pid).getPlaylistName());
        long lid = session.getVideoPlaylistDao().insert(new VideoPlaylist(null, "v1", pid));
        VideoPlaylist link = session.getVideoPlaylistDao().load(lid);
        assertEquals("v1", link.getVideoId());
        assertEquals(pid, link.getPlaylistId());
    }

    @Test
    public void historyKeepsOneRowWithTheLaterTime() {
        VideoItemDao dao = session.getVideoItemDao();
        dao.insertOrReplace(video("v1", 100));
        dao.insertOrReplace(video("v1", 200));
        assertEquals(1, dao.count());
        assertEquals(200, dao.queryBuilder().orderDesc(VideoItemDao.Properties.TimeStamp).list().get(0).getTimeStamp());
    }

    @Test
    public void playlistLinksCountAndDeleteByPlaylist() {
        Playlist p = new Playlist();
        p.setPlaylistName("A");
        long a = session.getPlaylistDao().insert(p);
        assertNotNull(p.getId());
        assertEquals(a, (long) p.getId());
        long b = session.getPlaylistDao().insert(new Playlist(null, "B"));
        VideoPlaylistDao links = session.getVideoPlaylistDao();
        links.insert(new VideoPlaylist(null, "v1", a));
        links.insert(new VideoPlaylist(null, "v2", a));
        links.insert(new VideoPlaylist(null, "v1", b));
        assertEquals(2, links.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(a)).count());
        assertEquals(1, links.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(a),
                VideoPlaylistDao.Properties.VideoId.eq("v2")).count());
        links.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(a)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        assertEquals(0, links.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(a)).count());
        assertEquals(1, links.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(b)).count());
    }
}
