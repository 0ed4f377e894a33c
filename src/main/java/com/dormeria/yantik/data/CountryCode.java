/*
 * Describes one country dialling entry: code, local name, English name and number. It is passed
 * between components as a Parcelable and sorted by English name through compareTo.
 */
package com.dormeria.yantik.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dormeria.yantik.R;

public class CountryCode implements Comparable<CountryCode>, Parcelable {

	private String code;
	private String name;
	private String name_eng;
	private int number;

	public CountryCode() {
	}

	public String getCode() {
		return code;
	}

	/**
	 * Takes the first character of name_eng, so it throws if name_eng is null or empty.
	 */
	public char getEnglishFirst() {
		return name_eng.charAt(0);
	}

	public String getEnglishName() {
		return name_eng;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * The number is formatted through a string resource, so how the region looks depends on that
	 * resource.
	 */
	public String getRegion(Context context) {
		return context.getString(R.string.yantik_string_format_country_code, number);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.name);
		dest.writeString(this.name_eng);
		dest.writeInt(this.number);
	}


	/**
	 * Reads the fields in the same order writeToParcel writes them: code, name, English name,
	 * number.
	 */
	protected CountryCode(Parcel in) {
		this.code = in.readString();
		this.name = in.readString();
		this.name_eng = in.readString();
		this.number = in.readInt();
	}

	public static final Parcelable.Creator<CountryCode> CREATOR = new Parcelable.Creator<CountryCode>() {
		@Override
		public CountryCode createFromParcel(Parcel source) {
			return new CountryCode(source);
		}

		@Override
		public CountryCode[] newArray(int size) {
			return new CountryCode[size];
		}
	};

	@Override
	public int compareTo(CountryCode another) {
		char[] chars_large = getEnglishName().toCharArray();
		char[] charsl_small = another.getEnglishName().toCharArray();
		int large = chars_large.length < charsl_small.length ? chars_large.length : charsl_small.length;

		for (int i = 0; i < large; i++) {
			if (chars_large[i] != charsl_small[i]) {
				return chars_large[i] - charsl_small[i];
			}
		}
		return 0;
	}

	public CountryCode(String code, String name, String name_eng, int number) {
		this.code = code;
		this.name = name;
		this.name_eng = name_eng;
		this.number = number;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
