package com.dormeria.yantik

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.api.UserApi
import app.network.ApiCallback
import app.network.ApiService
import app.time.JsonUtils
import cache.ChatBoxCache
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dormeria.base.BaseApplication
import com.dormeria.base.model.ClientInfo
import com.dormeria.http.ApiClient
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.base.AppConfig
import com.dormeria.yantik.base.CallNotificationManager
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.ConfigRsp
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.SysNotifyLatestInfo
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession
import com.dormeria.yantik.data.event.YantikEventChatSnapUnreadCountChanged
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.socket.SocketClient
import com.dormeria.yantik.ui.chat.ChatApi
import com.dormeria.yantik.ui.login.YantikLoginActivity
import com.dormeria.yantik.ui.media.video.VideoCacheManager
import com.dormeria.yantik.ui.pay.GooglePayHelper
import com.dormeria.yantik.push.PushMessageHandler
import com.facebook.drawee.backends.pipeline.Fresco
import com.onesignal.OneSignal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.agora.rtc.RtcEngine
import org.greenrobot.eventbus.EventBus
import rtc.CallListener
import rtc.CallSettings
import rtc.RtcEventHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * The application: holds the logged-in user and session, the HTTP API handles built on them, the
 * socket, the call waiting while the app is in the background, and the online statuses last
 * polled.
 */
class YantikApplication : BaseApplication() {

    companion object {
        @JvmStatic
        val instance: YantikApplication
            get() = BaseApplication.getInstance() as YantikApplication

        /**
         * The default bus: every screen and the socket post and subscribe on it.
         */
        @JvmStatic
        val eventBus: EventBus
            get() = EventBus.getDefault()

        /**
         * The order id of the last pay order created, kept for attribution.
         */
        @JvmStatic
        var lastAttributionJson: String? = null
    }

    /**
     * The logged-in user as last saved; before any login its uid is -1.
     */
    var user: User = User()
        /**
         * Replaced only by loadUserSession and updateUser.
         */
        private set

    /**
     * Set by resetSession in onCreate and rebuilt on logout. Reading one before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient
        private set
    lateinit var userApi: UserApi
        private set
    lateinit var apiService: ApiService
        private set
    lateinit var chatApi: ChatApi
        private set

    /**
     * The last config the server handed out (extensions, socket addresses).
     */
    var config: ConfigRsp? = null

    /**
     * The socket auth type of the current connection: 1 device auth, 2 session auth, -1 none.
     */
    var sessionMode: Int = -1

    val socketClient: SocketClient by lazy { SocketClient() }

    /**
     * A concurrent map, so statuses may be read and written from different threads.
     */
    private val onlineStatuses = ConcurrentHashMap<Long, OnlineStatus>()

    /**
     * A call that arrived while the app was in the background. Storing one shows the incoming
     * call notification; it is handed to the screens when the app comes to the foreground.
     */
    var chatCall: ChatCall? = null
        set(value) {
            field = value
            // In the foreground the screens take the call themselves, so no notification is shown.
            // Setting null neither shows nor clears one.
            if (value != null && !BaseApplication.isForeground()) {
                CallNotificationManager.showIncomingCall(this)
            }
        }

    /**
     * Values kept per logged-in user.
     */
    val userPrefs: SharedPreferences
        get() = getSharedPreferences("user_prefs_$currentUid", Context.MODE_PRIVATE)

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
        VideoCacheManager.getInstance().init(this, getString(R.string.app_name))
        // The saved user is read first; resetSession then builds the API handles from the stored
        // session before any screen starts.
        loadUserSession()
        resetSession()
        ChatBoxCache.getInstance()
        ActiveCallRegistry()
        GooglePayHelper.init(this)
        OneSignal.initWithContext(this)
        // Hands on the push's "url" extra and its title. The url is null when the push has no
        // extra data.
        OneSignal.setNotificationOpenedHandler {
            PushMessageHandler.scheduleClickHandling(it.notification.additionalData?.optString("url"), it.notification.title)
        }
        initialized = true
    }

    /**
     * The logged-in user's uid.
     */
    override fun getCurrentUid(): Long = user.uid

    /**
     * Logged in means a non-empty saved session, whatever the user's uid.
     */
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(YantikPreferences.getSession())

    /**
     * Called by a response with code 20 (the session is no longer valid): the screen in front shows
     * the relogin dialog.
     */
    override fun onInit() {
        // Only posts the event; the stored session is left as it is.
        eventBus.post(YantikEventAppOverdueSession())
    }

    fun isCurrentUser(uid: Long): Boolean = uid == currentUid

    /**
     * Reads the user saved by the last login or profile update.
     */
    fun loadUserSession() {
        user = YantikPreferences.getMyUserInfo()
    }

    /**
     * Builds the API handles on the stored session and secret key.
     */
    fun resetSession() {
        // Called again on logout so the handles are built from what is stored then.
        apiClient = ApiClient.getInstance(
            YantikPreferences.getSecretKey(),
            YantikPreferences.getSession(),
            AppConfig.getApiURL(),
            null
        )
        userApi = apiClient.createService(UserApi::class.java)
        apiService = apiClient.apiService
        chatApi = apiClient.createService(ChatApi::class.java)
    }

    fun updateUser(user: User) {
        this.user = user
        YantikPreferences.saveMyUserInfo(user)
        eventBus.post(YantikEventProfileUserInfoChanged())
    }

    fun fetchUserProfile() {
        if (!isLoggedIn()) {
            return
        }
        // The request runs on the io scheduler and the result arrives on the main thread, so
        // updateUser posts its event there.
        apiService.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>>() {
                override fun onSuccess(rsp: CommonRsp<CommonLoginData>) {
                    // Any other code, or a missing user, leaves the current user unchanged.
                    if (rsp.code == 0 && rsp.data?.user != null) {
                        updateUser(User(rsp.data.user))
                    }
                }
            })
    }

    /**
     * Stores the latest system notice and tells the conversation list.
     */
    fun fetchSysNotify() {
        userApi.getLatestNotifyInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<SysNotifyLatestInfo>>() {
                override fun onSuccess(rsp: CommonRsp<SysNotifyLatestInfo>) {
                    if (rsp.code == 0 && rsp.data != null) {
                        // Stored as JSON text in preferences, so it outlasts the process.
                        YantikPreferences.setSysNotifyLastInfo(JsonUtils.toJson2(rsp.data))
                        eventBus.post(YantikEventChatSnapUnreadCountChanged())
                    }
                }
            })
    }

    /**
     * Drops the user and session and opens the login screen in a new task.
     */
    fun logout() {
        // Order matters: the clear comes first, so loadUserSession and resetSession read what is
        // left after it.
        YantikPreferences.clearMyUserInfo()
        loadUserSession()
        resetSession()
        onlineStatuses.clear()
        // Assigning null shows no notification, because the setter acts only on a non-null call.
        chatCall = null
        val intent = Intent(this, YantikLoginActivity::class.java)
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK removes
        // every screen left from the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun buildClientInfo(): ClientInfo {
        val info = ClientInfo.getClientInfo("google")
        info.installReferrer = YantikPreferences.getInstallReferrer()
        info.isInstantExperienceLaunched = YantikPreferences.isInstantExperienceLaunched()
        info.installBeginTimestampSeconds = YantikPreferences.getInstallBeginTimestamp()
        info.referrerClickTimestampSeconds = YantikPreferences.getReferrerClickTimestamp()
        return info
    }

    fun getOnlineStatus(uid: Long): OnlineStatus? = onlineStatuses[uid]

    fun updateOnlineStatuses(statuses: List<OnlineStatus>) {
        for (status in statuses) {
            // Keyed by uid. A newer status replaces the old one, and uids missing from the list
            // keep their last status.
            onlineStatuses[status.uid] = status
        }
    }

    fun connectSocket() {
        socketClient.checkConnectionLater()
    }

    fun disconnectSocket() {
        socketClient.disconnect()
    }

    /**
     * True only while a call is waiting in chatCall; onForeground clears it once the call is
     * handed on.
     */
    fun isInCall(): Boolean = chatCall != null

    fun trackEvent(name: String, value: Int) {
        val event = AdjustEvent(name)
        // Callback parameters are strings, so the value is sent as decimal text: 5 becomes "5".
        event.addCallbackParameter("value", value.toString())
        Adjust.trackEvent(event)
    }

    fun trackEvent(name: String, params: Map<String, String>) {
        val event = AdjustEvent(name)
        for ((key, value) in params) {
            event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
    }

    private val rtcEventHandler = RtcEventHandler()

    private val callSettings = CallSettings()

    /**
     * Made on first use, with the app id in the system property "yantik.rtc.app_id"; its callbacks
     * reach every CallListener added.
     */
    private val engine: RtcEngine by lazy {
        // Nothing creates the engine until rtcEngine() is first called. Listeners can be added to
        // rtcEventHandler before that.
        RtcEngine.create(this, System.getProperty("yantik.rtc.app_id", ""), rtcEventHandler)
    }

    fun rtcEngine(): RtcEngine = engine

    fun engineConfig(): CallSettings = callSettings

    fun addCallListener(listener: CallListener) {
        rtcEventHandler.addListener(listener)
    }

    fun removeCallListener(listener: CallListener) {
        rtcEventHandler.removeListener(listener)
    }

    override fun onForeground() {
        // The socket connects only when a session is stored.
        if (isLoggedIn()) {
            connectSocket()
        }
        // Posted after the starting activity has resumed, so it handles the call as the screen in
        // front.
        val call = chatCall ?: return
        // Cleared before posting, so the call is handed on once and no notification is shown.
        chatCall = null
        Handler(Looper.getMainLooper()).post { eventBus.post(call) }
    }

    override fun onBackground() {
    }
}
