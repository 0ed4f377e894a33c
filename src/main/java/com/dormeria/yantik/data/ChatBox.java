package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.greendb.R;
import com.dormeria.yantik.greendao.ChatBoxDao;
import com.dormeria.yantik.greendao.SnapDao;

import app.time.DensityUtils;

import dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

import w9.g_2;

/**
 * Chat entity; the fields from id to create_time are stored, the rest are display state that is
 * only carried through a Parcel.
 */
public class ChatBox extends DBDataModel implements Parcelable {
    public static final long MAILPUBLICSTATUSREPLIER = 1;
    public static final long MAILPUBLICSTATUSCREATOR = 2;
    public static final long MAILPUBLICSTATUSALL = 3;
    public static final int SINGLE_VALUE = 0; // 聊天类型: 0-单聊
    public static final int GROUP_VALUE = 1; // 聊天类型: 1-群聊
    public static final int PARTY_VALUE = 3; // 聊天类型: 3-活动群聊
    public static final int ANONYMOUS_VALUE = 4; // 聊天类型: 4-匿名群聊
    public static final int SYS_NOTIFY_VALUE = 5; // 聊天类型: 5-系统消息
    public static final int FEED_NOTIFY_VALUE = 6; // 聊天类型: 6-动态消息
    public static final int LETTER_NOTIFY_VALUE = 7; // 聊天类型: 7-信件消息

    public int selected;
    public String displayLable;
    public List<User> syncTempUsers;
    public Snap lastSnap;

    private long id;
    private String name;
    private int type;
    private String cover_url;
    private long owner;
    private int member_count;
    private String qrcode_url;
    private int weight;
    private boolean muted; // 免打扰
    private long update_time;
    private int unread_count;
    private String additional_info;
    private boolean is_public;
    private long event_time;
    private int event_frequency;
    private boolean is_approved;
    private String categoriesJSON;
    private String description;
    private long create_time;

    private int displayType;// 展示类型 1通讯录工具 3显示头文字
    private long lastUpdateTime = -1;
    private String latestMsg;

    private List<User> users;

    private ArrayList<String> memberHeadUrls; //用户头像

    private transient DaoSession daoSession;
    private transient ChatBoxDao myDao;
    private io.reactivex.disposables.Disposable loadMsgObser;

    public ChatBox(long id, String name, int type, String cover_url, long owner,
            int member_count, String qrcode_url, int weight, boolean muted,
            long update_time, int unread_count, String additional_info,
            boolean is_public, long event_time, int event_frequency,
            boolean is_approved, String categoriesJSON, String description,
            long create_time) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.cover_url = cover_url;
        this.owner = owner;
        this.member_count = member_count;
        this.qrcode_url = qrcode_url;
        this.weight = weight;
        this.muted = muted;
        this.update_time = update_time;
        this.unread_count = unread_count;
        this.additional_info = additional_info;
        this.is_public = is_public;
        this.event_time = event_time;
        this.event_frequency = event_frequency;
        this.is_approved = is_approved;
        this.categoriesJSON = categoriesJSON;
        this.description = description;
        this.create_time = create_time;
    }

    public ChatBox() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one without the
     * other corrupts every field after it.
     */
    protected ChatBox(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readInt();
        cover_url = in.readString();
        owner = in.readLong();
        member_count = in.readInt();
        qrcode_url = in.readString();
        weight = in.readInt();
        muted = in.readByte() != 0;
        update_time = in.readLong();
        unread_count = in.readInt();
        additional_info = in.readString();
        is_public = in.readByte() != 0;
        event_time = in.readLong();
        event_frequency = in.readInt();
        is_approved = in.readByte() != 0;
        categoriesJSON = in.readString();
        description = in.readString();
        create_time = in.readLong();
        users = in.createTypedArrayList(User.CREATOR);
        memberHeadUrls = in.createStringArrayList();
        displayType = in.readInt();
        displayLable = in.readString();
        selected = in.readInt();
        syncTempUsers = in.createTypedArrayList(User.CREATOR);
        lastUpdateTime = in.readLong();
        latestMsg = in.readString();
    }

    public static final Creator<ChatBox> CREATOR = new Creator<ChatBox>() {
        @Override
        public ChatBox createFromParcel(Parcel in) {
            return new ChatBox(in);
        }

        @Override
        public ChatBox[] newArray(int size) {
            return new ChatBox[size];
        }
    };

    public String getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setLastInfoData() {
        Snap lastSnap = loadLastSnapData();
        if (lastSnap != null) {
            this.lastSnap = lastSnap;
            String latest = getLastSnapDesc(lastSnap);
            if (TextUtils.isEmpty(latest)) {
                // A single space, not empty, marks that a last snap was found but had no
                // describable content.
                this.latestMsg = " ";
            } else {
                this.latestMsg = latest;
            }
        }
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public Boolean showChatBox() {
        g_2<Snap> queryBuilder = daoSession.getSnapDao().K();
        queryBuilder.u(SnapDao.Properties.Chatbox_id.a(id));
        // Unlike the load methods this does not check daoSession, so a detached chat box throws
        // here.
        return queryBuilder.e().d() > 0;
    }

    public long setLoadSnapsCount() {
        if (daoSession == null) return 0;
        g_2<Snap> queryBuilder = daoSession.getSnapDao().K();
        queryBuilder.u(SnapDao.Properties.Chatbox_id.a(id));
        queryBuilder.s(SnapDao.Properties.Create_time);
        return queryBuilder.e().d();
    }

    public Snap loadLastSnapData() {
        if (daoSession == null) return null;
        g_2<Snap> queryBuilder = daoSession.getSnapDao().K();
        queryBuilder.u(SnapDao.Properties.Chatbox_id.a(id));
        queryBuilder.s(SnapDao.Properties.Create_time);
        // Limits the query to one row so t() returns only the first snap in Create_time order.
        queryBuilder.n(1).d();
        return queryBuilder.t();
    }

    public Snap loadDraftSnapData() {
        if (daoSession == null) return null;
        g_2<Snap> queryBuilder = daoSession.getSnapDao().K();
        queryBuilder.u(SnapDao.Properties.Chatbox_id.a(id),
                SnapDao.Properties.Is_draft.a(1));
        queryBuilder.n(1).d();
        return queryBuilder.t();
    }


    public String getSenddingContent(String content) {
        // Builds an inline emoji tag: the drawable id as src and a 14dp size in pixels, followed
        // by a space and the content.
        String uri = "<emoji src=\"" + R.drawable.yantik_drawable_msg_sendding_icon + "\" size=\"" + DensityUtils.dp2px(BaseApplication.getInstance(), 14.0F)
                + "\" />";
        return uri + " " + content;
    }


    public String getErrorContent(String content) {
        String uri = "<emoji src=\"" + R.drawable.yantik_drawable_error_tips_icon + "\" size=\"" + DensityUtils.dp2px(BaseApplication.getInstance(), 14.0F)
                + "\" />";
        return uri + " " + content;
    }


    /**
     * Sets latestMsg and lastUpdateTime as a side effect and returns the same text. Types not
     * listed give empty content.
     */
    private String getLastSnapDesc(Snap lastSnap) {
        String content = "";
        switch (lastSnap.getType()) {
            case 0:
                content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_video);
                break;
            case 5:
                content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_voice);
                break;
            case 2:
            case 8:
                content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_image);
                break;
            case 9:
                content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_emoji);
                break;
            case 1:
            case 4:
                content = lastSnap.getText_content();
                break;
            case 6:
                try {
                    // Any parse failure, such as a missing "category" key, is caught and leaves
                    // content empty.
                    JSONObject json = new JSONObject(lastSnap.getJson_content());
                    int category = json.getInt("category");
                    if (category == 8) {
                        content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_gift);
                    } else if (category == 6) {
                        int type = json.getInt("type");
                        if (type == 1) {
                            content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_video);
                        } else if (type == 2) {
                            content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_call);
                        } else if (type == 3) {
                            content = BaseApplication.getInstance().getString(R.string.yantik_string_msg_rattings);
                        }
                    } else if (category == 9) {
                        content = BaseApplication.getInstance().getString(R.string.yantik_string_new_message);
                    } else {
                        content = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
        }
        // The unread-count prefix is added only when muted and unread_count is above zero.
        if (this.getMuted()) {
            if (this.unread_count > 0) {
                this.latestMsg = BaseApplication.getInstance().getString(R.string.yantik_string_mute_unread_count, getUnreadStr(), content);
            } else {
                this.latestMsg = content;
            }
        } else {
            this.latestMsg = content;
        }
        this.lastUpdateTime = update_time;
        //发送失败或发送中
        if (lastSnap.getSnap_send_status() == 2) {
            this.latestMsg = getErrorContent(latestMsg);
        } else if (lastSnap.getSnap_send_status() == 1) {
            this.latestMsg = getSenddingContent(latestMsg);
        }
        // The draft marker goes in front of any status icon, so a failed draft reads marker, icon,
        // text.
        if (lastSnap.getIs_draft() != null && lastSnap.getIs_draft() == 1) {
            this.latestMsg = "<font color='#FF4E4E'>[Draft]</font>" + latestMsg;
        }
        return latestMsg;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only id, so two instances of the same chat box match in sets
        // and maps whatever their other state.
        if (obj == null || !(obj instanceof ChatBox)) {
            return false;
        }

        if (obj == this) return true;


        return id == ((ChatBox) obj).id;

    }

    @Override
    public int hashCode() {
        return new Long(id).hashCode();
    }

    /**
     * Builds a placeholder row used only for display, not a stored chat box; displayType 3 marks a
     * header label.
     */
    public static ChatBox obtainDisplayLable(String lable) {
        ChatBox chatBox = new ChatBox();
        chatBox.setDisplayType(3);
        chatBox.displayLable = lable;
        return chatBox;
    }

    public static ChatBox obtainContactGuide() {
        ChatBox chatBox = new ChatBox();
        chatBox.setDisplayType(1);
        return chatBox;
    }

    public String getUnreadStr() {
        // Caps the shown count, e.g. 150 becomes "99+" and 42 stays "42".
        return this.unread_count > 99 ? "99+" : "" + this.unread_count;
    }

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public String getCategoriesJSON() {
        return categoriesJSON;
    }

    public void setCategoriesJSON(String categoriesJSON) {
        this.categoriesJSON = categoriesJSON;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isDisplayLable() {
        return displayType == 3;
    }

    /**
     * Compares by uid, not object identity; an empty or missing member list always gives false.
     */
    public boolean isJoined(User u) {
        List<User> allGroupUser = getUsers();
        if (allGroupUser == null || allGroupUser.isEmpty()) {
            return false;
        }

        for (User cu : allGroupUser) {
            if (cu.getUid() == u.getUid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists up to five members who are not self, comma-joined; the trailing comma is removed and
     * any exception yields "".
     */
    private String getGroupUsersName() {
        try {
            StringBuilder builder = new StringBuilder();
            List<User> colUsers = getUsers();
            int count = 0;
            if (colUsers != null) {
                for (User colUser : colUsers) {
                    if (!colUser.isSelf()) {
                        count++;
                        if (count > 5) {
                            break;
                        }
                        builder.append(colUser.getDisplayNameOrNickName());
                        builder.append(',');
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            return builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 获取成员头像,群聊默认4个头像
     */
    public ArrayList<String> getMemberListHeadUrls() {
        // Built once from the first four members and then cached; later changes to users do not
        // refresh it. On an exception null is returned.
        try {
            if (memberHeadUrls == null) {
                memberHeadUrls = new ArrayList<>();
                int i = 0;
                for (final User user : getUsers()) {
                    i++;
                    if (i > 4) {
                        break;
                    }
                    memberHeadUrls.add(user.getAvatar_url());
                }
            }
            return memberHeadUrls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public User getOppositeUser(long currentUserId) {
        if (type == 0) {
            return getSingleUser(currentUserId);
        }
        return null;
    }

    public String getChatboxName(long currentUserId) {
        StringBuilder sb = new StringBuilder();
        if (this.getType() == SINGLE_VALUE) {

            // For a single chat a stored name wins; otherwise the other member's name is used, and
            // with neither the code falls through to the group format.
            if (!TextUtils.isEmpty(name)) return name;
            if (getSingleUser(currentUserId) != null) {
                return getSingleUser(currentUserId).getDisplayNameOrNickName();
            }
        }

        // Gives e.g. "Team（12）"; a null name appears as "null".
        sb.append(name).append("（").append(getMember_count()).append("）");
        return sb.toString();
    }

    public User getSingleUser(long currentUserId) {
        List<User> colUsers = getUsers();
        // Returns the first non-null member whose uid is not currentUserId; this throws if the
        // chat box is detached and users has never been loaded.
        for (User colUser : colUsers) {
            if (colUser != null && colUser.getUid() != currentUserId) {
                return colUser;
            }
        }
        return null;
    }

    public User getChatBoxOwnUser() {
        List<User> colUsers = getUsers();
        for (User colUser : colUsers) {
            if (colUser != null && colUser.getUid() == owner) {
                return colUser;
            }
        }
        return null;
    }

    public boolean isSingle() {
        return (type == 0);
    }

    public boolean isParty() {
        return (type == 3);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * 数据库修改users，此时用户在显示界面，先resetUsers 再getUser
     */
    public List<User> getUsers() {
        // Loaded once and cached; after the members change in the database, call resetUsers before
        // reading again or the old list is returned.
        if (users == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<User> usersNew = daoSession.getUserDao().queryChatboxUsers(id);
            synchronized (this) {
                // Checked again under the lock so a list set by another thread while the query ran
                // is kept, not overwritten.
                if (users == null) {
                    users = usersNew;
                }
            }
        }
        return users;
    }

    public synchronized void resetUsers() {
        users = null;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatBoxDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(cover_url);
        dest.writeLong(owner);
        dest.writeInt(member_count);
        dest.writeString(qrcode_url);
        dest.writeInt(weight);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeLong(update_time);
        dest.writeInt(unread_count);
        dest.writeString(additional_info);
        dest.writeByte((byte) (is_public ? 1 : 0));
        dest.writeLong(event_time);
        dest.writeInt(event_frequency);
        dest.writeByte((byte) (is_approved ? 1 : 0));
        dest.writeString(categoriesJSON);
        dest.writeString(description);
        dest.writeLong(create_time);
        // Field order must mirror the Parcel constructor exactly, including the display-only
        // fields after create_time.
        dest.writeTypedList(users);
        dest.writeStringList(memberHeadUrls);
        dest.writeInt(displayType);
        dest.writeString(displayLable);
        dest.writeInt(selected);
        dest.writeTypedList(syncTempUsers);
        dest.writeLong(lastUpdateTime);
        dest.writeString(latestMsg);
    }

    public long getEvent_time() {
        return event_time;
    }

    public void setEvent_time(long event_time) {
        this.event_time = event_time;
    }

    public int getEvent_frequency() {
        return event_frequency;
    }

    public void setEvent_frequency(int event_frequency) {
        this.event_frequency = event_frequency;
    }

    public boolean getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public long getOwner() {
        return owner;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    /**
     * For group chats a stored count of zero falls back to the loaded member list size, which may
     * query the database.
     */
    public int getMember_count() {
        if (isSingle()) {
            return member_count;
        } else {
            if (member_count == 0) {
                return getUsers() == null ? 0 : getUsers().size();
            }
            return member_count;
        }
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public String getNick_name() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIs_public() {
        return this.is_public;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.f(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.O(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.P(this);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
