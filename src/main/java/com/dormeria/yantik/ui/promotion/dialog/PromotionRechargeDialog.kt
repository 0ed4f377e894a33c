/*
 * Shows a recharge-offer dialog that outside touches cannot close, and opens the payment screen
 * for the tapped offer. The dialog builds its RecyclerView and ChargeOptionAdapter during
 * construction. It registers on the app event bus in show and unregisters in its dismiss listener,
 * so offer updates only arrive while it is open. When the cached pay options change, their popup
 * list replaces the adapter data. Dismissing also ends a hosting prompt activity or asks a phone
 * call screen to finish if its call has ended, and the adapter picks one of two row layouts from
 * each item's group id.
 */
package com.dormeria.yantik.ui.promotion.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.event.YantikEventPayOptionsCacheUpdate
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.pay.GooglePayHelper
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import app.binding.PromptFirstItemBinding
import app.binding.PromptItemBinding
import app.binding.RechargePromptBinding
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * entrySource is passed unchanged to the payment screen with every tapped offer.
 */
class PromotionRechargeDialog(
        val activity: Activity,
        private val chargeList: List<CoinChargeData>,
        val entrySource: Int
) : FcCommonDlg(activity) {
    /**
     * This init runs before the lateinit declarations below, which works because lateinit
     * properties have no initializer that could overwrite what setupViews assigns.
     */
    init {
        setupViews()
        setCanceledOnTouchOutside(false)
    }

    private lateinit var binding: RechargePromptBinding
    /**
     * Assigned once in setupViews; the event handler later replaces its data in place.
     */
    lateinit var adapter: DialogCompanion.ChargeOptionAdapter

    private fun setupViews() {
        binding = RechargePromptBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = DialogCompanion.ChargeOptionAdapter(activity, chargeList).apply {
            setOnItemClickListener { position, itemData ->
                onChargeItemClick(position, itemData)
            }
        }
        binding.recyclerView.adapter = adapter

        // Pairs with the registration in show: each show registers the dialog, and this listener
        // removes it.
        setOnDismissListener { onDialogDismissed(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The cast holds because the adapter only reports items from its own CoinChargeData list; the
     * position argument is not used.
     */
    private fun onChargeItemClick(position: Int, itemData: Any?) {
        // The tap is recorded before the payment screen is started.
        YantikApplication.instance.trackEvent("click_on_first_recharge_item", 1)
        YantikPayHandlerActivity.start(activity, itemData as CoinChargeData, entrySource)
    }

    fun setTimeoutMillis(timeoutMillis: Long) {
    }

    override fun dismiss() {
        super.dismiss()

        // Also closes the screen that hosts the prompt
        if (activity is YantikPromptRechargeActivity) {
            activity.finish()
        } else if (activity is YantikPhoneCallActivity) {
            activity.finishIfCallEnded()
        }
    }

    override fun show() {
        YantikApplication.eventBus.register(this)
        super.show()
    }

    private fun onDialogDismissed(di: DialogInterface?) {
        YantikApplication.eventBus.unregister(this)
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly; a null payOptions or
     * popup leaves the current list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventPayOptionsCacheUpdate) {
        YantikActivity.payOptions?.popup?.apply {
            // setDataList only swaps the reference, so the notifyDataSetChanged that follows is
            // needed for rows to redraw.
            adapter.setDataList(this)
            adapter.notifyDataSetChanged()
        }
    }

    companion object DialogCompanion {

        /**
         * Holds the list by reference rather than copying it; every view holder reads it through
         * getDataList at bind time.
         */
        class ChargeOptionAdapter(private val context: Context, private var dataList: List<CoinChargeData>) : BaseRecyclerAdapter() {
            companion object AdapterCompanion {

            }

            override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                holder.bind(position)
            }

            override fun getItemCount(): Int {
                return dataList.size
            }

            /**
             * Example: group_id "1" gives type 1 and the first-item layout, while "2" or null
             * gives type 0; TextUtils.equals tolerates null.
             */
            override fun getItemViewType(position: Int): Int {
                return if (TextUtils.equals(dataList[position].group_id, "1")) {
                    1
                } else {
                    0
                }
            }

            /**
             * Type 1 rows use PlainItemViewHolder, which shows only name and price; all other rows
             * use GroupItemViewHolder, which also shows tips.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
                return if (viewType == 1) {
                    val binding = PromptFirstItemBinding.inflate(LayoutInflater.from(context), parent, false)
                    PlainItemViewHolder(binding)
                } else {
                    val binding = PromptItemBinding.inflate(LayoutInflater.from(context), parent, false)
                    GroupItemViewHolder(binding)
                }
            }

            fun getDataList(): List<CoinChargeData> {
                return dataList
            }

            fun setDataList(dataList: List<CoinChargeData>) {
                this.dataList = dataList
            }

            inner class GroupItemViewHolder(private val binding: PromptItemBinding)
                : BaseRecyclerViewHolder(binding.root),
                    View.OnClickListener {

                private var position: Int = 0
                lateinit var itemData: CoinChargeData

                override fun bind(index: Int) {
                    position = index
                    itemData = getDataList()[index]

                    if (TextUtils.isEmpty(itemData.getTips())) {
                        binding.rechargeExtra.visibility = View.GONE
                    } else {
                        binding.rechargeExtra.visibility = View.VISIBLE
                        binding.rechargeExtra.text = itemData.getTips()
                    }
                    binding.rechargeName.text = itemData.name

                    // The store price is used when a product id exists and the lookup returns
                    // details; otherwise getConvertPrice fills the price.
                    if (!TextUtils.isEmpty(itemData.google_prod_id)) {
                        GooglePayHelper.querySkuDetails(itemData.google_prod_id) {
                            if (it == null) {
                                binding.rechargePrice.text = itemData.getConvertPrice()
                            } else {
                                binding.rechargePrice.text = it.price
                            }
                        }
                    } else {
                        binding.rechargePrice.text = itemData.getConvertPrice()
                    }
                    // The click listener is set again on every bind, so a recycled holder keeps
                    // reporting the item it currently shows.
                    setClickListener(this)
                }

                /**
                 * The listener receives the bind-time index and item, while setSelectedPosition is
                 * given the holder's current adapter position.
                 */
                override fun onClick(view: View) {
                    this@ChargeOptionAdapter.setSelectedPosition(adapterPosition)
                    onItemClickListener?.onItemClick(position, itemData)
                }
            }

            inner class PlainItemViewHolder(private val binding: PromptFirstItemBinding)
                : BaseRecyclerViewHolder(binding.root),
                    View.OnClickListener {

                private var position: Int = 0
                lateinit var itemData: CoinChargeData

                override fun bind(index: Int) {
                    position = index
                    itemData = getDataList()[index]

                    // Unlike group rows, this row has no tips label; the price follows the same
                    // store-or-converted rule.
                    if (!TextUtils.isEmpty(itemData.google_prod_id)) {
                        GooglePayHelper.querySkuDetails(itemData.google_prod_id) {
                            if (it == null) {
                                binding.firstPrice.text = itemData.getConvertPrice()
                            } else {
                                binding.firstPrice.text = it.price
                            }
                        }
                    } else {
                        binding.firstPrice.text = itemData.getConvertPrice()
                    }
                    binding.firstName.text = itemData.name
                    setClickListener(this)
                }

                /**
                 * Same click handling as GroupItemViewHolder.
                 */
                override fun onClick(view: View) {
                    this@ChargeOptionAdapter.setSelectedPosition(adapterPosition)
                    onItemClickListener?.onItemClick(position, itemData)
                }
            }
        }
    }


}
