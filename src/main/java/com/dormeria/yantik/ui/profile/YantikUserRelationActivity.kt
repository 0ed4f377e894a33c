/*
 * Shows a paged list of users for the current account, titled by the "sourceType" intent extra,
 * and lets the user unfollow an entry from a swipe menu. onCreate inflates the binding, reads the
 * extras and wires the toolbar, list and refresh layout; onResume then loads page 1. The "page"
 * field is shared by refresh, load-more and the response handler: it holds the next page to
 * request, or -1 once the server reports no more records. Unfollowing calls the API, removes the
 * row on success and shows the empty view when no rows are left.
 */
package com.dormeria.yantik.ui.profile

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.profile.adapter.UserRelationAdapter
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import app.binding.UserRelationActivityBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 被关注或关注列表
 */
class YantikUserRelationActivity : YantikActivity() {

    private lateinit var binding: UserRelationActivityBinding
    private lateinit var adapter: UserRelationAdapter

    /**
     * 0, 1 and 2 choose the toolbar title; only 1 changes the API call in loadData, and the value
     * is also passed to the adapter.
     */
    private var sourceType: Int = 0
    /**
     * Next page to request, starting at 1; -1 means the last page has been loaded and load-more
     * stops.
     */
    private var page: Int = 1

    /**
     * Only the right-side menu gets an item; leftMenu and position are ignored.
     */
    private val creator = SwipeMenuCreator { leftMenu, rightMenu, position ->
        onCreateSwipeMenu(rightMenu)
    }
    private val menuItemClick = SwipeMenuItemClickListener { menuBridge ->
        onSwipeMenuItemClick(menuBridge)
    }

    private fun readIntentExtras() {
        val intent: Intent = intent
        intent.getLongExtra("uid", 0L)
        // A missing extra defaults to 0, which selects the following title.
        sourceType = intent.getIntExtra("sourceType", 0)
    }

    private fun initView() {
        binding.toolbarBack.setOnClickListener { it: View -> onBackClick(it) }
        // Values outside 0..2 leave the title as the layout set it.
        if (sourceType == 0) {
            binding.toolbarTitle.setText(getString(R.string.yantik_string_following))
        } else if (sourceType == 1) {
            binding.toolbarTitle.setText(getString(R.string.yantik_string_followers))
        } else if (sourceType == 2) {
            binding.toolbarTitle.setText(getString(R.string.yantik_string_visitor))
        }

        adapter = UserRelationAdapter(this, sourceType)
        binding.relationList.setLayoutManager(LinearLayoutManager(this))
        adapter.setOnItemClickListener { position: Int, `object`: Any? -> onItemClick(`object`) }
        binding.relationList.setAdapter(adapter)
        binding.relationList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 17dp gap above every row, including the first, and nothing below.
                outRect.top = dpToPx(17f)
            }
        })

        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onItemClick(`object`: Any?) {
        if (`object` is User) {
            YantikPageRouter.openProfileDetail(this, `object`.uid)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        page = 1
        loadData(sourceType)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(sourceType)
    }

    private fun loadData(type: Int) {
        // Once the last page is known, load-more only closes its indicator and sends no request.
        if (page == -1) {
            binding.refreshLayout.finishLoadMore()
            return
        }
        // page at request time; onEnd only handles the empty state for the first page
        val requestPage = page
        // Type 1 requests followers; any other value requests follows, both for currentUid with 20
        // records per page.
        val call = when (type) {
            1 -> YantikApplication.instance.userApi
                .getFollowers(YantikApplication.instance.currentUid, page, 20)

            else -> YantikApplication.instance.userApi
                .getFollows(YantikApplication.instance.currentUid, page, 20)
        }

        addDisposable(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<User>>>() {
                    override fun onSuccess(rsp: CommonRsp<RspRecordsParams<User>>?) {
                        if (rsp != null && rsp.code == 0) {
                            // Checks page as it is when the response arrives: 1 replaces the
                            // adapter contents, and any other value appends.
                            if (page == 1) {
                                adapter.setUsers(rsp.data.records)
                            } else {
                                adapter.appendUsers(rsp.data.records)
                            }
                            // The next page comes from the server's page number, not the local
                            // counter: a reply for page 3 with has_more gives 4, and without it
                            // gives -1.
                            page = if (rsp.data.has_more) (rsp.data.page + 1) else -1
                        }
                    }

                    // Runs when the call ends, so both indicators are closed whether the request
                    // came from a refresh or a load-more.
                    override fun onEnd() {
                        super.onEnd()
                        binding.refreshLayout.finishLoadMore()
                        binding.refreshLayout.finishRefresh()

                        // Load-more replies never touch the empty view; a first page with no rows
                        // also turns off load-more.
                        if (requestPage == 1) {
                            if (adapter.isEmpty()) {
                                binding.refreshLayout.setEnableLoadMore(false)
                                showEmptyViewById(
                                    R.id.empty_container,
                                    R.drawable.yantik_drawable_ic_empty_common,
                                    getString(R.string.yantik_string_no_data),
                                )
                            } else {
                                removeEmptyView()
                            }
                        }
                    }
                }))
    }

    private fun onSwipeMenuItemClick(menuBridge: SwipeMenuBridge) {
        // Closes the swiped row before acting on it.
        menuBridge.closeMenu()

        val direction = menuBridge.direction
        val adapterPosition = menuBridge.getAdapterPosition()
        // -1: right-side swipe menu
        if (direction == -1) {
            deleteItem(adapterPosition)
        }
    }

    private fun onCreateSwipeMenu(swipeRightMenu: SwipeMenu) {
        // Converted once and used as the width of the single remove button.
        val width = dpToPx(66f)

        swipeRightMenu.addMenuItem(
            SwipeMenuItem(this)
                .setBackground(R.color.yantik_color_FF5757)
                .setTextColor(getColorCompat(R.color.white))
                .setText(getString(R.string.yantik_string_remove))
                .setWidth(width)
                .setHeight(-1)
        )
    }

    private fun deleteItem(position: Int) {
        // Reads the row at the swiped position; the same position is removed after the server
        // confirms.
        val user = adapter.getUser(position)

        showDefaultLoading()
        addDisposable(
            YantikApplication.instance.userApi.unfollowUser(user.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                    override fun onSuccess(resp: CommonRsp<*>) {
                        // The server message is shown whether or not the unfollow succeeded.
                        showResponseMessage(resp)

                        // Only code 0 removes the row, so a failed unfollow leaves the list
                        // unchanged.
                        if (resp.code == 0) adapter.removeUser(position)
                    }

                    override fun onEnd() {
                        super.onEnd()

                        // Dismissed on every end of the call, which balances showDefaultLoading
                        // above.
                        dismissLoading()
                        // Removing the last row switches the screen to the empty view.
                        if (adapter.isEmpty()) {
                            showEmptyViewById(
                                R.id.empty_container,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_data),
                            )
                        } else {
                            removeEmptyView()
                        }
                    }
                }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before anything else, because readIntentExtras and initView both depend on the
        // binding.
        binding = UserRelationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras are read before initView because the title and adapter depend on sourceType.
        readIntentExtras()
        initView()
    }

    override fun onResume() {
        super.onResume()

        // Reloads from page 1 on every resume; this is also where the first load happens after
        // onCreate.
        page = 1
        loadData(sourceType)
    }

    companion object
}
