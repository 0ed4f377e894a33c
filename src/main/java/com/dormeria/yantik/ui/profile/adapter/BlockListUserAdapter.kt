/*
 * Lists blocked users, showing each one's avatar, name, gender badge, age and country. setUsers
 * replaces the list, addUsers appends to it, and removeUser drops one entry, and each of these
 * changes redraws the whole list. Rows bind from `users` by position. A tap on a row's unblock
 * area reports the position and user to the OnUserClickListener given to setListener, while a tap
 * on the row itself marks it as selected and calls the base adapter's onItemClickListener.
 */
package com.dormeria.yantik.ui.profile.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BlockedUserItemBinding
import app.time.CommonUtils
import app.time.DensityUtils
import com.dormeria.base.BaseApplication
import recycler.BaseRecyclerAdapter
import recycler.BaseRecyclerViewHolder
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.data.User
import image.ImageLoader

class BlockListUserAdapter(private var context: Context) :
    BaseRecyclerAdapter() {

    /**
     * Rows index this list directly. It changes only through addUsers, setUsers and removeUser.
     */
    private val users = ArrayList<User>()
    /**
     * Stays null until setListener is called; until then, unblock taps call nothing because of the
     * safe call in handleItemClick.
     */
    private var listener: OnUserClickListener? = null

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Null or empty input changes nothing and skips the redraw. Otherwise the new users are
     * appended after the current ones.
     */
    fun addUsers(users: List<User>?) {
        if (users != null && !users.isEmpty()) {
            this.users.addAll(users)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = BlockedUserItemBinding.inflate(inflater, parent, false)
        return UserViewHolder(binding)
    }

    /**
     * The position must be between 0 and size minus 1, or removeAt throws. The full redraw
     * re-binds every row, so the positions stored in rows and in the unblock listeners match the
     * shorter list.
     */
    fun removeUser(position: Int) {
        users.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Unlike addUsers, this always clears first and redraws, so null or empty input leaves an
     * empty list on screen.
     */
    fun setUsers(users: List<User>?) {
        this.users.clear()
        if (users != null && !users.isEmpty()) {
            this.users.addAll(users)
        }
        notifyDataSetChanged()
    }

    interface OnUserClickListener {
        fun onUserClick(position: Int, user: User)
    }

    fun setListener(listener: OnUserClickListener) {
        this.listener = listener
    }

    inner class UserViewHolder internal constructor(val binding: BlockedUserItemBinding) :
        BaseRecyclerViewHolder(binding.root), View.OnClickListener {
        private var position = 0
        lateinit var user: User

        init {
            // Sends taps on the row itself to onClick. Taps on the unblock area have their own
            // listener, set in bind.
            setClickListener(this)
        }

        private fun handleItemClick(position: Int) {
            listener?.onUserClick(position, user)
        }

        override fun bind(position: Int) {
            this.position = position
            user = users[position]

            // 头像
            ImageLoader.load(
                user.avatar_url,
                binding.userHead,
                dpToPx(48f),
                dpToPx(48f)
            )
            binding.nameText.text = CommonUtils.nullToEmpty(user.nick_name)
            // The listener is replaced on every bind, so it carries this bind's position. The user
            // passed along is the holder's field as it stands at tap time.
            binding.unblockLayout.setOnClickListener { v -> handleItemClick(position) }

            // 性别
            if (user.gender == 1) {
                binding.genderImage.setImageResource(R.drawable.yantik_drawable_ic_gender_male_white)
                binding.genderLayout.setBackground(
                    UiUtils.createGradientDrawable(
                        GradientDrawable.Orientation.BL_TR,
                        intArrayOf(R.color.yantik_color_3AEBFF, R.color.yantik_color_00CCFF),
                        DensityUtils.dpToPx(
                            BaseApplication.getApplication(),
                            10f
                        )
                    )
                )
            } else {
                binding.genderImage.setImageResource(R.drawable.yantik_drawable_ic_gender_female_white)
                binding.genderLayout.setBackground(
                    UiUtils.createGradientDrawable(
                        GradientDrawable.Orientation.BL_TR,
                        intArrayOf(R.color.yantik_color_FF53B4, R.color.yantik_color_FF4D4D),
                        DensityUtils.dpToPx(
                            BaseApplication.getApplication(),
                            10f
                        )
                    )
                )
            }

            // 年龄
            binding.ageText.text = user.extend.profile.age.toString()

            // 国家
            val region = user.extend.profile.country_region
            // The country icon and name are set only when the profile has a region; when it has
            // none, this bind does not touch those views.
            if (region != null) {
                // 国家图标
                ImageLoader.load(
                    region.icon,
                    binding.countryImage,
                    dpToPx(48f),
                    dpToPx(48f)
                )

                // 国家名称
                binding.countryText.text = region.name
            }
        }

        /**
         * Marks the row as selected using its current adapter position and redraws every row. Then
         * it reports the position saved at bind time, together with the user, to
         * onItemClickListener.
         */
        override fun onClick(v: View) {
            setSelectedPosition(adapterPosition)
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(position, user)
        }
    }
}
