/*
 * Models one media list entry whose integer type selects which payload applies: 1 uses the image,
 * 2 uses the video, and -1 marks a header. The type helpers drive getMediaCover and getMediaId,
 * which fall back to an empty string or 0 when the type matches no payload or the payload is null.
 * writeToParcel and CREATOR must keep the same field order, since a Parcel is read back by
 * position.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserMedia(var id: Long = 0, var type: Int = 0, val image: ImageInfo?, var video: Video?, var status:Int = 0) :
    Parcelable {
    /**
     * Builds an entry that carries only a type, so UserMedia(-1) yields a header with id 0, no
     * payloads and status 0.
     */
    constructor(type: Int) :
            this(0, type, null, null,0)

    fun isImage(): Boolean {
        return type == 1
    }
    fun isVideo(): Boolean {
        return type == 2
    }
    fun isHeader(): Boolean {
        return type == -1
    }
    fun isAudited(): Boolean{
        return status == 1
    }
    fun getMediaCover():String{
        return if(isImage()){
            if(image == null){
                ""
            }else{
                image.img_url
            }
        }else if(isVideo()){
            if(video == null){
                ""
            }else{
                video?.cover_url ?: ""
            }
        }else{
            ""
        }
    }

    fun getMediaId():Long{
        return if(isImage()){
            if(image == null){
                return 0L
            }
            image.id
        }else if(isVideo()){
            if(video == null){
                return 0L
            }
            video?.id ?: 0L
        }else{
            0L
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // push each of the fields out to the Parcel...
        out.writeLong(id)
        out.writeInt(type)
        // writeParcelable also records the class, which the reader resolves with this class's
        // loader.
        out.writeParcelable(image, flags)
        // A 0/1 flag comes before the video so createFromParcel knows whether Video.CREATOR must
        // read the fields that follow.
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video!!.writeToParcel(out, flags)
        }
        out.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMedia> {
            override fun createFromParcel(parcel: Parcel) = UserMedia(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readParcelable(UserMedia::class.java.classLoader) as ImageInfo?,
                if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                parcel.readInt()
                )

            override fun newArray(size: Int): Array<UserMedia?> =
                arrayOfNulls(size)
        }
    }
}
