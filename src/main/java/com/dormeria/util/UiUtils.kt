/*
 * Collects helpers for formatting numbers, resolving colours and gradients, opening the store
 * listing, guessing keyboard visibility, showing toasts and running Rx interval timers on the main
 * thread. Colour and toast helpers reach a context through BaseApplication, so that application
 * object must already exist when they are called. All toast helpers share one companion-held
 * Toast: each call cancels the previous one before showing its own, so rapid calls replace rather
 * than queue messages. Each timer helper returns the Disposable from Flowable.interval, which the
 * caller must dispose; only the timeout variant also disposes itself after firing.
 */
package com.dormeria.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dormeria.base.BaseApplication
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.DisposableSubscriber
import io.reactivex.Flowable

class UiUtils {

    companion object {

        private val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm")

        /**
         * Sets the paint's fake-bold flag instead of changing the typeface, and returns the same
         * view so calls can be chained.
         */
        fun TextView.makeTextBold(): TextView = apply { paint.isFakeBoldText = true }

        /**
         * Always prints two decimals in the given locale, US by default so the separator is a dot;
         * 3.456f gives "3.46" and null gives "0.00".
         */
        fun formatTwoDecimals(value: Float?, locale: Locale = Locale.US): String =
            value?.let { String.format(locale, "%.2f", value) }
                ?: String.format(locale, "%.2f", 0f)


        /**
         * Keeps decimals only when the value has a fraction: 12.5f gives "12.50" because 12.5 >
         * 12, 12.0f gives "12", and null gives "0".
         */
        fun formatPriceSmart(price: Float?): String {
            return when {
                price == null -> "0"
                price > price.toInt() -> String.format("%.2f", price) // Has decimals
                else -> price.toInt().toString()                      // Round number
            }
        }

        /**
         * Resolves the colour resource against the application instance, so no Activity is needed.
         */
        fun getColor(id: Int): Int {
            return ContextCompat.getColor(BaseApplication.getInstance(), id)
        }

        /**
         * Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12"; values of
         * 100 or more keep all their digits.
         */
        fun padZero(value: Long): String {
            return if (value < 10) "0$value" else "$value"
        }

        /**
         * Each resource id is turned into a colour in order, and that order becomes the order of
         * gradient stops along the orientation.
         */
        fun createGradientFromColorRes(
            orientation: GradientDrawable.Orientation,
            colorResIds: IntArray,
            cornerRadius: Int
        ): GradientDrawable {
            return createGradientDrawable(
                orientation,
                colorResIds.map { getColor(it) }.toIntArray(),
                cornerRadius
            )
        }

        fun createGradientDrawable(
            orientation: GradientDrawable.Orientation,
            colors: IntArray,
            cornerRadius: Int
        ): GradientDrawable {
            return GradientDrawable(orientation, colors).apply {
                // The radius is applied as given, in pixels, with no dp conversion.
                this.cornerRadius = cornerRadius.toFloat()
            }
        }

        @SuppressLint("QueryPermissionsNeeded")
        fun openAppStore(activity: Activity) {
            // Tries the Play Store app first, then a plain view intent for the same https listing.
            // If building or launching the first intent throws, the catch repeats the plain
            // fallback; an exception from that fallback is not caught.
            try {
                // ✅ Try Play Store app first
                val playStoreIntent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=${activity.packageName}",
                            )

                        // ✅ force Play Store app only
                        setPackage("com.android.vending")
                    }

                // A null result means no installed activity matches the package-restricted intent,
                // e.g. the Play Store app is absent.
                if (playStoreIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(playStoreIntent)
                } else {
                    // ✅ fallback to browser safely
                    val httpsUri =
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=${activity.packageName}"
                        )
                    val httpsIntent = Intent(Intent.ACTION_VIEW, httpsUri)
                    httpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(httpsIntent)
                }
            } catch (e: Exception) {
                // ✅ fallback to browser
                val httpsUri =
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=${activity.packageName}",
                    )
                val httpsIntent = Intent(Intent.ACTION_VIEW, httpsUri)
                httpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(httpsIntent)
            }
        }

        /**
         * Compares the bottom of the visible frame with the decor view height: with a height of
         * 1800 the threshold is 1800 * 2 / 3 = 1200, so a visible bottom of 1000 returns true and
         * 1700 returns false. Before layout the height is 0, so the result is false.
         */
        fun isKeyboardVisible(activity: Activity): Boolean {
            val decorView = activity.window.decorView
            val displayHeight = decorView.height
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            val visibleHeight = rect.bottom
            return visibleHeight < displayHeight * 2 / 3 // If visible area is less than 2/3, likely keyboard is open
        }

        /**
         * Shared by showToastRes, showLongToastRes and showToast so a new message can cancel the
         * one still showing.
         */
        private var toast: Toast? = null

        /**
         * Short toast at the system's default position; unlike showToast it does not centre the
         * toast.
         */
        fun showToastRes(stringId: Int) {
            val message = BaseApplication.getApplication().getString(stringId)
            if (null == toast) {
                toast = Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_SHORT)
            } else {
                toast?.cancel()
                toast =
                    Toast.makeText(
                        BaseApplication.getApplication(),
                        message,
                        Toast.LENGTH_SHORT,
                    )
            }
            toast?.show()
        }

        /**
         * Goes through showToast, so the long toast is centred.
         */
        fun showLongToastRes(stringId: Int) {
            showToast(BaseApplication.getApplication().getString(stringId), Toast.LENGTH_LONG)
        }

        fun showToast(
            result: String?,
            duration: Int,
        ) {
            if (null == toast) {
                toast =
                    Toast.makeText(BaseApplication.getApplication(), result, duration)
            } else {
                toast?.cancel()
                toast =
                    Toast.makeText(BaseApplication.getApplication(), result, duration)
            }
            // Centres every toast from this path with no offset.
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        }

        /**
         * Interval emits 0, 1, 2, … one second apart starting immediately. The observer fires only
         * once the tick exceeds seconds, so seconds = 3 runs the callback on tick 4, about four
         * seconds after start.
         */
        fun startTimeout(
            seconds: Int,
            onTimeOut: () -> Unit,
        ): Disposable =
            Flowable
                .interval(0L, 1L, java.util.concurrent.TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(TimeoutObserver(seconds = seconds, onTimeOut = onTimeOut))

        /**
         * Runs the callback once, then disposes itself so later ticks are dropped; errors and
         * completion are ignored.
         */
        private class TimeoutObserver(
            private val seconds: Int,
            private val onTimeOut: () -> Unit,
        ) : DisposableSubscriber<Any>() {
            override fun onNext(t: Any) = checkTimeout((t as Number).toLong())

            override fun onError(e: Throwable) {}

            private fun checkTimeout(time: Long) {
                if (time > seconds) {
                    onTimeOut()
                    dispose()
                }
            }

            override fun onComplete() {}
        }

        /**
         * The first callback arrives at once with 0, then one per timeInterval in unit, with the
         * tick count as argument, until the returned Disposable is disposed.
         */
        fun startTicker(
            timeInterval: Long,
            unit: java.util.concurrent.TimeUnit,
            onTime: (Long) -> Unit,
        ): Disposable =
            Flowable
                .interval(0L, timeInterval, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(TickCallbackObserver(onTime = onTime))

        /**
         * Passes each tick count straight to the callback; errors and completion are ignored.
         */
        private class TickCallbackObserver(
            private val onTime: (Long) -> Unit,
        ) : DisposableSubscriber<Any>() {
            override fun onNext(t: Any) = emitTickCallback((t as Number).toLong())

            override fun onError(e: Throwable) {}

            private fun emitTickCallback(time: Long) {
                onTime(time)
            }

            override fun onComplete() {}
        }

        // Seconds based timer with time callback
        fun startSecondTicker(onTime: (Long) -> Unit): Disposable =
            Flowable
                .interval(0L, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(TickObserver(onTime = onTime))

        /**
         * Same forwarding as TickCallbackObserver, used by the fixed one-second ticker.
         */
        private class TickObserver(
            private val onTime: (Long) -> Unit,
        ) : DisposableSubscriber<Any>() {
            override fun onNext(t: Any) = emitTick((t as Number).toLong())

            override fun onError(e: Throwable) {}

            override fun onComplete() {}

            private fun emitTick(time: Long) {
                onTime(time)
            }
        }
    }
}
