/*
 * The rows live in the public chatBoxes list, which the replace, add and remove methods change
 * together with a RecyclerView notice. Only removal uses an item-level notice; the others redraw
 * every row. Each holder's bind takes one of two branches by type. The system entry shows the
 * app's icon, name and additional_info. Any other chat shows the other user, the styled last
 * message and an online icon. Both branches share the time, the unread badge and the tap handling,
 * and only non-system rows get a long press.
 */
package com.dormeria.yantik.ui.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListItemDialogueMessageBinding
import app.time.DensityUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.data.ChatBox
import image.ImageLoader
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder

/**
 * Rows of the conversation list: the system notification entry (type 5) and one-to-one chats,
 * each with avatar, name, last message, time and unread count.
 */
class DialogueAdapter(private val context: Context) : BaseRecyclerAdapter() {

    interface OnItemLongClickListener {
        fun onItemLongClick(index: Int, chatbox: ChatBox, view: View)
    }

    /**
     * Public and mutable; changing it directly without a notify call leaves the shown rows out of
     * step with it.
     */
    val chatBoxes: MutableList<ChatBox> = ArrayList()

    private var longClickListener: OnItemLongClickListener? = null

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        longClickListener = listener
    }

    fun replaceChatBoxes(list: List<ChatBox>) {
        chatBoxes.clear()
        chatBoxes.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current rows, yet notifyDataSetChanged redraws them all.
     */
    fun addChatBoxes(list: List<ChatBox>) {
        chatBoxes.addAll(list)
        notifyDataSetChanged()
    }

    fun removeChatBox(chatBox: ChatBox) {
        // indexOf goes by ChatBox equality; a box not in the list is ignored, and otherwise only
        // its row is animated out.
        val index = chatBoxes.indexOf(chatBox)
        if (index >= 0) {
            chatBoxes.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = chatBoxes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ListItemDialogueMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return DialogueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The holder's own bind fills the row, so the adapter needs no knowledge of the row
        // layout.
        holder.bind(position)
    }

    inner class DialogueViewHolder(private val binding: ListItemDialogueMessageBinding) :
        BaseRecyclerViewHolder(binding.root) {

        override fun bind(position: Int) {
            val chatBox = chatBoxes[position]
            val headSize = DensityUtils.dp2px(context, 48f)
            if (chatBox.type == ChatBox.SYS_NOTIFY_VALUE) {
                // The system entry speaks for the app, under its name; its latest title is in
                // additional_info (see the fragment's buildSysNotifyBox). It has no user, so no
                // online state.
                ImageLoader.loadDrawable(R.drawable.yantik_drawable_ic_system_notify, binding.head)
                binding.name.setText(R.string.app_name)
                binding.text.text = chatBox.additional_info ?: ""
                // Hidden here so that a holder recycled from a chat row drops its online icon.
                binding.onlineView.visibility = View.GONE
                // Only the system entry shows the divider; the other branch hides it again for
                // recycled holders.
                binding.systemNotifyDivider.visibility = View.VISIBLE
            } else {
                // The current user's uid lets the chat box pick out the other member and name the
                // chat from that member's side.
                val myUid = YantikApplication.instance.user.uid
                val user = chatBox.getSingleUser(myUid)
                ImageLoader.load(user?.avatar_url, binding.head, headSize, headSize)
                binding.name.text = chatBox.getChatboxName(myUid)
                // latestMsg goes through toSpanned for styled text; null shows as an empty line.
                binding.text.text = AsyncUtils.toSpanned(chatBox.latestMsg ?: "")
                // With no other member found the uid is null and the icon is hidden.
                bindOnlineState(user?.uid)
                binding.systemNotifyDivider.visibility = View.GONE
            }
            // The time label and the unread badge below are set the same way for both kinds of
            // row.
            binding.time.text = AsyncUtils.formatTimeLabel(chatBox.update_time, context)
            // A count of zero or less hides the badge; unreadStr supplies its text.
            if (chatBox.unread_count > 0) {
                binding.unreadNumber.visibility = View.VISIBLE
                binding.unreadNumber.text = chatBox.unreadStr
            } else {
                binding.unreadNumber.visibility = View.GONE
            }
            binding.touchCover.setOnClickListener {
                // onItemClickListener is the base adapter's; while it is null a tap does nothing.
                onItemClickListener?.onItemClick(position, chatBox)
            }
            // The system entry cannot be deleted, so it offers no long press.
            if (chatBox.type == ChatBox.SYS_NOTIFY_VALUE) {
                // Cleared on purpose, because a holder recycled from a chat row would still carry
                // its long-press listener.
                binding.touchCover.setOnLongClickListener(null)
            } else {
                binding.touchCover.setOnLongClickListener { view ->
                    longClickListener?.onItemLongClick(position, chatBox, view)
                    // Returning true consumes the long press, so no tap is fired after it.
                    true
                }
            }
        }

        /**
         * Busy is checked before online. With no status polled yet for the user the icon is hidden.
         */
        private fun bindOnlineState(uid: Long?) {
            // A null uid skips the lookup and counts as no status.
            val status = if (uid == null) null else YantikApplication.instance.getOnlineStatus(uid)
            // The first true branch wins, so a user who is both busy and online shows the busy
            // icon.
            when {
                status == null -> binding.onlineView.visibility = View.GONE
                status.isBusy -> {
                    binding.onlineView.visibility = View.VISIBLE
                    binding.onlineView.setImageResource(R.drawable.yantik_drawable_adapter_busy_icon)
                }
                status.isOnline -> {
                    binding.onlineView.visibility = View.VISIBLE
                    binding.onlineView.setImageResource(R.drawable.yantik_drawable_adapter_online_icon)
                }
                else -> {
                    binding.onlineView.visibility = View.VISIBLE
                    binding.onlineView.setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
                }
            }
        }
    }
}
