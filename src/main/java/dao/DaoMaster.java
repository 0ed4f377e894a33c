/*
 * Ties the five greenDAO tables of the chat database together. createAllTables runs each DAO's
 * CREATE TABLE. The constructor registers the DAO classes whose configs newSession later clones.
 * OpenHelper creates the tables when the database file is new.
 */
package dao;

import android.content.Context;

import com.dormeria.yantik.greendao.BuddyRequestDao;
import com.dormeria.yantik.greendao.ChatBoxAndUserDao;
import com.dormeria.yantik.greendao.ChatBoxDao;
import com.dormeria.yantik.greendao.SnapDao;
import com.dormeria.yantik.greendao.UserDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the chat database (schema version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, greenDAO adds IF NOT EXISTS, so running this on a database that
        // already has the tables does not fail.
        SnapDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ChatBoxDao.createTable(db, ifNotExists);
        ChatBoxAndUserDao.createTable(db, ifNotExists);
        BuddyRequestDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO that DaoSession builds must be registered here, because DaoSession looks up its
        // config in daoConfigMap by class.
        registerDaoClass(SnapDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ChatBoxDao.class);
        registerDaoClass(ChatBoxAndUserDao.class);
        registerDaoClass(BuddyRequestDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs for a new file, where no table exists yet, so plain CREATE TABLE is
            // used.
            createAllTables(db, false);
        }
    }
}
