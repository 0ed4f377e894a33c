/*
 * Holds one entry of a discover list that is either a user or a feature or banner collection,
 * chosen by the type code. The secondary constructors fill the matching field and set the type.
 * The getters expose only the field that fits the type. writeToParcel and CREATOR must keep the
 * same field order: type, user, a presence flag, then the feature's own fields.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DiscoverData(
    var type: Int = 0,
    var user: User? = null,
    var feature: CollectAnchorData? = null
) : Parcelable {

    /**
     * Builds a user entry: the type is DISCOVER_USER and feature stays null.
     */
    constructor(discoverUser: User) : this(DISCOVER_USER, user = discoverUser)
    /**
     * Wraps the banners in a new CollectAnchorData as its bannerList, so banner entries are read
     * back through discoverFeature.
     */
    constructor(type: Int = DISCOVER_BANNER, banners: List<BannerDetailData>) : this(type, feature = CollectAnchorData(bannerList = banners))

    /**
     * Returns feature for every type except DISCOVER_USER. For example, type 3 yields feature, and
     * type 1 yields null even if feature is set.
     */
    val discoverFeature: CollectAnchorData?
        get() = if (isDiscoverUser) null else feature

    val discoverUser: User?
        get() = if (isDiscoverUser) user else null

    val isDiscoverBanner: Boolean
        get() = type == DISCOVER_BANNER

    val isDiscoverUser: Boolean
        get() = type == DISCOVER_USER

    override fun describeContents() = 0

    /**
     * Writes four parts in a fixed order that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(user, flags)
        // The 0/1 flag comes first because the feature's fields are written directly, with no
        // class name or null marker. The reader uses this flag to decide whether to call
        // CollectAnchorData.CREATOR.
        if (feature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            feature!!.writeToParcel(dest, flags)
        }
    }

    companion object{
        const val DISCOVER_USER = 1
        const val DISCOVER_FEATURE = 2
        const val DISCOVER_BANNER = 3

        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverData> = object : Parcelable.Creator<DiscoverData> {
            override fun createFromParcel(source: Parcel): DiscoverData {
                val type = source.readInt()
                // The class loader lets Parcel find User's creator from the class name that
                // writeParcelable recorded.
                val user = source.readParcelable<User?>(DiscoverData::class.java.classLoader)
                var feature: CollectAnchorData? = null
                if (source.readInt() != 0) {
                    feature = CollectAnchorData.CREATOR.createFromParcel(source)
                }
                // The type is restored exactly as written and is not checked against the fields,
                // so a mismatched pair comes back unchanged.
                return DiscoverData(
                    type,
                    user,
                    feature
                )
            }

            override fun newArray(size: Int): Array<DiscoverData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
