/*
 * Builds the region tab bar and the non-swipeable pager that shows one discover page per region.
 * The region list is fetched from the server once the views exist and again after a VIP purchase
 * event, and the same list backs both the tab titles and the pager adapter. Each completed fetch
 * refreshes the tab bar and rebuilds the pager so that they match the new list. Tabs for VIP-only
 * regions are greyed out for users without VIP, and tapping one opens the membership dialog
 * instead of switching pages.
 */
package com.dormeria.yantik.ui.home.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.RegionVO
import com.dormeria.yantik.data.event.YantikEventVIPSuccess
import com.dormeria.yantik.ui.home.RegionPagerAdapter
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import app.binding.DiscoverFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionTabFragment : YantikBindingFragment<DiscoverFragmentBinding>() {
    /**
     * Shared by the navigator adapter and each RegionPagerAdapter; it is cleared and refilled in
     * place, so both see the same contents.
     */
    private val regions = ArrayList<RegionVO>()
    private lateinit var fragmentAdapter: RegionPagerAdapter
    override fun onResume() {
        super.onResume()
    }
    override fun initViews() {
        // The navigator is attached first, the pager is then built on the still-empty list, and
        // the region request fills both in when it finishes.
        setupNavigator()
        setupViewPager()
        loadRegions()
    }
    private fun bindIndicator(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // Forwards the pager's scroll, offset and selection callbacks so that the tab indicator
        // follows the current page.
        viewPager.registerOnPageChangeCallback(object :  ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }
        })
    }

    // Viewpager2
    private fun setupViewPager() {
        // 设置 Viewpager 的相关内容
        fragmentAdapter = RegionPagerAdapter(this, regions)
        // Swiping is disabled, so tapping a tab is the only way to change regions, which lets the
        // VIP check on each tab take effect.
        getBinding().viewPager.isUserInputEnabled = false // 禁止用户手动滑动 ViewPager
        // Keeps every region page alive off-screen, with 3 used while the list is still empty.
        getBinding().viewPager.offscreenPageLimit = if (regions.isEmpty()) 3 else regions.size
        getBinding().viewPager.adapter = fragmentAdapter
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(success: YantikEventVIPSuccess?) {
        // Becoming VIP changes which tabs are unlocked, so the regions are reloaded and the titles
        // rebuilt.
        loadRegions()
    }
    private fun loadRegions() {
        addDisposable(YantikApplication.instance.userApi.getRegionList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<Map<String, MutableList<RegionVO>>>>(){
                    override fun onSuccess(resp: CommonRsp<Map<String, MutableList<RegionVO>>>) {
                        // A failed or non-zero response keeps the previous regions, so onEnd
                        // redraws the tabs from the last good list.
                        if (resp.code == 0){
                            regions.clear()
                            resp.data.get("regions")?.let {
                                if (it.isNotEmpty()) {
                                    regions.addAll(it)
                                }
                            }
                        }
                    }
                    override fun onEnd() {
                        super.onEnd()
                        // A tab switch may have dropped the view while the regions loaded.
                        if (isViewDestroyed()) return
                        // With no regions the tab bar is hidden; otherwise the navigator is told
                        // to rebuild its titles from the refreshed list.
                        if (regions.isEmpty()){
                            getBinding().regionIndicator.setVisibility(View.GONE)
                        }else{
                            getBinding().regionIndicator.setVisibility(View.VISIBLE)
                            getBinding().regionIndicator.getNavigator().notifyDataSetChanged()
                        }
                        // A new adapter is built on each load so that the pager's page count and
                        // off-screen limit follow the current regions.
                        setupViewPager()
                    }
                })
        )
    }

    fun setupNavigator() {
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.scrollPivotX = 0.35f
        commonNavigator.setAdapter(object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return regions.size
            }
            override fun getIndicator(context: Context): IPagerIndicator{
                val indicator = WrapPagerIndicator(context)
                indicator.roundRadius = dpToPx(18F).toFloat()
                indicator.horizontalPadding = dpToPx(16F)
                // The indicator is filled with a fully transparent colour, so the selected tab
                // shows only through its title colour.
                indicator.fillColor = Color.parseColor("#00000000")
                return indicator
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = SimplePagerTitleView(context)
                commonPagerTitleView.setText(regions[index].name)
                // A tab is open when the user is VIP or the region is not VIP-only; this is
                // decided when the title view is built and stays fixed until the titles are
                // rebuilt.
                val originCan =  YantikApplication.instance.user.isVip ||  !regions[index].isVipOnly
                if (originCan) {
                    commonPagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"))
                } else {
                    commonPagerTitleView.setNormalColor(Color.parseColor("#999999"))
                }
                commonPagerTitleView.setSelectedColor(Color.parseColor("#FF3C7A"))
                commonPagerTitleView.textSize = 16f
                commonPagerTitleView.setPadding(dpToPx(16F), 0, dpToPx(16F), 0)
                commonPagerTitleView.setOnClickListener(View.OnClickListener { view ->
                    if (originCan) {
                        // Switches pages without animation when the tab is open; locked tabs open
                        // the membership dialog instead.
                        getBinding().viewPager.setCurrentItem(index, false)
                    } else {
                        GetMemberShipDialogActivity.start(requireActivity(), 11, 3)
                    }
                })
                return commonPagerTitleView
            }
        })
        getBinding().regionIndicator.setNavigator(commonNavigator)
        bindIndicator(getBinding().regionIndicator, getBinding().viewPager)
    }
}
