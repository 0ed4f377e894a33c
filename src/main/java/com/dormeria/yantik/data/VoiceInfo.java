/*
 * Voice metadata carried in UserProfile, with the same fields and parcel layout as Voice but as a
 * separate type. Parcel writing and reading must keep the same field order, and CREATOR rebuilds
 * instances.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceInfo implements Parcelable {
    private long id;
    private String voice_url;
    private int duration;
    private String mime_type;
    private long size;

    public VoiceInfo() {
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
        // No file descriptors are written, so this reports zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, duration, voice_url, mime_type, size. The constructor below reads in
        // this order, and any mismatch would assign values to the wrong fields.
        dest.writeLong(this.id);
        dest.writeInt(this.duration);
        dest.writeString(this.voice_url);
        dest.writeString(this.mime_type);
        dest.writeLong(this.size);
    }

    protected VoiceInfo(Parcel in) {
        this.id = in.readLong();
        this.duration = in.readInt();
        this.voice_url = in.readString();
        this.mime_type = in.readString();
        this.size = in.readLong();
    }

    /**
     * Required static field that the Android framework uses to create VoiceInfo instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<VoiceInfo> CREATOR = new Parcelable.Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel source) {
            return new VoiceInfo(source);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
