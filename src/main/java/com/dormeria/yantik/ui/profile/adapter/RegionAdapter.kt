/*
 * Lists regions with a name, an icon and a code, and lets a section letter jump to the first
 * region with that letter. setRegions replaces the list and refreshes it. findSectionPosition
 * scans that same list and returns the first match. Clicks mark the row selected and pass the
 * bound position and region to the base adapter's item listener.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListItemRegionBinding
import image.ImageLoader
import com.dormeria.yantik.data.ProfileRegion
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import app.time.CommonUtils
import java.util.Locale

class RegionAdapter(
    private val context: Context
) : BaseRecyclerAdapter() {

    private val regions = ArrayList<ProfileRegion>()

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount() = regions.size

    /**
     * A linear scan that returns the index of the first region whose letter, upper-cased in the
     * default locale, equals section. The section must therefore already be upper case to match.
     * It returns -1 for an empty list or when nothing matches. For example, letters [a, b, b] with
     * "B" give 1.
     */
    fun findSectionPosition(section: String): Int {
        val sectionCount = getItemCount()
        if (sectionCount > 0) {
            var i = 0
            do {
                val j = i + 1
                if (regions[i].letter!!.uppercase(Locale.getDefault()) == section) {
                    return i
                }
                i = j
            } while (j < sectionCount)
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val inflater = LayoutInflater.from(this.context)
        val binding = ListItemRegionBinding.inflate(inflater, parent, false)
        return RegionViewHolder(binding)
    }

    /**
     * Null or empty input leaves no rows, and the refresh always runs.
     */
    fun setRegions(regions: List<ProfileRegion>?) {
        this.regions.clear()
        if (!regions.isNullOrEmpty()) {
            this.regions.addAll(regions)
        }
        notifyDataSetChanged()
    }

    inner class RegionViewHolder(private val binding: ListItemRegionBinding) :
        BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        lateinit var region: ProfileRegion
        private var position = 0

        init {
            setClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            region = regions[position]
            binding.regionName.text = CommonUtils.nullToEmpty(region.name)
            if (region.popular) {
                binding.regionName.setTextColor(Color.parseColor("#FFFFFF"))
            }
            ImageLoader.load(region.icon, binding.regionHead, dpToPx(36f), dpToPx(36f))
            binding.regionNumber.text = region.code
        }

        override fun onClick(view: View) {
            setSelectedPosition(adapterPosition)
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, region)
        }
    }
}
