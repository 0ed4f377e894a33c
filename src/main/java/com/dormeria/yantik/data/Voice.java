/*
 * Voice clip metadata (id, url, duration, mime type, size) that can be passed through Android
 * Parcels. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * CREATOR lets the framework rebuild instances.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Voice implements Parcelable {
    private long id;
    private String voice_url;
    private int duration;
    private String mime_type;
    private long size;

    public Voice() {
    }

    public int getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getMime_type() {
        return mime_type;
    }

    public long getSize() {
        return size;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, duration, voice_url, mime_type, size, which is not the
        // declaration order. The Parcel constructor reads in exactly this order, so adding a field
        // means changing both methods together.
        dest.writeLong(this.id);
        dest.writeInt(this.duration);
        dest.writeString(this.voice_url);
        dest.writeString(this.mime_type);
        dest.writeLong(this.size);
    }

    protected Voice(Parcel in) {
        this.id = in.readLong();
        this.duration = in.readInt();
        this.voice_url = in.readString();
        this.mime_type = in.readString();
        this.size = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel Voice objects and arrays.
     */
    public static final Parcelable.Creator<Voice> CREATOR = new Parcelable.Creator<Voice>() {
        @Override
        public Voice createFromParcel(Parcel source) {
            return new Voice(source);
        }

        @Override
        public Voice[] newArray(int size) {
            return new Voice[size];
        }
    };
}
