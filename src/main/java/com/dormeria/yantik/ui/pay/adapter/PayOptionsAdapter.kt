/*
 * Shows payment options as selectable rows, one of them marked by a checkbox, and exposes the
 * marked one through selectedPrice. updatePrices replaces the list and may set the Google product
 * id. Each row's bindData then shows the icon, name and price, and for pay mode 4 it asks
 * GooglePayHelper for the store price. Tapping a row moves the selection index shared by all rows
 * and rebinds the old and new rows.
 */
package com.dormeria.yantik.ui.pay.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.binding.DialogPayOptionsItemBinding
import image.ImageLoader
import com.android.billingclient.api.SkuDetails
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.PayModePrice
import com.dormeria.yantik.ui.pay.GooglePayHelper

class PayOptionsAdapter(context: Context) : YantikRecyclerAdapter(context) {

    /**
     * Index into mPays of the checked row. It starts at the first item and is not reset when the
     * list is replaced.
     */
    private var selectedIndex = 0
    private var mPays = ArrayList<PayModePrice>()
    private var googleProdId = ""

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return mPays.size
    }

    /**
     * Null while the list is empty, otherwise the row at selectedIndex.
     */
    val selectedPrice: PayModePrice?
        get() = if (mPays.isEmpty()) null else mPays[selectedIndex]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        val binding = DialogPayOptionsItemBinding.inflate(inflater, parent ,false)
        return OptionViewHolder(binding)
    }

    fun updatePrices(prices: List<PayModePrice>?, googleProdId: String) {
        // An empty id keeps the previous id, so a later call without one still shows store prices.
        if (!TextUtils.isEmpty(googleProdId)) {
            this.googleProdId = googleProdId
        }
        mPays.clear()
        if (prices != null) mPays.addAll(prices)
        notifyItemRangeChanged(0, mPays.size)
    }

    inner class OptionViewHolder(val binding: DialogPayOptionsItemBinding) :
        YantikViewHolder(binding.root),
        View.OnClickListener {
        private var position = 0

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            val mData = mPays[position]
            binding.optionLogoView.visibility = View.VISIBLE
            binding.checkbox.isSelected = (this.position == selectedIndex)
            ImageLoader.load(mData.icon,
                binding.optionLogoView,
                dpToPx(40f), dpToPx(40f))
            // Only pay mode 4 with a known product id shows the price from SkuDetails. If the
            // query returns null, the converted price is used, as for every other mode.
            if (mData.pay_mode == 4 && !TextUtils.isEmpty(googleProdId)) {
                GooglePayHelper
                    .querySkuDetails(googleProdId
                    ) { skuDetails: SkuDetails? ->
                       if (skuDetails == null) {
                           binding.optionPriceView.text = mData.getConvertPrice()
                       } else {
                           binding.optionPriceView.text = skuDetails.price
                       }
                    }
            } else {
                binding.optionPriceView.text = mData.getConvertPrice()
            }
            binding.optionName.text = mData.name
        }

        override fun onClick(v: View) {
            val preIndex = selectedIndex
            selectedIndex = position
            // Both rows are refreshed so the old checkbox clears and the new one is set. Tapping
            // the already selected row just rebinds it twice.
            notifyItemChanged(preIndex)
            notifyItemChanged(selectedIndex)
        }
    }
}
