/*
 * Holds extra per-user data alongside a UserProfile and UserStats, and derives display values from
 * raw fields. Relation flags are packed as bits in one int: the three predicates each test a
 * single bit, and setRelationILiked sets one. getDistanceForm turns a metre string into a short
 * label. Counts, credit, balance and online status are plain stored values with accessors.
 */
package com.dormeria.yantik.data;

import android.text.TextUtils;

/**
 * 用户扩展信息
 */
public class UserExtend {

    private String                display_name;
    private String                distance;
    private int                 diamond; // 钻石 的数量
    /**
     * Bit set read by the relation predicates; bit 0 (value 1) is not tested by any of them.
     */
    private int                 relation;  // 用户之间的关系状态
    private int                 likes_count;
    private int                 new_likes_count;
    private UserProfile         profile;
    private OnlineStatus        online_status;
    private boolean             has_pwd;
    private int                 show_follow;
    private int                 show_follower;

    /**
     * Boxed, so it stays null until a balance is supplied; callers must check for null before
     * unboxing.
     */
    private Float balance; // 余额
    private Float income;
    /**
     * 总的信用值
     */
    private int                 credit;
    private UserStats           stats;

    // 用户之间的关系状态位定义
    private static final int RELATION_I_LICKED = 1 << 1;    // 我点赞了他
    private static final int RELATION_LICK_ME = 1 << 2;    // 他点赞了我

    private static final int RELATION_I_BLOCKED       = 1 << 3; //我拉黑了他

    public String getDisplay_name() {
        return display_name;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Parses distance as a whole number of metres. Above 1000 it divides by 1000 and truncates, so
     * "1500" gives "1KM" while "1000" gives "1000M". Null or empty input is returned unchanged,
     * and a non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    public String getDistanceForm(){
        if (!TextUtils.isEmpty(distance)){
            Integer result = Integer.valueOf(distance);
            if (result>1000){
               return result/1000 + "KM";
            }else {
                return distance + "M";
            }
        }
        return distance;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getNew_likes_count() {
        return new_likes_count;
    }

    public void setNew_likes_count(int new_likes_count) {
        this.new_likes_count = new_likes_count;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public boolean isRelationILiked() {
        // OR-ing in the bit leaves relation unchanged only when that bit is already set. For
        // example, relation 6 (bits 1 and 2) makes this and relationLikeMe true and
        // relationIBlocked false.
        return (relation | RELATION_I_LICKED) == relation;
    }

    public boolean relationLikeMe() {
        return (relation | RELATION_LICK_ME) == relation;
    }

    public boolean relationIBlocked() {
        return (relation | RELATION_I_BLOCKED) == relation;
    }

    public int getRelation() {return relation;}

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public OnlineStatus getOnline_status() {
        return online_status;
    }

    public void setOnline_status(OnlineStatus online_status) {
        this.online_status = online_status;
    }

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(boolean has_pwd) {
        this.has_pwd = has_pwd;
    }

    public UserStats getStats() {
        return stats;
    }

    public void setStats(UserStats stats) {
        this.stats = stats;
    }

    public boolean isShow_follow() {
        // Only the value 1 counts as shown; 0 or any other value gives false.
        return show_follow == 1;
    }

    public boolean isShow_follower() {
        return show_follower == 1;
    }

    public void setRelationILiked(){
        // Sets the bit without touching the other relation bits; no method here clears it.
        relation |= RELATION_I_LICKED;
    }

    public int getFollow() {
        // Returns -1 when no profile is attached, otherwise the profile's follow value.
        return profile == null ? -1 : profile.getFollow();
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }
}
