/*
 * Gives one unit of work its own set of the four DAOs. They all share one database, but each has a
 * cloned config. Cloning keeps identity-scope caches apart, so entities cached in one session are
 * not seen by another, and clear() empties them for this session only. Configs are prepared first
 * because each DAO is built from its config and a link back to this session. Then each DAO is
 * registered under its entity class so the base class's entity-typed operations can reach it.
 */
package com.lannotra.entity;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DownloadVideoDao downloadVideoDao;
    private final DaoConfig downloadVideoDaoConfig;
    private final PlaylistDao playlistDao;
    private final DaoConfig playlistDaoConfig;
    private final VideoItemDao videoItemDao;
    private final DaoConfig videoItemDaoConfig;
    private final VideoPlaylistDao videoPlaylistDao;
    private final DaoConfig videoPlaylistDaoConfig;

    /**
     * Every DAO class must be a key in daoConfigMap. A missing key returns null, and the chained
     * clone() call then throws NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning before initIdentityScope attaches the new scope to this copy and leaves the
        // config shared through DaoMaster untouched.
        this.downloadVideoDaoConfig = daoConfigMap.get(DownloadVideoDao.class).clone();
        this.downloadVideoDaoConfig.initIdentityScope(type);
        this.playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        this.playlistDaoConfig.initIdentityScope(type);
        this.videoItemDaoConfig = daoConfigMap.get(VideoItemDao.class).clone();
        this.videoItemDaoConfig.initIdentityScope(type);
        this.videoPlaylistDaoConfig = daoConfigMap.get(VideoPlaylistDao.class).clone();
        this.videoPlaylistDaoConfig.initIdentityScope(type);
        // The DAOs are built only after every config holds its scope, because each DAO takes its
        // config at construction.
        this.downloadVideoDao = new DownloadVideoDao(this.downloadVideoDaoConfig, this);
        this.playlistDao = new PlaylistDao(this.playlistDaoConfig, this);
        this.videoItemDao = new VideoItemDao(this.videoItemDaoConfig, this);
        this.videoPlaylistDao = new VideoPlaylistDao(this.videoPlaylistDaoConfig, this);
        // Keyed by entity class, so base-class calls such as insert(entity) can find the DAO from
        // the object's type.
        registerDao(DownloadVideo.class, this.downloadVideoDao);
        registerDao(Playlist.class, this.playlistDao);
        registerDao(VideoItem.class, this.videoItemDao);
        registerDao(VideoPlaylist.class, this.videoPlaylistDao);
    }

    /**
     * Calls clearIdentityScope() on each of the four configs held by this session.
     */
    public void clear() {
        this.downloadVideoDaoConfig.clearIdentityScope();
        this.playlistDaoConfig.clearIdentityScope();
        this.videoItemDaoConfig.clearIdentityScope();
        this.videoPlaylistDaoConfig.clearIdentityScope();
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
