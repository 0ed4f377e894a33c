/*
 * Gift entry in a user's profile: gift_id identifies the gift in requests, while name, icon and
 * total_count come back in responses.
 */
package com.dormeria.yantik.data;

public class UserGift {

    //req
    private long gift_id;

    //res
    private String name;  //礼物名称
    private String icon;  //礼物图片
    private int total_count; //该礼物收到的总数

    public long getGift_id() {
        return gift_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
