/*
 * Plain holder for a place, with a no-argument constructor and setters for filling it field by
 * field, and Parcelable support for passing it between components.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place sent in a location snap: its name, address and coordinates. Stored in the snap row as
 * JSON by SnapLocationConverter, and written into the snap's Parcel.
 */
public class Location implements Parcelable {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public Location() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, address, latitude, longitude;
     * changing one order without the other shifts every field.
     */
    protected Location(Parcel in) {
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android looks up CREATOR to rebuild Location objects, single or in arrays, from a Parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so an unset name or address comes back as null;
        // unset coordinates travel as 0.0.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
