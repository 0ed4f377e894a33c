/*
 * Shows the blocked users in a paged list with pull-to-refresh and load-more, and unblocks a user
 * when their row is tapped. onCreate sets up the list, its adapter and the refresh layout, then
 * starts the first load. Refresh sets page back to 1 before loading, while load-more reuses
 * whatever page holds. loadBlockList asks for 20 records per request, replaces or appends the
 * adapter rows, and stores either the next page number or -1 in page. An unblock removes the row
 * locally first, then calls the server and updates the empty view when that call ends.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockListActivityBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.profile.adapter.BlockListUserAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikBlockListActivity : YantikActivity() {

    private lateinit var binding: BlockListActivityBinding
    lateinit var blockedUserAdapter: BlockListUserAdapter
    // -1 means there are no more pages to load
    private var page = 1


    companion object{
        /**
         * A null context starts nothing, because startActivity is only called through a safe call.
         */
        fun start(context: Context?) {
            val starter = Intent(context, YantikBlockListActivity::class.java)
            context?.startActivity(starter)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BlockListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        blockedUserAdapter = BlockListUserAdapter(this)
        binding.blockingList.layoutManager = LinearLayoutManager(this)
        binding.blockingList.adapter = blockedUserAdapter
        binding.blockingList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets a 17dp bottom gap, the last row included.
                outRect.bottom = dpToPx(17f)
            }
        })
        blockedUserAdapter.setListener(object : BlockListUserAdapter.OnUserClickListener {
            override fun onUserClick(adapterPosition: Int, user: User) {
                // The row is dropped before the server answers, and nothing shown puts it back if
                // removeBlack fails.
                blockedUserAdapter.removeUser(adapterPosition)
                unblockUser(user)
            }
        })


        binding.refreshLayout.setEnableRefresh(true)

        binding.refreshLayout.setOnRefreshListener {
            // Setting page to 1 makes the success handler call setUsers, so the refreshed list
            // replaces the old rows.
            page = 1
            loadBlockList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadBlockList()
        }
        loadBlockList()

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }


    private fun loadBlockList() {
        // The requested page is captured here because onSuccess overwrites page before onEnd runs.
        // For example, a first-page reply with has_more false sets page to -1, but currentPage
        // stays 1, so the empty-view check still runs.
        val currentPage = page
        // With no pages left, the load-more spinner is stopped and no request is sent.
        if (currentPage == -1) {
            binding.refreshLayout.finishLoadMore()
            return
        }
        addDisposable(
            YantikApplication.instance
                .userApi
                .getBlackList(
                    currentPage,
                    20
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object :
                    ApiCallback<CommonRsp<RspRecordsParams<User>>>() {
                    override fun onSuccess(rsp: CommonRsp<RspRecordsParams<User>>?) {
                        // A null reply or a non-zero code changes no rows and leaves page as it
                        // was, so the next load-more asks for the same page again.
                        if (rsp == null || rsp.code != 0) {
                            return
                        }
                        // This tests the shared page field rather than currentPage to choose
                        // between replacing and appending rows.
                        if (page == 1) {
                            blockedUserAdapter.setUsers(rsp.data.records)
                        } else {
                            blockedUserAdapter.addUsers(rsp.data.records)
                        }
                        // The next page is taken from the page number the server returns. A reply
                        // for page 3 with has_more true sets page to 4.
                        page =
                            if (rsp.data.has_more) rsp.data.page + 1 else -1
                    }

                    override fun onEnd() {
                        super.onEnd()
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()

                        //页面从1加载开始就是空，则view show
                        if (currentPage == 1) {
                            // An empty first page turns off both refresh and load-more, and no
                            // code in this activity turns them back on.
                            if (blockedUserAdapter.isEmpty()) {
                                binding.refreshLayout.setEnableLoadMore(false)
                                binding.refreshLayout.setEnableRefresh(false)

                                showEmptyViewById(
                                    R.id.empty_container,
                                    R.drawable.yantik_drawable_ic_empty_common,
                                    getString(R.string.yantik_string_no_data)
                                )
                            } else {
                                removeEmptyView()
                            }
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                })
        )
    }

    private fun unblockUser(user: User) {
        addDisposable(
            YantikApplication.instance.userApi.removeBlack(user.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                    // The reply is ignored. The empty-view update in onEnd runs whether the call
                    // succeeds or fails.
                    override fun onSuccess(resp: CommonRsp<*>) {

                    }

                    override fun onEnd() {
                        super.onEnd()
                        // The tapped row was already removed from the adapter, so unblocking the
                        // last user shows the empty view.
                        if (blockedUserAdapter.isEmpty()) {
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
