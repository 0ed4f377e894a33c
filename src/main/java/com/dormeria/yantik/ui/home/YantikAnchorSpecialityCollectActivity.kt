/*
 * Lists the users of one collection, whose CollectAnchorData arrives as an intent extra through
 * start. Each time the screen resumes, paging resets and page one is reloaded, while later pages
 * are appended as they load. Load-more on the refresh layout is offered only to VIP users. A
 * non-VIP user who taps the last row is sent to the membership dialog instead of a profile. A
 * profile-change event redraws the list when the current user is VIP.
 */
package com.dormeria.yantik.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AnchorSpecialityCollectBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.CollectAnchorData
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import app.network.ApiCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikAnchorSpecialityCollectActivity : YantikActivity() {
    private lateinit var binding: AnchorSpecialityCollectBinding
    private lateinit var mCollectData: CollectAnchorData
    private lateinit var mAdapter: UserListAdapter

    // Next page to load; -1 once the last page has been loaded
    private var page = 1

    companion object {
        private const val KEY_FILTER_DATA = "anchor_speciality_collect_activity_filter_data"

        /**
         * Passes the collection as an extra. When started from an Activity, it turns off the enter
         * and exit animation.
         */
        fun start(context: Context, filter_data: CollectAnchorData) {
            val intent = Intent(context, YantikAnchorSpecialityCollectActivity::class.java)
            intent.putExtra(KEY_FILTER_DATA, filter_data)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    private fun readFilterData() {
        // The extra is required: without it the !! throws and onCreate fails.
        val data: CollectAnchorData? = intent.getParcelableExtra(KEY_FILTER_DATA)
        this.mCollectData = data!!
    }

    private fun setupViews() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.title.text = mCollectData.name
        this.mAdapter = UserListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        // Row clicks go to onItemClicked with the row's position and item.
        mAdapter.onBind = { position, clickedItem ->
            onItemClicked(position, clickedItem)
        }
        // Paging past the first page is only offered to VIP users; onEnd may switch it off later
        // for an empty list or the last page.
        binding.refreshLayout.setEnableLoadMore(isVip())
    }

    private fun isVip(): Boolean {
        return YantikApplication.instance.user.isVip
    }

    private fun onItemClicked(position: Int, item: Any?) {
        // For a non-VIP user, the last row opens the membership dialog whatever it holds. Other
        // rows open a profile only when the item is a User.
        if (position == mAdapter.getItemCount() - 1 && !isVip()) {
            GetMemberShipDialogActivity.start(this)
        } else if (item is User) {
            YantikPageRouter.openProfileDetail(this, item.uid)
        }
    }

    private fun loadRecords() {
        val api = YantikApplication.instance.userApi
        // Requests pages of 20 users for this collection id.
        val observable = api.getFeatureUsers(mCollectData.id, page, 20)
        // Once the last page has loaded, page is -1 and no further page is requested until a
        // resume starts again from page 1.
        if (page == -1) {
            return
        }
        // Runs the request on the io scheduler and delivers results on the main thread, with the
        // subscription kept through addDisposable.
        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<User>>>() {
            override fun onSuccess(rsp: CommonRsp<RspRecordsParams<User>>?) {
                // A missing response or a non-zero code leaves both the list and page unchanged.
                if (rsp == null || rsp.code != 0) {
                    return
                }
                // Page 1 replaces the list so that a resume starts fresh; later pages append.
                if (page == 1) {
                    mAdapter.setUsers(rsp.data.records)
                } else {
                    mAdapter.addUsers(rsp.data.records)
                }
                // The next page comes from the server's page number. A reply for page 2 with more
                // to come sets page to 3, and with nothing more it becomes -1.
                if (rsp.data.has_more) {
                    page = rsp.data.page + 1
                } else {
                    page = -1
                }
            }

            // Stops both the refresh and load-more spinners once the request ends.
            override fun onEnd() {
                super.onEnd()
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // An empty list shows the empty view and blocks load-more. Otherwise the empty
                // view is removed, and load-more is blocked only once the last page is in.
                if (mAdapter.isEmpty()) {
                    binding.refreshLayout.setEnableLoadMore(false)
                    showEmptyViewIn(binding.emptyContainer, R.drawable.yantik_drawable_ic_empty_common, getString(R.string.yantik_string_no_data))
                } else {
                    removeEmptyView()
                    if (page == -1) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                }
            }
        }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnchorSpecialityCollectBinding.inflateDetached(layoutInflater)
        setContentView(binding.root)
        readFilterData()
        setupViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventProfileUserInfoChanged?) {
        if (YantikApplication.instance.user.isVip) {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts over at page 1, which also clears the -1 end marker.
        page = 1
        loadRecords()
    }
}
