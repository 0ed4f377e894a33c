/*
 * Shows the gifts a user has received in a three-column grid, using the user id passed in the
 * "uid" intent extra. onCreate sets up the binding, status bar, grid and back button, then calls
 * loadGifts once. loadGifts fills GiftReceivedAdapter from the response's "gifts" entry in
 * onSuccess. onEnd then shows or removes the empty view based on what the adapter holds.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.GiftReceivedBinding

import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ProfileGift
import com.dormeria.yantik.ui.profile.adapter.GiftReceivedAdapter

import statusbar.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikGiftReceivedActivity : YantikActivity() {
    companion object

    private lateinit var binding: GiftReceivedBinding

    private var userId: Long = 0
    lateinit var giftReceivedAdapter: GiftReceivedAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftReceivedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.setTransparent(this)
        StatusBarHelper.fitStatusBar(this, binding.toolbar);

        // A missing extra leaves userId at 0, and the request is still sent with that value.
        userId = intent.getLongExtra("uid", 0)

        giftReceivedAdapter = GiftReceivedAdapter(this)
        binding.giftList.layoutManager = GridLayoutManager(this, 3)
        binding.giftList.adapter = giftReceivedAdapter
        // Each cell gets 8dp above and to its left, with no right or bottom offset.
        binding.giftList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = dpToPx(8f)
                outRect.left = dpToPx(8f)
            }
        })

        binding.backButton.setOnClickListener { onBackPressed() }
        loadGifts()
    }


    private fun loadGifts() {
        addDisposable(
            YantikApplication.instance.userApi
                .getProfileGifts(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<Map<String, List<ProfileGift>>>?>() {
                    // Only a non-null response with code 0 is used, and from its map only the
                    // "gifts" key; every other key is ignored.
                    override fun onSuccess(rsp: CommonRsp<Map<String, List<ProfileGift>>>?) {
                        if (null != rsp && rsp.code == 0) {
                            rsp.data["gifts"]?.let {
                                giftReceivedAdapter.setGifts(it)
                            }
                        }

                    }

                    override fun onEnd() {
                        super.onEnd()

                        // The check reads the adapter rather than the response, so any outcome
                        // that left no gifts (a nonzero code, a null response or no "gifts" key)
                        // shows the empty container.
                        if (giftReceivedAdapter.isEmpty()) {
                            showEmptyViewById(
                                R.id.empty_container,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_data)
                            )
                        } else {
                            removeEmptyView()
                        }
                    }
                })
        )
    }


}
