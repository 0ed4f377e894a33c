/*
 * Describes an occupation with a fixed id and an editable name, passed between components as a
 * Parcelable.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Occupation implements Parcelable {
	private final long id;
	private String name;

	/**
	 * The only constructor, so an Occupation can only be built from a Parcel; id is final and set
	 * just here.
	 */
	protected Occupation(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
	}

	/**
	 * This overloads equals rather than overriding equals(Object), so collections keep using
	 * identity. A null argument throws NullPointerException.
	 */
	public boolean equals(Occupation occupation) {
		return id == occupation.id && TextUtils.equals(name, occupation.name);
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
	}

	public static final Parcelable.Creator<Occupation> CREATOR = new Parcelable.Creator<Occupation>() {
		public Occupation createFromParcel(Parcel source) {
			return new Occupation(source);
		}

		public Occupation[] newArray(int size) {
			return new Occupation[size];
		}
	};
}
