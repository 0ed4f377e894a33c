/*
 * Holds one purchasable package of coins or VIP time and turns its raw numbers and strings into
 * display text. The label getters prefer name_amount and name_title, and otherwise fall back to
 * the two halves of a space-separated name. getPayName joins those halves unless the package is
 * lifetime VIP. The price getters combine currency with price, discount_rate and original_price,
 * and derive an original price when only a rate is set. Parcelable support writes the seventeen
 * constructor properties in one fixed order, and CREATOR reads them back in that same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.time.JsonUtils
import com.dormeria.base.BaseApplication
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import java.util.Locale

/**
 * Every property defaults to zero or an empty string, so the class can be built with no arguments.
 */
@SuppressLint("ParcelCreator")
data class CoinChargeData(
    var id:Int = 0,//id
    val name:String = "",//名字，11 coins
    var value:Float = 0f,//点金币
    var price:Float = 0f,//折后价格
    var discount_rate:Float = 0f,//打几折,0.9
    var original_price:Float = 0f,//原价
    var extra_value:Float = 0f,//赠送的点币
    private var tip:String = "",//优惠简介
    var account_type:Int = 0,//账户类型 9 vip
    var currency:String = "",//货币符号
    var give_vip:String = "",//赠送的vip时长，以小时为单位
    var group_id:String = "",// 角标组id  1：首充角标
    var orderId: String = "",//下单用的Id
    var name_amount: String = "",//数字，11
    var name_title: String = "",//单位，coins
    var google_prod_id: String = "",
    var info: String = ""//其他配置信息，json
) : Parcelable {

    companion object {
        /**
         * A value equal to this constant marks the package as lifetime VIP in isLifeTimeVip, and
         * getPayName then shows a fixed localized label instead of the amount and unit.
         */
        const val LIFETIME_VIP_TYPE = 999999.0f
        const val GROUP_FIRST = "1"

        @JvmField
        val CREATOR: Parcelable.Creator<CoinChargeData> = object : Parcelable.Creator<CoinChargeData> {
            override fun createFromParcel(`in`: Parcel): CoinChargeData {
                // Arguments are positional and read in exactly the order writeToParcel writes
                // them, so reordering either side shifts values into the wrong properties. Each !!
                // assumes a non-null string, which holds for data written by writeToParcel because
                // every string property is non-null.
                return CoinChargeData(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readFloat(),
                    `in`.readFloat(),
                    `in`.readFloat(),
                    `in`.readFloat(),
                    `in`.readFloat(),
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<CoinChargeData?> {
                return arrayOfNulls(size)
            }

        }
    }


    /**
     * coins 数量
     */
    fun getChargeValue(): String {
        return UiUtils.formatPriceSmart(value)
    }


    fun getPriceString(): String {
        return "$currency ${UiUtils.formatPriceSmart(price)}"
    }

    fun getVipDays(): String {
        // Converts give_vip from hours to whole days with integer division, so "72" gives "3" and
        // "36" gives "1". An empty value is returned unchanged, and text that is not an integer
        // makes toInt throw.
        return if (TextUtils.isEmpty(give_vip)) {
            give_vip
        }
        else {
            "${give_vip.toInt()/24}"
        }
    }

    /**
     * 贴士 /10 Coins
     */
    fun getTips(): String {
        // A zero or negative bonus gives an empty tip; otherwise the formatted extra_value is
        // placed into a localized plus-count string.
        return if (extra_value <= 0f) {
            ""
        }
        else {
            YantikApplication.instance.getString(R.string.yantik_string_plus_count2, UiUtils.formatPriceSmart(extra_value))
        }
    }

    /**
     * Tips 属于Coins还是Vip
     */
    fun getConvertUnitString(): String {
        // VIP packages use the unit derived from the title or name, while every other package
        // shows the localized coins word.
        return if (isVip()) {
            getConvertUnit()
        }
        else {
            //  Coins
            YantikApplication.instance.getString(R.string.yantik_string_coins)
        }
    }

    /**
     * 标签名 Coins
     */
    fun getConvertUnit(): String {
        // With no name_title, the unit is the second space-separated token of name, so "11 coins"
        // gives "coins". A name without a space gives an empty string, and so does a double space
        // such as "11  coins", because split keeps the empty token.
        return if (TextUtils.isEmpty(name_title)) {
            if (TextUtils.isEmpty(name)) {
                ""
            }
            else {
                if (name.contains(" ")) {
                    val split = name.split(" ".toRegex())
                    if (split.isNotEmpty() && split.size > 1) {
                        split[1]
                    }
                    else {
                        ""
                    }
                }
                else {
                    ""
                }
            }
        }
        else {
            var unit = name_title
            // Known time units are matched case-insensitively and replaced with localized strings;
            // any other title is returned unchanged.
            if (name_title.lowercase(Locale.ROOT) == "month") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_month)
            }
            else if (name_title.lowercase(Locale.ROOT) == "months") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_months)
            }
            else if (name_title.lowercase(Locale.ROOT) == "week") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_week)
            }
            else if (name_title.lowercase(Locale.ROOT) == "weeks") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_weeks)
            }
            else if (name_title.lowercase(Locale.ROOT) == "days") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_days)
            }
            else if (name_title.lowercase(Locale.ROOT) == "day") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_day)
            }
            else if (name_title.lowercase(Locale.ROOT) == "year") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_year)
            }
            else if (name_title.lowercase(Locale.ROOT) == "years") {
                unit = YantikApplication.instance.getString(R.string.yantik_string_years)
            }

            unit
        }
    }

    /**
     * 价格标签： 名 11
     */
    fun getConvertHead(): String {
        // Mirrors getConvertUnit for the amount: name_amount wins, otherwise the first token of
        // name is used, so "11 coins" gives "11". A name with no space yields an empty string
        // rather than the whole name.
        return if (TextUtils.isEmpty(name_amount)) {
            if (TextUtils.isEmpty(name)) {
                ""
            }
            else {
                if (name.contains(" ")) {
                    val split = name.split(" ".toRegex())
                    if (split.isNotEmpty()) {
                        split[0]
                    }
                    else {
                        ""
                    }
                }
                else {
                    ""
                }
            }
        }
        else {
            name_amount
        }
    }

    /**
     * 支付名称 11 Coins
     */
    fun getPayName(): String {
        // A name of "11 coins" with empty name_amount and name_title yields "11 coins"; if both
        // parts are empty the result is a single space.
        return if (isLifeTimeVip()) {
            BaseApplication.getApplication().getString(R.string.yantik_string_lifetime)
        }
        else {
            "${getConvertHead()} ${getConvertUnit()}"
        }
    }

     /**
     * 折扣：90%
     */
    fun showDiscount(): Boolean {
        // Only a nonzero rate below 1 counts as a discount, so 0.9 shows one while 0 or 1.0 hide
        // it.
        return discount_rate != 0f && discount_rate < 1f
    }

    fun getDiscountStr(): String {
        // The rate is scaled to a percentage, so 0.9 becomes "90%".
        return if (showDiscount()) {
            "${UiUtils.formatPriceSmart(discount_rate * 100)}%"
        }
        else {
            ""
        }
    }

    /**
     * 原价 （原价）
     */
    fun getOriginalPrice(): String {
        // With no stored original price, it is derived as price / discount_rate, so 9 / 0.9 gives
        // 10. With neither value stored the result is empty. A stored original_price is printed as
        // raw Float text such as "12.0", without formatPriceSmart.
        return if (original_price == 0f) {
            if (discount_rate == 0f) {
                ""
            }
            else {
                UiUtils.formatPriceSmart(price / discount_rate)
            }
        }
        else {
            "$original_price"
        }
    }

    /**
     * 带货币符号的原价
     */
    fun getConvertOriginalPrice(): String {
        // Empty when currency is missing or no original price can be shown; getOriginalPrice is
        // evaluated twice here.
        return if (TextUtils.isEmpty(currency) || TextUtils.isEmpty(getOriginalPrice())) {
            ""
        }
        else {
            "$currency ${getOriginalPrice()}"
        }
    }

    /**
     * 折后的价格
     */
    fun getConvertPrice(): String {
        // Unlike getPriceString, this prints price as raw Float text such as "9.99". It is empty
        // for a zero price or a missing currency.
        return if (TextUtils.isEmpty(currency) || price == 0f) {
            ""
        }
        else {
            "$currency $price"
        }
    }

    fun isBestOffer(): Boolean {
        return if (TextUtils.isEmpty(info)) {
            false
        }
        else {
            // info is parsed as JSON into ChargeInfo on every call, and only its best_discount
            // flag is read.
            JsonUtils.fromJsonString(info, ChargeInfo::class.java).best_discount
        }
    }

    fun isLifeTimeVip(): Boolean {
        return value == LIFETIME_VIP_TYPE
    }

    fun isVip(): Boolean {
        // Account type 9 is the only value treated as VIP, and it decides the unit chosen by
        // getConvertUnitString.
        return account_type == 9
    }


    override fun describeContents(): Int {

        return 0
    }

    /**
     * Writes every constructor property, including the private tip, so a parceled copy keeps all
     * fields; this order must stay in step with createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeFloat(value)
        out.writeFloat(price)
        out.writeFloat(discount_rate)
        out.writeFloat(original_price)
        out.writeFloat(extra_value)
        out.writeString(tip)
        out.writeInt(account_type)
        out.writeString(currency)
        out.writeString(give_vip)
        out.writeString(group_id)
        out.writeString(orderId)
        out.writeString(name_amount)
        out.writeString(name_title)
        out.writeString(google_prod_id)
        out.writeString(info)
    }
}
