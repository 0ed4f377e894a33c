/*
 * Hosts the main-page feed list as a child fragment and shows a gift "bullet" banner above it. The
 * parent's pull-to-refresh and load-more callbacks are forwarded to that child. On resume,
 * fetchBullets fetches the bullet list, unless a recent fetch already queued bullets, a run is in
 * progress or the feed is short. startBulletAnimation then picks a random run length, and
 * showNextBullet plays one bullet at a time. Each bullet slides across the screen and schedules
 * the next one from the animation's stop callback. lastFetchTime sits in the companion, so every
 * instance shares the fetch throttle.
 */
package com.dormeria.yantik.ui.feed

import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.base.RichTextUtils
import com.dormeria.yantik.data.FeedBulletItem
import app.binding.MainPageFeedFragmentBinding
import image.ImageLoader
import screen.ScreenUtils
import statusbar.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedBulletFragment : YantikBindingFragment<MainPageFeedFragmentBinding>() {

    lateinit var feedListFragment: FeedListFragment
    private var bulletsRunning = false

    private val feedBullets = arrayListOf<FeedBulletItem>()

    override fun onResume() {
        super.onResume()
        // The list fragment sets the loading flag before it opens the gift player. Coming back
        // from that screen therefore skips one bullet fetch and clears the flag.
        if (!feedListFragment.mAdapter.isLoadingState()) {
            fetchBullets()
        } else {
            feedListFragment.mAdapter.setLoadingState(false)
        }
    }

    override fun initViews() {

        // After the fragment is recreated, the child found by tag is reused. Otherwise a new one
        // is created with type 100, which loads recommended feeds in the main-page style.
        val instance = childFragmentManager.findFragmentByTag("feed_list_main_page")
        if (instance != null) {
            feedListFragment = instance as FeedListFragment
        } else {
            feedListFragment =
                FeedListFragment.newInstance(100)
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_feed_list, feedListFragment, "feed_list_main_page").commitAllowingStateLoss()
        }
        getBinding().refreshLayout.setOnRefreshListener {
            // Load-more is enabled again because the list disables it once the last page has
            // loaded.
            getBinding().refreshLayout.setEnableRefresh(true)
            getBinding().refreshLayout.setEnableLoadMore(true)
            feedListFragment.refreshFirstPage(getBinding().refreshLayout)
        }
        getBinding().refreshLayout.setOnLoadMoreListener {
            feedListFragment.loadMore(getBinding().refreshLayout)
        }

        StatusBarHelper.fitStatusBar(requireContext(), getBinding().feedTitle)
    }


    /**
     * This is the number of bullets still to show in the current run. startBulletAnimation sets
     * it, and it is decremented after each bullet starts.
     */
    private var remainingBullets = 0

    private fun showNextBullet() {
        // When the run ends, the queue is cleared. This makes fetchBullets' throttle check pass on
        // the next resume even inside the interval.
        if (feedBullets.isEmpty() || remainingBullets <= 0) {
            bulletsRunning = false
            remainingBullets = 0
            feedBullets.clear()
            return
        }

        if (!isAdded && isViewDestroyed()) {
            return
        }

        val bulletItem = feedBullets.first()
        bindBullet(bulletItem)
        // The item is removed after binding, so the next call takes the following item.
        feedBullets.remove(bulletItem)
        // The delay is 1 to 10 seconds, applied after this bullet's animation stops.
        val nextBulletTime = (1..10).random()
        "nextBulletTime=$nextBulletTime"
        if (getBindingOrNull() == null || getBinding().feedBulletLayout == null) {
            return
        }

        // The banner moves from one screen width right of its position to one width left over 5
        // seconds, so it enters from the right edge and leaves at the left.
        ViewAnimator
            .animate(getBinding().feedBulletLayout)
            .translationX(ScreenUtils.getScreenWidth().toFloat(), -ScreenUtils.getScreenWidth().toFloat())
            .duration(5000)
            .onStart {
                if (isViewDestroyed() || !isAdded) {
                    return@onStart
                }
                getBindingOrNull()?.feedBulletLayout?.visibility = View.VISIBLE
            }
            .onStop {
                if (isViewDestroyed() || !isAdded) {
                    return@onStop
                }
                getBindingOrNull()?.feedBulletLayout?.visibility = View.GONE
                getBindingOrNull()?.feedBulletLayout?.postDelayed({ showNextBullet() }, nextBulletTime * 1000L)
            }
            .build()
            .start()
        // The count drops after the bullet starts. A run of 3 shows bullets at counts 3, 2 and 1,
        // and the call at 0 ends the run.
        remainingBullets--
    }

    /**
     * The text is built from the sender and receiver nicknames and the gift name, with an empty
     * name when there is no gift. The gift icon is loaded at 56dp square.
     */
    fun bindBullet(bulletItem: FeedBulletItem) {
        getBindingOrNull()?.feedBulletText?.let {
            it.text = RichTextUtils.parse(
                getString(
                    R.string.yantik_string_feed_bullet_text,
                    bulletItem.from.nick_name,
                    bulletItem.to.nick_name,
                    bulletItem.gift?.name ?: ""
                )
            )
        }
        ImageLoader.load(bulletItem.gift?.icon, getBindingOrNull()?.feedBulletImage, dpToPx(56f), dpToPx(56f))
        getBindingOrNull()?.feedBulletLayout?.requestLayout()

    }

    fun fetchBullets() {
        // This returns when bullets are still queued and the last successful fetch was under 60
        // seconds ago. For example, a fetch 30 seconds ago with items left means no request.
        if (feedBullets.isNotEmpty() && (lastFetchTime > 0 && System.currentTimeMillis() - lastFetchTime < fetchInterval)) {
            return
        }
        if (bulletsRunning) {
            return
        }
        // Bullets are fetched only once the list holds at least 10 feed items.
        if (!this::feedListFragment.isInitialized || feedListFragment.feedItemCount() < 10) {
            return
        }
        addDisposable(
            YantikApplication.instance.userApi.getFeedBullets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<Map<String, List<FeedBulletItem>>>>() {
                    override fun onSuccess(result: CommonRsp<Map<String, List<FeedBulletItem>>>?) {
                        if (result != null && result.code == 0) {
                            setLastFetchTime(System.currentTimeMillis())
                            // The bullets come under the "bullets" key and replace the queue.
                            // startBulletAnimation does nothing if a run is already active.
                            val bullets = result.data["bullets"]
                            if (bullets != null) {
                                feedBullets.clear()
                                feedBullets.addAll(bullets)
                                startBulletAnimation()
                            }
                        }
                    }
                })
        )
    }

    fun startBulletAnimation() {
        if (feedBullets.isNotEmpty() && !bulletsRunning) {
            bulletsRunning = true
            // The run length is a random count from 1 to 10 inclusive.
            remainingBullets = (1..10).random()
            "bulletCount=$remainingBullets"
            showNextBullet()
        }
    }

    companion object {

        /**
         * This is shared by all instances and set only on a response with code 0.
         */
        private var lastFetchTime = 0L
        private var fetchInterval = 60_000

        fun setLastFetchTime(lastFetchTime: Long) {
            FeedBulletFragment.lastFetchTime = lastFetchTime
        }
    }
}
