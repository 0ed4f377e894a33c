/*
 * Plain user record whose scalar fields go through simple accessors, plus an extend field kept as
 * an unparsed Gson JsonElement. Callers read extend in one of three ways: converted to a class
 * through JsonUtils, as its JSON text, or as a single string value by key. SnsLoginData nests one
 * of these as its user.
 */
package com.dormeria.http.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.time.JsonUtils;

public class CommonUser {
    private String area;
    private long avatar_id;
    private String avatar_url;
    private String birthday;
    private String constellation;
    private String cover_url;
    /**
     * Kept as a raw tree so its shape can vary per caller; no setter exists, so it can only be
     * assigned by code in this class or reflectively, as by Gson.
     */
    private com.google.gson.JsonElement extend;
    private int gender;
    private String mobile;
    private String nick_name;
    private String signature;
    private int status;
    private int ucode;
    private long uid;

    public CommonUser() {
    }

    public String getArea() {
        return this.area;
    }

    public long getAvatar_id() {
        return this.avatar_id;
    }

    public String getAvatar_url() {
        return this.avatar_url;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getCover_url() {
        return this.cover_url;
    }

    /**
     * Conversion is delegated to JsonUtils.fromJsonElement on each call; nothing is cached, so
     * every call converts anew.
     */
    public <T> T getExtend(Class<T> cls) {
        return JsonUtils.fromJsonElement(this.extend, cls);
    }

    public String getExtendJson() {
        com.google.gson.JsonElement jsonElement = this.extend;
        // A missing extend gives the empty string, never null; otherwise Gson's compact JSON text,
        // e.g. {"k":1}.
        return jsonElement != null ? jsonElement.toString() : "";
    }

    /**
     * Returns "" when extend is absent, is not a JSON object, or lacks the key; a found value goes
     * through Gson's getAsString, so numbers come back as text, e.g. 12 as "12", while a nested
     * object value makes that call throw.
     */
    public String getExtendValueByKey(String str) {
        com.google.gson.JsonElement jsonElement = this.extend;
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject asJsonObject = this.extend.getAsJsonObject();
            if (asJsonObject != null && asJsonObject.has(str)) {
                return asJsonObject.get(str).getAsString();
            }
        }
        return "";
    }

    public int getGender() {
        return this.gender;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUcode() {
        return this.ucode;
    }

    public long getUid() {
        return this.uid;
    }

    public void setArea(String str) {
        this.area = str;
    }

    public void setAvatar_id(long avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setAvatar_url(String str) {
        this.avatar_url = str;
    }

    public void setBirthday(String str) {
        this.birthday = str;
    }

    public void setConstellation(String str) {
        this.constellation = str;
    }

    public void setCover_url(String str) {
        this.cover_url = str;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobile(String str) {
        this.mobile = str;
    }

    public void setNick_name(String str) {
        this.nick_name = str;
    }

    public void setSignature(String str) {
        this.signature = str;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUcode(int ucode) {
        this.ucode = ucode;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
