/*
 * Shows profile visitors as two-column cards with an avatar, nickname, chat price, online state
 * and country. setVisitors replaces the shared list and addVisitors appends to it. Each
 * VisitorViewHolder reads its visitor by position, caches that visitor's user for clicks, and uses
 * the current app user's VIP flag to decide how much of the card to show. Row clicks go to the
 * base adapter's bindAction with the bound position and user, while the call button inside a card
 * starts a phone call to that user.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.RelationVisitorItemBinding
import image.ImageLoader
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserVisitor
import screen.ScreenUtils

class UserVisitorAdapter(
    context: Context
) : YantikRecyclerAdapter(context) {

    private val visitors = ArrayList<UserVisitor>()

    override fun onBindViewHolder(holder: YantikViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bindData(position)
    }

    override fun getItemCount() = visitors.size

    /**
     * Appends a page. Null or empty input changes nothing and skips the refresh.
     */
    fun addVisitors(visitors: List<UserVisitor>?) {
        if (!visitors.isNullOrEmpty()) {
            this.visitors.addAll(visitors)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YantikViewHolder {
        val binding = RelationVisitorItemBinding.inflate(inflater, parent, false)
        return VisitorViewHolder(binding)
    }

    fun setVisitors(visitors: List<UserVisitor>?) {
        this.visitors.clear()
        if (!visitors.isNullOrEmpty()) {
            this.visitors.addAll(visitors)
        }
        notifyDataSetChanged()
    }

    inner class VisitorViewHolder(val binding: RelationVisitorItemBinding) :
        YantikViewHolder(binding.root), View.OnClickListener {

        /**
         * Half the screen width after 24dp is taken off, so two cards fit in each row. On a 1080
         * px screen at 3x density this is (1080 - 72) / 2 = 504 px.
         */
        private val avatarWidth = (ScreenUtils.getScreenWidth() - dpToPx(24f)) / 2

        /**
         * Null while the bound row has no user, so clicks on such rows do nothing.
         */
        private var user: User? = null

        var itemPosition = 0
            private set

        init {
            setOnItemClickListener(this)
        }

        private fun setOnlineIcon(onlineView: ImageView, onlineStatus: OnlineStatus) {
            if (onlineStatus.isBusy) {
                onlineView.setImageResource(R.drawable.yantik_drawable_adapter_busy_icon)
            } else if (onlineStatus.isOnline) {
                onlineView.setImageResource(R.drawable.yantik_drawable_adapter_online_icon)
            } else {
                onlineView.setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
            }
        }

        override fun bindData(position: Int) {
            this.itemPosition = position
            val headView = binding.headView
            val visitor = visitors[position]
            this.user = visitor.user
            val user = visitor.user ?: return
            // VIP viewers see every card in full. Other viewers see only the first card in full,
            // while later cards hide the info and call layouts and load the avatar through
            // buildResizedUrl.
            if (YantikApplication.instance.user.isVip || position == 0) {
                binding.infoLayout.visibility = View.VISIBLE
                ImageLoader.load(user.avatar_url, headView, avatarWidth, dpToPx(233f))
                binding.oncallLayout.visibility = View.VISIBLE
            } else {
                binding.infoLayout.visibility = View.GONE
                ImageLoader.load(
                    ImageLoader.buildResizedUrl(user.avatar_url, avatarWidth, dpToPx(233f)),
                    headView,
                    avatarWidth,
                    dpToPx(233f)
                )
                binding.oncallLayout.visibility = View.GONE
            }
            binding.price.text = user.chatPrice.toString()
            binding.minUnit.visibility = View.VISIBLE
            binding.unitView.setImageResource(
                R.drawable.yantik_drawable_app_unit_icon
            )
            binding.nickname.text = user.nick_name
            // The status from the visitor's extend data is applied only when the application holds
            // no status for this uid. Otherwise the online icon is left untouched here.
            if (YantikApplication.instance
                    .getOnlineStatus(user.uid) == null
            ) {
                user.extend.online_status?.let {
                    user.onlineStatus = it
                    setOnlineIcon(binding.onlineView, it)
                }
            }
            // Hidden first so that a recycled card doesn't show the previous visitor's country
            // when this user has none.
            binding.countryLayout.visibility = View.GONE
            user.country?.let {
                binding.countryLayout.visibility = View.VISIBLE
                ImageLoader.load(it.icon, binding.countryView, dpToPx(16f), dpToPx(16f))
                binding.countryText.text = it.name
            }
            // Replaced on every bind so the call targets the user of the current row.
            binding.oncallLayout.setOnClickListener {
                YantikPageRouter.startPhoneCall(context2 as Activity, user, 1)
            }
        }

        override fun onClick(view: View) {
            user?.let {
                bindAction.invoke(itemPosition, it)
            }
        }
    }
}
