/*
 * Shows a month-filtered, paged list of wallet transactions with pull-to-refresh and load-more.
 * onCreate sets the month to the current one and loads the first page. Refresh and month selection
 * reset the lastRecordId cursor to 0 before reloading, while load-more reuses the cursor.
 * loadTransactions replaces or appends adapter rows depending on the cursor. Its onEnd closes
 * whichever indicator, refresh or load-more, matches the page that was requested.
 */
package com.dormeria.yantik.ui.profile

import com.bigkoo.pickerview.builder.TimePickerBuilder
import app.network.ApiCallback
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionsActivityBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.RspRecordsBillParams
import com.dormeria.yantik.data.TransType
import com.dormeria.yantik.data.UserAccountTrans
import com.dormeria.yantik.ui.profile.adapter.EarningsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TransactionsActivity : YantikActivity() {
    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, TransactionsActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private lateinit var binding: TransactionsActivityBinding
    private lateinit var earningsAdapter: EarningsAdapter
    /**
     * Sent as the account argument of every bill request; nothing in this class changes it from 0.
     */
    private var accountId = 0L

    // Id of the last loaded record; 0 means the first page is requested.
    private var lastRecordId = 0L
    /**
     * Maximum number of records asked for per request.
     */
    private var pageSize = 50
    /**
     * Month filter in "yyyy-MM" form; onCreate sets it before any click listener can open the
     * picker that parses it.
     */
    private var month = ""

    private fun loadTransactions() {
        // Remember which page was requested, before the response moves lastRecordId on.
        val startId = lastRecordId
        // The request runs on the io scheduler and results are observed on the main thread, so
        // adapter and view updates happen there.
        addDisposable(
            YantikApplication.instance.userApi.getWalletBill(
                1,
                accountId,
                month,
                lastRecordId,
                pageSize
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>>() {
                    override fun onSuccess(resp: CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>?) {
                        if (resp != null && resp.code == 0) {
                            // A cursor of 0 means a first page, whose records replace the list;
                            // any other cursor appends them as the next page.
                            if (lastRecordId == 0L) {
                                earningsAdapter.setTransactions(resp.data.records)
                            } else {
                                earningsAdapter.addTransactions(resp.data.records)
                            }
                            // An empty page leaves the cursor unchanged, so the next load-more
                            // asks for the same position again.
                            if (resp.data.records.isNotEmpty()) {
                                // The id of the last record becomes the cursor for the following
                                // page.
                                lastRecordId = resp.data.records.last().id
                            }
                        }
                    }

                    override fun onEnd() {
                        super.onEnd()
                        // Tests startId rather than lastRecordId because onSuccess may already
                        // have moved the cursor. For example, a first page ending at id 812 sets
                        // lastRecordId to 812, but startId is still 0, so the refresh indicator is
                        // the one finished.
                        if (startId == 0L) {
                            binding.refreshLayout.finishRefresh()
                            // An empty first page turns load-more off and shows the placeholder. A
                            // non-empty one turns load-more back on, since an earlier empty result
                            // may have disabled it.
                            if (earningsAdapter.isEmpty()) {
                                binding.refreshLayout.setEnableLoadMore(false)
                                showEmptyViewById(
                                    R.id.empty_container,
                                    R.drawable.yantik_drawable_ic_empty_common,
                                    getString(R.string.yantik_string_no_data)
                                )
                            } else {
                                binding.refreshLayout.setEnableLoadMore(true)
                                removeEmptyView()
                            }
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                })
        )
    }

    private fun onRefresh(srl: RefreshLayout) {
        // Resetting the cursor makes the response replace the list instead of appending to it.
        lastRecordId = 0L
        loadTransactions()
    }

    private fun onLoadMore(srl: RefreshLayout) {
        // Continues from the cursor left by the previous successful page.
        loadTransactions()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onMonthClick(view: View) {
        showMonthPicker()
    }

    private fun showMonthPicker() {
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        val selectedCal = Calendar.getInstance()
        // Preselects the month currently shown; the picker falls back to today if parsing yields
        // null.
        val date = SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month)
        if (date != null) {
            selectedCal.time = date
        }
        // Calendar months are zero-based, so this is the first of January 2010; the range runs
        // from there to the present.
        startCal.set(2010, 0, 1)

        TimePickerBuilder(this) { selected, view -> onMonthSelected(selected, view) }
            .setCancelText(getString(R.string.yantik_string_cancel))
            .setSubmitText(getString(R.string.yantik_string_confirm))
            .setContentTextSize(16)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(0xFF8266F4.toInt())
            .setTitleSize(20)
            .setBgColor(Color.WHITE)
            .setSubmitColor(Color.WHITE)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .setTitleColor(Color.BLACK)
            .setDividerColor(0xFF999999.toInt())
            .setDate(selectedCal)
            .setRangDate(startCal, endCal)
            .setLabel("", "", "", "", "", "")
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
            .show()
    }

    private fun onMonthSelected(time: Date, v: View) {
        month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(time)
        binding.btnMonth.text = month
        // A new month starts from its first page, so the list is replaced rather than appended to.
        lastRecordId = 0
        loadTransactions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        earningsAdapter = EarningsAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = earningsAdapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 17dp gap above every row, including the first.
                outRect.top = dpToPx(17f)
            }
        })
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener(this::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore)
        binding.transBack.setOnClickListener(this::onBackClick)
        binding.layoutMonth.setOnClickListener(this::onMonthClick)
        // Defaults the filter to the current month before the first load.
        month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
        binding.btnMonth.text = month
        loadTransactions()
    }
}
