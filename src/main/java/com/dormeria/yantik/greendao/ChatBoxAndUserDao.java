/*
 * Maps chat box membership rows between SQLite and ChatBoxAndUser objects for greenDAO.
 * createTable builds the table along with a unique (CID, UID) index. The two bindValues methods
 * write an entity into a statement, and readKey and the readEntity methods read one back from a
 * cursor row, starting at a column offset. The id is a nullable Long: when it is left unbound,
 * SQLite picks the row id, and updateKeyAfterInsert then copies that id into the entity. Entities
 * attached through this DAO receive its DaoSession.
 */
package com.dormeria.yantik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormeria.yantik.data.ChatBoxAndUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table {@link ChatBoxAndUser}.
 * One row per member of a chat box: cid is the chat box id, uid the user's.
*/
public class ChatBoxAndUserDao extends AbstractDao<ChatBoxAndUser, Long> {

    public static final String TABLENAME = "YANTIK_CHAT_BOX_AND_USER";

    /**
     * Properties of entity ChatBoxAndUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals match the cursor offsets in readEntity, and each is one less than its
         * statement index in bindValues; for example, uid has ordinal 2 and binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    public ChatBoxAndUserDao(DaoConfig config) {
        super(config);
    }

    public ChatBoxAndUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index creation below, so with ifNotExists a schema that
        // already exists is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YANTIK_CHAT_BOX_AND_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"UID\" INTEGER NOT NULL)"); // 2: uid
        // One row per member: a relation synced again replaces its row instead of adding one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_YANTIK_CHAT_BOX_AND_USER_CID_UID ON \"YANTIK_CHAT_BOX_AND_USER\"" +
                " (\"CID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANTIK_CHAT_BOX_AND_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBoxAndUser entity) {
        // The statement is reused, so clearing comes first: an id left unbound must read as NULL,
        // not as the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds nothing, which leaves parameter 1 NULL, so SQLite assigns the INTEGER
        // PRIMARY KEY itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getUid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBoxAndUser entity) {
        // Binds the same three values at the same indexes as the DatabaseStatement version above,
        // so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getUid());
    }

    @Override
    protected final void attachEntity(ChatBoxAndUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatBoxAndUser readEntity(Cursor cursor, int offset) {
        // cid and uid are NOT NULL columns, so unlike id they are read without a null check.
        ChatBoxAndUser entity = new ChatBoxAndUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2) // uid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatBoxAndUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatBoxAndUser entity, long rowId) {
        // Copies the assigned row id into the entity: an entity inserted with a null id and given
        // rowid 7 then returns 7 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBoxAndUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBoxAndUser entity) {
        // False only while the id is null, that is, before the first insert; unlike getKey, this
        // method does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
