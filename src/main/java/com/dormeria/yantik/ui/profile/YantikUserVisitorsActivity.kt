/*
 * Shows the users who visited the current user's profile in a two-column staggered grid, fetched
 * from listGuests 20 at a time. The page field is shared by the refresh and load-more handlers,
 * loadVisitors and its callback. It holds the next page to request, with 1 meaning replace the
 * list and -1 meaning no more pages. After each request the callback stops the refresh indicators
 * and, for the first page, chooses between the empty view and the list. Non-VIP users see a
 * membership cover and can open only the first visitor's profile.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.UserVisitorsBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserVisitor
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.ui.home.view.SpacingItemDecoration
import com.dormeria.yantik.ui.profile.adapter.UserVisitorAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikUserVisitorsActivity : YantikActivity() {
    companion object {

        /**
         * The count passed here only fills the initial title. A successful response with a
         * positive total replaces it.
         */
        fun start(context: Context, visitors: Int) {
            val intent = Intent(context, YantikUserVisitorsActivity::class.java)
            intent.putExtra("visitor_count", visitors)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: UserVisitorsBinding
    private lateinit var visitorAdapter: UserVisitorAdapter

    // -1 marks that no more pages are available
    private var page = 1

    private fun initViews() {
        binding.toolbarBack.setOnClickListener { onBackClicked(it) }
        binding.toolbarTitle.text = getString(R.string.yantik_string_likes_you_count,intent.getIntExtra("visitor_count",0))
        visitorAdapter = UserVisitorAdapter(this).apply {
            onBind = { position, user -> onVisitorItemClicked(position, user) }
        }
        binding.coverBg.setOnClickListener { onMembershipClicked(it) }
        val slm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        }
        binding.visitorList.layoutManager = slm
        binding.visitorList.adapter = visitorAdapter
        binding.visitorList.addItemDecoration(SpacingItemDecoration(this, 8f, 2))
        // Pull-to-refresh is switched off, so the refresh listener registered below is not fired
        // by the pull gesture.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshListener(::onRefreshRequested)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMoreRequested)

        page = 1
        loadVisitors()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onMembershipClicked(view: View) {
        GetMemberShipDialogActivity.start(this, 9)
    }

    private fun onRefreshRequested(layout: RefreshLayout) {
        page = 1
        loadVisitors()
    }

    private fun onLoadMoreRequested(layout: RefreshLayout) {
        loadVisitors()
    }

    private val isVip: Boolean
        get() = YantikApplication.instance.user.isVip

    private fun loadVisitors() {
        // Once the last page has loaded, load-more requests just stop the spinner without calling
        // the server.
        if (page == -1) {
            binding.refreshLayout.finishLoadMore()
            return
        }
        // curPage keeps the requested page because onSuccess overwrites page before onEnd runs.
        // For example, a first page with has_more false sets page to -1, but curPage is still 1,
        // so the empty-view check below still happens.
        val curPage = page
        // The request runs on the io scheduler, and its callbacks are delivered on the main thread
        // so they can touch views.
        addDisposable(YantikApplication.instance.userApi.listGuests(curPage, 20).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<UserVisitor>>?>() {
            override fun onSuccess(rsp: CommonRsp<RspRecordsParams<UserVisitor>>?) {
                // A null response or a non-zero code leaves the list and page untouched, so the
                // next load-more asks for the same page again.
                if (null != rsp && rsp.code == 0) {
                    if (rsp.data.total > 0) {
                        binding.toolbarTitle.text = getString(R.string.yantik_string_likes_you_count,rsp.data.total)
                    }
                    // Page 1 replaces the adapter contents, and any later page is appended.
                    if (page == 1) {
                        visitorAdapter.setVisitors(rsp.data.records)
                    } else {
                        visitorAdapter.addVisitors(rsp.data.records)
                    }
                    // The next page is taken from the page the server reports, not from curPage.
                    // If the server answers page 2 with has_more set, the next request asks for
                    // page 3. Otherwise page becomes -1.
                    page = if (rsp.data.has_more) rsp.data.page + 1 else -1
                }
            }

            override fun onEnd() {
                super.onEnd()
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
                // Load-more is turned off once the pages are exhausted, so the footer stops
                // offering more items.
                if (page == -1) {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                // Only a first-page result switches between the empty view and the list, so an
                // empty later page never hides visitors already shown.
                if (curPage == 1) {
                    if (visitorAdapter.isEmpty()) {
                        binding.refreshLayout.setEnableLoadMore(false)
                        showEmptyViewById(
                            R.id.empty_container,
                            R.drawable.yantik_drawable_ic_empty_common,
                            getString(R.string.yantik_string_no_data)
                        )
                        binding.coverBg.visibility = View.GONE
                    } else {
                        removeEmptyView()
                        // Non-VIP users get the cover shown over the populated list, and VIP users
                        // never see it.
                        binding.coverBg.visibility = if (isVip) View.GONE else View.VISIBLE
                    }
                }
            }
        }))
    }

    private fun onVisitorItemClicked(position: Int, d: Any?) {
        // A non-User item always opens the membership dialog. So does any position other than 0
        // when the current user is not VIP.
        if (d == null || d !is User || (!YantikApplication.instance.user.isVip && position != 0)) {
            GetMemberShipDialogActivity.start(this, 9)
            return
        }
        YantikPageRouter.openProfileDetail(this, d.uid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserVisitorsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prepareData()
        initViews()
    }

    private fun prepareData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileUserInfoChanged) {
        // The VIP state may have changed, so every item is rebound and the cover visibility is
        // recomputed to match it.
        visitorAdapter.notifyDataSetChanged()
        binding.coverBg.visibility = if (isVip) View.GONE else View.VISIBLE
    }
}
