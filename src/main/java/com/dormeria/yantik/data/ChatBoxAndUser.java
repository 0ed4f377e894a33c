package com.dormeria.yantik.data;

import com.dormeria.yantik.greendao.ChatBoxAndUserDao;

import dao.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * Row linking a chat box id (cid) to a user id (uid); id is the boxed primary key, so null means
 * not yet assigned.
 */
public class ChatBoxAndUser extends DBDataModel{
    private Long id;
    private long cid;
    private long uid;

    public ChatBoxAndUser(Long id, long cid, long uid) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
    }

    public ChatBoxAndUser() {
    }

    public long getCid() {
        return this.cid;
    }

    public Long getId() {
        return this.id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Transient so the session link is never persisted or serialized; it is set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChatBoxAndUserDao myDao;

    /** Attaches this entity to a DAO session, or detaches it when the session is null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getChatBoxAndUserDao() : null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Reloads this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
