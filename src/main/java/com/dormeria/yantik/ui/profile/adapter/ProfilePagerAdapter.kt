/*
 * Supplies a fixed two-page ViewPager2. Position 1 builds a gift fragment for the user. Any other
 * position builds a feed list fragment for the user's uid, whose total-loaded callback is
 * forwarded to feedCountGot.
 */
package com.dormeria.yantik.ui.profile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.feed.FeedListFragment
import com.dormeria.yantik.ui.profile.ProfileGiftFragment

class ProfilePagerAdapter(
    activity: FragmentActivity,
    private val user: User,
    val feedCountGot: (Int) -> Unit
) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 1) {
            ProfileGiftFragment.newInstance(this.user)
        } else {
            FeedListFragment.newInstance(101, this.user.uid).apply {
                onTotalLoaded = feedCountGot
            }
        }
    }
}
