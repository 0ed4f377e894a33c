/*
 * Polls the server every three seconds for the online times of a shared set of user ids, but only
 * while the app is in the foreground and the screen is interactive. The ids and the single timer
 * live in the companion, so every caller shares them. addOnlineId and setOnlineIds restart the
 * timer, while addOnlineIds only adds ids. Each tick copies the set and sends the request on an io
 * thread. OnlineStatusObserver converts the reply into OnlineStatus values, which are applied on
 * the UI thread before YantikEventOnlineStatusSync is posted.
 */
package com.dormeria.yantik.socket

import android.content.Context
import android.os.PowerManager
import com.auvchat.proto.club9.Club9Common
import com.auvchat.proto.club9.Club9Object
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.YantikApplication
import com.dormeria.util.AppUtils
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import java.util.Collections
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import io.reactivex.Flowable

class OnlinePollManager {

    /**
     * Created lazily under a lock on the first getInstance call.
     */
    companion object {
        @get:JvmName("lazyInstance")
        private val instance: OnlinePollManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            OnlinePollManager()
        }

        fun getInstance(): OnlinePollManager {
            return instance
        }

        /**
         * Shared by all callers through the companion; synchronized, since the timer copies it on
         * a computation thread while callers change it on the main thread.
         */
        private val onlineUserIds: MutableSet<Long> = Collections.synchronizedSet(hashSetOf<Long>())

        /**
         * The poll timer; schedulePolling disposes any previous one before starting another.
         */
        private var timerDisposable: DisposableSubscriber<Long>? = null
        /**
         * Returns the live set, not a copy, so callers iterating it must hold its lock. The timer
         * takes an ArrayList copy instead.
         */
        fun getOnlineUserIds(): MutableSet<Long> {
            return onlineUserIds
        }
    }

    private class OnlineStatusObserver : SocketCommonObserver<SocketRsp>() {

        /**
         * An empty reply list produces no UI update and no event. Applying the statuses and
         * posting the event in one UI-thread block lets listeners see the updated statuses.
         */
        override fun onSuccess(resp: SocketRsp) {
            val rsp = resp.getRsp<Club9Common.GetUserOnlineTimeRsp>(Club9Common.GetUserOnlineTimeRsp::class.java)

            val statuses: ArrayList<OnlineStatus> = ArrayList()
            val result = OnlineStatus()
            val onlineTimes: List<Club9Object.UserOnlineTime> = rsp.onlineTimesList
            for (item in onlineTimes) {
                result.convertStatus(item).let {
                    statuses.add(it)
                }
            }
            if (statuses.isNotEmpty()) {
                "UserOnlineStatusManager refreshOnlines ${statuses.size}".Log()
                AsyncUtils.runOnUiThread {
                    YantikApplication.instance.updateOnlineStatuses(statuses)
                    YantikApplication.eventBus.post(YantikEventOnlineStatusSync())
                }
            }
        }
    }

    /**
     * Always cancels the current timer first, so each call restarts the cycle with an immediate
     * first tick (initial delay 0). With an empty set, it stops after cancelling and leaves no
     * timer.
     */
    private fun schedulePolling() {
        if (timerDisposable != null) {
            AsyncUtils.dispose(timerDisposable)
            timerDisposable = null
        }

        if (onlineUserIds.isEmpty()) {
            return
        }

        // 每3秒轮询一次在线状态
        timerDisposable = Flowable.interval(0, 3000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.computation())
            .subscribeWith(object : DisposableSubscriber<Long>() {
                override fun onComplete() {

                }

                // Copies the set on every tick, so ids changed since the last tick are used in the
                // next request.
                override fun onNext(t: Long) {
                    requestOnlineStatus(ArrayList(getOnlineUserIds()))
                }

                override fun onError(t: Throwable) {

                }
            })
    }

    /**
     * Skips the tick without ending the timer when the app is in the background or the screen is
     * off, so polling resumes by itself on the next tick after both return.
     */
    private fun requestOnlineStatus(ids: java.util.ArrayList<Long>) {
        if (!BaseApplication.isForeground()) {
            return
        }
        val powerManager =
            YantikApplication.instance.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isInteractive) {
            return
        }

        AppUtils.bindDisposable(
            BaseApplication.getApplication(),
            ChatRequests.getUserOnlineTime(ids).subscribeOn(Schedulers.io())
                .subscribeWith(OnlineStatusObserver())
        )
    }

    /**
     * Non-positive ids are ignored. Each accepted add restarts the timer, which also fires an
     * immediate request.
     */
    fun addOnlineId(userId: Long) {
        if (userId <= 0) {
            return
        }

        onlineUserIds.add(userId)
        schedulePolling()
    }

    /**
     * Does not start the timer. The new ids are polled only by a timer already running, or once
     * addOnlineId or setOnlineIds runs.
     */
    fun addOnlineIds(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        onlineUserIds.addAll(ids)
    }

    /**
     * An empty list is ignored rather than clearing the set, so this cannot stop polling;
     * stopPolling does that.
     */
    fun setOnlineIds(ids: List<Long>) {
        if (ids.isEmpty()) {
            return
        }

        onlineUserIds.clear()
        onlineUserIds.addAll(ids)
        schedulePolling()
    }

    /**
     * Clears the ids only when a timer exists, so ids added through addOnlineIds with no timer
     * running stay in the set.
     */
    fun stopPolling() {
        if (timerDisposable != null) {
            AsyncUtils.dispose(timerDisposable)
            onlineUserIds.clear()
            timerDisposable = null
        }
    }

}
