package com.dormeria.yantik.ui.call.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.GiftItemBinding
import app.time.DensityUtils
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.GiftType
import com.dormeria.yantik.data.event.YantikEventSendGift
import image.ImageLoader

/**
 * Pages of the gift panel, each a grid of two rows of four gifts. The pages of all gift types
 * follow one another, type by type. Tapping a gift selects it; tapping its send button posts a
 * [YantikEventSendGift] for it.
 */
class GiftAdapter(private val context: Context) : RecyclerView.Adapter<GiftAdapter.PageHolder>() {

    private val pages = ArrayList<List<Gift>>()

    /** Index of the first page of each type, in the order of the types. */
    private val pageOffsets = ArrayList<Int>()

    private var selectedGift: Gift? = null

    fun setGiftTypes(types: List<GiftType>) {
        pages.clear()
        pageOffsets.clear()
        types.forEach { type ->
            pageOffsets.add(pages.size)
            for (page in 0 until type.pageCount) {
                pages.add(type.getPageData(page))
            }
        }
        notifyDataSetChanged()
    }

    /** The page a type starts on; 0 for an index with no type. */
    fun getPageOffset(typeIndex: Int): Int = pageOffsets.getOrElse(typeIndex) { 0 }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val inflater = LayoutInflater.from(context)
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        // Every page is as wide as the list, so the snap helper turns one whole page at a time.
        page.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val cells = ArrayList<GiftItemBinding>()
        // Two rows of four make eight cells. Cell i is row i / 4, column i % 4, matching the order
        // of the page's list.
        repeat(2) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            repeat(4) {
                val cell = GiftItemBinding.inflate(inflater, row, false)
                // Width 0 with weight 1 splits each row into four equal cells.
                row.addView(cell.root, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                cells.add(cell)
            }
            page.addView(row)
        }
        return PageHolder(page, cells)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.bind(pages[position])
    }

    inner class PageHolder(view: View, private val cells: List<GiftItemBinding>) : RecyclerView.ViewHolder(view) {

        fun bind(gifts: List<Gift>) {
            cells.forEachIndexed { index, cell ->
                val gift = gifts.getOrNull(index)
                // A short last page keeps its empty cells' space, so the grid does not shift.
                if (gift == null) {
                    cell.root.visibility = View.INVISIBLE
                    // Drops the previous gift's listener from a recycled cell.
                    cell.root.setOnClickListener(null)
                    return@forEachIndexed
                }
                cell.root.visibility = View.VISIBLE
                // The 48dp icon size is requested in pixels.
                val size = DensityUtils.dp2px(context, 48f)
                ImageLoader.load(gift.icon, cell.giftIcon, size, size)
                cell.giftName.text = gift.name
                cell.giftCoinPrice.text = gift.price.toString()
                // One gift is selected across all pages and types.
                val selected = gift == selectedGift
                cell.selectCoverLayout.visibility = if (selected) View.VISIBLE else View.GONE
                cell.root.setOnClickListener {
                    selectedGift = gift
                    // Every page is rebound, so the cover leaves the old gift's cell on whatever
                    // page it was on.
                    notifyDataSetChanged()
                }
                cell.sendGift.setOnClickListener {
                    YantikApplication.eventBus.post(YantikEventSendGift(gift))
                }
            }
        }
    }
}
