/*
 * Shows a two-column grid of users fetched page by page from getLikedWebcasters, 20 per request.
 * The page field drives loadPage: at 1 the result replaces the adapter contents, above 1 it is
 * appended, and at -1 loading stops. onResume and pull-to-refresh reset page to 1 and re-enable
 * load-more, while the load-more listener requests whatever page is current. Each load ends in
 * onEnd, which stops the refresh spinners and switches between the empty view and the list.
 * mAdapter is only assigned in initViews, so initViews must run before any load.
 */
package com.dormeria.yantik.ui.home.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.data.CollectAnchorData
import com.dormeria.yantik.data.DiscoverData
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.ui.home.DiscoverAdapter
import app.binding.LikedFragmentBinding
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DiscoverFragment : YantikBindingFragment<LikedFragmentBinding>() {
    /**
     * Next page to request.
     */
    var page = 1
    lateinit var mAdapter: DiscoverAdapter

    /**
     * A User item opens its profile detail by uid.
     */
    private fun onItemClicked(item: Any?) {
        if (item is User) {
            YantikPageRouter.openProfileDetail(context, item.uid)
        } else if (item is CollectAnchorData){
            activity
        }
    }

    private fun loadPage() {
        // page is -1 once the server reports there is nothing more to load
        if (page == -1) return
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the adapter and binding are touched.
        addDisposable(YantikApplication.instance.userApi.getLikedWebcasters(page, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<User>>>() {
                override fun onSuccess(rsp: CommonRsp<RspRecordsParams<User>>?) {
                    // A null response or a nonzero code leaves both the list and page unchanged,
                    // so the next load-more asks for the same page again.
                    if (rsp != null && rsp.code == 0) {
                        val dataArrayList = ArrayList<DiscoverData>()
                        // Null records give an empty list, which still replaces the adapter on
                        // page 1.
                        rsp.data.records?.forEach {
                            dataArrayList.add(DiscoverData(it))
                        }
                        if (page == 1) {
                            mAdapter.replaceItems(dataArrayList)
                        } else {
                            // Inserting at itemCount places the new page after every item already
                            // shown.
                            mAdapter.appendItems(mAdapter.itemCount, dataArrayList)
                        }
                        // The next page comes from the server's page number, not a local count: a
                        // reply for page 3 with has_more gives 4; without has_more it gives -1, so
                        // later loadPage calls return at once.
                        page = if (rsp.data.has_more) rsp.data.page + 1 else -1
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    // A tab switch may have dropped the view while the page loaded.
                    if (isViewDestroyed()) return
                    // Both are finished because the same callback serves pull-to-refresh and
                    // load-more.
                    getBinding().refreshLayout.finishRefresh()
                    getBinding().refreshLayout.finishLoadMore()
                    // An empty adapter after loading shows the empty view and passes false to
                    // refreshLayout.setEnableLoadMore, which is passed true again on refresh.
                    if (mAdapter.isEmpty()) {
                        getBinding().refreshLayout.setEnableLoadMore(false)
                        showCommonEmptyView(
                            getBinding().emptyContainer,
                            R.drawable.yantik_drawable_ic_empty_common,
                            getString(R.string.yantik_string_no_data)
                        )
                    } else {
                        removeEmptyView()
                        // The list has items but the last page was reached, so false is passed to
                        // refreshLayout.setEnableLoadMore to stop further load-more.
                        if (page == -1) {
                            getBinding().refreshLayout.setEnableLoadMore(false)
                        }
                    }
                }
            }))
    }

    /**
     * Every resume reloads from page 1 and re-enables load-more, which onEnd may have turned off.
     */
    override fun onResume() {
        super.onResume()
        getBinding().refreshLayout.setEnableLoadMore(true)
        page = 1
        loadPage()
    }

    override fun initViews() {
        mAdapter = DiscoverAdapter(requireActivity())
        val layoutManager = GridLayoutManager(context, 2)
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
                // With 2 spans, spanIndex is 0 for the first column and 1 for the second. With 8dp
                // the gap is split as 4dp on each item's inner side, so the two columns are 8dp
                // apart and the outer edges get no inset.
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                // Arabic layouts mirror which side of each column gets the gap
                if (layoutParams.spanIndex % 2 == 0) {
                    val language = Locale.getDefault().language
                    if (language == "ar") {
                        outRect.left = dpToPx(8f) / 2
                    } else {
                        outRect.right = dpToPx(8f) / 2
                    }
                } else {
                    val language = Locale.getDefault().language
                    if (language == "ar") {
                        outRect.right = dpToPx(8f) / 2
                    } else {
                        outRect.left = dpToPx(8f) / 2
                    }
                }
                // 8dp under every item separates the rows.
                outRect.bottom = dpToPx(8f)
            }
        })
        // The first lambda argument is ignored; only the item is passed on.
        mAdapter.onBind = { _, item ->
            onItemClicked(item)
        }

        getBinding().refreshLayout.setEnableRefresh(true)
        // A pull-to-refresh re-enables the refreshLayout.setEnableRefresh and refreshLayout.setEnableLoadMore states and restarts
        // at page 1, undoing the end-of-data state.
        getBinding().refreshLayout.setOnRefreshListener {
            getBinding().refreshLayout.setEnableRefresh(true)
            getBinding().refreshLayout.setEnableLoadMore(true)
            page = 1
            loadPage()
        }
        // No reset here, so load-more continues from the current page, or does nothing at -1.
        getBinding().refreshLayout.setOnLoadMoreListener {
            loadPage()
        }
    }
}
