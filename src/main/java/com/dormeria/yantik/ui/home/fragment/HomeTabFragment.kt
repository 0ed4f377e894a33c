/*
 * Hosts a three-title tab strip built from a CommonNavigator with no ViewPager behind it. A title
 * tap calls switchTab, which puts a child fragment into fragment_content and then moves the
 * indicator by hand. Each child fragment is created the first time it is shown and then kept in a
 * field, so later switches reuse the same instance. initViews builds the tabs, and initTabs ends
 * by showing tab 0, so content appears without a tap.
 */
package com.dormeria.yantik.ui.home.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikBindingFragment
import app.binding.FragmentHostBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import statusbar.StatusBarHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Hosts three tabs over one container and swaps a cached child fragment into it on each tab
 * selection.
 */
class HomeTabFragment : YantikBindingFragment<FragmentHostBinding>() {
    /**
     * Filled in initTabs before the navigator is attached, because getCount and getTitleView read
     * it.
     */
    lateinit var titlePagers: ArrayList<String>
    /**
     * Null until first shown, then reused on every later switch to this tab.
     */
    private var followFragment: RegionTabFragment? = null
    private var discoverFragment: DiscoverFragment? = null
    private var matchFragment: HomeHeadsFragment? = null

    private fun initTabs() {
        titlePagers = ArrayList()
        titlePagers.add(getString(R.string.yantik_string_discover))
        titlePagers.add(getString(R.string.yantik_string_following))
        titlePagers.add(getString(R.string.yantik_string_match))

        val navigator = CommonNavigator(context)
        // Titles keep their own width instead of being stretched across the bar.
        navigator.isAdjustMode = false
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titlePagers.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The indicator is a pill 1dp short of the 40dp height at top and bottom, with a
                // radius of half its height. At density 2, h is 80 and yOffset is 2, so lineHeight
                // is 76 and roundRadius is 38.
                val h = dpToPx(40f)
                val yOffset = dpToPx(1f)
                indicator.lineHeight = (h - yOffset * 2).toFloat()
                indicator.roundRadius = ((h - yOffset * 2) / 2).toFloat()
                indicator.yOffset = yOffset.toFloat()
                indicator.setColors(Color.parseColor("#FF5BFE"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = titlePagers[index]
                titleView.textColor = Color.parseColor("#7FFFFFFF")
                titleView.setClipColor(Color.WHITE)
                // The tab changes on click alone; no paging gesture drives it.
                titleView.setOnClickListener {
                    switchTab(index)
                }
                return titleView
            }

        }
        getBinding().indicator.navigator = navigator
        // Shows the first tab and places the indicator under it.
        switchTab(0)
    }

    /**
     * Index 1 shows DiscoverFragment, index 2 HomeHeadsFragment and every other index
     * RegionTabFragment. The indicator is then moved to the index with zero scroll offset.
     */
    private fun switchTab(index: Int) {
        if (index == 1) {
            showDiscoverFragment()
        } else if (index == 2) {
            showMatchFragment()
        } else {
            showFollowFragment()
        }
        // Without a ViewPager, these two calls are the only thing that moves the indicator, and
        // the 0 offsets leave it resting on the tab.
        getBinding().indicator.onPageSelected(index)
        getBinding().indicator.onPageScrolled(index, 0f, 0)
    }

    private fun showFollowFragment() {
        if (followFragment == null) {
            followFragment = RegionTabFragment()
        }
        followFragment?.let { fragment ->
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // Each switch adds an entry to the child back stack before replacing the container's
            // content.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.fragment_content, fragment)
            fragmentTransaction.commit()
        }
    }

    fun showDiscoverFragment() {
        if (discoverFragment == null) {
            discoverFragment = DiscoverFragment()
        }
        discoverFragment?.let { fragment ->
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.replace(R.id.fragment_content, fragment)
            fragmentTransaction.commit()
        }
    }

    private fun showMatchFragment() {
        // Same create-once-then-reuse rule as the other two tabs, written with the elvis operator.
        val fragment = matchFragment ?: HomeHeadsFragment().also { matchFragment = it }
        childFragmentManager.beginTransaction().addToBackStack(null)
            .replace(R.id.fragment_content, fragment).commit()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarHelper.fitStatusBar(context, getBinding().root)
    }

    override fun initViews() {
        initTabs()
    }
}
