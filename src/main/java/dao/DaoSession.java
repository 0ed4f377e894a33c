/*
 * Holds one instance of each of the five DAOs for a database. Each DAO works on its own copy of
 * the master's config, so the identity scope chosen for this session stays private to it. The
 * constructor clones and scopes every config, builds the DAOs on those copies, and registers each
 * DAO under its entity class. The getters hand the DAOs out, and clear empties every identity
 * scope.
 */
package dao;

import com.dormeria.yantik.data.BuddyRequest;
import com.dormeria.yantik.data.ChatBox;
import com.dormeria.yantik.data.ChatBoxAndUser;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.greendao.BuddyRequestDao;
import com.dormeria.yantik.greendao.ChatBoxAndUserDao;
import com.dormeria.yantik.greendao.ChatBoxDao;
import com.dormeria.yantik.greendao.SnapDao;
import com.dormeria.yantik.greendao.UserDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one database, sharing one identity scope: loading the same row twice gives the same
 * entity instance.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies: cloning keeps the identity scopes of different sessions apart.
     */
    private final DaoConfig snapDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig chatBoxDaoConfig;
    private final DaoConfig chatBoxAndUserDaoConfig;
    private final DaoConfig buddyRequestDaoConfig;

    private final SnapDao snapDao;
    private final UserDao userDao;
    private final ChatBoxDao chatBoxDao;
    private final ChatBoxAndUserDao chatBoxAndUserDao;
    private final BuddyRequestDao buddyRequestDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is taken before initIdentityScope so the scope lands on the copy, not on the
        // master's shared config. A DAO class that DaoMaster did not register has no entry here.
        snapDaoConfig = daoConfigMap.get(SnapDao.class).clone();
        snapDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        chatBoxDaoConfig = daoConfigMap.get(ChatBoxDao.class).clone();
        chatBoxDaoConfig.initIdentityScope(type);

        chatBoxAndUserDaoConfig = daoConfigMap.get(ChatBoxAndUserDao.class).clone();
        chatBoxAndUserDaoConfig.initIdentityScope(type);

        buddyRequestDaoConfig = daoConfigMap.get(BuddyRequestDao.class).clone();
        buddyRequestDaoConfig.initIdentityScope(type);

        // Built after every config is scoped, so each DAO starts with its session's identity
        // scope.
        snapDao = new SnapDao(snapDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        chatBoxDao = new ChatBoxDao(chatBoxDaoConfig, this);
        chatBoxAndUserDao = new ChatBoxAndUserDao(chatBoxAndUserDaoConfig, this);
        buddyRequestDao = new BuddyRequestDao(buddyRequestDaoConfig, this);

        // registerDao lets the session's generic insert, load and delete methods find the DAO from
        // an entity's class.
        registerDao(Snap.class, snapDao);
        registerDao(User.class, userDao);
        registerDao(ChatBox.class, chatBoxDao);
        registerDao(ChatBoxAndUser.class, chatBoxAndUserDao);
        registerDao(BuddyRequest.class, buddyRequestDao);
    }

    public void clear() {
        // Drops cached entities only; the database rows stay. Entities loaded afterwards are new
        // instances, even for rows that were loaded before.
        snapDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        chatBoxDaoConfig.clearIdentityScope();
        chatBoxAndUserDaoConfig.clearIdentityScope();
        buddyRequestDaoConfig.clearIdentityScope();
    }

    public SnapDao getSnapDao() {
        return snapDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ChatBoxDao getChatBoxDao() {
        return chatBoxDao;
    }

    public ChatBoxAndUserDao getChatBoxAndUserDao() {
        return chatBoxAndUserDao;
    }

    public BuddyRequestDao getBuddyRequestDao() {
        return buddyRequestDao;
    }

}
