/*
 * Keeps local chatbox, snap, user and chatbox-user tables in step with the server's incremental
 * sync messages. A sync key and a sync time per SyncType are stored in preferences, and
 * requestSync sends the stored key. Incoming messages go onSyncMessage → handleSync, which applies
 * the sync only when its base key equals the stored key, and otherwise schedules a fresh sync.
 * Add, update and delete lists are written through syncEntities, which sends chatbox and snap rows
 * to ChatBoxCache and other rows to the DAO. Afterwards the new key is saved and confirmed, and a
 * ChatBoxSyncDone or SnapSyncDone event is posted. Members of non-anonymous chatboxes are stored
 * as users and as chatbox-user relations.
 */
package com.dormeria.yantik.socket;

import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.base.AuvObject;
import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.AsyncUtils;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.ChatBox;
import com.dormeria.yantik.data.ChatBoxAndUser;
import com.dormeria.yantik.data.Snap;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.greendao.ChatBoxDao;
import com.dormeria.yantik.greendao.SnapDao;
import com.dormeria.yantik.greendao.UserDao;
import com.dormeria.yantik.socket.model.ChatBoxSyncDone;
import com.dormeria.yantik.socket.model.SnapSyncDone;

import dao.DaoSession;
import cache.ChatBoxCache;
import com.dormeria.yantik.socket.ProtoConverter;

import java.util.ArrayList;
import java.util.List;

public class SyncHelper {

    /**
     * Sync time long.
     *
     * @param syncType the sync type
     * @return the long
     */
    public static long getSyncTime(AuvSync.SyncType syncType, long defaultValue){
        // The time is stored under its own name, e.g. SNAP → "SYNC_KEY_SNAP_time", and read with
        // getLongPref. The key itself uses getLongPrefValue, a different accessor.
        return YantikPreferences.getLongPref(getSyncTimeKeyName(syncType),defaultValue);
    }

    /**
     * 得到当前最新部落信息同步版本号
     *
     * @return the long
     */
    public static long getChatboxSyncKey() {
        // 0 is used when no chatbox key has been stored yet. The ChatRequests methods attach this
        // value to their requests.
        return getSyncKey(AuvSync.SyncType.CHATBOX, 0l);
    }

    /**
     * 得到当前最新snap同步版本号
     *
     * @return the long
     */
    public static long getSnapSyncKey() {
        return getSyncKey(AuvSync.SyncType.SNAP, 0l);
    }

    /**
     * 获取同步版本号key
     *
     * @param type the type
     * @return the sync key name
     */
    private static String getSyncKeyName(AuvSync.SyncType type) {
        // CHATBOX gives "SYNC_KEY_CHATBOX". The time name appends "_time", so the key and the time
        // never share a preference.
        return "SYNC_KEY_" + type.name();
    }

    /**
     * 获取同步时间时间key
     * @param type
     * @return
     */
    private static String getSyncTimeKeyName(AuvSync.SyncType type){
        return "SYNC_KEY_" + type.name() + "_time";
    }
    /**
     * 获取同步版本号?
     *
     * @param type the type
     * @return the sync key
     */
    public static long getSyncKey(AuvSync.SyncType type, long defaultValue) {
        // saveSyncKey writes the same name through setLongPrefValue, so the two stay paired.
        return YantikPreferences.getLongPrefValue(getSyncKeyName(type),defaultValue);
    }

    /**
     * 保存成员数据?
     *
     * @param list the list
     * @param type the type
     */
    private static void saveChatboxMembers(List<ImObject.Chatbox> list, int type){
        // 收集非匿名 chatbox 的成员
        List<User> users=new ArrayList<>();
        // Users are gathered from every chatbox in the list, then routed by type into the add,
        // update or remove slot of syncUsers. A type other than 100, 110 or 120 writes nothing.
        for(ImObject.Chatbox chatbox:list){
            List<AuvObject.User> member_list=chatbox.getMembersList();

            if(member_list!=null&&!member_list.isEmpty()){
                for (AuvObject.User user:member_list){
                    // The anonymous check sits inside the member loop, so an anonymous chatbox
                    // contributes no users at all.
                    if(chatbox.getType()== ImObject.Chatbox.Type.ANONYMOUS){continue;}
                    User user2= ProtoConverter.toUser(user);
                    // Deduplication relies on User.equals and is a linear scan, so a list with n
                    // members costs O(n²) comparisons.
                    if(!users.contains(user2)){
                        users.add(user2);
                    }
                }
            }
        }
        UserDao userDao=ChatBoxCache.getInstance().getDaoSession().getUserDao();
        // 100 新增, 110 更新, 120 删除
        switch (type){
            case 100:
                if(!users.isEmpty()){
                    syncUsers(userDao,users,null,null);
                }
                break;
            case 110:
                if(!users.isEmpty()){
                    syncUsers(userDao,null,users,null);
                }
                break;
            case 120:
                if(!users.isEmpty()){
                    syncUsers(userDao, null, null, users);
                }
                break;
        }
    }

    /**
     * 处理After-sync?
     *
     * @param sync the sync
     */
    private static void handleAfterSyncTodo(AuvSync.Sync sync){
        if(sync.getAfterSyncTodo()!=null){
            switch (sync.getAfterSyncTodo()){
                case TODO_UPDATE_PARTYLIST:
                    break;
                default:
                    break;
            }
        }
        switch (sync.getType()){
            case BUDDY:
                break;
            case BUDDY_REQUEST:
                break;
            case CHATBOX:
                break;
        }
    }

    /**
     * 保存chat信息?
     *
     * @param chatbox the chatbox
     * @return the chat box
     */
    public static ChatBox saveChatbox(ImObject.Chatbox chatbox){
        // A null conversion returns null before anything is written. Otherwise the box goes
        // through the add path of syncEntities, which for ChatBoxDao means
        // ChatBoxCache.saveChatBoxes.
        ChatBox box=ProtoConverter.toChatBox(chatbox);
        if(box==null){return null;}
        List<ChatBox> chatBoxList=new ArrayList<>();
        chatBoxList.add(box);
        DaoSession daoSession=ChatBoxCache.getInstance().getDaoSession();
        syncEntities(daoSession.getChatBoxDao(), chatBoxList, null, null);
        //下面是把chatbox中member转换为user存入本地数据库
        List<ImObject.Chatbox> list=new ArrayList<>();
        list.add(chatbox);
        // Users and relations are written only for non-anonymous chatboxes. syncUsers inserts only
        // those users the cache does not already hold.
        if(chatbox.getType()!= ImObject.Chatbox.Type.ANONYMOUS){
            List<User> users=ProtoConverter.toUsers(list);
            syncUsers(daoSession.getUserDao(), users, null, null);
            List<ChatBoxAndUser> relations=ProtoConverter.toChatBoxAndUsers(list);
            syncEntities(daoSession.getChatBoxAndUserDao(),relations,null,null);
        }
        // The event is posted for anonymous chatboxes too, with the single box in the add slot and
        // null update and delete lists.
        YantikApplication.getEventBus().post(new ChatBoxSyncDone(chatBoxList,null,null));
        return box;
    }

    /**
     * 保存snap信息
     *
     * @param snap the snap
     */
    public static void saveSnap(Snap snap){
        if (snap == null){
            return;
        }
        org.greenrobot.greendao.AbstractDao snapDao=ChatBoxCache.getInstance().getDaoSession().getSnapDao();
        // An id of 0 makes the local id the primary key, e.g. local_id 5 is stored under key 5.
        // Later, the same snap with id 900 deletes row 5 and is inserted as 900 only if no row 900
        // exists; an existing row 900 is left unchanged.
        if(snap.getId()==0){
            snap.setId(snap.getLocal_id());
            snapDao.insertOrReplace(snap);
        }else{
           snapDao.deleteByKey(snap.getLocal_id());
           Snap snap_db=(Snap) snapDao.load(snap.getId());
           if(snap_db==null){
               try {
                   snapDao.insert(snap);
               }catch (Exception e){

               }
           }
        }
    }

    public static void init(){

    }

    /**
     * 请求更新同步内容?
     *
     * @param type the type
     */
    public static void requestSync(AuvSync.SyncType type){
         // The stored key, or 0 when none exists, tells the server where to resume for this type.
         SocketApi.sendSync(type,getSyncKey(type,0L));
    }

    /**
     * 请求所有同步?
     */
    public static void requestAllSyncs(){
        // The chatbox sync request goes out before the snap sync request.
        init();
        //请求部落返回信息
        requestSync(AuvSync.SyncType.CHATBOX);
        //请求插入snap信息
        requestSync(AuvSync.SyncType.SNAP);
    }

    /**
     * Save sync time.
     *
     * @param type the type
     * @param time the time
     */
    public static void saveSyncTime(AuvSync.SyncType type,long time){
        // Pairs with getSyncTime through the "_time" preference name.
        YantikPreferences.setLongPref(getSyncTimeKeyName(type),time);
    }

    /**
     * Save sync key.
     *
     * @param type the type
     * @param key  the key
     */
    public static void saveSyncKey(AuvSync.SyncType type,long key){
        YantikPreferences.setLongPrefValue(getSyncKeyName(type),key);
    }

    /**
     * 保存同步消息到数据库
     *
     * @param message the message
     */
    public static synchronized void onSyncMessage(AuvMessage.Message message){
        // This is static synchronized, so it shares the class lock with syncChatboxes and
        // syncEntities. Any.unpack throws if the message holds another type, and that lands in the
        // catch below. Because the key is saved only after the data is applied, a failure here or
        // during the apply leaves the stored key unchanged.
        try {
            AuvSync.Sync sync = message.getMessageObject().unpack(AuvSync.Sync.class);
            handleSync(sync);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步部落信息?
     *
     * @param sync the sync
     */
    private synchronized static void syncChatboxes(AuvSync.Sync sync){
        long a=System.currentTimeMillis();
        //同步部落
        List<ImObject.Chatbox> unpack_addList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getAddList());

        // Each list is unpacked as Chatbox protos and then converted the same way, differing only
        // in the target lists.
        List<ImObject.Chatbox> unpack_updateList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getUpdateList());

        List<ImObject.Chatbox> unpack_deleteList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getDeleteList());

        List<ChatBox> add_list=new ArrayList<>();

        List<ChatBox> update_list=new ArrayList<>();

        List<ChatBox> delete_list=new ArrayList<>();

        List<ChatBoxAndUser> relation_add_list=new ArrayList<>();

        List<ChatBoxAndUser> relation_update_list=new ArrayList<>();

        List<ChatBoxAndUser> relation_delete_list=new ArrayList<>();

        List<User> users_add=new ArrayList<>();

        List<User> users_update=new ArrayList<>();

        List<User> users_remove=new ArrayList<>();

        if(AsyncUtils.isNotEmpty(unpack_addList)){
            for(ImObject.Chatbox item:unpack_addList){
                // An anonymous chatbox is still added here; only its members are skipped.
                ChatBox box= ProtoConverter.toChatBox(item);
                add_list.add(box);
                //处理成员关系
                List<AuvObject.User> members=item.getMembersList();
                //处理chat和用户关系
                if(members!=null&&!members.isEmpty()){
                    for (AuvObject.User member:members){
                        if(item.getType()== ImObject.Chatbox.Type.ANONYMOUS){continue;}
                        // One relation row is built per member of a non-anonymous box, keyed by
                        // chatbox id (cid) and user uid. Users are deduplicated across all boxes
                        // of this list.
                        ChatBoxAndUser relation=new ChatBoxAndUser();
                        relation.setCid(item.getId());
                        relation.setUid(member.getUid());
                        relation_add_list.add(relation);
                        User user=ProtoConverter.toUser(member);
                        if(!users_add.contains(user)){
                            users_add.add(user);
                        }
                    }
                }
            }
        }
        if(AsyncUtils.isNotEmpty(unpack_updateList)){
            for(ImObject.Chatbox item:unpack_updateList){
                ChatBox box=ProtoConverter.toChatBox(item);
                update_list.add(box);
                //处理成员关系
                List<AuvObject.User> members=item.getMembersList();
                //处理chat和用户关系
                if(members!=null&&!members.isEmpty()){
                    for (AuvObject.User member:members){
                        if(item.getType()== ImObject.Chatbox.Type.ANONYMOUS){continue;}
                        ChatBoxAndUser relation=new ChatBoxAndUser();
                        relation.setCid(item.getId());
                        relation.setUid(member.getUid());

                        relation_update_list.add(relation);
                        User user=ProtoConverter.toUser(member);
                        if(!users_update.contains(user)){
                            users_update.add(user);
                        }
                    }

                }
            }
        }

        if(AsyncUtils.isNotEmpty(unpack_deleteList)){
            for(ImObject.Chatbox item:unpack_deleteList){
                // Deleted chatboxes are converted in full, so their members are collected as
                // removal candidates. syncUsers removes those candidates only when no references
                // remain.
                ChatBox box=ProtoConverter.toChatBox(item);
                delete_list.add(box);
                //处理成员关系
                List<AuvObject.User> members=item.getMembersList();
                //处理chat和用户关系
                if(members!=null&&!members.isEmpty()){
                    for (AuvObject.User member:members){
                        if(item.getType()== ImObject.Chatbox.Type.ANONYMOUS){continue;}
                        ChatBoxAndUser relation=new ChatBoxAndUser();
                        relation.setCid(item.getId());
                        relation.setUid(member.getUid());
                        relation_delete_list.add(relation);
                        User user=ProtoConverter.toUser(member);
                        if(!users_remove.contains(user)){
                            users_remove.add(user);
                        }
                    }
                }
            }
        }
        DaoSession daoSession=ChatBoxCache.getInstance().getDaoSession();

        // For ChatBoxDao, syncEntities routes adds, updates and deletes to ChatBoxCache instead of
        // writing the DAO directly.
        syncEntities(daoSession.getChatBoxDao(), add_list, update_list, delete_list);
        // The flag is set only when this sync added at least one chatbox. It is never cleared
        // here.
        if(add_list.size()>0){
            YantikPreferences.setChatBoxAdded(true);
        }
        new StringBuilder().append("0 syncChatBox:").append(System.currentTimeMillis()-a);

        // The relation DAO is not one of the special-cased types, so relations use
        // insertOrReplaceInTx and deleteInTx. After this, syncChatboxMembers unpacks the lists
        // again and feeds members through syncUsers as well.
        syncEntities(daoSession.getChatBoxAndUserDao(),relation_add_list,relation_update_list,relation_delete_list);
        //同步chat里的member
        syncChatboxMembers(sync);
        new StringBuilder().append("1 syncChatBox:").append(System.currentTimeMillis()-a);
        //同步user表
        syncUsers(daoSession.getUserDao(), users_add, users_update, users_remove);
        new StringBuilder().append("2 syncChatBox:").append(System.currentTimeMillis()-a);
        // All three lists are non-null but may be empty.
        YantikApplication.getEventBus().post(new ChatBoxSyncDone(add_list, update_list, delete_list));
    }

    /**
     * 同步user信息
     *
     * @param userDao     the user dao
     * @param add_list    the add list
     * @param update_list the update list
     * @param remove_list the remove list
     */
    private static void syncUsers(UserDao userDao,List<User> add_list, List<User> update_list, List<User> remove_list) {
        // An add inserts only users whose uid ChatBoxCache cannot find, so an existing user is not
        // overwritten by an add.
        if(add_list!=null&& !add_list.isEmpty()){
            List<User> real_add_list=new ArrayList<>();
            for (User user:add_list){
                User user2= ChatBoxCache.getInstance().getUser(user.getUid());
                if(user2==null){
                    real_add_list.add(user);
                }
            }
            if(!real_add_list.isEmpty()){
                userDao.insertOrReplaceInTx(real_add_list);
            }
        }
        if(update_list!=null&&!update_list.isEmpty()){
            for(User user:update_list){
                // Each updated user is written in its own insert-or-replace transaction, one at a
                // time.
                userDao.insertOrReplaceInTx(user);
            }

        }

        if(remove_list!=null&& !remove_list.isEmpty()){

            for(User user:remove_list){
                // A user is deleted only when both counts the cache reports for its uid are 0. The
                // deletion uses the DAO directly, not ChatBoxCache.deleteUsers.
                int member_time=ChatBoxCache.getInstance().getMemberCount(user.getUid());
                int member_time2=ChatBoxCache.getInstance().getReferenceCount(user.getUid());
                if(member_time==0&&member_time2==0){
                    userDao.deleteInTx(user);
                }
            }
        }
    }

    /**
     * 批量保存数据到数据库
     *
     * @param add       the add
     * @param update    the update
     * @param logicldel the logicldel
     */
    private  static void  saveChatboxMembersBatch(List<ImObject.Chatbox> add,List<ImObject.Chatbox> update,List<ImObject.Chatbox> logicldel){
        // The codes 100, 110 and 120 select the add, update and remove slots in
        // saveChatboxMembers.
        saveChatboxMembers(add,100);
        saveChatboxMembers(update,110);
        saveChatboxMembers(logicldel,120);
    }

    /**
     * 处理同步消息?
     *
     * @param sync the sync
     */
    private static void handleSync(AuvSync.Sync sync){
        if (sync == null)
            return;
        AuvSync.SyncType syncType = sync.getType();
        // Example with stored key 50. A sync with base 40 schedules a fresh sync and applies
        // nothing. A sync with base 50 and last 60 is applied and 60 is saved and confirmed. A
        // sync with base 50 and last 50 returns without confirming.
        long syncKey = SyncHelper.getSyncKey(syncType,0l);

        if (syncKey != sync.getBaseKey()) {
            SocketSyncManager.getInstance().scheduleSync(syncType);

            return;
        }
        long lastKey = sync.getLastKey();

        if (syncKey == lastKey) {
            return;
        }

        // A type other than CHATBOX or SNAP still reaches the key save and the confirm below.
        switch (syncType) {
            //同步部落信息
            case CHATBOX:
                syncChatboxes(sync);
                break;
            case SNAP:
                syncSnaps(sync);
                break;
            default:
                logUnknownSync(sync);
                break;
        }

        // The key is saved and confirmed only after the data is written. An exception while
        // applying leaves the old key, and the next sync starts from it again.
        saveSyncKey(syncType, lastKey);
        SocketApi.sendSyncKeyConfirm(syncType, lastKey);
        handleAfterSyncTodo(sync);
    }

    /**
     * 同步chat里的成员?
     *
     * @param sync the sync
     */
    private static void  syncChatboxMembers(AuvSync.Sync sync){
        //新增的
        List<ImObject.Chatbox> unpack_addList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getAddList());

      //更新的
        List<ImObject.Chatbox> unpack_updateList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getUpdateList());

       //删除的
        List<ImObject.Chatbox> unpack_deleteList=ProtoConverter.unpackList(ImObject.Chatbox.class,sync.getDeleteList());

       // Codes 100, 110 and 120 in saveChatboxMembersBatch pick the slot for each list.
       saveChatboxMembersBatch(unpack_addList,unpack_updateList,unpack_deleteList);
    }

    /**
     * 同步snap信息
     *
     * @param sync the sync
     */
    private static void syncSnaps(AuvSync.Sync sync){
        //新增的
        List<ImObject.Snap> unpackaddList=ProtoConverter.unpackList(ImObject.Snap.class,sync.getAddList());

        List<ImObject.Snap> unpackupdateList=ProtoConverter.unpackList(ImObject.Snap.class,sync.getUpdateList());

        List<ImObject.Snap> unpackdeleteList=ProtoConverter.unpackList(ImObject.Snap.class,sync.getDeleteList());

        List<Snap> add_list=ProtoConverter.toSnaps(unpackaddList,0l,0l);

       List<Snap> update_list=ProtoConverter.toSnaps(unpackupdateList,0l,0l);

        List<Snap> delete_list=ProtoConverter.toSnaps(unpackdeleteList,0l,0l);

       // For SnapDao, adds go through ChatBoxCache.insertSnaps, while updates and deletes use the
       // DAO's insertOrReplaceInTx and deleteInTx.
       syncEntities(ChatBoxCache.getInstance().getDaoSession().getSnapDao(), add_list, update_list, delete_list);

        // The event carries the converted snap lists, which may be empty.
        YantikApplication.getEventBus().post(new SnapSyncDone(add_list,update_list,delete_list));

    }

    /**
     * 记录日志?
     *
     * @param sync the sync
     */
    private static void logUnknownSync(AuvSync.Sync sync){

    }

    /**
     * 同步数据
     *
     * @param add_list    the add list
     * @param update_list the update list
     * @param del_list    the del list
     */
    private synchronized static <T> void syncEntities(org.greenrobot.greendao.AbstractDao abstractDao, List<T> add_list, List<T> update_list, List<T> del_list) {

        // A null or empty list is skipped. The raw List casts are unchecked, so each list's
        // elements must match the DAO's entity type.
        if (add_list != null && !add_list.isEmpty()) {
            if (abstractDao instanceof SnapDao) {
                ChatBoxCache.getInstance().insertSnaps((List)add_list);
            } else if (abstractDao instanceof ChatBoxDao) {
                ChatBoxCache.getInstance().saveChatBoxes((List)add_list);
            } else {
                abstractDao.insertOrReplaceInTx(add_list);
            }
        }
        if (update_list != null && !update_list.isEmpty()) {
           // A chatbox update calls saveChatBoxes and then updateChatBoxes on the same list.
           if (abstractDao instanceof ChatBoxDao) {
                ChatBoxCache.getInstance().saveChatBoxes((List)update_list);
                ChatBoxCache.getInstance().updateChatBoxes((List)update_list);
            } else {
               abstractDao.insertOrReplaceInTx(update_list);
            }
        }
        if (del_list != null && !del_list.isEmpty()) {
            // Only UserDao and ChatBoxDao deletes are routed to the cache; every other DAO deletes
            // its entities in one transaction.
            if (abstractDao instanceof UserDao) {
                ChatBoxCache.getInstance().deleteUsers((List)del_list);
            } else if (abstractDao instanceof ChatBoxDao) {
                ChatBoxCache.getInstance().deleteChatBoxes((List)del_list);
            } else {
                abstractDao.deleteInTx(del_list);
            }
        }
    }
}
