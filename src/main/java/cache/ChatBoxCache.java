package cache;

import com.dormeria.base.BaseApplication;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.ChatBox;
import com.dormeria.yantik.data.ChatBoxAndUser;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.greendao.BuddyRequestDao;
import com.dormeria.yantik.greendao.ChatBoxAndUserDao;
import com.dormeria.yantik.greendao.ChatBoxDao;
import com.dormeria.yantik.greendao.SnapDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import dao.DaoMaster;
import dao.DaoSession;

/**
 * The chat database of the app: chat boxes, their members, users and snaps. One session for the
 * process, so an entity loaded twice is the same instance.
 */
public class ChatBoxCache {
    private static final String DB_NAME = "yantik-chat.db";
    /**
     * Needed for the double-checked locking: without volatile, another thread could see the
     * instance before its constructor has finished.
     */
    private static volatile ChatBoxCache instance;

    private final DaoSession daoSession;

    private ChatBoxCache() {
        // The database is opened on whichever thread first calls getInstance; getWritableDb
        // creates the file if needed.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getInstance(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static ChatBoxCache getInstance() {
        // The outer check skips the lock once the instance is set. The inner one covers a thread
        // that created it while this one waited.
        if (instance == null) {
            synchronized (ChatBoxCache.class) {
                if (instance == null) {
                    instance = new ChatBoxCache();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public ChatBox getChatBoxById(long chatBoxId) {
        return daoSession.getChatBoxDao().load(chatBoxId);
    }

    /**
     * The single chat (type 0) that has the user as a member, or null.
     */
    public ChatBox getChatBoxByUserId(long uid) {
        QueryBuilder<ChatBox> queryBuilder = daoSession.getChatBoxDao().queryBuilder()
                .where(ChatBoxDao.Properties.Type.eq(ChatBox.SINGLE_VALUE));
        // Joins member rows whose Cid equals the chat box id, keeping only those of this user.
        queryBuilder.join(ChatBoxAndUser.class, ChatBoxAndUserDao.Properties.Cid)
                .where(ChatBoxAndUserDao.Properties.Uid.eq(uid));
        // If several single chats have the user, the most recently updated one wins.
        List<ChatBox> list = queryBuilder.orderDesc(ChatBoxDao.Properties.Update_time).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveChatBoxes(List<ChatBox> chatBoxes) {
        // An existing id is overwritten as a whole; all rows are written in one transaction.
        daoSession.getChatBoxDao().insertOrReplaceInTx(chatBoxes);
    }

    /**
     * The stored chat boxes drop their loaded member lists, so the next getUsers reads the new
     * members.
     */
    public void updateChatBoxes(List<ChatBox> chatBoxes) {
        for (ChatBox chatBox : chatBoxes) {
            // load returns the session's own instance, so resetting it reaches every holder of
            // that chat box. Nothing is written to the database.
            ChatBox stored = getChatBoxById(chatBox.getId());
            if (stored != null) {
                stored.resetUsers();
            }
        }
    }

    /**
     * Deletes the chat boxes and their member rows.
     */
    public void deleteChatBoxes(List<ChatBox> chatBoxes) {
        ChatBoxAndUserDao relationDao = daoSession.getChatBoxAndUserDao();
        for (ChatBox chatBox : chatBoxes) {
            List<ChatBoxAndUser> relations = relationDao.queryBuilder()
                    .where(ChatBoxAndUserDao.Properties.Cid.eq(chatBox.getId()))
                    .list();
            // Member rows are deleted first, queried by chat box id.
            relationDao.deleteInTx(relations);
        }
        daoSession.getChatBoxDao().deleteInTx(chatBoxes);
    }

    public void setUnread(long chatBoxId, int unreadCount) {
        ChatBox chatBox = getChatBoxById(chatBoxId);
        if (chatBox != null) {
            chatBox.setUnread_count(unreadCount);
            // Writes the whole loaded row back.
            daoSession.getChatBoxDao().update(chatBox);
        }
    }

    public void saveUser(User user) {
        daoSession.getUserDao().insertOrReplace(user);
    }

    public User getUser(long uid) {
        return daoSession.getUserDao().load(uid);
    }

    public void deleteUsers(List<User> users) {
        daoSession.getUserDao().deleteInTx(users);
    }

    /**
     * How many chat boxes have the user as a member.
     */
    public int getMemberCount(long uid) {
        // Counted in the database; no rows are loaded.
        return (int) daoSession.getChatBoxAndUserDao().queryBuilder()
                .where(ChatBoxAndUserDao.Properties.Uid.eq(uid))
                .buildCount().count();
    }

    /**
     * How many snaps and buddy requests come from the user.
     */
    public int getReferenceCount(long uid) {
        long snaps = daoSession.getSnapDao().queryBuilder()
                .where(SnapDao.Properties.OwnerId.eq(uid))
                .buildCount().count();
        long requests = daoSession.getBuddyRequestDao().queryBuilder()
                .where(BuddyRequestDao.Properties.From_user_id.eq(uid))
                .buildCount().count();
        // Two long counts are added, then cast to int.
        return (int) (snaps + requests);
    }

    public void insertSnaps(List<Snap> snaps) {
        daoSession.getSnapDao().insertOrReplaceInTx(snaps);
    }

    /**
     * Deletes the draft snaps of the chat box.
     */
    public void clearDraft(long chatBoxId) {
        SnapDao snapDao = daoSession.getSnapDao();
        List<Snap> drafts = snapDao.queryBuilder()
                .where(SnapDao.Properties.Chatbox_id.eq(chatBoxId), SnapDao.Properties.Is_draft.eq(1))
                .list();
        snapDao.deleteInTx(drafts);
    }

    /**
     * A voice snap has been listened to: it is no longer unread.
     */
    public void markPlayed(long snapId) {
        Snap snap = daoSession.getSnapDao().load(snapId);
        // An unknown id, or a snap already played, writes nothing.
        if (snap != null && snap.getUnread() != 0) {
            snap.setUnread(0);
            daoSession.getSnapDao().update(snap);
        }
    }

    /**
     * Remembers up to when the chat box has been read: the create time of its newest snap.
     */
    public void saveReadTime(long chatBoxId, long readTime) {
        // Kept in preferences under a key per chat box id, outside the database.
        YantikPreferences.setLongPrefValue("chatbox_read_time_" + chatBoxId, readTime);
    }
}
