/*
 * Holds a region entry with a code, name, icon, id and popular flag, and moves it through an
 * Android Parcel. The parcel constructor reads the fields back in the same order that
 * writeToParcel writes them, and CREATOR hands that constructor to the framework. letter derives a
 * one-character index key from the pinyin of the name.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.letter.PinyinConverter
import java.util.Locale

@SuppressLint("ParcelCreator")
data class ProfileRegion(var code: String="", var name: String = "",var icon: String = "",var id: Long = 0,var popular: Boolean=false): Parcelable{
    val letter:String
        get(){
            // An empty name gives an empty key instead of "#", and this check keeps substring(0,
            // 1) below from running on an empty name.
            if (name.isNullOrEmpty()) return ""

            val pinyin = PinyinConverter.toPinyin(name)
            val upper = pinyin.substring(0, 1).uppercase(Locale.getDefault())
            // Only a single Latin capital counts as a letter, so a name whose pinyin starts with a
            // digit or a symbol, such as "9ja", is grouped under "#".
            return if (upper.matches(Regex("[A-Z]"))) upper else "#"
        }

    /**
     * Reads the values in the order writeToParcel writes them; each !! throws if a null string was
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeLong(id)
        // The Boolean is written as an Int, 1 or 0, because the constructor reads it back with
        // readInt() != 0.
        dest.writeInt(if (popular) 1 else 0)
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileRegion> {
            override fun createFromParcel(parcel: Parcel): ProfileRegion {
                return ProfileRegion(parcel)
            }

            override fun newArray(size: Int): Array<ProfileRegion?> {
                return arrayOfNulls(size)
            }
        }
    }

}
