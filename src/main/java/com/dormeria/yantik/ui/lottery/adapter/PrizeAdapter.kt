/*
 * Shows lottery prizes in a three-column grid. Items of type TYPE_LOCAL_START get a start card and
 * every other item gets a prize tile. updateItems fills allDatas, getItemViewType picks the
 * layout, and each holder's bind reads allDatas by position. Tile size comes from the screen width
 * at construction. The highlight follows getSelectedPosition, and taps leave through
 * onItemClickListener for tiles and clickAction for the start card's image.
 */
package com.dormeria.yantik.ui.lottery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.data.LotteryPrizeItem
import app.binding.LotteryPrizeItemBinding
import app.binding.LotteryPrizeStartItemBinding
import image.ImageLoader
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder

class PrizeAdapter(private val context: Context, private val screenWidth: Int) : BaseRecyclerAdapter() {
    private val allDatas = ArrayList<LotteryPrizeItem>()
    private val normalViewType = 1
    private val prizeViewType = 2
    private var itemWidth = dpToPx(96f)
    private var itemSpacing = dpToPx(1f)
    private var startText = context.getString(R.string.yantik_string_lottery_start)

    /**
     * Defaults to a no-op and is read only at tap time, so assigning it later takes effect without
     * a rebind.
     */
    var clickAction: () -> Unit = {}

    /**
     * Example: with screenWidth 1080 and dpToPx(28f) returning 84, (1080 - 84) / 3f = 332.0, so
     * each square tile is 332 px; toInt truncates any fraction, and this replaces the 96dp
     * starting value.
     */
    init {
        // three items per row
        itemWidth = ((screenWidth - dpToPx(28f)) / 3f).toInt()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount() = allDatas.size

    override fun getItemViewType(position: Int): Int {
        // Only TYPE_LOCAL_START maps to the start card; every other type, empty slots included,
        // uses the prize tile layout.
        return if (allDatas[position].type == LotteryPrizeItem.TYPE_LOCAL_START) prizeViewType else normalViewType
    }

    fun getSelectedItem(): LotteryPrizeItem? {
        return if (getSelectedPosition() > -1) {
            allDatas[getSelectedPosition()]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == prizeViewType) {
            val binding = LotteryPrizeStartItemBinding.inflate(LayoutInflater.from(context), parent, false)
            MoreItemHolder(binding)
        } else {
            val binding = LotteryPrizeItemBinding.inflate(LayoutInflater.from(context), parent, false)
            PrizeItemHolder(binding)
        }
    }

    fun setStartText(text: String) {
        startText = text
        notifyDataSetChanged()
    }

    /**
     * A null list just empties the adapter; elements are copied into allDatas, so later edits to
     * the passed list stay hidden until the next call.
     */
    fun updateItems(list: List<LotteryPrizeItem>?) {
        allDatas.clear()
        list?.apply {
            allDatas.addAll(list)
        }
        notifyDataSetChanged()
    }

    inner class PrizeItemHolder(private val binding: LotteryPrizeItemBinding) : BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        private var position = 0
        lateinit var item: LotteryPrizeItem

        init {
            setClickListener(this)
            AppUtils.setViewSize(binding.prizeItemRoot, itemWidth, itemWidth)
        }

        override fun onClick(v: View) {
            // Rebinds every row first so each tile redraws its selected or normal background, then
            // reports the position and item stored by the last bind.
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, item)
        }

        override fun bind(position: Int) {
            this.position = position
            item = allDatas[position]
            binding.prizeItemName.text = item.title
            // every item except the first of a row gets a left spacing
            if (position % 3 > 0) {
                binding.root.setPadding(itemSpacing, 0, 0, 0)
            } else {
                binding.root.setPadding(0, 0, 0, 0)
            }
            // Each branch sets all three visibilities, so a recycled view never keeps the layout
            // of the type it showed before.
            when (item.type) {
                LotteryPrizeItem.TYPE_LOCAL_EMPTY -> {
                    binding.prizeItemName.visibility = View.GONE
                    binding.lotteryPrizeItemFreeCall.visibility = View.GONE
                    binding.prizeItemImage.visibility = View.GONE
                }
                LotteryPrizeItem.TYPE_PRIZE_FREE_CALL -> {
                    binding.prizeItemName.visibility = View.VISIBLE
                    binding.lotteryPrizeItemFreeCall.visibility = View.VISIBLE
                    binding.prizeItemImage.visibility = View.GONE
                    ImageLoader.load(item.img_url, binding.freeCallImage, dpToPx(48f), dpToPx(48f))
                    binding.freeCallContentText.text = item.desc

                    // A quantity of exactly 5 picks the selected-style background for the
                    // free-call box; any other value picks the normal one.
                    if (item.quantity == 5) {
                        binding.freeCallContentLayout.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_phone_bg_selected)
                    } else {
                        binding.freeCallContentLayout.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_phone_bg_normle)
                    }
                }
                else -> {
                    binding.prizeItemName.visibility = View.VISIBLE
                    binding.lotteryPrizeItemFreeCall.visibility = View.GONE
                    binding.prizeItemImage.visibility = View.VISIBLE
                    ImageLoader.load(item.img_url, binding.prizeItemImage, dpToPx(56f), dpToPx(56f))
                }
            }

            // Computed at bind time, which is why onClick refreshes the whole list.
            if (getSelectedPosition() == position) {
                binding.prizeItemRoot.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_item_bg_selected)
            } else {
                binding.prizeItemRoot.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_item_bg)
            }
        }
    }

    inner class MoreItemHolder(private val binding: LotteryPrizeStartItemBinding) : BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        lateinit var item: LotteryPrizeItem

        init {
            AppUtils.setViewSize(binding.lotteryPrizeStartRoot, itemWidth, itemWidth)
        }

        override fun onClick(v: View) {}

        override fun bind(position: Int) {
            if (position % 3 > 0) {
                binding.root.setPadding(itemSpacing, 0, 0, 0)
            } else {
                binding.root.setPadding(0, 0, 0, 0)
            }
            item = allDatas[position]

            binding.lotteryPrizeStartText.text = startText
            // Replaced on each bind; only the image, not the whole card, triggers clickAction.
            binding.lotteryPrizeStartImg.setOnClickListener {
                clickAction.invoke()
            }
        }
    }
}
