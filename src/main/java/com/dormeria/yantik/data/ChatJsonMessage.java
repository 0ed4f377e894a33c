/*
 * Holds the payload of a structured chat message: feed, link, space and share cards,
 * public-identity answers, phone calls, gifts and system cards, told apart by the type, subtype
 * and category constants. It crosses Android component boundaries as a Parcelable. writeToParcel
 * writes thirty fields in a fixed order, and the Parcel constructor reads them back in that same
 * order, so the two must always change together. The public fields declared after writeToParcel
 * (category, call, gift and system-card values and both tag lists) are not written to the parcel,
 * so after a round trip they hold their Java defaults.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatJsonMessage implements Parcelable {
	/**
	 * TYPE_ values 0 to 7 and 100 are one numbering, kept in the type field.
	 */
	public static final int TYPE_FEED = 0;
	public static final int TYPE_LINK = 1;
	public static final int TYPE_SPACE = 2;
	public static final int TYPE_PUBLICDENTITY = 3;
	public static final int TYPE_SHARE_FEED = 4;
	public static final int TYPE_SHARE_LINK = 5;
	public static final int TYPE_SHARE_DISCUSS = 6;
	public static final int TYPE_FOLLOWED = 7;
	/**
	 * CATEGORY_PHONE_CALL is 6, the same number as TYPE_SHARE_DISCUSS, so a 6 means different
	 * things depending on whether it came from category or from type.
	 */
	public static final int CATEGORY_PHONE_CALL = 6;
	public static final int CATEGORY_IM_GIFT = 8;
	public static final int CATEGORY_SYSTEM_CARD = 9;
	public static final int TYPE_SYSTEM = 100;
	/**
	 * Subtype constants use their own 1 to 7 scale, so subtype 1 and type 1 are unrelated values.
	 */
	public static final int SUBTYPE_FEED_TEXT = 1;
	public static final int SUBTYPE_FEED_IMAGE = 2;
	public static final int SUBTYPE_FEED_VIDEO = 3;
	public static final int SUBTYPE_FEED_AUDIO = 4;
	public static final int SUBTYPE_FEED_LINK = 5;
	public static final int SUBTYPE_FEED_SUBJECT = 6;
	public static final int SUBTYPE_FEED_THEME = 7;
	/**
	 * These three values line up with the 0, 1 and 2 described on public_status further down.
	 */
	public static final int PUBLIC_IDENTTITY_NO_REPLY = 0;
	public static final int PUBLIC_IDENTTITY_PUBLICT = 1;
	public static final int PUBLIC_IDENTTITY_REJECT = 2;
	private long space_id = 0;
	private long owner_id = 0;
	private int type;
	private long id;
	private String cover;// 封面地址
	public String icon;
	private String content;// 空间介绍
	private String title;// 空间标题
	private int subtype; // 子类型
	private int image_count;// 图片数量
	private int voice_duration;// 语音时长
	private long text_style_id; // 具体看服务端
	private String link_url; // 连接地址
	private String invite_code;
	private String link_title; // 连接标题
	private String link_desc;// 连接标内容
	private String link_source; // 连接来源

	/**
	 * This accessor refers to answer_head, which is declared further down; Java lets methods use
	 * fields declared later in the class.
	 */
	public String getAnswer_head() {
		return answer_head;
	}

	public void setAnswer_head(String answer_head) {
		this.answer_head = answer_head;
	}

	private String desc;// 应用名称
	private String source; // 应用packagename

	/**
	 * Android looks up this static CREATOR to rebuild messages; createFromParcel hands off to the
	 * protected Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<ChatJsonMessage> CREATOR = new Parcelable.Creator<ChatJsonMessage>() {
		public ChatJsonMessage createFromParcel(Parcel source) {
			return new ChatJsonMessage(source);
		}

		public ChatJsonMessage[] newArray(int size) {
			return new ChatJsonMessage[size];
		}
	};
	private long uid;// post_uid 发帖者 id
	private long public_uid;// 公众人物id
	private String public_head;
	private long answer_uid;
	private String answer_head;
	private long public_status; // 0 没有回答 1回答 2拒绝
	private int answer_status; // 1回答中 2回答收听 3 回看 4回答拒绝
	private long first_uid;
	private String first_head;
	private long second_uid;
	private String second_head;

	/**
	 * Reads must match writeToParcel one for one in both order and width, because a Parcel has no
	 * field names. For example, space_id and owner_id are read right after invite_code, not where
	 * they are declared. Reading one value out of place shifts every value after it.
	 */
	protected ChatJsonMessage(Parcel in) {
		type = in.readInt();
		id = in.readLong();
		cover = in.readString();
		icon = in.readString();
		content = in.readString();
		title = in.readString();
		subtype = in.readInt();
		image_count = in.readInt();
		voice_duration = in.readInt();
		text_style_id = in.readLong();
		link_url = in.readString();
		invite_code = in.readString();
		space_id = in.readLong();
		owner_id = in.readLong();
		link_title = in.readString();
		link_desc = in.readString();
		link_source = in.readString();
		desc = in.readString();
		source = in.readString();
		uid = in.readLong();
		public_uid = in.readLong();
		public_head = in.readString();
		answer_uid = in.readLong();
		answer_head = in.readString();
		// public_status is read as a long and answer_status as an int, matching how writeToParcel
		// writes them; changing either field's type means changing both methods.
		public_status = in.readLong();
		answer_status = in.readInt();
		first_uid = in.readLong();
		first_head = in.readString();
		second_uid = in.readLong();
		second_head = in.readString();
	}

	/**
	 * Leaves every field at its Java default, with space_id and owner_id at 0.
	 */
	public ChatJsonMessage() {

	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	public int getAnswer_status() {
		return answer_status;
	}

	public long getAnswer_uid() {
		return answer_uid;
	}

	public String getContent() {
		return content;
	}

	public String getCover() {
		return cover;
	}

	public String getDesc() {
		return desc;
	}

	public String getFirst_head() {
		return first_head;
	}

	public long getFirst_uid() {
		return first_uid;
	}

	public String getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	public int getImage_count() {
		return image_count;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getLink_desc() {
		return link_desc;
	}

	public String getLink_source() {
		return link_source;
	}

	public String getLink_title() {
		return link_title;
	}

	public String getLink_url() {
		return link_url;
	}

	public long getOwner_id() {
		return owner_id;
	}

	public String getPublic_head() {
		return public_head;
	}

	public long getPublic_status() {
		return public_status;
	}

	public long getPublic_uid() {
		return public_uid;
	}

	public String getSecond_head() {
		return second_head;
	}

	public long getSecond_uid() {
		return second_uid;
	}

	public String getSource() {
		return source;
	}

	public long getSpace_id() {
		return space_id;
	}

	public int getSubtype() {
		return subtype;
	}

	public long getText_style_id() {
		return text_style_id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public long getUid() {
		return uid;
	}

	public int getVoice_duration() {
		return voice_duration;
	}

	public void setAnswer_status(int answer_status) {
		this.answer_status = answer_status;
	}

	public void setAnswer_uid(long answer_uid) {
		this.answer_uid = answer_uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFirst_head(String first_head) {
		this.first_head = first_head;
	}

	public void setFirst_uid(long first_uid) {
		this.first_uid = first_uid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public void setLink_desc(String link_desc) {
		this.link_desc = link_desc;
	}

	public void setLink_source(String link_source) {
		this.link_source = link_source;
	}

	public void setLink_title(String link_title) {
		this.link_title = link_title;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setOwner_id(long owner_id) {
		this.owner_id = owner_id;
	}

	public void setPublic_head(String public_head) {
		this.public_head = public_head;
	}

	public void setPublic_status(long public_status) {
		this.public_status = public_status;
	}

	public void setPublic_uid(long public_uid) {
		this.public_uid = public_uid;
	}

	public void setSecond_head(String second_head) {
		this.second_head = second_head;
	}

	public void setSecond_uid(long second_uid) {
		this.second_uid = second_uid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSpace_id(long space_id) {
		this.space_id = space_id;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setText_style_id(long text_style_id) {
		this.text_style_id = text_style_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setVoice_duration(int voice_duration) {
		this.voice_duration = voice_duration;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the contract the Parcel constructor reads back.
		dest.writeInt(this.type);
		dest.writeLong(this.id);
		dest.writeString(this.cover);
		dest.writeString(this.icon);
		dest.writeString(this.content);
		dest.writeString(this.title);
		dest.writeInt(this.subtype);
		dest.writeInt(this.image_count);
		dest.writeInt(this.voice_duration);
		dest.writeLong(this.text_style_id);
		dest.writeString(this.link_url);
		dest.writeString(this.invite_code);
		dest.writeLong(this.space_id);
		dest.writeLong(this.owner_id);
		dest.writeString(this.link_title);
		dest.writeString(this.link_desc);
		dest.writeString(this.link_source);
		dest.writeString(this.desc);
		dest.writeString(this.source);
		dest.writeLong(this.uid);
		dest.writeLong(this.public_uid);
		dest.writeString(this.public_head);
		dest.writeLong(this.answer_uid);
		dest.writeString(this.answer_head);
		dest.writeLong(this.public_status);
		dest.writeInt(this.answer_status);
		dest.writeLong(this.first_uid);
		dest.writeString(this.first_head);
		dest.writeLong(this.second_uid);
		dest.writeString(this.second_head);
	}

	/**
	 * From here on, the fields are public and are not written to or read from a Parcel.
	 */
	public int category;
	public long user_id;
	public long to_uid;
	public String name;
	public List<CommonUserTag> tags;
	public long call_id;
	public long duration;
	// gift 礼物相关
	public String animation_url;
	public int animation_type;
	public int price;
	public int count;
	public String tag_id;
	// system card
	public int status;
	public int value;
	public float consume;
	public int quantity;
	public int min_duration;
	public int max_duration;
	public float rating;
	public List<CommonUserTag> rating_tags;

	/**
	 * Both drawable getters return 0 whatever the message holds.
	 */
	public int getSpaceDefaultBgDrawable() {
		return 0;
	}

	public int getSpaceDefaultIconDrawable() {
		return 0;
	}
}
