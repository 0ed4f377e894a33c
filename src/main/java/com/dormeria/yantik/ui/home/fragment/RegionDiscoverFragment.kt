/*
 * Shows one region's page of discoverable users as a two-column staggered grid, with paging,
 * pull-to-refresh and a banner row for the viewer's own region. Each request goes through
 * requestDiscoverData, which tracks the next page, a loading flag and a sequence number so that
 * only the newest response touches the list. Scroll state, the resume callback and a loaded page
 * all feed refreshOnlineStatus, which asks the socket layer about the visible users and repaints
 * the list. EventBus events reload the first page or repaint the visible rows. initViews must run
 * before anything else, since it creates the adapter and layout manager that the other methods
 * use.
 */
package com.dormeria.yantik.ui.home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.network.ApiCallback
import com.auvchat.proto.club9.Club9Common
import com.auvchat.proto.club9.Club9Object
import com.dormeria.base.BaseApplication
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.CollectAnchorData
import com.dormeria.yantik.data.ConfigsBannerResp
import com.dormeria.yantik.data.DiscoverData
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventBlockSync
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.socket.ChatRequests
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.home.DiscoverAdapter
import com.dormeria.yantik.ui.home.YantikAnchorSpecialityCollectActivity
import com.dormeria.yantik.ui.home.view.SpacingItemDecoration
import app.binding.DiscoverDataBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionDiscoverFragment : YantikBindingFragment<DiscoverDataBinding>() {
    /**
     * Next page to request: 1 after a reload, the server's page plus one while it reports more,
     * and -1 once the last page is loaded, which stops further requests.
     */
    var page = 1
    private var loading = false
    /**
     * Bumped for every request that is sent; a callback whose captured number no longer matches
     * belongs to an older request and is ignored.
     */
    private var requestSeq = 0
    lateinit var mAdapter: DiscoverAdapter
    private var region = ""
    lateinit var manager: StaggeredGridLayoutManager

    /**
     * Banner row fetched by requestBanners, kept so that each first page can place it at index 1
     * of the list.
     */
    private var bannerData: DiscoverData? = null

    companion object {
        /**
         * The region travels in the arguments under "region" and is read back in initViews, where
         * a missing value becomes an empty string.
         */
        fun newInstance(region: String): RegionDiscoverFragment {
            val fragment = RegionDiscoverFragment()
            val bundle = Bundle()
            bundle.apply {
                putString("region", region)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The grid has two spans, so the layout manager fills one slot per column; the first column's
     * entry is used as the first visible position.
     */
    private fun getFirstVisiblePosition(): Int {
        val positions: IntArray? = manager.findFirstVisibleItemPositions(IntArray(2))
        return if (positions != null && positions.isNotEmpty()) {
            positions[0]
        } else 0
    }

    private fun getLastVisiblePosition(completelyVisible: Boolean): Int {
        return if (completelyVisible) {
            findMaxPosition(manager.findLastCompletelyVisibleItemPositions(IntArray(2)))
        } else {
            findMaxPosition(manager.findLastVisibleItemPositions(IntArray(2)))
        }
    }

    /**
     * Returns the largest position across the columns, e.g. [5, 6] gives 6, so the range covers
     * whichever column reaches further down.
     */
    private fun findMaxPosition(positions: IntArray): Int {
        var max = positions[0]
        positions.forEach { pos ->
            max = if (pos > max) pos else max
        }
        return max
    }

    private fun initRecyclerView() {
        manager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        // With gap handling off, items keep their columns while scrolling; the call on idle below
        // re-balances the spans once motion stops.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        getBinding().recyclerView.layoutManager = manager
        getBinding().recyclerView.setHasFixedSize(true)
        getBinding().recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context, 8F, 2
            )
        )
        getBinding().recyclerView.adapter = mAdapter
        getBinding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    manager.invalidateSpanAssignments()
                    // The scrolling flag lets the online-status event skip repaints while the list
                    // is moving; status is fetched again once it settles.
                    scrolling = false
                    refreshOnlineStatus()
                } else {
                    scrolling = true
                }
            }
        })
        // Pull-to-refresh restarts from page 1, while load-more requests whatever page is
        // currently stored.
        getBinding().refreshLayout.setOnRefreshListener { reloadFirstPage() }
        getBinding().refreshLayout.setOnLoadMoreListener { requestDiscoverData() }
    }

    private var scrolling = false
    /**
     * Items that are a User open the profile, items that are CollectAnchorData open the collect
     * screen, and any other item does nothing.
     */
    private fun openItem(any: Any?) {
        (any as? User)?.let {
            YantikPageRouter.openProfileDetail(context, it.uid)
        }?:kotlin.run {
            (any as? CollectAnchorData)?.let { data ->
                activity?.let {
                    YantikAnchorSpecialityCollectActivity.start(it,data)
                }
            }
        }
    }

    /**
     * Queries the online status of the users currently visible in the list.
     * */
    private fun refreshOnlineStatus() {
        if (mAdapter.isEmpty()) {
            return
        }
        if (!BaseApplication.isForeground()) {
            return
        }
        val listItems = mAdapter.getItems()
        if (listItems.isEmpty()) {
            return
        }
        val firstVisibleItem = getFirstVisiblePosition()
        var lastVisibleItem = getLastVisiblePosition(false)
        val total = listItems.size
        // Clamps the last position to the final index, e.g. a last position of 12 on a list of 10
        // becomes 9, so the slice stays in range.
        if (lastVisibleItem >= total) {
            lastVisibleItem = total - 1
        }
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return
        }
        val uids = ArrayList<Long>()
        val subList = listItems.slice(firstVisibleItem..lastVisibleItem)
        subList.forEach { item ->
            if (item.type == 1) {
                item.user?.let {
                    uids.add(it.uid)
                }
            }
        }
        if (uids.isEmpty()) {
            return
        }
        addDisposable(
            ChatRequests.getUserOnlineTime(uids)
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                    override fun onSuccess(resp: SocketRsp) {
                        val statusList: List<Club9Object.UserOnlineTime> = resp
                            .getRsp(Club9Common.GetUserOnlineTimeRsp::class.java)
                            .onlineTimesList
                        val onlineStatuses: ArrayList<OnlineStatus> = ArrayList()
                        val status = OnlineStatus()
                        statusList.forEach {
                            onlineStatuses.add(status.convertStatus(it))
                        }
                        if (onlineStatuses.isNotEmpty()) {
                            // This chain sets no observeOn, so the result is posted to the UI
                            // thread before the adapter is touched.
                            AsyncUtils.runOnUiThread {
                                updateStatuses(onlineStatuses)
                            }
                        }
                    }

                    private fun updateStatuses(datas: ArrayList<OnlineStatus>) {
                        // Statuses are stored on the application object, and the whole list is
                        // redrawn so that each row can read its user's status from there.
                        YantikApplication.instance.updateOnlineStatuses(datas)
                        this@RegionDiscoverFragment.mAdapter.notifyDataSetChanged()
                    }
                })
        )
    }

    /**
     * 发现页的轮播图
     * */
    private fun requestBanners() {
        addDisposable(
            YantikApplication.instance.userApi.getConfigsDetail("BANNER_LIST")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<ConfigsBannerResp>>(){
                    override fun onSuccess(resp: CommonRsp<ConfigsBannerResp>) {
                        if (!checkResponseError(resp)) {
                            resp.data?.getBannerList()?.let {
                                if (it.isNotEmpty()){
                                    bannerData = DiscoverData(
                                        banners = it
                                    )
                                }
                            }
                        }
                    }

                    // Runs after success or failure; if the list already has rows the banner is
                    // inserted into it, otherwise the next first page places it.
                    override fun onEnd() {
                        super.onEnd()
                        bannerData?.let {
                            if (!mAdapter.isEmpty()) {
                                mAdapter.insertAfterBanner(it)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Fetches the stored page with 20 items for this region, then replaces the list for page 1 or
     * appends to it for later pages.
     */
    private fun requestDiscoverData() {
        // 发现的数据请求
        val flowable =
            YantikApplication.instance
                .userApi.exploreWebcasters(page, 20, region)
        if (page == -1) {
            return
        }
        // Drops a load-more that arrives while a request is still in flight (a refresh supersedes
        // it); onEnd clears the flag whether or not the call succeeded.
        if (loading) {
            return
        }
        setLoading(true)
        // The sequence number is captured here so that both callbacks can tell whether a newer
        // request was started after this one.
        val seq = ++requestSeq
        addDisposable(flowable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<DiscoverData>>>() {
                override fun onSuccess(rsp: CommonRsp<RspRecordsParams<DiscoverData>>?) {
                    // Anything but code 0 from the newest request leaves the list and page
                    // untouched.
                    if (seq == requestSeq && rsp != null && rsp.code == 0) {
                        if (page == 1) {
                            val records: MutableList<DiscoverData>? = rsp.data.records
                            if (records?.isNotEmpty() == true) {
                                bannerData?.let {
                                    // Puts the banner second, e.g. records [A, B] become [A,
                                    // banner, B]; with a single record the banner ends up last.
                                    records.add(1,it)
                                }
                                mAdapter.replaceItems(records)
                            }
                        } else {
                            mAdapter.appendItems(mAdapter.getItemCount(), rsp.data.records)
                        }
                        // Example: a response for page 2 with has_more set moves page to 3;
                        // without has_more, page becomes -1 and load-more ends.
                        page = if (rsp.data.has_more) rsp.data.page + 1 else -1
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    // A superseded request must not clear the loading flag or end the refresh
                    // animation, because the newer request still owns them.
                    if (seq != requestSeq) return
                    setLoading(false)
                    // A tab switch may have dropped the view while the page loaded.
                    if (isViewDestroyed()) return
                    getBinding().refreshLayout.finishRefresh()
                    getBinding().refreshLayout.finishLoadMore()
                    // Load-more is off while the list is empty or the last page is shown, and on
                    // again once a reload brings more pages.
                    if (mAdapter.isEmpty()) {
                        getBinding().refreshLayout.setEnableLoadMore(false)
                        showCommonEmptyView(
                            getBinding().emptyContainer,
                            R.drawable.yantik_drawable_ic_empty_common,
                            getString(R.string.yantik_string_no_data)
                        )
                    } else {
                        // A page of -1 means nothing is left to load, so the load-more control is
                        // switched off.
                        getBinding().refreshLayout.setEnableLoadMore(page != -1)
                        if (isVisibleToUser()) {
                            refreshOnlineStatus()
                        }
                        removeEmptyView()
                    }
                }
            }))
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sync: YantikEventBlockSync?) {
        // 刷新第一页
        reloadFirstPage()
    }

    /**
     * Clearing the flag lets a refresh start even while a load-more is still running; the bumped
     * sequence number then makes the older response be ignored.
     */
    fun reloadFirstPage() {
        page = 1
        setLoading(false)
        requestDiscoverData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sync: YantikEventOnlineStatusSync?) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (scrolling) {
            return
        }
        if (!isVisibleToUser()) {
        } else {
            // Only the visible rows are redrawn, e.g. positions 2 to 7 give a count of 6, with
            // false as the change payload.
            val fp = getFirstVisiblePosition()
            val lp = getLastVisiblePosition(false)
            mAdapter.notifyItemRangeChanged(fp, lp - fp + 1, false)
        }
    }

    override fun initViews() {
        // The region has to be read before the banner check and before the first page request,
        // since both use it.
        region = arguments?.getString("region") ?: ""
        if (region == YantikApplication.instance.user.regionCode) {
            requestBanners()
        }
        // The adapter must exist before initRecyclerView, which attaches it to the list and reads
        // it in its scroll callback.
        mAdapter = DiscoverAdapter(requireActivity())
        initRecyclerView()
        mAdapter.onBind = { _: Int, anyObj: Any ->
            openItem(anyObj)
        }
        reloadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // Status is fetched on resume only when this page is the one being viewed and already has
        // rows.
        if (!isVisibleToUser()) {
            return
        }
        if (mAdapter.isEmpty()) {
            return
        }
        refreshOnlineStatus()
    }
}
