package com.lannotra.entity;

import java.util.Map;

import org.a.a.c.d_2;
import org.a.a.c_2;
import org.a.a.d.a_2;

public class DaoSession extends c_2 {
    private final DownloadVideoDao downloadVideoDao;
    private final a_2 downloadVideoDaoConfig;
    private final PlaylistDao playlistDao;
    private final a_2 playlistDaoConfig;
    private final VideoItemDao videoItemDao;
    private final a_2 videoItemDaoConfig;
    private final VideoPlaylistDao videoPlaylistDao;
    private final a_2 videoPlaylistDaoConfig;

    /**
     * Every DAO class must be a key in daoConfigMap. A missing key returns null, and the chained
     * a() call then throws NullPointerException.
     */
    public DaoSession(org.a.a.b.a_2 db, d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);
        this.downloadVideoDaoConfig = daoConfigMap.get(DownloadVideoDao.class).a();
        this.downloadVideoDaoConfig.a(type);
        this.playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).a();
        this.playlistDaoConfig.a(type);
        this.videoItemDaoConfig = daoConfigMap.get(VideoItemDao.class).a();
        this.videoItemDaoConfig.a(type);
        this.videoPlaylistDaoConfig = daoConfigMap.get(VideoPlaylistDao.class).a();
        this.videoPlaylistDaoConfig.a(type);
        // The DAOs are built only after each config has been given the session type, so each DAO
        // is created with that type in place.
        this.downloadVideoDao = new DownloadVideoDao(this.downloadVideoDaoConfig, this);
        this.playlistDao = new PlaylistDao(this.playlistDaoConfig, this);
        this.videoItemDao = new VideoItemDao(this.videoItemDaoConfig, this);
        this.videoPlaylistDao = new VideoPlaylistDao(this.videoPlaylistDaoConfig, this);
        // Maps each entity class to its DAO so the base session can route calls made with entity
        // objects.
        registerDao(DownloadVideo.class, this.downloadVideoDao);
        registerDao(Playlist.class, this.playlistDao);
        registerDao(VideoItem.class, this.videoItemDao);
        registerDao(VideoPlaylist.class, this.videoPlaylistDao);
    }

    /**
     * Calls c() on each of the four configs held by this session.
     */
    public void clear() {
        this.downloadVideoDaoConfig.c();
        this.playlistDaoConfig.c();
        this.videoItemDaoConfig.c();
        this.videoPlaylistDaoConfig.c();
    }

    public DownloadVideoDao getDownloadVideoDao() {
        return this.downloadVideoDao;
    }

    public PlaylistDao getPlaylistDao() {
        return this.playlistDao;
    }

    public VideoItemDao getVideoItemDao() {
        return this.videoItemDao;
    }

    public VideoPlaylistDao getVideoPlaylistDao() {
        return this.videoPlaylistDao;
    }
}
