/*
 * Shows the splash layout for about one second, then opens the main screen and finishes itself. On
 * create it sets up ScreenUtils and queues a check that stores root_view's height if it beats the
 * stored root height. The delay is an empty Observable whose completion is delayed and delivered
 * on the main thread; its Disposable, captured in doOnSubscribe, is disposed in onDestroy so
 * leaving early cancels the navigation. Launches and finish all suppress transition animations.
 */
package com.dormeria.yantik

import android.content.Intent
import android.os.Bundle
import android.view.View
import screen.ScreenUtils
import app.time.NoOpSubscriber
import com.dormeria.yantik.base.YantikActivity
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class YantikSplashActivity : YantikActivity() {
    private var splashTimer: Disposable? = null

    private fun navigateToMain() {
        YantikPageRouter.startMainActivity(this)
        finish()
    }

    private fun onSplashTimeout(activity: YantikSplashActivity) {
        activity.navigateToMain()
    }

    /**
     * Only ever raises the stored value: with 1800 stored, a measured 1920 replaces it, while 1700
     * leaves 1800.
     */
    private fun storeRootHeight(activity: YantikSplashActivity) {
        if (activity.findViewById<View>(R.id.root_view)!!.height > ScreenUtils.getRootHeight()) {
            ScreenUtils.setRootHeight(activity.findViewById<View>(R.id.root_view)!!.height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.yantik_layout_activity_splash)

        // Splash initialize screen helper
        ScreenUtils.setup(this)

        val activity = this

        // Posting runs the check after the first layout pass; read now, the height would still be
        // 0.
        findViewById<View>(R.id.root_view)!!.post { storeRootHeight(activity) }

        // Empty emits nothing, so only its completion, delayed by 1000 ms, triggers navigation.
        Observable
            .empty<Any>()
            .delay(
                1000,
                TimeUnit.MILLISECONDS,
            ).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { splashTimer = it }
            .doOnComplete { onSplashTimeout(activity) }
            .subscribe(NoOpSubscriber())
    }

    override fun onDestroy() {
        // Disposing before the delay ends stops the pending navigation on a destroyed activity.
        splashTimer?.dispose()
        splashTimer = null
        super.onDestroy()
    }

    /**
     * Passing 0, 0 removes the enter and exit animations.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    ) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
