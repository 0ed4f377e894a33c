/*
 * Shows the gifts of a single user as icons, each with a count string built from a format
 * resource. The list is read from the user once, at construction, so a changed gift list needs a
 * new adapter. Each ProfileGiftViewHolder looks up its gift by position when bound.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.view.ViewGroup
import app.binding.ProfileGiftBinding2
import image.ImageLoader
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserGift

class ProfileGiftAdapter(
    context: Context,

    private val user: User?
) : YantikRecyclerAdapter(context) {

    /**
     * Falls back to an empty list when the user or its gifts are null, which gives zero rows.
     */
    private val gifts = user?.gifts ?: listOf()

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindData(position)
    }

    override fun getItemCount() = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        val binding = ProfileGiftBinding2.inflate(inflater, parent, false)
        return ProfileGiftViewHolder(binding)
    }

    inner class ProfileGiftViewHolder(val binding: ProfileGiftBinding2) :
        YantikViewHolder(binding.root) {
        lateinit var mData: UserGift

        override fun bindData(position: Int) {
            mData = gifts[position]
            ImageLoader.load(mData.icon, binding.giftView, dpToPx(56f), dpToPx(56f))
            binding.giftText.text =
                context2.getString(R.string.yantik_string_x_count, mData.total_count)
        }
    }
}
