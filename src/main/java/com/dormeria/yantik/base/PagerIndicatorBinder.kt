/*
 * Relays ViewPager2 page-change events to a MagicIndicator, whose scroll, selection and state
 * callbacks match ViewPager2's. bind registers a new listener on every call and never removes it,
 * so binding the same pager twice delivers each event twice.
 */
package com.dormeria.yantik.base

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class PagerIndicatorBinder {
    companion object {
        fun bind(
            magicIndicator: MagicIndicator,
            viewPager: ViewPager2,
        ) {
            viewPager.registerOnPageChangeCallback(IndicatorPageListener(magicIndicator))
        }

        /**
         * Each override calls the base method, then forwards the same arguments unchanged.
         */
        private class IndicatorPageListener(
            private val indicator: MagicIndicator,
        ) : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                indicator.onPageScrollStateChanged(state)
            }
        }

    }
}
