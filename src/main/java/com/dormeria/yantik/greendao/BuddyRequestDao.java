/*
 * Maps BuddyRequest entities to rows of the YANTIK_BUDDY_REQUEST table for greenDAO. Column order
 * is fixed in four places that must agree: the Properties ordinals, the CREATE TABLE statement,
 * the 1-based bind indexes in bindValues and the 0-based cursor offsets in readEntity. Writing
 * goes from entity to bound statement, reading from cursor to a new or reused entity, and each
 * attached entity receives the DaoSession.
 */
package com.dormeria.yantik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormeria.yantik.data.BuddyRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table {@link BuddyRequest}.
 * from_user_id refers to the User table; the entity resolves it through its session.
*/
public class BuddyRequestDao extends AbstractDao<BuddyRequest, Long> {

    public static final String TABLENAME = "YANTIK_BUDDY_REQUEST";

    /**
     * Properties of entity BuddyRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position: the bind index is that plus one and the
         * cursor offset is that, so Id binds at 1 and reads at offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property From_user_id = new Property(1, long.class, "from_user_id", false, "FROM_USER_ID");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property Has_snap = new Property(3, boolean.class, "has_snap", false, "HAS_SNAP");
        public final static Property Chatbox_id = new Property(4, long.class, "chatbox_id", false, "CHATBOX_ID");
        public final static Property Update_time = new Property(5, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Unread = new Property(6, int.class, "unread", false, "UNREAD");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    public BuddyRequestDao(DaoConfig config) {
        super(config);
    }

    public BuddyRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YANTIK_BUDDY_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"FROM_USER_ID\" INTEGER NOT NULL ," + // 1: from_user_id
                "\"MSG\" TEXT ," + // 2: msg
                "\"HAS_SNAP\" INTEGER NOT NULL ," + // 3: has_snap
                "\"CHATBOX_ID\" INTEGER NOT NULL ," + // 4: chatbox_id
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: update_time
                "\"UNREAD\" INTEGER NOT NULL)"); // 6: unread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANTIK_BUDDY_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuddyRequest entity) {
        // Statements are reused between rows, so clearing first makes a skipped msg binding fall
        // back to NULL instead of keeping the previous row's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFrom_user_id());

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(4, entity.getHas_snap() ? 1L: 0L);
        stmt.bindLong(5, entity.getChatbox_id());
        stmt.bindLong(6, entity.getUpdate_time());
        stmt.bindLong(7, entity.getUnread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuddyRequest entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path; a
        // column change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFrom_user_id());

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }
        stmt.bindLong(4, entity.getHas_snap() ? 1L: 0L);
        stmt.bindLong(5, entity.getChatbox_id());
        stmt.bindLong(6, entity.getUpdate_time());
        stmt.bindLong(7, entity.getUnread());
    }

    @Override
    protected final void attachEntity(BuddyRequest entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public BuddyRequest readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, non-zero when other
        // columns come before it.
        BuddyRequest entity = new BuddyRequest( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // from_user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg
            cursor.getShort(offset + 3) != 0, // has_snap
            cursor.getLong(offset + 4), // chatbox_id
            cursor.getLong(offset + 5), // update_time
            cursor.getInt(offset + 6) // unread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BuddyRequest entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setFrom_user_id(cursor.getLong(offset + 1));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHas_snap(cursor.getShort(offset + 3) != 0);
        entity.setChatbox_id(cursor.getLong(offset + 4));
        entity.setUpdate_time(cursor.getLong(offset + 5));
        entity.setUnread(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(BuddyRequest entity, long rowId) {
        // The entity takes the row id SQLite assigned; since id is always bound, this equals the
        // id that was written.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BuddyRequest entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuddyRequest entity) {
        // id is a primitive long and never null, so whether an entity is already stored cannot be
        // told from its key; calling this throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and in-place refresh of these entities by their key.
        return true;
    }

}
