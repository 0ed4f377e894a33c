/*
 * Shows system notifications as a chat-style list with a text input, loading pages of
 * UserSysnotify records from userApi, turning each into a Snap and handing them to a
 * ChatMessageAdapter. onCreate inflates the binding, creates the SnapSender, registers its
 * callbacks so that sent, failed and deleted snaps update the adapter, wires the views and then
 * loads the first page of 20. Loading more from the bottom edge fetches records starting at the
 * adapter's smallest snap id, and each SysNotify event fetches records starting at its largest id.
 * The unsent input is kept as a draft in YantikPreferences between visits, and leaving the screen
 * marks notifications read and posts an unread-count event.
 */
package com.dormeria.yantik.ui.chat

import app.network.ApiCallback
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SystemNotificationActivityBinding
import com.auvchat.proto.club9.Club9Object
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.RspRecordsParams
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.UserSysnotify
import com.dormeria.yantik.data.event.YantikEventChatSnapUnreadCountChanged
import com.dormeria.yantik.push.PushMessageHandler
import com.dormeria.yantik.ui.chat.adapter.ChatMessageAdapter
import com.google.gson.Gson
import keyboard.KeyboardObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikSystemNotificationActivity : YantikActivity() {

    /**
     * Chooses the branch taken in togglePanel, onPanelSwitch and the editing cover's tap handler
     * (0, 1 or 2); when it is non-zero, a tap on the cover calls hidePanel instead of hiding the
     * keyboard.
     */
    private var panelState = 0
    /**
     * Created in onCreate before setupState, because bindChatManager registers its callbacks on it
     * straight away.
     */
    lateinit var mChatManager: SnapSender


    /**
     * Assigned in setupViews; SnapSender callbacks, the item decoration and every load callback
     * read it.
     */
    lateinit var mChatContentAdapter: ChatMessageAdapter



    companion object {
    }

    private lateinit var binding: SystemNotificationActivityBinding
    /**
     * Called by ChatLinearLayoutManager whenever the adapter reports its items changed; the
     * default does nothing.
     */
    protected var scrollListener: (RecyclerView) -> Unit = RecyclerViewNoOpAction
    override fun finish() {
        super.finish()
        // 保存草稿，清理输入内容
        val draft = binding.editInput.getText().toString()
        if (!TextUtils.isEmpty(draft)) {
            YantikPreferences.setSystemNotifyImDraft(draft)
            binding.editInput.setText("")
        }
        // Runs on every exit, with or without a draft, so the read mark and the unread-count event
        // always follow a visit.
        YantikPreferences.markSysNotifyRead()
        YantikApplication.eventBus.post(YantikEventChatSnapUnreadCountChanged())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SystemNotificationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mChatManager = SnapSender()
        setupState()
        binding.toolbar.setNavigationOnClickListener { finish() }
        setupViews()
        loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, not only on first creation.
        PushMessageHandler.removeNotifications(4)
    }

    private fun setupState() {
        setupInputStyle()
        bindChatManager()
    }

    private fun setupInputStyle() {
        binding.editInput.textSize = 16f
        binding.editInput.setTextColor(getColorCompat(R.color.yantik_color_1A1A1A))
        binding.editInput.setHintTextColor(getColorCompat(R.color.yantik_color_B7B7B7))
        binding.editInput.setPadding(0, 0, 0, 0)
        binding.editInput.setBackgroundResource(0)
        binding.editInput.setCursorVisible(true)
    }

    private fun bindChatManager() {
        // These lambdas read mChatContentAdapter only when SnapSender invokes them, so registering
        // them before setupViews assigns the adapter works as long as no callback fires before
        // then.
        mChatManager.setCreateLocalSnap { snap: Snap ->
            mChatContentAdapter.addSnap(snap)
            // A newly created local snap goes to the end of the list, so the view scrolls to the
            // last index (itemCount - 1).
            scrollToPosition(mChatContentAdapter.itemCount - 1)
        }
        mChatManager.setCreateSnapFinished { _: Int, startId: Long, endId: Long ->
            mChatContentAdapter.updateReadRange(startId, endId)
        }
        mChatManager.setCreateSnapFail { _: Int, snapId: Long ->
            mChatContentAdapter.removeChat(snapId)
        }
        mChatManager.setDeleteLocalSnap { snap: Snap ->
            mChatContentAdapter.deleteSnap(snap)
        }
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = ChatLinearLayoutManager(this)
        mChatContentAdapter = ChatMessageAdapter(this, 0)
        // Tapping a snap's error mark sends the same snap again through SnapSender.
        mChatContentAdapter.setOnErrorClick { snap: Snap -> onSnapClick(snap) }
        mChatContentAdapter.setOnDeleteSnap { snap: Snap ->
            mChatContentAdapter.deleteSnap(snap)
            // The adapter drops the row first, and then SnapSender is handed the deleted snap.
            onSnapDelete(snap)
        }
        binding.recyclerView.adapter = mChatContentAdapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // Only the last row gets 20dp of bottom space, so the newest message does not sit
                // flush against the input area.
                if (itemPosition == mChatContentAdapter.itemCount - 1) {
                    outRect.bottom = dpToPx(20f)
                }
            }
        })
        binding.refreshLayout.setEnableLoadMore(true)
        // Loading more from the bottom edge fetches older records; setNoMoreData in the load
        // callbacks turns this off once the server reports has_more as false.
        binding.refreshLayout.setOnLoadMoreListener { loadOlderMessages() }
        setupInputStyle()
        // The draft finish() saved comes back once; cleared, so a draft sent since does not return.
        binding.editInput.setText(YantikPreferences.getSystemNotifyImDraft())
        YantikPreferences.setSystemNotifyImDraft("")
        binding.editInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendInputText()
            }
            // Returns true only for the send action, so every other IME action keeps its default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEND
        }
        binding.funcLayoutVoice.setOnClickListener { toggleInputPanel(true) }
        // The progress bar covers 0 to 60, and toggleInputPanel resets it to 0 whenever the voice
        // UI is shown.
        binding.voiceProgressbar.setMax(60)
        binding.funcLayoutEmoji.setOnClickListener { togglePanel(true) }
        binding.funcLayoutMoreImage.setOnClickListener { onPanelSwitch(true) }
        binding.editingCover.setOnClickListener {
            if (panelState != 0) {
                hidePanel(false)
            } else {
                hideKeyboard(binding.editInput.windowToken)
            }
        }
        // When the keyboard appears, the list jumps to the newest item and the cover is shown to
        // catch taps that close the keyboard or panel; when the keyboard hides, the cover is
        // removed.
        KeyboardObserver.observe(this) { isVisible: Boolean ->
            if (isVisible) {
                scrollToBottom()
                binding.editingCover.visibility = View.VISIBLE
            } else {
                binding.editingCover.visibility = View.GONE
            }
        }
        setupRecyclerLayout()
    }

    private fun sendInputText() {
        // An empty input returns early, so nothing is sent and the field is not cleared; otherwise
        // the field is cleared before the text is handed to SnapSender.
        val text = binding.editInput.text.toString()
        if (TextUtils.isEmpty(text)) {
            return
        }
        binding.editInput.setText("")
        mChatManager.sendText(text)
    }

    private fun setupRecyclerLayout() {
        val linearLayoutManager = LinearLayoutManager(this)
        // The emoji row scrolls sideways, unlike the vertical message list.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.chatEmojiLayout.layoutManager = linearLayoutManager
    }

    private fun collapsePanel() {
        if (binding.voiceTitle.visibility == View.VISIBLE) {
            hidePanel(false)
        }
        hideKeyboard(binding.editInput.windowToken)
        // Animates funcLayoutMoreLayout's height from 0 to 160dp over 200ms, setting the height
        // and requesting layout on each frame; hideVoicePanel runs once the value reaches the full
        // 160dp.
        val valueAnimator = ValueAnimator.ofInt(0, dpToPx(160.0f))
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val intValue = animation.animatedValue as Int
            binding.funcLayoutMoreLayout.layoutParams.height = intValue
            binding.funcLayoutMoreLayout.requestLayout()
            if (intValue == dpToPx(160.0f)) {
                hideVoicePanel()
            }
        }
        valueAnimator.start()
    }

    private fun expandPanel() {
        if (binding.voiceTitle.visibility == View.VISIBLE) {
            hidePanel(false)
        }
        hideKeyboard(binding.editInput.windowToken)
        // Same 0 to 160dp, 200ms height animation as collapsePanel, but it calls onPanelExpanded
        // when the full height is reached.
        val valueAnimator = ValueAnimator.ofInt(0, dpToPx(160.0f))
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val intValue = animation.animatedValue as Int
            binding.funcLayoutMoreLayout.layoutParams.height = intValue
            binding.funcLayoutMoreLayout.requestLayout()
            if (intValue == dpToPx(160.0f)) {
                onPanelExpanded()
            }
        }
        valueAnimator.start()
    }

    private fun loadFirstPage() {

        addDisposable(
            YantikApplication.instance.userApi
                .listSysNotifiesByPage(1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<UserSysnotify>>>() {
                    override fun onEnd() {
                        super.onEnd()
                        binding.refreshLayout.finishRefresh()
                        dismissLoading()

                        // With no items, an empty-state image and message are shown in
                        // noDataFrame; otherwise the list scrolls to its last item.
                        if (mChatContentAdapter.getItemCount() == 0) {
                            showEmptyViewIn(
                                binding.noDataFrame,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_notify)
                            )

                        } else {
                            scrollToBottom()
                        }
                    }

                    override fun onSuccess(commonRspRspRecordsParams: CommonRsp<RspRecordsParams<UserSysnotify>>) {

                        val records =
                            commonRspRspRecordsParams.data.records
                        if (records != null) {
                            val snaps: List<Snap> = toSnapList(records)
                            // setSnaps replaces the adapter's contents, unlike appendSnaps in the
                            // other two loaders.
                            mChatContentAdapter.setSnaps(snaps)
                        }

                        // has_more false becomes setNoMoreData(true), which stops further
                        // load-more requests.
                        binding.refreshLayout.setNoMoreData(!commonRspRspRecordsParams.data.has_more)

                    }
                })

        )

    }

    private fun reloadLatest() {

        // With nothing loaded there is no largest id to start from, so a full first-page load is
        // done instead.
        if (mChatContentAdapter.isEmpty()) {
            loadFirstPage()
            return
        }

        val maxId: Long? = mChatContentAdapter.getMaxSnapId()
        addDisposable(
            YantikApplication.instance.userApi
                .listSysNotifiesByMaxId(maxId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<UserSysnotify>>>() {
                    override fun onEnd() {
                        super.onEnd()
                        binding.refreshLayout.finishRefresh()
                        dismissLoading()
                        if (mChatContentAdapter.getItemCount() == 0) {
                            showEmptyViewIn(
                                binding.noDataFrame,
                                R.drawable.yantik_drawable_ic_empty_common,
                                getString(R.string.yantik_string_no_notify)
                            )
                        } else {
                            scrollToBottom()
                        }
                    }

                    override fun onSuccess(commonRspRspRecordsParams: CommonRsp<RspRecordsParams<UserSysnotify>>) {


                        val notifies =
                            commonRspRspRecordsParams.data.records
                        if (notifies != null) {
                            mChatContentAdapter.appendSnaps(toSnapList(notifies))
                        }

                        binding.refreshLayout.setNoMoreData(!commonRspRspRecordsParams.data.has_more)

                    }
                })

        )
    }

    private fun loadOlderMessages() {

        // With no items there is no smallest id to start from, so the load-more request is
        // skipped.
        if (mChatContentAdapter.isEmpty()) {
            return
        }
        val start = mChatContentAdapter.getMinSnapId()

        var d = -1
        // 确定起点
        for ((i, data) in mChatContentAdapter.getDataList().withIndex()) {
            if (start != null && data.id == start) {
                d = i
                break
            }
        }

        val finalD: Int = d;
        addDisposable(
            YantikApplication.instance.userApi
                .listSysNotifies(start!!, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<RspRecordsParams<UserSysnotify>>>() {
                    override fun onEnd() {
                        super.onEnd()
                        binding.refreshLayout.finishLoadMore()
                        dismissLoading()
                    }

                    override fun onSuccess(commonRspRspRecordsParams: CommonRsp<RspRecordsParams<UserSysnotify>>) {

                        val records =
                            commonRspRspRecordsParams.data.records
                        if (records != null) {
                            val snaps: List<Snap> = toSnapList(records)
                            mChatContentAdapter.appendSnaps(snaps)
                            // Example: if the old oldest snap was at index 3, the list scrolls to
                            // position 3 after the append; when d is 0 or -1, no scroll happens.
                            if (finalD > 0) {
                                scrollToPosition(finalD)
                            }
                        }

                        binding.refreshLayout.setNoMoreData(!commonRspRspRecordsParams.data.has_more)
                    }
                })
        )
    }

    private fun toggleInputPanel(animated: Boolean) {
        // When the voice UI is hidden, the text field is hidden (its space stays reserved), the
        // keyboard is closed and the voice progress bar and title appear with progress reset; when
        // it is already visible, hidePanel is called instead.
        if (binding.voiceTitle.visibility != View.VISIBLE) {
            if (panelState == 1) {
                hidePanel(false)
            }
            hideKeyboard(binding.editInput.windowToken)
            binding.editInput.visibility = View.INVISIBLE
            binding.voiceProgressbar.visibility = View.VISIBLE
            binding.voiceProgressbar.progress = 0
            binding.voiceTitle.visibility = View.VISIBLE
            return
        }
        hidePanel(animated)
    }

    private fun togglePanel(animated: Boolean) {
        when (panelState) {
            0 ->  expandPanel()


            1 -> hidePanel(animated)
            2 -> onPanelExpanded()
        }
    }

    private fun onPanelSwitch(animated: Boolean) {
        when (panelState) {
            0 -> collapsePanel()

            1 -> hideVoicePanel()
            2 -> hidePanel(animated)
        }
    }

    private fun hidePanel(animated: Boolean) {

    }

    private fun hideVoicePanel() {

    }

    open fun onPanelExpanded() {

    }

    fun scrollToBottom() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val itemCount = mChatContentAdapter.getItemCount()
        // scrollToPositionWithOffset with offset 0 places the last item at the start edge of the
        // list.
        layoutManager.scrollToPositionWithOffset(itemCount - 1, 0)
    }

    fun scrollToPosition(pos: Int) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(pos, 0)
    }

    /**
     * Converts each record with toSnap and keeps the server's order; an empty input gives a new
     * empty list.
     */
    private fun toSnapList(items: List<UserSysnotify>): List<Snap> {
        val snaps: MutableList<Snap> = ArrayList()
        if (items.isEmpty()) {
            return snaps
        }

        for (item in items) {
            snaps.add(item.toSnap())
        }

        return snaps
    }

    private fun onSnapClick(snap: Snap) {
        mChatManager.sendSnap(snap)
    }

    private fun onSnapDelete(snap: Snap) {
        // Called after the adapter has already removed the snap, passing the deleted snap to
        // SnapSender.
        mChatManager.fetchSystemChat(snap)

    }


    /**
     * Default for scrollListener, so onItemsChanged can invoke it without a null check.
     */
    private object RecyclerViewNoOpAction : Function1<RecyclerView, Unit> {
        override fun invoke(p1: RecyclerView) {}
    }

    /**
     * Declared inner so it can read the activity's scrollListener on every item change.
     */
    inner class ChatLinearLayoutManager : LinearLayoutManager {
        override fun onItemsChanged(recyclerView: RecyclerView) {
            super.onItemsChanged(recyclerView)
            scrollListener.invoke(recyclerView)
        }

        constructor(context: Context?) : super(context)
    }

    /**
     * EventBus delivers each SysNotify on the main thread, where reloadLatest fetches records
     * starting at the newest loaded id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(sysNotify: Club9Object.SysNotify) {
        "NovaObject.SysNotify:" + Gson().toJson(sysNotify)
        reloadLatest()
    }

    override fun startActivity(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Link taps from text spans start ACTION_VIEW intents whose Browser.EXTRA_APPLICATION_ID
        // is this app's package; only these intents are filtered here.
        if ((Intent.ACTION_VIEW == intent.getAction()
                    && TextUtils.equals(
                intent.getStringExtra(Browser.EXTRA_APPLICATION_ID),
                getPackageName()
            ))
        ) {
            val data = intent.getData()
            // Such an intent is dropped when its URI host is not "user-profile"; when it has no
            // data URI it is still started.
            if (data != null && !TextUtils.equals(data.getHost(), "user-profile")) {
                return
            }
            super.startActivity(intent)
        } else {
            // Any other intent is started unchanged.
            super.startActivity(intent)
        }
    }

}
