/*
 * Runs a one-to-one chat screen for a chat box whose id comes from the intent. The screen hosts a
 * PrivateChatFragment under a toolbar that shows the buddy's name and online status. The buddy
 * User in the user field is the shared state: the follow, block and report actions in the menu
 * call the user API and update that object on success, and EventBus subscribers refresh the title
 * and status from it. The chat is marked read in the cache, on the event bus and on the server
 * when the screen is created, on back press and when synced snaps arrive. Blocking and reporting
 * both post ChatBoxRemoveEvent and finish the screen once the block call ends.
 */
package com.dormeria.yantik.ui.chat

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import cache.ChatBoxCache
import app.network.ApiCallback
import com.dormeria.base.dlg.FcRCDlg
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatBox
import com.dormeria.yantik.data.ChatJsonMessage
import com.dormeria.yantik.data.FollowResp
import com.dormeria.yantik.data.OnlineStatus
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.ChatBoxRemoveEvent
import com.dormeria.yantik.data.event.YantikEventChatDisplayNameChanged
import com.dormeria.yantik.data.event.YantikEventChatSnapUnreadCountChanged
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.data.event.YantikEventProfileFollowedChanged
import com.dormeria.yantik.push.PushMessageHandler
import com.dormeria.yantik.socket.ChatRequests
import com.dormeria.yantik.socket.OnlinePollManager
import com.dormeria.yantik.socket.model.SnapSyncDone
import com.dormeria.yantik.ui.call.YantikGiftPlayerActivity
import app.binding.PrivateChatBinding
import dialog.ConfirmDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import navbar.NavBarHelper
import statusbar.StatusBarHelper
import app.time.JsonUtils
import app.time.NoOpSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikPrivateChatActivity : YantikActivity() {
    private lateinit var binding: PrivateChatBinding
    private lateinit var chatBox: ChatBox
    /**
     * Stays 0 when the intent carries no id, and no chat box is then found for it.
     */
    private var chatBoxId: Long = 0
    /**
     * The other member of the chat box. It is null when getSingleUser returns null, and then the
     * menu, online polling and status view all do nothing. updateUser can replace it later, so
     * async callbacks read the field rather than a captured copy.
     */
    private var user: User? = null
    /**
     * Readable from outside but assigned only by updateOnlineStatusView, so it holds the status
     * last shown in the toolbar.
     */
    var onlineStatus: OnlineStatus? = null
        private set
    private lateinit var fragment: PrivateChatFragment
    /**
     * A single block-confirm dialog is created lazily and reused across clicks. onDestroy cancels
     * it and clears it.
     */
    private var confirmDialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrivateChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarLeft.setOnClickListener(this::onBackClicked)

        initView()

        // getLongExtra returns the default 0 when the extra is absent.
        chatBoxId = intent.getLongExtra("get_chatbox_key", 0)
        val cache = ChatBoxCache.getInstance()
        // An unknown or missing chat box id finishes the screen before the fragment, listeners,
        // online status and read marking are set up, so nothing later touches chatBox or fragment.
        chatBox = cache.getChatBoxById(chatBoxId) ?: run {
            finish()
            return
        }
        user = chatBox.getSingleUser(YantikApplication.instance.currentUid)
        // An optional snap to open the chat at. Without one, the fragment is created for the chat
        // box alone.
        val snap = intent.getParcelableExtra<Parcelable>("goto_snap_key") as Snap?
        fragment = if (snap == null) {
            PrivateChatFragment.newInstance(chatBox)
        } else {
            PrivateChatFragment.newInstanceWithSnap(chatBox, snap)
        }
        try {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame, fragment)
                .commit()
        } catch (ignored: Throwable) {
        }
        binding.toolbarTitle.setOnClickListener(this::onTitleClicked)
        binding.toolbarRightView.setOnClickListener(this::onMoreClicked)
        // Runs after user is assigned because the status view reads user's uid and its fallback
        // status.
        updateOnlineStatusView()
        markChatRead()
        StatusBarHelper.fitStatusBar(this, binding.toolbar)
    }

    private fun onTitleClicked(v: View) {
    }

    private fun onMoreClicked(v: View) {
        showMoreMenu()
    }

    /**
     * Pushes the whole content up by the navigation bar height, only on devices where NavBarHelper
     * reports a navigation bar. It relies on setContentView having given the root
     * MarginLayoutParams.
     */
    private fun initView() {
        val navBarHelper = NavBarHelper
        if (navBarHelper.hasNavigationBar(this)) {
            val navBarHeight = navBarHelper.getNavigationBarHeight(this)
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin += navBarHeight
        }
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * Reacts only to a change for this buddy's uid with changeType 0. It stores the new name on
     * the user first, so the title and later reads of displayNameOrNickName agree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventChatDisplayNameChanged) {
        val buddy = user
        if (buddy != null) {
            if (buddy.uid == event.uid && event.changeType == 0) {

                buddy.setDisplay_name(event.newDisplayName)

                binding.toolbarTitle.text = buddy.displayNameOrNickName
            }
        }
    }

    /**
     * Builds the labels and an index-to-listener map side by side. Each listener is keyed by
     * items.size - 1 right after its label is added, so for a known user index 0 is follow, 1 is
     * block and 2 is report. With no user the sheet has only its cancel button.
     */
    private fun showMoreMenu() {
        val items: MutableList<String?> = ArrayList()

        val actions: MutableMap<Int?, View.OnClickListener?> = HashMap()

        val user = user
        if (user != null) {
            items.add(getString(if (user.isBuddyOfMe) R.string.yantik_string_un_follow else R.string.yantik_string_follow))
            actions[items.size - 1] = View.OnClickListener { v: View? -> toggleFollow(user) }

            items.add(getString(if (user.isBuddyBlocked) R.string.yantik_string_move_out_black_list else R.string.yantik_string_block))
            actions[items.size - 1] = View.OnClickListener { v: View? -> toggleBlock(user) }

            items.add(getString(R.string.yantik_string_report))
            actions[items.size - 1] = View.OnClickListener { v: View? -> showReportMenu(user.uid) }
        }

        val dlg = com.bigkoo.alertview.AlertView(
            null, null, getString(R.string.yantik_string_cancel), items.toTypedArray<String?>(), null,
            this, com.bigkoo.alertview.AlertView.Style.ActionSheet
        ) { which: Any?, index: Int ->
            val listener = actions[index]
            if (listener != null) {
                listener.onClick(null)
            }
        }
        dlg.show()
    }

    /**
     * Registers the buddy's uid with the poll manager on every resume, and clears pushed
     * notifications of type 2 for this chat box.
     */
    override fun onResume() {
        super.onResume()
        if (user != null) {
            val onlinePollManager = OnlinePollManager.getInstance()
            onlinePollManager.addOnlineId(user!!.uid)
        }

        PushMessageHandler.removeNotifications(2, chatBoxId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the chat is marked read even when leaving the screen.
        markChatRead()
    }

    /**
     * Sets the cached unread count to 0, then posts the unread-changed event so listeners can
     * recount. The server update runs on the io scheduler with a no-op subscriber, and its
     * disposable is handed to addDisposable.
     */
    fun markChatRead() {
        ChatBoxCache.getInstance().setUnread(chatBox.id, 0)

        val data = YantikEventChatSnapUnreadCountChanged()

        YantikApplication.eventBus.post(data)

        val disposable = ChatRequests.updateChatboxReadedStatus(chatBox.id)
            .subscribeOn(Schedulers.io())
            .subscribeWith(NoOpSubscriber())
        addDisposable(disposable)
    }

    /**
     * The first four reasons (indices 0 to 3) are reported at once with empty content. The fifth,
     * index 4, opens a text dialog instead. For example, picking index 2 calls reportUser(uid, 2,
     * ""), and AsyncUtils.getReportType(2) gives the server type.
     */
    private fun showReportMenu(uid: Long) {
        val dlg = com.bigkoo.alertview.AlertView(
            null, null, getString(R.string.yantik_string_cancel),
            arrayOf<String?>(
                getString(R.string.yantik_string_report_saorao),
                getString(R.string.yantik_string_report_cheat),
                getString(R.string.yantik_string_report_sex),
                getString(R.string.yantik_string_report_iligal),
                getString(R.string.yantik_string_report_other)
            ), null,
            this, com.bigkoo.alertview.AlertView.Style.ActionSheet
        ) { which: Any?, index: Int ->
            if (index >= 0 && index <= 3) {
                reportUser(uid, index, "")
            } else if (index == 4) {
                showReportDialog(uid)
            }
        }
        dlg.show()
    }

    private fun reportUser(uid: Long, index: Int, content: String) {
        val eventBus = YantikApplication.eventBus

        // The chat box removal is posted before the report request is made, so it does not depend
        // on the request's outcome.
        eventBus.post(ChatBoxRemoveEvent(chatBox))

        val disposable = YantikApplication.instance.userApi
            .reportSpam(uid, AsyncUtils.getReportType(index), content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                override fun onSuccess(rsp: CommonRsp<*>) {
                    checkResponseError(rsp)
                }

                override fun onEnd() {
                    super.onEnd()
                    // A reported user is blocked as well
                    blockAndLeave(uid)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Submitting empty text returns early and keeps the dialog open. Non-empty text dismisses it
     * and reports with index 4, the same index as the menu's last entry.
     */
    private fun showReportDialog(uid: Long) {
        val dlg = FcRCDlg(this)

        dlg.setTitle(getString(R.string.yantik_string_report_reason))
        dlg.setInputVisible(true)
        dlg.setOkButton(getString(R.string.yantik_string_submit)) { v: View? ->
            val content = dlg.input
            if (TextUtils.isEmpty(content)) {
                return@setOkButton
            }
            dlg.dismiss()

            reportUser(uid, 4, content)
        }

        dlg.show()
    }

    /**
     * Unfollowing goes through a confirmation dialog, while following is sent at once. A follow
     * counts only with code 0 and non-null data: the response's follow value is stored on the
     * current user, the profile is fetched again, the change event is posted and a notice dialog
     * is shown. onFailure does nothing, so a failure leaves the state unchanged.
     */
    private fun toggleFollow(user: User) {
        if (user.isBuddyOfMe) {
            showUnfollowConfirm(user)
        } else {
            val disposable = YantikApplication.instance.userApi
                .followUser(user.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<FollowResp>>() {
                    override fun onSuccess(rsp: CommonRsp<FollowResp>) {
                        if (rsp.code == 0 && rsp.data != null) {
                            val user = this@YantikPrivateChatActivity.user
                            if (user != null) {
                                user.setFollowed(rsp.data!!.follow)
                            }
                            YantikApplication.instance.fetchUserProfile() //更新用户信息
                            YantikApplication.eventBus.post(YantikEventProfileFollowedChanged())
                            showNoticeDialog("cne_follow")
                        }
                    }

                    override fun onEnd() {
                        super.onEnd()
                    }

                    override fun onFailure(msg: String) {
                    }
                })
            addDisposable(disposable)
        }
    }

    /**
     * Unblocking is sent without asking, while blocking needs confirmation first.
     */
    fun toggleBlock(user: User) {
        if (user.isBuddyBlocked) {
            unblockUser(user.uid)
        } else {
            showBlockConfirm(user.uid)
        }
    }

    /**
     * On code 0 the current user is marked not blocked. Any other code or a failure leaves the
     * local flag as it was.
     */
    private fun unblockUser(uid: Long) {
        val disposable = YantikApplication.instance.userApi
            .removeBlackWithStatus(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<Map<String, Int>>>() {
                override fun onSuccess(rsp: CommonRsp<Map<String, Int>>) {
                    if (rsp.code == 0) {
                        val user = user
                        user?.blockManualy(false)
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                }

                override fun onFailure(msg: String) {
                }
            })
        addDisposable(disposable)
    }

    private fun showBlockConfirm(uid: Long) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(this@YantikPrivateChatActivity)
        }
        confirmDialog!!.setMessage(getString(R.string.yantik_string_block_confirm))
        confirmDialog!!.setConfirmText(getString(R.string.yantik_string_ok))
        // The listener is replaced on each call, so the reused dialog always blocks the uid passed
        // in most recently.
        confirmDialog!!.setConfirmListener { v: View? ->
            confirmDialog!!.dismiss()
            blockAndLeave(uid)
        }
        confirmDialog!!.show()
    }

    /**
     * The chat box removal event is posted before the server answers. On code 0 the user is marked
     * blocked and its follow is set to 0. finish is called from onEnd, not from onSuccess.
     */
    private fun blockAndLeave(uid: Long) {
        val eventBus = YantikApplication.eventBus

        eventBus.post(ChatBoxRemoveEvent(chatBox))

        val disposable = YantikApplication.instance.userApi
            .addBlack(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<Map<String, Int>>>() {
                override fun onSuccess(rsp: CommonRsp<Map<String, Int>>) {
                    if (rsp.code == 0) {
                        val user = user
                        user?.blockManualy(true)
                        user?.follow = 0
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    finish()
                }

                override fun onFailure(msg: String) {
                }
            })
        addDisposable(disposable)
    }

    /**
     * Cancels the reused block dialog and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (confirmDialog != null) {
            confirmDialog!!.cancel()
            confirmDialog = null
        }
    }

    /**
     * A new dialog is made on each call and passed to unfollowUser. It stays open while the
     * request runs and is dismissed in onEnd.
     */
    private fun showUnfollowConfirm(buddy: User) {
        val dialog = ConfirmDialog(this@YantikPrivateChatActivity)
        dialog.setMessage(getString(R.string.yantik_string_confirm_unfollow))
        dialog.setConfirmText(getString(R.string.yantik_string_ok))
        dialog.setConfirmListener { v: View? ->
            unfollowUser(buddy, dialog)
        }
        dialog.show()
    }

    fun updateTitle(user: User) {
        binding.toolbarTitle.text = user.displayNameOrNickName
    }

    /**
     * Replaces the buddy that later menu actions and callbacks work on, then redraws the online
     * status for the new user.
     */
    fun updateUser(updateUser: User) {
        this.user = updateUser
        updateOnlineStatusView()
    }

    /**
     * On code 0 with non-null data the current user's follow is set from the response and the
     * followed-changed event is posted. Otherwise the local state is left alone.
     */
    private fun unfollowUser(buddy: User, dialog: ConfirmDialog) {
        val disposable = YantikApplication.instance.userApi
            .unfollowUser(buddy.uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<FollowResp>>() {
                override fun onSuccess(rsp: CommonRsp<FollowResp>) {
                    if (rsp.code == 0 && rsp.data != null) {
                        val user = user
                        user?.follow = rsp.data!!.follow
                        YantikApplication.eventBus.post(YantikEventProfileFollowedChanged())
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    dialog.dismiss()
                }

                override fun onFailure(msg: String) {
                }
            })
        addDisposable(disposable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventOnlineStatusSync?) {
        if (!isFinishing) {
            updateOnlineStatusView()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment gets the key first, and the activity's default handling runs only if the
        // fragment returns false.
        return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    /**
     * Prefers the app-wide status for the uid and falls back to the status stored on the user. A
     * null result hides the label. Busy is checked before online, so a status that is both shows
     * busy.
     */
    private fun updateOnlineStatusView() {
        if (user != null) {
            var status: OnlineStatus? = YantikApplication.instance.getOnlineStatus(user!!.uid)
            if (status == null) {
                status = user!!.onlineStatus
            }

            onlineStatus = status

            if (onlineStatus == null) {
                binding.onlineStatus.visibility = View.GONE
            } else {
                binding.onlineStatus.visibility = View.VISIBLE
            }

            if (onlineStatus != null) {
                if (onlineStatus!!.isBusy) {
                    binding.onlineStatus.setText(R.string.yantik_string_busy)
                    binding.onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yantik_drawable_ic_chat_detail_status_busy,
                        0, 0, 0)
                } else if (onlineStatus!!.isOnline) {
                    binding.onlineStatus.setText(R.string.yantik_string_online)
                    binding.onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yantik_drawable_ic_chat_detail_status_online,
                        0, 0, 0)
                } else {
                    binding.onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yantik_drawable_ic_chat_detail_status_offline,
                        0, 0, 0)
                    binding.onlineStatus.setText(R.string.yantik_string_off_line)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(snapSyncDone: SnapSyncDone) {
        // New snaps are handled only while the screen is resumed. Any added snap for this chat box
        // marks it read once, however many snaps arrived.
        if (isResumed) {
            val snaps = snapSyncDone.getAddList(chatBox.id)
            if (snaps.isNotEmpty()) {
                markChatRead()
                // Play the animation of every new JSON snap of category 8 that carries one
                for (snap in snaps) {
                    if (snap.type == 6) {
                        val message = JsonUtils.fromJsonString(snap.json_content, ChatJsonMessage::class.java)
                        if (message.category == 8 && !TextUtils.isEmpty(message.animation_url)) {
                            YantikGiftPlayerActivity.start(this, message.animation_url)
                        }
                    }
                }
            }
        }
    }

    companion object
}
