/*
 * Routes sync socket messages and throttles sync requests per sync type. Type 701 carries a
 * bitmask of types to sync, and type 700 goes straight to SyncHelper on one background thread.
 * scheduleSync sends at once when the last request for that type is at least two seconds old.
 * Otherwise it queues one delayed main-thread message per type, replacing any pending one, so a
 * burst collapses into a single request.
 */
package com.dormeria.yantik.socket

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.auvchat.proto.base.AuvMessage
import com.auvchat.proto.im.AuvSync
import java.util.concurrent.Executors

class SocketSyncManager {
    /**
     * A single thread, so sync messages and requests run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Acts only on what values of 100 or more that carry a SyncType. Exceptions are swallowed, and
     * every message is reported as handled.
     */
    private var msgHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            try {
                val type = msg.what
                if (type >= 100 && msg.obj is AuvSync.SyncType) {
                    markAndRequestSync(msg.obj as AuvSync.SyncType)
                }
            } catch (e: Exception) {
            }

            return true
        }
    })

    private fun processMessageAsync(message: AuvMessage.Message) {
        executor.execute { SyncHelper.onSyncMessage(message) }
    }


    /**
     * Bit 2 schedules a CHATBOX sync and bit 4 a SNAP sync. For example, types 6 schedules both,
     * and other bits are ignored.
     */
    private fun handleSyncNotify(message: AuvMessage.Message) {
        try {
            val notify = message.messageObject.unpack<AuvSync.SyncNotify>(AuvSync.SyncNotify::class.java)

            val types: Int = notify.types
            "handleSyncNotifyMessage:$types".Log()
            val chatbox = (types and 2) == 2
            val userInfo = (types and 4) == 4

            if (chatbox) {
                scheduleSync(AuvSync.SyncType.CHATBOX)
            }

            if (userInfo) {
                scheduleSync(AuvSync.SyncType.SNAP)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the time before queuing the request, so a scheduleSync arriving meanwhile sees it and
     * defers.
     */
    private fun markAndRequestSync(syncType: AuvSync.SyncType) {
        SyncHelper.saveSyncTime(syncType, System.currentTimeMillis())
        executor.execute {
            "sendRequestSync:$syncType".Log()
            SyncHelper.requestSync(syncType)
        }
    }

    /**
     * Example: last sync at 10000 ms and now 11500 gives lastTime 12000 and delay 500, so message
     * 100 + ordinal fires in 500 ms. At now 12500 the delay is negative and the request goes at
     * once. The 2000 cap bounds the wait if the saved time lies in the future.
     */
    fun scheduleSync(syncType: AuvSync.SyncType) {
        val lastTime = SyncHelper.getSyncTime(syncType, 0L) + 2000L
        val now = System.currentTimeMillis()
        val delay = lastTime - now
        if (delay <= 0) {
            markAndRequestSync(syncType)
            return
        }
        // 延迟发送
        val waitTime = if (delay > 2000) 2000L else delay
        val what = 100 + syncType.ordinal
        val msg = msgHandler.obtainMessage(what, syncType)
        msgHandler.removeMessages(what)
        msgHandler.sendMessageDelayed(msg, waitTime)
    }

    fun onMessage(message: AuvMessage.Message) {
        when (message.messageType) {
            701 -> {
                handleSyncNotify(message);
            }

            700 -> {
                processMessageAsync(message)
            }
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: SocketSyncManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            SocketSyncManager()
        }

        @JvmStatic
        fun getInstance(): SocketSyncManager {
            return instance
        }
    }
}
