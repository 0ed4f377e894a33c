/*
 * Holds one detail entry of a packet and copies it through an Android Parcel. The entry has the
 * packet id, an amount, a receive time, a nickname and an avatar URL. RedPacket packs its list of
 * these through this class's Parcelable code.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketDetail implements Parcelable {

    private long packet_id;
    private double amount;
    private long receive_time;
    private String nick_name;
    private String avatar_url;

    public double getAmount() {
        return amount;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public long getPacket_id() {
        return packet_id;
    }

    public long getReceive_time() {
        return receive_time;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPacket_id(long packet_id) {
        this.packet_id = packet_id;
    }

    public void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is long, double, long, string, string; the Parcel constructor reads the
        // same sequence, so a change here needs the same change there.
        dest.writeLong(this.packet_id);
        dest.writeDouble(this.amount);
        dest.writeLong(this.receive_time);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar_url);
    }

    public RedPacketDetail() {
    }

    /**
     * Must mirror writeToParcel exactly, or every later field is read from the wrong bytes.
     */
    protected RedPacketDetail(Parcel in) {
        this.packet_id = in.readLong();
        this.amount = in.readDouble();
        this.receive_time = in.readLong();
        this.nick_name = in.readString();
        this.avatar_url = in.readString();
    }

    /**
     * Looked up by name when RedPacket's details list is read back from a Parcel.
     */
    public static final Parcelable.Creator<RedPacketDetail> CREATOR = new Parcelable.Creator<RedPacketDetail>() {
        @Override
        public RedPacketDetail createFromParcel(Parcel source) {
            return new RedPacketDetail(source);
        }

        @Override
        public RedPacketDetail[] newArray(int size) {
            return new RedPacketDetail[size];
        }
    };
}
