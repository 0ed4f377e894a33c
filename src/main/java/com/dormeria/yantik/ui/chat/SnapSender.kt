/*
 * Sends chat reply snaps: media not yet on the server is uploaded first, the returned server ids
 * are written into the snap, and then a save call chosen by snap.type commits the reply. Upload
 * results arrive on an io thread in SnapUploadObserver, which then commits, reports progress, or
 * marks the snap failed and stores it locally. Commit results arrive on the main thread and go to
 * the lambdas set through the setters. All subscriptions share one companion CompositeDisposable,
 * and each observer removes itself from it when it ends.
 */
package com.dormeria.yantik.ui.chat

import android.text.TextUtils
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.base.UploadApi
import com.dormeria.yantik.data.Snap
import com.dormeria.yantik.data.UserSysnotify
import cache.ChatBoxCache
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import app.upload.UploadListener
import app.upload.UploadEvent
import app.time.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SnapSender {

    /**
     * Only this callback is nullable and called with ?.invoke; the others default to no-op objects
     * so they can be called directly.
     */
    private var createLocalSnap: ((Snap) -> Unit)? = null
    private var deleteLocalSnap: ((Snap) -> Unit)? = null
    /**
     * Gets the response code, notify local_id and notify_id after a commit without error, or -1,
     * the snap's local_id and 0 when the request fails.
     */
    private var createSnapFinished: (Int, Long, Long) -> Unit = NoopSnapFinishedCallback
    /**
     * Gets the response code and the snap's local_id when the commit response has an error.
     */
    private var createSnapFail: (Int, Long) -> Unit = NoopSnapFailCallback
    /**
     * Called on the UI thread after a failed upload, or after one image of a type 8 snap uploads
     * while others still lack an id.
     */
    private var snapSentCallback: (Snap) -> Unit = NoopSnapSentCallback

    companion object {

        /**
         * Shared by every SnapSender instance, so subscriptions outlive any one sender; each is
         * removed here once it ends.
         */
        private val disposables = CompositeDisposable()

        private fun addDisposable(d: Disposable) {
            disposables.add(d)
        }


        /**
         * A snap with no server id (0) takes its local_id as key, so saving it again replaces that
         * same row instead of adding another.
         */
        private fun saveSnapToDb(snap: Snap) {
            ChatBoxCache.getInstance().getDaoSession().getSnapDao().apply {
                if (snap.id == 0L) {
                    snap.id = snap.local_id
                }

                insertOrReplace(snap)
            }
        }
    }


    /**
     * A snap whose media already has a server id, or any type without an upload branch, goes
     * straight to requestHttpCommit.
     */
    fun sendSnap(snap: Snap) {
        when (snap.type) {
            0 -> {
                if (snap.video_id > 0) {
                    requestHttpCommit(snap)
                } else {
                    // Both subscribe and observe on io, so SnapUploadObserver callbacks run off
                    // the main thread.
                    val disposable = UploadApi.uploadVideo(snap.play_url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribeWith(SnapUploadObserver(snap))
                    addDisposable(disposable)
                }
            }
            2 -> {
                if (snap.img_id > 0) {
                    requestHttpCommit(snap)
                } else {
                    val disposable = UploadApi.uploadImage(snap.img_original_url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribeWith(SnapUploadObserver(snap))
                    addDisposable(disposable)
                }
            }
            8 -> {
                // images that are not on the server yet
                val first = snap.multi_images.firstOrNull() {
                    !(it.id > 0 && it.img_url.startsWith("http"))
                }

                if (first == null) {
                    requestHttpCommit(snap)
                } else {
                    // Only the pending paths are uploaded, and each result is matched back to its
                    // image by path in SnapUploadObserver.
                    val imgPaths = snap.multi_images.filter {
                        !(it.id > 0 && it.img_url.startsWith("http"))
                    }.map {
                        it.img_url
                    }

                    val disposable = UploadApi.uploadImages(imgPaths).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            .subscribeWith(SnapUploadObserver(snap))
                    addDisposable(disposable)
                }
            }
            9 -> {
                requestHttpCommit(snap)
            }
            else -> {
                requestHttpCommit(snap)
            }
        }
    }

    /** A text reply: shown at once through createLocalSnap, then committed. */
    fun sendText(text: String) {
        val snap = SnapManager.createReplySnap(0, null, 1, text)
        createLocalSnap?.invoke(snap)
        requestHttpCommit(snap)
    }

    /**
     * Each save call passes local_id, and a success reads the local_id from the returned notify.
     */
    private fun requestHttpCommit(snap: Snap) {
        val observable: Observable<CommonRsp<UserSysnotify>>? = when (snap.type) {
            1 -> YantikApplication.instance.chatApi.saveTextReply(snap.type, snap.text_content, snap.local_id)
            2 -> YantikApplication.instance.chatApi.saveImageReply(snap.type, snap.img_id, snap.local_id)
            0 -> YantikApplication.instance.chatApi.saveVideoReply(snap.type, snap.video_id, snap.local_id)
            5 -> YantikApplication.instance.chatApi.saveVoiceReply(snap.type, snap.voice_id, snap.local_id)
            10 -> YantikApplication.instance.chatApi.saveLocationReply(snap.type, snap.location.name, snap.location.address, snap.location.latitude, snap.location.longitude, snap.local_id)
            9 -> YantikApplication.instance.chatApi.saveImageReplyDuplicate(snap.type, snap.img_id, snap.local_id)

            else -> null
        }

        // Any type without a save call returns here with no request and no callback.
        observable ?: return

        // Observed on the main thread, so the finish and fail callbacks run there.
        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ApiCallback<CommonRsp<UserSysnotify>>() {

            override fun onSuccess(rsp: CommonRsp<UserSysnotify>) {
                // delete removes this finished observer from the shared set without disposing it,
                // so completed calls do not pile up there.
                disposables.delete(this)
                if (!checkResponseError(rsp)) {
                    val notify = rsp.data.sys_notify
                    createSnapFinished(rsp.code, notify.local_id, notify.notify_id)

                } else {
                    // This branch reports the snap's own local_id, because it does not read the
                    // response data.
                    createSnapFail(rsp.code, snap.local_id)
                }
            }

            override fun onFailure(msg: String?) {
                super.onFailure(msg)
                disposables.delete(this)

                // A failed request is reported through createSnapFinished, not createSnapFail,
                // with code -1 and server id 0.
                createSnapFinished(-1, snap.local_id, 0)
            }
        }))
    }

    /**
     * SystemChatObserver only removes itself when the call ends, so no result reaches this
     * sender's callbacks.
     */
    fun fetchSystemChat(snap: Snap) {
        val disposable = YantikApplication.instance.chatApi.deleteUserReply(snap.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SystemChatObserver())
        addDisposable(disposable)
    }


    /**
     * This is an inner class so it can reach requestHttpCommit and the callbacks of the sender
     * that started the upload. It writes the server ids into the same Snap object the caller
     * passed in.
     */
    inner class SnapUploadObserver(val snap: Snap) : UploadListener() {
        override fun onSuccess(androidUploadRsp: UploadEvent?) {
            disposables.delete(this)
            when (snap.type) {
                2 -> {
                    if ((androidUploadRsp == null) || androidUploadRsp.info == null) {
                        // A null event or missing info takes the failure path below.
                        onFailure("no img info")
                    } else {
                        snap.img_id = androidUploadRsp.info.id
                        snap.img_original_url = androidUploadRsp.info.url
                        requestHttpCommit(snap)
                    }
                }
                0 -> {
                    if ((androidUploadRsp == null) || androidUploadRsp.info == null) {
                        onFailure("no img info")
                    } else {
                        snap.video_id = androidUploadRsp.info.id
                        requestHttpCommit(snap)
                    }
                }
                8 -> {
                    if ((androidUploadRsp == null) || androidUploadRsp.info == null) {
                        onFailure("no img info")
                    } else {
                        // Each upload event carries one path. The image whose img_url equals that
                        // path gets the server id and url, and if none matches, no image changes.
                        val find = snap.multi_images.find { t -> TextUtils.equals(t.img_url, androidUploadRsp.path) }
                        find?.apply {
                            id = androidUploadRsp.info.id
                            img_url = androidUploadRsp.info.url
                        }

                        // The commit runs only once every image has a positive id. For example,
                        // with three new images (id 0) and one result so far, two are still 0, so
                        // only snapSentCallback is called.
                        val firstOrNull = snap.multi_images.firstOrNull { t -> t.id <= 0 }

                        if (firstOrNull != null) {
                            AsyncUtils.runOnUiThread {
                                snapSentCallback(snap)
                            }
                        } else {
                            requestHttpCommit(snap)
                        }
                    }
                }
            }
        }

        /**
         * The snap is stored with status 2 so the failed state outlives this call. The UI is then
         * told on the main thread, because this runs on io.
         */
        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            disposables.delete(this)
            CommonUtils.showToast(msg)
            // send failed
            snap.snap_send_status = 2
            saveSnapToDb(snap)

            AsyncUtils.runOnUiThread {
                snapSentCallback(snap)
            }
        }
    }


    /**
     * This is a nested class, not an inner one, so it holds no sender and reaches disposables
     * through the companion.
     */
    class SystemChatObserver : ApiCallback<CommonRsp<*>>() {
        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            disposables.delete(this)
        }

        override fun onSuccess(userCommonRsp: CommonRsp<*>) {
            disposables.delete(this)
            if (checkResponseError(userCommonRsp)) {
                return
            }
        }
    }

    fun setCreateLocalSnap(createLocalSnap: (Snap) -> Unit) {
        this.createLocalSnap = createLocalSnap
    }

    fun setDeleteLocalSnap(deleteLocalSnap: (Snap) -> Unit) {
        this.deleteLocalSnap = deleteLocalSnap
    }

    /**
     * The field is read each time a result arrives, so results of requests already running also go
     * to the new callback.
     */
    fun setCreateSnapFinished(createSnapFinished: (Int, Long, Long) -> Unit) {
        this.createSnapFinished = createSnapFinished
    }

    fun setCreateSnapFail(createSnapFail: (Int, Long) -> Unit) {
        this.createSnapFail = createSnapFail
    }


}
/**
 * These are the defaults for the callback fields, so those fields can be invoked before any setter
 * runs.
 */
private object NoopSnapSentCallback : (Snap) -> Unit {
    override fun invoke(snap: Snap) {
    }
}

private object NoopSnapFinishedCallback : (Int, Long, Long) -> Unit {
    override fun invoke(statusCode: Int, localId: Long, serverId: Long) {
    }
}

private object NoopSnapFailCallback : (Int, Long) -> Unit {
    override fun invoke(statusCode: Int, localId: Long) {
    }
}
