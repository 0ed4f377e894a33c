/*
 * Lists users in a RecyclerView, each row showing avatar, nickname, a gender badge, age and either
 * a call button or a follow button, depending on mode. Rows are bound from the adapter's users
 * list, which is changed only through the append, set and remove methods, and each of them
 * refreshes the whole list. Following calls followUser at once. Unfollowing goes through a shared
 * confirm dialog to unfollow. Both requests run on the io scheduler and report on the main thread
 * to callbacks that update the user's followed flag, refresh rows, post bus events and hide the
 * progress shown before the request.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListItemRelationUserBinding
import app.network.ApiCallback
import app.time.CommonUtils
import app.time.DensityUtils
import image.ImageLoader
import com.dormeria.base.BaseApplication
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.FollowResp
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventChatDisplayNameChanged
import com.dormeria.yantik.data.event.YantikEventProfileFollowedChanged
import dialog.ConfirmDialog
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mode 0 shows only the call button and 1 shows only the follow button; any other value leaves
 * both hidden, because bind hides them before checking mode.
 */
class UserRelationAdapter(
    private val activity: YantikActivity,
    /*
    *  0 shows the call button
    *  1 shows the follow button
    * */
    private val mode: Int
) :
    BaseRecyclerAdapter() {
    /**
     * Backing list for every row; holders read it by position in bind.
     */
    private val users = ArrayList<User>()
    /**
     * Created on first use and reused for every user; each showing replaces the confirm listener,
     * so it acts on the user it was last shown for.
     */
    private var dialog: ConfirmDialog? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ListItemRelationUserBinding.inflate(LayoutInflater.from(activity), parent, false)
        return UserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    fun getUser(position: Int): User {
        return users[position]
    }

    /**
     * Null or empty input changes nothing and triggers no refresh.
     */
    fun appendUsers(users: List<User>?) {
        if (users != null && users.isNotEmpty()) {
            this.users.addAll(users)
            notifyDataSetChanged()
        }
    }

    /**
     * The list is cleared before the null check, so passing null or an empty list empties the
     * adapter.
     */
    fun setUsers(users: List<User>?) {
        this.users.clear()
        if (users != null && users.isNotEmpty()) {
            this.users.addAll(users)
        }
        notifyDataSetChanged()
    }

    /**
     * position must be a valid index into users, or removeAt throws.
     */
    fun removeUser(position: Int) {
        users.removeAt(position)
        notifyDataSetChanged()
    }

    private fun openChat(user: User) {
        YantikPageRouter.startPhoneCall(activity,user,1)
    }

    /**
     * Confirming the dialog starts the unfollow request right away, with no further check.
     */
    private fun confirmUnfollow(user: User, v: View) {
        unfollow(user)
    }

    /**
     * The subscription is handed to addDisposable with the activity; UnfollowCallback hides the
     * progress and the dialog when it ends.
     */
    private fun unfollow(user: User) {
        showProgress(activity)
        addDisposable(activity,
            YantikApplication.instance.userApi.unfollowUser(user.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    UnfollowCallback(user, this)
                )
        )
    }

    /**
     * A user already followed (isBuddyOfMe) must be confirmed before unfollowing; otherwise the
     * follow request is sent at once.
     */
    fun toggleFollow(user: User) {
        if (user.isBuddyOfMe) {
            showUnfollowDialog(user)
        } else {
            showProgress(activity)
            addDisposable(activity,
                YantikApplication.instance.userApi.followUser(user.uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(FollowCallback(user, this))
            )
        }
    }

    /**
     * Message and confirm text are set again on every call because the same dialog instance is
     * reused.
     */
    private fun showUnfollowDialog(user: User) {
        if (dialog == null) {
            dialog = ConfirmDialog(activity)
        }
        dialog?.setMessage(activity.getString(R.string.yantik_string_confirm_unfollow))
        dialog?.setConfirmText(activity.getString(R.string.yantik_string_ok))
        dialog?.setConfirmListener { v: View ->
            confirmUnfollow(
                user,
                v
            )
        }
        dialog?.show()
    }

    /**
     * Keeps the user and position from the last bind; the row and button click handlers act on
     * these stored values.
     */
    inner class UserViewHolder(private val binding: ListItemRelationUserBinding) :
        BaseRecyclerViewHolder(binding.getRoot()),
        View.OnClickListener {
        lateinit var user: User
        private var position = 0

        init {
            setClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            // Captured at bind time, so a click acts on this user until the row is bound again.
            user = users[position]
            ImageLoader.load(
                user.avatar_url,
                binding.userHead, dpToPx(48f),
                dpToPx(48f)
            )
            binding.name.text = CommonUtils.nullToEmpty(user.nick_name)
            // Only gender 1 gets the male icon and blue gradient; any other value, 0 included,
            // gets the female icon and pink gradient.
            if (user.gender == 1) {
                binding.imgGender.setImageResource(R.drawable.yantik_drawable_ic_gender_male_white)
                binding.layoutGender.setBackground(
                    UiUtils.createGradientDrawable(
                        GradientDrawable.Orientation.BL_TR,
                        intArrayOf(
                            R.color.yantik_color_3AEBFF,
                            R.color.yantik_color_00CCFF
                        ), DensityUtils.dpToPx(
                            BaseApplication.getApplication(),
                            10f
                        )
                    )
                )
            } else {
                binding.imgGender.setImageResource(R.drawable.yantik_drawable_ic_gender_female_white)
                binding.layoutGender.setBackground(
                    UiUtils.createGradientDrawable(
                        GradientDrawable.Orientation.BL_TR,
                        intArrayOf(
                            R.color.yantik_color_FF53B4,
                            R.color.yantik_color_FF4D4D
                        ), DensityUtils.dpToPx(
                            BaseApplication.getApplication(),
                            10f
                        )
                    )
                )
            }
            // The first toString yields a nullable String, and the second turns null into text:
            // age 25 shows "25", while a missing extend, profile or age shows "null".
            binding.textAge.text = user.extend?.profile?.age?.toString().toString()
            // Holders are recycled, so every optional view is hidden first; without this, a row
            // could keep buttons shown for an earlier user or mode.
            binding.textDate.visibility = View.GONE
            binding.followBtn.visibility = View.GONE
            binding.callBtn.visibility = View.GONE
            if (mode == 1) {
                binding.followBtn.visibility = View.VISIBLE
                binding.followBtn.setOnClickListener { v: View -> onFollowClicked(v) }
                // Both branches set text, color and background, so a recycled button never keeps
                // the other state's look.
                if (!user.isBuddyOfMe) {
                    binding.followBtn.setText(activity.getString(R.string.yantik_string_follow))
                    binding.followBtn.setTextColor(
                        Color.parseColor("#FFFFFF")
                    )
                    binding.followBtn.setBackgroundResource(R.drawable.yantik_dra_corners24dp_graditen_7a5ada_5a5da)
                } else {
                    binding.followBtn.setText(activity.getString(R.string.yantik_string_followed))
                    binding.followBtn.setTextColor(
                        Color.parseColor("#999999")
                    )
                    binding.followBtn.setBackgroundResource(R.drawable.yantik_dra_corners24dp_f6f6fa)
                }
            } else if (mode == 0) {
                binding.callBtn.visibility = View.VISIBLE
                binding.callBtn.setOnClickListener { v: View -> onChatClicked(v) }
            }
        }

        private fun onFollowClicked(v: View) {
            toggleFollow(user)
        }

        private fun onChatClicked(v: View) {
            openChat(user)
        }

        /**
         * The selection uses the live adapterPosition, but the listener gets the position stored
         * at bind together with the bound user.
         */
        override fun onClick(v: View) {
            setSelectedPosition(adapterPosition)
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, user)
        }
    }

    /**
     * Handles the follow response. Only code 0 with non-null data updates anything; a failure is
     * silent apart from hiding the progress in onEnd.
     */
    class FollowCallback(private val user: User, private val adapter: UserRelationAdapter) :
        ApiCallback<CommonRsp<FollowResp>>() {
        override fun onSuccess(rsp: CommonRsp<FollowResp>) {
            if (rsp.code == 0 && rsp.data != null) {
                // Uses the follow value returned by the server instead of flipping the local flag,
                // then refreshes every row so the button shows the new state.
                user.setFollowed(rsp.data.follow)
                adapter.notifyDataSetChanged()
                YantikApplication.eventBus.post(
                    YantikEventChatDisplayNameChanged(
                        rsp.data.follow,
                        user.uid
                    )
                )
                // Shown only after a successful follow; unfollowing shows no notice.
                adapter.activity.showNoticeDialog("cne_follow")
            }
        }

        override fun onEnd() {
            super.onEnd()
            adapter.dismissProgress(adapter.activity)
        }

        override fun onFailure(msg: String) {
        }
    }

    /**
     * Handles the unfollow response with the same code 0 and non-null data check as
     * FollowCallback, but it also posts a profile-followed-changed event.
     */
    class UnfollowCallback(private val user: User, private val adapter: UserRelationAdapter) :
        ApiCallback<CommonRsp<FollowResp>>() {
        override fun onSuccess(rsp: CommonRsp<FollowResp>) {
            if (rsp.code == 0 && rsp.data != null) {
                user.setFollowed(rsp.data.follow)
                adapter.notifyDataSetChanged()
                YantikApplication.eventBus.post(
                    YantikEventProfileFollowedChanged()
                )
                YantikApplication.eventBus.post(
                    YantikEventChatDisplayNameChanged(
                        rsp.data.follow,
                        user.uid
                    )
                )
            }
        }

        override fun onEnd() {
            super.onEnd()
            adapter.dismissProgress(adapter.activity)
            // The confirm dialog is closed only when the request ends, so it stays open behind the
            // progress while the call runs.
            adapter.dialog?.dismiss()
        }

        override fun onFailure(msg: String) {
        }
    }
}
