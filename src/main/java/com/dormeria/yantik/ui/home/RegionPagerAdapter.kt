/*
 * Builds one RegionDiscoverFragment page per region for a ViewPager2. An empty region list still
 * yields one page, which is created with an empty region code.
 */
package com.dormeria.yantik.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dormeria.yantik.data.RegionVO
import com.dormeria.yantik.ui.home.fragment.RegionDiscoverFragment
import java.util.ArrayList

class RegionPagerAdapter(
    fragment: Fragment,
    private var regionList: ArrayList<RegionVO>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int =
        if (regionList.isEmpty()) 1 else regionList.size

    /**
     * Position indexes regionList directly, which matches the size reported by getItemCount.
     */
    override fun createFragment(position: Int): Fragment = RegionDiscoverFragment.newInstance(
        if (regionList.isEmpty()) "" else regionList[position].region_code
    )
}
