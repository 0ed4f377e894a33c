/*
 * Shows a list of coin charge offers and picks one of three row layouts for each item.
 * getItemViewType compares each item's price with the highest price in the list. Rows at that
 * price get the best-value layout, or the compact layout when the user's region code is "ME", and
 * every other row gets the icon layout. setItems replaces the whole list and redraws it, and each
 * holder then reads `items` at bind time to show tips, a discount badge, the name and a price.
 * Clicks pass the holder's stored position and item to bindAction. When an item has a
 * google_prod_id, the price text stays hidden until GooglePayHelper.querySkuDetails answers, and
 * then shows the store price, or the converted price when the answer is null.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.ChargeBestValueItemBinding
import app.binding.ChargeItemBinding
import app.binding.ListItemChargeLinearlayoutBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.pay.GooglePayHelper

/**
 * The Context is passed only to the YantikRecyclerAdapter constructor; the `inflater` used in
 * onCreateViewHolder is not declared in this class.
 */
class BalanceAdapter(context: Context) : YantikRecyclerAdapter(context) {

    companion object {
        const val ITEM_TYPE_COIN_CHARGE = 0//普通价格项
        const val ITEM_TYPE_COIN_CHARGE_MAX = 1//最高价格项
        const val ITEM_TYPE_COIN_CHARGE2 = 2//ME 区域的最高价格项
    }

    /**
     * The backing list for every method here. Only setItems changes it, and each holder indexes it
     * directly by the position it is bound to.
     */
    private val items = ArrayList<CoinChargeData>()

    /**
     * Scans the whole list on every call, so the result always matches the current items. It
     * returns 0 for an empty list. Several items can tie at the maximum: prices 0.99, 4.99 and
     * 4.99 give 4.99, so both 4.99 rows count as top-price rows.
     */
    private fun computeMaxPrice(): Float {
        if (items.isEmpty()) {
            return 0f
        }

        val maxPrice = items.maxOf { it.price }

        return maxPrice
    }

    /**
     * The base class runs its own binding step first. Then the holder fills itself from `items` at
     * this position through its own bindData override.
     */
    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Exact equality with the maximum decides the row type, so every tied item gets a top-price
     * layout. RecyclerView does not call this while getItemCount is 0, so the empty case never
     * reaches the `items[position]` lookup.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position].price == computeMaxPrice()) {
            // The region is read from the application's current user on each call, so a change
            // shows only in rows whose type is asked for again.
            return if (YantikApplication.instance.user.regionCode == "ME") {//ME 区域使用单独布局
                ITEM_TYPE_COIN_CHARGE2
            } else {
                ITEM_TYPE_COIN_CHARGE_MAX
            }
        }
        return ITEM_TYPE_COIN_CHARGE
    }

    /**
     * Maps each view type to its binding and holder. ITEM_TYPE_COIN_CHARGE, and any value not
     * listed, falls through to the icon layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        return when (viewType) {
            ITEM_TYPE_COIN_CHARGE_MAX -> CoinViewHolder(
                ChargeBestValueItemBinding.inflate(
                    inflater, parent, false
                )
            )

            ITEM_TYPE_COIN_CHARGE2 -> CompactCoinViewHolder(
                ChargeItemBinding.inflate(inflater, parent, false)
            )

            else -> CoinIconViewHolder(
                ListItemChargeLinearlayoutBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * Null is treated as an empty list. A full redraw is needed because new data can change the
     * maximum price, and with it the type of every row, not only the rows that were added.
     */
    fun setItems(data: List<CoinChargeData>?) {
        items.clear()

        if (data != null) {
            items.addAll(data)
        }

        notifyDataSetChanged()
    }

    //普通价格项，带金币图标
    inner class CoinIconViewHolder(
        val binding: ListItemChargeLinearlayoutBinding
    ) : YantikViewHolder(binding.root), View.OnClickListener {

        /**
         * Set by bindData and passed, together with data, to bindAction when the row is clicked.
         */
        private var position = 0
        /**
         * Must be set by bindData before onClick reads it; otherwise Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var data: CoinChargeData

        init {
            // Registers this holder as the row's click target, so a tap on the row reaches
            // onClick.
            setOnItemClickListener(this)
        }

        /**
         * Picks the coin drawable by row index. Indexes 0 to 4 each have their own drawable, and
         * any other index shares the last one, so position 7 uses icon5. A null view is skipped
         * and left as it is.
         */
        private fun setCoinIcon(view: ImageView?, index: Int) {
            if (view == null) {
                return
            }

            view.visibility = View.VISIBLE
            view.setImageResource(
                when (index) {
                    0 -> R.drawable.yantik_drawable_charge_coins_icon
                    1 -> R.drawable.yantik_drawable_charge_coins_icon1
                    2 -> R.drawable.yantik_drawable_charge_coins_icon2
                    3 -> R.drawable.yantik_drawable_charge_coins_icon3
                    4 -> R.drawable.yantik_drawable_charge_coins_icon4
                    else -> R.drawable.yantik_drawable_charge_coins_icon5
                }
            )
        }

        /**
         * Fills the row in a fixed order: tips, coin icon, discount badge, name, then price. Each
         * optional view is set to VISIBLE or GONE explicitly, so a recycled view never keeps state
         * from its previous item.
         */
        override fun bindData(position: Int) {
            this.position = position
            data = items[position]
            val maxPrice = computeMaxPrice()
            if (TextUtils.isEmpty(data.getTips())) {
                binding.chargeTips.setVisibility(View.GONE);
            } else {
                binding.chargeTips.setVisibility(View.VISIBLE);
                binding.chargeTips.text = data.getTips()
            }

            setCoinIcon(binding.diamondImg, position)

            // A best offer takes precedence over a discount. When both hold, the badge shows
            // Best/Offer. The badge is hidden only when neither holds.
            if (data.isBestOffer()) {
                binding.discountLay.visibility = View.VISIBLE
                binding.discountText.text = "Best"
                binding.discountDesc.text = "Offer"
            } else if (data.showDiscount()) {
                val discountString = data.getDiscountStr()
                binding.discountLay.visibility = View.VISIBLE
                binding.discountText.text = discountString
                binding.discountDesc.text = "off"
            } else {
                binding.discountLay.visibility = View.GONE
            }

            binding.chargeName.text = data.name

            // A null or empty product id means no store lookup is made, and the converted price is
            // shown at once.
            if (!TextUtils.isEmpty(data.google_prod_id)) {
                // Hidden while the lookup runs, so a recycled view does not show the previous
                // item's price in the meantime.
                binding.priceText.visibility = View.GONE
                // The callback writes into this holder's binding only if the holder still shows
                // the row it was asked for when it returns.
                val requested = data
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    // The reference comparison detects a re-bind: bindData replaces `data` with
                    // another object, so a result for the earlier item is dropped here.
                    if (data !== requested) return@querySkuDetails
                    binding.priceText.visibility = View.VISIBLE
                    // A null result means no store details came back, so the locally converted
                    // price is shown instead.
                    if (it == null) {
                        binding.priceText.text = data.getConvertPrice()
                    } else {
                        binding.priceText.text = it.price
                    }
                }
            } else {
                binding.priceText.visibility = View.VISIBLE
                binding.priceText.text = data.getConvertPrice()
            }

        }

        /**
         * Reports the position and item saved by the last bindData, not a position looked up at
         * tap time.
         */
        override fun onClick(v: View) {
            bindAction(position, data)
        }
    }

    //最高价格项
    inner class CoinViewHolder(
        val binding: ChargeBestValueItemBinding
    ) : YantikViewHolder(binding.root), View.OnClickListener {

        private var position = 0
        lateinit var data: CoinChargeData

        init {
            setOnItemClickListener(this)
        }

        /**
         * Follows the same steps as the icon holder but shows no coin icon. Tips, badge, name and
         * price follow the same visibility rules.
         */
        override fun bindData(position: Int) {
            this.position = position
            data = items[position]

            if (TextUtils.isEmpty(data.getTips())) {
                binding.chargeTips.setVisibility(View.GONE);
            } else {
                binding.chargeTips.setVisibility(View.VISIBLE);
                binding.chargeTips.text = data.getTips()
            }


            if (data.isBestOffer()) {
                binding.discountLay.visibility = View.VISIBLE
                binding.discountText.text = "Best"
                binding.discountDesc.text = "Offer"
            } else if (data.showDiscount()) {
                val discountString = data.getDiscountStr()
                binding.discountLay.visibility = View.VISIBLE
                binding.discountText.text = discountString
                binding.discountDesc.text = "off"
            } else {
                binding.discountLay.visibility = View.GONE
            }

            binding.chargeName.text = data.name

            if (!TextUtils.isEmpty(data.google_prod_id)) {
                binding.priceText.visibility = View.GONE
                // When the lookup answers, the result goes into this holder's binding. The
                // converted price is used when the answer is null.
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    binding.priceText.visibility = View.VISIBLE
                    if (it == null) {
                        binding.priceText.text = data.getConvertPrice()
                    } else {
                        binding.priceText.text = it.price
                    }
                }
            } else {
                binding.priceText.visibility = View.VISIBLE
                binding.priceText.text = data.getConvertPrice()
            }
        }

        override fun onClick(v: View) {
            bindAction(position, data)
        }
    }

    //ME 区域的最高价格项
    inner class CompactCoinViewHolder(
        val binding: ChargeItemBinding
    ) : YantikViewHolder(binding.root), View.OnClickListener {

        private var position = 0
        lateinit var data: CoinChargeData

        init {
            setOnItemClickListener(this)
        }

        /**
         * The badge rules match the other holders, but this layout names the badge container
         * discountLayout, and the tips are handled last.
         */
        override fun bindData(position: Int) {
            this.position = position
            data = items[position]

            if (data.isBestOffer()) {
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountText.text = "Best"
                binding.discountDesc.text = "Offer"
            } else if (data.showDiscount()) {
                val discountString = data.getDiscountStr()
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountText.text = discountString
                binding.discountDesc.text = "off"
            } else {
                binding.discountLayout.visibility = View.GONE
            }

            binding.chargeName.text = data.name

            if (!TextUtils.isEmpty(data.google_prod_id)) {
                binding.priceText.visibility = View.GONE
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    binding.priceText.visibility = View.VISIBLE
                    if (it == null) {
                        binding.priceText.text = data.getConvertPrice()
                    } else {
                        binding.priceText.text = it.price
                    }
                }
            } else {
                binding.priceText.visibility = View.VISIBLE
                binding.priceText.text = data.getConvertPrice()
            }

            // The tips text sits inside buttonLayout, so with no tips the whole button area is
            // hidden rather than only a text view.
            if (TextUtils.isEmpty(data.getTips())) {
                binding.buttonLayout.visibility = View.GONE;
            } else {
                binding.buttonLayout.visibility = View.VISIBLE;
                binding.priceDesc.text = data.getTips()
            }
        }

        /**
         * Reports the position and item saved by the last bindData to the base adapter's
         * bindAction.
         */
        override fun onClick(v: View) {
            bindAction(position, data)
        }
    }
}
