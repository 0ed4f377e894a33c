/*
 * Lists coin charge products in a RecyclerView, showing at most the first two entries. Each view
 * holder fills in the name, an optional tips row and the price. When an item has a Google product
 * id, the price comes from GooglePayHelper.querySkuDetails; otherwise it comes from the item's
 * converted price. Clicks are forwarded through bindAction with the bound position and item. The
 * list is fixed once the init block assigns it.
 */
package com.dormeria.yantik.ui.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AwardItemBinding
import com.android.billingclient.api.SkuDetails
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.pay.GooglePayHelper

class CoinChargeAdapter(
    context: Context,
    list: List<CoinChargeData>
) : YantikRecyclerAdapter(context) {
    /**
     * Inflates item layouts in onCreateViewHolder.
     */
    private var mContext: Context
    /**
     * Both bindData and getItemCount read this; it is never replaced after init.
     */
    val coinList: List<CoinChargeData>

    override fun onBindViewHolder(
        holder: YantikViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(
            holder, position
        )
        holder.bindData(position)
    }

    // At most two items are shown
    override fun getItemCount(): Int {
        // Caps the count, so 5 products give 2 rows and 1 product gives 1 row.
        return if (coinList.size <= 2) coinList.size else 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): YantikViewHolder {
        val binding = AwardItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return CoinChargeViewHolder(
            binding
        )
    }

    inner class CoinChargeViewHolder(private val binding: AwardItemBinding) :
        YantikViewHolder(binding.root),
        View.OnClickListener {
        lateinit var item: CoinChargeData
        private var position = 0
        /**
         * Stores position and item so that onClick reports what this holder last showed.
         */
        override fun bindData(position: Int) {
            this.position = position
            item = coinList[position]
            // The tips row is hidden when getTips is null or empty and shown with the text
            // otherwise.
            if (TextUtils.isEmpty(item.getTips())) {
                binding.awardDescLayout.visibility = View.GONE
            } else {
                binding.awardDescLayout.visibility = View.VISIBLE
                binding.awardGiveExtra.text = item.getTips()
            }
            binding.awardName.text = item.name
            if (!TextUtils.isEmpty(item.google_prod_id)) {
                // Shows the store price, or the local price when no details arrive
                GooglePayHelper.querySkuDetails(
                    item.google_prod_id,
                    { googleProductDetailData: SkuDetails? ->
                        "YantikGetAwardDetailAdapter Adapter thread:" + Thread.currentThread().getName() + " --- " + googleProductDetailData
                        if (googleProductDetailData == null) {
                            binding.awardPrice.text = item.getConvertPrice()
                        } else {
                            binding.awardPrice.text = googleProductDetailData.price
                        }
                    }
                )
            } else {
                // Items without a store product id skip the query entirely.
                binding.awardPrice.text = item.getConvertPrice()
            }
            // Registers this holder as the click handler on every bind.
            setOnItemClickListener(this)
        }

        override fun onClick(v: View) {
            bindAction.invoke(position, item)
        }
    }

    /**
     * Assigns the constructor arguments to the fields declared above.
     */
    init {
        mContext = context
        coinList = list
    }
}
