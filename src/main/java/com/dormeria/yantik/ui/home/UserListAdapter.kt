/*
 * Shows users in a RecyclerView, each card with avatar, name, chat price, optional country, age
 * and gender badge, and online status. setUsers replaces the adapter's own list and addUsers
 * appends to it, and both refresh every row. Each view holder binds from users by position.
 * Tapping the card or its cover calls bindAction with that position and user, and the call button
 * starts a phone call. For users who are not VIP, the last row gets a cover.
 */
package com.dormeria.yantik.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.binding.SpecialityCollectItemBinding
import image.ImageLoader
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikRecyclerAdapter
import com.dormeria.yantik.base.YantikViewHolder
import com.dormeria.yantik.data.User

class UserListAdapter(context: Activity) :
    YantikRecyclerAdapter(context) {

    /**
     * The adapter's own list; callers' lists are copied into it, not kept.
     */
    private val users = ArrayList<User>()

    override fun onBindViewHolder(
        holder: YantikViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(
            holder, position
        )
        holder.bindData(position)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Passing null empties the list, because clear runs first.
     */
    fun setUsers(users: List<User>?) {
        this.users.clear()
        if (users != null) {
            this.users.addAll(users)
        }
        notifyDataSetChanged()
    }

    /**
     * A null list adds nothing but still triggers a full refresh.
     */
    fun addUsers(users: List<User>?) {
        if (users != null) {
            this.users.addAll(users)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): YantikViewHolder {
        // inflater comes from YantikRecyclerAdapter.
        val binding = SpecialityCollectItemBinding
            .inflate(inflater, parent, false)
        return UserViewHolder(
            binding
        )
    }

    inner class UserViewHolder(
        val binding: SpecialityCollectItemBinding
    ) : YantikViewHolder(binding.root),
        View.OnClickListener {
        lateinit var user: User
        private var position = 0
        /**
         * The stored position and user are what onClick reports.
         */
        override fun bindData(position: Int) {
            this.position = position
            user = users[position]
            ImageLoader.load(
                user.avatar_url,
                binding.headView,
                dpToPx(100f),
                dpToPx(100f)
            )
            binding.nameText.text = user.nick_name
            binding.priceText.text = user.getChatPrice().toString()
            val country = user.country
            // The country row is shown only when the user has a country, and hidden otherwise.
            if (country != null) {
                binding.countryLayout.visibility = View.VISIBLE
                ImageLoader.load(
                    country.icon,
                    binding.countryView,
                    dpToPx(16f),
                    dpToPx(16f)
                )
                binding.countryText.text = country.name
            } else {
                binding.countryLayout.visibility = View.GONE
            }
            // The badge shows the age, and its background and icon are chosen by isMale.
            binding.genderLayout.setText(user.age.toString())
            if (user.isMale) {
                binding.genderLayout.setBackgroundResource(
                    R.drawable.yantik_dra_gradient_gender_male
                )
                binding.genderLayout.setIconResource(R.drawable.yantik_drawable_ic_gender_male_white)
            } else {
                binding.genderLayout.setBackgroundResource(
                    R.drawable.yantik_dra_gradient_gender_female
                )
                binding.genderLayout.setIconResource(R.drawable.yantik_drawable_ic_gender_female_white)
            }
            // The last item is covered for users without VIP
            binding.coverBg.visibility = View.GONE
            if (position == (itemCount - 1) && !YantikApplication.instance.user
                    .isVip
            ) {
                binding.coverBg.visibility = View.VISIBLE
            }
            // The cover routes to the same onClick as the card.
            binding.coverBg.setOnClickListener(this)
            // The cast requires context2 to be an Activity.
            binding.onCallView.setOnClickListener(View.OnClickListener {
                YantikPageRouter.startPhoneCall(
                    context2 as Activity, user, 0
                )
            })
            val onlineStatus = user.onlineStatus
            // On call takes priority over online. When onlineStatus is null, no image is set and
            // the view keeps whatever it last showed.
            if (onlineStatus != null) {
                if (onlineStatus.isOn_call){
                    binding.statusView
                        .setImageResource(R.drawable.yantik_drawable_adapter_busy_icon)
                }else if (onlineStatus.isOnline){
                    binding.statusView
                        .setImageResource(R.drawable.yantik_drawable_adapter_online_icon)
                }else {
                    binding.statusView
                        .setImageResource(R.drawable.yantik_drawable_adapter_offline_icon)
                }

            }
        }

        /**
         * The listener is registered once, when the holder is created, rather than on each bind.
         */
        init {
            setOnItemClickListener(this)
        }

        override fun onClick(v: View) {
            // Rebinds every row before the action runs; position and user still come from this
            // holder's last bind.
            notifyDataSetChanged()
            bindAction.invoke(position, user)
        }
    }
}
