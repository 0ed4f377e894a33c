/*
 * Shows a user's gifts in a horizontal list, or a common empty view when the user has none.
 * newInstance stores the User in the fragment arguments, and initViews reads it back to decide
 * which of the two to show. If the arguments hold no User, initViews sets up neither the list nor
 * the empty view.
 */
package com.dormeria.yantik.ui.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileGiftBinding
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.profile.adapter.ProfileGiftAdapter

class ProfileGiftFragment : YantikBindingFragment<ProfileGiftBinding>() {
    private lateinit var giftAdapter: ProfileGiftAdapter
    override fun initViews() {
        // This is null when the fragment was built without newInstance, and then the whole setup
        // is skipped.
        val user = arguments?.getParcelable<User>(KEY_USER)
        if (null != user) {
            if (user.gifts.size > 0) {
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                getBinding().giftRecyclerView.layoutManager = layoutManager
                // giftAdapter is lateinit and is assigned only on this non-empty branch.
                giftAdapter = ProfileGiftAdapter(requireActivity(), user)
                getBinding().giftRecyclerView.adapter = giftAdapter
                getBinding().giftRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Every item gets a 4dp gap on its right, and only the item at adapter
                        // position 0 also gets a 16dp left inset. As a result the row starts
                        // indented from the edge while items stay 4dp apart.
                        outRect.right = dpToPx(4f)
                        outRect.left = 0
                        if ((view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition == 0) {
                            outRect.left = dpToPx(16f)
                        }
                    }
                })
            } else {
                showCommonEmptyView(
                    getBinding().emptyContainer,
                    R.drawable.yantik_drawable_ic_empty_common,
                    getString(R.string.yantik_string_no_data)
                )
            }
        }
    }

    companion object {
        private const val KEY_USER = "profile_gift_fragment_user"

        fun newInstance(user: User): ProfileGiftFragment {
            val fragment = ProfileGiftFragment()
            val args = Bundle()
            args.putParcelable(KEY_USER, user)
            fragment.arguments = args
            return fragment
        }
    }
}
