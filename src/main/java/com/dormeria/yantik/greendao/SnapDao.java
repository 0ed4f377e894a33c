/*
 * Maps Snap objects to rows of the SQLite table YANTIK_SNAP and back, as a greenDAO AbstractDao
 * keyed by the long id column. Writing goes through bindValues, which fills a prepared statement's
 * 37 parameters from the entity's getters. Reading goes through the readEntity overloads, which
 * build or refill a Snap from cursor columns starting at a given offset. Four converter instances
 * held by the DAO turn the image list, replied snap, red packet and location into strings for TEXT
 * columns and back, and the same instances serve both directions. Every step addresses columns by
 * position, not by name, so the column order in Properties, createTable, the bind indices and the
 * cursor offsets must stay identical.
 */
package com.dormeria.yantik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormeria.yantik.data.ImageInfo;
import com.dormeria.yantik.data.Location;
import com.dormeria.yantik.data.RedPacket;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.data.SnapImageConverter;
import com.dormeria.yantik.data.SnapLocationConverter;
import com.dormeria.yantik.data.SnapRedPacketConverter;
import com.dormeria.yantik.data.SnapRepliedSnapConverter;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import dao.DaoSession;

/** 
 * DAO for table {@link Snap}.
*/
public class SnapDao extends AbstractDao<Snap, Long> {

    /**
     * The same table name is spelled out again in the SQL strings of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "YANTIK_SNAP";

    /** 
     * Properties of entity Snap.<br/>
     * Can be used for QueryBuilder and for referencing column names. 
    */
    public static class Properties {
        /**
         * A Property's first argument is its position: it equals the column's place in createTable
         * and the cursor offset used by readEntity, and it is one less than the 1-based parameter
         * index in bindValues. The true flag marks the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, long.class, "ownerId", false, "OWNER_ID");
        public final static Property Play_url = new Property(2, String.class, "play_url", false, "PLAY_URL");
        public final static Property Cover_url = new Property(3, String.class, "cover_url", false, "COVER_URL");
        public final static Property Cover_id = new Property(4, long.class, "cover_id", false, "COVER_ID");
        public final static Property Unread = new Property(5, int.class, "unread", false, "UNREAD");
        /**
         * The Java field is chatbox_id but the column is YANTIK_BOX_ID, so queries built from this
         * Property use the column name given here, not one derived from the field name.
         */
        public final static Property Chatbox_id = new Property(6, long.class, "chatbox_id", false, "YANTIK_BOX_ID");
        public final static Property Create_time = new Property(7, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Prev_snap_id = new Property(8, long.class, "prev_snap_id", false, "PREV_SNAP_ID");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsRecording = new Property(9, boolean.class, "isRecording", false, "IS_RECORDING");
        public final static Property Owner_head = new Property(10, String.class, "owner_head", false, "OWNER_HEAD");
        public final static Property Owner_name = new Property(11, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        /**
         * Worked path for one column: ordinal 13 is the 14th column in createTable, is bound at
         * parameter 14 in bindValues, and is read from offset + 13 in readEntity.
         */
        public final static Property Text_content = new Property(13, String.class, "text_content", false, "TEXT_CONTENT");
        public final static Property Img_original_url = new Property(14, String.class, "img_original_url", false, "IMG_ORIGINAL_URL");
        public final static Property Img_id = new Property(15, long.class, "img_id", false, "IMG_ID");
        public final static Property Img_width = new Property(16, int.class, "img_width", false, "IMG_WIDTH");
        public final static Property Img_height = new Property(17, int.class, "img_height", false, "IMG_HEIGHT");
        public final static Property Party_id = new Property(18, long.class, "party_id", false, "PARTY_ID");
        public final static Property Party_users_head = new Property(19, String.class, "party_users_head", false, "PARTY_USERS_HEAD");
        public final static Property Party_subject = new Property(20, String.class, "party_subject", false, "PARTY_SUBJECT");
        public final static Property Party_key = new Property(21, String.class, "party_key", false, "PARTY_KEY");
        public final static Property Snap_send_status = new Property(22, int.class, "snap_send_status", false, "SNAP_SEND_STATUS");
        public final static Property Local_id = new Property(23, long.class, "local_id", false, "LOCAL_ID");
        public final static Property Voice_duration = new Property(24, int.class, "voice_duration", false, "VOICE_DURATION");
        /**
         * Declared as String because the column holds text; the entity field is a List<ImageInfo>,
         * and imageConverter translates between the two.
         */
        public final static Property Multi_images = new Property(25, String.class, "multi_images", false, "MULTI_IMAGES");
        public final static Property Replied_snap_id = new Property(26, long.class, "replied_snap_id", false, "REPLIED_SNAP_ID");
        /**
         * The replied-to Snap is kept as a converted string in this TEXT column, apart from the
         * plain long in REPLIED_SNAP_ID, instead of being stored as its own row.
         */
        public final static Property Replied_snap = new Property(27, String.class, "replied_snap", false, "REPLIED_SNAP");
        public final static Property Status = new Property(28, int.class, "status", false, "STATUS");
        public final static Property Red_packet = new Property(29, String.class, "red_packet", false, "RED_PACKET");
        public final static Property Location = new Property(30, String.class, "location", false, "LOCATION");
        public final static Property Voice_url = new Property(31, String.class, "voice_url", false, "VOICE_URL");
        public final static Property Json_content = new Property(32, String.class, "json_content", false, "JSON_CONTENT");
        public final static Property Space_id = new Property(33, long.class, "space_id", false, "SPACE_ID");
        public final static Property Channel_id = new Property(34, long.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Highest_role_type = new Property(35, int.class, "highest_role_type", false, "HIGHEST_ROLE_TYPE");
        /**
         * The only numeric property with a boxed type, Long, so it alone among the integer columns
         * may be null; createTable leaves IS_DRAFT without NOT NULL to match.
         */
        public final static Property Is_draft = new Property(36, Long.class, "is_draft", false, "IS_DRAFT");
    }

    /**
     * Each converter is created once per DAO and reused by both bindValues overloads and both
     * readEntity methods, so its write format and its read format must stay inverses of each other
     * for stored rows to map back to the same values.
     */
    private final SnapImageConverter imageConverter = new SnapImageConverter();
    private final SnapRepliedSnapConverter repliedSnapConverter = new SnapRepliedSnapConverter();
    private final SnapRedPacketConverter redPacketConverter = new SnapRedPacketConverter();
    private final SnapLocationConverter locationConverter = new SnapLocationConverter();

    /**
     * Passes the greenDAO configuration and session on to AbstractDao, which runs the insert,
     * update and query paths that call the methods below.
     */
    public SnapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false an existing table makes
        // the SQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column backed by a primitive Java type is declared NOT NULL, which holds because
        // bindValues binds those unconditionally. The TEXT columns and IS_DRAFT accept NULL, which
        // is what an unbound parameter stores. _id is INTEGER PRIMARY KEY, so in SQLite it is the
        // row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"YANTIK_SNAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 1: ownerId
                "\"PLAY_URL\" TEXT," + // 2: play_url
                "\"COVER_URL\" TEXT," + // 3: cover_url
                "\"COVER_ID\" INTEGER NOT NULL ," + // 4: cover_id
                "\"UNREAD\" INTEGER NOT NULL ," + // 5: unread
                "\"YANTIK_BOX_ID\" INTEGER NOT NULL ," + // 6: chatbox_id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: create_time
                "\"PREV_SNAP_ID\" INTEGER NOT NULL ," + // 8: prev_snap_id
                "\"IS_RECORDING\" INTEGER NOT NULL ," + // 9: isRecording
                "\"OWNER_HEAD\" TEXT," + // 10: owner_head
                "\"OWNER_NAME\" TEXT," + // 11: owner_name
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"TEXT_CONTENT\" TEXT," + // 13: text_content
                "\"IMG_ORIGINAL_URL\" TEXT," + // 14: img_original_url
                "\"IMG_ID\" INTEGER NOT NULL ," + // 15: img_id
                "\"IMG_WIDTH\" INTEGER NOT NULL ," + // 16: img_width
                "\"IMG_HEIGHT\" INTEGER NOT NULL ," + // 17: img_height
                "\"PARTY_ID\" INTEGER NOT NULL ," + // 18: party_id
                "\"PARTY_USERS_HEAD\" TEXT," + // 19: party_users_head
                "\"PARTY_SUBJECT\" TEXT," + // 20: party_subject
                "\"PARTY_KEY\" TEXT," + // 21: party_key
                "\"SNAP_SEND_STATUS\" INTEGER NOT NULL ," + // 22: snap_send_status
                "\"LOCAL_ID\" INTEGER NOT NULL ," + // 23: local_id
                "\"VOICE_DURATION\" INTEGER NOT NULL ," + // 24: voice_duration
                "\"MULTI_IMAGES\" TEXT," + // 25: multi_images
                "\"REPLIED_SNAP_ID\" INTEGER NOT NULL ," + // 26: replied_snap_id
                "\"REPLIED_SNAP\" TEXT," + // 27: replied_snap
                "\"STATUS\" INTEGER NOT NULL ," + // 28: status
                "\"RED_PACKET\" TEXT," + // 29: red_packet
                "\"LOCATION\" TEXT," + // 30: location
                "\"VOICE_URL\" TEXT," + // 31: voice_url
                "\"JSON_CONTENT\" TEXT," + // 32: json_content
                "\"SPACE_ID\" INTEGER NOT NULL ," + // 33: space_id
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 34: channel_id
                "\"HIGHEST_ROLE_TYPE\" INTEGER NOT NULL ," + // 35: highest_role_type
                "\"IS_DRAFT\" INTEGER);"); // 36: is_draft
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Mirrors createTable: ifExists adds IF EXISTS so dropping a missing table does nothing;
        // otherwise the table and all its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANTIK_SNAP\"";
        db.execSQL(sql);
    }

    /**
     * Fills greenDAO's statement for this entity in column order, with parameter index = Property
     * ordinal + 1. The SQLiteStatement overload below repeats the same mapping for Android's own
     * statement type, so the two bodies must be changed together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Snap entity) {
        // Statements are reused across rows, so old values must be cleared first; otherwise a
        // nullable field skipped below would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // Bound for every entity, including an id of 0, since the primitive getter has no null
        // case.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOwnerId());
 
        // Each nullable string follows this pattern: when it is null, the parameter stays unbound,
        // so after clearBindings the column is stored as NULL, and readEntity turns that back into
        // null.
        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(3, play_url);
        }
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(4, cover_url);
        }
        stmt.bindLong(5, entity.getCover_id());
        stmt.bindLong(6, entity.getUnread());
        stmt.bindLong(7, entity.getChatbox_id());
        stmt.bindLong(8, entity.getCreate_time());
        stmt.bindLong(9, entity.getPrev_snap_id());
        // true binds 1 and false binds 0; readEntity reads any nonzero value as true.
        stmt.bindLong(10, entity.getIsRecording() ? 1L: 0L);
 
        String owner_head = entity.getOwner_head();
        if (owner_head != null) {
            stmt.bindString(11, owner_head);
        }
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(12, owner_name);
        }
        stmt.bindLong(13, entity.getType());
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(14, text_content);
        }
 
        String img_original_url = entity.getImg_original_url();
        if (img_original_url != null) {
            stmt.bindString(15, img_original_url);
        }
        stmt.bindLong(16, entity.getImg_id());
        stmt.bindLong(17, entity.getImg_width());
        stmt.bindLong(18, entity.getImg_height());
        stmt.bindLong(19, entity.getParty_id());
 
        String party_users_head = entity.getParty_users_head();
        if (party_users_head != null) {
            stmt.bindString(20, party_users_head);
        }
 
        String party_subject = entity.getParty_subject();
        if (party_subject != null) {
            stmt.bindString(21, party_subject);
        }
 
        String party_key = entity.getParty_key();
        if (party_key != null) {
            stmt.bindString(22, party_key);
        }
        stmt.bindLong(23, entity.getSnap_send_status());
        stmt.bindLong(24, entity.getLocal_id());
        stmt.bindLong(25, entity.getVoice_duration());
 
        // A null list leaves MULTI_IMAGES as NULL, while any non-null list, empty or not, goes
        // through the converter, so empty and null stay distinct only as far as the converter's
        // string keeps them apart.
        List<ImageInfo> multi_images = entity.getMulti_images();
        if (multi_images != null) {
            stmt.bindString(26, imageConverter.convertToDatabaseValue(multi_images));
        }
        stmt.bindLong(27, entity.getReplied_snap_id());
 
        // The nested Snap is stored as the converter's string at index 28, while the long at index
        // 27 is bound separately; the two are not checked against each other here.
        Snap replied_snap = entity.getReplied_snap();
        if (replied_snap != null) {
            stmt.bindString(28, repliedSnapConverter.convertToDatabaseValue(replied_snap));
        }
        stmt.bindLong(29, entity.getStatus());
 
        RedPacket red_packet = entity.getRed_packet();
        if (red_packet != null) {
            stmt.bindString(30, redPacketConverter.convertToDatabaseValue(red_packet));
        }
 
        Location location = entity.getLocation();
        if (location != null) {
            stmt.bindString(31, locationConverter.convertToDatabaseValue(location));
        }
 
        String voice_url = entity.getVoice_url();
        if (voice_url != null) {
            stmt.bindString(32, voice_url);
        }
 
        String json_content = entity.getJson_content();
        if (json_content != null) {
            stmt.bindString(33, json_content);
        }
        stmt.bindLong(34, entity.getSpace_id());
        stmt.bindLong(35, entity.getChannel_id());
        stmt.bindLong(36, entity.getHighest_role_type());
 
        // The boxed Long is bound only when non-null, so a null draft flag is stored as NULL
        // rather than 0.
        Long is_draft = entity.getIs_draft();
        if (is_draft != null) {
            stmt.bindLong(37, is_draft);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, index for index, for Android's
     * SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Snap entity) {
        // Cleared for the same reason as in the overload above: a reused statement keeps its old
        // bindings.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOwnerId());
 
        String play_url = entity.getPlay_url();
        if (play_url != null) {
            stmt.bindString(3, play_url);
        }
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(4, cover_url);
        }
        stmt.bindLong(5, entity.getCover_id());
        stmt.bindLong(6, entity.getUnread());
        stmt.bindLong(7, entity.getChatbox_id());
        stmt.bindLong(8, entity.getCreate_time());
        stmt.bindLong(9, entity.getPrev_snap_id());
        // Same 1 or 0 encoding as the other overload.
        stmt.bindLong(10, entity.getIsRecording() ? 1L: 0L);
 
        String owner_head = entity.getOwner_head();
        if (owner_head != null) {
            stmt.bindString(11, owner_head);
        }
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(12, owner_name);
        }
        stmt.bindLong(13, entity.getType());
 
        String text_content = entity.getText_content();
        if (text_content != null) {
            stmt.bindString(14, text_content);
        }
 
        String img_original_url = entity.getImg_original_url();
        if (img_original_url != null) {
            stmt.bindString(15, img_original_url);
        }
        stmt.bindLong(16, entity.getImg_id());
        stmt.bindLong(17, entity.getImg_width());
        stmt.bindLong(18, entity.getImg_height());
        stmt.bindLong(19, entity.getParty_id());
 
        String party_users_head = entity.getParty_users_head();
        if (party_users_head != null) {
            stmt.bindString(20, party_users_head);
        }
 
        String party_subject = entity.getParty_subject();
        if (party_subject != null) {
            stmt.bindString(21, party_subject);
        }
 
        String party_key = entity.getParty_key();
        if (party_key != null) {
            stmt.bindString(22, party_key);
        }
        stmt.bindLong(23, entity.getSnap_send_status());
        stmt.bindLong(24, entity.getLocal_id());
        stmt.bindLong(25, entity.getVoice_duration());
 
        // Same null rule as above: only a non-null list reaches the converter.
        List<ImageInfo> multi_images = entity.getMulti_images();
        if (multi_images != null) {
            stmt.bindString(26, imageConverter.convertToDatabaseValue(multi_images));
        }
        stmt.bindLong(27, entity.getReplied_snap_id());
 
        Snap replied_snap = entity.getReplied_snap();
        if (replied_snap != null) {
            stmt.bindString(28, repliedSnapConverter.convertToDatabaseValue(replied_snap));
        }
        stmt.bindLong(29, entity.getStatus());
 
        RedPacket red_packet = entity.getRed_packet();
        if (red_packet != null) {
            stmt.bindString(30, redPacketConverter.convertToDatabaseValue(red_packet));
        }
 
        Location location = entity.getLocation();
        if (location != null) {
            stmt.bindString(31, locationConverter.convertToDatabaseValue(location));
        }
 
        String voice_url = entity.getVoice_url();
        if (voice_url != null) {
            stmt.bindString(32, voice_url);
        }
 
        String json_content = entity.getJson_content();
        if (json_content != null) {
            stmt.bindString(33, json_content);
        }
        stmt.bindLong(34, entity.getSpace_id());
        stmt.bindLong(35, entity.getChannel_id());
        stmt.bindLong(36, entity.getHighest_role_type());
 
        // Index 37 is the last parameter, one for each of the 37 columns in createTable.
        Long is_draft = entity.getIs_draft();
        if (is_draft != null) {
            stmt.bindLong(37, is_draft);
        }
    }

    /**
     * Returns the id boxed as a Long, and null for a null entity rather than throwing. Since id is
     * a primitive long, any non-null entity yields a key, possibly 0.
     */
    @Override
    public Long getKey(Snap entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calling this always throws UnsupportedOperationException; the id is a primitive long, so
     * there is no unset state for it to report.
     */
    @Override
    public boolean hasKey(Snap entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells AbstractDao that Snap instances may be changed in place, such as having
     * their id set after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Sets the entity's id to the row id SQLite reports for the insert and returns it as the key.
     * Because _id is INTEGER PRIMARY KEY, it is the rowid itself, so a row inserted with id 42
     * reports rowId 42 and the entity keeps 42.
     */
    @SuppressWarnings("unchecked")
    @Override 
    protected final Long updateKeyAfterInsert(Snap entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Builds a new Snap, reading column offset + n for property ordinal n. The offset lets the
     * Snap's columns start later in a wider result row: with offset 5, id comes from column 5 and
     * is_draft from column 41. NOT NULL columns are read directly; nullable ones are checked with
     * isNull first, and a converter is called only on non-null text.
     */
    @Override
    public Snap readEntity(Cursor cursor, int offset) {
        // The arguments are positional, so their order must match the Snap constructor's
        // parameters exactly; swapping two columns of the same type, such as two longs, would
        // still compile and silently mix the values.
        Snap entity = new Snap( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // play_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover_url
            cursor.getLong(offset + 4), // cover_id
            cursor.getInt(offset + 5), // unread
            cursor.getLong(offset + 6), // chatbox_id
            cursor.getLong(offset + 7), // create_time
            cursor.getLong(offset + 8), // prev_snap_id
            cursor.getShort(offset + 9) != 0, // isRecording
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // owner_head
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // owner_name
            cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // text_content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // img_original_url
            cursor.getLong(offset + 15), // img_id
            cursor.getInt(offset + 16), // img_width
            cursor.getInt(offset + 17), // img_height
            cursor.getLong(offset + 18), // party_id
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // party_users_head
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // party_subject
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // party_key
            cursor.getInt(offset + 22), // snap_send_status
            cursor.getLong(offset + 23), // local_id
            cursor.getInt(offset + 24), // voice_duration
            cursor.isNull(offset + 25) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 25)), // multi_images
            cursor.getLong(offset + 26), // replied_snap_id
            cursor.isNull(offset + 27) ? null : repliedSnapConverter.convertToEntityProperty(cursor.getString(offset + 27)), // replied_snap
            cursor.getInt(offset + 28), // status
            cursor.isNull(offset + 29) ? null : redPacketConverter.convertToEntityProperty(cursor.getString(offset + 29)), // red_packet
            cursor.isNull(offset + 30) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 30)), // location
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // voice_url
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // json_content
            cursor.getLong(offset + 33), // space_id
            cursor.getLong(offset + 34), // channel_id
            cursor.getInt(offset + 35), // highest_role_type
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36) // is_draft
        );
        return entity;
    }
     
    /**
     * Refills an existing Snap in place using the same column-to-field mapping as the method
     * above, overwriting every field and setting nullable ones back to null when their column is
     * NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Snap entity, int offset) {
        // The id is overwritten too, so the instance takes on the identity of the row under the
        // cursor.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.getLong(offset + 1));
        entity.setPlay_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover_id(cursor.getLong(offset + 4));
        entity.setUnread(cursor.getInt(offset + 5));
        entity.setChatbox_id(cursor.getLong(offset + 6));
        entity.setCreate_time(cursor.getLong(offset + 7));
        entity.setPrev_snap_id(cursor.getLong(offset + 8));
        // getShort reads the 1 or 0 written by bindValues; any nonzero value gives true.
        entity.setIsRecording(cursor.getShort(offset + 9) != 0);
        entity.setOwner_head(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOwner_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setText_content(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImg_original_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImg_id(cursor.getLong(offset + 15));
        entity.setImg_width(cursor.getInt(offset + 16));
        entity.setImg_height(cursor.getInt(offset + 17));
        entity.setParty_id(cursor.getLong(offset + 18));
        entity.setParty_users_head(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParty_subject(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setParty_key(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSnap_send_status(cursor.getInt(offset + 22));
        entity.setLocal_id(cursor.getLong(offset + 23));
        entity.setVoice_duration(cursor.getInt(offset + 24));
        // The converter runs only on non-null text; a NULL column sets the field to null, not to
        // an empty list.
        entity.setMulti_images(cursor.isNull(offset + 25) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setReplied_snap_id(cursor.getLong(offset + 26));
        entity.setReplied_snap(cursor.isNull(offset + 27) ? null : repliedSnapConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setStatus(cursor.getInt(offset + 28));
        entity.setRed_packet(cursor.isNull(offset + 29) ? null : redPacketConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setLocation(cursor.isNull(offset + 30) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setVoice_url(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setJson_content(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSpace_id(cursor.getLong(offset + 33));
        entity.setChannel_id(cursor.getLong(offset + 34));
        entity.setHighest_role_type(cursor.getInt(offset + 35));
        // IS_DRAFT is the only integer column that may be NULL, so it alone needs the isNull check
        // before getLong.
        entity.setIs_draft(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
     }
    
    /**
     * Reads only the key column at offset + 0, the same _id value that readEntity passes to setId,
     * without building a Snap.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
 
}
