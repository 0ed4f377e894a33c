package com.ralnovo.fun.emojilibs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the gif page: type 1 is the cell that leads to adding gifs, placed first; the
 * others show the gif at url.
 */
public class GifInfo implements Parcelable {

    private final int type;
    private String url;

    /**
     * This constructor leaves url null. Only a GifInfo read from a Parcel can carry one.
     */
    public GifInfo(int type) {
        this.type = type;
    }

    protected GifInfo(Parcel in) {
        // The read order must match writeToParcel: type, then url.
        type = in.readInt();
        url = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GifInfo> CREATOR = new Creator<GifInfo>() {
        @Override
        public GifInfo createFromParcel(Parcel in) {
            return new GifInfo(in);
        }

        @Override
        public GifInfo[] newArray(int size) {
            return new GifInfo[size];
        }
    };
}
