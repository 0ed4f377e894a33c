/*
 * Posts the incoming-call notification on a high-importance channel and recognises the call
 * screens by class name. It also lets callers check the app-wide notification switch or open the
 * system settings for it. showIncomingCall first removes any earlier notification with the same
 * id. It then makes sure the channel exists before building the notification against that
 * channel's id. The channel-created flag lives in the companion, so channel setup runs at most
 * once per process.
 */
package com.dormeria.yantik.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.ui.call.YantikPhoneCallNotifyActivity
import com.dormeria.yantik.ui.promotion.YantikPromotionalCallActivity
import java.util.HashSet

/**
 * 通话通知相关的 Android 通知管理：
 * - 来电通知 channel 创建 / 弹出 / 取消
 * - 通知权限检查（[isNotificationEnabled]、[openNotificationSettings]）
 * - 通话相关 Activity 类名集合（[isCallActivityClass]）
 */
class CallNotificationManager {
    companion object {
        /**
         * createNotificationChannel sets this before its version check, so every later call skips
         * channel setup on any Android version.
         */
        private var channelCreated = false

        /**
         * Holds the fully qualified names of the two call screens, and isCallActivityClass matches
         * only these exact strings.
         */
        private val callActivityClassNames: HashSet<String> = HashSet<String>().apply {
            add(YantikPhoneCallNotifyActivity::class.java.name)
            add(YantikPromotionalCallActivity::class.java.name)
        }

        /**
         * 检查本应用的通知总开关是否开启。
         *
         * @return true 通知已开启；false 未开启
         */
        fun isNotificationEnabled(): Boolean =
            NotificationManagerCompat.from(BaseApplication.getApplication())
                .areNotificationsEnabled()

        /**
         * 跳往系统通知设置页。
         */
        fun openNotificationSettings(context: Context) {
            // Tries the per-app notification settings screen first; if starting it throws any
            // exception, it falls back to the app details page addressed by a package URI.
            try {
                val localIntent = Intent()
                localIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                localIntent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    context.packageName
                )
                localIntent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    context.applicationInfo.uid
                )
                localIntent.putExtra("app_package", context.packageName)
                localIntent.putExtra("app_uid", context.applicationInfo.uid)
                context.startActivity(localIntent)
            } catch (e: Exception) {
                // 打开失败时回退到应用详情页
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts(
                    "package",
                    context.packageName,
                    null
                )
                context.startActivity(intent)
            }
        }

        /**
         * 取消指定 id 的通知。
         *
         * @param notificationId 待取消的通知 id
         */
        @JvmStatic
        @JvmName("cancelNotificationById")
        fun cancelNotification(context: Context, notificationId: Int) {
            val manager = NotificationManagerCompat.from(context)
            manager.cancel(notificationId)
        }

        /**
         * 判断 className 是否为通话相关 Activity。
         *
         * @param className Activity 全类名
         * @return true 该 Activity 是通话页面
         */
        @JvmStatic
        @JvmName("isCallActivity")
        fun isCallActivityClass(className: String): Boolean =
            callActivityClassNames.contains(className)

        /**
         * 确保来电通知 channel 已创建。仅在第一次调用时执行。
         *
         * @param context 上下文
         */
        private fun ensureNotificationChannel(context: Context) {
            if (channelCreated) {
                return
            }

            createNotificationChannel(
                context,
                context.getString(R.string.app_name),
                context.getString(R.string.app_name)
            )
        }

        /**
         * 显示接电话通知。
         *
         * @param context 上下文，用于构造 PendingIntent 与系统服务调用
         */
        @JvmStatic
        fun showIncomingCall(context: Context) {
            // Removes any earlier incoming-call notification before a new one is posted under the
            // same id, 10001.
            cancelNotification(context, 10001)
            ensureNotificationChannel(context)

            val callInIntent = Intent(context, YantikMainActivity::class.java)
            // Tapping the notification opens YantikMainActivity in a fresh task and clears
            // whatever that task held.
            callInIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
            // overwrite its intent extras.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, callInIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The channel id must equal the one created in createNotificationChannel. On Android O
            // and later, the channel's sound, vibration and importance apply, so the builder's
            // sound, vibrate pattern and priority take effect only below O. The vibrate pattern
            // alternates wait and vibrate times in milliseconds, starting with a 100 ms wait.
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, "NotificationChannelCallIn")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(
                        context.getString(R.string.app_name)
                    )
                    .setContentText(
                        context.getString(R.string.yantik_string_someone_is_calling)
                    )
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(
                        Uri.parse(
                            "android.resource://" + context.getPackageName() + "/" + R.raw.yantik_notification
                        )
                    )
                    .setVibrate(
                        longArrayOf(
                            100,
                            200,
                            300,
                            400,
                            500,
                            400,
                            300,
                            200,
                            400
                        )
                    )
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            val manager = NotificationManagerCompat.from(context)
            manager.notify(10001, builder.build())
        }

        /**
         * 创建来电使用的高优先级 channel。
         *
         * @param context 上下文
         * @param name channel 名
         * @param description channel 描述
         */
        private fun createNotificationChannel(
            context: Context,
            name: CharSequence,
            description: String
        ) {
            // Set before the SDK check, so devices below O, which have no channels, also skip this
            // after the first call.
            channelCreated = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "NotificationChannelCallIn", name, NotificationManager.IMPORTANCE_HIGH
                )
                // These attributes tell the system to play the raw notification sound as call
                // signalling.
                val audioAttributes: AudioAttributes = AudioAttributes.Builder().setUsage(
                    AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING
                ).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                channel.setSound(
                    Uri.parse(
                        "android.resource://" + context.packageName + "/" + R.raw.yantik_notification
                    ),
                    audioAttributes
                )
                channel.description = description
                channel.enableLights(true)
                channel.lightColor = Color.GREEN
                channel.enableVibration(true)
                // If the service lookup returns null, no channel is created on this call.
                val nm = context.getSystemService(
                    NotificationManager::class.java
                )
                nm?.createNotificationChannel(channel)
            }
        }
    }
}
