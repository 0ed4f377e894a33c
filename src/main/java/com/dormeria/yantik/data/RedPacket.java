/*
 * Holds one red packet record and moves it across Android Parcels. The record carries its type,
 * total and per-unit amounts, message, counts and amounts already received, status, a nickname and
 * avatar URL, and a list of detail entries. writeToParcel and the Parcel constructor handle the
 * same fields in the same order, and CREATOR calls that constructor when a Parcel is unpacked.
 * Each RedPacketDetail in the list is packed by its own Parcelable code.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RedPacket implements Parcelable {
    /**
     * In a parcel this travels as its enum ordinal, so what is stored is the position of the
     * PacketType constant, not its name.
     */
    private PacketType type;
    private double amount;
    private String message;
    private double unit_amount;
    private int total_count;
    private int receive_count;
    private double receive_amount;
    private int status;
    private long id;
    private String nick_name;
    private String avatar_url;
    /**
     * May be null on an object built with the no-argument constructor; after unparcelling it is
     * never null.
     */
    private List<RedPacketDetail> details;

    public double getAmount() {
        return amount;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<RedPacketDetail> getDetails() {
        return details;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getNick_name() {
        return nick_name;
    }

    public double getReceive_amount() {
        return receive_amount;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_count() {
        return total_count;
    }

    public PacketType getType() {
        return type;
    }

    public double getUnit_amount() {
        return unit_amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDetails(List<RedPacketDetail> details) {
        this.details = details;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReceive_amount(double receive_amount) {
        this.receive_amount = receive_amount;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setType(PacketType type) {
        this.type = type;
    }

    public void setUnit_amount(double unit_amount) {
        this.unit_amount = unit_amount;
    }


    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, which no ordinal can equal; any other type becomes its
        // ordinal, so the third constant is written as 2.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeDouble(this.amount);
        dest.writeString(this.message);
        dest.writeDouble(this.unit_amount);
        dest.writeInt(this.total_count);
        dest.writeInt(this.receive_count);
        dest.writeDouble(this.receive_amount);
        dest.writeInt(this.status);
        dest.writeLong(this.id);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar_url);
        // writeList stores each element together with its class, which is why the reader has to
        // pass a class loader that can find RedPacketDetail.
        dest.writeList(this.details);
    }

    public RedPacket() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; changing one side without the other shifts
     * every later value.
     */
    protected RedPacket(Parcel in) {
        int tmpType = in.readInt();
        // Turns -1 back into null; any other number indexes values(), so 2 gives the third
        // constant, and a number outside the array throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : PacketType.values()[tmpType];
        this.amount = in.readDouble();
        this.message = in.readString();
        this.unit_amount = in.readDouble();
        this.total_count = in.readInt();
        this.receive_count = in.readInt();
        this.receive_amount = in.readDouble();
        this.status = in.readInt();
        this.id = in.readLong();
        this.nick_name = in.readString();
        this.avatar_url = in.readString();
        // readList appends into the list it is handed, so a fresh list is made first.
        this.details = new ArrayList<RedPacketDetail>();
        in.readList(this.details, RedPacketDetail.class.getClassLoader());
    }

    /**
     * Parcel finds this field by name, so it must stay public, static and called CREATOR.
     */
    public static final Parcelable.Creator<RedPacket> CREATOR = new Parcelable.Creator<RedPacket>() {
        @Override
        public RedPacket createFromParcel(Parcel source) {
            return new RedPacket(source);
        }

        @Override
        public RedPacket[] newArray(int size) {
            return new RedPacket[size];
        }
    };
}
