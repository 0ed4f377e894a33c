/*
 * Describes an image by id, URL and pixel size, and can travel as a Parcelable. equals and
 * hashCode agree: a positive id decides identity, and otherwise the URL does, so instances behave
 * consistently as set members or map keys.
 */
package com.dormeria.yantik.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
	private long id;
	private int width;
	private int height;
	private String img_url;

	public ImageInfo(String url) {
		img_url = url;
	}

	public ImageInfo(long id, String url) {
		this.id = id;
		img_url = url;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o || !(o instanceof ImageInfo)) {
			return false;
		}
		if (o == this) {
			return true;
		}
		// A positive id on either side decides equality, so the comparison is the same both ways.
		if (id > 0 || ((ImageInfo) o).id > 0) {
			return id == ((ImageInfo) o).id;
		} else {
			if (img_url == null) {
				// With no positive id and no URL, equality falls back to object identity.
				return super.equals(o);
			} else {
				return img_url.equals(((ImageInfo) o).img_url);
			}
		}
	}

	public int getHeight() {
		return height;
	}

	public long getId() {
		return id;
	}

	public String getImg_url() {
		return img_url;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		if (id > 0) {
			return Long.valueOf(id).hashCode();
		} else {
			if (img_url == null) {
				return super.hashCode();
			} else {
				return img_url.hashCode();
			}
		}

	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.img_url);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}

	public ImageInfo() {
	}

	/**
	 * Reads id, URL, width and height in the same order writeToParcel writes them.
	 */
	protected ImageInfo(Parcel in) {
		this.id = in.readLong();
		this.img_url = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
	}

	public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel source) {
			return new ImageInfo(source);
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};
}
