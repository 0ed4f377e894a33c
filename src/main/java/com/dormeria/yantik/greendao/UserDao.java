/*
 * Maps User objects to rows of the YANTIK_USER table through greenDAO, and looks up the users
 * linked to a chat box. Each of the nineteen columns has one fixed position: Properties ordinal N
 * is cursor column offset+N in readEntity and statement parameter N+1 in both bindValues
 * overloads, and createTable declares the columns in the same order. Nullable String fields map to
 * TEXT columns and primitive fields to INTEGER NOT NULL columns, so only the strings can come back
 * null. findUsersByChatBoxCid builds its join query once, stores it in the shared query field, and
 * rebinds the chat box id on every call.
 */
package com.dormeria.yantik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dormeria.yantik.data.ChatBoxAndUser;
import com.dormeria.yantik.data.User;

import dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserDao extends org.greenrobot.greendao.AbstractDao<User, Long> {
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Table name used by greenDAO; createTable and dropTable hard-code the same name.
     */
    public static final String TABLENAME = "YANTIK_USER";

    /**
     * Join query built on the first findUsersByChatBoxCid call and reused after that; it is
     * guarded by this object's monitor while it is created.
     */
    private Query<User> query;

    /**
     * Ordinals 0 to 18 must match the column order in createTable, the parameter indexes in
     * bindValues and the cursor offsets in readEntity. Only Uid is flagged as the primary key, and
     * it maps to the "_id" column rather than a column named after the field.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Uid = new org.greenrobot.greendao.Property(0, long.class, "uid", true, "_id");
        public final static org.greenrobot.greendao.Property Nick_name = new org.greenrobot.greendao.Property(1, String.class, "nick_name", false, "NICK_NAME");
        public final static org.greenrobot.greendao.Property Avatar_url = new org.greenrobot.greendao.Property(2, String.class, "avatar_url", false, "AVATAR_URL");
        public final static org.greenrobot.greendao.Property Avatar_id = new org.greenrobot.greendao.Property(3, long.class, "avatar_id", false, "AVATAR_ID");
        public final static org.greenrobot.greendao.Property Status = new org.greenrobot.greendao.Property(4, int.class, "status", false, "STATUS");
        public final static org.greenrobot.greendao.Property Ucode = new org.greenrobot.greendao.Property(5, String.class, "ucode", false, "YANTIK_UCODE");
        public final static org.greenrobot.greendao.Property Birthday = new org.greenrobot.greendao.Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static org.greenrobot.greendao.Property Gender = new org.greenrobot.greendao.Property(7, int.class, "gender", false, "GENDER");
        public final static org.greenrobot.greendao.Property Constellation = new org.greenrobot.greendao.Property(8, String.class, "constellation", false, "CONSTELLATION");
        public final static org.greenrobot.greendao.Property Topic_count = new org.greenrobot.greendao.Property(9, long.class, "topic_count", false, "TOPIC_COUNT");
        public final static org.greenrobot.greendao.Property Circle_count = new org.greenrobot.greendao.Property(10, long.class, "circle_count", false, "CIRCLE_COUNT");
        public final static org.greenrobot.greendao.Property Follow_count = new org.greenrobot.greendao.Property(11, long.class, "follow_count", false, "FOLLOW_COUNT");
        public final static org.greenrobot.greendao.Property Follower_count = new org.greenrobot.greendao.Property(12, long.class, "follower_count", false, "FOLLOWER_COUNT");
        public final static org.greenrobot.greendao.Property Mobile = new org.greenrobot.greendao.Property(13, String.class, "mobile", false, "MOBILE");
        public final static org.greenrobot.greendao.Property Relation = new org.greenrobot.greendao.Property(14, int.class, "relation", false, "RELATION");
        public final static org.greenrobot.greendao.Property Cover_url = new org.greenrobot.greendao.Property(15, String.class, "cover_url", false, "COVER_URL");
        public final static org.greenrobot.greendao.Property Signature = new org.greenrobot.greendao.Property(16, String.class, "signature", false, "SIGNATURE");
        public final static org.greenrobot.greendao.Property Area = new org.greenrobot.greendao.Property(17, String.class, "area", false, "AREA");
        public final static org.greenrobot.greendao.Property Display_name = new org.greenrobot.greendao.Property(18, String.class, "display_name", false, "DISPLAY_NAME");
    }


    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YANTIK_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"NICK_NAME\" TEXT," + // 1: nick_name
                "\"AVATAR_URL\" TEXT," + // 2: avatar_url
                "\"AVATAR_ID\" INTEGER NOT NULL ," + // 3: avatar_id
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"YANTIK_UCODE\" TEXT," + // 5: ucode
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"GENDER\" INTEGER NOT NULL ," + // 7: gender
                "\"CONSTELLATION\" TEXT," + // 8: constellation
                "\"TOPIC_COUNT\" INTEGER NOT NULL ," + // 9: topic_count
                "\"CIRCLE_COUNT\" INTEGER NOT NULL ," + // 10: circle_count
                "\"FOLLOW_COUNT\" INTEGER NOT NULL ," + // 11: follow_count
                "\"FOLLOWER_COUNT\" INTEGER NOT NULL ," + // 12: follower_count
                "\"MOBILE\" TEXT," + // 13: mobile
                "\"RELATION\" INTEGER NOT NULL ," + // 14: relation
                "\"COVER_URL\" TEXT," + // 15: cover_url
                "\"SIGNATURE\" TEXT," + // 16: signature
                "\"AREA\" TEXT," + // 17: area
                "\"DISPLAY_NAME\" TEXT);"); // 18: display_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YANTIK_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Resets every parameter to NULL first, so a string field left unbound below is stored as
        // NULL. On a reused statement it cannot keep the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, one above the Properties ordinal, so uid (ordinal 0) goes
        // to parameter 1 and display_name (ordinal 18) to parameter 19.
        stmt.bindLong(1, entity.getUid());
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(2, nick_name);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(3, avatar_url);
        }
        // Primitive fields are always bound because their columns are NOT NULL; strings are bound
        // only when non-null.
        stmt.bindLong(4, entity.getAvatar_id());
        stmt.bindLong(5, entity.getStatus());
 
        String ucode = entity.getUcode();
        if (ucode != null) {
            stmt.bindString(6, ucode);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        stmt.bindLong(8, entity.getGender());
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(9, constellation);
        }
        stmt.bindLong(10, entity.getTopic_count());
        stmt.bindLong(11, entity.getCircle_count());
        stmt.bindLong(12, entity.getFollow_count());
        stmt.bindLong(13, entity.getFollower_count());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
        stmt.bindLong(15, entity.getRelation());
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(16, cover_url);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(17, signature);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(18, area);
        }
 
        String display_name = entity.getDisplay_name();
        if (display_name != null) {
            stmt.bindString(19, display_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload, written against the Android
        // SQLiteStatement type. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUid());
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(2, nick_name);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(3, avatar_url);
        }
        stmt.bindLong(4, entity.getAvatar_id());
        stmt.bindLong(5, entity.getStatus());
 
        String ucode = entity.getUcode();
        if (ucode != null) {
            stmt.bindString(6, ucode);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        stmt.bindLong(8, entity.getGender());
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(9, constellation);
        }
        stmt.bindLong(10, entity.getTopic_count());
        stmt.bindLong(11, entity.getCircle_count());
        stmt.bindLong(12, entity.getFollow_count());
        stmt.bindLong(13, entity.getFollower_count());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(14, mobile);
        }
        stmt.bindLong(15, entity.getRelation());
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(16, cover_url);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(17, signature);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(18, area);
        }
 
        String display_name = entity.getDisplay_name();
        if (display_name != null) {
            stmt.bindString(19, display_name);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the
        // returned rowId is the stored uid. Writing it back keeps the object in line with its row.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key. Otherwise uid is boxed, so a User whose uid was never
        // set reports key 0.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Throws for every argument, so any caller of hasKey on this DAO gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that existing User instances may be refreshed in place.
        // The three-argument readEntity overload below does that.
        return true;
    }
    
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The offset lets the User columns start partway through a cursor row. For example, with
        // offset 3, uid is read from column 3 and display_name from column 21. Each string column
        // is checked with isNull so SQL NULL becomes Java null; the primitive columns are read
        // directly because they are declared NOT NULL.
        User entity = new User( //
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nick_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar_url
            cursor.getLong(offset + 3), // avatar_id
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ucode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.getInt(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // constellation
            cursor.getLong(offset + 9), // topic_count
            cursor.getLong(offset + 10), // circle_count
            cursor.getLong(offset + 11), // follow_count
            cursor.getLong(offset + 12), // follower_count
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mobile
            cursor.getInt(offset + 14), // relation
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cover_url
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // signature
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // area
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // display_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given instance, including uid, using the same column
        // positions as the constructor-based overload.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setNick_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar_id(cursor.getLong(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setUcode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        entity.setConstellation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTopic_count(cursor.getLong(offset + 9));
        entity.setCircle_count(cursor.getLong(offset + 10));
        entity.setFollow_count(cursor.getLong(offset + 11));
        entity.setFollower_count(cursor.getLong(offset + 12));
        entity.setMobile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRelation(cursor.getInt(offset + 14));
        entity.setCover_url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSignature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setArea(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDisplay_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the uid column at position offset+0, read without a null check because "_id"
        // is NOT NULL.
        return cursor.getLong(offset + 0) ;
    }

    /** Queries the users linked to the given chat box through ChatBoxAndUser. */
    public List<User> findUsersByChatBoxCid(long cid) {
        // The lock makes sure only one thread builds and stores the shared query, even when
        // several threads make the first call at once.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<User> queryBuilder = queryBuilder();
                // Joins ChatBoxAndUser rows whose Uid matches this User's primary key and keeps
                // those whose Cid equals cid. The cid given on the first call is only the initial
                // parameter value.
                queryBuilder.join(ChatBoxAndUser.class, ChatBoxAndUserDao.Properties.Uid).where(ChatBoxAndUserDao.Properties.Cid.eq(cid));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not change the instance another thread is running.
        Query<User> query = this.query.forCurrentThread();
        // Parameter 0 is the Cid condition added in the where clause above. For example, if the
        // query was built with cid 7 and this call passes 9, the list is filtered by 9.
        query.setParameter(0, cid);
        // Runs the query and returns every matching User; no row for the given cid gives an empty
        // list.
        return query.list();
    }


}
