/*
 * Shows a paginated feed list, either recommended feeds (type 100) or one user's feeds by uid, 30
 * items per request. loadPage replaces the adapter's items for page 1 and appends them otherwise.
 * It keeps `page` at the next page to request, or -1 once the server reports no more. The parent
 * supplies the refresh layout through loadMore or refreshFirstPage, and onEnd finishes its
 * indicators. The uids of visible rows are pushed to the online poll manager on resume, scroll
 * idle and load end, and status-sync events redraw the visible rows. Gift snap events for the
 * current user either launch the gift player, setting the adapter's loading flag that the bullet
 * fragment reads, or queue an icon overlay.
 */
package com.dormeria.yantik.ui.feed

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import com.dormeria.base.BaseApplication
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatJsonMessage
import com.dormeria.yantik.data.FeedItem
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.socket.OnlinePollManager
import com.dormeria.yantik.socket.model.SnapSyncDone
import com.dormeria.yantik.ui.call.YantikGiftPlayerActivity
import com.dormeria.yantik.ui.feed.adapter.FeedAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.binding.FeedListBinding
import app.time.JsonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.gift.GiftIconOverlay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedListFragment : YantikBindingFragment<FeedListBinding>() {

    /**
     * The adapter is assigned in initViews. feedItemCount guards against reading it earlier and
     * returns 0 in that case.
     */
    lateinit var mAdapter: FeedAdapter
    var discoverIndexType = 0
    var resumedState = false
        private set
    var refreshLayout: SmartRefreshLayout? = null
        private set
    private var isScrolling = false
    lateinit var layoutManager: LinearLayoutManager
    /**
     * This is called with the server's total, only when page 1 loads successfully.
     */
    var onTotalLoaded: (Int) -> Unit = {}
    fun feedItemCount(): Int = if (::mAdapter.isInitialized) mAdapter.itemCount else 0
    /**
     * This is the next page to request, and -1 means no further pages.
     */
    var page = 1

    var giftIconOverlay: GiftIconOverlay? = null

    private var uid: Long = -1L

    /**
     * Visible rows come from the layout manager's first and last visible positions, for example
     * 3..7 in a 20-item list. If either position is negative, as before layout, the first rows are
     * used instead: 6 of 10 items, or 3 of 4.
     */
    private fun visibleItems() : List<FeedItem>? {
        val items = mAdapter.feedItems
        if (items.isEmpty()) {
            return null
        }
        val startIndex = layoutManager.findFirstVisibleItemPosition()
        var endIndex = layoutManager.findLastVisibleItemPosition()
        // The last position is clamped to the list's last index so the slice stays in range.
        if (endIndex >= items.size) {
            endIndex = items.size - 1
        }
        if (startIndex >= 0 && endIndex >= 0) {
            return items.slice(startIndex..endIndex)
        } else {
            val size = if (items.size <= 6) {
                items.size - 1
            } else {
                6
            }
            return items.take(size)
        }
    }

    private fun refreshOnlineStatus() {
        if (mAdapter.isEmpty()) {
            return
        }
        // Polling is skipped when the app is in the background.
        if (!BaseApplication.isForeground()) {
            return
        }
        val items = visibleItems()
        val onlineIds = ArrayList<Long>()
        items?.forEach itemForeach@{
            // Rows without a user add no id.
            val user = it.user ?: return@itemForeach
            onlineIds.add(user.uid)
        }
        if (onlineIds.isEmpty()) {
            return
        }
        OnlinePollManager.getInstance().setOnlineIds(onlineIds)
    }

    override fun onPause() {
        super.onPause()
        // resumedState gates the online refresh after a load and the handling of status-sync
        // events.
        resumedState = false
    }

    override fun onResume() {
        super.onResume()
        resumedState = true
        refreshOnlineStatus()
    }

    override fun initViews() {

        arguments?.let {
            // These arguments come from newInstance. They default to type 0 and uid -1.
            discoverIndexType = it.getInt("discover_index_type", 0)
            uid = it.getLong("uid", -1L)
        }
        mAdapter = FeedAdapter(
            requireActivity(),
            if (discoverIndexType == 100) FeedAdapter.Companion.Style.MAIN_PAGE else FeedAdapter.Companion.Style.PROFILE,
            YantikMainActivity.sourceId()
        )

        layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerView.layoutManager = layoutManager
        getBinding().recyclerView.adapter = mAdapter
        getBinding().recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Type 101 adds a 16dp top gap on the first row and a 100dp bottom gap on the last
                // row. Every other row, and every row of other types, gets an 8dp bottom gap.
                if (discoverIndexType == 101) {
                    if (position == 0) {
                        outRect.top = dpToPx(16f)
                    }
                    if (position == mAdapter.itemCount - 1) {
                        outRect.bottom = dpToPx(100f)
                    } else {
                        outRect.bottom = dpToPx(8f)
                    }
                } else {
                    outRect.bottom = dpToPx(8f)
                }
            }
        })
        getBinding().recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // When scrolling stops, the rows now visible are polled. isScrolling makes
                    // status-sync events wait until the list is idle.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                        refreshOnlineStatus()
                    }
                    else -> {
                        isScrolling = true
                    }
                }
            }
        })
        // A value of 1 is RecyclerView's paging touch slop.
        getBinding().recyclerView.setScrollingTouchSlop(1)
        page = 1
        loadPage()
    }

    private fun loadPage() {
        // With no pages left, no request is made. Load-more is turned off and any spinner is
        // finished.
        if (page == -1) {
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.finishLoadMore()
            return
        }
        addDisposable(
            if (discoverIndexType == 100) {
                YantikApplication.instance.userApi.getRecommendFeeds(page, 30)
            } else {
                // Every mode other than 100 loads the feeds of the uid passed in the arguments.
                YantikApplication.instance.userApi.getGodFeeds(this.uid, page, 30)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<FeedItem>>>() {
                    override fun onSuccess(result: CommonRsp<RspRecordsParams<FeedItem>>?) {
                        if (result != null) {
                            if (result.code == 0) {
                                if (page == 1) {
                                    mAdapter.replaceItems(result.data.records)
                                    onTotalLoaded(result.data.total)
                                } else {
                                    mAdapter.addItems(result.data.records)
                                }
                                // The next page is derived from the server's page number. For
                                // example, page 2 with has_more gives 3, and otherwise the value
                                // is -1.
                                page = if (result.data.has_more) result.data.page + 1 else -1
                            }
                        }
                    }

                    // Both indicators are finished whichever one started the load. Before the
                    // parent supplies a layout, these calls do nothing because refreshLayout is
                    // null.
                    override fun onEnd() {
                        super.onEnd()
                        refreshLayout?.finishRefresh()
                        refreshLayout?.finishLoadMore()

                        // An empty list shows the common empty view and blocks load-more.
                        if (mAdapter.isEmpty()) {
                            refreshLayout?.setEnableLoadMore(false)
                            showCommonEmptyView(
                                getBinding().emptyContainer,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_data)
                            )
                        } else {
                            removeEmptyView()
                            if (resumedState) {
                                refreshOnlineStatus()
                            }
                            if (page == -1) {
                                refreshLayout?.setEnableLoadMore(false)
                            }
                        }
                    }
                })
        )
    }

    fun loadMore(smartRefreshLayout: SmartRefreshLayout) {
        // The layout is kept so onEnd can finish its spinner.
        refreshLayout = smartRefreshLayout
        loadPage()
    }

    fun refreshFirstPage(smartRefreshLayout: SmartRefreshLayout) {
        refreshLayout = smartRefreshLayout
        // Resetting to page 1 makes the response replace the current items.
        page = 1
        loadPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(yantikEventOnlineStatusSync: YantikEventOnlineStatusSync) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // Redrawing is skipped while scrolling or paused. The next scroll idle or resume polls
        // again.
        if (isScrolling) {
            return
        }
        if (!resumedState) {
            return
        }
        val startIndex = layoutManager.findFirstVisibleItemPosition()
        val endIndex = layoutManager.findLastVisibleItemPosition()
        // Only the visible range is rebound, with false as the change payload.
        mAdapter.notifyItemRangeChanged(
            startIndex,
            endIndex - startIndex + 1,
            false
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(snapSyncs: SnapSyncDone) {
        // Only snaps of type 6 owned by the current user are handled, and only while the fragment
        // is visible. Their JSON content must be a chat message of category 8.
        if (isVisibleToUser()) {
            snapSyncs.allAddList?.forEach { snap ->
                if (snap.type == 6) {
                    if (snap.ownerId == YantikApplication.instance.currentUid) {
                        JsonUtils.fromJsonString(snap.json_content, ChatJsonMessage::class.java)
                            .takeIf { it.category == 8 }
                            // 有 animation_url 走动画图层
                            ?.let { chatMessage ->
                                if (!TextUtils.isEmpty(chatMessage.animation_url)) {
                                    // The loading flag is set before the player screen opens, so
                                    // the bullet fragment skips its fetch when it resumes.
                                    mAdapter.setLoadingState(true)
                                    YantikGiftPlayerActivity.start(requireContext(), chatMessage.animation_url)
                                } else {
                                    // 没有 animation_url 走静态图层
                                    if (giftIconOverlay == null) {
                                        // The overlay is created on first use and then reused. The
                                        // context is expected to be a YantikActivity.
                                        giftIconOverlay = GiftIconOverlay(context as YantikActivity)
                                    }
                                    giftIconOverlay?.enqueue(chatMessage.icon)
                                }
                            }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The type and uid are stored in arguments and read back in initViews. A uid of -1 means
         * no specific user.
         */
        fun newInstance(discoverIndexType: Int, uid: Long = -1L): FeedListFragment {
            val fragment = FeedListFragment()
            val args = Bundle()
            args.putInt("discover_index_type", discoverIndexType)
            args.putLong("uid", uid)
            fragment.arguments = args
            return fragment
        }
    }
}
