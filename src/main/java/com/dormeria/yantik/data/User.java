/*
 * Models a user profile built from explicit values, from a CommonUser or from a Parcel, with
 * server extras held in a UserExtend. parseExtendData copies relation, the password flag, follow
 * counts, the block flag and some profile fields out of the extend, while most other status
 * getters read the extend's profile on each call and fall back to false, 0, null or an empty
 * string when extend or profile is absent. Identity rests on uid alone for equals and hashCode.
 * Only a fixed subset of fields travels through a Parcel; display_name, relation, follow, black,
 * age and extend are not written.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.greendb.R;
import com.dormeria.http.model.CommonUser;
import com.dormeria.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dateutil.BirthdayUtils;

public class User extends DBDataModel implements Parcelable {

	/**
	 * Bit flags that share the relation int. buddyManualy sets or clears the RELATION_BUDDY_ME bit
	 * (value 2) and leaves the other bits alone: relation 5 becomes 7 when set and stays 5 when
	 * cleared.
	 */
	private static final int RELATION_SELF = 1;
	public static final int RELATION_BUDDY_ME = 2;
	private static final int RELATION_BUDDY_OP = 4;
	private static final int RELATION_BLOCKED = 8;
	private static final int RELATION_STAR = 16;
	/**
	 * Parcelable factory required by Android; createFromParcel hands the Parcel to the protected
	 * constructor below.
	 */
	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel in) {
			return new User(in);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};

	//基本数据
	private long uid;
	private String nick_name;
	private String display_name;
	private String avatar_url;
	private long avatar_id;
	private int status;
	private String ucode;
	private String birthday;
	private int gender;
	private String constellation;
	private long follow_count; //我的关注数
	private long follower_count;
	private long topic_count;
	private long circle_count;
	private String mobile;
	private int age;
	private String area;
	private String age_section="";
	private String signature; //个性签名
	private String cover_url;
	private boolean show_follow;
	private boolean show_follower;
	/**
	 * Local follow state, changed here only through setFollow. isMeItBuddy treats 2 or 3 as true
	 * and isMatched needs exactly 3. It is separate from the profile follow value that isFollowed
	 * reads.
	 */
	private int follow;
	/**
	 * Nonzero makes isBuddyBlocked true. Set by blockManualy (always 0 or 1), by setBlack, or by
	 * parseExtendData from the profile.
	 */
	private int black;
	private boolean has_pwd;
	private int header_type;

	private UserExtend extend;
	/**
	 * Bit field replaced whole by parseExtendData from the extend and by setRelation, which drops
	 * any bits set earlier through buddyManualy.
	 */
	private int relation;

	public User() {
	}

	/**
	 * A later parseExtendData call with a profile overwrites the value set here.
	 */
	public void blockManualy(boolean isBlocked){
		if(isBlocked){
			black = 1;
		}else{
			black = 0;
		}
	}

	public void buddyManualy(boolean isBuddy){
		if(isBuddy){
			relation |= RELATION_BUDDY_ME;
		}else{
			relation &= ~RELATION_BUDDY_ME;
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Changing one side alone shifts every later
	 * value, for example mobile would receive what was written as cover_url.
	 */
	protected User(Parcel in) {
		uid = in.readLong();
		nick_name = in.readString();
		avatar_url = in.readString();
		avatar_id = in.readLong();
		status = in.readInt();
		ucode = in.readString();
		birthday = in.readString();
		gender = in.readInt();
		topic_count = in.readLong();
		circle_count = in.readLong();
		follow_count = in.readLong();
		follower_count = in.readLong();
		mobile = in.readString();
		cover_url = in.readString();
		signature = in.readString();
		area = in.readString();
		constellation = in.readString();
	}

	/**
	 * Builds a minimal user with only a header type and nick name; uid stays 0, so all such users
	 * compare equal to each other.
	 */
	public User(int header_type, String nickName){
		this.header_type=header_type;
		this.nick_name=nickName;

	}

	/**
	 *
	 * @param uid
	 * @param nickName
	 * @param avatarUrl
	 * @param avatarId
	 * @param status
	 * @param ucode
	 * @param birthday
	 * @param gender
	 * @param constellation
	 * @param topicCount
	 * @param circleCount
	 * @param followCount
	 * @param followerCount
	 * @param mobile
	 * @param relation 朋友关系
	 * @param cover_url
	 * @param signature 个性签名
	 * @param area
	 */
	public User(long uid, String nickName, String avatarUrl, long avatarId, int status, String ucode,
				String birthday, int gender, String constellation,  long topicCount,
				long circleCount, long followCount, long followerCount, String mobile, int relation, String cover_url, String signature, String area, String displayName) {
		super();
		this.uid = uid;
		this.nick_name = nickName;
		this.avatar_url = avatarUrl;
		this.avatar_id = avatarId;
		this.status = status;
		this.ucode = ucode;
		this.birthday = birthday;
		this.gender = gender;
		this.constellation = constellation;
		this.topic_count = topicCount;
		this.circle_count = circleCount;
		this.follow_count = followCount;
		this.follower_count = followerCount;
		this.mobile = mobile;
		this.relation = relation;
		this.cover_url = cover_url;
		this.signature = signature;
		this.area = area;
		this.display_name = displayName;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public User(CommonUser ru) {
		this.uid = ru.getUid();
		this.nick_name = ru.getNick_name();
		this.avatar_url = ru.getAvatar_url();
		this.avatar_id = ru.getAvatar_id();
		this.status = ru.getStatus();
		this.ucode = "" + ru.getUcode();
		this.status = ru.getStatus();
		this.gender = ru.getGender();
		this.birthday = ru.getBirthday();
		this.mobile = ru.getMobile();
		this.cover_url = ru.getCover_url();
		this.signature = ru.getSignature();
		this.constellation = ru.getConstellation();
		// The extend is parsed only when its JSON text is non-empty. Any area it fills in lasts
		// only until the next assignment replaces area with ru.getArea().
		if(!TextUtils.isEmpty(ru.getExtendJson())){
			parseExtendData(ru.getExtend(UserExtend.class));
		}
		this.area = ru.getArea();
	}

	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof User)){
			return false;
		}
		if(o == this){
			return true;
		}
		return this.uid == ((User)o).uid;
	}
	
	@Override
    public int hashCode() {
        return (Long.valueOf(uid)).hashCode();
    }
	
	/**
	 * Compares uid with the current user's uid from the application instance.
	 */
	public boolean isSelf(){
		return uid == BaseApplication.getInstance().getCurrentUid();
	}

	public boolean isBuddyOfMe() {
		return isFollowed();
	}

	public boolean isMeItBuddy(){
		return follow == 2 || follow == 3;
	}

	/**
	 * Reads the profile follow value, not the local follow field: 1 or 3 count as followed, while
	 * 0, 2, any other value, or a missing extend or profile gives false.
	 */
	public boolean isFollowed(){
		if(extend != null && extend.getProfile() != null){
			int follow = extend.getProfile().getFollow();
			return (follow == 1 || follow == 3);
		}else{
			return false;
		}
	}
	
	public boolean isBuddyBlocked(){
		return black != 0;
	}

	public boolean isGod(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().isGod();
		}else{
			return false;
		}
	}
	
	/**
	 * The current user is never reported as blocked by themselves; otherwise a nonzero profile
	 * black_me flag means true.
	 */
	public boolean isBuddyBlockedMe(){
		if(isSelf()){
			return false;
		}

		if(extend == null || extend.getProfile() == null){
			return false;
		}else{
			return extend.getProfile().getBlack_me() != 0;
		}
	}

	
	/**
	 * Stores the extend even when null, which sends the extend-based getters to their defaults,
	 * and then returns with has_pwd, relation and counts unchanged. With a profile present, area
	 * and age are filled only while still empty or not positive, whereas follow counts, black and
	 * age_section are always replaced. Example: a stored age of 25 stays 25, a stored age of 0
	 * takes the profile age.
	 */
	public void parseExtendData(UserExtend extend){
		this.extend = extend;
		if(extend == null){
			return;
		}else{
            has_pwd = extend.isHas_pwd();
        }
		relation = extend.getRelation();
		if(extend.getProfile() != null){
			this.follow_count = extend.getProfile().getFollow_count();
			this.follower_count = extend.getProfile().getFollowed_count();
			black = extend.getProfile().getBlack();
			if(TextUtils.isEmpty(area)){
				area = extend.getProfile().getArea();
			}
			if(this.age <= 0){
				this.age = extend.getProfile().getAge();
			}
			// May store null or empty; getAge_section then derives a value from birthday.
			this.age_section = extend.getProfile().getAge_section();
		}
	}
	
	public boolean isMatched(){
		return follow == 3;
	}

	public OnlineStatus getOnlineStatus(){
		if(extend != null){
			return extend.getOnline_status();
		}else{
			return null;
		}
	}
	/**
	 * A null status is ignored, and with no extend attached the call does nothing, so the status
	 * is not kept until parseExtendData or setExtend supplies an extend.
	 */
	public void setOnlineStatus(OnlineStatus status){
		if(status != null && extend != null){
			extend.setOnline_status(status);
		}
	}
	/**
	 * display_name wins unless it is null or empty; getShortNick_name and the rich text getters
	 * build on this rather than on nick_name.
	 */
	public String getDisplayNameOrNickName(){
		if(TextUtils.isEmpty(display_name)){
			return nick_name;
		}else{
			return display_name;
		}
	}
	public String getNick_name(){
		return nick_name;
	}

	public String getRealNick_name(){
		return nick_name;
	}

	/**
	 * Cuts the shown name to its first five chars plus "...": "Alexander" (9 chars) becomes
	 * "Alexa...", while "Alex" is returned whole. A null name stays null.
	 */
	public String getShortNick_name() {
		String str = getDisplayNameOrNickName();
		if (str != null && str.length() > 5) {
			return str.substring(0, 5) + "...";
		}
		return str;
	}

	/**
	 * Builds bold HTML with a fixed font color around the shown name.
	 */
	public String getNickNameRichText(){
		return "<strong><font color=\"#1A1A1A\">" + getDisplayNameOrNickName() + "</font></strong>";
	}

	public String getReplyNickNameRichText(){
		return "<strong><font color=\"#1A1A1A\">" + getDisplayNameOrNickName() + "</font></strong>";
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public long getUid() {
		return uid;
	}

	public int getStatus() {
		return status;
	}

	public String getUcode() {
		return ucode;
	}

	public int getUcodeInt(){
		return AppUtils.parseIntSafe(ucode);
	}
	public String getBirthday() {
		return birthday;
	}

	/**
	 * Parses birthday as yyyy-MM-dd; an empty birthday or any parse failure, whose Throwable is
	 * printed, returns null. Parsing is lenient by default, so a month of 13 rolls into the next
	 * year instead of failing.
	 */
	public Calendar getBirthdayCal(){
		if(TextUtils.isEmpty(birthday)){
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
            date = sdf.parse(birthday);
            Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar;
        } catch (Throwable e) {
          e.printStackTrace();
        }
		return null;
	}

	/**
	 * Derives constellation from birthday whenever the field is empty and stores it, so later
	 * calls and writeToParcel see the computed value.
	 */
	public String getConstellation() {
		if(TextUtils.isEmpty(constellation) && !TextUtils.isEmpty(birthday)){
			constellation = BirthdayUtils.getConstellation(birthday);
		}
		return constellation;
	}

	public long getTopic_count() {
		return topic_count;
	}

	public long getFollow_count() {
		return follow_count;
	}

	public long getFollower_count() {
		return follower_count;
	}

	public String getMobile() {
		return mobile;
	}

	public int getRelation() {
		return relation;
	}

	public int getGender() {
		return gender;
	}

	public long getAvatar_id() {
		return avatar_id;
	}

	public long getCircle_count() {
		return circle_count;
	}
//国家地区
	public UserCountry getCountry(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getCountry_region();
		}else{
			return null;
		}
	}

	/**
	 * Falls back to an empty string, unlike getCountry, which falls back to null.
	 */
	public String getRegionCode(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getRegion_code();
		}else{
			return "";
		}
	}

	public String getArea() {
		return area;
	}

	/**
	 * 1 maps to the male string, 2 to the female string, anything else, including 0, to an empty
	 * string; getDisplayGender gives the same results.
	 */
	public String getGenderStr() {
		switch (gender) {
			case 1:
				return BaseApplication.getInstance().getString(R.string.yantik_string_male);
			case 2:
				return BaseApplication.getInstance().getString(R.string.yantik_string_female);
			default:
				return "";
		}
	}
	public boolean isMale(){
		return gender == 1;
	}
	public boolean isGenderUnknown(){
		return gender == 0;
	}

	public String getSignature() {
		return signature;
	}

	public String getSignatureWithDefault() {
		if(TextUtils.isEmpty(signature)){
			return BaseApplication.getInstance().getString(R.string.yantik_string_signature_default);
		}else{
			return signature;
		}
	}

	public String getCover_url() {
		return cover_url;
	}

	/**
	 * True only when the profile avatar audit status is exactly 1.
	 */
	public boolean isAudited(){
		if(extend != null && extend.getProfile() != null){
			return (extend.getProfile().getAvatar_audit_status() == 1);
		}else{
			return false;
		}
	}

	public boolean isShow_follow() {
		return show_follow;
	}

	public boolean isShow_follower() {
		return show_follower;
	}

	public int getFollow(){
		return follow;
	}

	public boolean isHas_pwd(){
	    return has_pwd;
    }

    public String getDispalyNameInSapce(){
        return getDisplayNameOrNickName();
    }

    public String getDisplayGender(){
        if (gender == 1) {
            return BaseApplication.getInstance().getString(R.string.yantik_string_male);
        }
        if (gender == 2) {
            return BaseApplication.getInstance().getString(R.string.yantik_string_female);
        }
        return "";
    }

	public long getHotValue() {
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getHot_value();
		}else{
			return 0;
		}
	}

	public int getLevelNum(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getLevel_num();
		}else{
			return 0;
		}
	}

	public double getStar(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getRating_score();
		}else{
			return 0;
		}
	}

	/**
	 * Reads the constellation field directly, without the birthday fallback getConstellation
	 * applies. Example: constellation null and age 20 gives "null.20".
	 */
	public String getStarAgeText() {
		return constellation + "." + getAge();
	}

	/**
	 * Joins constellation, age and area with "|", turning a null area into an empty string, so age
	 * 22 with no area ends in "|22|".
	 */
	public String getXingzuoAgeArea() {
		String area = getArea() == null ? "" : getArea();
		return getXingZuo() + "|" + getAge() + "|" + area;
	}

	/**
	 * Tries three sources in order: a positive stored age, then the profile age (returned even
	 * when 0), then the year difference from birthday. The last step compares years only, so a
	 * birthday whose year is 30 below the current year yields 30 even if the day has not come yet.
	 * A birthday of four chars or fewer, a non-numeric year or a future year gives 0.
	 */
	public int getAge() {
		if(age > 0){
			return age;
		}
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getAge();
		}

		if (TextUtils.isEmpty(birthday)) {
			return 0;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		try {
			String birthDate = birthday;
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			String nowDate = sdf.format(date);
			if (birthDate != null && birthDate.length() > 4) {
				int birthDay = Integer.parseInt(birthDate.substring(0, 4));
				int nowDay = Integer.parseInt(nowDate);
				int age = 0;
				age = nowDay - birthDay;
				return age >= 0 ? age:0;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Computes and stores a value from birthday only while the stored section is empty; the field
	 * starts empty, so a user built without an extend gets the birthday-based value.
	 */
	public String getAge_section(){
		if(TextUtils.isEmpty(age_section)&&!TextUtils.isEmpty(birthday)){
			age_section = BirthdayUtils.getAgeSection(birthday);
		}
		return age_section;
	}

	public String getXingZuo() {
		String xingzuo = getConstellation();
		return xingzuo;
	}

	public UserExtend getExtend(){
		return extend;
	}
    
    @Override
    public String toString() {
        return ""+uid + ":" + nick_name + ":" + avatar_url + ":";
    }

	public VoiceInfo getVoice() {
    	if(extend != null && extend.getProfile() != null){
    		return extend.getProfile().getVoice();
		}
		return null;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	/**
	 * Applies the new display name only when the given uid matches this user, and returns whether
	 * it did.
	 */
	public boolean updateDisplayNameChange(long uid, String displayName) {
		if(this.uid == uid){
			this.display_name = displayName;
			return true;
		}else{
			return false;
		}
	}

	//免打扰Status的状态
	public boolean isNoDisturb(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getNo_disturb() == 1;
		}
		return false;
	}

	public void setNoDisturb(int status){
		if(extend != null && extend.getProfile() != null){
			extend.getProfile().setNo_disturb(status);
		}
	}

	/**
	 * Needs is_vip equal to 1 and an expiry not earlier than now; vip_expire_time is compared with
	 * System.currentTimeMillis, so it must be epoch milliseconds.
	 */
	public boolean isVip(){
		if(extend != null && extend.getProfile() != null && extend.getProfile().getIs_vip() == 1 && extend.getProfile().getVip_expire_time()>=System.currentTimeMillis()){
			return true;
		}
		return false;
	}

	public Long getVipExpireTime(){
		// Returns 0 when the VIP flag is not 1, even if an expiry is stored; it does not check
		// whether that time has passed.
		if(extend != null && extend.getProfile() != null && extend.getProfile().getIs_vip() == 1){
			return extend.getProfile().getVip_expire_time();
		}
		return 0L;
	}

	public int getHeight(){
		if(extend != null && extend.getProfile() != null ){
			return extend.getProfile().getHeight();
		}
		return 0;
	}

	public int getWeight(){
		if(extend != null && extend.getProfile() != null ){
			return extend.getProfile().getWeight();
		}
		return 0;
	}

	public List<UserGift> getGifts(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getGifts();
		}
		return null;
	}

	public int getChatPrice(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getChat_price();
		}
		return 0;
	}

	public int getFolloedCount(){
		if(extend != null && extend.getProfile() != null){
			return extend.getProfile().getFollowed_count();
		}
		return 0;
	}

	/**
	 * Returns 0 when extend is absent; otherwise the extend's boxed balance is passed on as is.
	 */
	public Float getBalance(){
		if(extend != null){
			return extend.getBalance();
		}
		return 0f;
	}

	public int getHeader_type() {
		return header_type;
	}

	/**
	 * Writes seventeen fields in a fixed order that the Parcel constructor reads back one to one;
	 * a field added here needs a matching read at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeLong(uid);
		dest.writeString(nick_name);
		dest.writeString(avatar_url);
		dest.writeLong(avatar_id);
		dest.writeInt(status);
		dest.writeString(ucode );
		dest.writeString(birthday);
		dest.writeInt(gender);
		dest.writeLong(topic_count);
		dest.writeLong(circle_count);
		dest.writeLong(follow_count);
		dest.writeLong(follower_count);

		dest.writeString(mobile);
		dest.writeString(cover_url);
		dest.writeString(signature);
		dest.writeString(area);
		dest.writeString(constellation);
	}
	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setNick_name(String nickName) {
		this.nick_name = nickName;
	}

	public void setAvatar_url(String avatarUrl) {
		this.avatar_url = avatarUrl;
	}

	public void setAvatar_id(long avatarId) {
		this.avatar_id = avatarId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setTopic_count(long topicCount) {
		this.topic_count = topicCount;
	}


	public void setCircle_count(long circleCount) {
		this.circle_count = circleCount;
	}

	public void setFollow_count(long followCount) {
		this.follow_count = followCount;
	}

	public void setFollower_count(long followerCount) {
		this.follower_count = followerCount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setHas_pwd(boolean has_pwd) {
		this.has_pwd = has_pwd;
	}

	public void setBlack(int black) {
		this.black = black;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	/**
	 * Changes the profile follow value that isFollowed reads, not the local follow field; without
	 * an extend and profile the call is dropped.
	 */
	public void setFollowed(int follow) {
		if(extend != null && extend.getProfile() != null){
			extend.getProfile().setFollow(follow);
		}
	}

	public void setHeader_type(int header_type) {
		this.header_type = header_type;
	}

	/**
	 * Replaces the extend without the copying parseExtendData does, so relation, counts, black and
	 * has_pwd keep their old values.
	 */
	public void setExtend(UserExtend extend) {
		this.extend = extend;
	}
}
