/*
 * Holds one payment option's pricing, naming and value data, and turns it into display text and a
 * JSON-shaped tracking string. Passing it between Android components goes through writeToParcel,
 * which writes every field in a fixed order, and the companion CREATOR, which reads them back in
 * that same order. A field added to one side must be added at the same position in the other.
 * Display text comes from getPayName, which combines getConvertHead and getConvertUnit; each
 * prefers its dedicated field and falls back to splitting name.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import java.util.ArrayList

/**
 * Lint's Parcelable check is suppressed here because the CREATOR it looks for is written by hand
 * inside the companion object.
 */
@SuppressLint("ParcelCreator")
data class PayMode(
    var id: Int = 0,
    var pay_mode: Int = 0,
    var value: Float,
    var price: Float?,
    var discount_rate: Float?,
    var original_price: Float?,//优惠前
    var extra_value: Float?,// 额外添加
    var tip: String?,// 优惠标签
    var account_type: Int = 0,
    var currency: String?,//USD
    var give_vip:String? = null,
    var name:String ="",
    var orderId:String = "",
    var name_title:String = "", //month
    var name_amount:String = "", //Amount
    var google_prod_id:String="",//Google价格id

    var pay_mode_prices:List<PayModePrice>?
):Parcelable{
    companion object {

        /**
         * Compared exactly against value in isLifeTimeVip, so only a value of precisely this float
         * marks a lifetime option.
         */
        const val LIFETIME_VIP_TYPE = 999999F

        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayMode> =
            object : Parcelable.Creator<PayMode> {
                override fun createFromParcel(parcel: Parcel): PayMode {

                    val id=parcel.readInt()
                    val pay_mode=parcel.readInt()
                    val value=parcel.readFloat()

                    // Each nullable float was written as an int flag (0 for null, 1 otherwise),
                    // followed by the float only when present, so the flag must be read first.
                    val price  = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    }
                    val discount_rate  = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    }
                    val original_price  = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    }
                    val extra_value  = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    }

                    val tip=parcel.readString()
                    val account_type=parcel.readInt()
                    val currency=parcel.readString()
                    val give_vip=parcel.readString()
                    // These five properties are non-null and writeToParcel writes them as they
                    // are, so the not-null assertions hold for parcels written by this class.
                    val name=parcel.readString()!!
                    val orderId=parcel.readString()!!
                    val name_title=parcel.readString()!!
                    val name_amount=parcel.readString()!!
                    val google_prod_id=parcel.readString()!!

                    // Mirrors the list layout of writeToParcel: a presence flag, then the element
                    // count, then each PayModePrice in order.
                    val pay_mode_prices=if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<PayModePrice>(size).apply {
                            for (i in 0 until size) {
                                this.add(PayModePrice.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    return PayMode(
                        id, pay_mode, value, price, discount_rate,
                        original_price, extra_value, tip,
                        account_type,currency,give_vip,name,orderId,
                        name_title,name_amount,google_prod_id,pay_mode_prices
                    )
                }

                override fun newArray(size: Int): Array<PayMode?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Built by plain string concatenation without escaping, so a null price or currency is
     * rendered as the text null, e.g. "price": "null". The platform entry joins the given
     * PayModePrice's name and pay_mode with a hyphen.
     */
    fun getPurchaseTrackDesc(mode: PayModePrice) = "{\"name\": \"${name}\"," +
            "\"currency\": \"${currency}\"," +
            "\"price\": \"${price}\"," +
            "\"value\": \"${value}\"," +
            "\"type\": \"${account_type}\"," +
            "\"orderId\": \"${orderId}\"," +
            "\"platform\": \"${mode.name}-${mode.pay_mode}\"" +
            "}"

    fun isLifeTimeVip(): Boolean  {
        return value==LIFETIME_VIP_TYPE
    }

    fun isVip(): Boolean  {
        return account_type==9
    }

    /**
     * Yields e.g. "USD 9.99" for currency USD and price 9.99, and an empty string if either is
     * null.
     */
    fun getConvertPrice(): String {
        return if (currency == null || price == null) "" else "$currency $price"
    }

    /**
     * Uses name_amount when it is non-empty. Otherwise it takes the text before the first space of
     * name, so "3 months" gives "3", while a name with no space gives an empty string.
     */
    fun getConvertHead(): String {
       if(TextUtils.isEmpty(name_amount)){
           return if(TextUtils.isEmpty(name)) "" else {
               if(name.contains(" ")){
                   val list = name.split(" ")
                   if(list.isNotEmpty()){
                       return list.get(0)
                   }
               }
               ""

           }
       }else{
           return name_amount
       }
    }

    /**
     * Uses name_title when it is non-empty, translating the recognised English units (compared
     * case-insensitively, singular and plural) into localized strings and returning any other
     * title unchanged. Otherwise it returns the second space-separated token of name: "3 months"
     * gives "months", but "3  months" with two spaces gives an empty token.
     */
    fun getConvertUnit(): String {
       if(TextUtils.isEmpty(name_title)){
           return if(TextUtils.isEmpty(name)) "" else {
               val name2 = name
               if(name2.contains(" ")){
                   val list = name2.split(" ")
                   if(list.isNotEmpty()){
                       if(list.size>1){
                           return list.get(1)
                       }
                   }
               }
               ""

           }
       }else{
           var title = ""
           title = if(name_title.lowercase()=="month"){
               YantikApplication.instance.getString(R.string.yantik_string_month)
           }else if(name_title.lowercase()=="months"){
               YantikApplication.instance.getString(R.string.yantik_string_months)
           }else if(name_title.lowercase()=="week"){
               YantikApplication.instance.getString(R.string.yantik_string_week)
           }else if(name_title.lowercase()=="weeks"){
               YantikApplication.instance.getString(R.string.yantik_string_weeks)
           }else if(name_title.lowercase()=="days"){
               YantikApplication.instance.getString(R.string.yantik_string_days)
           }else if(name_title.lowercase()=="day"){
               YantikApplication.instance.getString(R.string.yantik_string_day)
           }else if(name_title.lowercase()=="year"){
               YantikApplication.instance.getString(R.string.yantik_string_year)
           }else if(name_title.lowercase()=="years"){
               YantikApplication.instance.getString(R.string.yantik_string_years)
           }else{
               name_title
           }
           return title
       }
    }

    /**
     * A lifetime option shows only the localized lifetime label. Any other option joins head and
     * unit with one space, so name "3 months" with empty name_title and name_amount gives "3
     * months", and an empty head and unit give a single space.
     */
    fun getPayName(): String {
        return if (isLifeTimeVip()) {
            BaseApplication.getApplication().getString(R.string.yantik_string_lifetime)
        } else {
            getConvertHead() + " " + getConvertUnit()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format that CREATOR depends on; flags is passed through
     * unchanged to each PayModePrice.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(pay_mode)
        out.writeFloat(value)

        val price = this.price
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(price)
        }
        val discount_rate = this.discount_rate
        if (discount_rate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(discount_rate)
        }
        val original_price = this.original_price
        if (original_price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(original_price)
        }
        val extra_value = this.extra_value
        if (extra_value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(extra_value)
        }
        out.writeString(tip)
        out.writeInt(account_type)
        out.writeString(currency)
        out.writeString(give_vip)
        out.writeString(name)
        out.writeString(orderId)
        out.writeString(name_title)
        out.writeString(name_amount)
        out.writeString(google_prod_id)

        val pay_mode_prices = this.pay_mode_prices
        if (pay_mode_prices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val size = pay_mode_prices.size
            out.writeInt(size)
            for (i in 0 until size) {
                pay_mode_prices[i].writeToParcel(out, flags)
            }
        }
    }

}
