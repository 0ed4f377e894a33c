/*
 * Plain profile record for one user, filled field by field through setters and read through
 * matching getters; UserExtend reads follow from it. Most flags are raw ints, and isGod is the
 * only boolean view. gifts and voice hold nested records.
 */
package com.dormeria.yantik.data;

import java.util.List;

/**
 * 用户profile信息
 */
public class UserProfile {

    private long    uid;
    private String  area;
    /**
     * Birthday is kept as the string exactly as supplied, with no parsing or date check here. age
     * is stored separately and is not derived from it.
     */
    private String  brithday;
    private int     age;
    private int     height;
    private int weight; // 体重
    private int bust;
    private int     follow;
    private String  location;
    private int     no_disturb;
    private double rating_score; // 评分
    /**
     * The list is stored and returned by reference, so a caller that changes the returned list
     * changes this profile's gifts.
     */
    private List<UserGift> gifts;
    /**
     * Stored independently of chat_price; setting the price does not update this time.
     */
    private long    chat_price_update_time; //价格修改时间
    private int     chat_price;
    private int hot_value; // 热度值
    private int gender;
    private String age_section;
    /**
     * The country region object and its numeric id are separate fields with separate setters, so
     * nothing here keeps them consistent.
     */
    private UserCountry country_region;
    private int     country_region_id;
    private String  region_code;
    private int  level_num; //等级
    private int is_god;
    private int is_vip;
    /**
     * Written by two setVip_expire_time overloads, one taking int and one taking long. is_vip is a
     * separate flag and is not checked against this time.
     */
    private long    vip_expire_time;
    /**
     * black and black_me are raw ints with no boolean accessor, unlike is_god, so callers compare
     * the values themselves.
     */
    private int     black;
    private int     black_me;

    /**
     * followed_count and follow_count are distinct counters, each with its own accessors.
     */
    private int     followed_count;
    private int follow_count;
    private String province;
    private int avatar_audit_status; // 头像审核状态
    /**
     * Parcelable voice record; it is a different type from the Voice used by UserSysnotify, though
     * it has the same fields.
     */
    private VoiceInfo       voice;


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBust() {
        return bust;
    }

    public void setBust(int bust) {
        this.bust = bust;
    }

    public List<UserGift> getGifts() {
        return gifts;
    }

    public void setGifts(List<UserGift> gifts) {
        this.gifts = gifts;
    }

    public long getChat_price_update_time() {
        return chat_price_update_time;
    }

    public void setChat_price_update_time(long chat_price_update_time) {
        this.chat_price_update_time = chat_price_update_time;
    }

    public int getChat_price() {
        return chat_price;
    }

    public void setChat_price(int chat_price) {
        this.chat_price = chat_price;
    }

    public double getRating_score() {
        return rating_score;
    }

    public void setRating_score(double rating_score) {
        this.rating_score = rating_score;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCountry_region_id() {
        return country_region_id;
    }

    public void setCountry_region_id(int country_region_id) {
        this.country_region_id = country_region_id;
    }

    public int getLevel_num() {
        return level_num;
    }

    public void setLevel_num(int level_num) {
        this.level_num = level_num;
    }
    public int getIs_god() {
        return is_god;
    }

    public void setIs_god(int is_god) {
        this.is_god = is_god;
    }

    public boolean isGod() {
        // Only the value 1 counts as true; 0 and any other value give false.
        return is_god==1;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public UserCountry getCountry_region() {
        return country_region;
    }

    public void setCountry_region(UserCountry country_region) {
        this.country_region = country_region;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getHot_value() {
        return hot_value;
    }

    public void setHot_value(int hot_value) {
        this.hot_value = hot_value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getBlack_me() {
        return black_me;
    }

    public void setBlack_me(int black_me) {
        this.black_me = black_me;
    }

    public String getAge_section() {
        return age_section;
    }

    public void setAge_section(String age_section) {
        this.age_section = age_section;
    }

    public int getFollowed_count() {
        return followed_count;
    }

    public void setFollowed_count(int followed_count) {
        this.followed_count = followed_count;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    /**
     * The int overload widens its argument to long and writes the same field as the long overload.
     */
    public void setVip_expire_time(int vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public void setVip_expire_time(long vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public int getNo_disturb() {
        return no_disturb;
    }

    public void setNo_disturb(int no_disturb) {
        this.no_disturb = no_disturb;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getAvatar_audit_status() {
        return avatar_audit_status;
    }

    public void setAvatar_audit_status(int avatar_audit_status) {
        this.avatar_audit_status = avatar_audit_status;
    }

    public VoiceInfo getVoice() {
        return voice;
    }

    public void setVoice(VoiceInfo voice) {
        this.voice = voice;
    }
}
