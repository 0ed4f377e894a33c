/*
 * Shows a list of feed media items, each as an image, a playable video or a blurred locked cover
 * with a two-step unlock and pay flow. Data enters through setFeedMedias, which copies the list
 * and triggers a full rebind. Each FeedViewHolder then picks its layout in bind from the display
 * style, the item's visibility flag and whether its position is the pager's current item. A single
 * ExoPlayer, its listeners and one progress ticker live on the adapter and are shared by all
 * holders, and only the holder at the pager's current position builds and drives playback. State
 * changes such as a tap on unlock or a finished payment call notifyDataSetChanged, so every holder
 * redraws from its flags.
 */
package com.dormeria.yantik.ui.feed.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiCallback
import app.binding.FeedMediaItemBinding
import app.picker.LoadingProgressIndicator
import app.time.CommonUtils
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.FeedMedia
import com.dormeria.yantik.ui.media.video.VideoCacheManager
import com.dormeria.yantik.ui.promotion.CoinRechargePanel
import com.github.piasy.biv.view.FrescoImageViewFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util
import image.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import screen.ScreenUtils

/**
 * The pager is only read to compare its currentItem with a holder's position; when it is null, no
 * holder ever creates a player.
 */
class FeedAdapter2(
        private val context: Context,
        private val style: DisplayStyle = DisplayStyle.STYLE_FEED_DISPLAY,
        private val pager: ViewPager2? = null,
) : BaseRecyclerAdapter() {

    companion object {

        /**
         * FEED页面显示模式
         * STYLE_FEED_DISPLAY 正常显示模式
         * STYLE_PREVIEW 预览模式
         */
        enum class DisplayStyle { STYLE_FEED_DISPLAY, STYLE_PREVIEW }
    }

    /**
     * Only one player is kept; a holder bound at the current pager position overwrites this field
     * with a new instance after the earlier one was released in bind.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Subscription of the playback progress ticker; it is disposed before a new one starts, when
     * playback stops, and in releasePlayer.
     */
    private var disposable: Disposable? = null

    /**
     * Backing list owned by the adapter; items are copied in, so later changes to the caller's
     * list do not show until setFeedMedias is called again.
     */
    private val feedMedias = ArrayList<FeedMedia>()

    /**
     * Receives true when the video controller becomes visible and false when it hides.
     */
    var onVisibilityChanged : (Boolean) -> Unit = {}

    /**
     * Called with the holder's bound position and the clicked view, after any list refresh done in
     * onClick.
     */
    var onItemClick : (Int, View) -> Unit = { _, _ -> }

    /**
     * Collects each listener added to a player; the holder's releasePlayer removes every one of
     * them from the current player, and the entries stay in this list afterwards.
     */
    private val playerListeners = ArrayList<Player.Listener>()


    init {
        //播放/暂停状态反馈
        if (context is YantikActivity) {
            // Only a YantikActivity context gets this pause hook; with any other context no pause
            // handling is registered.
            context.addLifecycleListener(object : YantikActivity.LifecycleListener {
                override fun onPause() {
                    // When the activity pauses, playback is paused whatever the player state, so a
                    // buffering player does not start once buffering completes.
                    player?.let { player ->
                        player.playWhenReady = false
                    }
                }
                override fun onLifecycle() {}
            })
        }
    }

    /**
     * A null list clears the adapter, leaving zero items.
     */
    fun setFeedMedias(medias: List<FeedMedia>?) {
        feedMedias.clear()
        medias?.let { feedMedias.addAll(medias) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return feedMedias.size
    }

    /**
     * Stops and releases the shared player, ignoring any exception the player throws, then
     * disposes the progress ticker; the player field still points at the released instance
     * afterwards.
     */
    fun releasePlayer() {
        try {
            player?.stop()
            player?.release()
        } catch (e: Exception) {

        }
        AppUtils.disposeQuietly(disposable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return FeedViewHolder(FeedMediaItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * Holds one page; its layout is chosen again on every bind, so each view it may have shown for
     * an earlier item is set back explicitly.
     */
    inner class FeedViewHolder(private val binding: FeedMediaItemBinding)
        : BaseRecyclerViewHolder(binding.root), View.OnClickListener {

        /**
         * Last bound position; it starts at 0, so a fresh holder first bound at position 0 keeps
         * payPrompted at its initial false.
         */
        private var position = 0

        lateinit var feedMedia: FeedMedia

        /**
         * 标记客户已经点击未解锁付费内容的情况
         */
        var payPrompted : Boolean = false

        /**
         * Target size for cover image loading: in feed style a square of screen width minus
         * dpToPx(24f), e.g. 1080 - 72 = 1008 by 1008 if dpToPx returns 72; in preview style the
         * full screen size.
         */
        private var imageWidth = 0

        private var imageHeight = 0

        init {
            if (style == DisplayStyle.STYLE_FEED_DISPLAY) {
                imageWidth = ScreenUtils.getScreenWidth() - dpToPx(24f)
                imageHeight = imageWidth
            } else {
                imageWidth = ScreenUtils.getScreenWidth()
                imageHeight = ScreenUtils.getScreenHeight()
            }
            // The image viewer uses Fresco-backed views with a loading indicator, and the holder
            // registers itself as the click listener.
            binding.imgView.setImageViewFactory(FrescoImageViewFactory())
            binding.imgView.setProgressIndicator(LoadingProgressIndicator())
            setClickListener(this)
        }

        override fun bind(position: Int) {
            // Resets the pending pay confirmation when a recycled holder moves to another item, so
            // a confirm overlay does not carry over to a different item.
            if (this.position != position) {
                payPrompted = false
            }
            this.position = position
            feedMedia = feedMedias[position]
            // Before the holder at the current page may build a new player, the shared one is
            // stripped of listeners, stopped and released.
            if (pager != null && pager.currentItem == position) {
                releasePlayer()

            }
            // Feed style always shows the cover; preview style shows the real image or video only
            // for items visible to the user.
            if (style == DisplayStyle.STYLE_FEED_DISPLAY) {
                showPreviewState()
            } else if (!feedMedia.isVisible2Me) {
                showPreviewState()
            } else {
                // 显示传入的数据信息
                binding.coverLay.visibility = View.GONE
                binding.coverMask.visibility = View.GONE
                binding.coverBlurMask.visibility = View.GONE
                // 播放器
                if (feedMedia.isVideo) {
                    binding.videoFlag.visibility = View.VISIBLE
                    binding.imgView.visibility = View.GONE
                    binding.videoLay.visibility = View.VISIBLE
                    // The bottom progress bar is hidden while the controller shows and shown again
                    // when it hides; the state is also forwarded to onVisibilityChanged.
                    binding.mediaPlayerView.setControllerVisibilityListener {
                        binding.bottomProgress.visibility = if (it == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        onVisibilityChanged.invoke(it == View.VISIBLE)
                    }
                    binding.mediaPlayerView.controllerAutoShow = false
                    // Once playback has ended, a tap rewinds to 0 before resuming; otherwise it
                    // resumes from the current position.
                    binding.videoFlag.setOnClickListener {
                        // 播放或者暂停
                        player?.apply {
                            if (player?.playbackState == Player.STATE_ENDED) {
                                seekTo(0)
                            }
                            playWhenReady = true
                        }
                        binding.videoFlag.visibility = View.GONE
                    }
                    binding.mediaPlayerView.hideController()
                    binding.bottomProgress.progress = 0
                    // Only the current page gets a player; other video pages show the play flag
                    // with no player of their own.
                    if (this.position == pager?.currentItem) {
                        //绑定Video View
                        player = SimpleExoPlayer.Builder(context).build()
                        binding.mediaPlayerView.player = player
                        // Buffering shows the spinner; idle or ended hides it and shows the play
                        // flag again so the user can restart.
                        val playerListener = object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                if (playbackState == Player.STATE_BUFFERING) {
                                    // 显示加载视图
                                    binding.mediaVideoProgress.visibility = View.VISIBLE
                                } else {
                                    binding.mediaVideoProgress.visibility = View.GONE
                                    if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                                        // 显示播放按钮
                                        binding.videoFlag.visibility = View.VISIBLE
                                    }
                                }
                            }

                            // The progress ticker runs only while the player is actually playing,
                            // so pausing or buffering stops the updates.
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                if (isPlaying) {
                                    startProgressUpdates()
                                } else {
                                    AppUtils.disposeQuietly(disposable)
                                }
                            }
                        }
                        player?.addListener(playerListener)
                        playerListeners.add(playerListener)
                        loadVideoSource()
                        binding.videoFlag.visibility = View.GONE
                        player?.playWhenReady = true
                    }
                } else {
                    binding.videoFlag.visibility = View.GONE
                    binding.imgView.visibility = View.VISIBLE
                    binding.videoLay.visibility = View.GONE

                    binding.imgView.showImage(Uri.parse(feedMedia.image?.img_url))
                }
            }

        }

        fun updateProgress() {
            player?.let {
                // Duration is checked because it is unknown (C.TIME_UNSET, a negative value)
                // before the media is ready; e.g. 15000 ms of 60000 ms gives 15000 * 100 / 60000 =
                // 25 percent.
                if (it.duration > 0) {
                    binding.bottomProgress.progress = (it.currentPosition * 100f / it.duration).toInt()
                }
            }

        }

        override fun onClick(v: View) {
            // The whole list is rebound before the click callback runs, which refreshes every
            // holder's state. The item playing the current video is not rebound, so playback
            // carries on.
            if (!(style == DisplayStyle.STYLE_PREVIEW && feedMedia.isVisible2Me && feedMedia.isVideo && position == pager?.currentItem)) {
                notifyDataSetChanged()
            }
            onItemClick.invoke(position, v)
        }

        /**
         * Only URLs that Util.inferContentType classifies as TYPE_OTHER, not DASH, HLS or
         * SmoothStreaming, get a cached media source and are prepared; for other types or a null
         * URL the player gets no source and stays idle.
         */
        fun loadVideoSource() {
            feedMedia.video?.video_url?.let {
                val uri = Uri.parse(it)
                val type = Util.inferContentType(uri, null)
                if (type == C.TYPE_OTHER) {
                    val mediaSource = VideoCacheManager.getInstance().createMediaSource(context, it)
                    player?.setMediaSource(mediaSource)
                    player?.prepare()
                }
            }
        }

        /**
         * 释放视频播放器资源
         */
        fun releasePlayer() {
            // Listeners are removed before stopping, so state callbacks raised by stop no longer
            // reach this holder's views; the progress ticker is not disposed here.
            try {
                // 逐个移除监听器
                for (listener in playerListeners) {
                    player?.removeListener(listener)
                }
                // 停止播放并释放播放器资源
                player?.stop()
                player?.release()
            } catch (e: Exception) {

            }
        }

        @SuppressLint("CheckResult")
        private fun startProgressUpdates() {
            // Only one ticker runs at a time: any previous one is disposed before the new
            // subscription replaces it, and each tick redraws the bottom progress bar.
            AppUtils.disposeQuietly(disposable)
            disposable = UiUtils.startSecondTicker {
                updateProgress()
            }
        }

        /**
         * 显示封面图片，未付费时显示模糊图片及解锁浮层
         */
        fun showPreviewState() {
            // 显示传入的数据信息
            binding.coverLay.visibility = View.VISIBLE
            // 播放器
            binding.imgView.visibility = View.GONE
            binding.videoLay.visibility = View.GONE
            binding.videoFlag.visibility = View.GONE
            binding.coverMask.visibility = View.GONE
            binding.coverBlurMask.visibility = View.GONE
            // Every overlay was hidden above because a recycled holder may still show those of its
            // previous item; the branches below turn on only what this item needs.
            if (feedMedia.isVisible2Me) {
                // 自己发布的内容或者已付费过的内容 直接显示
                ImageLoader.load(feedMedia.getDisplayImageUrl(), binding.coverImg, imageWidth, imageHeight)
                binding.unlockBtnLay.visibility = View.GONE
                binding.unlockConfirmBtnLay.visibility = View.GONE
                binding.unlockViewCount.visibility = View.GONE
                if (feedMedia.isVideo) {
                    binding.videoFlag.visibility = View.VISIBLE
                }
            } else {
                // 根据是否已点击解锁来确定显示的浮层
                ImageLoader.loadBlurredImage(feedMedia.getDisplayImageUrl(), binding.coverImg, imageWidth, imageHeight)
                // Unlocking takes two taps: the unlock button sets payPrompted and rebinds into
                // this confirm state, and the confirm button sends the payment.
                if (payPrompted) {
                    // 客户已经点击解锁
                    binding.unlockBtnLay.visibility = View.INVISIBLE
                    binding.unlockConfirmBtnLay.visibility = View.VISIBLE
                    binding.unlockViewCount.text = context.getString(R.string.yantik_string_view_after_pay)
                    binding.coverMask.visibility = View.VISIBLE
                    // The price is shown through toInt(), so a fractional price such as 9.9 would
                    // display as 9.
                    binding.payNow.text = context.getString(R.string.yantik_string_pay_now_cons, feedMedia.price.toInt())
                    // Tapping the mask cancels the confirmation and rebinds back to the unlock
                    // button.
                    binding.coverMask.setOnClickListener() {
                        payPrompted = false
                        notifyDataSetChanged()
                    }
                    if (feedMedia.isVideo) {
                        binding.coverBlurMask.visibility = View.VISIBLE
                    }
                } else {
                    binding.coverMask.visibility = View.GONE
                    binding.unlockViewCount.visibility = View.VISIBLE
                    binding.unlockBtnLay.visibility = View.VISIBLE
                    binding.unlockConfirmBtnLay.visibility = View.GONE
                    binding.unlockViewCount.text = context.getString(R.string.yantik_string_view_count,
                        feedMedia.file_paid_count)
                    if (feedMedia.isVideo) {
                        binding.unlockBtnImg.setImageResource(R.drawable.yantik_drawable_feed_lock_video)
                        binding.coverBlurMask.visibility = View.VISIBLE
                    } else {
                        binding.unlockBtnImg.setImageResource(R.drawable.yantik_drawable_feed_lock_img)
                    }
                    binding.unlockNow.text = context.getString(R.string.yantik_string_unlock_now_coin,
                        feedMedia.price.toInt())
                    //增加点击事件
                    binding.unlockBtnLay.setOnClickListener {
                        payPrompted = true
                        notifyDataSetChanged()
                    }
                }
                // The listener is set in both branches, though the confirm layout is only visible
                // in the prompted state.
                binding.unlockConfirmBtnLay.setOnClickListener {
                    showProgress(context)
                    // The request runs on the io scheduler and its callbacks on the main thread;
                    // the progress dialog shown above is dismissed in onEnd, whatever the result.
                    addDisposable(context, YantikApplication.instance.userApi.payFeed(feedMedia.feedx_id, feedMedia.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                            override fun onSuccess(resp: CommonRsp<*>) {
                                // Code 0 marks the item as paid and rebinds; code 10006 opens the
                                // coin recharge panel, which needs the context to be an Activity;
                                // any other code only dismisses the progress.
                                if (resp.code == 0) {
                                    feedMedia.me_paid = 1
                                    notifyDataSetChanged()
                                } else if (resp.code == 10006) {
                                    //Coin充值余额不足 充值弹框
                                    CoinRechargePanel(context as Activity, 18).show()
                                }
                            }

                            override fun onEnd() {
                                super.onEnd()
                                dismissProgress(context)
                            }

                            // A failed call shows a generic failure toast after the base class
                            // handling runs.
                            override fun onFailure(errorMsg: String) {
                                super.onFailure(errorMsg)
                                CommonUtils.showToastRes(R.string.yantik_string_opt_fail)
                            }

                        }))
                }
            }


        }
    }


}
