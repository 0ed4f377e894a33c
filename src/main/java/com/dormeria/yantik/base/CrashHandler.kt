/*
 * Replaces the process-wide default uncaught-exception handler with a singleton. On a crash it
 * shows a toast, asks the app to return to its main page, and hands the exception to whatever
 * handler was installed before. It then kills the process. install() must be called first so that
 * previousHandler is captured.
 */
package com.dormeria.yantik.base

import android.content.Context
import android.os.Looper
import android.os.Process
import app.time.CommonUtils
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.data.event.YantikEventAppBackToMainPage
import kotlin.system.exitProcess

class CrashHandler : Thread.UncaughtExceptionHandler {

    companion object {
        private val INSTANCE: CrashHandler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
        fun getInstance() = INSTANCE
    }

    var previousHandler: Thread.UncaughtExceptionHandler? = null
        private set


    fun install(context: Context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread?, throwable: Throwable?) {
        if (throwable == null) return
        // The toast runs on a new thread that prepares its own Looper; Looper.loop keeps that
        // thread running, and the 2000 ms sleep gives the toast time to appear.
        Thread { _showSystemErrorToast() }.start()
        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        YantikApplication.eventBus.post(YantikEventAppBackToMainPage())
        val t = Thread {
            previousHandler?.uncaughtException(thread, throwable)
        }
        // run() executes the previous handler on this thread, so it completes before killProcess.
        t.run()
        Process.killProcess(Process.myPid())
        exitProcess(0)

    }

    private fun _showSystemErrorToast() {
        Looper.prepare()
        CommonUtils.showToast("System Error")
        Looper.loop()
    }
}
