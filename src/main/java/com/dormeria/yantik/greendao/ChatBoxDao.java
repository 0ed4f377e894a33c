/*
 * Maps chat boxes between the YANTIK_CHAT_BOX table and ChatBox objects for greenDAO. The
 * Properties ordinals, the columns in createTable, the statement indexes in the two bindValues
 * methods and the cursor offsets in the two readEntity methods all follow one order, so a column
 * that is added or moved has to change in every one of them. The id is a primitive long that is
 * always bound, so a row keeps the chat box id it was given instead of a generated one. Booleans
 * are stored as 0/1 integers and the optional strings as nullable TEXT. Entities attached here
 * receive the DaoSession.
 */
package com.dormeria.yantik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormeria.yantik.data.ChatBox;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** 
 * DAO for table {@link ChatBox}.
 * The columns are the stored fields of ChatBox, id to create_time, in its constructor's order.
*/
public class ChatBoxDao extends AbstractDao<ChatBox, Long> {

    public static final String TABLENAME = "YANTIK_CHAT_BOX";

    /**
     * Properties of entity ChatBox.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a primitive long, so a ChatBox always carries an id and this DAO has no "not
         * yet inserted" state to detect.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Cover_url = new Property(3, String.class, "cover_url", false, "COVER_URL");
        public final static Property Owner = new Property(4, long.class, "owner", false, "OWNER");
        public final static Property Member_count = new Property(5, int.class, "member_count", false, "MEMBER_COUNT");
        public final static Property Qrcode_url = new Property(6, String.class, "qrcode_url", false, "QRCODE_URL");
        public final static Property Weight = new Property(7, int.class, "weight", false, "WEIGHT");
        /**
         * Each boolean property maps to an INTEGER column that holds 1 or 0; bindValues and
         * readEntity do the conversion.
         */
        public final static Property Muted = new Property(8, boolean.class, "muted", false, "MUTED");
        public final static Property Update_time = new Property(9, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Unread_count = new Property(10, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Additional_info = new Property(11, String.class, "additional_info", false, "ADDITIONAL_INFO");
        public final static Property Is_public = new Property(12, boolean.class, "is_public", false, "IS_PUBLIC");
        public final static Property Event_time = new Property(13, long.class, "event_time", false, "EVENT_TIME");
        public final static Property Event_frequency = new Property(14, int.class, "event_frequency", false, "EVENT_FREQUENCY");
        public final static Property Is_approved = new Property(15, boolean.class, "is_approved", false, "IS_APPROVED");
        /**
         * ProtoConverter.toChatBox passes null for this field, so boxes converted there are stored
         * with CATEGORIES_JSON NULL.
         */
        public final static Property CategoriesJSON = new Property(16, String.class, "categoriesJSON", false, "CATEGORIES_JSON");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property Create_time = new Property(18, long.class, "create_time", false, "CREATE_TIME");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity passes it on to each entity
     * regardless.
     */
    private DaoSession daoSession;

    public ChatBoxDao(DaoConfig config) {
        super(config);
    }

    public ChatBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix turns an existing table into a skip instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL and columns for String fields allow NULL,
        // which matches the bindings that bindValues may leave unset.
        db.execSQL("CREATE TABLE " + constraint + "\"YANTIK_CHAT_BOX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"COVER_URL\" TEXT ," + // 3: cover_url
                "\"OWNER\" INTEGER NOT NULL ," + // 4: owner
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 5: member_count
                "\"QRCODE_URL\" TEXT ," + // 6: qrcode_url
                "\"WEIGHT\" INTEGER NOT NULL ," + // 7: weight
                "\"MUTED\" INTEGER NOT NULL ," + // 8: muted
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: update_time
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 10: unread_count
                "\"ADDITIONAL_INFO\" TEXT ," + // 11: additional_info
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 12: is_public
                "\"EVENT_TIME\" INTEGER NOT NULL ," + // 13: event_time
                "\"EVENT_FREQUENCY\" INTEGER NOT NULL ," + // 14: event_frequency
                "\"IS_APPROVED\" INTEGER NOT NULL ," + // 15: is_approved
                "\"CATEGORIES_JSON\" TEXT ," + // 16: categoriesJSON
                "\"DESCRIPTION\" TEXT ," + // 17: description
                "\"CREATE_TIME\" INTEGER NOT NULL)"); // 18: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANTIK_CHAT_BOX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBox entity) {
        // The statement is reused, so clearing comes first: any string skipped below must become
        // NULL rather than keep the previous chat box's value.
        stmt.clearBindings();
        // Each statement index is the property ordinal plus one: id (ordinal 0) binds at 1,
        // description (17) at 18 and create_time (18) at 19.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        // A null name is not bound, which leaves parameter 2 NULL; the other String fields below
        // follow the same pattern.
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(4, cover_url);
        }
        stmt.bindLong(5, entity.getOwner());
        stmt.bindLong(6, entity.getMember_count());

        String qrcode_url = entity.getQrcode_url();
        if (qrcode_url != null) {
            stmt.bindString(7, qrcode_url);
        }
        stmt.bindLong(8, entity.getWeight());
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getMuted() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdate_time());
        stmt.bindLong(11, entity.getUnread_count());

        String additional_info = entity.getAdditional_info();
        if (additional_info != null) {
            stmt.bindString(12, additional_info);
        }
        // Uses the same 1/0 encoding as muted, and so does is_approved below.
        stmt.bindLong(13, entity.getIs_public() ? 1L: 0L);
        stmt.bindLong(14, entity.getEvent_time());
        stmt.bindLong(15, entity.getEvent_frequency());
        stmt.bindLong(16, entity.getIs_approved() ? 1L: 0L);

        String categoriesJSON = entity.getCategoriesJSON();
        if (categoriesJSON != null) {
            stmt.bindString(17, categoriesJSON);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
        // The last of the 19 parameters, one per column in createTable.
        stmt.bindLong(19, entity.getCreate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBox entity) {
        // Mirrors the DatabaseStatement version line for line; the indexes and null handling of
        // the two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());

        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(4, cover_url);
        }
        stmt.bindLong(5, entity.getOwner());
        stmt.bindLong(6, entity.getMember_count());

        String qrcode_url = entity.getQrcode_url();
        if (qrcode_url != null) {
            stmt.bindString(7, qrcode_url);
        }
        stmt.bindLong(8, entity.getWeight());
        stmt.bindLong(9, entity.getMuted() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdate_time());
        stmt.bindLong(11, entity.getUnread_count());

        String additional_info = entity.getAdditional_info();
        if (additional_info != null) {
            stmt.bindString(12, additional_info);
        }
        stmt.bindLong(13, entity.getIs_public() ? 1L: 0L);
        stmt.bindLong(14, entity.getEvent_time());
        stmt.bindLong(15, entity.getEvent_frequency());
        stmt.bindLong(16, entity.getIs_approved() ? 1L: 0L);

        String categoriesJSON = entity.getCategoriesJSON();
        if (categoriesJSON != null) {
            stmt.bindString(17, categoriesJSON);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
        stmt.bindLong(19, entity.getCreate_time());
    }

    @Override
    protected final void attachEntity(ChatBox entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, this gives it the DaoSession the DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read without the isNull check that ChatBoxAndUserDao
        // needs.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ChatBox readEntity(Cursor cursor, int offset) {
        // Offsets count from where this entity's columns start in the row, so the same code works
        // when they follow other columns; with offset 3, name is read from cursor column 4.
        ChatBox entity = new ChatBox( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover_url
            cursor.getLong(offset + 4), // owner
            cursor.getInt(offset + 5), // member_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // qrcode_url
            cursor.getInt(offset + 7), // weight
            cursor.getShort(offset + 8) != 0, // muted
            cursor.getLong(offset + 9), // update_time
            cursor.getInt(offset + 10), // unread_count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // additional_info
            cursor.getShort(offset + 12) != 0, // is_public
            cursor.getLong(offset + 13), // event_time
            cursor.getInt(offset + 14), // event_frequency
            cursor.getShort(offset + 15) != 0, // is_approved
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // categoriesJSON
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.getLong(offset + 18) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatBox entity, int offset) {
        // Refills an existing ChatBox in place, using the same offsets as the constructor call
        // above, including the nonzero test for the three booleans.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCover_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwner(cursor.getLong(offset + 4));
        entity.setMember_count(cursor.getInt(offset + 5));
        entity.setQrcode_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.getInt(offset + 7));
        entity.setMuted(cursor.getShort(offset + 8) != 0);
        entity.setUpdate_time(cursor.getLong(offset + 9));
        entity.setUnread_count(cursor.getInt(offset + 10));
        entity.setAdditional_info(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_public(cursor.getShort(offset + 12) != 0);
        entity.setEvent_time(cursor.getLong(offset + 13));
        entity.setEvent_frequency(cursor.getInt(offset + 14));
        entity.setIs_approved(cursor.getShort(offset + 15) != 0);
        entity.setCategoriesJSON(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreate_time(cursor.getLong(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatBox entity, long rowId) {
        // The id is bound explicitly, and an INTEGER PRIMARY KEY serves as the row id, so rowId is
        // the id that was bound: a box inserted with id 42 keeps 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBox entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed and so is never
        // null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBox entity) {
        // Throws for every entity: with a primitive id there is no absent key to test, so getKey
        // is the call that answers here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
