/*
 * Builds chat snaps for a chatbox, stores them locally, uploads any media they carry and sends
 * them to the server, reporting each stage through callbacks that a screen installs. The companion
 * object holds the snap factories, which fill a Snap from a type code and varargs, along with
 * local draft and unread queries and ensureChatboxThen, which finds or creates a one-to-one
 * chatbox before running a callback. A send call builds a snap, saves it, passes it to the
 * create-local callback, uploads media through SnapUploadObserver where needed, and finally calls
 * requestCreateSnap. requestCreateSnap swaps in the server ids and sets the send status to 0 or 2.
 * The callbacks start as no-op objects, so they can be invoked before any setter runs. Every
 * instance shares the companion's CompositeDisposable.
 */
package com.dormeria.yantik.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.time.CommonUtils
import app.upload.UploadListener
import app.upload.UploadEvent
import com.auvchat.proto.im.AuvChatbox
import com.auvchat.proto.im.AuvSnap
import com.dormeria.base.ui.BaseActivity
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.UploadApi
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.ChatImageMessage
import com.dormeria.yantik.data.ChatVideoMessage
import com.dormeria.yantik.data.ChatVoiceMessage
import com.dormeria.yantik.data.ImageInfo
import com.dormeria.yantik.data.Location
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.event.YantikEventIMFreeUpdate
import com.dormeria.yantik.data.event.YantikEventNeedVip
import com.dormeria.yantik.greendao.ChatBoxDao
import com.dormeria.yantik.greendao.SnapDao
import com.dormeria.yantik.socket.ChatRequests
import com.dormeria.yantik.socket.SyncHelper
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import cache.ChatBoxCache
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * snap相关api
 */
class SnapManager {

    /**
     * No-op that resetCallbacks installs as createLocalSnapCallback, so invoking that callback
     * after a reset does nothing.
     */
    private object NoOpSnapCallback : (Snap) -> Unit {
        override fun invoke(p1: Snap) {}
    }

    /**
     * No-op that resetCallbacks installs as createSnapFinishedCallback.
     */
    private object NoOpSnapResultCallback : (Int, Long, Long) -> Unit {
        override fun invoke(p1: Int, p2: Long, p3: Long) {}
    }

    companion object {

        /**
         * Lives in the companion, so one set is shared by every SnapManager instance. The shown
         * methods only ever add subscriptions to it.
         */
        private var disposables = CompositeDisposable()

        private fun addDisposable(d: Disposable) {
            disposables.add(d)
        }

        /**
         * Writes straight through greenDAO insertOrReplace rather than SyncHelper, and is called
         * only from the two upload-failure handlers. An id of 0 falls back to local_id, so the row
         * key is 0 only when local_id is 0 as well.
         */
        private fun saveSnap(snap: Snap) {
            val daoSession = ChatBoxCache.getInstance().daoSession
            if (snap.id == 0L) {
                snap.id = snap.local_id
            }
            daoSession.snapDao.insertOrReplace(snap)
        }

        /**
         * Builds an unsent draft: is_draft is 1, send status is 0, and id and local_id share one
         * timestamp id. The type decides how args are read. Type 2 takes (Long imgId, String
         * path); 8 takes every arg as an image path; 5 takes a ChatVoiceMessage; 6 takes a JSON
         * string; 9 takes (Long, String, Int width, Int height) without reading any file; 10 takes
         * a nullable Location; 0 takes a ChatVideoMessage. Any other type leaves snap.type unset.
         * A wrong arg type throws ClassCastException, and too few args throws an index exception.
         */
        fun createDraftSnap(chatboxId: Long, type: Int, vararg args: Any): Snap {
            val user = YantikApplication.instance.user
            val snap = Snap()
            snap.snap_send_status = 0
            snap.id = CommonUtils.createTimestampId()
            // local_id keeps the client-side id after requestCreateSnap replaces id with the
            // server's.
            snap.local_id = snap.id
            val avatarUrl = user.avatar_url
            val displayName = user.displayNameOrNickName

            snap.chatbox_id = chatboxId
            snap.ownerId = user.uid
            snap.owner_name = user.displayNameOrNickName
            snap.is_draft = 1

            when (type) {
                1 -> {
                    snap.type = type
                    snap.text_content = args[0].toString()
                }

                2 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    // For image snaps, text_content repeats the local file path.
                    snap.text_content = snap.img_original_url
                    // Sizes come from the local file header, so the path must point to a readable
                    // image file for real dimensions.
                    val size = readImageSize(snap.img_original_url)
                    snap.img_width = size[0]
                    snap.img_height = size[1]
                }

                8 -> {
                    snap.type = type
                    // Each vararg becomes an ImageInfo from its toString, in argument order, with
                    // its size read from the file. Three paths give three entries.
                    snap.multi_images = args.map { ImageInfo(it.toString()) }.map {
                        val size = readImageSize(it.img_url)
                        it.width = size[0]
                        it.height = size[1]
                        it
                    }
                }

                5 -> {
                    snap.type = type
                    val msg = args[0] as ChatVoiceMessage
                    snap.voice_url = msg.voicePath
                    snap.voice_id = msg.voiceId
                    snap.voice_duration = msg.duration
                }

                6 -> {
                    snap.type = type
                    snap.json_content = args[0] as String
                }

                9 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    snap.img_width = args[2] as Int
                    snap.img_height = args[3] as Int
                }

                10 -> {
                    snap.type = type
                    // The nullable cast lets a location snap be built with no location.
                    snap.location = args[0] as Location?
                }

                0 -> {
                    snap.type = type
                    val msg = args[0] as ChatVideoMessage
                    // Both cover_url and play_url take the local video path. uploadSnapMedia later
                    // uploads play_url.
                    snap.cover_url = msg.videoPath
                    snap.play_url = msg.videoPath
                }
            }

            // Runs after the when block and sets owner_name again to the same display name read
            // above.
            snap.owner_head = avatarUrl
            snap.owner_name = displayName
            snap.create_time = System.currentTimeMillis()
            return snap
        }

        /**
         * Returns the chatbox's draft snap (is_draft 1), or null when there is none. limit(1)
         * keeps unique() to one row even if several drafts exist.
         */
        private fun queryDraftSnap(chatboxId: Long): Snap? {
            val qb = ChatBoxCache.getInstance().daoSession.snapDao.queryBuilder()
            qb.where(
                SnapDao.Properties.Chatbox_id.eq(chatboxId),
                SnapDao.Properties.Is_draft.eq(1)
            ).limit(1).build()
            return qb.unique()
        }

        /**
         * The query runs on each subscription, on whatever scheduler the subscriber picks. It sums
         * unread_count over chatboxes of type 0 whose weight is not -1, then adds the
         * system-notification count. For example, chatboxes with 2 and 3 unread plus 4 system
         * notices emit 9. The ordering has no effect on the sum.
         */
        fun getUnreadCountObservable(): Observable<Int> {
            return Observable.create<Int> { emitter ->
                val qb = ChatBoxCache.getInstance().daoSession.chatBoxDao.queryBuilder()
                qb.where(ChatBoxDao.Properties.Weight.notEq(-1), ChatBoxDao.Properties.Type.eq(0))
                    .orderDesc(ChatBoxDao.Properties.Weight)
                    .orderDesc(ChatBoxDao.Properties.Update_time)
                    .build()
                val chatboxes = qb.list()
                var unreadCountSum = 0
                // A null list contributes 0, so only the system count is emitted.
                if (chatboxes != null) {
                    for (model in chatboxes) {
                        unreadCountSum += model.unread_count
                    }
                }
                unreadCountSum += YantikPreferences.getSysNotifyUnreadCount()
                emitter.onNext(unreadCountSum)
                emitter.onComplete()
            }
        }

        /**
         * Same construction and type handling as createSnap (non-draft, send status 1), plus a
         * link to the replied snap when one is given.
         */
        fun createReplySnap(
            chatboxId: Long,
            replySnap: Snap?,
            type: Int,
            vararg args: Any
        ): Snap {
            val user = YantikApplication.instance.user
            val snap = Snap()
            // Status 1 marks the snap as in flight. requestCreateSnap moves it to 0 on success or
            // 2 on failure, and the upload failure handlers also set 2.
            snap.snap_send_status = 1
            snap.id = CommonUtils.createTimestampId()
            snap.local_id = snap.id
            val avatarUrl = user.avatar_url
            val displayName = user.displayNameOrNickName

            snap.chatbox_id = chatboxId
            snap.ownerId = user.uid
            snap.owner_name = user.displayNameOrNickName
            snap.is_draft = 0

            when (type) {
                1 -> {
                    snap.type = type
                    snap.text_content = args[0].toString()
                }

                2 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    snap.text_content = snap.img_original_url
                    val size = readImageSize(snap.img_original_url)
                    snap.img_width = size[0]
                    snap.img_height = size[1]
                }

                8 -> {
                    snap.type = type
                    snap.multi_images = args.map { ImageInfo(it.toString()) }.map {
                        val size = readImageSize(it.img_url)
                        it.width = size[0]
                        it.height = size[1]
                        it
                    }
                }

                5 -> {
                    snap.type = type
                    val msg = args[0] as ChatVoiceMessage
                    snap.voice_url = msg.voicePath
                    snap.voice_id = msg.voiceId
                    snap.voice_duration = msg.duration
                }

                6 -> {
                    snap.type = type
                    snap.json_content = args[0] as String
                }

                9 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    snap.img_width = args[2] as Int
                    snap.img_height = args[3] as Int
                }

                10 -> {
                    snap.type = type
                    snap.location = args[0] as Location?
                }

                0 -> {
                    snap.type = type
                    val msg = args[0] as ChatVideoMessage
                    snap.cover_url = msg.videoPath
                    snap.play_url = msg.videoPath
                }
            }

            snap.owner_head = avatarUrl
            snap.owner_name = displayName
            snap.create_time = System.currentTimeMillis()

            // Sets both the id and the object. With a null replySnap, neither reply field is
            // touched.
            replySnap?.let {
                snap.replied_snap_id = replySnap.id
                snap.replied_snap = replySnap
            }

            return snap
        }

        /**
         * Builds a non-draft snap with snap_send_status 1 and id equal to local_id. The server id
         * replaces id only after requestCreateSnap succeeds.
         */
        fun createSnap(chatboxId: Long, type: Int, vararg args: Any): Snap {
            val user = YantikApplication.instance.user
            val snap = Snap()
            snap.snap_send_status = 1
            snap.id = CommonUtils.createTimestampId()
            snap.local_id = snap.id
            val avatarUrl = user.avatar_url
            val displayName = user.displayNameOrNickName

            snap.chatbox_id = chatboxId
            snap.ownerId = user.uid
            snap.owner_name = user.displayNameOrNickName
            snap.is_draft = 0

            when (type) {
                1 -> {
                    snap.type = type
                    snap.text_content = args[0].toString()
                }

                2 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    snap.text_content = snap.img_original_url
                    val size = readImageSize(snap.img_original_url)
                    snap.img_width = size[0]
                    snap.img_height = size[1]
                }

                8 -> {
                    snap.type = type
                    snap.multi_images = args.map { ImageInfo(it.toString()) }.map {
                        val size = readImageSize(it.img_url)
                        it.width = size[0]
                        it.height = size[1]
                        it
                    }
                }

                5 -> {
                    snap.type = type
                    val msg = args[0] as ChatVoiceMessage
                    snap.voice_url = msg.voicePath
                    snap.voice_id = msg.voiceId
                    snap.voice_duration = msg.duration
                }

                6 -> {
                    snap.type = type
                    snap.json_content = args[0] as String
                }

                9 -> {
                    snap.type = type
                    snap.img_id = args[0] as Long
                    snap.img_original_url = args[1] as String
                    snap.img_width = args[2] as Int
                    snap.img_height = args[3] as Int
                }

                10 -> {
                    snap.type = type
                    snap.location = args[0] as Location?
                }

                0 -> {
                    snap.type = type
                    val msg = args[0] as ChatVideoMessage
                    snap.cover_url = msg.videoPath
                    snap.play_url = msg.videoPath
                }
            }

            snap.owner_head = avatarUrl
            snap.owner_name = displayName
            snap.create_time = System.currentTimeMillis()
            return snap
        }

        /**
         * inJustDecodeBounds makes BitmapFactory read only the dimensions without allocating
         * pixels. Returns [width, height], and BitmapFactory reports -1 for a file it cannot
         * decode.
         */
        private fun readImageSize(path: String): IntArray {
            val bfo = BitmapFactory.Options()
            bfo.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, bfo)
            return intArrayOf(bfo.outWidth, bfo.outHeight)
        }


        /**
         * Looks up a cached chatbox with toUid. If one exists, the callback runs at once on the
         * calling thread with its id. Otherwise a chatbox is created for the two uids, and on
         * main-thread success it is saved and its id passed on. A non-zero code shows the server
         * message, or a generic failure string when the response is absent, and the callback is
         * not called. Only a BaseActivity context gets a loading indicator and has the request
         * registered with its disposables.
         */
        @SuppressLint("CheckResult")
        fun ensureChatboxThen(
            baseContext: Context,
            sourceType: AuvChatbox.CreateChatboxReq.SourceType,
            toUid: Long,
            resultCallBack: (Long) -> Unit
        ) {
            val chatbox = ChatBoxCache.getInstance().getChatBoxByUserId(toUid)
            if (chatbox == null) {
                // The target uid comes first in the member list.
                val uids = arrayListOf(toUid)
                // The second uid added to the list is the current user's uid.
                uids.add((YantikApplication.instance.currentUid))
                if (baseContext is BaseActivity) {
                    // Registered through the activity's addDisposable, so the activity holds this
                    // request's subscription.
                    baseContext.addDisposable(
                        ChatRequests.createChatbox(0, null, uids, sourceType, 0, false, "", "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                                override fun onStart() {
                                    super.onStart()
                                    baseContext.showDefaultLoading()
                                }

                                // Hides the loading indicator shown in onStart.
                                override fun onEnd() {
                                    super.onEnd()
                                    baseContext.dismissLoading()
                                }

                                override fun onSuccess(resp: SocketRsp) {
                                    val rsp = resp.getRsp(AuvChatbox.CreateChatboxRsp::class.java)
                                    // Code 0 is success. Any other code, or a response that cannot
                                    // be read as CreateChatboxRsp, takes the else branch.
                                    if (rsp != null && rsp.code == 0) {
                                        val chatbox = rsp.chatbox
                                        // The chatbox is saved before resultCallBack runs, so it
                                        // is stored by the time the caller gets its id.
                                        SyncHelper.saveChatbox(chatbox)
                                        resultCallBack(chatbox.id)

                                    } else {
                                        CommonUtils.showToast(
                                            if (rsp != null) rsp.msg else baseContext.getString(R.string.yantik_string_operate_failure)
                                        )
                                    }
                                }
                            })
                    )
                } else {
                    // With a plain Context, there is no loading indicator and the returned
                    // Disposable is not kept.
                    ChatRequests.createChatbox(0, null, uids, sourceType, 0, false, "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                            override fun onSuccess(resp: SocketRsp) {
                                val rsp = resp.getRsp(AuvChatbox.CreateChatboxRsp::class.java)
                                if (rsp != null && rsp.code == 0) {
                                    val chatbox = rsp.chatbox
                                    SyncHelper.saveChatbox(chatbox)
                                    resultCallBack(chatbox.id)

                                } else {
                                    CommonUtils.showToast(
                                        if (rsp != null) rsp.msg else baseContext.getString(R.string.yantik_string_operate_failure)
                                    )
                                }
                            }

                        })
                }

            } else {
                resultCallBack(chatbox.id)
            }
        }
    }

    /**
     * Called with a newly saved snap so it can be shown before upload or sending finishes.
     */
    private var createLocalSnapCallback: (Snap) -> Unit = NoOpLocalSnapCallback
    /**
     * Receives (code, localId, serverId). Success passes 0 with the server id; a transport failure
     * passes -1 with 0.
     */
    private var createSnapFinishedCallback: (Int, Long, Long) -> Unit = NoOpSnapFinishedCallback
    /**
     * Invoked on the main thread when an upload fails or when a multi-image snap still has images
     * pending.
     */
    private var snapDataUpdateCallback: (Snap) -> Unit = NoOpSnapUpdateCallback
    /**
     * Unlike the other callbacks, this one is nullable and has no no-op default.
     */
    private var deleteLocalSnapCallback: ((Snap) -> Unit)? = null
    /**
     * Receives (code, localId) when the server rejects a snap, with -1 when the response cannot be
     * read.
     */
    private var createSnapFailCallback: (Int, Long) -> Unit = NoOpSnapFailCallback

    fun setCreateLocalSnap(createLocalSnap: (Snap) -> Unit) {
        this.createLocalSnapCallback = createLocalSnap
    }

    fun setCreateSnapFail(createSnapFail: (Int, Long) -> Unit) {
        this.createSnapFailCallback = createSnapFail
    }

    fun setCreateSnapFinished(createSnapFinished: (Int, Long, Long) -> Unit) {
        this.createSnapFinishedCallback = createSnapFinished
    }

    fun setDeleteLocalSnap(deleteLocalSnap: (Snap) -> Unit) {
        this.deleteLocalSnapCallback = deleteLocalSnap
    }

    fun setSnapDataUpdate(onSnapDataUpdate: (Snap) -> Unit) {
        this.snapDataUpdateCallback = onSnapDataUpdate
    }

    /**
     * The send methods read the callback through this getter at invoke time, so they use whichever
     * callback is current.
     */
    fun getCreateLocalSnap() = createLocalSnapCallback

    /**
     * Emits the chatbox's draft if there is one, then completes; the stream is empty when there is
     * no draft. No schedulers are applied, so the caller chooses the thread.
     */
    fun loadLocalSnap(chatboxId: Long): Observable<Snap> {
        return Observable.create<Snap> { emitter ->
            val snap = queryDraftSnap(chatboxId)
            if (snap != null) {
                emitter.onNext(snap)
            }
            emitter.onComplete()
        }
    }

    /**
     * Loads a page of up to limit non-draft snaps created at or before lastSnapTime (snaps sharing
     * the earliest time shown come again, and merge by id). A null is_draft counts as non-draft.
     * The rows are queried newest first so the limit keeps the most recent ones, then re-sorted
     * oldest first for display.
     */
    fun loadSnapList(
        chatboxId: Long,
        lastSnapTime: Long,
        limit: Int,
        callback: (List<Snap>) -> Unit
    ) {
        addDisposable(
            Observable.create<List<Snap>> { emitter ->
                val qb = ChatBoxCache.getInstance().daoSession.snapDao.queryBuilder()
                // The or-condition is passed to where as a third condition, so it is ANDed with
                // the chatbox and time conditions.
                val isDraftMatcher = qb.or(
                    SnapDao.Properties.Is_draft.isNull,
                    SnapDao.Properties.Is_draft.eq(0)
                )
                val chatBoxMatcher = SnapDao.Properties.Chatbox_id.eq(chatboxId)
                // The comparison is inclusive, which is why the row at lastSnapTime comes back on
                // the next page.
                val timeMatcher = SnapDao.Properties.Create_time.le(lastSnapTime)
                val qb0 = qb.where(chatBoxMatcher, timeMatcher, isDraftMatcher)
                val qb1 = qb0.limit(limit)
                // SQL applies LIMIT after ORDER BY whatever order the builder calls came in, so
                // the newest rows are kept, with ties broken by the larger id.
                val qb2 = qb1.orderDesc(SnapDao.Properties.Create_time).orderDesc(SnapDao.Properties.Id)
                val select = qb2.build()
                val snaps = select.list()

                // sortedWith is stable, so snaps with equal create_time keep their id-descending
                // query order. Times 30, 20, 10 come out as 10, 20, 30.
                emitter.onNext(snaps.sortedWith(Comparator { o1, o2 ->
                    compareValues(
                        o1.create_time,
                        o2.create_time
                    )
                }))
                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { snaps -> callback(snaps) }
        )
    }

    /**
     * Restores the create-local, finished and update callbacks to no-ops. The fail and delete
     * callbacks keep their current values.
     */
    fun reset() {
        resetCallbacks()
    }

    /**
     * Sends a delete for snap.id on the io scheduler and ignores the response; no local row is
     * changed here. After a successful create, snap.id holds the server id; otherwise it holds the
     * local timestamp id.
     */
    fun deleteSnap(snap: Snap) {
        addDisposable(
            ChatRequests.deleteSnap(snap.id).subscribeOn(Schedulers.io())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                    override fun onSuccess(resp: SocketRsp) {
                    }
                })
        )
    }


    private fun resetCallbacks() {
        createLocalSnapCallback = NoOpSnapCallback
        createSnapFinishedCallback = NoOpSnapResultCallback
        snapDataUpdateCallback = NoOpSnapUpdateCallback
    }

    /**
     * Default until setCreateLocalSnap is called.
     */
    private object NoOpLocalSnapCallback : (Snap) -> Unit {
        override fun invoke(p1: Snap) {}
    }

    private object NoOpSnapFinishedCallback : (Int, Long, Long) -> Unit {
        override fun invoke(p1: Int, p2: Long, p3: Long) {}
    }

    private object NoOpSnapFailCallback : (Int, Long) -> Unit {
        override fun invoke(p1: Int, p2: Long) {

        }
    }

    private object NoOpSnapUpdateCallback : (Snap) -> Unit {
        override fun invoke(p1: Snap) {}
    }

    /**
     * Sends the snap and handles the result on the main thread. Success (code 0) reports through
     * the finished callback, replaces the ids and sets status 0. A non-zero or unreadable response
     * sets status 2 and reports through the fail callback. Both paths then persist the updated
     * snap. A transport error goes to onFailure instead.
     */
    fun requestCreateSnap(model: Snap) {
        addDisposable(
            ChatRequests.createSnap(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {

                    override fun onSuccess(resp: SocketRsp) {
                        val rsp = resp.getRsp(AuvSnap.CreateSnapRsp::class.java)
                        if (rsp != null && rsp.code == 0) {
                            // Invoked before model.local_id is overwritten, so the callback
                            // receives the client-side id the snap was created with, plus the new
                            // server id.
                            createSnapFinishedCallback.invoke(
                                rsp.code,
                                model.local_id,
                                rsp.snapId
                            )
                            model.id = rsp.snapId
                            // local_id takes the localId that the server returns in its response.
                            model.local_id = rsp.localId
                            model.snap_send_status = 0

                            // Counts text (1), image (2) and video (0) sends while the counter is
                            // at most 5. At 5, a text send raises it to 6, and later sends stop
                            // counting.
                            if (YantikPreferences.getImFreeSendMessageCount() <= 5) {
                                if (model.type == 2 ||
                                    model.type == 0 ||
                                    model.type == 1
                                ) {
                                    YantikPreferences.addImFreeSendMessageCount(1)
                                    YantikApplication.eventBus.post(YantikEventIMFreeUpdate())
                                }
                            }
                        } else {
                            // This branch also runs when rsp is null, which is reported as code -1.
                            model.snap_send_status = 2
                            createSnapFailCallback.invoke(rsp?.code ?: -1, model.local_id)
                            // For code 150003, the counter jumps by 10 and both the free-update
                            // and need-VIP events are posted.
                            if (rsp?.code == 150003) {
                                YantikPreferences.addImFreeSendMessageCount(10)
                                YantikApplication.eventBus.post(YantikEventIMFreeUpdate())
                                YantikApplication.eventBus.post(YantikEventNeedVip())
                            }
                        }
                        // Saved after the id and status changes, so the stored row reflects the
                        // outcome of either branch.
                        SyncHelper.saveSnap(model)

                    }

                    // Transport failure marks the snap failed and reports through the finished
                    // callback with code -1 and server id 0, not through the fail callback.
                    override fun onFailure(msg: String) {
                        super.onFailure(msg)
                        model.snap_send_status = 2
                        SyncHelper.saveSnap(model)
                        createSnapFinishedCallback.invoke(-1, model.local_id, 0L)
                        CommonUtils.showToastRes(R.string.yantik_string_network_error)
                    }
                })
        )
    }

    /**
     * Sends a snap, uploading only the media that still lacks a server id. An image (2) or video
     * (0) with a positive img_id or video_id goes straight to requestCreateSnap. Multi-image (8)
     * uploads only its pending images. Type 9 is neither uploaded nor sent. Every other type is
     * sent directly.
     */
    fun uploadSnapMedia(snap: Snap) {
        when (snap.type) {
            2 -> {
                if (snap.img_id > 0) {
                    requestCreateSnap(snap)
                } else {
                    // Observed on io, so SnapUploadObserver runs off the main thread and posts its
                    // UI work through AsyncUtils.runOnUiThread.
                    addDisposable(
                        UploadApi.uploadImage(snap.img_original_url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(SnapUploadObserver(snap))
                    )
                }
            }
            0 -> {
                if (snap.video_id > 0) {
                    requestCreateSnap(snap)
                } else {
                    addDisposable(
                        UploadApi.uploadVideo(snap.play_url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(SnapUploadObserver(snap))
                    )
                }
            }
            8 -> {
                // An image is pending when its id is at most 0 or its url does not start with
                // "http". With images (5, "http…") and (0, a local path), only the local path is
                // uploaded.
                val unUploaded = snap.multi_images.find { it.id <= 0 || !it.img_url.startsWith("http") }

                if (unUploaded == null) {
                    requestCreateSnap(snap)
                    return
                }

                val list = snap.multi_images.filter { it.id <= 0 || !it.img_url.startsWith("http") }.map { it.img_url }
                addDisposable(
                    UploadApi.uploadImages(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(SnapUploadObserver(snap))
                )
            }
            // Type 9 is neither uploaded nor sent from here.
            9 -> {

            }
            else -> requestCreateSnap(snap)
        }
    }

    /**
     * An inner class, so it can reach this instance's callbacks and requestCreateSnap. On success
     * it stores the server ids for the snap's type and sends the snap once nothing is pending. Any
     * other snap type is ignored on success.
     */
    inner class SnapUploadObserver(val snap: Snap) : UploadListener() {
        override fun onSuccess(result: UploadEvent?) {
            when (snap.type) {
                2 -> {
                    if (result != null && result.info != null) {
                        // The server id and url replace the local ones and are saved before the
                        // create request goes out.
                        snap.img_id = result.info.id
                        snap.img_original_url = result.info.url
                        SyncHelper.saveSnap(snap)
                        requestCreateSnap(snap)
                    } else {
                        onFailure("no img info")
                    }
                }
                8 -> {
                    val info = result?.info
                    if (result != null && info != null) {
                        // The upload result is matched to an image by its local path. A path that
                        // matches nothing updates no image, though the snap is still saved.
                        val first = snap.multi_images.find {
                            TextUtils.equals(it.img_url, result.path)
                        }
                        first?.let {
                            it.id = info.id
                            it.img_url = info.url
                        }
                        SyncHelper.saveSnap(snap)
                        // Only ids are checked here. With three images, the first two results
                        // trigger UI updates, and the third finds none pending and sends the snap.
                        val unUploaded = snap.multi_images.find { it.id <= 0 }
                        if (unUploaded != null) {
                            AsyncUtils.runOnUiThread {
                                snapDataUpdateCallback.invoke(snap)
                            }
                        } else {
                            requestCreateSnap(snap)
                        }
                    } else {
                        onFailure("no img info")
                    }
                }
                0 -> {
                    if (result != null && result.info != null) {
                        // Only video_id is stored; play_url keeps the local path.
                        snap.video_id = result.info.id
                        SyncHelper.saveSnap(snap)
                        requestCreateSnap(snap)
                    } else {
                        onFailure("no img info")
                    }
                }
            }
        }

        /**
         * Marks the snap failed (2) and saves it through the companion's saveSnap. The toast and
         * the update callback are then posted to the main thread, because this observer runs on
         * io.
         */
        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            snap.snap_send_status = 2
            saveSnap(snap)

            AsyncUtils.runOnUiThread {
                CommonUtils.showToast(msg)
                snapDataUpdateCallback.invoke(snap)
            }
        }
    }

    /**
     * An empty path list sends nothing. One path builds a type 2 snap with img_id 0; more build a
     * type 8 snap. On a background thread the snap is saved, its display is posted to the UI
     * thread, and every path is uploaded. The display may therefore run after the upload has
     * started.
     */
    fun sendImageMessage(chatImageMessage: ChatImageMessage) {
        if (chatImageMessage.imgPaths.size == 0) return
        // The array is spread into createSnap's vararg, giving one ImageInfo per path.
        val paths = chatImageMessage.imgPaths.toTypedArray()
        val snap = if (chatImageMessage.imgPaths.size == 1) {
            createSnap(
                chatImageMessage.chatboxId,
                2,
                0L,
                chatImageMessage.imgPaths[0]
            )
        } else {
            createSnap(chatImageMessage.chatboxId, 8, *paths)
        }

        AsyncUtils.runAsync {
            SyncHelper.saveSnap(snap)
            AsyncUtils.runOnUiThread {
                getCreateLocalSnap().invoke(snap)
            }
            addDisposable(
                UploadApi.uploadImages(chatImageMessage.imgPaths)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(SnapUploadObserver(snap))
            )
        }
    }

    /**
     * A reply that is not a Snap, null included, produces a plain snap. The snap is saved on the
     * calling thread and its display is posted. It is then sent with no upload step, so any media
     * ids or urls in args are sent as given.
     */
    fun sendSnapWithReply(chatboxId: Long, type: Int, reply: Any?, vararg args: Any) {
        val snap = if (reply is Snap) {
            createReplySnap(chatboxId, reply, type, *args)
        } else {
            createReplySnap(chatboxId, null, type, *args)
        }

        SyncHelper.saveSnap(snap)
        AsyncUtils.runOnUiThread {
            getCreateLocalSnap().invoke(snap)
        }
        requestCreateSnap(snap)
    }

    /**
     * Saving and showing the snap wait for the upload's onStart. This observer observes on the
     * main thread and marks the snap failed when the upload fails.
     */
    fun sendVideoMessage(chatVideoMessage: ChatVideoMessage) {
        val snap =
            createSnap(chatVideoMessage.chatboxId, 0, chatVideoMessage)
        addDisposable(
            UploadApi.uploadVideo(chatVideoMessage.videoPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : UploadListener() {
                    override fun onStart() {
                        super.onStart()
                        SyncHelper.saveSnap(snap)
                        getCreateLocalSnap().invoke(snap)
                    }

                    // Only video_id is set before the request. The snap is persisted by
                    // requestCreateSnap once the server answers.
                    override fun onSuccess(result: UploadEvent) {
                        val info = result.info
                        snap.video_id = info.id
                        requestCreateSnap(snap)
                    }

                    // Handles failure the same way as SnapUploadObserver, but calls the toast and
                    // update callback directly because this observer already runs on the main
                    // thread.
                    override fun onFailure(msg: String?) {
                        super.onFailure(msg)
                        snap.snap_send_status = 2
                        saveSnap(snap)
                        CommonUtils.showToast(msg)
                        snapDataUpdateCallback.invoke(snap)
                    }

                })
        )
    }
}
