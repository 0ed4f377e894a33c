/*
 * Runs a one-to-one voice or video call screen inside a host activity. It drives the application's
 * Agora RtcEngine for local preview and remote video, tracks the server's ChatCall status, and
 * redraws the UI for each status. Call updates come from bind, EventBus pushes and
 * ActiveCallRegistry; updateChatCall accepts them and joins the channel, and refreshStatusUi moves
 * the screen through the waiting, connected and ended layouts. Once status 3 arrives with a
 * deduction time, a one-second ticker counts call time, polls the session every 10 seconds, and
 * checks balance, host activity and connect timeout. hangUp, connection failures and pick-up
 * timeouts reach releaseCall, which stops timers, the player, preview and channel and then
 * finishes or hands back to the host. Gift pushes feed two queues: SVGA animations play one after
 * another, and a two-slot bar shows gifts and merges repeats.
 */
package com.dormeria.yantik.ui.call.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.viewanimator.ViewAnimator

import com.dormeria.base.BaseApplication
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.ChatCallGift
import com.dormeria.yantik.data.ChatCallGiftPSH
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.SendingGift
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.event.YantikEventFinishCall
import com.dormeria.yantik.data.event.YantikEventH5Close
import com.dormeria.yantik.data.event.YantikEventHangupCall
import com.dormeria.yantik.data.event.YantikEventRestartAc
import com.dormeria.yantik.data.event.YantikEventSendGift
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.call.AnimationHelper
import com.dormeria.yantik.ui.call.CallNotifyController
import com.dormeria.yantik.ui.call.CallConfig
import com.dormeria.yantik.ui.call.GiftPanel
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.call.YantikRatingsActivity
import com.dormeria.yantik.ui.call.adapter.BulletAdapter
import com.dormeria.yantik.ui.call.match.YantikMatchActivity
import com.dormeria.yantik.ui.promotion.CoinRechargePanel
import com.dormeria.yantik.ui.promotion.YantikPromotionalCallActivity
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGACallback

import app.binding.PhoneCallViewBinding

import image.ImageLoader

import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.CameraCapturerConfiguration
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.disposables.Disposable

import java.net.URL
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

import kotlin.math.abs
import kotlin.math.max

import okhttp3.OkHttpClient

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rtc.CallListener
import rtc.CallSettings
import rtc.RtcEventHandler


import app.time.CommonUtils
import app.time.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 1v1 语音/视频通话视图，放在 Activity 中作为一个 View。
 *
 * 核心能力：
 *  - 管理 Agora RTC 音视频 SDK（本地预览、远端画面），实现 CallListener 接收引擎回调
 *  - 维护通话状态：呼叫中 → 已接听 → 通话中 → 已结束
 *  - 礼物播放：SVGAPlayer 动画 + 礼物栏队列
 *  - 余额检测、通话结束跳转评价页或充值提示
 *  - AIV（AI 视频）播放
 *  - 体验卡展示
 */
class PhoneCallView : FrameLayout, CallListener {

    internal lateinit var binding: PhoneCallViewBinding
    /** SVGA 礼物动画解析器 */
    private lateinit var svgaParser: SVGAParser
    /** 大礼物动画播放队列（串行播放）*/
    private var bigGiftQueue = LinkedList<Gift>()
    /** 礼物栏展示队列 */
    private var giftDisplayQueue = LinkedList<ChatCallGift>()
    /** 每个用户最新一份礼物（用于礼物数量叠加展示）*/
    private var lastGiftByUser = HashMap<String, ChatCallGift>()
    /** 充值面板 */
    private var promotionDialog: CoinRechargePanel? = null
    /** 礼物面板 */
    private var callDialog: GiftPanel? = null
    /**
     * Balance seen by the last checkBalanceToRemind pass; -1 means none has been checked yet, so
     * the first balance is evaluated unless it is itself -1.
     */
    private var lastBalance = -1L
    private lateinit var bulletAdapter: BulletAdapter
    private lateinit var bulletListLayoutManager: LinearLayoutManager
    /**
     * Set true when the bullet list cannot scroll further down, cleared again by any upward
     * scroll.
     */
    private var atBottom = false
    private var lowBalanceReminded = false
    /**
     * Whether the local user placed the call. It is set in bind and picks the caller-side branches
     * in ringing, refreshStatusUi, hangUp and checkRegisteredCall.
     */
    private var isMeCalling = false
    internal lateinit var user: User
    /**
     * Placeholder call until updateChatCall stores a real one; resetChatCall restores this same
     * placeholder.
     */
    internal var chatCall: ChatCall = ChatCall(status = -404, media = 0)
    /** 通话已连接时长（秒） */
    private var callSeconds = 0L
    /** 远端画面就绪时通话尚未接通，接通后再发送确认 */
    private var firstConfirmedSendOptions = false
    /**
     * Value of callSeconds when the last session request (opt 10) returned code 0;
     * checkConnectTimeout measures from it. At -1, the check fires once callSeconds reaches 39,
     * because 39 - (-1) = 40.
     */
    private var callStartTime = -1L
    /**
     * Lets updateChatCall join at most once; leaveChannel clears it.
     */
    private var channelJoined = false

    /** 自己摄像头画面的 TextureView */
    private var localView: TextureView? = null
    /** 对方摄像头画面的 TextureView */
    private var remoteView: TextureView? = null
    /** 是否互换了大/小画面 */
    private var videoSwapped = false

    /**
     * Balance used to check whether a gift is affordable. onGiftSent subtracts the price locally,
     * and a recharge-panel refresh replaces the whole object.
     */
    internal var userAccount = UserAccount(0L, 0, 0f)
    /**
     * Dialogs, the lazy player and the finishing logic need this; finishHostActivity nulls it
     * after finishing it outside match mode.
     */
    private var hostActivity: YantikActivity? = null
    /**
     * Set when the caller's unanswered-call timeout sends opt 5; read back through
     * getCloseForCallTimeOut.
     */
    internal var closeForCallTimeOut = false
    /** 是否展示体验卡 */
    private var showExperienceCard = false
    /** 远端视频开始显示时的回调 */
    internal var onStartVideoChat: () -> Unit = {}
    /**
     * By default it ends the call. In match mode, finishHostActivity calls this with the call id
     * instead of finishing the activity.
     */
    internal var onCallEnd: (Long) -> Unit = {
        hangUp()
    }
    /**
     * Timeout given to UiUtils.startTimeout when startCallTimeOutTimer is not in pick-up mode;
     * pick-up uses 10 instead. setCallTimeout changes it.
     */
    private var callTimeout = 47

    // ===== 以下为拖拽悬浮小画面的坐标定义 =====
    private var minX = 0f
    /**
     * minX and minY are the 16dp and 30dp margins set in the constructor; they bound the dragged
     * floating container and are its start position.
     */
    private var minY = 0f
    /**
     * Pointer position at the previous touch event; each ACTION_MOVE applies only the change since
     * then.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Pointer position at ACTION_DOWN; ACTION_UP compares against it to tell a drag from a tap.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * One-second call ticker; non-null means startCallTimer has already started it.
     */
    private var deductionTimer: Disposable? = null
    private var callTimeOutTimer: Disposable? = null
    /**
     * Ticker that cycles the connecting text while the induce video buffers and hangs up when it
     * runs too long.
     */
    internal var videoBufferingTimer: Disposable? = null
    /**
     * Makes releaseOnDetach run only once.
     */
    private var released = false
    /**
     * Worse of uplink and downlink quality from onNetworkQuality; sent with every call request.
     */
    private var quality = RtcEventHandler.getQuality()
    /**
     * Makes hangUp send its end request only once.
     */
    private var hangUpStarted = false
    /**
     * Created on first use, which needs hostActivity already set because the builder uses
     * hostActivity!!. The first listener callback cancels the buffering ticker and reports the AIV
     * view. Buffering starts that ticker, and the end of playback hangs up.
     */
    private val exoPlayer by lazy {
        val exoPlayer = ExoPlayer.Builder(hostActivity!!).build()
        exoPlayer.addListener(YantikPromotionalCallActivity.Companion.PlayerStateListener(
            {
                AppUtils.disposeQuietly(videoBufferingTimer)
                videoBufferingTimer = null
                sendViewAicVideoReq(user.uid)
            },
            onStateBuffering = {
                if (it) startVideoBufferingTimer()
            },
            onStateEnd = {
                hangUp()
            }
        ))
        // Muted, non-repeating playback that starts as soon as playVideo prepares a source.
        exoPlayer.playWhenReady = true
        exoPlayer.seekTo(0, 0)
        binding.videoView.player = exoPlayer
        exoPlayer.volume = 0f
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer
    }

    constructor (context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflated without a parent, then added below with MATCH_PARENT params so the layout fills
        // this view.
        binding = PhoneCallViewBinding.inflate(LayoutInflater.from(context))
        minX = DensityUtils.dp2px(BaseApplication.getApplication(), 16f).toFloat()
        minY = DensityUtils.dp2px(BaseApplication.getApplication(), 30f).toFloat()
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The floating container starts at the same 16dp/30dp corner that the drag bounds use.
        binding.peerVideoContainer.x = DensityUtils.dp2px(BaseApplication.getApplication(), 16f).toFloat()
        binding.peerVideoContainer.y = DensityUtils.dp2px(BaseApplication.getApplication(), 30f).toFloat()
        // 配置 Agora Engine
        setupVideoEncoder()
        // Configures the engine from the application before any channel is joined: communication
        // profile, broadcaster role and front camera.
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        val config = CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO, CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT)
        rtcEngine().setCameraCapturerConfiguration(config)
        initSvgaPlayer()
        setupRecyclerView()
        bindClickListeners()
    }

    private fun setupRecyclerView() {
        bulletAdapter = BulletAdapter(context)
        // stackFromEnd keeps the rows anchored to the bottom of the list.
        bulletListLayoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }
        binding.bulletList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any upward scroll means the user left the bottom; reaching the end
                // (canScrollVertically(1) false) marks it again.
                if (dy < 0) {
                    atBottom = false
                }
                if (!binding.bulletList.canScrollVertically(1)) {
                    atBottom = true
                }
            }
        })
        binding.bulletList.layoutManager = bulletListLayoutManager
        binding.bulletList.adapter = bulletAdapter

        binding.bulletList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 4dp gap below each bullet row.
                outRect.bottom = DensityUtils.dp2px(context, 4f)
            }
        })
    }

    /** 初始化 SVGA 播放器：动画播放完后播放队列中的下一个礼物 */
    private fun initSvgaPlayer() {
        svgaParser = SVGAParser.shareParser()
        // 停止后清空画面
        binding.giftAnimation.setClearsAfterStop(true)
        binding.giftAnimation.setCallback(object: SVGACallback {
            override fun onFinished() {
                // Drives bigGiftQueue. Each finished animation starts the next queued gift, so
                // only one plays at a time.
                this@PhoneCallView.playNextGift()
            }

            override fun onStep(p0: Int, p1: Double) {
            }

            override fun onPause() {
            }

        })

        // Both bar slots share one listener; when either finishes, showNextGift tries the next
        // queued bar gift.
        val playListener = object : LiveGiftItemDisplayView.PlayListener {
            override fun onPlayEnd() {
                showNextGift()
            }
        }
        binding.giftDisplayItem1.setPlayListener(playListener)
        binding.giftDisplayItem2.setPlayListener(playListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.switchCamera.setOnClickListener {
            rtcEngine().switchCamera()
        }
        binding.chatGift.setOnClickListener {
            showPromotionDialog()
        }
        binding.peerVideoContainer.setOnClickListener {
            // Induce calls keep their fixed layout, so tapping does not swap views.
            if (!chatCall.is_induce) {
                swapVideoViews()
            }
        }
        // Drags the floating container inside bounds and snaps it to the nearest side on release.
        // The return value decides whether the tap also reaches the click listener that swaps the
        // views.
        binding.peerVideoContainer.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY

                    downRawX = event.rawX
                    downRawY = event.rawY
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    // Change since the previous event, not since ACTION_DOWN.
                    val rawX = event.rawX - lastRawX
                    val rawY = event.rawY - lastRawY

                    var nextX = v.x + rawX
                    if (nextX < minX) {
                        nextX = minX
                    }
                    // Right bound leaves room for the 140dp width plus a minX margin. With width
                    // 1080px at density 3: 1080 - 420 - 48 = 612px.
                    v.x = if (nextX > width - DensityUtils.dp2px(context, 140f) - minX) {
                        width - DensityUtils.dp2px(context, 140f) - minX
                    } else {
                        nextX
                    }

                    var nextY = v.y + rawY
                    if (nextY < minY) {
                        nextY = minY
                    }
                    // Bottom bound keeps 310dp between the container's top edge and the bottom of
                    // this view.
                    v.y = if (nextY > height - DensityUtils.dp2px(context, 310f)) {
                        (height - DensityUtils.dp2px(context, 310f)).toFloat()
                    } else {
                        nextY
                    }

                    lastRawX = event.rawX
                    lastRawY = event.rawY

                    abs(rawX).let {
                        it > 10f
                    } || abs(rawY).let {
                        it > 10f
                    }.let {
                        if (it) {
                            true
                        } else {
                            false
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Snaps to whichever side holds the container's left edge. In the 1080px
                    // example, x 600 is more than 540 and goes to 612; x 500 goes to 48.
                    if (v.x > width / 2) {
                        v.x = (width - DensityUtils.dp2px(context, 140f) - minX).toFloat()
                    } else {
                        v.x = minX
                    }
                    // True when the finger ended more than 10px from where it went down.
                    abs(event.rawX - downRawX) > 10f || abs(event.rawY - downRawY) > 10f
                }

                else -> false
            }.let {
                // Only ACTION_UP can return true. After a drag, true consumes the up event so the
                // swap click does not fire; a tap returns false and still swaps.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (it) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

        binding.hangUpCenter.setOnClickListener {
            onHangUpClick()
        }

        binding.hangUp.setOnClickListener {
            // Induce calls end through onCallEnd directly, with no confirmation dialog.
            if (chatCall.is_induce) {
                onCallEnd(chatCall.id)
            } else {
                onHangUpClick()
            }
        }

        // The card, the lock overlay and the induce text all open recharge, but only for AIV
        // calls.
        binding.videoViewCard.setOnClickListener {
            openRecharge()
        }
        binding.videoViewLock.setOnClickListener {
            openRecharge()
        }
        binding.induceVideoText.setOnClickListener {
            openRecharge()
        }
        binding.induceVideoCharge.setOnClickListener {
            // Prompt id 12 is the same one openRecharge and finishHostActivity use for video
            // calls.
            hostActivity?.showPromptRecharge(12)
        }
    }

    private fun openRecharge(): Boolean {
        // Returns whether the prompt was shown, which happens only for AIV calls.
        if (chatCall.aivCall()) {
            hostActivity?.showPromptRecharge(12)
            return true
        }
        return false
    }

    /** 40 秒内未收到通话确认则挂断 */
    private fun checkConnectTimeout() {
        // Video calls never hang up here; they use the buffering and player-end paths.
        if (chatCall.hasVideo()) return
        // Hangs up once 40 ticks pass without a newer successful session request. If callStartTime
        // is 20, the check fires at callSeconds 60.
        if (callSeconds - callStartTime >= 40) {
            CommonUtils.showToast(context.getString(R.string.yantik_string_call_start_failed).plus("(-3)"))
            hangUp()
        }
    }

    /** 初始化 Agora 编码参数（分辨率、帧率、码率）*/
    private fun setupVideoEncoder() {
        // Resolution comes from the settings index into CallConfig.videoDimensions; frame rate is
        // fixed at 15 fps and orientation at portrait.
        val videoEncoderConfig = VideoEncoderConfiguration(CallConfig.videoDimensions[engineConfig().videoDimensionIndex()],
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
        rtcEngine().setVideoEncoderConfiguration(videoEncoderConfig)
    }

    /**
     * 切换大小画面：交换两个 TextureView 所在的 Container。
     */
    private fun swapVideoViews() {
        // Both containers are emptied and refilled, so each TextureView has exactly one parent.
        // When swapped, the remote view sits in myVideoContainer and the local view in the
        // draggable peerVideoContainer.
        videoSwapped = !videoSwapped
        binding.peerVideoContainer.removeAllViews()
        binding.myVideoContainer.removeAllViews()
        if (videoSwapped) {
            // -1, -1 are MATCH_PARENT width and height, so each view fills its container.
            remoteView?.also { binding.myVideoContainer.addView(it, -1, -1) }
            localView?.also { binding.peerVideoContainer.addView(it, -1, -1) }
        } else {
            localView?.also { binding.myVideoContainer.addView(it, -1, -1) }
            remoteView?.also { binding.peerVideoContainer.addView(it, -1, -1) }
        }
        refreshLayout()
    }

    /**
     * 余额不足以送出礼物时提示充值，否则发送礼物。
     */
    private fun checkGiftAffordable(gift: Gift) {
        // Compares the locally tracked amount with the gift price. An equal amount is enough to
        // send.
        if (userAccount.amount < gift.price) {
            FcCommonDlg(hostActivity).setContentLayoutWithListener(R.layout.yantik_layout_dialog_yu_e_bu_zu, object :
                FcCommonDlg.DlgListener {
                override fun onShow(dlg: Dialog) {
                }

                override fun onCreated(dlg: Dialog) {
                    dlg.findViewById<TextView>(R.id.yu_e_remind_desc)?.setText(context.getString(R.string.yantik_string_can_not_afford_the_gift, userAccount.formatAmount))
                    dlg.findViewById<TextView>(R.id.cancel)?.setText(context.getString(R.string.yantik_string_cancel))
                    dlg.findViewById<View>(R.id.cancel)?.setOnClickListener {
                        dlg.dismiss()
                    }
                    dlg.findViewById<View>(R.id.ok)?.setOnClickListener {
                        dlg.dismiss()
                        // OK dismisses this dialog first, then opens the coin recharge panel.
                        showRechargeDialog()
                    }
                }
            }).show()
        } else {
            sendGift(gift)
        }
    }

    /**
     * 创建 TextureView 并关联 Agora 视频流。
     * @param uid 视频所属用户的 uid
     * @param isLocal 是本地视频还是远端视频
     */
    private fun createVideoView(uid: Int, isLocal: Boolean): TextureView {
        val renderView = RtcEngine.CreateTextureView(context)
        if (isLocal) {
            // RENDER_MODE_HIDDEN fills the view and crops. Mirror mode is looked up in
            // CallConfig.mirrorModes using the local or remote setting.
            rtcEngine().setupLocalVideo(VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, uid, CallConfig.mirrorModes[engineConfig().localMirrorMode()]))
        } else {
            rtcEngine().setupRemoteVideo(VideoCanvas(renderView, VideoCanvas.RENDER_MODE_HIDDEN, uid, CallConfig.mirrorModes[engineConfig().remoteMirrorMode()]))
        }
        return renderView
    }

    private fun updateCallTimeText() {
        // Shows callSeconds as clock text through AppUtils.formatClockSeconds.
        binding.videoConnectTime.text = AppUtils.formatClockSeconds(callSeconds.toInt())
    }

    private fun syncChatCallStatus() {
        val call = ActiveCallRegistry.getCurrentCallIfMatch(chatCall.id)
        if (call != null) {
            // Only raises the status, never lowers it. A local 2 with a registry value of 3
            // becomes 3, while a local 3 is left alone when the registry still says 2.
            if (call.id == chatCall.id && chatCall.status < call.status) {
                chatCall.status = call.status
            }
        }
    }

    fun startLocalView() {
        // The local canvas uses the signed-in user's ucodeInt, the same uid joinChannel passes.
        val view = createVideoView(YantikApplication.instance.user.ucodeInt, true)
        localView = view
        binding.myVideoContainer.addView(view, -1, -1)
        rtcEngine().enableLocalVideo(true)
        startPreview()
    }

    /**
     * Runs on the UI thread when the remote video first decodes. It attaches the video, catches up
     * the status from the registry, and then either requests the session now or defers that until
     * updateChatCall sees status 3.
     */
    private fun onRemoteVideoReady(uid: Int) {
        attachRemoteVideo(uid)
        syncChatCallStatus()
        if (chatCall.status == 3) requestCallSession()
        else firstConfirmedSendOptions = true
        // Puts the remote view in myVideoContainer and the local view in the floating one.
        if (!videoSwapped) {
            swapVideoViews()
        }
        // Lets the host react once remote video is showing.
        onStartVideoChat()
    }

    private fun attachRemoteVideo(uid: Int) {
        val view = createVideoView(uid, false)
        remoteView = view
        binding.peerVideoContainer.addView(view, -1, -1)
        // With remoteView set, the status-3 branch of refreshStatusUi can now get past its
        // remoteView null guard.
        refreshStatusUi()
    }

    internal fun bindUserInfo() {
        binding.videoLay.visibility = VISIBLE
        binding.videoViewCover.visibility = VISIBLE
        ImageLoader.load(user.avatar_url, binding.userHeadVideo, DensityUtils.dp2px(context, 120f), DensityUtils.dp2px(context, 120f))
        binding.userNameVideo.text = user.nick_name
        // A price of 0 or less leaves the price text untouched.
        if (chatCall.chat_price > 0) {
            binding.userPrice.text = chatCall.chat_price.toString()
        }
        refreshStatusUi()
    }

    /**
     * 处理 ChatCall 更新；属于当前通话时更新状态并返回 true。
     */
    internal fun updateChatCall(call: ChatCall): Boolean {
        // Updates are refused while the host activity is finishing.
        if (hostActivity?.isFinishing == true) {
            //activity is finishing
            return false
        }
        // True only while no call is stored yet (id 0) and the incoming call has not ended. Only
        // then may an update with a different id replace the current call.
        val firstTime = chatCall.id == 0L && !call.isEnd()
        // The caller hears ringing once the status reaches 1, except in match mode.
        if (isMeCalling && call.status == 1 && !isMatchMode()) {
            //自己呼叫、对方振铃：切换为铃声音频模式
            AppUtils.setRingtoneAudioMode(context)
            CallNotifyController.startRinging()
        }

        // When the caller sees status 2, it answers with opt 4 for the same call.
        if (isMeCalling && call.status == 2) {
            sendChatCallReq(call.id, call.chat_id, call.media, 4, call.subscriber_id)
        }

        // Events for any other call id are ignored after the first call is stored.
        if (!firstTime && chatCall.id != call.id) {
            //事件不属于当前通话
            return false
        }

        chatCall = call

        // Non-video calls join once their channel key and chat id exist and the status is 1 to 3.
        // Video calls never join.
        if (!call.hasVideo()&&!channelJoined) {
            //判断是否应该加入通话频道
            if (!TextUtils.isEmpty(call.channel_key) && call.chat_id > 0 && call.status >= 1 && call.status <= 3) {
                joinChannel(call.channel_key, call.chat_id.toString(), YantikApplication.instance.user.ucodeInt)
                // Audio stays off after joining; the status-3 branch of refreshStatusUi turns it
                // back on.
                rtcEngine().disableAudio()
            }
        }

        // Sends the session request that onRemoteVideoReady deferred because remote video arrived
        // before status 3.
        if (call.status == 3&&firstConfirmedSendOptions) {
            firstConfirmedSendOptions=false
            requestCallSession()
        }

        return true
    }

    private fun joinChannel(accessToken: String, channelName: String, uid: Int) {
        // Marked before joining, so later updates skip the join until leaveChannel clears it.
        channelJoined=true
        rtcEngine().joinChannel(accessToken, channelName, "", uid)
    }

    private fun leaveChannel() {
        channelJoined = false
        rtcEngine().leaveChannel()
    }

    /**
     * Runs at most one ticker; later calls while it exists return at once.
     */
    private fun startCallTimer() {
        if (deductionTimer != null) {
            return
        }
        deductionTimer = UiUtils.startSecondTicker {
            // One increment per tick. Ticks 1 to 5 show the green notice, and later ticks hide it.
            callSeconds++
            // 前 5 秒显示绿色提示
            when(callSeconds) {
                in 1L..5L -> binding.greenLayout.visibility = VISIBLE
                else -> {
                    binding.greenLayout.visibility = GONE
                    if (chatCall.hasVideo()  && binding.induceVideoText.visibility != VISIBLE) {
                        when {
                            chatCall.aivCall() -> {
                                binding.induceVideoText.setText(
                                    listOf(
                                        context.getString(R.string.yantik_string_induce_video1),
                                        context.getString(R.string.yantik_string_induce_video2),
                                        context.getString(R.string.yantik_string_induce_video3),
                                        context.getString(R.string.yantik_string_induce_video4),
                                        context.getString(R.string.yantik_string_induce_video5),
                                        context.getString(R.string.yantik_string_induce_video6),
                                        context.getString(R.string.yantik_string_induce_video7),
                                        context.getString(R.string.yantik_string_induce_video8),
                                        context.getString(R.string.yantik_string_induce_video9),
                                        context.getString(R.string.yantik_string_induce_video10)
                                    ).random())
                            }
                            chatCall.aicfCall() -> {
                                binding.induceVideoText.setText(context.getString(R.string.yantik_string_induce_video5))
                            }
                        }
                        binding.induceVideoText.visibility = VISIBLE
                    }
                }
            }
            updateCallTimeText()
            // Session request every 10 seconds, at 10, 20, 30 and so on.
            if (callSeconds % 10 == 0L) {
                requestCallSession()
            }
            // Balance check at 40, 100, 160 and so on, 20 seconds before each full minute.
            if (callSeconds % 60 == 40L) {
                checkBalanceToRemind(chatCall.balance, chatCall.chat_price)
            }

            // Runs every tick, so a call that is still active brings its screen back while the app
            // is in the foreground.
            checkRestartActivity()
            checkConnectTimeout()
        }
    }

    private fun checkBalanceToRemind(balance: Long, chatPrice: Int) {
        val act = hostActivity
        if (act == null || act.isFinishing) {
            return
        }
        if (chatCall.aivCall()) {
            //AIV 通话不提示余额
            return
        }

        // A price of 0 returns here, before the division below.
        if (chatPrice == 0) {
            return
        }
        // Repeated ticks with an unchanged balance are ignored; the value is recorded after any
        // prompt.
        if (lastBalance == balance) {
            //余额未变化时不重复提示
            return
        }
        // Minutes left at this price. For balance 50 and price 60, 0.83 is at most 1, so recharge
        // prompt 14 is shown.
        val availableMinutes = balance / chatPrice.toFloat()
        if (availableMinutes <= 1f&&!lowBalanceReminded) {
            //可用余额少于1分钟
            act.showPromptRecharge(14)
        }
        lastBalance = balance
    }
    private fun getStatus() = chatCall.status

    /** 根据通话状态刷新界面：呼叫中 → 已接听 → 通话中 → 结束 */
    internal fun refreshStatusUi() {
        val status = getStatus()

        // Checked in order; status 3 without a deduction time falls through to the end check.
        when {
            status == 1 || status == 0 -> {
                // The waiting layout is only for the caller outside match mode; callees and match
                // screens keep their current views.
                if (!isMeCalling || isMatchMode()) {
                    return
                }
                //自己呼叫、等待对方接听
                animateExperienceCard()

                binding.chatGift.visibility = GONE
                binding.hangUpCenter.visibility = VISIBLE

                // Shows or hides the experience card according to the last flag given to
                // setExperienceCard or setShowExperienceCard.
                setExperienceCard(showExperienceCard)

                binding.hangUp.visibility = GONE

                // The price row only appears for a positive price.
                if (chatCall.chat_price > 0) {
                    binding.userPriceLayout.visibility = VISIBLE
                }
                binding.userHeadVideo.visibility = VISIBLE
                binding.userNameVideo.visibility = VISIBLE
                binding.callDescVideo.visibility = VISIBLE
            }
            status == 2 -> {
                // For video calls at status 2, the induce video starts unless the video card is
                // already visible.
                if (chatCall.hasVideo()) {
                    if (binding.videoViewCard.visibility != VISIBLE) {
                        chatCall.induce_video?.let {
                            playVideo(it)
                        }
                    }
                }
            }
            status == 3 && chatCall.deduction_time > 0 -> {
                // Non-video calls wait for remote video (attachRemoteVideo refreshes again); video
                // calls go ahead without it.
                if (remoteView == null && !chatCall.hasVideo()) {
                    return
                }
                if (chatCall.hasVideo()) {
                    binding.videoViewCard.visibility = VISIBLE
                    if (chatCall.aivCall()) {
                        //AIV 通话：视频显示为小窗并显示锁定遮罩
                        val layoutParams = binding.videoViewCard.layoutParams
                        // AIV calls shrink the video card to a 140x186dp window at the 16dp/30dp
                        // corner, with rounded corners and a lock overlay. Other video calls fill
                        // the screen.
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = DensityUtils.dp2px(context, 30f)
                            layoutParams.marginStart = DensityUtils.dp2px(context, 16f)
                            layoutParams.width = DensityUtils.dp2px(context, 140f)
                            layoutParams.height = DensityUtils.dp2px(context, 186f)
                        }
                        hostActivity?.let { binding.videoViewCard.radius = DensityUtils.dpToPx(it, 8f).toFloat() }

                        binding.videoViewLock.visibility = VISIBLE
                    } else {
                        val layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
                        binding.videoViewCard.layoutParams = layoutParams
                        hostActivity?.let { binding.videoViewCard.radius = DensityUtils.dpToPx(it, 0f).toFloat() }

                        if (!videoSwapped) {
                            swapVideoViews()
                        }
                    }
                }
                binding.induceVideoChargeAnimView.visibility = VISIBLE
                binding.induceVideoCharge.visibility = VISIBLE
                binding.induceVideoChargeAnimView.startAnimation(AnimationHelper.createFadeScaleAnimation(1.5f, 1600L))

                // Connected from here on: ringing stops, audio comes back after the disableAudio
                // in updateChatCall, and the connect timeout timer is cancelled.
                CallNotifyController.stopRinging()
                rtcEngine().enableAudio()

                resetHeadBgViews()
                AppUtils.setCommunicationAudioMode(context)
                AppUtils.disposeQuietly(callTimeOutTimer)
                callTimeOutTimer = null

                // startCallTimer ignores repeat calls, so repeated refreshes at status 3 keep one
                // ticker.
                if (chatCall.deduction_time > 0) {
                    startCallTimer()
                    binding.timeCostIncome.visibility = VISIBLE
                }
                binding.chatGift.visibility = VISIBLE
                binding.hangUpCenter.visibility = GONE
                binding.viewExperienceCard.visibility = GONE
                binding.hangUp.visibility = VISIBLE
                binding.videoConnectTime.visibility = VISIBLE

                binding.peerVideoContainer.visibility = VISIBLE
                binding.myVideoContainer.visibility = VISIBLE
                refreshLayout()

                // 接通后隐藏价格、头像、昵称和呼叫提示
                binding.userPriceLayout.visibility = GONE
                binding.userHeadVideo.visibility = GONE
                binding.userNameVideo.visibility = GONE
                binding.callDescVideo.visibility = GONE
            }
            ChatCall.isEnd(status) -> {
                // An ended status stops notifications and runs the end and release path.
                CallNotifyController.onCallEnded()
                finishCallIfNeeded()
            }
        }
    }

    private fun resetHeadBgViews() {
        // Stops the ripple animations started by animateExperienceCard before hiding their views.
        AnimationHelper.resetAnimation(binding.userHeadBgView1)
        binding.userHeadBgView1.visibility = GONE
        AnimationHelper.resetAnimation(binding.userHeadBgView2)
        binding.userHeadBgView2.visibility = GONE
    }

    private fun checkRestartActivity() {
        val ac = hostActivity
        // Acts only while the app is in the foreground, the host exists but is not resumed, and
        // the call has not ended. It then posts the host's class so it can be restarted.
        if (!BaseApplication.isForeground()){
            return
        }
        if (ac == null || ac.isResumed()) {
            return
        }
        if (chatCall.isEnd()) {
            return
        }
        YantikApplication.eventBus.post(YantikEventRestartAc(ac.javaClass))
    }

    private fun checkRegisteredCall() {
        // Compares the registry with the current call, 100ms after registerBus for non-video
        // calls.
        val call = ActiveCallRegistry.getCurrentCallIfMatch(chatCall.id)
        val call2 = if (call == null || call.id != chatCall.id) {
            //不是当前通话
            null
        } else {
            call
        }

        if (call2 == null) {
            // If the registry has no matching call, a callee releases at once; a caller keeps
            // waiting.
            if (!isMeCalling) {
                releaseCall()
            }
            return
        }
        // A newer registry status is applied as a normal update.
        if (call2.status > chatCall.status) {
            updateChatCall(call2)
        }
    }

    fun startCallTimeOutTimer(pickUp: Boolean) {
        // One timer at a time; a second start is ignored until the timer fires or is cancelled.
        if (callTimeOutTimer != null) {
            return
        }
        // Pick-up waits 10, otherwise callTimeout (47 by default), in the unit
        // UiUtils.startTimeout uses.
        val timeout = if (pickUp) 10 else callTimeout
        callTimeOutTimer = UiUtils.startTimeout(timeout) {
            // A video call already at status 3 leaves the timer in place and does nothing.
            if (chatCall.hasVideo() && chatCall.status == 3) {
                return@startTimeout
            }
            CallNotifyController.stopRinging()
            AppUtils.disposeQuietly(callTimeOutTimer)
            callTimeOutTimer=null
            closeForCallTimeOut(pickUp)
        }
    }

    private fun closeForCallTimeOut(pickUp: Boolean) {
        val call = ActiveCallRegistry.getCurrentCallIfMatch(chatCall.id)
        // Writes status 4 into the registry's copy of the call, if there is one.
        call?.status = 4

        // A pick-up timeout releases locally. A caller timeout flags closeForCallTimeOut and sends
        // opt 5; that request's response drives what follows.
        if (pickUp) {
            UiUtils.showToastRes(R.string.yantik_string_connecting_timeout)
            releaseCall()
        } else {
            UiUtils.showToastRes(R.string.yantik_string_oncall_timeout60)
            closeForCallTimeOut = true
            sendChatCallReq(chatCall.id, chatCall.chat_id, 0, 5, chatCall.subscriber_id)
        }
    }

    private fun releaseCall() {
        // Teardown order: timers, player, preview, channel, then the host. finishHostActivity
        // still reads chatCall and hostActivity, so it must run before anything resets them.
        AppUtils.disposeQuietly(deductionTimer)
        deductionTimer = null
        AppUtils.disposeQuietly(callTimeOutTimer)
        callTimeOutTimer = null
        exoPlayer.release()
        stopPreview()
        leaveChannel()
        finishHostActivity()

        YantikPhoneCallActivity.setCallEnabled(false)
        // Only video calls clear the registry entry here.
        if (chatCall.hasVideo()) {
            ActiveCallRegistry.clearCurrentCall(chatCall.id)
        }
        YantikPhoneCallActivity.isCallActive = false
        // Restores normal audio routing after ringtone or communication mode.
        AppUtils.setNormalAudioMode(context)
    }

    private fun startPreview() {
        try {
            // Preview errors are swallowed so the setup, pause and teardown paths carry on.
            rtcEngine().startPreview()
        } catch (th: Throwable) {
        }
    }

    private fun stopPreview() {
        try {
            rtcEngine().stopPreview()
        } catch (th: Throwable) {
        }
    }

    fun onCallCreated() {
        // Starts the local preview when the host reports the call as created.
        startPreview()
    }

    private fun refreshLayout() {
    }

    fun sendChatCallReq(id: Long, chatId: Long, isVideo:Int, opt: Int, uid: Long, sourceType: Int = 0, sourceId: Long = 0, callBack: (Int) -> Unit = {}) {
        // Video calls never reach the server here. Opt 8 only moves the local status to 9 so
        // finishHostActivity shows the post-call page.
        if (chatCall.hasVideo()) {
            if (opt == 8) {
                chatCall.status = 9
            }
            return
        }
        // Runs on the io scheduler; CallRequestObserver gets opt, this view and callBack, and
        // handles the result on the main thread.
        val dis: Disposable = ChatCallSender.sendChatCallReq(id, chatId, isVideo, opt, uid, sourceType, sourceId, quality).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(CallRequestObserver(opt, this, callBack))
        // hangUp sends opt 5 or 8 and then releaseCall finishes the host right away, so these two
        // requests are kept out of the host activity's disposables.
        if (opt != 5 && opt != 8) {
            addActivityDisposable(dis)
        }
    }

    private fun addActivityDisposable(d: Disposable) {
        hostActivity?.addDisposable(d)
    }

    private fun sendGift(gift: Gift) {
        val dis: Disposable = ChatCallSender.sendChatCallGift(chatCall.id, gift.id, 1, user.uid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object : SocketCommonObserver<SocketRsp>() {
            override fun onSuccess(resp: SocketRsp) {
                // The gift counts as sent only when showCommonRspFailMsg returns false; onGiftSent
                // then updates the bar and the local balance.
                if (!resp.showCommonRspFailMsg()) {
                    onGiftSent(gift)
                }
            }
        })
        addActivityDisposable(dis)
    }

    private fun requestCallSession() {
        // Opt 10 session request. Code 0 moves callStartTime forward, which restarts the 40-tick
        // window in checkConnectTimeout.
        sendChatCallReq(chatCall.id, chatCall.chat_id, 0, 10, chatCall.subscriber_id) { code ->
            if (code == 0) {
                callStartTime = callSeconds
            }
        }
    }

    internal fun sendViewAicVideoReq(aicUid: Long) {
        // Logs the success event, then reports the view to the registry with operation arguments 1
        // and 3.
        YantikApplication.instance.trackEvent("aiv_play_success", 1)
        ActiveCallRegistry.sendCallOperation(chatCall.id, chatCall.chat_id, 1, 3)
    }

    private fun findGiftItemFor(gift: ChatCallGift): LiveGiftItemDisplayView? {
        // Prefers the slot that can merge this gift, slot 2 before slot 1, so repeated gifts add
        // up in one slot.
        return if (binding.giftDisplayItem2.canMerge(gift)) {
            binding.giftDisplayItem2
        } else if (binding.giftDisplayItem1.canMerge(gift)) {
            binding.giftDisplayItem1
        } else {
            null
        }
    }

    // 获取空闲的礼物栏
    private fun getIdleGiftItem(): LiveGiftItemDisplayView? {
        // Slot 2 is also preferred when looking for a free slot.
        return if (!binding.giftDisplayItem2.isPlaying()) {
            binding.giftDisplayItem2
        } else if (!binding.giftDisplayItem1.isPlaying()) {
            binding.giftDisplayItem1
        } else {
            null
        }
    }

    private fun hasIdleGiftItem(): Boolean {
        return !binding.giftDisplayItem2.isPlaying() || !binding.giftDisplayItem1.isPlaying()
    }

    // 头像背景波纹动画
    private fun animateExperienceCard() {
        // Two ripples, the second started 800ms later, half of the 1600ms animation, so the rings
        // are offset.
        binding.userHeadBgView1.startAnimation(AnimationHelper.createFadeScaleAnimation(1.6f, 1600L))
        binding.userHeadBgView2.postDelayed({
            binding.userHeadBgView2.startAnimation(AnimationHelper.createFadeScaleAnimation(1.6f, 1600L))
        }, 800)
    }

    private fun playNextGift() {
        // Leaves the queue alone while an animation plays; onFinished calls back here when it
        // ends.
        if (binding.giftAnimation.isAnimating) {
            return
        }
        // poll gives null on an empty queue, which ends the chain until enqueueGift adds another
        // gift.
        val temp = bigGiftQueue.poll()
        temp?.also {
            playGiftAnimation(it)
        }
    }

    private fun showNextGift() {
        if (giftDisplayQueue.isEmpty()) {
            return
        }
        // Peeks instead of polling, so a gift leaves the queue only after a slot takes it.
        val temp = giftDisplayQueue.peek() ?: return

        // With any slot idle, it merges into a matching slot or uses the idle one. If both are
        // busy, it asks slot 2 and then slot 1 to exit early. If neither accepts, the gift stays
        // at the head and the next play-end retries.
        if (hasIdleGiftItem()) {
            //优先合并到正在展示该礼物的栏位，否则使用空闲栏位
            val giftDisplayItem: LiveGiftItemDisplayView? = findGiftItemFor(temp)
            if (giftDisplayItem == null) {
                val freeItem = getIdleGiftItem()
                if (freeItem != null) {
                    recordGiftDisplay(temp)
                    // The flag tells whether other gifts wait behind this one; it is computed
                    // before poll removes it.
                    freeItem.show(temp, giftDisplayQueue.size > 1)
                    giftDisplayQueue.poll()
                }
            } else {
                recordGiftDisplay(temp)
                giftDisplayItem.show(temp, giftDisplayQueue.size > 1)
                giftDisplayQueue.poll()
            }
            return
        }

        //两栏都在播放时，尝试让其中一栏提前退出
        if (binding.giftDisplayItem2.tryExit()) {
            recordGiftDisplay(temp)
            binding.giftDisplayItem2.show(temp,  giftDisplayQueue.size > 1)
            giftDisplayQueue.poll()
        } else if (binding.giftDisplayItem1.tryExit()) {
            recordGiftDisplay(temp)
            binding.giftDisplayItem1.show(temp,  giftDisplayQueue.size > 1)
            giftDisplayQueue.poll()
        }
    }

    /**
     * Merges repeats per sender, keyed by uid plus "_". If the last stored gift has the same gift
     * id and is still in its display window, the new one takes over its displayTime and total. For
     * example, 2 roses then 3 roses show as 5. Otherwise the entry is dropped.
     */
    private fun recordGiftDisplay(gift: ChatCallGift) {
        val oldGift: SendingGift? = lastGiftByUser[gift.from.uid.toString() + "_"]
        if (oldGift != null) {
            if (oldGift.gift.id == gift.gift.id) {
                if (oldGift.isInDisplayEffectTime) {
                    gift.displayTime = oldGift.displayTime
                    gift.quantity = gift.quantity + oldGift.quantity
                    lastGiftByUser[gift.from.uid.toString() + "_"]= gift
                } else {
                    lastGiftByUser.remove(gift.from.uid.toString() + "_")
                }
            } else {
                lastGiftByUser.remove(gift.from.uid.toString()+"_")
            }
        }

        // A new or unmerged gift gets a fresh timestamp and becomes that sender's entry; merged
        // gifts keep the old timestamp and skip this.
        if (gift.displayTime == 0L) {
            gift.displayTime = System.currentTimeMillis()
            lastGiftByUser[gift.from.uid.toString()+"_"] = gift
        }
    }

    // 体验卡放大后缩回的出场动画
    private fun showExperienceCardAnim() {
        // Already visible: nothing to animate.
        if (binding.viewExperienceCard.visibility == VISIBLE) {
            return
        }

        // Starts at 3x scale and shrinks to 1x over 240ms after an 800ms delay; it becomes visible
        // only when the shrink stops.
        binding.viewExperienceCard.scaleX = 3f
        binding.viewExperienceCard.scaleY = 3f
        binding.viewExperienceCard.postDelayed({ showExperienceCardView() }, 800)
    }

    private fun showExperienceCardView() {
        ViewAnimator.animate(binding.viewExperienceCard).scale(1f).duration(240L).onStop {
            binding.viewExperienceCard.visibility = VISIBLE
        }.start()
    }

    /**
     * Match mode is decided by the host's type alone.
     */
    private fun isMatchMode() = hostActivity is YantikMatchActivity

    private fun playGiftAnimation(gift: Gift) {
        val callback: SVGAParser.ParseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.giftAnimation.setVideoItem(videoItem)
                binding.giftAnimation.setVisibility(VISIBLE)
                // One loop, so onFinished fires and the callback moves on to the next queued gift.
                binding.giftAnimation.setLoops(1)
                binding.giftAnimation.startAnimation()
            }

            override fun onError() {
                // A parse failure goes straight to the next queued gift, so one bad file does not
                // stall the queue.
                playNextGift()
            }

        }
        val url = gift.animation_url
        url?.let {
            // Case-insensitive scheme check: http and https URLs are downloaded, and anything else
            // is read as an asset path.
            if (it.lowercase(Locale.getDefault()).startsWith("http://") || it.lowercase(Locale.getDefault()).startsWith("https://")) {
                svgaParser.decodeFromURL(URL(it), callback)
            } else {
                svgaParser.decodeFromAssets(it, callback)
            }
        }
    }

    private fun playVideo(videoUrl: String) {
        // Each call builds its own OkHttp client and progressive source for the single URL.
        val httpClient: OkHttpClient = OkHttpClient.Builder().build()
        val okhttpDataSource = OkHttpDataSource.Factory(httpClient)
        val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        val mediaSource = ProgressiveMediaSource.Factory(okhttpDataSource).createMediaSource(mediaItem)
        // true resets the position, so each induce video plays from the start; playback begins
        // because playWhenReady was set at creation.
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
    }

    private fun finishHostActivity() {
        // At status 9 it opens a post-call page before finishing. Balance 30 at price 60 gives
        // 0.5, below 1, so the recharge page opens. A price of 0 gives Infinity for a positive
        // balance, or NaN for a zero balance, and both take the rating path.
        if (chatCall.status == 9) {
            val ac = hostActivity
            if (ac != null) {
                val balanceTime = chatCall.balance.toFloat() / chatCall.chat_price
                if (balanceTime < 1f || chatCall.hasVideo()) {
                    //余额不足 1 分钟或视频通话时提示充值
                    val listenTimeId = if (chatCall.hasVideo()) 12 else 15
                    YantikPromptRechargeActivity.Launcher.start(ac, user.uid, listenTimeId)
                } else {
                    val ratingCard = chatCall.ratingCard
                    // The rating page needs a card with at least one tag; without one, no page
                    // opens.
                    if (ratingCard != null && !ratingCard.tags.isEmpty()) {
                        //显示评价页
                        YantikRatingsActivity.start(ac, chatCall.duration, chatCall.cost, ratingCard, user)
                    }
                }

            }
        }
        // In match mode the host keeps running and onCallEnd decides what comes next; otherwise
        // the activity is finished and forgotten.
        if (isMatchMode()) {
            onCallEnd(chatCall.id)
        } else {
            hostActivity?.finish()
            hostActivity = null
        }

        // Posted on every path so other screens learn that the call was hung up.
        YantikApplication.eventBus.post(YantikEventHangupCall())
    }

    fun releaseOnDetach() {
        // Detach can happen more than once; only the first run unregisters and leaves.
        if (released) {
            return
        }
        released = true
        unregisterBus()
        stopPreview()
        leaveChannel()
    }

    private fun onHangUpClick() {
        val act = hostActivity
        if (act == null || act.isFinishing) {
            return
        }
        // Before status 3 it hangs up without asking; later a non-cancelable dialog with a random
        // title asks first.
        if (chatCall.status < 3) {
            hangUp()
            return
        }
        FcCommonDlg(act).setContentLayoutWithListener(R.layout.yantik_layout_dialog_hangup_confirm, object:
            FcCommonDlg.DlgListener {
            override fun onShow(dlg: Dialog) {

            }

            override fun onCreated(dlg: Dialog) {
                dlg.findViewById<TextView>(R.id.title)?.setText(
                    listOf(
                        R.string.yantik_string_phone_call_hang_up_confirm_title,
                        R.string.yantik_string_phone_call_hang_up_confirm_title2,
                        R.string.yantik_string_phone_call_hang_up_confirm_title3,
                        R.string.yantik_string_phone_call_hang_up_confirm_title4,
                        R.string.yantik_string_phone_call_hang_up_confirm_title5)
                        .random())
                dlg.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                    dlg.dismiss()
                }
                // Only OK hangs up; cancel just closes the dialog.
                dlg.findViewById<TextView>(R.id.ok)?.setOnClickListener {
                    dlg.dismiss()
                    hangUp()
                }
            }

        }).makeNonCancelable().show()
    }

    fun unregisterBus() {
        try {
            // Exceptions from either step are ignored.
            application().removeCallListener(this)
            YantikApplication.eventBus.unregister(this)
        } catch (th: Exception) {
        }
    }

    internal fun hangUp() {
        val opt: Int
        val status: Int
        // A caller ending before status 3 sends opt 5 and marks status 7, stopping ringing. Every
        // other case sends opt 8 and marks status 9.
        if (isMeCalling && chatCall.status < 3) {
            opt = 5
            status = 7
            CallNotifyController.stopRinging()
        } else {
            opt = 8
            status = 9
        }
        // Only the first hang-up sends a request and tears down; later calls return here.
        if (hangUpStarted) {
            return
        }
        hangUpStarted = true
        sendChatCallReq(chatCall.id, chatCall.chat_id, 0, opt, chatCall.subscriber_id)
        // Status is set locally before finishCallIfNeeded, so finishHostActivity sees 9 and can
        // open the post-call page.
        chatCall.status = status
        finishCallIfNeeded()
    }

    /** 展示礼物面板 */
    private fun showPromotionDialog() {
        // Opens the gift panel; the panel's own callback swaps it for the recharge panel.
        val act = hostActivity ?: return
        val dlg = GiftPanel(act)
        dlg.onShow = PanelLayoutListener(dlg, this)
        dlg.onPanelCreated = {
            it.dismiss()
            showRechargeDialog()
        }
        // Clears the reference only if it still points at this panel, so a late dismiss of an old
        // panel keeps a newer one. The gift area's bottom margin is reset either way.
        dlg.onDismiss = {
            if (callDialog === dlg) {
                callDialog = null
            }
            AppUtils.setBottomMargin(binding.giftLay, 0)
        }
        callDialog = dlg.show()
    }

    /** 展示充值面板 */
    fun showRechargeDialog() {
        val act = hostActivity ?: return
        val panel = CoinRechargePanel(act)
        panel.onShow = PanelAttachListener(panel, this)
        panel.onDismiss = {
            if (promotionDialog === panel) {
                promotionDialog = null
            }
        }
        // Kept so the H5 close event can refresh its balance; onDismiss clears it with the same
        // identity check.
        promotionDialog = panel.show() as CoinRechargePanel
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        // Agora reports the local user as uid 0; the larger of the two values is kept.
        if (uid == 0) {
            quality = max(txQuality, rxQuality)
        }

        // The value 8 is kept locally but not passed to RtcEventHandler.
        if (quality != 8) {
            RtcEventHandler.updateQuality(quality)
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Reason 0 is ignored. Any other change shows a toast, and only state 3 with reason 4
        // releases the call.
        if (reason == 0) {
            return
        }
        CommonUtils.showToast(context.getString(R.string.yantik_string_call_start_failed) + "(s_" + state + "),(e_" + reason + ")")
        if (state == 3 && reason == 4) {
            releaseCall()
        }
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {

    }

    override fun onLocalVideoStateChanged(state: Int, errorCode: Int) {
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {

    }

    override fun onUserJoined(uid: Int, elapsed: Int) {

    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult) {

    }

    override fun onLastmileQuality(quality: Int) {

    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {

    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {

    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {

    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {

    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {

    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

        when (state) {
            1 -> {
                // Engine callbacks come off the UI thread, so post moves the view work onto it.
                // Only state 1 is handled.
                post {
                    onRemoteVideoReady(uid)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers on attach; onDetachedFromWindow undoes it through releaseOnDetach.
        registerBus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseOnDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventFinishCall) {
        // Only non-video calls at status 2 or 3 react; they show a toast and release.
        if (chatCall.hasVideo()) {
            return
        }
        if(chatCall.status in 2..3){
            CommonUtils.showToast(context.getString(R.string.yantik_string_call_start_failed) + "(-1)")
            releaseCall()
        }
    }

    fun finishCallIfNeeded() {
        // Video calls that have ended report operation 8 with the elapsed seconds. The release
        // runs in every case.
        if ((isMeCalling && YantikPhoneCallActivity.isCallActive) || chatCall.hasVideo()) {
            if (chatCall.hasVideo() && chatCall.isEnd()) {
                ActiveCallRegistry.sendCallOperation(chatCall.id, chatCall.chat_id, 1, 8, duration = callSeconds.toInt())
            }
        }
        releaseCall()
    }

    override fun onError(errorCode: Int) {
        // Only the listed engine error codes show a toast and hang up; all others are ignored.
        if (errorCode == 3
                || errorCode == 16
                || errorCode == 1004
                || errorCode == 7
                || errorCode == 8
                || errorCode == 9
                || errorCode == 1001
                || errorCode == 1002
                || errorCode == 1601
                || errorCode == 1602
        ) {
            CommonUtils.showToast(context.getString(R.string.yantik_string_call_start_failed) + "(" + errorCode + ")")
            hangUp()
        }
    }

    /**
     * Pauses the player created by lazy, so later playVideo calls can still use it.
     */
    fun pauseVideo() {
        if (chatCall.hasVideo()) {
            exoPlayer.pause()
        }
    }

    /**
     * Pausing is only valid at status 2 or 3; any other status hangs up.
     */
    fun onPauseCall() {
        if (chatCall.status != 2 && chatCall.status != 3) {
            hangUp()
            return
        }
        // Only preview and the video view are paused; the channel and the call timers keep
        // running.
        stopPreview()
        if (chatCall.hasVideo()) {
            binding.videoView.onPause()
        }
    }

    private fun engineConfig(): CallSettings {
        return application().engineConfig()
    }

    fun setExperienceCard(showExperienceCard: Boolean) {
        // Stores the flag and then either plays the card's entrance or hides it.
        this.showExperienceCard = showExperienceCard
        if (showExperienceCard) {
            showExperienceCardAnim()
        } else {
            binding.viewExperienceCard.visibility = GONE
        }
    }

    fun cleanup() {}

    fun setOnCallEnd(onCallEnd: (Long) -> Unit) {
        this.onCallEnd = onCallEnd
    }

    fun setCloseForCallTimeOut(closeForCallTimeOut: Boolean) {
        this.closeForCallTimeOut = closeForCallTimeOut
    }

    fun setCallTimeout(timeout: Int) {
        this.callTimeout = timeout
    }

    fun getQuality() = quality

    fun setHostActivity(activity: YantikActivity) {
        hostActivity = activity
    }

    fun bind(user: User, isMeCalling: Boolean, chatCall: ChatCall) {
        // user and isMeCalling must be set first, because updateChatCall reads isMeCalling and
        // bindUserInfo reads user.
        this.user = user
        this.isMeCalling = isMeCalling
        if (isMeCalling) {
            binding.callDescVideo.text = context.getString(R.string.yantik_string_calling)
        } else {
            binding.callDescVideo.text = context.getString(R.string.yantik_string_connecting3)
        }

        updateChatCall(chatCall)
        bindUserInfo()

        // Unmutes remote audio and turns on beauty effects with CallConfig.beautyOptions.
        rtcEngine().muteAllRemoteAudioStreams(false)
        rtcEngine().setBeautyEffectOptions(true, CallConfig.beautyOptions)
    }

    fun resetChatCall() {
        // Puts back the initial placeholder, so the next updateChatCall is judged against it
        // again.
        chatCall = ChatCall(status = -404, media = 0)
    }

    private fun application(): YantikApplication = YantikApplication.instance

    fun getOnCallEnd(): (Long) -> Unit {
        return onCallEnd
    }

    fun setQuality(quality: Int) {
        this.quality = quality
    }

    fun setOnStartVideoChat(onStartVideoChat: () -> Unit) {
        this.onStartVideoChat = onStartVideoChat
    }

    fun getOnStartVideoChat() = onStartVideoChat

    fun getCallTimeout() = callTimeout

    fun getShowExperienceCard() = showExperienceCard

    fun setShowExperienceCard(showExperienceCard: Boolean) {
        this.showExperienceCard = showExperienceCard
    }

    private fun rtcEngine(): RtcEngine {
        return application().rtcEngine()
    }

    /** AIV 视频缓冲计时，超时则上报并挂断 */
    fun startVideoBufferingTimer() {
        if (videoBufferingTimer != null) {
            return
        }
        // After the tick count reaches 8 it logs a failure (with the video URL when known) and
        // hangs up.
        val timeOut = 8
        videoBufferingTimer = UiUtils.startSecondTicker {
            // The connecting text cycles through four strings, one per tick.
            when (it % 4) {
                0L -> {
                    binding.videoViewConnecting.text = context.getString(R.string.yantik_string_connecting)
                }
                1L -> {
                    binding.videoViewConnecting.text = context.getString(R.string.yantik_string_connecting1)
                }
                2L -> {
                    binding.videoViewConnecting.text = context.getString(R.string.yantik_string_connecting2)
                }
                3L -> {
                    binding.videoViewConnecting.text = context.getString(R.string.yantik_string_connecting3)
                }
            }
            if (it >= timeOut) {
                hashMapOf<String, String>().apply {
                    this["reason"] = "timeout"
                    chatCall.induce_video?.let {
                        this["url"] = it
                    }
                }.also {
                    YantikApplication.instance.trackEvent("aiv_play_fail", it)
                }
                AppUtils.disposeQuietly(videoBufferingTimer)
                videoBufferingTimer = null
                hangUp()
            }
        }
    }

    fun endCallThen(onSuccess: () -> Unit) {
        stopPreview()
        leaveChannel()
        // Status up to 1 ends with opt 5, later statuses with opt 8. onSuccess runs right away
        // without waiting for the response.
        val type = if (chatCall.status <= 1) 5 else 8
        sendChatCallReq(chatCall.id, chatCall.chat_id, 0, type, chatCall.subscriber_id)
        onSuccess()
    }

    fun registerBus() {
        try {
            // Exceptions, such as registering twice with EventBus, are ignored.
            application().addCallListener(this)
            YantikApplication.eventBus.register(this)
        } catch (th: Exception) {
        }
        // Non-video calls check the registry 100ms later to catch status changes missed before
        // registering.
        if (!chatCall.hasVideo()) {
            postDelayed({
                checkRegisteredCall()
            }, 100)
        }
    }

    fun getCloseForCallTimeOut() = closeForCallTimeOut

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChatCall) {
        // Status 5 is ignored for calls this user did not start, and induce calls are ignored
        // altogether.
        if (event.status == 5 &&!event.isMeCalling()) {
            return
        }

        if (event.is_induce) {
            return
        }

        // Rebinds the header only when the update belonged to this call.
        if (updateChatCall(event)) {
            bindUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventSendGift) {
        checkGiftAffordable(event.gift)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChatCallGiftPSH) {
        // Each side is matched to the peer by uid; any other uid is treated as the signed-in user.
        // displayTime 0 lets recordGiftDisplay stamp it.
        val fromUser = if (event.from_uid == user.uid) user else YantikApplication.instance.user
        val toUser = if (event.to_uid == user.uid) user else YantikApplication.instance.user
        enqueueGift(ChatCallGift(event.quantity, event.call_id, fromUser, toUser, event.gift, 0L, event.create_time))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventH5Close?) {
        val event2 = event ?: return
        // Only code 1 refreshes the open recharge panel and replaces userAccount with the result.
        if (event2.code == 1) {
            val dlg = promotionDialog
            if (dlg != null && dlg.isShowing()) {
                dlg.refreshBalance {
                    userAccount = it
                }
            }
        }
    }

    private fun enqueueGift(gift: ChatCallGift) {
        // Big gifts also queue a full-screen animation, whoever sent them.
        if (gift.isBigGift) {
            bigGiftQueue.add(gift.gift)
            playNextGift()
        }
        // Gifts from the current user skip the bar here; onGiftSent puts the local user's sent
        // gifts on the bar.
        if (gift.isSendByMe()) {
            //from current user
            return
        }
        giftDisplayQueue.add(gift)
        showNextGift()
    }

    fun onGiftSent(gift: Gift) {
        val chatCallGift = ChatCallGift(1, chatCall.id, YantikApplication.instance.user, user, gift, 0L)
        // addFirst puts the user's own gift ahead of queued incoming gifts.
        giftDisplayQueue.addFirst(chatCallGift)
        showNextGift()
        // Local deduction; the gift panel shows the new amount if it is open.
        userAccount.amount-=gift.price
        val dlg = callDialog
        if (dlg != null && dlg.isShowing()) {
            dlg.showBalance(userAccount.formatAmount)
        }
    }
}
