/*
 * Shows the user's chat boxes, read from the local greenDAO cache in pages of 50, with a
 * system-notification entry first on page 0 whenever notify info has been saved. Most triggers
 * reset pageIndex to 0 and call loadChatBoxes: resume (through the notify-info fetch), sync-done
 * and unread-count events, and removals. The loading flag drops any call made while a query is
 * still running. After a load, and whenever scrolling stops, the uids of visible single chats go
 * to OnlinePollManager, and online-status events redraw the visible rows. Long-pressing a row, or
 * a ChatBoxRemoveEvent, removes that box from the adapter, the cache and the server.
 */
package com.dormeria.yantik.ui.chat

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.auvchat.proto.club9.Club9Object
import com.dormeria.base.BaseApplication
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.YantikBindingFragment
import com.dormeria.yantik.base.CallNotificationManager
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.ChatBox
import com.dormeria.yantik.data.SysNotifyLatestInfo
import com.dormeria.yantik.data.UserExtend
import com.dormeria.yantik.data.event.ChatBoxRemoveEvent
import com.dormeria.yantik.data.event.YantikEventChatSnapUnreadCountChanged
import com.dormeria.yantik.data.event.YantikEventOnlineStatusSync
import com.dormeria.yantik.data.event.YantikEventProfileUserInfoChanged
import com.dormeria.yantik.greendao.ChatBoxDao
import com.dormeria.yantik.push.PushMessageHandler
import com.dormeria.yantik.socket.ChatRequests
import com.dormeria.yantik.socket.OnlinePollManager
import com.dormeria.yantik.socket.model.ActivityNotifyEvent
import com.dormeria.yantik.socket.model.ChatBoxSyncDone
import com.dormeria.yantik.socket.model.SnapClearSyncDone
import com.dormeria.yantik.socket.model.SnapSyncDone
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.chat.adapter.DialogueAdapter
import com.google.gson.Gson

import app.network.ApiCallback
import cache.ChatBoxCache
import app.binding.FragmentDialogueBinding
import image.ImageLoader
import app.time.JsonUtils
import navbar.NavBarHelper
import recycler.BaseRecyclerAdapter
import statusbar.StatusBarHelper

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialogueFragment : YantikBindingFragment<FragmentDialogueBinding>(), BaseRecyclerAdapter.OnItemClickListener<ChatBox> {
    private lateinit var dialogueAdapter: DialogueAdapter
    /**
     * Page to load next. 0 makes the next result replace the list, a positive value appends, and
     * -1 is set after a short page, when load more is also turned off.
     */
    private var pageIndex = 0
    private val pageSize = 50
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * True from the start of a query until onComplete or onError. Calls made meanwhile are
     * ignored, not queued.
     */
    var loading = false
    /**
     * True while the list is not idle. Suppresses the online-status redraw in the
     * YantikEventOnlineStatusSync handler.
     */
    private var scrolling = false
    /**
     * True between onResume and onPause. Gates the online-id replacement after a load and the
     * online-status redraw.
     */
    private var resumed = false

    override fun initViews() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarHelper.fitStatusBar(context, getBinding().rootLayout)
        // Calls the handler directly with a new event so the toolbar avatar and new-likes badge
        // are filled now, not on the next post.
        onEventMainThread(YantikEventProfileUserInfoChanged())
        // Pull-to-refresh is off, so the gesture only offers load more at the bottom. The refresh
        // listener below stays attached anyway.
        getBinding().refreshLayout.setEnableRefresh(false)
        getBinding().refreshLayout.setEnableLoadMore(true)

        linearLayoutManager = LinearLayoutManager(context)
        getBinding().dialogueListRecycler.layoutManager = linearLayoutManager
        getBinding().dialogueListRecycler.setItemViewCacheSize(20)
        // Adds bottom padding equal to the navigation bar height under the last row only, so it is
        // not covered. It reads dialogueAdapter, which is assigned before any layout can happen,
        // because the adapter is attached further down.
        getBinding().dialogueListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val itemCount = dialogueAdapter.itemCount
                if (position == itemCount - 1) {
                    val ctx = context
                    if (ctx != null && NavBarHelper.hasNavigationBar(ctx)) {
                        outRect.bottom = NavBarHelper.getNavigationBarHeight(ctx)
                    }
                }
            }
        })

        dialogueAdapter = DialogueAdapter(requireActivity())
        dialogueAdapter.setOnItemClickListener(this)
        dialogueAdapter.setOnItemLongClickListener(object : DialogueAdapter.OnItemLongClickListener {
            // Any menu item removes the long-pressed box; the clicked item is not checked.
            override fun onItemLongClick(index: Int, chatbox: ChatBox, view: View) {
                val popup = PopupMenu(requireActivity(), view)
                popup.gravity = Gravity.CENTER
                popup.menuInflater.inflate(R.menu.menu_del, popup.menu)
                popup.show()
                popup.setOnMenuItemClickListener { item: MenuItem? ->
                    removeChatBox(chatbox)
                    true
                }
            }

        })
        // Adds a 10dp gap above adapter position 1 only, which on page 0 is the row right after
        // the system-notification entry when that entry exists.
        getBinding().dialogueListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position == 1) {
                    outRect.top = dpToPx(10f)
                } else {
                    outRect.top = 0
                }
            }
        })
        getBinding().dialogueListRecycler.adapter = dialogueAdapter
        // When scrolling settles, the uids now on screen are added to the poller. Replacing them
        // is left to the post-load path.
        getBinding().dialogueListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                "DialogueFragment refreshOnlineStatus onScrollStateChanged -- " + Thread.currentThread().name
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false
                    updateOnlineSubscription()
                } else {
                    scrolling = true
                }
            }
        })
        // Refresh restarts from page 0. Load more below keeps the current pageIndex, so it appends
        // the next page.
        getBinding().refreshLayout.setOnRefreshListener {
            pageIndex = 0
            loadChatBoxes()
        }
        getBinding().refreshLayout.setOnLoadMoreListener {
            loadChatBoxes()
        }

        // The bottom banner opens the notification settings. onResume shows it only while
        // notifications are disabled.
        getBinding().bottomView.setOnClickListener { view: View? ->
            val activity = requireActivity()
            CallNotificationManager.openNotificationSettings(activity)
        }
    }

    /**
     * Updates the UI and local cache first so the row disappears at once, then asks the server to
     * remove the box and to mark it read. A loading indicator covers the request from onStart to
     * onEnd.
     */
    private fun removeChatBox(chatBox: ChatBox) {
        dialogueAdapter.removeChatBox(chatBox)
        ChatBoxCache.getInstance().deleteChatBoxes(listOf(chatBox))
        val boxIds = ArrayList<Long>()
        boxIds.add(chatBox.id)

        // zip emits only after both requests emit, keeping the removal response and discarding the
        // read-status one. An error in either request ends the pair.
        val addDisposable = Observable.zip(
                ChatRequests.removeChatbox(boxIds),
                ChatRequests.updateChatboxReadedStatus(chatBox.id)
        ) { rsp1: SocketRsp, _: SocketRsp -> rsp1 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                    override fun onStart() {
                        super.onStart()
                        showDefaultLoading()
                    }

                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                    }

                    override fun onSuccess(resp: SocketRsp) {
                        resp.showCommonRspFailMsg()
                    }
                })
        addDisposable(addDisposable)
    }

    /**
     * Null events are ignored. Without a current user the toolbar is left unchanged. A missing
     * extend counts as 0 new likes, which hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: YantikEventProfileUserInfoChanged?) {
        if (ev == null) {
            return
        }
        val user = YantikApplication.instance.user
        if (user != null) {
            ImageLoader.load(user.avatar_url, getBinding().dialogueToolbarImage, dpToPx(30f), dpToPx(30f))
            val extend: UserExtend? = user.extend
            val newLikes = extend?.new_likes_count ?: 0
            if (newLikes > 0) {
                getBinding().newLikeMe.setVisibility(View.VISIBLE)
            } else {
                getBinding().newLikeMe.setVisibility(View.GONE)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Reloading goes through loadSysNotifyLatest, so the header entry uses fresh info. The banner
     * visibility is re-checked each time the page returns.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        loadSysNotifyLatest()
        updateOnlineSubscription()
        if (CallNotificationManager.isNotificationEnabled()) {
            getBinding().bottomView.setVisibility(View.GONE)
        } else {
            getBinding().bottomView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * On success with data, the info is saved as JSON and page 0 is reloaded, so the header is
     * rebuilt from preferences. onEnd then posts YantikEventChatSnapUnreadCountChanged, which this
     * fragment also handles by requesting page 0 again. That request is dropped while the first
     * load is still running.
     */
    private fun loadSysNotifyLatest() {
        addDisposable(YantikApplication.instance.userApi.latestNotifyInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<SysNotifyLatestInfo>>() {
                    override fun onEnd() {
                        super.onEnd()
                        YantikApplication.eventBus.post(YantikEventChatSnapUnreadCountChanged())
                    }

                    override fun onSuccess(userCommonRsp: CommonRsp<SysNotifyLatestInfo>) {
                        val info: SysNotifyLatestInfo? = userCommonRsp.data
                        if (info != null) {
                            YantikPreferences.setSysNotifyLastInfo(JsonUtils.toJson2(info))
                            pageIndex = 0
                            loadChatBoxes()
                        }
                    }
                }))
    }

    /**
     * After the base registration, clears push notifications through PushMessageHandler.
     */
    override fun registerPush() {
        super.registerPush()
        PushMessageHandler.removeNotifications(1)
    }

    private fun loadChatBoxes() {
        if (loading) {
            return
        }
        loading = true
        val start = System.currentTimeMillis()
        val query: Observable<List<ChatBox>> =
                Observable.create { emitter: ObservableEmitter<List<ChatBox>> ->
                    val database = ChatBoxCache.getInstance().daoSession
                    // Runs on the io scheduler. Keeps type 0 rows whose weight is not -1, orders
                    // them by weight then update time, both descending, and skips
                    // pageIndex*pageSize rows. For example, pageIndex 2 returns rows 100 to 149.
                    val list: MutableList<ChatBox> = database.chatBoxDao.queryBuilder()
                            .where(ChatBoxDao.Properties.Weight.notEq(-1), ChatBoxDao.Properties.Type.eq(0))
                            .orderDesc(ChatBoxDao.Properties.Weight, ChatBoxDao.Properties.Update_time)
                            .offset(pageIndex * pageSize)
                            .limit(pageSize)
                            .build()
                            .list()
                    // Each row runs setLastInfoData before the showChatBox filter, and the filter
                    // runs after paging. An emitted page can therefore hold fewer rows than the
                    // query returned.
                    for (chatbox: ChatBox in list) {
                        chatbox.setLastInfoData()
                    }
                    val filter: List<ChatBox> = list.filter { obj: ChatBox -> obj.showChatBox() }
                    emitter.onNext(filter)
                    emitter.onComplete()
                }
        val datas: Observable<List<ChatBox>>
        if (pageIndex == 0) {
            // The first page is headed by the system notification entry
            val sysNotify: Observable<List<ChatBox>> =
                    Observable.create { emitter ->
                        val snapLastInfo = YantikPreferences.getSysNotifyLatestInfo()
                        val chatBoxes = ArrayList<ChatBox>()
                        // Type 5 is the value onItemClick routes to the system notification
                        // screen. With no saved info, the header list is empty.
                        if (snapLastInfo != null) chatBoxes.add(buildSysNotifyBox(snapLastInfo, 5))
                        emitter.onNext(chatBoxes)
                        emitter.onComplete()
                    }
            // The header entry comes first, then the queried rows.
            datas = Observable.zip(query, sysNotify) { query1: List<ChatBox>, sysNotify1: List<ChatBox> ->
                val list2 = ArrayList<ChatBox>()
                list2.addAll(sysNotify1)
                list2.addAll(query1)
                list2
            }
        } else {
            datas = query
        }
        // Both the query and the header build run on io; the results arrive on the main thread.
        val addDisposable = datas.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<List<ChatBox>>() {
                    override fun onStart() {
                        super.onStart()
                        setLastRefreshTime(System.currentTimeMillis())
                    }

                    // Ends both the refresh and load-more indicators, since either could have
                    // started the load. While resumed, the poller's ids are replaced instead of
                    // extended.
                    override fun onComplete() {
                        loading = false
                        getBinding().refreshLayout.finishRefresh()
                        getBinding().refreshLayout.finishLoadMore()
                        if (resumed) {
                            updateOnlineSubscription(true)
                        }
                    }

                    // Only clears the flag, so the next trigger can run.
                    override fun onError(e: Throwable) {
                        loading = false
                    }

                    override fun onNext(it: List<ChatBox>) {
                        // pageIndex is still the value used for the query, because it only changes
                        // below.
                        if (pageIndex == 0) {
                            dialogueAdapter.replaceChatBoxes(it)
                        } else {
                            dialogueAdapter.addChatBoxes(it)
                        }
                        // A short page means there is nothing more to load
                        if (it.size < pageSize) {
                            // For example, page 0 with 49 queried rows plus the header gives 50
                            // items, so pageIndex becomes 1 and the next offset is 50. A page of
                            // 30 sets -1 until something resets it to 0.
                            pageIndex = -1
                            getBinding().refreshLayout.setEnableLoadMore(false)
                        } else {
                            pageIndex++
                            getBinding().refreshLayout.setEnableLoadMore(true)
                        }
                    }
                })
        addDisposable(addDisposable)
    }

    /**
     * Uses showTitle when it is non-empty, otherwise title. The update time and unread count are
     * copied as they are.
     */
    private fun buildSysNotifyBox(info: SysNotifyLatestInfo, notifyType: Int): ChatBox {
        val chatBox = ChatBox()
        chatBox.type = notifyType
        chatBox.additional_info = if (TextUtils.isEmpty(info.showTitle)) info.title else info.showTitle
        chatBox.update_time = info.update_time
        chatBox.unread_count = info.unread_count
        return chatBox
    }

    /**
     * Each sync-done handler below restarts at page 0. The leading string expressions have no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chatBoxSyncDone: ChatBoxSyncDone?) {
        "chatBoxSyncDone:" + Gson().toJson(chatBoxSyncDone)
        pageIndex = 0
        loadChatBoxes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(snapSyncDone: SnapSyncDone?) {
        "SnapSyncDone：" + Gson().toJson(snapSyncDone)
        pageIndex = 0
        loadChatBoxes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ev: YantikEventChatSnapUnreadCountChanged?) {
        "YantikEventChatSnapUnreadCountChanged:" + Gson().toJson(ev)
        pageIndex = 0
        loadChatBoxes()
    }

    /**
     * A system notify push refetches the notify info, and on success that call reloads page 0
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sysNotify: Club9Object.SysNotify?) {
        "NovaObject.SysNotify:" + Gson().toJson(sysNotify)
        pageIndex = 0
        loadSysNotifyLatest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(activityEvent: ActivityNotifyEvent?) {
        "ActivityNotifyEvent:" + Gson().toJson(activityEvent)
        pageIndex = 0
        loadChatBoxes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(snapSyncDone: SnapClearSyncDone?) {
        "SnapClearSyncDone:" + Gson().toJson(snapSyncDone)
        pageIndex = 0
        loadChatBoxes()
    }

    /**
     * Skipped while the activity is gone or finishing, while scrolling, or while paused. Otherwise
     * rebinds the visible range with payload false. For example, first 3 and last 9 rebinds 7
     * items from position 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventOnlineStatusSync?) {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        if (scrolling || !resumed) {
            return
        }
        val start = linearLayoutManager.findFirstVisibleItemPosition()
        val end = linearLayoutManager.findLastVisibleItemPosition()
        dialogueAdapter.notifyItemRangeChanged(start, end - start + 1, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChatBoxRemoveEvent?) {
        // Null events are ignored; otherwise the box goes through the same local and server
        // removal as a long-press.
        if (event == null) {
            return
        }
        removeChatBox(event.chatBox)
    }

    /**
     * Uses the current pageIndex without resetting it.
     */
    override fun loadData() {
        loadChatBoxes()
    }

    /**
     * Returns null for an empty list or when no visible position is known. end is clamped to
     * itemCount-1, and slice is inclusive at both ends.
     */
    private fun getVisibleChatBoxes(): List<ChatBox>? {
        val datas: MutableList<ChatBox> = dialogueAdapter.chatBoxes
        if (datas.isEmpty()) {
            return null
        }
        val start: Int = linearLayoutManager.findFirstVisibleItemPosition()
        var end: Int = linearLayoutManager.findLastVisibleItemPosition()
        if (end >= dialogueAdapter.itemCount) {
            end = dialogueAdapter.itemCount - 1
        }
        return if (start >= 0 && end >= 0) {
            datas.slice(start..end)
        } else null
    }

    // Passes the uids of the visible single chats to the online status poller
    private fun updateOnlineSubscription(immediately: Boolean = false) {
        // Nothing is sent while the list is empty, while the app is in the background, or when no
        // visible single chat has a resolvable user.
        if (dialogueAdapter.itemCount <= 0) {
            return
        }
        if (!BaseApplication.isForeground()) {
            return
        }
        val uids = ArrayList<Long>()
        val visible = getVisibleChatBoxes()
        if (visible != null) {
            for (box in visible) {
                if (box.type == 0) {
                    // Rows whose getSingleUser returns null for the current uid are skipped.
                    val singleUser = box.getSingleUser(YantikApplication.instance.currentUid) ?: continue
                    uids.add(singleUser.uid)
                }
            }
        }
        if (uids.isEmpty()) {
            return
        }
        // After a load, the poller's id set is replaced with the visible uids. After a scroll,
        // they are added to it.
        if (immediately) {
            OnlinePollManager.getInstance().setOnlineIds(uids)
        } else {
            OnlinePollManager.getInstance().addOnlineIds(uids)
        }
    }

    /**
     * Called from the load observer's onStart; it has no effect here.
     */
    fun setLastRefreshTime(time: Long) {}

    /**
     * Type 0 opens the chat only when the host is a live YantikMainActivity. Type 5 opens the
     * system notification screen. Other types do nothing.
     */
    override fun onItemClick(index: Int, item: ChatBox) {
        when (item.type) {
            0 -> {
                val activity = activity
                if (activity != null && !activity.isFinishing && activity is YantikMainActivity) {
                    YantikPageRouter.openChatboxFromActivity(activity as YantikActivity, item.id)
                }
            }
            5 -> startActivity(
                Intent(context, YantikSystemNotificationActivity::class.java))
        }
    }
}
