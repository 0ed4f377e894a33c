/*
 * Process-wide singleton that keeps the current operational activity as a JSON string in
 * YantikPreferences. refreshActivities fetches the activity list from userApi, caches its first
 * entry or clears the cache, and posts LotteryActivityChange. getValidActivity reads that cache
 * back and returns the activity only while it is still worth showing. At most one fetch runs at a
 * time.
 */
package com.dormeria.yantik.ui.lottery

import android.text.TextUtils
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.OperationalActivityVo
import com.dormeria.yantik.data.event.LotteryActivityChange
import io.reactivex.disposables.Disposable
import app.time.JsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OperationalActivityManager private constructor() {

    /**
     * Non-null and not disposed only while a fetch is in flight.
     */
    private var requestDisposable: Disposable? = null
    private var lastRequestTime = 0L
    init {
        System.currentTimeMillis()
        System.currentTimeMillis()
    }

    companion object {
        private var instance: OperationalActivityManager? = null
        @Synchronized
        fun getInstance(): OperationalActivityManager {
            if (instance == null) {
                instance = OperationalActivityManager()
            }
            return instance!!
        }
    }

    /**
     * An empty cache gives null. A lottery with a positive id is valid while it is unjoined with
     * display time left, or joined with draws remaining; any first-charge activity is valid. For
     * example, a joined lottery with draw_number_remain 0 returns null.
     */
    fun getValidActivity(): OperationalActivityVo? {
        val curr: OperationalActivityVo? = YantikPreferences.getOperationalActivity().let {
            if (!TextUtils.isEmpty(it)) JsonUtils.fromJsonString(it, OperationalActivityVo::class.java)
            else null
        }
        curr?.let {
            if (it.isLottery()) {
                val lottery = it.lottery
                if (lottery != null && lottery.id > 0) {
                    if (!lottery.participated && lottery.getRemainDisplayTime() > 0L) {
                        return curr
                    } else if (lottery.participated && lottery.draw_number_remain > 0) {
                        return curr
                    }
                }
            }
            if (it.isFirstCharge()) {
                return curr
            }
        }
        return null
    }

    fun refreshActivities(force: Boolean) {
        // A refresh that arrives while one is in flight is dropped.
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            return
        }
        requestDisposable = YantikApplication.instance.userApi.operationalActivities
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<Map<String, List<OperationalActivityVo>>>>() {
                override fun onStart() {
                    super.onStart()
                }

                // Clearing the disposable here lets the next refreshActivities call start a new
                // request.
                override fun onEnd() {
                    super.onEnd()
                    requestDisposable?.dispose()
                    requestDisposable = null
                    lastRequestTime = System.currentTimeMillis()
                }
                override fun onSuccess(resp: CommonRsp<Map<String, List<OperationalActivityVo>>>) {
                    if (resp.code == 0) {
                        var hasActivity = false
                        // Only the first entry of "activities" is cached; any others are
                        // discarded.
                        val list = resp.data.get("activities")
                        if (list != null && list.isNotEmpty()) {
                            YantikPreferences.setOperationalActivity(JsonUtils.toJson2(list[0]))
                            hasActivity = true
                            val floatEndTime = YantikPreferences.getFirstChargeFloatEndTime()
                            // The end time is set once, to now plus 86400000 ms (24 h), and later
                            // refreshes do not extend it while it stays positive.
                            if (floatEndTime <= 0) {
                                YantikPreferences.setFirstChargeFloatEndTime(System.currentTimeMillis() + 86400000L)
                            }
                        }
                        // Without an activity, the cache is emptied and the end time is reset to
                        // 0, so the next activity gets a fresh 24 h window.
                        if (!hasActivity) {
                            YantikPreferences.setOperationalActivity("")
                            YantikPreferences.setFirstChargeFloatEndTime(0L)
                        }
                        // Posted for every code-0 response, with or without an activity; other
                        // codes and failures leave the cache untouched and post nothing.
                        YantikApplication.eventBus.post(LotteryActivityChange())
                    }
                }

                override fun onFailure(msg: String) {
                }
            })

    }

}
