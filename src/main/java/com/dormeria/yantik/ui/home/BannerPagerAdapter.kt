/*
 * Supplies a ViewPager with banner pages, each an inflated card that shows the banner image and
 * opens a destination when tapped. With more than one banner, getCount reports Int.MAX_VALUE, and
 * instantiateItem maps any pager position back onto the list by modulo. Each page's root view is
 * also the key object that isViewFromObject checks and destroyItem removes. openBanner records a
 * click event and then routes on the banner's type.
 */
package com.dormeria.yantik.ui.home

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.BannerLayoutBinding
import image.ImageLoader
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.data.BannerDetailData
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import screen.ScreenUtils
import app.time.DensityUtils

class BannerPagerAdapter(
    private val activity: Activity,
    private var banners: List<BannerDetailData>
) : PagerAdapter() {
    private fun dpToPx(dp: Float): Int =
        DensityUtils.dpToPx(
            activity, dp
        )

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the very root view it added to
        // the container.
        return view === obj
    }

    // A single banner does not loop; otherwise the pager scrolls endlessly
    override fun getCount(): Int =
        if (1 == banners.size) 1 else Int.MAX_VALUE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Folds the endless position onto the list; with 3 banners, position 7 gives index 1. The
        // list must not be empty, since position % 0 throws.
        val actPosition = position % banners.size
        val data = banners[actPosition]
        val binding =
            BannerLayoutBinding.inflate(LayoutInflater.from(activity))
        // The image is requested at half of (screen width minus 24dp) wide and 224dp tall.
        val width = (ScreenUtils.getScreenWidth() - dpToPx(24f)) / 2
        ImageLoader.load(
            data.image_url,
            binding.imageView,
            width,
            dpToPx(224f)
        )
        container.addView(binding.root)
        binding.cardView.setOnClickListener {
            openBanner(data)
        }
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
    }

    private fun openBanner(
        data: BannerDetailData
    ) {
        // Sent with the event as a fixed value of 1.
        var isHaveValue = 1
        YantikApplication.instance.trackEvent(
            "click_on_banner", isHaveValue
        )
        // Type 0 opens scheme_url as an H5 page and type 1 opens a screen by class name; any other
        // type only records the click.
        when (data.type) {
            0 -> YantikPageRouter.openH5Page(activity, data.scheme_url)
            1 -> {
                // When scheme_url names the recharge activity, it is launched through its own
                // start method with fixed arguments instead of by class name.
                if (TextUtils.equals(
                        data.scheme_url,
                        YantikPromptRechargeActivity::class.java.getName()
                    )
                ) {
                    YantikPromptRechargeActivity.start(
                        activity,
                        0L,
                        16
                    )
                } else {
                    YantikPageRouter.startActivityByClassName(
                        activity, data.scheme_url
                    )
                }
            }
        }
    }
}
