/*
 * Shows a list of feed posts in a RecyclerView. Each row has a swipeable media pager with a dot
 * indicator, a header for the poster, and buttons to call, chat or send a gift. addItems and
 * replaceItems fill allDatas and refresh the list, and each FeedViewHolder reads its row from that
 * list in bind. The holder sets its layout for the chosen Style once, when it is created. Later
 * binds only swap the data and click handlers. The isLoading flag is shared across the adapter and
 * is set when a gift flow starts.
 */
package com.dormeria.yantik.ui.feed.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.auvchat.proto.im.AuvChatbox
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.PagerIndicatorBinder
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatGiftSnap
import com.dormeria.yantik.data.FeedItem
import com.dormeria.yantik.data.FeedMedia
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.ui.call.YantikGiftSelectActivity
import com.dormeria.yantik.ui.chat.SnapManager
import com.dormeria.yantik.ui.feed.MediaPreviewPanelHelper
import com.dormeria.yantik.ui.feed.view.FeedCircleNavigator
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity
import app.binding.FeedListItemBinding
import image.ImageLoader
import app.time.JsonUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder

/**
 * context is cast to Activity or YantikActivity by the click paths, so it must be an activity and
 * not an application context. sourceId is only passed on to MediaPreviewPanelHelper.
 */
class FeedAdapter(
    private val context: Context,
    private val style: FeedAdapter.Companion.Style,
    private val sourceId: Int
) : BaseRecyclerAdapter() {

    companion object {
        enum class Style { MAIN_PAGE, PROFILE }
    }

    /**
     * The backing list, in display order. feedItems returns this same list as a read-only type, so
     * callers see every later change.
     */
    private val allDatas = ArrayList<FeedItem>()
    private var isLoading = false

    override fun getItemCount(): Int = allDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = FeedListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return FeedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    inner class FeedViewHolder(
        private val binding: FeedListItemBinding
    ) : BaseRecyclerViewHolder(binding.root), View.OnClickListener {

        /**
         * Set by bind so that onClick reports the row that was last bound to this holder.
         */
        private var position = 0
        /**
         * Read lazily by the media click and gift callbacks, so they act on whatever item is bound
         * when they fire, not when they were set up.
         */
        lateinit var itemBean: FeedItem

        /**
         * Created once per holder and reused across binds. bind swaps its content through
         * setFeedMedias.
         */
        private val mediaAdapter: FeedAdapter2 = FeedAdapter2(context, FeedAdapter2.Companion.DisplayStyle.STYLE_FEED_DISPLAY)
        private val indicator: MagicIndicator

        init {
            // The main page shows the header extras and bottom bar; the profile uses its own indicator
            indicator = if (style == Style.MAIN_PAGE) {
                binding.feedHead.rootView.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.VISIBLE
                binding.mediasIndicatorProfileBg.visibility = View.GONE
                binding.mediasIndicator
            } else {
                binding.feedHead.rootView.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.mediasIndicatorProfileBg.visibility = View.VISIBLE
                binding.mediasIndicatorProfile
            }

            // The lambda's position is the index of the tapped media inside the post, not the row
            // position. It shadows the holder's field.
            mediaAdapter.onItemClick = { position, _ ->
                val h = MediaPreviewPanelHelper(context as YantikActivity, sourceId)
                h.showMediaPreview(itemBean, position) { sendGiftAction() }
            }

            binding.mediasViewPager.adapter = mediaAdapter
            // Clips the pager to a 16 dp corner radius.
            AppUtils.setRoundedCorners(binding.mediasViewPager, dpToPx(16f))

            val navigator = FeedCircleNavigator(context)
            navigator.setFollowTouch(false)
            indicator.navigator = navigator
            // The navigator must be assigned before binding, so that page changes move the dots.
            PagerIndicatorBinder.bind(indicator, binding.mediasViewPager)
            setClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            itemBean = allDatas[position]
            // Reset here, then overridden below by the media count.
            indicator.visibility = View.VISIBLE

            val feedMedias: List<FeedMedia>? = itemBean.files
            mediaAdapter.setFeedMedias(feedMedias)

            AppUtils.setTextOrHide(binding.title, itemBean.text)
            binding.feedHead.ownerNameAge.text = itemBean.user.nick_name
            binding.feedHead.ownerCountryName.text = itemBean.user.country?.name
            binding.feedHead.ownerHead.setOnClickListener {
                YantikProfileDetailActivity.start(context, itemBean.user.uid)
            }

            ImageLoader.load(
                itemBean.user.country?.icon,
                binding.feedHead.ownerCountryImg,
                dpToPx(16f),
                dpToPx(16f)
            )
            ImageLoader.load(itemBean.user.avatar_url, binding.feedHead.ownerHead, dpToPx(48f), dpToPx(48f))

            binding.feedHead.phoneCallPrice.text = itemBean.user.chatPrice.toString()

            val imageView = binding.feedHead.onlineView
            val status = YantikApplication.instance.getOnlineStatus(itemBean.user.uid)
            // The live status from the application takes precedence. The status stored on the user
            // is only a fallback, and if both are null the offline icon is shown.
            val online = status ?: itemBean.user.extend.online_status
            if (online != null) {
                // Busy is checked before online, so a status that reports both shows the busy
                // icon.
                if (online.isBusy()) {
                    imageView.setImageResource(R.drawable.yantik_drawable_adapter_busy_icon)
                } else if (online.isOnline()) {
                    imageView.setImageResource(R.drawable.yantik_drawable_adapter_online_icon)
                } else {
                    imageView.setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
                }
            } else {
                imageView.setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
            }

            binding.feedHead.phoneCallLay.setOnClickListener {
                YantikPageRouter.startPhoneCall(context as Activity, itemBean.user, 18)
            }

            val feed2: List<FeedMedia>? = itemBean.files
            if (feed2 != null) {
                // For example, 3 files make the indicator visible with 3 circles. 1 file hides it
                // but still sets a count of 1. A null list hides it and sets the count to 0.
                if (feed2.size > 1) indicator.visibility = View.VISIBLE else indicator.visibility = View.GONE
                val navigator = indicator.navigator as FeedCircleNavigator
                navigator.setCircleCount(feed2.size)
            } else {
                indicator.visibility = View.GONE
                val navigator = indicator.navigator as FeedCircleNavigator
                navigator.setCircleCount(0)
            }
            // Redraws the dots with the new count.
            indicator.navigator.notifyDataSetChanged()
            binding.sendMsgButton.setOnClickListener {
                YantikPageRouter.openChatFromActivity(context as YantikActivity, itemBean.user.uid)
            }
            binding.sendGiftButton.setOnClickListener {
                sendGiftAction()
            }
        }

        fun sendGiftAction() {
            // Runs the gift flow only after a chat id is available. It marks the adapter as
            // loading, then opens the gift picker for that chat.
            SnapManager.ensureChatboxThen(context, AuvChatbox.CreateChatboxReq.SourceType.FROM_UNKNOWN, itemBean.user.uid) { chatId ->
                setLoadingState(true)
                YantikGiftSelectActivity.start(context as YantikActivity, chatId) { _, resultCode, data ->
                    if (resultCode == -1 && data != null) {
                        val gift = data.getParcelableExtra<Gift?>("gift")
                        if (gift != null) {
                            // Builds the gift message from the picked gift's fields. It tags it
                            // with GIFT_TYPE_FEED and this post's id so the gift is tied to the
                            // feed item.
                            val chatJson = ChatGiftSnap(
                                8,
                                gift.id,
                                itemBean.user.uid,
                                1,
                                gift.min_duration,
                                gift.max_duration,
                                gift.name,
                                gift.icon,
                                gift.animation_type,
                                gift.animation_url,
                                gift.price,
                                gift.value,
                                ChatGiftSnap.GIFT_TYPE_FEED,
                                itemBean.id
                            )
                            // The gift is serialized to JSON and sent as the message content on
                            // the chat found above.
                            SnapManager().sendSnapWithReply(chatId, 6, null, JsonUtils.toJson2(chatJson))
                        }
                    }
                    // The picker callback returns true whatever the outcome.
                    true
                }
            }
        }

        override fun onClick(v: View?) {
            // Refreshes the whole list before forwarding the tap with this row's position and
            // item.
            notifyDataSetChanged()
            val listener = onItemClickListener
            listener?.onItemClick(position, itemBean)
        }
    }

    /**
     * Appends to the end. A null or empty list still triggers a full refresh.
     */
    fun addItems(newItems: List<FeedItem>?) {
        if (!newItems.isNullOrEmpty()) {
            allDatas.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    val feedItems: List<FeedItem>
        get() = allDatas

    /**
     * Replaces everything, and a null list leaves the adapter empty. Either way, all rows are
     * rebound.
     */
    fun replaceItems(newItems: List<FeedItem>?) {
        allDatas.clear()
        if (newItems != null) {
            allDatas.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /**
     * Only setLoadingState changes this. In the code shown, sendGiftAction sets it to true.
     */
    fun isLoadingState(): Boolean = isLoading

    fun setLoadingState(loading: Boolean) {
        isLoading = loading
    }
}
