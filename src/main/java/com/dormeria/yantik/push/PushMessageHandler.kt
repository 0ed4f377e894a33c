/*
 * Handles OneSignal push notifications by matching each notification's url against the configured
 * app urls. On receipt, it stores the Android notification id under a category key and tracks a
 * received event. On click, it waits one second, then on the main thread calls
 * YantikMainActivity.launch with a matching code and tracks a clicked event. removeNotifications
 * reads the ids stored under a key, removes those notifications and clears the key. The key
 * formats "0", "1", "2_<chatId>", "3", "4" and "5" must therefore stay identical in onPushReceived
 * and removeNotifications.
 */
package com.dormeria.yantik.push

import android.text.TextUtils
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.base.AppConfig
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.util.log
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import app.time.CommonUtils
import app.time.NoOpSubscriber
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class PushMessageHandler {
    companion object {
        fun scheduleClickHandling(url: String?, title: String?) {
            if (!YantikApplication.instance.isLoggedIn()) {
                return
            }

            if (url.isNullOrEmpty()) {
                return
            }

            //延时1秒后处理点击
            Observable.empty<Any>()
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { handlePushClick(url, title) }
                .subscribe(NoOpSubscriber())
        }

        /**
         * Builds the key the same way onPushReceived stores ids: type 2 with id 42 gives "2_42",
         * and type 3 gives "3". Stored ids form a comma-separated string. Entries that are not an
         * Int are skipped, and the key is cleared only when it held a non-empty string.
         */
        fun removeNotifications(type: Int, id: Long = 0L) {
            var value = ""
            if (type == 2) {
                value = "2_" + id
            } else {
                value = type.toString()
            }
            val ids = YantikPreferences.getPushNotificationIds(value)
            if (!TextUtils.isEmpty(ids)) {
                for (anId in ids.split(",")) {
                    try {
                        val notifyId = anId.toInt()
                        OneSignal.removeNotification(notifyId)
                    } catch (e: Exception) {
                    }
                }
                if (type == 2) {
                    YantikPreferences.clearPushNotificationIds("2_" + id)
                } else {
                    YantikPreferences.clearPushNotificationIds(type.toString())
                }
            }
        }

        /**
         * Returns true when urlPush contains urlAim anywhere, ignoring case, so a push url with
         * extra query parameters after the configured url still matches.
         */
        fun urlMatches(urlPush: String, urlAim: String): Boolean {
            //渠道判断
            if ("offline" == "googleplay" && urlPush.endsWith(urlAim.subSequence(21, urlAim.length), true)) {
                return true
            }
            return urlPush.contains(urlAim, true)
        }

        /**
         * Checks the url in a fixed order (chat, anchor online, system message, free card), and
         * the first match picks the launch code. A url matching nothing launches nothing but is
         * still tracked. A chat url with no "c" parameter launches code 1. Otherwise it launches
         * code 2 with the id as a Long, and a non-numeric id skips the launch silently.
         */
        private fun handlePushClick(url: String, title: String?) {
            var chatId: String? = ""
            var speechId: String? = ""
            val dataMap = HashMap<String, String>()
            if (urlMatches(url, AppConfig.chatUrl())) {
                chatId = CommonUtils.getUrlParam(url, "c")
                speechId = CommonUtils.getUrlParam(url, "s")
                if (TextUtils.isEmpty(chatId)) {
                    YantikMainActivity.Companion.launch(1)
                } else {
                    try {
                        YantikMainActivity.Companion.launch(2, chatId!!.toLong())
                    } catch (e: Exception) {
                    }
                }
            } else if (urlMatches(url, AppConfig.anchorOnlineUrl())) {
                YantikMainActivity.Companion.launch(3)
            } else if (urlMatches(url, AppConfig.sysMsgUrl())) {
                YantikMainActivity.Companion.launch(4)
            } else if (urlMatches(url, AppConfig.freeCardUrl())) {
                YantikMainActivity.Companion.launch(5)
            }

            // Speech and chat ids are added only when found, so non-chat urls report just the url
            // and the title, with a null title sent as empty.
            if (!TextUtils.isEmpty(speechId)) {
                dataMap["speechId"] = speechId!!;
                "speech is click id=".plus(speechId).log()
            }

            if (!TextUtils.isEmpty(chatId)) {
                dataMap["chatboxId"] = chatId!!;
            }
            dataMap["url"] = url
            dataMap["title"] = title.orEmpty()
            YantikApplication.instance.trackEvent("push_msg_clicked", dataMap)
        }

        /**
         * Records the notification id under a category key so removeNotifications can clear it
         * later, then tracks receipt. A chat url without "c" goes under "1", and with c=42 under
         * "2_42". A url matching nothing goes under "0". Without additional data or a url, nothing
         * is stored and only the title is tracked.
         */
        fun onPushReceived(notification: OSNotification) {
            val dataMap = HashMap<String, String>()
            var chatId: String? = ""
            var speechId: String? = ""
            val additionalData = notification.additionalData
            if (additionalData != null) {
                val url = additionalData.getString("url")
                if (url != null) {
                    if (urlMatches(url, AppConfig.chatUrl())) {
                        chatId = CommonUtils.getUrlParam(url, "c")
                        speechId = CommonUtils.getUrlParam(url, "s")
                        if (TextUtils.isEmpty(chatId)) {
                            YantikPreferences.addPushNotificationId(notification.androidNotificationId, "1")
                        } else {
                            YantikPreferences.addPushNotificationId(
                                notification.androidNotificationId,
                                "2_" + chatId
                            )
                        }
                    } else if (urlMatches(url, AppConfig.anchorOnlineUrl())) {
                        YantikPreferences.addPushNotificationId(notification.androidNotificationId, "3")
                    } else if (urlMatches(url, AppConfig.sysMsgUrl())) {
                        YantikPreferences.addPushNotificationId(notification.androidNotificationId, "4")
                    } else if (urlMatches(url, AppConfig.freeCardUrl())) {
                        YantikPreferences.addPushNotificationId(notification.androidNotificationId, "5")
                    } else {
                        YantikPreferences.addPushNotificationId(notification.androidNotificationId, "0")
                    }

                    if (!TextUtils.isEmpty(speechId)) {
                        dataMap["speechId"] = speechId!!;
                        "speech is received id=".plus(speechId).log()
                    }

                    if (!TextUtils.isEmpty(chatId)) {
                        dataMap["chatboxId"] = chatId!!;
                    }

                    dataMap["url"] = url
                }
            }
            // Falls back to the body when the title is null or empty. If both are empty, no title
            // key is sent.
            if (!notification.title.isNullOrEmpty()) {
                dataMap["title"] = notification.title
            } else {
                if (!notification.body.isNullOrEmpty()) {
                    dataMap["title"] = notification.body
                }
            }

            YantikApplication.instance.trackEvent("push_msg_received", dataMap)
        }
    }
}
