package com.dormeria.yantik.ui.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.data.Snap

/**
 * What a chat screen asks of its message list: the snaps it shows, their changes as they are sent
 * and synced, and the callbacks the rows raise. The chat fragment holds its list by this type.
 */
abstract class ChatBaseRecylerAdapter(context: Context) : YantikRecyclerAdapter(context) {

    internal val mContext: Context = context

    protected val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Size of an image or video bubble: the longer side 150dp and the other side from the media's
     * ratio, kept within 9:16 to 16:9. A media without a known size gets a square.
     */
    protected fun calculateThumbnailSize(width: Int, height: Int): Pair<Int, Int> {
        val maxSide = dpToPx(150f)
        // A zero or negative side also gets the square, so the ratio never divides by zero.
        if (width <= 0 || height <= 0) {
            return Pair(maxSide, maxSide)
        }
        // With 150dp at 450px: 4000×1000 is clamped to 1.78 and gives 450×253. 1080×1920 is 0.5625
        // and gives 253×450.
        val ratio = (width.toFloat() / height).coerceIn(0.5625f, 1.7777778f)
        return if (ratio >= 1f) {
            // toInt truncates, so the short side rounds down.
            Pair(maxSide, (maxSide / ratio).toInt())
        } else {
            Pair((maxSide * ratio).toInt(), maxSide)
        }
    }

    /** The snaps in the order they are shown. */
    abstract fun getDataList(): List<Snap>

    abstract fun setSnaps(models: List<Snap>)

    abstract fun addSnap(snap: Snap)

    abstract fun updateSnap(snap: Snap, bFirst: Boolean)

    /** Redraws the rows showing this snap, after it changed. */
    abstract fun refreshSnap(updateSnap: Snap)

    abstract fun deleteSnap(snap: Snap)

    abstract fun clearSnaps()

    /** Adds, updates and removes snaps as one sync reported them. */
    abstract fun syncSnaps(addList: List<Snap>, updateList: List<Snap>, deleteIdSet: Set<Long>, forceRefresh: Boolean)

    /** Marks the snap sent under localId as failed. */
    abstract fun removeChat(localId: Long)

    /** Gives the snap sent under localId its server id, or marks it failed when that id is 0. */
    abstract fun updateReadRange(localId: Long, snap: Long)

    abstract fun getEarliestCreateTime(): Long?

    abstract fun clearSelection()

    abstract fun setGetNewestHeadUrl(getNewestHeadUrl: (Long, String) -> String)

    abstract fun setOnHeaderClickListener(onHeaderClick: () -> Unit)

    abstract fun setGetNewestHighestRoleType(getNewestHighestRoleType: (Long, Int) -> Int)

    abstract fun setGetNewestNickname(getNewestNickname: (Long, String) -> String)

    abstract fun setOnCallPhone(onCallPhone: () -> Unit)

    abstract fun setOnDeleteSnap(onDeleteSnap: (Snap) -> Unit)

    abstract fun setMoveToPosition(moveToPosition: (Int) -> Unit)

    abstract fun setShowNewMsg(showNewMsg: () -> Unit)

    abstract fun setOnErrorClick(onErrorClick: (Snap) -> Unit)

    abstract fun stopVoice()

    abstract fun release()
}
