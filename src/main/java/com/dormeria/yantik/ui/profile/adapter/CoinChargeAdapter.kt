/*
 * Shows coin charge packs in a RecyclerView, picking one of four holders from the item kind (value
 * exactly 999999f or not) and from layoutStyle (200 or any other value). All holders share
 * coinCharges and selectedPosition: they read both when bound and write selectedPosition when
 * clicked. A click sets selectedPosition, rebinds every row with notifyDataSetChanged so the
 * highlight moves, then passes the position and item to bindAction. updateCoinCharges fills the
 * list and may preselect a discounted pack, and selectedCoinCharge exposes the current pick. Each
 * row's price comes from GooglePayHelper.querySkuDetails when google_prod_id is set, and from
 * getConvertPrice otherwise.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.binding.VipDetailDialogBinding
import app.binding.VipDetailItemBinding
import app.binding.VipSuperBinding
import app.binding.VipSuperDialogBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.pay.GooglePayHelper

/**
 * A layoutStyle of 200 picks the dialog bindings for both view types; any other value picks the
 * regular item bindings.
 */
class CoinChargeAdapter(context: Context, private val layoutStyle: Int) : YantikRecyclerAdapter(context) {

    /**
     * This is an index into coinCharges. It starts at 0 and keeps its previous value when
     * updateCoinCharges finds no discounted item.
     */
    private var selectedPosition = 0
    private var coinCharges = arrayListOf<CoinChargeData>()

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Each holder's bindData reads coinCharges and selectedPosition directly instead of
        // receiving the item as an argument.
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return coinCharges.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 is returned only for an exact float match on 999999f, and every other value gives
        // type 1. onCreateViewHolder maps these two types to holders.
        return if (coinCharges[position].value == 999999f) {
            // 比较好的credit 特殊处理
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        return if (viewType == 2) {
            if (layoutStyle == 200) {
                WideBestOfferViewHolder(VipSuperDialogBinding.inflate(inflater, parent, false))
            } else {
                BestOfferViewHolder(VipSuperBinding.inflate(inflater, parent, false))
            }
        } else {
            if (layoutStyle == 200) {
                WideCoinChargeViewHolder(VipDetailDialogBinding.inflate(inflater, parent, false))
            } else {
                CoinChargeViewHolder(VipDetailItemBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * The backing list is cleared and refilled in place, so a null argument leaves the adapter
     * empty. For example, with discount_rate values [1, 1, 0.8, 0.7], find returns the third item
     * and selectedPosition becomes 2.
     */
    fun updateCoinCharges(list: List<CoinChargeData>?) {
        coinCharges.clear()
        if (list != null) {
            // if there is any item that is discount, then default select this item
            val selectedItem = list.find { it.discount_rate != 1f }
            if (selectedItem != null) {
                val selectedItemPos = list.indexOf(selectedItem)
                if (selectedItemPos >= 0) {
                    selectedPosition = selectedItemPos
                }
            }
            coinCharges.addAll(list)
        }
        // Only the range up to the new size is reported as changed.
        notifyItemRangeChanged(0, coinCharges.size)
    }

    /**
     * This is null only while the list is empty; otherwise it is the row at selectedPosition.
     */
    val selectedCoinCharge: CoinChargeData?
        get() = if (coinCharges.isNotEmpty()) {
            coinCharges[selectedPosition]
        } else {
            null
        }

    /**
     * Unlike the other three holders, this one does not reflect selectedPosition in any of its
     * views.
     */
    inner class WideCoinChargeViewHolder(val binding: VipDetailDialogBinding) : YantikViewHolder(binding.root), View.OnClickListener {
        lateinit var data: CoinChargeData
        /**
         * The position is stored at bind time, so onClick reports the row this holder last
         * displayed.
         */
        private var position = 0

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            data = coinCharges[position]
            binding.timeTitle.text = data.getConvertHead()
            binding.timeUnit.text = data.getConvertUnit()
            // TextUtils.isEmpty treats both null and "" as empty, so the tips area is hidden in
            // either case.
            binding.descLay.visibility = if (TextUtils.isEmpty(data.getTips())) View.GONE else View.VISIBLE
            // extra title
            binding.giveExtra.text = data.getTips()
            // buy title
            if (!TextUtils.isEmpty(data.google_prod_id)) {
                // The callback may run after the holder has been rebound to another row, so it
                // writes only while the holder still shows the row it asked for. A null result
                // falls back to the server-supplied convertPrice.
                val requested = data
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    if (data !== requested) return@querySkuDetails
                    if (it == null) {
                        binding.price.text = data.getConvertPrice()
                    } else {
                        binding.price.text = it.price
                    }
                }
            } else {
                binding.price.text = data.getConvertPrice()
            }

            // discount
            binding.discountText.visibility = View.VISIBLE
            // A best offer takes precedence over a discount. The badge is hidden only when neither
            // isBestOffer nor showDiscount holds.
            if (data.isBestOffer()) {
                binding.discountText.text = "Best Offer"
            } else if (data.showDiscount()) {
                val discountStr = data.getDiscountStr()
                binding.discountText.text = "$discountStr off"
            } else {
                binding.discountText.visibility = View.GONE
            }
        }

        /**
         * selectedPosition is written before notifyDataSetChanged so that every rebound row
         * compares against the new value. bindAction runs last, after the highlight has been
         * requested.
         */
        override fun onClick(view: View) {
            selectedPosition = position
            notifyDataSetChanged()
            bindAction(position, data)
        }
    }

    inner class WideBestOfferViewHolder(val binding: VipSuperDialogBinding) : YantikViewHolder(binding.root), View.OnClickListener {
        lateinit var data: CoinChargeData
        private var position = 0

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            data = coinCharges[position]
            // buy title
            if (!TextUtils.isEmpty(data.google_prod_id)) {
                val requested = data
                // The lambda reads the holder's current data field, so the identity comparison
                // with the captured item detects that the holder was rebound to a different row
                // before the result arrived.
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    if (data !== requested) return@querySkuDetails
                    if (it == null) {
                        binding.price.text = data.getConvertPrice()
                    } else {
                        binding.price.text = it.price
                    }
                }
            } else {
                binding.price.text = data.getConvertPrice()
            }

            // The selected state goes through isSelected, so the layout's state-aware drawables
            // decide the look.
            binding.mainLayout.isSelected = selectedPosition == position

            if (TextUtils.isEmpty(data.getTips())) {
                binding.extraLayout.visibility = View.GONE
            } else {
                binding.extraLayout.visibility = View.VISIBLE
                // extra title
                binding.giveExtra.text = data.getTips()
            }
        }

        override fun onClick(view: View) {
            selectedPosition = position
            notifyDataSetChanged()
            bindAction(position, data)
        }
    }

    inner class CoinChargeViewHolder(val binding: VipDetailItemBinding) : YantikViewHolder(binding.root), View.OnClickListener {
        lateinit var data: CoinChargeData
        private var position = 0

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            data = coinCharges[position]
            binding.timeTitle.text = data.getConvertHead()
            binding.timeUnit.text = data.getConvertUnit()
            // The tips area is hidden when getTips is null or empty, but giveExtraText is still
            // set either way.
            binding.descLayout.visibility = if (TextUtils.isEmpty(data.getTips())) View.GONE else View.VISIBLE
            // extra title
            binding.giveExtraText.text = data.getTips()
            // buy title
            if (!TextUtils.isEmpty(data.google_prod_id)) {
                val requested = data
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    if (data !== requested) return@querySkuDetails
                    if (it == null) {
                        binding.priceText.text = data.getConvertPrice()
                    } else {
                        binding.priceText.text = it.price
                    }
                }
            } else {
                binding.priceText.text = data.getConvertPrice()
            }

            binding.mainLayout.isSelected = selectedPosition == position
            // The badge is split across two text views: "Best" over "Offer" for a best offer, or
            // the discount string over "off".
            if (data.isBestOffer()) {
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountText.text = "Best"
                binding.discountDesc.text = "Offer"
            } else if (data.showDiscount()) {
                val discountStr = data.getDiscountStr()
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountText.text = discountStr
                binding.discountDesc.text = "off"
            } else {
                binding.discountLayout.visibility = View.GONE
            }
        }

        override fun onClick(view: View) {
            selectedPosition = position
            notifyDataSetChanged()
            bindAction(position, data)
        }
    }

    inner class BestOfferViewHolder(val binding: VipSuperBinding) : YantikViewHolder(binding.root), View.OnClickListener {
        lateinit var data: CoinChargeData
        private var position = 0

        init {
            setOnItemClickListener(this)
        }

        override fun bindData(position: Int) {
            this.position = position
            data = coinCharges[position]

            // buy title
            if (!TextUtils.isEmpty(data.google_prod_id)) {
                val requested = data
                GooglePayHelper.querySkuDetails(data.google_prod_id) {
                    if (data !== requested) return@querySkuDetails
                    if (it == null) {
                        binding.price.text = data.getConvertPrice()
                    } else {
                        binding.price.text = it.price
                    }
                }
            } else {
                binding.price.text = data.getConvertPrice()
            }

            // This holder shows selection by swapping between two background drawables rather than
            // by setting isSelected.
            if (selectedPosition == position) {
                // select
                binding.mainView.setBackgroundResource(R.drawable.yantik_drawable_super_vip_seleted_bg)
            } else {
                // not select
                binding.mainView.setBackgroundResource(R.drawable.yantik_drawable_super_vip_bg)
            }

            // When the tips are empty, extraLay is hidden and giveExtra keeps whatever text it had
            // from an earlier bind.
            if (TextUtils.isEmpty(data.getTips())) {
                binding.extraLay.visibility = View.GONE
            } else {
                binding.extraLay.visibility = View.VISIBLE
                // extra title
                binding.giveExtra.text = data.getTips()
            }
        }

        override fun onClick(view: View) {
            selectedPosition = position
            notifyDataSetChanged()
            bindAction(position, data)
        }
    }
}
