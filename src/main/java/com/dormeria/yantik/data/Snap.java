/*
 * Holds one snap: its ids, owner, timing and read state, plus content for text, images, voice,
 * video, a party, a red packet, a location and a reply to another snap. It moves between Android
 * components as a Parcel. The all-fields constructor fills it from separate values and updateData
 * fills it from another Snap. writeToParcel and the Parcel constructor must walk the same fields
 * in the same order. The nested replied snap, red packet, location and ImageInfo list are packed
 * by their own Parcelable code, so a chain of replies is packed recursively.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Snap extends DBDataModel implements Parcelable {
    public static final int SNAP_TYPE_LOCAL_HEAD_CARD = -100;

    private long id;
    private long ownerId;
    private String play_url;
    private String cover_url;
    private long cover_id;
    private int unread;
    private long chatbox_id;
    private long create_time;
    private long prev_snap_id;
    private boolean isRecording;//是否正在录制
    private String owner_head;
    private String owner_name;
    private int type;
    private String text_content;
    private String img_original_url;
    private long img_id;
    private int img_width;
    private int img_height;
    private long party_id;
    private String party_users_head;
    private String party_subject;
    private String party_key;
    private int snap_send_status;
    private long local_id;

    /**
     * Assigns each parameter to the field of the same name. Fields with no parameter, namely
     * isBlankTitle, dayDescStr, yearDescStr, video_id, voice_id and oppizeUser, keep their
     * defaults. Passing null for is_draft replaces its default 0L with null.
     */
    public Snap(long id, long ownerId, String play_url, String cover_url, long cover_id, int unread, long chatbox_id, long create_time, long prev_snap_id, boolean isRecording, String owner_head, String owner_name, int type, String text_content, String img_original_url, long img_id, int img_width, int img_height, long party_id, String party_users_head, String party_subject, String party_key, int snap_send_status, long local_id, int voice_duration, List<ImageInfo> multi_images, long replied_snap_id, Snap replied_snap, int status, RedPacket red_packet, Location location, String voice_url, String json_content,long space_id,long channel_id,int highest_role_type,Long is_draft) {
        this.id = id;
        this.ownerId = ownerId;
        this.play_url = play_url;
        this.cover_url = cover_url;
        this.cover_id = cover_id;
        this.unread = unread;
        this.chatbox_id = chatbox_id;
        this.create_time = create_time;
        this.prev_snap_id = prev_snap_id;
        this.isRecording = isRecording;
        this.owner_head = owner_head;
        this.owner_name = owner_name;
        this.type = type;
        this.text_content = text_content;
        this.img_original_url = img_original_url;
        this.img_id = img_id;
        this.img_width = img_width;
        this.img_height = img_height;
        this.party_id = party_id;
        this.party_users_head = party_users_head;
        this.party_subject = party_subject;
        this.party_key = party_key;
        this.snap_send_status = snap_send_status;
        this.local_id = local_id;
        this.voice_duration = voice_duration;
        this.multi_images = multi_images;
        this.replied_snap_id = replied_snap_id;
        this.replied_snap = replied_snap;
        this.status = status;
        this.red_packet = red_packet;
        this.location = location;
        this.voice_url = voice_url;
        this.json_content = json_content;
        this.space_id=space_id;
        this.channel_id=channel_id;
        this.highest_role_type=highest_role_type;
        this.is_draft=is_draft;
    }

    /**
     * Public, and set by neither constructor, nor by updateData, nor by the parcel format, so only
     * direct assignment gives it a value and it is absent after a Parcel round trip.
     */
    public User oppizeUser;

    private int voice_duration;

    private List<ImageInfo> multi_images;

    private long replied_snap_id;

    /**
     * A whole nested Snap that is parcelled recursively, so a chain of replies is packed one level
     * inside another and its depth sets the parcel size.
     */
    private Snap replied_snap;

    private int status;

    private RedPacket red_packet;

    private Location location;

    private String voice_url;

    private String json_content;

    private long space_id;
    private long channel_id;
    private int highest_role_type;

    /**
     * False unless setBlankTitle or a parcel sets it.
     */
    private boolean isBlankTitle = false;

    /**
     * 是否是草稿箱 0：否 1：是
     */
    private Long is_draft = 0L;

    /**
     * Both display strings are set only by their setters or from a parcel; nothing in this class
     * computes them.
     */
    private String dayDescStr;

    private String yearDescStr;

    private long video_id;
    private long voice_id;

    public long getChannel_id() {
        return channel_id;
    }

    public long getChatbox_id() {
        return chatbox_id;
    }

    public long getCover_id() {
        return cover_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDayDescStr() {
        return dayDescStr;
    }

    public int getHighest_role_type() {
        return highest_role_type;
    }

    public long getId() {
        return id;
    }

    public int getImg_height() {
        return img_height;
    }

    public long getImg_id() {
        return img_id;
    }

    public String getImg_original_url() {
        return img_original_url;
    }

    public int getImg_width() {
        return img_width;
    }

    /**
     * Reads the same field as isRecording(); the two accessor pairs share isRecording.
     */
    public boolean getIsRecording() {
        return isRecording;
    }

    /**
     * Can return null when null was passed in or read from a parcel, and unboxing that result into
     * a long would throw NullPointerException.
     */
    public Long getIs_draft() {
        return is_draft;
    }

    public String getJson_content() {
        return json_content;
    }

    public long getLocal_id() {
        return local_id;
    }

    public Location getLocation() {
        return location;
    }

    public List<ImageInfo> getMulti_images() {
        return multi_images;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getOwner_head() {
        return owner_head;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public long getParty_id() {
        return party_id;
    }

    public String getParty_key() {
        return party_key;
    }

    public String getParty_subject() {
        return party_subject;
    }

    public String getParty_users_head() {
        return party_users_head;
    }

    public String getPlay_url() {
        return play_url;
    }

    public long getPrev_snap_id() {
        return prev_snap_id;
    }

    public RedPacket getRed_packet() {
        return red_packet;
    }

    public Snap getReplied_snap() {
        return replied_snap;
    }

    public long getReplied_snap_id() {
        return replied_snap_id;
    }

    public int getSnap_send_status() {
        return snap_send_status;
    }

    public long getSpace_id() {
        return space_id;
    }

    public int getStatus() {
        return status;
    }

    public String getText_content() {
        return text_content;
    }

    public int getType() {
        return type;
    }

    public int getUnread() {
        return unread;
    }

    public long getVideo_id() {
        return video_id;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public long getVoice_id() {
        return voice_id;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public String getYearDescStr() {
        return yearDescStr;
    }

    public boolean isBlankTitle() {
        return isBlankTitle;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setBlankTitle(boolean blankTitle) {
        isBlankTitle = blankTitle;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public void setChatbox_id(long chatbox_id) {
        this.chatbox_id = chatbox_id;
    }

    public void setCover_id(long cover_id) {
        this.cover_id = cover_id;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDayDescStr(String dayDescStr) {
        this.dayDescStr = dayDescStr;
    }

    public void setHighest_role_type(int highest_role_type) {
        this.highest_role_type = highest_role_type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public void setImg_id(long img_id) {
        this.img_id = img_id;
    }

    public void setImg_original_url(String img_original_url) {
        this.img_original_url = img_original_url;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    /**
     * Same effect as setRecording.
     */
    public void setIsRecording(boolean recording) {
        isRecording = recording;
    }

    public void setIs_draft(Long is_draft) {
        this.is_draft = is_draft;
    }

    public void setJson_content(String json_content) {
        this.json_content = json_content;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMulti_images(List<ImageInfo> multi_images) {
        this.multi_images = multi_images;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwner_head(String owner_head) {
        this.owner_head = owner_head;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setParty_id(long party_id) {
        this.party_id = party_id;
    }

    public void setParty_key(String party_key) {
        this.party_key = party_key;
    }

    public void setParty_subject(String party_subject) {
        this.party_subject = party_subject;
    }

    public void setParty_users_head(String party_users_head) {
        this.party_users_head = party_users_head;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPrev_snap_id(long prev_snap_id) {
        this.prev_snap_id = prev_snap_id;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setRed_packet(RedPacket red_packet) {
        this.red_packet = red_packet;
    }

    public void setReplied_snap(Snap replied_snap) {
        this.replied_snap = replied_snap;
    }

    public void setReplied_snap_id(long replied_snap_id) {
        this.replied_snap_id = replied_snap_id;
    }

    public void setSnap_send_status(int snap_send_status) {
        this.snap_send_status = snap_send_status;
    }

    public void setSpace_id(long space_id) {
        this.space_id = space_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setVoice_id(long voice_id) {
        this.voice_id = voice_id;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setYearDescStr(String yearDescStr) {
        this.yearDescStr = yearDescStr;
    }

    /**
     * Overwrites the fields assigned below with snap's values while this object keeps its
     * identity, so references already held to it see the new data. Fields not assigned here keep
     * this object's current values. snap must not be null, or the first getter call throws
     * NullPointerException.
     */
    public void updateData(Snap snap) {
        this.id = snap.getId();
        this.ownerId = snap.getOwnerId();
        this.play_url = snap.getPlay_url();
        this.cover_url = snap.getCover_url();
        this.cover_id = snap.getCover_id();
        this.unread = snap.getUnread();
        this.chatbox_id = snap.getChatbox_id();
        this.create_time = snap.getCreate_time();
        this.prev_snap_id = snap.getPrev_snap_id();
        this.isRecording = snap.isRecording();
        this.owner_head = snap.getOwner_head();
        this.owner_name = snap.getOwner_name();
        this.type = snap.getType();
        this.text_content = snap.getText_content();
        this.img_original_url = snap.getImg_original_url();
        this.img_id = snap.getImg_id();
        this.img_width = snap.getImg_width();
        this.img_height = snap.getImg_height();
        this.party_id = snap.getParty_id();
        this.party_users_head = snap.getParty_users_head();
        this.party_subject = snap.getParty_subject();
        this.party_key = snap.getParty_key();
        this.snap_send_status = snap.getSnap_send_status();
        this.local_id = snap.getLocal_id();
        this.voice_duration = snap.getVoice_duration();
        this.voice_url = snap.getVoice_url();
        this.json_content = snap.getJson_content();
        this.space_id = snap.getSpace_id();
        this.channel_id = snap.getChannel_id();
        // The same list instance is assigned, so afterwards both Snaps share it and a change made
        // through one is seen through the other; the replied snap and red packet are shared in the
        // same way.
        this.multi_images = snap.getMulti_images();
        this.replied_snap_id = snap.getReplied_snap_id();
        this.replied_snap = snap.getReplied_snap();
        this.status = snap.getStatus();
        this.highest_role_type = snap.getHighest_role_type();
        this.red_packet = snap.getRed_packet();
    }

    public Snap() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.ownerId);
        dest.writeString(this.play_url);
        dest.writeString(this.cover_url);
        dest.writeLong(this.cover_id);
        dest.writeInt(this.unread);
        dest.writeLong(this.chatbox_id);
        dest.writeLong(this.create_time);
        dest.writeLong(this.prev_snap_id);
        // A boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isRecording ? (byte) 1 : (byte) 0);
        dest.writeString(this.owner_head);
        dest.writeString(this.owner_name);
        dest.writeInt(this.type);
        dest.writeString(this.text_content);
        dest.writeString(this.img_original_url);
        dest.writeLong(this.img_id);
        dest.writeInt(this.img_width);
        dest.writeInt(this.img_height);
        dest.writeLong(this.party_id);
        dest.writeString(this.party_users_head);
        dest.writeString(this.party_subject);
        dest.writeString(this.party_key);
        dest.writeInt(this.snap_send_status);
        dest.writeLong(this.local_id);
        dest.writeInt(this.voice_duration);
        // writeTypedList writes a count and then each ImageInfo's own fields without its class
        // name, which is why the reader must name ImageInfo.CREATOR; a null list is written as
        // count -1.
        dest.writeTypedList(this.multi_images);
        dest.writeLong(this.replied_snap_id);
        // writeParcelable writes the class name before the object's fields; a null object writes
        // only a null name and reads back as null.
        dest.writeParcelable(this.replied_snap, flags);
        dest.writeInt(this.status);
        dest.writeParcelable(this.red_packet, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.voice_url);
        dest.writeString(this.json_content);
        dest.writeLong(this.space_id);
        dest.writeLong(this.channel_id);
        dest.writeByte(this.isBlankTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.dayDescStr);
        dest.writeString(this.yearDescStr);
        dest.writeLong(this.video_id);
        dest.writeLong(this.voice_id);
        dest.writeInt(this.highest_role_type);
        // A Long may be null, so a presence byte comes first: null writes only the byte 0, while
        // 1L writes the byte 1 followed by the long 1.
        if (is_draft == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.is_draft);
        }
    }

    /**
     * Mirrors writeToParcel read for write; a mismatch in order or type shifts every later read,
     * giving wrong values or an exception.
     */
    protected Snap(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readLong();
        this.play_url = in.readString();
        this.cover_url = in.readString();
        this.cover_id = in.readLong();
        this.unread = in.readInt();
        this.chatbox_id = in.readLong();
        this.create_time = in.readLong();
        this.prev_snap_id = in.readLong();
        this.isRecording = in.readByte() != 0;
        this.owner_head = in.readString();
        this.owner_name = in.readString();
        this.type = in.readInt();
        this.text_content = in.readString();
        this.img_original_url = in.readString();
        this.img_id = in.readLong();
        this.img_width = in.readInt();
        this.img_height = in.readInt();
        this.party_id = in.readLong();
        this.party_users_head = in.readString();
        this.party_subject = in.readString();
        this.party_key = in.readString();
        this.snap_send_status = in.readInt();
        this.local_id = in.readLong();
        this.voice_duration = in.readInt();
        // Rebuilds each element with ImageInfo.CREATOR, and gives null when the writer sent a null
        // list.
        this.multi_images = in.createTypedArrayList(ImageInfo.CREATOR);
        this.replied_snap_id = in.readLong();
        // The class loader lets Parcel load the class named in the stream; the nested reply reads
        // its own replied_snap in turn, down the whole chain.
        this.replied_snap = in.readParcelable(Snap.class.getClassLoader());
        this.status = in.readInt();
        this.red_packet = in.readParcelable(RedPacket.class.getClassLoader());
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.voice_url = in.readString();
        this.json_content = in.readString();
        this.space_id = in.readLong();
        this.channel_id = in.readLong();
        this.isBlankTitle = in.readByte() != 0;
        this.dayDescStr = in.readString();
        this.yearDescStr = in.readString();
        this.video_id = in.readLong();
        this.voice_id = in.readLong();
        this.highest_role_type = in.readInt();
        // A byte of 0 means is_draft was null; otherwise the next long is its value, so the bytes
        // 1 and then 1 give 1L.
        if (in.readByte() == 0) {
            this.is_draft = null;
        } else {
            this.is_draft = in.readLong();
        }
    }

    /**
     * Parcel finds this field by name, so it must stay public, static and called CREATOR.
     */
    public static final Parcelable.Creator<Snap> CREATOR = new Parcelable.Creator<Snap>() {
        @Override
        public Snap createFromParcel(Parcel source) {
            return new Snap(source);
        }

        @Override
        public Snap[] newArray(int size) {
            return new Snap[size];
        }
    };
}
