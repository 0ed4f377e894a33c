/*
 * Maps a buddy request row for greenDAO: the sender id, message, snap flag, chat box id, update
 * time and unread count. Once __setDaoSession attaches a session, delete, refresh and update go
 * through that session's BuddyRequestDao. getFrom_user loads the sending User lazily by
 * from_user_id and caches it. Without an attached session those calls throw DaoException.
 */
package com.dormeria.yantik.data;

import com.dormeria.yantik.greendao.BuddyRequestDao;

import dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class BuddyRequest extends DBDataModel {
    private long id;
    private long from_user_id;
    private String msg;
    private boolean has_snap;
    private long chatbox_id;
    private long update_time;
    private int unread;

    private User from_user;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient BuddyRequestDao myDao;
    /**
     * Sender id that from_user was last loaded for. It is null until the first lookup and is
     * compared with from_user_id to detect a stale cache.
     */
    private transient Long from_user__resolvedKey;

    public BuddyRequest(long id, long from_user_id, String msg, boolean has_snap, long chatbox_id, long update_time, int unread) {
        this.id = id;
        this.from_user_id = from_user_id;
        this.msg = msg;
        this.has_snap = has_snap;
        this.chatbox_id = chatbox_id;
        this.update_time = update_time;
        this.unread = unread;
    }

    public BuddyRequest() {
    }

    /**
     * Passing null detaches the entity: myDao becomes null as well, so later DAO calls throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBuddyRequestDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public long getChatbox_id() {
        return chatbox_id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public User getFrom_user() {
        long __key = this.from_user_id;
        // Reloads when nothing is cached or when from_user_id has changed since the last load. For
        // example, after loading user 42, setFrom_user_id(7) makes the next call load user 7. A
        // load that finds no row caches null for that key, so it is not retried until the id
        // changes.
        if (from_user__resolvedKey == null || !from_user__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            User from_userNew = daoSession.getUserDao().load(__key);
            // The load runs outside the lock; the lock only keeps the user and its key paired.
            synchronized (this) {
                from_user = from_userNew;
                from_user__resolvedKey = __key;
            }
        }
        return from_user;
    }

    public long getFrom_user_id() {
        return from_user_id;
    }

    public boolean getHas_snap() {
        return has_snap;
    }

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getUnread() {
        return unread;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setChatbox_id(long chatbox_id) {
        this.chatbox_id = chatbox_id;
    }

    /**
     * Sets the user, its uid as from_user_id and the cache key together, so the next getFrom_user
     * returns this object without a query.
     */
    public void setFrom_user(User from_user) {
        if (from_user == null) {
            throw new DaoException(
                    "To-one property 'from_user_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.from_user = from_user;
            from_user_id = from_user.getUid();
            from_user__resolvedKey = from_user_id;
        }
    }

    public void setFrom_user_id(long from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setHas_snap(boolean has_snap) {
        this.has_snap = has_snap;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
