/*
 * Supplies a ViewPager2 with the four home tabs as fragments: home, feed, dialogue and profile, in
 * that order. Any position outside 0 to 3 falls back to a new HomeTabFragment.
 */
package com.dormeria.yantik.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dormeria.yantik.ui.chat.DialogueFragment
import com.dormeria.yantik.ui.feed.FeedBulletFragment
import com.dormeria.yantik.ui.home.fragment.HomeTabFragment
import com.dormeria.yantik.ui.home.fragment.ProfileFragment

class HomePagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    /**
     * Must stay in step with the branches in createFragment.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeTabFragment()
            1 -> FeedBulletFragment()
            2 -> DialogueFragment()
            3 -> ProfileFragment()
            else -> HomeTabFragment()
        }
    }

}
