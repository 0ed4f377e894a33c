/*
 * Shows the wallet balance and a paged list of account transactions that can be filtered by month
 * and by transaction type. onCreate wires the app bar colours, the list, the pull-to-refresh
 * layout and the two pickers, then starts loadAccount and loadRecords. lastId is a shared paging
 * cursor: when it is 0, the next records response replaces the list; otherwise the response is
 * appended. Each records request sends the current typeId and month as filters. The trans_types in
 * a records response fill transTypes, which the type picker then lists.
 */
package com.dormeria.yantik.ui.profile

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import app.binding.EarningsActivityBinding
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.RspRecordsBillParams
import com.dormeria.yantik.data.TransType
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountResp
import com.dormeria.yantik.data.UserAccountTrans
import com.dormeria.yantik.ui.profile.AppBarOffsetListener.OffsetState
import com.dormeria.yantik.ui.profile.adapter.EarningsAdapter
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import statusbar.StatusBarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class YantikEarningsActivity : YantikActivity() {

    private lateinit var binding: EarningsActivityBinding
    private lateinit var earningsAdapter: EarningsAdapter

    private lateinit var userAccount: UserAccount // 用户账户信息
    /**
     * Selected transaction type id; 0 stands for the "all" entry, because the type picker leaves
     * id at 0 when its first row is chosen.
     */
    private var typeId = 0L
    /**
     * Paging cursor holding the id of the last record received. Every path that restarts the list
     * (refresh, new month, new type) resets it to 0 before calling loadRecords.
     */
    private var lastId = 0L
    /**
     * Month filter as a "yyyy-MM" string. onCreate sets it before the first load, and
     * showDatePicker parses it back to preselect the picker.
     */
    private var month = ""
    private var pageSize = 50
    /**
     * Stays empty until a records response carries trans_types. Until then, showTypePicker returns
     * without opening.
     */
    private var transTypes = emptyList<TransType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EarningsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.setTransparent(this)
        StatusBarHelper.fitStatusBar(this, binding.toolbar)

        // AppBarLayout 的偏移量监听
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarOffsetListener() {
            // The expanded state draws white icons and text straight over the header. The
            // collapsed and in-between states both switch to dark content on a white toolbar, so
            // the toolbar stays readable once the header scrolls under it.
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: OffsetState
            ) {
                when (state) {
                    OffsetState.EXPANDED -> {
                        // AppBar 展开
                        binding.earningsBack.setColorFilter(
                            Color.WHITE,
                            PorterDuff.Mode.SRC_IN
                        )
                        binding.earningsTitle.setTextColor(Color.WHITE)
                        binding.earningsWithdraw.setTextColor(Color.WHITE)
                        // Clearing the background lets the expanded header show through the
                        // toolbar.
                        binding.toolbar.background = null
                    }

                    OffsetState.COLLAPSED -> {
                        // AppBar 收起
                        binding.earningsBack.setColorFilter(
                            Color.BLACK,
                            PorterDuff.Mode.SRC_IN
                        )
                        binding.earningsTitle.setTextColor(Color.BLACK)
                        binding.earningsWithdraw.setTextColor(Color.parseColor("#5A5ADA"))
                        binding.toolbar.setBackgroundColor(Color.WHITE)
                    }

                    else -> {
                        // 中间状态
                        binding.earningsBack.setColorFilter(
                            Color.BLACK,
                            PorterDuff.Mode.SRC_IN
                        )
                        binding.earningsTitle.setTextColor(Color.BLACK)
                        binding.earningsWithdraw.setTextColor(Color.parseColor("#5A5ADA"))
                        binding.toolbar.setBackgroundColor(Color.WHITE)
                    }
                }
            }
        })

        earningsAdapter = EarningsAdapter(this)

        // setup RecyclerView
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
                // Every item, the first included, gets a 17dp top gap, converted to pixels by
                // dpToPx.
                outRect.top = dpToPx(17f)
            }
        })

        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setOnRefreshListener {
                // The cursor is reset before loadRecords so that the response replaces the list
                // and onEnd treats the call as a refresh.
                lastId = 0
                loadAccount()
                loadRecords()
            }
            // Load-more leaves lastId as it is, so the request asks for the page after the last
            // record already shown.
            setOnLoadMoreListener { loadRecords() }
        }

        // 设置按钮点击处理
        binding.earningsBack.setOnClickListener { onBackPressed() }

        // 日期选择
        binding.layoutMonth.setOnClickListener {
            showDatePicker()
        }

        // 交易类型的选择
        binding.layoutTransType.setOnClickListener { showTypePicker() }

        // 默认当前月份
        month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
        // month must be set before the first loadRecords, because it is sent with every records
        // request.
        binding.btnMonth.text = month

        // 加载用户账户信息
        loadAccount()

        // 加载账户交易流水
        loadRecords()
    }

    // 加载用户账户信息
    private fun loadAccount() {
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // binding can be touched inside onSuccess.
        addDisposable(
            YantikApplication.instance.userApi
                .getWalletAccount(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<UserAccountResp>>() {
                    override fun onSuccess(response: CommonRsp<UserAccountResp>?) {
                        // The balance is only updated on code 0 with non-null data; any other
                        // response leaves the current text unchanged.
                        if (response != null && response.code == 0 && response.data != null) {
                            // This is the only place the lateinit userAccount is assigned.
                            userAccount = response.data.account
                            binding.earningsAmount.text = userAccount.formatAmount
                        }
                    }
                })
        )
    }

    // 加载账户交易流水
    private fun loadRecords() {
        // lastId is captured before the request because onSuccess may move it. onEnd needs the
        // starting value to tell a first-page load from a load-more.
        val oldLastId: Long = lastId
        addDisposable(
            YantikApplication.instance.userApi
                .getWalletRevenue(3, typeId, month, lastId, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object :
                    ApiCallback<CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>>() {
                    override fun onSuccess(response: CommonRsp<RspRecordsBillParams<UserAccountTrans, TransType>>?) {
                        if (response != null && response.code == 0) {
                            // A zero cursor means a first page, so the adapter content is replaced
                            // instead of extended.
                            if (lastId == 0L) {
                                earningsAdapter.setTransactions(response.data.records)
                            } else {
                                earningsAdapter.addTransactions(response.data.records)
                            }
                            // 更新lastId
                            if (response.data.records.isNotEmpty()) {
                                lastId = response.data.records.last().id
                            }
                            // Types are only replaced when the response includes them, so an
                            // earlier list survives responses without trans_types.
                            if (response.data.trans_types != null) {
                                transTypes = response.data.trans_types
                            }
                        }
                    }

                    // 访问后台口机会之后回掉的函数
                    override// 刷新和加载完成事件，刷新界面
                    // Closes whichever indicator this request opened, chosen by oldLastId: the
                    // refresh spinner for a first-page load, or the load-more footer otherwise.
                    fun onEnd() {
                        super.onEnd()
                        // 区分是刷新还是加载更多
                        if (oldLastId == 0L) {
                            // 下拉刷新，完成刷新后更新界面
                            binding.refreshLayout.finishRefresh()
                            // 空数据存储器可见
                            if (earningsAdapter.isEmpty) {
                                // Load-more is turned off when a refresh leaves the list
                                // empty, and turned back on when a refresh brings data.
                                binding.refreshLayout.setEnableLoadMore(false)
                                // An empty first page shows the shared empty view inside
                                // empty_container, and load-more stays disabled until a later
                                // refresh returns data.
                                showEmptyViewById(
                                    R.id.empty_container, R.drawable.yantik_drawable_ic_empty_common,
                                    getString(R.string.yantik_string_no_data)
                                )
                            } else {
                                binding.refreshLayout.setEnableLoadMore(true)
                                removeEmptyView()
                            }
                        } else {
                            // Load-more calls only finish the footer; the empty view is neither
                            // shown nor removed here.
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                })
        )
    }

    // 选择交易类型
    private fun showTypePicker() {
        // No picker is shown before transTypes has been filled by a records response.
        if (transTypes.isEmpty()) return
        val options = arrayListOf<String>()
        options.add(getString(R.string.yantik_string_all))
        // Row 0 of the picker is "all", so transTypes[i] appears at row i + 1. For example, if
        // typeId matches the third type, typeIndex ends at 3. If nothing matches, the picker opens
        // on "all".
        var typeIndex = 0
        var index = 0
        for (item in transTypes) {
            index++
            options.add(item.type_desc)
            if(typeId == item.id)
                typeIndex = index
        }
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                var id = 0L
                if(options1 != 0 || transTypes.size <= options1-1) {
                    // One is subtracted to map the picker row back to its position in transTypes,
                    // undoing the offset added by the "all" row.
                    id = transTypes[options1 - 1].id
                }
                // Changing the type restarts paging from the first page, so the new result
                // replaces the list instead of being appended.
                typeId = id
                // The button shows the label of the chosen row, including the "all" text when row
                // 0 is picked.
                binding.btnTransType.text = options[options1]
                //重新载入
                lastId = 0
                loadRecords()
            })
            .setCancelText(getString(R.string.yantik_string_cancel))
            .setSubmitText(getString(R.string.yantik_string_confirm))
            .setTitleSize(16)
            .setCancelColor(Color.BLACK)
            .setSubmitColor(-0x7D990C)
            .setContentTextSize(20)
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(-0x666667)
            .build()
        // The same options list backs both the picker rows and the button label lookup in the
        // selection callback, so row indexes line up with options.
        val pvOptionsDatas: MutableList<String> = options
        pvOptions.setPicker(pvOptionsDatas)
        // The picker opens on the row of the currently active type.
        pvOptions.setSelectOptions(typeIndex)
        pvOptions.show()
    }

    // 选择月份
    private fun showDatePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // month is always written with this same pattern, so parsing normally recovers the active
        // month. If parse returns null, the picker starts at the current date.
        var lastMonth = SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month)
        if (lastMonth != null) {
            selectedDate.time = lastMonth
        }
        // The lower bound of the selectable range is fixed. endDate is left at the current time,
        // so months after the current one cannot be picked.
        startDate.set(2010, 0, 1)
        // The type array enables only the year and month columns, matching the "yyyy-MM" filter
        // format.
        val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date)
            // The chosen date is formatted back into the same pattern, shown on the button, and
            // used to reload the list from the first page with lastId reset.
            binding.btnMonth.text = month
            //重新载入
            lastId = 0
            loadRecords()
        })
            .setCancelText(getString(R.string.yantik_string_cancel))
            .setSubmitText(getString(R.string.yantik_string_confirm))
            .setTitleSize(16)
            .setCancelColor(Color.BLACK)
            .setSubmitColor(-0x7D990C)
            .setContentTextSize(20)
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(-0x666667)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLabel("", "", "", "", "", "")
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()
        // Each call builds a new picker, so it always reflects the latest month.
        pvTime.show()
    }

    companion object
}
