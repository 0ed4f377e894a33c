/*
 * Renders a chat timeline in a RecyclerView. getItemViewType maps each Snap's type code, and for
 * JSON snaps their category, to a view type; onCreateViewHolder builds the matching holder, and
 * each holder's bindData reads mSnapDataList by position. Most holders extend SnapViewHolder,
 * which draws the shared frame (time label, avatar, side, highlight) before the subclass fills in
 * its content. The host feeds data through setSnaps, appendSnaps, syncSnaps and the send-status
 * methods, which keep the list sorted by create_time and rebuild previewImages through
 * clearSelection. Host callbacks come in through the setters, and all voice rows share one
 * AudioPlayer and playingVoiceUrl.
 */
package com.dormeria.yantik.ui.chat.adapter

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ChatContentLinkItemBinding
import app.binding.ChatContentStickerBinding
import app.binding.ChatContentTextBinding
import app.binding.ChatFrameItemBinding
import app.binding.ChatImageViewBinding
import app.binding.ChatOppozeCardBinding
import app.binding.ChatPhoneCallBinding
import app.binding.ChatPhoneCallRatingBinding
import app.binding.ChatUnknownContentBinding
import app.binding.ChatVideoContentBinding
import app.binding.ChatVoiceContentBinding
import app.binding.ChatWeakMsgBinding
import app.binding.GiftChatItemBinding
import app.binding.SystemNotifyViewBinding
import cache.ChatBoxCache
import com.dormeria.base.BaseApplication
import com.dormeria.pictureservice.view.FCImageView
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AppCache
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.ChatCallRating
import com.dormeria.yantik.data.ChatJsonMessage
import com.dormeria.yantik.data.ImageInfo
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.ui.YantikPreviewActivity
import com.dormeria.yantik.ui.call.YantikGiftPlayerActivity
import com.dormeria.yantik.ui.call.YantikRatingsActivity
import com.dormeria.yantik.ui.chat.dlg.CommonPopup
import com.dormeria.yantik.ui.media.AudioPlayer
import com.facebook.drawee.generic.RoundingParams
import image.ImageLoader
import me.nereo.multi_image_selector.bean.MISImageBean
import app.time.DensityUtils
import app.time.JsonUtils
import voice.VoiceFileCache
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.math.abs
import kotlin.properties.Delegates
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Chat timeline adapter that renders the per-message [Snap] rows (text, image, video, voice,
 * sticker, link, gift, call record, call rating, user card) for the chat detail screen and owns
 * the single [AudioPlayer] used by voice bubbles.
 *
 * @param context Android context used for inflation, drawable / color lookups,
 *   and resource access.
 * @param chatType Conversation type; not used by this adapter.
 */
class ChatMessageAdapter(context: Context, chatType: Int) :
    ChatBaseRecylerAdapter(context) {

    /** Minimum width in pixels of a single image row. */
    private var minImageWidth: Int by Delegates.notNull()

    /**
     * Converts 150dp to pixels once. The notNull delegate throws on any read before this
     * assignment, and bindImages reads the value for single-image rows, so it must be set before
     * the first bind.
     */
    init {
        minImageWidth = dpToPx(150f)
    }

    /** Delete callback supplied by the host. */
    private var onDeleteSnap: ((Snap) -> Unit)? = null

    /** Resolves a user's newest nickname. */
    private var nicknameProvider: ((Long, String) -> String)? = null

    /** Resolves a user's newest highest role type. */
    private var roleTypeProvider: ((Long, Int) -> Int)? = null

    /** Anchor snap id checked for the new-message tag. */
    private var anchorSnapId: Long = 0

    /** Voice URL of the message currently playing, or null / empty when idle. */
    private var playingVoiceUrl: String? = null

    /** Snap id that should be briefly highlighted. */
    var highlightSnapId: Long = 0

    /** Icon ImageView of the voice bubble currently playing, used to reset its animation. */
    var playingVoiceIcon: ImageView? = null

    /** Invoked when a send-failed bubble's retry icon is tapped. */
    private var onErrorClick: (Snap) -> Unit = { }

    /** Invoked on avatar long-press of another user. */
    private var avatarLongClickHandler: (Long, String) -> Boolean = { _, _ -> false }

    /** Invoked after new snaps are added to the timeline. */
    private var showNewMsg: () -> Unit = { }

    /** Scrolls the recycler to a given position. */
    private var moveToPosition: (Int) -> Unit = { }

    /** Invoked when a call record bubble is tapped. */
    private var onCallPhone: () -> Unit = { }

    /** Invoked when the other user's card at the top of the chat is tapped. */
    private var onHeaderClick: () -> Unit = { }

    /** Collects voice URLs that are being downloaded to avoid duplicate requests. */
    internal val downloadingVoiceUrls: HashSet<String> = HashSet()

    /** Resolves a user's newest avatar URL. */
    private var headUrlProvider: (Long, String) -> String = { _, headUrl -> headUrl }

    /** Images eligible for full-screen preview in the current adapter set. */
    private val previewImages: ArrayList<MISImageBean> = ArrayList()

    /** Snaps shown in the timeline, in display order. */
    private var mSnapDataList: ArrayList<Snap> = ArrayList()

    /** Voice player used for playback, owned by this adapter. */
    val voicePlayer: AudioPlayer = AudioPlayer()

    /**
     * Creates the view holder for [viewType]; most rows wrap the shared [ChatFrameItemBinding]
     * (date label + avatar + bubble container).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        // The view types here are the codes getItemViewType returns. Any other value, including
        // its 404 default, reaches the else branch and gets UnknownViewHolder. Holders built on
        // ChatFrameItemBinding inflate their own content into itemFrame in their constructor. The
        // multi-image types use inflateItem, so the grid is already inside the frame when the
        // holder looks up its image views.
        val vh: YantikViewHolder = when (viewType) {
            // View type 100 comes from snap type 4 and uses its own layout, without the avatar
            // frame.
            100 ->
                TextMessageViewHolder(ChatWeakMsgBinding.inflate(mInflater, parent, false))
            101 ->
                TextChatViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            102 ->
                ImageViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            103 ->
                VideoViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            104 ->
                VoiceViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            105 ->
                StickerViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            106 ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            107 ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            110 ->
                ShareLinkViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            111 ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            112 ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            113 ->
                LinkViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            114 ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            // A type 8 snap with exactly one image yields 131 and shares ImageViewHolder with type
            // 2. That holder binds img_original_url, not multi_images.
            131 ->
                ImageViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false)) // 特殊对待，变成Image
            // Codes 132 to 139 are 130 plus the image count of a type 8 snap. Each one picks the
            // layout with that many chat_pic views, which MultiImageViewHolder collects and
            // bindImages fills one-to-one from multi_images.
            132 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_2, parent))
            133 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_3, parent))
            134 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_4, parent))
            135 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_5, parent))
            136 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_6, parent))
            137 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_7, parent))
            138 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_8, parent))
            139 ->
                MultiImageViewHolder(inflateItem(R.layout.yantik_layout_list_item_chat_content_img_9, parent))
            // View type 141 (snap type -100) and view type 144 skip the shared frame. Their
            // holders extend YantikViewHolder directly and draw no avatar or time label.
            141 ->
                UserCardViewHolder(ChatOppozeCardBinding.inflate(mInflater, parent, false))
            142 ->
                GiftViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
            143 -> CallRecordViewHolder(
                ChatFrameItemBinding.inflate(mInflater, parent, false)
            )
            144 ->
                CallRatingViewHolder(ChatPhoneCallRatingBinding.inflate(mInflater, parent, false))
            else ->
                UnknownViewHolder(ChatFrameItemBinding.inflate(mInflater, parent, false))
        }
        return vh
    }

    /**
     * Each holder reads its Snap from mSnapDataList by position itself, so the list must match
     * what the last notify call announced when the rebind happens.
     */
    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        holder.bindData(position)
    }

    /**
     * Returns the live backing list itself, so callers see later sorts and removals.
     */
    override fun getDataList(): List<Snap> = mSnapDataList

    override fun getItemCount(): Int = mSnapDataList.size

    /**
     * Maps a snap's type (and, for type 6, its JSON category) to the view type of its row.
     */
    override fun getItemViewType(position: Int): Int {
        // Starts from 404, which no branch of onCreateViewHolder names. Any unmatched type code,
        // JSON category or image count therefore falls through to UnknownViewHolder.
        val snap = mSnapDataList[position]
        var viewType = 404
        // Type -100 is the header card that updateSnap keeps at index 0, and type 4 gets the
        // frameless text row. Types 7 and 10 map to separate codes that both build
        // UnknownViewHolder.
        when (snap.type) {
            -100 -> viewType = 141
            0 -> viewType = 103
            1 -> viewType = 101
            2 -> viewType = 102
            4 -> viewType = 100
            5 -> viewType = 104
            6 -> {
                // The JSON body is parsed again on every call, and the holders for these rows
                // parse it once more in bindData. The category picks the row. For category 6 the
                // inner type separates call records (1 or 2) from call ratings (3), and any other
                // inner type stays at 404.
                val message = JsonUtils.fromJsonString(snap.json_content, ChatJsonMessage::class.java)
                when (message.category) {
                    6 -> {
                        val type2 = message.type
                        if (type2 == 1 || type2 == 2) {
                            viewType = 143
                        } else if (type2 == 3) {
                            viewType = 144 // 视频评分，直接评分
                        }
                    }
                    8 -> viewType = 142
                    9 -> viewType = 113
                }
            }
            7 -> viewType = 106
            8 -> {
                // Only 1 to 9 images get a dedicated row. For example, 4 images give view type
                // 134, while an empty list or ten images keep 404.
                val size = snap.multi_images.size
                if (size in 1..9) viewType = 130 + size
            }
            // Type 9 rows use StickerViewHolder and are also turned into preview entries by
            // clearSelection, together with types 0, 2 and 8.
            9 -> viewType = 105
            10 -> viewType = 107
        }
        return viewType
    }

    /**
     * Updates the snap with the same id as [snap] and attaches [snap] to rows replying to it.
     * Returns the positions that need refreshing.
     */
    private fun updateSnapInList(snap: Snap): List<Int> {
        // Scans the whole list instead of stopping at the first match. The same snap can be the
        // reply target of several other rows, and each of those gets the fresh object as
        // replied_snap.
        val ret: MutableList<Int> = mutableListOf()
        val size = mSnapDataList.size
        if (size > 0) {
            for (i in 0 until size) {
                val m = mSnapDataList[i]
                // A matching id updates the stored object in place through updateData, so every
                // holder keeps referring to the same Snap instance.
                if (m.id == snap.id) {
                    m.updateData(snap)
                    ret.add(i)
                    // A row with status 1 never groups with the row after it (see isGrouped), so
                    // the next row's avatar visibility may change and it is queued for refresh
                    // too. The bounds check skips this for the last row.
                    if (m.status == 1 && i < mSnapDataList.size - 1) {
                        ret.add(i + 1)
                    }
                } else if (m.replied_snap_id == snap.id) {
                    m.replied_snap = snap
                    ret.add(i)
                }
            }
        }
        return ret
    }

    /**
     * Replaces the timeline with [list], sorted, and rebuilds the preview images.
     */
    private fun resetSnaps(list: List<Snap>) {
        // Copies the caller's elements into the adapter-owned list, so later changes to the
        // caller's list do not reach the timeline.
        mSnapDataList.clear()
        mSnapDataList.addAll(list)
        // Kotlin's sortWith on a MutableList is stable, so snaps with equal create_time keep their
        // incoming order. The size check skips sorting for zero or one element.
        if (mSnapDataList.size > 1) {
            mSnapDataList.sortWith(compareBy { it.create_time })
        }
        // clearSelection rebuilds previewImages from the new list. openPreview indexes into that
        // list, so it must follow every replacement.
        clearSelection()
    }

    /**
     * Runs [onChatBox] for chat box snaps, or [onChannel] for snaps of a space channel.
     */
    private fun dispatchByTarget(snap: Snap, onChatBox: () -> Unit, onChannel: () -> Unit) {
        // A positive chatbox_id wins even when space and channel ids are also set. A snap with
        // neither a positive chatbox_id nor non-negative space and channel ids runs neither
        // callback; its long-press menu, for example, gets no remove item.
        if (snap.chatbox_id > 0L) {
            onChatBox.invoke()
        } else if (snap.space_id >= 0L && snap.channel_id >= 0L) {
            onChannel.invoke()
        }
    }

    /**
     * Copies [text] to the system clipboard under the "message" label.
     */
    internal fun copyToClipboard(context: Context, text: String) {
        //获取剪贴板管理器：
        val cm =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("message", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }

    /**
     * Removes the first snap with [id].
     */
    private fun removeSnapById(id: Long, needUpdate: Boolean) {
        // Finds every match but removes only the first. If ids repeat, the later duplicates stay
        // in the list, and an unknown id changes nothing.
        val modelList = mSnapDataList.filter {
            it.id == id
        }
        if (modelList.isNotEmpty()) {
            removeSnapEntry(modelList[0], needUpdate)
        }
    }

    /**
     * Removes [model], pointing [anchorSnapId] at the preceding row when the anchor was the
     * removed snap.
     */
    private fun removeSnapEntry(model: Snap, needUpdate: Boolean) {
        // indexOf compares with equals. If no element matches, for example a copy the list no
        // longer holds, -1 ends the call without changes.
        val index = mSnapDataList.indexOf(model)
        if (index < 0) return
        // The anchor moves to the previous row so that SnapViewHolder's anchor comparison still
        // refers to a snap in the list. When the anchor is at index 0, the anchor keeps the
        // removed id.
        if (index > 0 && model.id == anchorSnapId)
            anchorSnapId = mSnapDataList[index - 1].id

        removeItemAt(index, needUpdate)
    }


    /**
     * Whole-minute gap between [startMillis] and [endMillis].
     */
    private fun minutesBetween(endMillis: Long, startMillis: Long): Long {
        // Integer division truncates toward zero. A 179,999 ms gap gives 2, 180,000 ms gives 3,
        // and a negative gap gives a negative count.
        val delta = endMillis - startMillis
        return delta / (60 * 1000)
    }

    /**
     * Formats [time] as "today", "yesterday" or a `yyyy.MM.dd` date.
     */
    private fun formatDate(time: Long): String {
        // 定义日期格式化器
        val formatter = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

        // 获取当前日期
        val currentDate = formatter.format(Date())

        // 获取昨天的日期
        val calendar = Calendar.getInstance()
        // Subtracts one calendar day from now to get yesterday in the same pattern. The comparison
        // is therefore by formatted calendar day in the default time zone, not by a 24-hour
        // window.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val yesterdayDate = formatter.format(calendar.time)

        // 根据时间戳判断是当前日期还是昨天日期
        val timestampDate = formatter.format(Date(time))
        // A timestamp from today or yesterday becomes the localized word. Anything else, including
        // times in the future, is shown in the yyyy.MM.dd pattern of the default locale.
        val formattedDate = when {
            timestampDate == currentDate -> mContext.getString(R.string.yantik_string_today)
            timestampDate == yesterdayDate -> mContext.getString(R.string.yantik_string_yesterday)
            else -> formatter.format(Date(time))
        }

        return formattedDate
    }

    /**
     * True when [endMillis] and [startMillis] are less than one minute apart.
     */
    private fun isWithinMinute(endMillis: Long, startMillis: Long): Boolean {
        // abs makes the argument order irrelevant. Timestamps 59,999 ms apart give true; exactly
        // 60,000 ms apart gives false.
        val diff = abs(endMillis - startMillis)
        return diff < 60 * 1000
    }

    /**
     * True when two adjacent snaps belong to the same user, were sent on the same day and within
     * two minutes. Type 4 snaps and snaps with status 1 never group.
     */
    private fun isGrouped(snap: Snap, another: Snap): Boolean {
        // Each check returns false as soon as it fails. Only the first argument's type and status
        // are tested, so it is the earlier row that can break a group.
        if (snap.ownerId != another.ownerId ) {
            return false
        }
        val isSameDay = isSameDay(snap.create_time, another.create_time)
        if (!isSameDay) return false
        // another is expected to be the later snap; with the list sorted ascending the gap is
        // never negative. A 150 s gap gives 2 minutes and still groups, while 180 s gives 3 and
        // does not.
        val diff = minutesBetween(another.create_time, snap.create_time)
        if (diff > 2) return false
        if (snap.type == 4) return false
        return !(snap.status == 1)
    }

    /**
     * Inflates the chrome [ChatFrameItemBinding] layout and inflates [layoutResId] into its
     * item frame.
     */
    private fun inflateItem(layoutResId: Int, parent: ViewGroup): ChatFrameItemBinding {
        // The frame is inflated without attaching it to parent, as RecyclerView needs. The content
        // layout is attached to itemFrame at once, so its views can be found right after
        // construction.
        val binding = ChatFrameItemBinding.inflate(mInflater, parent, false)
        mInflater.inflate(layoutResId, binding.itemFrame, true)
        return binding
    }

    /**
     * Shows the rotating sending indicator on [view].
     */
    private fun startSendingAnimation(view: ImageView) {
        // Loads a fresh animation on each call, gives it a linear interpolator, and sets
        // repeatCount -1 (infinite), so it spins until cleared. The icon switches to the sending
        // drawable first because the same view also shows the error icon.
        val rotation = AnimationUtils.loadAnimation(mContext, R.anim.yantik_anim_loading_progressbar)
        val lir = LinearInterpolator()
        rotation.interpolator = lir
        rotation.repeatCount = -1
        view.setImageResource(R.drawable.yantik_drawable_msg_sending_status_icon)
        view.startAnimation(rotation)
        rotation.startNow()
    }

    /**
     * 消息发送状态更新
     */
    private fun updateSendStatus(snap: Snap?, errorView: ImageView) {
        // Status 0 hides the indicator, 1 shows the spinning sending icon, and 2 shows the error
        // icon with a retry click. Any other value leaves the view as the recycled holder last set
        // it.
        if (snap == null)
            return
        when (snap.snap_send_status) {
            0 -> {
                errorView.visibility = View.GONE
            }

            1 -> {
                errorView.visibility = View.VISIBLE
                startSendingAnimation(errorView)
            }

            2 -> {
                errorView.setImageResource(R.drawable.yantik_svg_icon_chat_send_error)
                errorView.visibility = View.VISIBLE

                // The click listener is set only in the error state. A tap starts the spinner and
                // hands the snap to onErrorClick, which the host provides through setOnErrorClick.
                errorView.setOnClickListener {
                    errorClick(errorView, snap)
                }
            }
        }
    }

    private fun errorClick(errorView: ImageView, snap: Snap) {
        // The spinner starts before the host callback, so the bubble shows sending at once. The
        // row shows its real state again only when the host later reports a result through
        // updateReadRange or removeChat and the row is rebound.
        startSendingAnimation(errorView)
        onErrorClick.invoke(snap)
    }

    /**
     * Opens the full-screen image preview for [selectedUrl] within the currently listed snaps.
     */
    private fun openPreview(selectedUrl: String?, ext: Long) {
        // Matches on both the path and the owning snap id, so the same URL in different snaps
        // opens at the right position. If nothing matches, for instance when previewImages is
        // stale, the preview opens at the first item.
        var selectIndex = previewImages.indexOfFirst {
            it.path == selectedUrl && it.id == ext
        }

        if (selectIndex < 0) {
            selectIndex = 0
        }
        // The whole previewImages list is passed, so the preview can page through every image and
        // video in the timeline, not just the tapped one.
        YantikPreviewActivity.start(mContext, selectIndex, previewImages)
    }


    /**
     * Removes the row at [index], notifying the list when [needUpdate] is set.
     */
    private fun removeItemAt(index: Int, needUpdate: Boolean) {
        // Removes first, so the adapter count already reflects the removal when the notify calls
        // run.
        mSnapDataList.removeAt(index)
        if (needUpdate) {
            if (mSnapDataList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(index)
                // Later rows are rebound because their time label and avatar grouping depend on
                // the row before them. Example: with 10 rows and index 3 removed, positions 3 to 8
                // of the new 9-row list are refreshed. An emptied list gets a full refresh
                // instead.
                notifyItemRangeChanged(index, mSnapDataList.size - index)
            }
        }
    }

    /**
     * True when two timestamps fall on the same calendar day.
     */
    private fun isSameDay(endMillis: Long, startMillis: Long): Boolean {
        // Both calendars use the default time zone. Comparing YEAR as well as DAY_OF_YEAR keeps
        // day numbers from different years apart.
        val endCal: Calendar = Calendar.getInstance()
        endCal.timeInMillis = endMillis
        val startCal: Calendar = Calendar.getInstance()
        startCal.timeInMillis = startMillis
        return endCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR)
                && endCal.get(Calendar.DAY_OF_YEAR) == startCal.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Clamps the width / height ratio to 9:16 .. 16:9, using 1 when either side is zero.
     */
    private fun clampAspectRatio(w: Float, h: Float): Float =
        (if (w == 0f || h == 0f) 1f else w / h).let { raw ->
            raw.coerceIn(0.5625f, 1.7777778f)
        }

    /** Marks the snap with [localId] as failed to send. */
    override fun removeChat(localId: Long) {
        // Keeps the row and only marks the first snap with this local_id as failed (status 2). An
        // unknown local_id does nothing.
        val selected = mSnapDataList.find {it.local_id == localId}
        if (selected != null) {
            selected.snap_send_status = 2
            val position = mSnapDataList.indexOf(selected)
            notifyItemChanged(position)

            // Types 0, 2, 8 and 9 are the ones clearSelection turns into preview entries, so the
            // preview list is rebuilt after their status changes.
            if (selected.type == 2 ||
                selected.type == 9 ||
                selected.type == 8 ||
                selected.type == 0
            ) clearSelection()
        }
    }

    /**
     * Manages the header slot at index 0. On an empty list the snap is added only if bFirst. If
     * index 0 holds a -100 card, it is replaced whatever bFirst says. Otherwise the snap is
     * inserted at the top only if bFirst. Every case ends with a full refresh, even when nothing
     * changed.
     */
    override fun updateSnap(snap: Snap, bFirst: Boolean) {
        if (mSnapDataList.isEmpty()) {
            if (bFirst) mSnapDataList.add(snap)
        }
        else if (mSnapDataList[0].type == -100){
            mSnapDataList[0] = snap
        }
        else {
            if (bFirst) mSnapDataList.add(0, snap)
        }

        notifyDataSetChanged()
    }

    override fun refreshSnap(updateSnap: Snap) {
        // Notifies each position updateSnapInList touched: the snap itself, the row after it when
        // its status is 1, and every row replying to it.
        for (i in updateSnapInList(updateSnap)) {
            notifyItemChanged(i)
        }
    }

    /**
     * Takes a local_id and the server id. A positive id is copied onto the local row and marks it
     * sent (0); zero or a negative id marks it failed (2). If the row already has that id, the
     * method returns without a rebind, so a repeated acknowledgement costs nothing.
     */
    override fun updateReadRange(localId: Long, snap: Long) {
        val selected = mSnapDataList.find {it.local_id == localId}
        if (selected != null) {
            if (selected.id == snap) return

            if(snap > 0)
            {
                selected.id = snap
                selected.snap_send_status = 0
            }
            else selected.snap_send_status = 2

            val position = mSnapDataList.indexOf(selected)
            notifyItemChanged(position)

            // Preview entries carry the snap id. Media types therefore rebuild previewImages after
            // the id change, or openPreview would not match the new id.
            if (selected.type == 2 ||
                selected.type == 9 ||
                selected.type == 8 ||
                selected.type == 0
            ) clearSelection()
        }
    }

    /**
     * Adds every element without checking for existing ids. It then re-sorts the combined list by
     * create_time, rebuilds the preview list and rebinds everything.
     */
    fun appendSnaps(list: List<Snap>) {
        mSnapDataList.addAll(list)
        if(mSnapDataList.size > 1){
            mSnapDataList.sortWith(compareBy { it.create_time })
        }
        clearSelection()
        notifyDataSetChanged()
    }

    override fun addSnap(snap: Snap) {
        // Appends without sorting and without rebuilding previewImages. The time ordering holds
        // only if this snap is the newest one.
        mSnapDataList.add(snap)
        notifyDataSetChanged()
    }

    override fun clearSnaps() {
        mSnapDataList.clear()
        notifyDataSetChanged()
    }

    override fun deleteSnap(snap: Snap) {
        // Goes through removeSnapEntry, so the anchor steps back one row when needed and the
        // following rows are rebound.
        removeSnapEntry(snap, true)
    }

    /** Create time of the earliest sent snap, or null when there is none. */
    override fun getEarliestCreateTime(): Long? {
        // Only sent snaps (status 0) count, so pending and failed rows never affect the result. An
        // empty or all-unsent list yields null.
        return mSnapDataList.filter { it.snap_send_status == 0 }
            .minByOrNull { it.create_time }?.create_time
    }

    /** Smallest id among sent snaps, or null when there is none. */
    fun getMinSnapId(): Long? {
        // Same sent-only filter as getEarliestCreateTime, but compares ids instead of times. It
        // returns null when no snap has status 0.
        return mSnapDataList.filter { it.snap_send_status == 0 }
            .minByOrNull { it.id }?.id
    }

    /** Largest id among sent snaps, or null when there is none. */
    fun getMaxSnapId(): Long? {
        // Mirror of getMinSnapId; null when no snap has status 0.
        return mSnapDataList.filter { it.snap_send_status == 0 }
            .maxByOrNull { it.id }?.id
    }

    /** Rebuilds the list of images and videos available to the full-screen preview. */
    override fun clearSelection() {
        // Rebuilds the preview list in timeline order. Videos (type 0) add their play and cover
        // URLs, types 2 and 9 add their original image URL, and type 8 adds one entry per image.
        // Each entry's id is the snap's id, which is how openPreview finds the tapped item.
        previewImages.clear()
        for (item in mSnapDataList) {
            when (item.type) {
                0 -> {
                    val bean = MISImageBean()
                    bean.path = item.play_url
                    bean.coverUrl = item.cover_url
                    bean.isVideo = true
                    bean.id = item.id
                    previewImages.add(bean)
                }
                2, 9 -> {
                    val bean = MISImageBean()
                    bean.path = item.img_original_url
                    bean.id = item.id
                    previewImages.add(bean)
                }
                8 -> {
                    // Images whose own id is not positive are left out. The entry id is the snap
                    // id, not the image id, so every image of one snap shares it.
                    previewImages.addAll(item.multi_images.filter { it.id > 0L }.map {
                        val bean = MISImageBean()
                        bean.path = it.img_url
                        bean.id = item.id
                        bean
                    })
                }
            }
        }
    }

    override fun setGetNewestHeadUrl(getNewestHeadUrl: (Long, String) -> String) {
        headUrlProvider = getNewestHeadUrl
    }

    override fun setGetNewestHighestRoleType(getNewestHighestRoleType: (Long, Int) -> Int) {
        roleTypeProvider = getNewestHighestRoleType
    }

    override fun setGetNewestNickname(getNewestNickname: (Long, String) -> String) {
        nicknameProvider = getNewestNickname
    }

    override fun setSnaps(models: List<Snap>) {
        resetSnaps(models)
        // Full replacement: resetSnaps copies, sorts and rebuilds the preview list, and then every
        // row is rebound.
        notifyDataSetChanged()
    }

    override fun setOnCallPhone(onCallPhone: () -> Unit) {
        this.onCallPhone = onCallPhone
    }

    override fun setOnHeaderClickListener(onHeaderClick: () -> Unit) {
        this.onHeaderClick = onHeaderClick
    }

    override fun setOnDeleteSnap(onDeleteSnap: (Snap) -> Unit) {
        this.onDeleteSnap = onDeleteSnap
    }

    override fun setMoveToPosition(moveToPosition: (Int) -> Unit) {
        this.moveToPosition = moveToPosition
    }

    override fun setShowNewMsg(showNewMsg: () -> Unit) {
        this.showNewMsg = showNewMsg
    }

    override fun setOnErrorClick(onErrorClick: (Snap) -> Unit) {
        this.onErrorClick = onErrorClick
    }

    /**
     * Stops the player only if it is playing. playingVoiceUrl and playingVoiceIcon are not reset
     * here.
     */
    override fun stopVoice() {
        if (voicePlayer.isPlaying) {
            voicePlayer.stop()
        }
    }

    /**
     * Applies added, updated and deleted snaps. A single change is applied in place, anything
     * larger (or [forceRefresh]) re-sorts the whole timeline.
     */
    override fun syncSnaps(
        addList: List<Snap>,
        updateList: List<Snap>,
        deleteIdSet: Set<Long>,
        forceRefresh: Boolean
    ) {
        // Incoming duplicates are removed before the change count is taken, so an echo of a snap
        // already listed does not push the call onto the full-refresh path.
        var newList: List<Snap> = addList
        if (addList.isNotEmpty()) {
            // Existing ids and local ids are gathered once. Zero or negative values are skipped,
            // so an incoming snap is never dropped for sharing a zero id with an unsent row.
            val existIds = HashSet<Long>()
            val existLocalIds = HashSet<Long>()
            for (snap in mSnapDataList) {
                if (snap.id > 0L) existIds.add(snap.id)
                if (snap.local_id > 0L) existLocalIds.add(snap.local_id)
            }
            for (snap in addList) {
                // Each incoming snap of the current user that carries a local_id is acknowledged
                // first. updateReadRange gives the matching pending row the server id and a sent
                // or failed status.
                if (snap.ownerId == YantikApplication.instance.user.uid && snap.local_id > 0L) {
                    updateReadRange(snap.local_id, snap.id)
                }
            }
            // The first filter drops snaps whose server id is already listed. The second drops the
            // current user's snaps whose local_id is listed, since the step above has already
            // merged those into the local row.
            newList = addList.filter { !existIds.contains(it.id) }
                .filter {
                    !(it.ownerId == YantikApplication.instance.user.uid
                            && existLocalIds.contains(it.local_id))
                }
        }
        // With at most one change and no forceRefresh, the cheap path runs. Two additions, an add
        // plus a delete, or forceRefresh take the full path instead.
        if (newList.size + updateList.size + deleteIdSet.size <= 1 && !forceRefresh) {
            if (newList.isNotEmpty()) {
                // The single new snap is appended unsorted, which assumes it is the newest, and
                // then the host's showNewMsg callback runs.
                mSnapDataList.add(newList[0])
                notifyDataSetChanged()
                showNewMsg.invoke()
            } else if (updateList.isNotEmpty()) {
                refreshSnap(updateList[0])
            } else if (deleteIdSet.isNotEmpty()) {
                // A lone deletion goes through removeSnapById with item-level notifications
                // instead of a full refresh.
                removeSnapById(deleteIdSet.first(), true)
            }
        } else {
            // The full path appends the new snaps in time order and applies updates in place.
            // Their per-row notifications are not needed because the whole list is refreshed
            // below.
            mSnapDataList.addAll(newList.sortedWith(compareBy { it.create_time }))
            for (snap in updateList) {
                updateSnapInList(snap)
            }
            // Deletion is by id only. The remaining rows are collected, put back and sorted by
            // create_time across old and new snaps together.
            val remaining = mSnapDataList.filter { !deleteIdSet.contains(it.id) }
            mSnapDataList.clear()
            mSnapDataList.addAll(remaining.sortedWith(compareBy { it.create_time }))
            notifyDataSetChanged()
            showNewMsg.invoke()
        }
        // Runs on both paths, so previewImages reflects additions, deletions and merged ids.
        clearSelection()
    }

    override fun release() {}

    /**
     * Text content
     */
    inner class TextChatViewHolder(baseBinding: ChatFrameItemBinding) :
        SnapViewHolder(baseBinding) {

        /**
         * Inflated into itemFrame once per holder, so this content root is the frame's first
         * child, which SnapViewHolder.setAlignment moves.
         */
        private val binding = ChatContentTextBinding.inflate(mInflater, baseBinding.itemFrame, true)

        /**
         * super.bindData must run first. It sets snapModel, which everything below reads, and
         * applies the base alignment before this holder restyles the bubble.
         */
        override fun bindData(position: Int) {
            super.bindData(position)
            val content = snapModel.text_content
            val formattedText = AsyncUtils.toSpanned(content) // 文本内容
            // Only the first URL span decides the click. If its host is user-profile and its uid
            // query parameter parses as a Long, a tap opens that profile; for example uid=42 opens
            // user 42. uid=abc or any other host gets a no-op listener.
            val urlArray = formattedText.getSpans(0, formattedText.length, URLSpan::class.java)

            if (!urlArray.isNullOrEmpty()){
                val uid =  urlArray.first().url

                val uri1: Uri = Uri.parse(uid)
                val targetUserId: Long? = uri1.getQueryParameter("uid")?.toLongOrNull()

                val host = uri1.host
                if (TextUtils.equals(host, "user-profile") && targetUserId != null) {
                    binding.chatText.setOnClickListener {
                        YantikPageRouter.openProfileDetail(mContext, targetUserId)
                    }
                }
                else {
                    // The empty listener replaces one left by a previous bind, so a recycled
                    // bubble does not keep an old profile link.
                    binding.chatText.setOnClickListener {  }
                }
            }
            else {
                binding.chatText.setOnClickListener {  }
            }

            binding.chatText.text = formattedText
            // The copy item in showLongPressMenu reads chatText's displayed text. The spanned text
            // is set just above, so the copy matches what is shown.
            binding.chatText.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.chatText)
            }
            updateSendStatus(snapModel, binding.chatTextErrorImage)
        }

        /**
         * Both branches remove the opposite rule before adding the new one, because a recycled
         * view may still carry the rule from the other side. The error icon goes on the inner side
         * of the bubble: before it when right, after it when left.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            if (isRight) {
                binding.chatText.setBackgroundResource(R.drawable.yantik_dra_corners12dp_5a5ada)
                binding.chatText.setTextColor(getColor3(R.color.white))

                val lp: RelativeLayout.LayoutParams =
                    binding.chatText.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                // 设置出错图片
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatTextErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.END_OF)
                errorImglp.addRule(RelativeLayout.START_OF, R.id.chat_text)
            } else {
                binding.chatText.setBackgroundResource(R.drawable.yantik_dra_corners12dp_white10p)
                binding.chatText.setTextColor(getColor3(R.color.white))


                val lp: RelativeLayout.LayoutParams =
                    binding.chatText.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                // 设置出错图片
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatTextErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.START_OF)
                errorImglp.addRule(RelativeLayout.END_OF, R.id.chat_text)
            }
        }

    }

    /**
     * 分享链接
     */
    inner class ShareLinkViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val binding = ChatContentLinkItemBinding.inflate(mInflater, baseBinding.itemFrame, true)

        /**
         * Holds the last parse result, or null when parsing returned none.
         */
        private var chatJsonMessage: ChatJsonMessage? = null

        override fun bindData(position: Int) {
            super.bindData(position)

            // A null parse result ends binding right after the shared frame.
            val message = JsonUtils.fromJsonString(snapModel.json_content, ChatJsonMessage::class.java)
            chatJsonMessage = message
            if (message == null) {
                return
            }

            val sm = message

            binding.centerImage.visibility = View.GONE
            // An empty cover shows the launcher icon. Otherwise the cover loads at a 70dp square
            // size.
            if(TextUtils.isEmpty(sm.cover))
                ImageLoader.loadDrawable(R.mipmap.ic_launcher, binding.headImage)
            else{
                ImageLoader.load(sm.cover, binding.headImage,
                    dpToPx(70f), dpToPx(70f))
            }

            binding.titleText.text = sm.title

            val sourceContent = mContext.getString(R.string.yantik_string_link_from, sm.source)
            binding.descText.text = AsyncUtils.toSpanned(sourceContent)

            binding.clickerArea.setOnClickListener {
                val target = sm.link_url
                YantikPageRouter.openExternalUrl(mContext, target)
            }

            // post defers the check until after layout, when lineCount is known. If the title fits
            // on one line, it is replaced with the multi-line string resource formatted with the
            // title.
            binding.titleText.post {
                if (!TextUtils.isEmpty(sm.title) && binding.titleText.lineCount == 1) {
                    binding.titleText.text = AsyncUtils.toSpanned(mContext.getString(R.string.yantik_string_multi_line, sm.title))
                }
            }

            binding.clickerArea.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.root)
            }
        }

        /**
         * binding.root here is the content layout inside itemFrame, which the base setAlignment
         * has already moved. This adds the side-specific background and repeats the alignment
         * rules for this view.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            if (isRight) {
                binding.root.setBackgroundResource(R.drawable.yantik_dra_corners20dp_white_except_right_bottom_stroke_6d)
                val rl = binding.root.layoutParams as RelativeLayout.LayoutParams
                rl.removeRule(RelativeLayout.ALIGN_PARENT_START)
                rl.addRule(RelativeLayout.ALIGN_PARENT_END)
            } else {
                binding.root.setBackgroundResource(R.drawable.yantik_dra_corners20dp_white_except_left_bottom_stroke_6d)
                val rl = binding.root.layoutParams as RelativeLayout.LayoutParams
                rl.removeRule(RelativeLayout.ALIGN_PARENT_END)
                rl.addRule(RelativeLayout.ALIGN_PARENT_START)
            }
        }
    }

    /**
     * 聊天粘贴图片
     */
    inner class StickerViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val binding = ChatContentStickerBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)
            var imgurl = snapModel.img_original_url
            // For the current user's own stickers, a URL cached in AppCache replaces the original
            // when present; its key is built from the original URL's hash code. Other users'
            // stickers always use img_original_url.
            if(snapModel.ownerId == YantikApplication.instance.currentUid){
                val key = "cache_url_sticker_image" + imgurl.hashCode()
                val url = AppCache.of(mContext).getString(key)
                if(!TextUtils.isEmpty(url)) imgurl = url
            }

            // 先设置聊天图片的宽高比例
            binding.sticker.setAspectRatio(snapModel.img_width.toFloat() / snapModel.img_height.toFloat())
            // 加载图片
            val oldUrl = binding.sticker.tag
            // The tag remembers the last loaded URL, so rebinding the same sticker skips a reload.
            // A null, empty or different tag triggers a load at the snap's own width and height.
            if (oldUrl == null || TextUtils.isEmpty(oldUrl.toString()) || imgurl != oldUrl){
                ImageLoader.load(imgurl, binding.sticker, snapModel.img_width, snapModel.img_height)
                binding.sticker.tag = imgurl
            }


            // Preview opens only for sent snaps. It uses img_original_url even when a cached URL
            // was shown, because previewImages is built from img_original_url.
            binding.sticker.setOnClickListener {
                if (snapModel.snap_send_status == 0) {
                    val url = snapModel.img_original_url
                    openPreview(url, snapModel.id)
                }
            }

            binding.sticker.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.sticker)
            }
        }

        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            // Uses the same 12dp-based radius on all four corners for both sides.
            val roundingParams = RoundingParams.fromCornersRadii(
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius()
            )

            binding.sticker.hierarchy.roundingParams = roundingParams
        }

    }

    /**
     * 聊天链接
     */
    inner class LinkViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val linkBinding = SystemNotifyViewBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)
            // The cover loads at 288×168 dp, or the launcher icon appears when it is empty. The
            // content text is hidden when empty.
            val jsonMessage = JsonUtils.fromJsonString(snapModel.json_content, ChatJsonMessage::class.java)
            if(TextUtils.isEmpty(jsonMessage.cover))
                ImageLoader.loadDrawable(R.mipmap.ic_launcher, linkBinding.systemCover)
            else{
                ImageLoader.load(jsonMessage.cover, linkBinding.systemCover,
                    dpToPx(288f), dpToPx(168f))
            }

            if(TextUtils.isEmpty(jsonMessage.content)) linkBinding.systemContent.visibility =  View.GONE
            else{
                linkBinding.systemContent.visibility =  View.VISIBLE
                linkBinding.systemContent.text = jsonMessage.content
            }

            // An empty link_url gets a no-op listener to clear a recycled one. A link starting
            // with http (https included) opens externally; anything else goes to
            // startActivityByClassName.
            if (TextUtils.isEmpty(jsonMessage.link_url)) {
                linkBinding.root.setOnClickListener { }
            } else {
                linkBinding.root.setOnClickListener {
                    val autoLink = jsonMessage.link_url
                    if(autoLink.startsWith("http"))
                        YantikPageRouter.openExternalUrl(mContext, jsonMessage.link_url)
                    else YantikPageRouter.startActivityByClassName(mContext, jsonMessage.link_url)
                }
            }
        }

    }

    /***
     * 视频聊天
     */
    inner class VideoViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val binding = ChatVideoContentBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)

            val cover = snapModel.cover_url
            binding.chatVideoCover.tag = cover
            // 计算宽和高
            val videoWidth = snapModel.img_width
            val videoHeight = snapModel.img_height
            // The size comes from calculateThumbnailSize. Its ratio is clamped to between 9:16 and
            // 16:9, and exactly 1 when either side is zero, before going to the cover view.
            val (thumbWidth, thumbHeight) = calculateThumbnailSize(videoWidth, videoHeight)
            binding.chatVideoCover.setAspectRatio(clampAspectRatio(thumbWidth.toFloat(), thumbHeight.toFloat()))
            // 设置view的宽和高
            val lp = binding.chatVideoCover.layoutParams as ConstraintLayout.LayoutParams
            // The computed width and height are written back as explicit layout sizes, so the
            // cover has a fixed box before the image arrives.
            lp.width = thumbWidth
            lp.height = thumbHeight
            binding.chatVideoCover.layoutParams = lp
            val oldUrl = binding.chatVideoCover.tag
            // Remote covers (http or https) load through ImageLoader.load. Anything else goes
            // through loadFile as a local path.
            if (!TextUtils.isEmpty(cover) && oldUrl == cover) {
                if(cover.startsWith("http://") || cover.startsWith("https://"))
                    ImageLoader.load(cover, binding.chatVideoCover)
                else ImageLoader.loadFile(cover, binding.chatVideoCover)
            }
            else ImageLoader.loadFile(cover, binding.chatVideoCover)


            // Playback needs a sent snap (status 0). Taps on pending or failed uploads do nothing.
            binding.chatVideoCover.setOnClickListener {
                if (snapModel.snap_send_status != 0) return@setOnClickListener
                AsyncUtils.playVideo(mContext, snapModel.play_url)
            }

            binding.chatVideoCover.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.chatVideoCover)
            }

            updateSendStatus(snapModel, binding.chatVideoErrorImage)
        }

        /**
         * Margins are the same on both sides; only the alignment rule and the side of the error
         * icon change.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            val roundingParams = RoundingParams.fromCornersRadii(
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius()
            )

            binding.chatVideoCover.hierarchy.roundingParams = roundingParams

            val lp = binding.chatVideoLayout.layoutParams as RelativeLayout.LayoutParams
            if (isRight) {
                lp.marginStart = dpToPx(8f)
                lp.marginEnd = dpToPx(8f)
                lp.topMargin = dpToPx(5f)

                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatVideoErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.END_OF)
                errorImglp.addRule(RelativeLayout.START_OF, R.id.chat_video_layout)
            } else {
                lp.marginEnd = dpToPx(8f)
                lp.marginStart = dpToPx(8f)
                lp.topMargin = dpToPx(5f)

                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatVideoErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.START_OF)
                errorImglp.addRule(RelativeLayout.END_OF, R.id.chat_video_layout)
            }
        }
    }

    /**
     * 语音聊天
     */
    inner class VoiceViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        internal val binding = ChatVoiceContentBinding.inflate(mInflater, baseBinding.itemFrame, true)

        /** Pulses [view] while the voice message is unavailable. */
        private fun blinkView(view: View) {
            // Fades alpha between 1.0 and 0.4 over one second each way and repeats forever.
            // fillBefore and fillAfter keep the animated alpha applied, and only clearAnimation in
            // bindData stops it once the file is ready.
            val animation = AlphaAnimation(1.0f, 0.4f)
            animation.duration = 1000L
            animation.fillAfter = true
            animation.fillBefore = true
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = Animation.INFINITE
            view.startAnimation(animation)
        }

        override fun bindData(position: Int) {
            super.bindData(position)
            // Width grows with duration: 10 s gives 10×2.5+80 = 105 dp, and 60 s gives 230 dp. A
            // duration of zero or less leaves the width the layout currently has.
            if(snapModel.voice_duration > 0){
                val layoutParams = binding.chatVoiceLayout.layoutParams
                layoutParams.width = DensityUtils.dpToPx(mContext, (snapModel.voice_duration * 2.5 + 80).toFloat())
                binding.chatVoiceLayout.layoutParams = layoutParams
            }

            // isRight depends only on ownership. The click and completion listeners below capture
            // it to pick the matching static icon.
            val isRight = snapModel.ownerId == YantikApplication.instance.user.uid
            if (isRight) {
                binding.chatVoiceTimeLength.setTextColor(mContext.resources.getColor(R.color.white))
                binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_normal)
            } else {
                binding.chatVoiceTimeLength.setTextColor(mContext.resources.getColor(R.color.yantik_color_1A1A1A))
                binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_other_normal)
            }

            // The tip is hidden first, so only the branch below can show it on this bind.
            binding.chatVoiceTips.visibility = View.GONE
            // The unread tip shows only for other users' messages in a chat box, and only when
            // unread is above zero. Channel messages and own messages never show it. The count
            // goes into contentDescription, not visible text.
            if (snapModel.ownerId != YantikApplication.instance.user.uid)
                dispatchByTarget(snapModel, {
                    if (snapModel.unread > 0){
                        binding.chatVoiceTips.visibility = View.VISIBLE
                        binding.chatVoiceTips.contentDescription = snapModel.unread.toString()
                    }
                }, { })
            else binding.chatVoiceTips.visibility = View.GONE

            val voiceUrl = snapModel.voice_url

            val voiceLength = snapModel.voice_duration
            binding.chatVoiceTimeLength.text = mContext.getString(R.string.yantik_string_voice_second, voiceLength)

            // The bubble counts as ready only when it is sent and its file is cached. Otherwise it
            // blinks and hides its length and icon until a later rebind finds the file.
            if(snapModel.snap_send_status == 0 && VoiceFileCache.isDownloaded(voiceUrl)) {
                binding.chatVoiceLayout.clearAnimation()
                binding.chatVoiceTimeLength.visibility = View.VISIBLE
                binding.chatVoiceIcon.visibility = View.VISIBLE
            }
            else {
                blinkView(binding.chatVoiceLayout)
                binding.chatVoiceTimeLength.visibility = View.GONE
                binding.chatVoiceIcon.visibility = View.GONE
            }

            // Runs whatever the send status. VoiceFileCache's local path for the URL is the
            // download target.
            if(!VoiceFileCache.isDownloaded(voiceUrl)){
                val path = VoiceFileCache.getLocalPath(voiceUrl)
                val checkFile = File(path)

                // HashSet.add returns false for a URL already present, so each voice URL starts at
                // most one download from this adapter. The result is observed on the main thread
                // by VoiceDownloadListener, which gets the adapter, the URL and the target file.
                if (downloadingVoiceUrls.add(voiceUrl)) {
                    YantikApplication.instance.apiClient
                        .downloadFile(voiceUrl, checkFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(VoiceDownloadListener(this@ChatMessageAdapter, voiceUrl, checkFile))
                }
            }



            // A tap clears the unread tip and marks the snap as played in ChatBoxCache even when
            // the file is not cached yet. In that case nothing plays.
            binding.chatVoiceLayout.setOnClickListener {
                binding.chatVoiceTips.visibility = View.GONE
                ChatBoxCache.getInstance().markPlayed(snapModel.id)
                if (!VoiceFileCache.isDownloaded(snapModel.voice_url))
                    return@setOnClickListener

                // A tap while something plays stops the animation on playingVoiceIcon, stops the
                // player and resets this bubble's icon. If the same URL was playing, the tap acts
                // as stop and ends here. Otherwise it falls through to start this bubble: with A
                // playing and B tapped, A stops and then B starts.
                if (voicePlayer.isPlaying) {
                    if(playingVoiceIcon?.background is AnimationDrawable){
                        val animationDrawable = playingVoiceIcon?.background as AnimationDrawable
                        if (animationDrawable.isRunning)
                            animationDrawable.stop()
                        playingVoiceIcon?.clearAnimation()
                    }
                    voicePlayer.stop()
                    if (isRight) {
                        binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_normal)
                    } else {
                        binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_other_normal)
                    }

                    if(playingVoiceUrl == voiceUrl){
                        playingVoiceUrl = ""
                        return@setOnClickListener
                    }
                }

                // Starts playback when idle or when a different URL was playing. playingVoiceIcon
                // is recorded so a later tap on any bubble can stop this animation.
                if (TextUtils.isEmpty(playingVoiceUrl) || playingVoiceUrl != voiceUrl) {
                    if (isRight) {
                        binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_dra_chat_play_voice_animation)
                    } else {
                        binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_dra_chat_play_voice_animation_other)
                    }
                    var ad: AnimationDrawable? = null
                    val background = binding.chatVoiceIcon.background
                    if (background is AnimationDrawable) {
                        ad = background
                        background.start()
                    }

                    playingVoiceIcon = binding.chatVoiceIcon
                    // On completion the player is stopped, this icon returns to its static
                    // drawable, and playingVoiceUrl becomes null, so the next tap on any bubble
                    // starts fresh.
                    voicePlayer.play(voiceUrl).setOnCompletionListener {
                        voicePlayer.stop()
                        val element = ad
                        if (element != null && element.isRunning) {
                            element.stop()
                        }
                        binding.chatVoiceIcon.clearAnimation()
                        if (isRight) {
                            binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_normal)
                        } else {
                            binding.chatVoiceIcon.setBackgroundResource(R.drawable.yantik_svg_chat_voice_play_3_other_normal)
                        }
                        playingVoiceUrl = null
                    }
                    // Set after play() returns. The completion listener runs later and clears it
                    // again.
                    playingVoiceUrl = voiceUrl
                }
            }

            binding.chatVoiceLayout.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.chatVoiceLayout)
            }

            updateSendStatus(snapModel, binding.chatVoiceErrorImage)
        }

        /**
         * Own bubbles rotate the icon 180 degrees. The length label sits outside the bubble:
         * before it when right, after it when left. The tips view is only repositioned in the left
         * branch.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            if (isRight) {
                binding.chatVoiceLayout.setBackgroundResource(R.drawable.yantik_dra_corners12dp_5a5ada)
                var lp = binding.chatVoiceLayout.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                binding.chatVoiceIcon.setRotation(180f)
                lp = binding.chatVoiceIcon.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                lp = binding.chatVoiceTimeLength.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                lp = binding.chatVoiceTimeLength.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.END_OF)
                lp.addRule(RelativeLayout.START_OF, R.id.chat_voice_layout)

                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatVoiceErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.END_OF)
                errorImglp.addRule(RelativeLayout.START_OF, R.id.chat_voice_tips)
            } else {
                binding.chatVoiceLayout.setBackgroundResource(R.drawable.yantik_dra_corners12dp_white)
                var lp = binding.chatVoiceLayout.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                binding.chatVoiceIcon.setRotation(0f)
                lp = binding.chatVoiceIcon.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                lp = binding.chatVoiceTimeLength.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                lp = binding.chatVoiceTimeLength.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.START_OF)
                lp.addRule(RelativeLayout.END_OF, R.id.chat_voice_layout)

                lp = binding.chatVoiceTips.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.START_OF)
                lp.addRule(RelativeLayout.END_OF, R.id.chat_voice_layout)

                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatVoiceErrorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.START_OF)
                errorImglp.addRule(RelativeLayout.END_OF, R.id.chat_voice_tips)
            }
        }

    }

    /**
     * 赠送礼物
     */
    inner class GiftViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val binding = GiftChatItemBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)
            val jsonMessage = JsonUtils.fromJsonString(snapModel.json_content, ChatJsonMessage::class.java)
            // The side depends on the recipient, not on ownerId: the bubble is on the right
            // whenever the current user is not to_uid. The second setAlignment call below
            // overrides the one made in super.bindData.
            val isRight = !YantikApplication.instance.isCurrentUser(jsonMessage.to_uid)

            ImageLoader.load(jsonMessage.icon, binding.giftIcon,
                dpToPx(48f), dpToPx(48f))
            binding.giftCostText.text = jsonMessage.price.toString()
            setAlignment(isRight)
            updateSendStatus(snapModel, binding.errorImage)
            // A tap plays the gift animation only when an animation_url is present.
            binding.giftLayout.setOnClickListener {
               if(!TextUtils.isEmpty(jsonMessage.animation_url)){
                   YantikGiftPlayerActivity.start(mContext, jsonMessage.animation_url)
               }
            }
        }

        /**
         * Puts the error icon next to the gift layout, on its inner side.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)

            if (isRight) {
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.errorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.END_OF)
                errorImglp.addRule(RelativeLayout.START_OF, R.id.chat_im_gift_layout)
            } else {
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.errorImage.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.START_OF)
                errorImglp.addRule(RelativeLayout.END_OF, R.id.chat_im_gift_layout)
            }
        }

    }

    /**
     * 聊天图片
     */
    inner class ImageViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        private val binding = ChatImageViewBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)
            var imgUrl = snapModel.img_original_url
            // When text_content names an existing local file, that path is shown instead of the
            // remote URL. Preview still uses img_original_url and needs a sent snap.
            if(!TextUtils.isEmpty(snapModel.text_content) && File(snapModel.text_content).exists())
                imgUrl = snapModel.text_content

            binding.chatImage.tag = imgUrl
            // 计算宽和高
            val (thumbWidth, thumbHeight) = calculateThumbnailSize(snapModel.img_width, snapModel.img_height)
            binding.chatImage.setAspectRatio(clampAspectRatio(thumbWidth.toFloat(), thumbHeight.toFloat()))
            // 设置view的宽和高
            val lp: RelativeLayout.LayoutParams = binding.chatImage.layoutParams as RelativeLayout.LayoutParams
            lp.width = thumbWidth
            lp.height = thumbHeight
            binding.chatImage.layoutParams = lp

            val oldUrl = binding.chatImage.tag

            if (TextUtils.isEmpty(imgUrl) || oldUrl != imgUrl)
                ImageLoader.loadDrawable(R.drawable.yantik_svg_icon_chat_default_image, binding.chatImage)
            else if (binding.chatImage.tag == imgUrl) {
                // Remote URLs load at the computed thumbnail size, and other values load as a
                // local file.
                if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                    ImageLoader.load(
                        imgUrl,
                        binding.chatImage,
                        thumbWidth,
                        thumbHeight
                    )
                } else {
                    ImageLoader.loadFile(imgUrl, binding.chatImage)
                }
            } else {
                ImageLoader.loadDrawable(
                    R.drawable.yantik_svg_icon_chat_default_image,
                    binding.chatImage
                )
            }

            val isRight =
                snapModel.ownerId == YantikApplication.instance.user.uid
            // Calls setAlignment again with the same ownership rule as super.bindData. This
            // reapplies rounding and margins to the layout params resized above.
            setAlignment(isRight)

            binding.chatImage.setOnClickListener {
                if (snapModel.snap_send_status != 0) return@setOnClickListener
                val url = snapModel.img_original_url
                openPreview(url, snapModel.id)
            }

            binding.chatImage.setOnLongClickListener {
                showLongPressMenu(snapModel, binding.chatImage)
            }

            updateSendStatus(snapModel, binding.chatImgError)
        }

        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)

            val roundingParams = RoundingParams.fromCornersRadii(
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius(),
                getCornerRadius()
            )

            binding.chatImage.hierarchy.roundingParams = roundingParams


            val lp: RelativeLayout.LayoutParams =
                binding.chatImage.layoutParams as RelativeLayout.LayoutParams
            if (isRight) {
                lp.marginStart = dpToPx(8f)
                lp.marginEnd = dpToPx(8f)
                lp.topMargin = dpToPx(5f)

                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)

                // 设置出错图片
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatImgError.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.END_OF)
                errorImglp.addRule(RelativeLayout.START_OF, R.id.chat_image)
            } else {
                lp.marginEnd = dpToPx(8f)
                lp.marginStart = dpToPx(8f)
                lp.topMargin = dpToPx(5f)

                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

                // 设置出错图片
                val errorImglp: RelativeLayout.LayoutParams =
                    binding.chatImgError.layoutParams as RelativeLayout.LayoutParams
                errorImglp.removeRule(RelativeLayout.START_OF)
                errorImglp.addRule(RelativeLayout.END_OF, R.id.chat_image)
            }
        }

    }

    /**
     * 聊天图片
     */
    inner class MultiImageViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(
        baseBinding
    ) {
        /**
         * Views are looked up at bind time, not in the constructor, and cached here for
         * setAlignment and bindImages.
         */
        private val images = ArrayList<FCImageView>()

        override fun bindData(position: Int) {
            // Collecting must happen before super.bindData. That call runs setAlignment, which
            // needs the views to assign corner radii and returns early on an empty list.
            images.clear()
            collectImageViews(images, baseBinding.itemFrame)
            super.bindData(position)
            bindImages(snapModel.id, snapModel.multi_images, images, true)

            images.forEach {
                it.setOnLongClickListener {
                    showLongPressMenu(snapModel, baseBinding.itemFrame)
                }
            }
        }

        /** Collects the `chat_pic_1` .. `chat_pic_9` views found in [view] into [images]. */
        private fun collectImageViews(images: ArrayList<FCImageView>, view: View) {
            // The loop stops at the first missing chat_pic id or after chat_pic_9. The list
            // therefore holds the consecutively numbered views present in the inflated layout, in
            // order.
            if (images.isNotEmpty())
                return

            var tempIndex = 1
            while (true) {
                val imageVal = view.findViewById<FCImageView>(
                    mContext.resources.getIdentifier(
                        "chat_pic_" + tempIndex,
                        "id",
                        mContext.applicationContext.packageName
                    )
                ) ?: return
                images.add(imageVal)
                tempIndex++
                if (tempIndex > 9) break
            }
        }

        /**
         * Fresco's fromCornersRadii takes top-left, top-right, bottom-right, bottom-left. Radii
         * are set per index. In every size, own rows leave the last image's bottom-right corner
         * square, and other users' rows leave a bottom-left corner square, as in the single-image
         * case.
         */
        override fun setAlignment(isRight: Boolean) {
            super.setAlignment(isRight)
            if (images.isEmpty()) return

            val radius = getCornerRadius()
            val zero: Float = 0f
            val image0 = images[0]

            when (images.size) {
                // Single image: right rows keep the bottom-right corner square, left rows the
                // bottom-left.
                1 -> {
                    if (isRight) {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, radius, zero, radius)
                    } else {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, radius, radius, zero)
                    }
                }

                2 -> {
                    val image1 = images[1]
                    if (isRight) {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, zero, zero, radius)
                        image1.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    } else {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                        image1.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, radius, radius, zero)
                    }
                }

                3 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    if (isRight) {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, zero, zero, radius)
                        image1.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    } else {
                        image0.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                        image1.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, radius, radius, zero)
                    }
                }

                4 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    if (isRight) {
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image3.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image3.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                5 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]
                    val image4 = images[4]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    image3.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    if (isRight) {
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image4.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image2.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image4.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                // For six images, index 2 rather than index 1 takes the top-right corner, and
                // indexes 3 and 5 share the bottom corners by side.
                6 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]
                    val image4 = images[4]
                    val image5 = images[5]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image2.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    image4.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    if (isRight) {
                        image3.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image5.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image3.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image5.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                7 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]
                    val image5 = images[5]
                    val image4 = images[4]
                    val image6 = images[6]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    image2.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image3.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image5.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    if (isRight) {
                        image4.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image6.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image4.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image6.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                8 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]
                    val image4 = images[4]
                    val image6 = images[6]
                    val image5 = images[5]
                    val image7 = images[7]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    image2.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image3.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image4.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image6.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    if (isRight) {
                        image5.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image7.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image5.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image7.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                9 -> {
                    val image1 = images[1]
                    val image2 = images[2]
                    val image3 = images[3]
                    val image4 = images[4]
                    val image6 = images[6]
                    val image5 = images[5]
                    val image7 = images[7]
                    val image8 = images[8]

                    image0.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(radius, zero, zero, zero)
                    image1.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image2.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, radius, zero, zero)
                    image3.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image4.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image5.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    image7.hierarchy.roundingParams =
                        RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    if (isRight) {
                        image6.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, radius)
                        image8.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                    } else {
                        image6.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, zero, zero)
                        image8.hierarchy.roundingParams =
                            RoundingParams.fromCornersRadii(zero, zero, radius, zero)
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * User card
     */
    inner class UserCardViewHolder(binding: ChatOppozeCardBinding) : YantikViewHolder(
        binding.root
    ) {
        private val cardBinding = binding

        override fun bindData(position: Int) {
            // Reads oppizeUser from the snap at this position. When it is null, the card is not
            // bound.
            val oppize = mSnapDataList[position].oppizeUser
            oppize?.let {
                ImageLoader.load(oppize.avatar_url, cardBinding.head,
                    dpToPx(64f), dpToPx(64f))
                cardBinding.name.text = oppize.nick_name
                cardBinding.sexAge.visibility = if (oppize.isGenderUnknown) View.GONE else View.VISIBLE
                cardBinding.sexAge.setText(oppize.age.toString())
                AppUtils.setTextOrHide(cardBinding.signature, oppize.signature)
                // The like count shows only when extend.profile exists and followed_count is
                // positive. Zero or a missing profile hides the layout.
                if (oppize.extend != null && oppize.extend.profile != null) {
                    if(oppize.extend.profile.followed_count > 0){
                        cardBinding.likeLayout.visibility = View.VISIBLE
                        cardBinding.likeText.text = oppize.extend.profile.followed_count.toString()
                    }
                    else cardBinding.likeLayout.visibility = View.GONE
                }
                else cardBinding.likeLayout.visibility = View.GONE

                // The tap goes to the host through the callback stored by
                // setOnHeaderClickListener.
                cardBinding.cardLayout.setOnClickListener {
                    onHeaderClick()
                }
            }
        }
    }

    /**
     * Call record
     */
    inner class CallRecordViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {
        private val callRecordBinding = ChatPhoneCallBinding.inflate(mInflater, baseBinding.itemFrame, true)

        override fun bindData(position: Int) {
            super.bindData(position)
            val jsonMessage = JsonUtils.fromJsonString(snapModel.json_content, ChatJsonMessage::class.java)
            // The side depends on user_id in the JSON, not on ownerId. setAlignment is called
            // again at the end, so the frame matches this side.
            val isRight = YantikApplication.instance.isCurrentUser(jsonMessage.user_id)
            // Status 1 shows the formatted count as a duration. Statuses 2 to 4 pick different
            // strings depending on isRight, and 5 and 6 are the same on both sides. Any other
            // status shows the literal Unknown.
            val fcString = when(jsonMessage.status) {
                1 -> mContext.getString(R.string.yantik_string_duration_xxx, AppUtils.formatClockSeconds(jsonMessage.count))
                2 -> mContext.getString(if (isRight) R.string.yantik_string_canceled else R.string.yantik_string_call_canceled)
                3 -> mContext.getString(if (isRight) R.string.yantik_string_call_declined else R.string.yantik_string_declined)
                4 -> mContext.getString(if (isRight) R.string.yantik_string_call_no_response else R.string.yantik_string_call_missed_call)
                5 -> mContext.getString(R.string.yantik_string_busy_line)
                6 -> mContext.getString(R.string.yantik_string_call_connect_failed)
                else -> "Unknown"
            }

            callRecordBinding.chatPhoneCallText.text = fcString

            if(isRight){
                callRecordBinding.chatPhoneCallLayout.setBackgroundResource(R.drawable.yantik_dra_corners12dp_5a5ada)
                callRecordBinding.chatPhoneCallText.setTextColor(getColor3(R.color.white))
                callRecordBinding.chatPhoneCallIcon.setImageResource(R.drawable.yantik_drawable_ic_chat_detail_call_self)
                val lp = callRecordBinding.chatPhoneCallLayout.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                // Only the right branch adds a 10dp end margin.
                lp.marginEnd = dpToPx(10f)
            } else{
                callRecordBinding.chatPhoneCallLayout.setBackgroundResource(R.drawable.yantik_dra_corners12dp_white)
                callRecordBinding.chatPhoneCallText.setTextColor(getColor3(R.color.b1))
                callRecordBinding.chatPhoneCallIcon.setImageResource(R.drawable.yantik_drawable_ic_chat_detail_call_oppize)

                val lp = callRecordBinding.chatPhoneCallLayout.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)

            }

            // Any tap on the record calls the host's onCallPhone, whatever the status.
            callRecordBinding.chatPhoneCallLayout.setOnClickListener {
                onCallPhone.invoke()
            }

            setAlignment(isRight)
        }

    }

    // 通话记录评分
    inner class CallRatingViewHolder(binding: ChatPhoneCallRatingBinding) : YantikViewHolder(binding.root) {
        private val callRatingBinding = binding

        override fun bindData(position: Int) {
            // This row has no frame, so it reads the snap directly by position and draws no avatar
            // or time label.
            val snap = mSnapDataList[position]
            val jsonMessage = JsonUtils.fromJsonString(snap.json_content, ChatJsonMessage::class.java)
            // fromMyself is true when the current user is not user_id in the JSON. The consume
            // label then uses the consume string, otherwise the earned string, with the same
            // amount.
            val fromMyself = !YantikApplication.instance.isCurrentUser(jsonMessage.user_id)

            callRatingBinding.chatPhoneCallRatingDuration.text = mContext.getString(
                R.string.yantik_string_call_duration_xxx,
                AppUtils.formatClockSeconds(jsonMessage.duration.toInt())
            )

            callRatingBinding.chatPhoneCallRatingConsume.text = if(fromMyself)
                mContext.getString(R.string.yantik_string_consume_xxx, jsonMessage.consume.toString())
            else mContext.getString(R.string.yantik_string_earned_xxx, jsonMessage.consume.toString())

            // Status 1 shows the stored rating and a fold toggle for the tags. Any other status
            // shows an empty bar and, when fromMyself, a button that opens the rating screen.
            if (jsonMessage.status == 1) {
                callRatingBinding.chatPhoneCallRatingTitle.text = if(fromMyself)
                    mContext.getString(R.string.yantik_string_thanks_for_rating)
                else mContext.getString(R.string.yantik_string_call_ended)
                callRatingBinding.chatPhoneCallRatingBar.setRating(jsonMessage.rating)
                callRatingBinding.chatPhoneCallRatingBtn.setBackgroundResource(R.drawable.yantik_dra_corners24dp_f6f6fa)
                // The button label follows the tags view's current visibility, which survives
                // recycling, so the label matches whatever state the view was left in.
                if (callRatingBinding.chatPhoneCallTags.visibility == View.VISIBLE) {
                    callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_fold))
                } else {
                    callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_unfold))
                }

                callRatingBinding.chatPhoneCallRatingBtn.setOnClickListener {
                    if (callRatingBinding.chatPhoneCallTags.visibility == View.VISIBLE) {
                        callRatingBinding.chatPhoneCallTags.visibility = View.GONE
                        callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_unfold))
                    } else {
                        callRatingBinding.chatPhoneCallTags.visibility = View.VISIBLE
                        callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_fold))

                        // Tags are rebuilt on every expand. Old views are removed, then one
                        // TextView per rating tag, showing tag and count, is added at 36dp height
                        // and at most the root width minus 30dp wide.
                        callRatingBinding.chatPhoneCallTags.removeAllViews()

                        jsonMessage.rating_tags?.let {
                            it.forEach {
                                val textView = TextView(mContext)
                                textView.setText(it.tag + " " + it.count + " ")
                                textView.setBackgroundResource(R.drawable.yantik_dra_corners18dp_f6f6f6)
                                textView.setPaddingRelative(dpToPx(12f), 0, dpToPx(12f), 0)
                                textView.setTextColor(getColor3(R.color.b1))
                                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                textView.textSize = 14.0f
                                textView.maxLines = 1
                                textView.ellipsize = TextUtils.TruncateAt.END
                                textView.maxWidth =
                                    callRatingBinding.root.width - dpToPx(30f)

                                val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    dpToPx(36f)
                                )

                                callRatingBinding.chatPhoneCallTags.addView(textView, lp)
                            }
                        }
                    }
                }

            }
            else{
                callRatingBinding.chatPhoneCallRatingTitle.text =  if(fromMyself)
                    mContext.getString(R.string.yantik_string_call_end_rate_me)
                else mContext.getString(R.string.yantik_string_call_ended)
                callRatingBinding.chatPhoneCallRatingBar.rating = 0f
                if(fromMyself){
                    callRatingBinding.chatPhoneCallRatingBtn.setBackgroundResource(R.drawable.yantik_dra_corners36dp_graditen_ffd422_ff9b12)
                    callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_ratings))
                    callRatingBinding.chatPhoneCallRatingBtn.setOnClickListener {
                        // The rating screen gets a ChatCallRating parsed from the same JSON, with
                        // snap_id set from the snap.
                        val chatCallRating = JsonUtils.fromJsonString(snap.json_content, ChatCallRating::class.java)
                        chatCallRating.snap_id = snap.id
                        YantikRatingsActivity.startRatingOnly(mContext, chatCallRating)
                    }
                } else {
                    // Other users see a button with no background and a no-op click. The empty
                    // listener replaces one left by a recycled fromMyself row.
                    callRatingBinding.chatPhoneCallRatingBtn.setBackgroundResource(0)
                    callRatingBinding.chatPhoneCallRatingBtn.setText(mContext.getString(R.string.yantik_string_not_ratings))
                    callRatingBinding.chatPhoneCallRatingBtn.setOnClickListener { }
                }

            }

        }


    }

    /**
     * 通用的基本的聊天关系栏目
     */
    open inner class SnapViewHolder(val baseBinding: ChatFrameItemBinding) : YantikViewHolder(baseBinding.root) {

        /**
         * Set at the start of every bindData. Listeners read it when tapped, so they act on the
         * snap last bound to this holder.
         */
        lateinit var snapModel: Snap

        override fun bindData(position: Int) {
            snapModel = mSnapDataList[position]

            // The first row always shows its avatar and a time label. Later rows compare with the
            // row before them.
            if (position == 0) {
                baseBinding.newMsgTag.visibility = View.GONE
                baseBinding.chatFrameHead.visibility = View.VISIBLE
                baseBinding.chatDateTime.visibility = View.VISIBLE
                baseBinding.chatDateTime.text = AsyncUtils.formatTimeLabel(snapModel.create_time, mContext)
            } else {
                val frontModel = mSnapDataList[position - 1]

                if(frontModel.id == anchorSnapId) {
                    baseBinding.newMsgTag.visibility = View.GONE
                } else
                    baseBinding.newMsgTag.visibility = View.GONE

                // The time label is hidden when this snap is under a minute from the previous one.
                // For example, 30 s apart shares the earlier label, while 90 s apart shows a new
                // one.
                val isWithinMinute = isWithinMinute(frontModel.create_time, snapModel.create_time)
                if (isWithinMinute) {
                    baseBinding.chatDateTime.visibility = View.GONE
                } else {
                    baseBinding.chatDateTime.visibility = View.VISIBLE
                    baseBinding.chatDateTime.text = AsyncUtils.formatTimeLabel(snapModel.create_time, mContext)
                }

                // Grouped rows hide the avatar; see isGrouped for the same-owner, same-day,
                // two-minute rule.
                if (isGrouped(frontModel, snapModel)) {
                    baseBinding.chatFrameHead.visibility = View.GONE
                } else {
                    baseBinding.chatFrameHead.visibility = View.VISIBLE
                }
            }
            // The provider can supply a newer avatar; its default returns owner_head unchanged. An
            // empty result shows the system notification icon.
            val userStatus = headUrlProvider.invoke(snapModel.ownerId, snapModel.owner_head)
            if (TextUtils.isEmpty(userStatus))
                ImageLoader.loadDrawable(R.drawable.yantik_drawable_ic_system_notify, baseBinding.chatFrameHead)
            else
                ImageLoader.load(userStatus, baseBinding.chatFrameHead,
                    dpToPx(48f), dpToPx(48f))

            baseBinding.chatFrameHead.setOnClickListener {
                openProfile()
            }

            // A long press on one's own avatar is consumed and does nothing. Other avatars go to
            // avatarLongClickHandler, whose default returns false, so the event is not consumed.
            if(snapModel.ownerId ==  YantikApplication.instance.user.uid) baseBinding.chatFrameHead.setOnLongClickListener {
                true
            }
            else baseBinding.chatFrameHead.setOnLongClickListener {
                onAvatarLongClick(it)
            }

            // The discuss group in the shared frame is hidden on every bind.
            baseBinding.discussFeedGroup.visibility = View.GONE
            val isRight =
                snapModel.ownerId == YantikApplication.instance.user.uid
            setAlignment(isRight)

            // The highlight runs once. The animator drives alpha from 0 to 255 and back to 0 over
            // 600 ms, and highlightSnapId is reset so later rebinds do not flash again. Other rows
            // clear the area to transparent, undoing a highlight left on a recycled holder.
            if(snapModel.id == highlightSnapId){
                val pro = ValueAnimator.ofInt(0, 255, 0)
                pro.duration = 600
                pro.addUpdateListener {
                    updateHighlightColor(it)
                }
                pro.start()
                highlightSnapId = 0L
            }
            else baseBinding.highlightArea.setBackgroundColor(0)
        }

        /**
         * Moves the content, the first child of itemFrame, and the avatar to one side, and returns
         * early when itemFrame has no child. Subclasses call this first and then adjust their own
         * views.
         */
        open fun setAlignment(isRight: Boolean) {

            val child = baseBinding.itemFrame.getChildAt(0) ?: return
            var lp = child.layoutParams as RelativeLayout.LayoutParams

            if (isRight) {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                // Own content gets a 48dp end margin.
                lp.marginEnd = dpToPx(48f)
                baseBinding.chatFrameHead.visibility = View.VISIBLE
                lp = baseBinding.chatFrameHead.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                // The VIP badge uses the current user's flags, so it only appears on own rows: it
                // shows when isVip is true and isGod is false.
                baseBinding.vipView.visibility = if(YantikApplication.instance.user.isVip
                    && !YantikApplication.instance.user.isGod) View.VISIBLE else View.GONE
            } else {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                baseBinding.chatFrameHead.visibility = View.VISIBLE
                baseBinding.vipView.visibility = View.GONE
                lp = baseBinding.chatFrameHead.layoutParams as RelativeLayout.LayoutParams
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START)
            }
        }

        /**
         * Only http or https URLs load. Anything else shows the default image and a no-op click,
         * which also clears a recycled listener. When allowClick is false, the view's current
         * listener is left as is.
         */
        fun loadImage(imageView: FCImageView, imageInfo: ImageInfo, allowClick: Boolean, ext_id: Long) {
            if (!(imageInfo.img_url.startsWith("http://")) && !(imageInfo.img_url.startsWith("https://"))) {
                ImageLoader.loadDrawable(R.drawable.yantik_svg_icon_chat_default_image, imageView)
                imageView.setOnClickListener {  }
                return
            }

            ImageLoader.load(imageInfo.img_url, imageView)

            if (allowClick)
                imageView.setOnClickListener { openPreview(imageInfo.img_url, ext_id) }
        }

        fun bindImages(
            ext_id: Long,
            infoList: List<ImageInfo>,
            list: ArrayList<FCImageView>,
            allowClick: Boolean
        ) {

            // Reads list[0] and infoList[0] without checks, so both must be non-empty. With
            // several views, infoList needs at least as many entries as views, which holds when
            // the layout was chosen from the image count.
            val imageView0 = list[0]
            val image0 = infoList[0]
            // A single image narrower than minImageWidth is widened to that minimum; otherwise it
            // fills the parent. requestLayout runs only when the width changes. The ratio is
            // clamped: 400×100 gives 4.0, clamped to 16:9.
            if (infoList.size == 1 && list.size == 1) {
                val currentWidth = imageView0.layoutParams.width
                val targetWidth =
                    if (image0.width < minImageWidth) minImageWidth else ViewGroup.LayoutParams.MATCH_PARENT
                if(currentWidth != targetWidth){
                    imageView0.layoutParams.width = targetWidth
                    imageView0.requestLayout()
                }
                imageView0.setAspectRatio(clampAspectRatio(image0.width.toFloat(), image0.height.toFloat()))


                loadImage(imageView0, image0, allowClick, ext_id)
            } else {
                // Grid cells fill their width and are forced square.
                list.forEachIndexed { index, imageView ->
                    imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    imageView.setAspectRatio(1f)

                    loadImage(imageView, infoList[index], allowClick, ext_id)
                }
            }
        }

        /**
         * The animated value becomes the alpha of a fixed color, so the area fades in and out; a
         * value of 0 is transparent.
         */
        private fun updateHighlightColor(pro: ValueAnimator) {
            val n: Int = pro.animatedValue as Int
            val color = Color.argb(n, 255, 247, 233)
            baseBinding.highlightArea.setBackgroundColor(color)
        }

        /**
         * A row whose top is above the list's top (y below zero) is scrolled into place first, so
         * the popup has a visible anchor. Type 1 gets a copy item, which casts view to TextView,
         * so type 1 callers must pass one. The return value tells whether a menu was shown, and
         * the long-click listener uses it to consume the event.
         */
        fun showLongPressMenu(snap: Snap, view: View): Boolean {
            val y = baseBinding.root.y
            if(y < 0)  moveToPosition.invoke(mSnapDataList.indexOf(snap))

            val popup = CommonPopup(mContext)
            var ret = false
            val snapId = if (snap.type == 9 || snap.type == 2) {
                snap.img_id
            } else if (snap.type == 8 && snap.multi_images != null && snap.multi_images.size == 1) {
                snap.multi_images[0].id
            } else {
                0L
            }

            if (snap.type == 1) {
                val copy = mContext.getString(R.string.yantik_string_copy)
                popup.addItem(copy) { copyToClipboard(mContext, (view as TextView).text.toString()) }
                ret = true
            }

            val remove = {
                popup.addItem(mContext.getString(R.string.yantik_string_remove)) { onDeleteSnap?.invoke(snap) }
                ret = true
            }
            // Both dispatch branches add the same remove item. A snap matching neither target gets
            // no remove option and, unless it is type 1, no popup.
            dispatchByTarget(snap, remove, remove)
            if (ret) {
                popup.showAnchored(view)
            }
            return ret
        }

        protected fun openProfile() {
            // A non-positive owner id does not open a profile.
            if (snapModel.ownerId > 0L)
                YantikPageRouter.openProfile(mContext, snapModel.ownerId)
        }

        protected fun onAvatarLongClick(view: View): Boolean {
            return avatarLongClickHandler.invoke(snapModel.ownerId, snapModel.owner_name)
        }

    }

    /**
     * Plain system text row with its date label.
     */
    inner class TextMessageViewHolder(binding: ChatWeakMsgBinding) :
        YantikViewHolder(binding.root) {

        private val weakMsgBinding = binding

        override fun bindData(position: Int) {
            val snap = mSnapDataList[position]
            // Uses formatDate (today, yesterday or yyyy.MM.dd) instead of the framed rows' time
            // label, with the same under-a-minute rule for hiding it.
            if (position == 0) {
                weakMsgBinding.chatWeakDate.visibility = View.VISIBLE
                weakMsgBinding.chatWeakDate.text = formatDate(snap.create_time)
            } else {
                val frontModel = mSnapDataList[position - 1]
                val isWithinMinute = isWithinMinute(frontModel.create_time, snap.create_time)
                if (isWithinMinute) {
                    weakMsgBinding.chatWeakDate.visibility = View.GONE
                } else {
                    weakMsgBinding.chatWeakDate.visibility = View.VISIBLE
                    weakMsgBinding.chatWeakDate.text = formatDate(snap.create_time)
                }
            }
            // Text goes through AsyncUtils.toSpanned like the framed text rows, but no click or
            // long-press handlers are attached here.
            weakMsgBinding.chatWeakMsg.text = AsyncUtils.toSpanned(snap.text_content)
        }
    }

    /**
     * Fallback row for unsupported snap types.
     */
    inner class UnknownViewHolder(baseBinding: ChatFrameItemBinding) : SnapViewHolder(baseBinding) {

        init {
            // The placeholder content is inflated into the frame, so setAlignment still finds a
            // first child to position.
            ChatUnknownContentBinding.inflate(mInflater, baseBinding.itemFrame, true)
        }

        override fun bindData(position: Int) {
            super.bindData(position)
        }
    }

    /**
     * CORNER_RADIUS is computed once, when the companion initializes, from the application
     * context. Every rounded bubble and grid cell reads it through getCornerRadius.
     */
    companion object {
        /** Corner radius in pixels of image bubbles. */
        private val CORNER_RADIUS: Float =
            DensityUtils.dpToPx(BaseApplication.getApplication(), 12f).toFloat()

        /**
         * Returns the value computed once above, so every caller gets the same radius.
         */
        fun getCornerRadius(): Float = CORNER_RADIUS
    }

}
