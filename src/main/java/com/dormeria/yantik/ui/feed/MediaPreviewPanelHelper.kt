/*
 * Builds and shows a full-screen panel that pages through a feed item's media files, with a circle
 * indicator and buttons to close, chat, call or send a gift. showMediaPreview inflates the view,
 * and the panel's setup block wires the pager adapter, indicator and click handlers. onShow then
 * stretches the root to the screen height, and onDismiss releases the adapter's player.
 */
package com.dormeria.yantik.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.viewpager2.widget.ViewPager2
import app.binding.PreviewFeedMediasBinding
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.PagerIndicatorBinder
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.FeedItem
import com.dormeria.yantik.ui.feed.adapter.FeedAdapter2
import com.dormeria.yantik.ui.feed.view.FeedCircleNavigator
import screen.ScreenUtils
import statusbar.StatusBarHelper
import com.dormeria.yantik.YantikPageRouter

class MediaPreviewPanelHelper(val activity: YantikActivity, option: Int) {

    fun showMediaPreview(
        feed: FeedItem,
        selectIndex: Int = -1,
        enterAnimation: Animation? = null,
        exitAnimation: Animation? = null,
        sendGiftCallBack: () -> Unit = {},
    ) {
        "MediaPreviewPanelHelper,activity=$activity".logCat()
        var binding = PreviewFeedMediasBinding.inflate(LayoutInflater.from(activity))
        // Stays null until the setup block runs, so onDismiss uses a safe call to reach the
        // adapter created there.
        var mFeedMediaAdapter: FeedAdapter2? = null
        val panel = BasePanel(activity)
            .setCustomView(binding.root) { _, panel ->
                //沉浸式状态栏
                StatusBarHelper.fitStatusBar(activity, binding.mediasTitle)

                //列表适配器
                val feedMediaAdapter = FeedAdapter2(activity,FeedAdapter2.Companion.DisplayStyle.STYLE_PREVIEW, binding.mediasList)
                mFeedMediaAdapter = feedMediaAdapter
                binding.mediasList.adapter = feedMediaAdapter
                binding.mediasList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Posting defers the refresh until after the page-change callback returns.
                        // Each page change also shows the bottom bar again, undoing any hide from
                        // onVisibilityChanged.
                        binding.mediasBottom.post { feedMediaAdapter.notifyDataSetChanged() }
                        binding.mediasBottom.visibility = View.VISIBLE
                    }
                })
                // A true report from the adapter hides the bottom bar and false restores it; the
                // next page selection restores it as well.
                feedMediaAdapter.onVisibilityChanged = {
                    if (it) binding.mediasBottom.visibility = View.GONE else binding.mediasBottom.visibility = View.VISIBLE
                }

                //指示器
                val navigator = FeedCircleNavigator(activity)
                navigator.setFollowTouch(false)
                binding.mediasIndicator.navigator = navigator
                PagerIndicatorBinder.bind(binding.mediasIndicator, binding.mediasList)

                //数据绑定
                feedMediaAdapter.setFeedMedias(feed.files)
                // A null list hides the indicator with zero circles. A single file also hides it
                // but keeps a count of one, while three files show three circles.
                if (feed.files == null) {
                    binding.mediasIndicator.visibility = View.GONE
                    navigator.setCircleCount(0)
                } else {
                    if (feed.files!!.size > 1) binding.mediasIndicator.visibility = View.VISIBLE else binding.mediasIndicator.visibility =
                        View.GONE
                    navigator.setCircleCount(feed.files!!.size)
                }
                // Redraws the navigator so the new circle count takes effect.
                binding.mediasIndicator.navigator.notifyDataSetChanged()

                binding.mediasClose.setOnClickListener { panel.dismiss() }
                binding.feedSendMsg.setOnClickListener { YantikPageRouter.openChatFromActivity(activity, feed.user.uid) }
                binding.feedSendGift.setOnClickListener { sendGiftCallBack.invoke() }
                binding.feedCallMsg.setOnClickListener {
                    YantikPageRouter.startPhoneCall(activity, feed.user,18)
                }

                // The default of -1 leaves the pager on its first page. Passing false jumps
                // straight to the page without smooth-scrolling through the ones between.
                if (selectIndex > -1) binding.mediasList.setCurrentItem(selectIndex, false)
            }
        panel.onShow = { binding.root.layoutParams.height = ScreenUtils.getScreenHeight() }
        panel.onDismiss = { mFeedMediaAdapter?.releasePlayer() }
        // Animations replace the panel's own only when they are given.
        if (enterAnimation != null) panel.enterAnimation = enterAnimation
        if (exitAnimation != null) panel.exitAnimation = exitAnimation
        panel.show()
    }

}
