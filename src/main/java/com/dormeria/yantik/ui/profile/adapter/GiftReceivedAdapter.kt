/*
 * Shows received gifts, each as an icon with an "x" count. setGifts replaces the backing list and
 * refreshes every row. Each GiftReceivedViewHolder reads its gift from that list by position on
 * bind. On click it marks itself selected and hands its bound position and gift to the base
 * adapter's item listener.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RoomGiftReceivedItemBinding
import image.ImageLoader
import com.dormeria.yantik.data.ProfileGift
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder

class GiftReceivedAdapter(
    private val context: Context
) : BaseRecyclerAdapter() {

    private val gifts = ArrayList<ProfileGift>()

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount() = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val inflater = LayoutInflater.from(this.context)
        val binding = RoomGiftReceivedItemBinding.inflate(inflater, parent, false)
        return GiftReceivedViewHolder(binding)
    }

    /**
     * Null or empty input clears the list, and the refresh always runs so old rows disappear.
     */
    fun setGifts(gifts: List<ProfileGift>?) {
        this.gifts.clear()
        if (!gifts.isNullOrEmpty()) {
            this.gifts.addAll(gifts)
        }
        notifyDataSetChanged()
    }

    inner class GiftReceivedViewHolder(private val binding: RoomGiftReceivedItemBinding) :
        BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        lateinit var roomGift: ProfileGift
        private var position = 0

        init {
            setClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            roomGift = gifts[position]
            ImageLoader.load(roomGift.icon, binding.giftIcon, dpToPx(48f), dpToPx(48f))
            // A gift with total_count 3 shows as "x3".
            binding.giftCount.text = "x" + roomGift.total_count
        }

        override fun onClick(view: View) {
            setSelectedPosition(adapterPosition)
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, roomGift)
        }
    }
}
