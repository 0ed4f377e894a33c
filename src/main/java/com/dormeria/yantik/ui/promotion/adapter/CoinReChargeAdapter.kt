/*
 * Renders coin recharge packages as a single-select list whose first entry starts selected. Data
 * enters only through replaceData, which swaps the whole list and resets the selection to index 0.
 * Each bind reads the shared dataList and selectedPosition to choose highlight or plain colors. A
 * click moves selectedPosition, redraws the previous and new rows, and then reports the item to
 * the item click listener. Prices come from a GooglePayHelper store lookup when the item has a
 * Google product id, and from getConvertPrice otherwise.
 */
package com.dormeria.yantik.ui.promotion.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.pay.GooglePayHelper
import app.binding.CoinChargeItemBinding
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder

class CoinReChargeAdapter(private val context: Context) : BaseRecyclerAdapter() {
    /**
     * Owned by the adapter: replaceData copies entries into it rather than keeping the caller's
     * list, so later changes to that list are not seen here.
     */
    private val dataList = ArrayList<CoinChargeData>()
    /**
     * Index into dataList of the highlighted row; only replaceData and a row click change it.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns null while the list is empty; replaceData selects the first item again.
     */
    fun getSelectedItem(): CoinChargeData? {
        if (selectedPosition > -1 && dataList.isNotEmpty()) {
            return dataList[selectedPosition]
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = CoinChargeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CoinReChargeViewHolder(binding)
    }

    fun replaceData(list: List<CoinChargeData>) {
        dataList.clear()
        // An empty input leaves the list empty, so getSelectedItem returns null until data
        // arrives.
        if (list.isNotEmpty()) {
            dataList.addAll(list)
        }
        selectedPosition = 0
        notifyDataSetChanged()
    }

    inner class CoinReChargeViewHolder(private val binding: CoinChargeItemBinding)
        : BaseRecyclerViewHolder(binding.root),
        View.OnClickListener {
        /**
         * Index captured at bind time; onClick uses it both as the new selection and in the
         * listener callback.
         */
        private var position: Int = 0
        lateinit var itemData: CoinChargeData

        init {
            setClickListener(this)

            AppUtils.setRoundedCorners(binding.coinLay, dpToPx(8f))
            AppUtils.setRoundedCorners(binding.extra, dpToPx(10f))
        }

        override fun bind(index: Int) {
            position = index
            itemData = dataList[index]

            // Only the row whose index equals selectedPosition gets the dark background with white
            // text; every other row gets the light background.
            if (selectedPosition == index) {
                binding.coinLay.setBackgroundResource(R.color.yantik_color_5A5ADA)
                binding.coin.setTextColor(getColor(R.color.white))
                binding.price.setTextColor(getColor(R.color.white_60p))
            } else {
                binding.coinLay.setBackgroundResource(R.color.yantik_color_F6F6FA)
                binding.coin.setTextColor(getColor(R.color.b1))
                binding.price.setTextColor(getColor(R.color.b3))
            }
            if (TextUtils.isEmpty(itemData.getTips())) {
                binding.extra.visibility = View.GONE
            } else {
                binding.extra.visibility = View.VISIBLE
                binding.extra.text = itemData.getTips()
            }

            // The coin amount goes through toInt() so it is shown without a decimal part.
            binding.coin.text = itemData.value.toInt().toString()
            if (!TextUtils.isEmpty(itemData.google_prod_id)) {
                // Falls back to the server price when no store details are available
                GooglePayHelper.querySkuDetails(itemData.google_prod_id) {
                    if (it == null) {
                        binding.price.text = itemData.getConvertPrice()
                    } else {
                        binding.price.text = it.price
                    }
                }
            } else {
                binding.price.text = itemData.getConvertPrice()
            }
        }

        override fun onClick(view: View) {
            // Both the old and new rows are notified so the previous highlight is cleared and the
            // new one drawn; tapping the already selected row notifies the same index twice.
            val old = selectedPosition
            selectedPosition = position
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)

            onItemClickListener?.onItemClick(position, itemData)
        }
    }
}
