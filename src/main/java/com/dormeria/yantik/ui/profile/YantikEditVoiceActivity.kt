/*
 * Records, previews and saves a short voice clip for the cached user. Holding the record area
 * starts AudioRecorder on a new cache path plus a 200 ms ticker that counts whole seconds. Lifting
 * or cancelling the touch, or reaching 15 seconds, stops recording, and a clip under 3 seconds is
 * dropped. voiceInfo is the shared state: null shows the recorder, and non-null shows the player
 * with the clip's duration. Saving a new clip takes two steps. uploadVoiceFile sends the file and
 * gets an id, then uploadVoiceId puts that id on the profile, replaces the cached user and closes
 * the screen.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import app.binding.EditVoiceBinding
import app.time.PermissionUtils
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.UploadApi
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.CommonUserResp
import com.dormeria.yantik.data.VoiceInfo
import com.dormeria.yantik.ui.media.AudioPlayer
import com.dormeria.yantik.ui.media.AudioRecorder
import app.upload.UploadListener
import app.upload.UploadEvent
import voice.VoiceFileCache
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import io.reactivex.Flowable

class YantikEditVoiceActivity : YantikActivity() {

    private lateinit var binding: EditVoiceBinding

    /**
     * Starts as the cached user's voice. Null means there is no clip, and an id above 0 means the
     * clip is already on the profile, so save does not upload it.
     */
    private var voiceInfo: VoiceInfo? = null

    private val recorder = AudioRecorder()

    private val player = AudioPlayer()

    /**
     * Whole seconds elapsed in the current recording, set by the ticker. Both the too-short check
     * and the shown duration use it.
     */
    private var recordSeconds = 0;

    /**
     * Assigned by each startRecording call and disposed when recording stops.
     */
    private lateinit var recordCountDownObserver: DisposableSubscriber<Long>

    companion object{
        fun launch(context: Context){
            context.startActivity(Intent(context, YantikEditVoiceActivity::class.java))
            if (context is Activity) (context).overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews(){
        voiceInfo = YantikApplication.instance.user.voice

        binding.toolbarBack.setOnClickListener {
            finish()
        }
        binding.toolbarSave.setOnClickListener {
            // Both branches close the screen: a saved clip (id > 0) is not uploaded again.
            if (voiceInfo == null) { finish(); return@setOnClickListener }
            voiceInfo?.let {
                if (it.id > 0) { finish(); return@setOnClickListener }
                uploadVoiceFile(it)
            }
        }

        binding.voiceDelete.setOnClickListener {
            // Clears only the local clip. Saving with no clip just closes the screen, so the
            // profile keeps its voice.
            voiceInfo = null
            refreshViews()
        }
        binding.playerLayout.setOnClickListener {
            if (voiceInfo == null) return@setOnClickListener
            togglePlayback()
        }
        binding.recoderLayout.setOnTouchListener { _, event ->
            handleRecordTouch(event)
        }

        refreshViews()
    }
    /**
     * Returns at once when the recorder is not recording. This guard lets both the 15-second limit
     * and a later finger lift call this method.
     */
    private fun stopRecording() {
        if (!recorder.isRecording()) return
        recorder.stopRecord()
        recordCountDownObserver.dispose()
        // Integer seconds are compared, so holding for about 2.9 s counts as 2 and is dropped as
        // too short. Holding for 3.3 s counts as 3 and is kept with duration 3.
        if (recordSeconds < 3) showTooShortToast() else {
            voiceInfo?.duration = recordSeconds
            refreshViews()
        }
    }
    private fun startRecording() {
        recordSeconds = 0
        val path = VoiceFileCache.newVoicePath()
        // An existing VoiceInfo is reused, and only its voice_url is pointed at the new file.
        if (null == voiceInfo) voiceInfo = VoiceInfo()
        voiceInfo!!.voice_url = path
        binding.recoderLayout.setBackgroundResource( R.drawable.yantik_dra_corners30dp_5a5ada10_stroke_1dp_5a5ada)
        recorder.startRecord(path)
        // ticks every 200 ms, so five ticks make one second; recording stops at 15 seconds
        recordCountDownObserver = Flowable.interval(200, 200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableSubscriber<Long>() {
                override fun onNext(value: Long) {
                    // interval emits value n at (n + 1) × 200 ms. Value 4 at 1.0 s gives 0, value
                    // 5 at 1.2 s gives 1, and value 75 at 15.2 s gives 15, which stops the
                    // recording.
                    recordSeconds = (value / 5).toInt()
                    if (recordSeconds >= 15) {
                        // This disposes before stopRecording disposes again. Disposing a
                        // DisposableSubscriber twice has no further effect.
                        recordCountDownObserver.dispose()
                        stopRecording()
                    }
                }

                // Errors and completion are ignored. An interval does not complete on its own.
                override fun onError(t: Throwable) {}
                override fun onComplete() {}
            })
    }
    private fun togglePlayback() {
        // The tap does nothing unless VoiceFileCache reports the clip's file as present. The same
        // tap stops playback if the clip is playing.
        if (!VoiceFileCache.isDownloaded(voiceInfo?.voice_url)) return
        if (player.isPlaying()) player.stop() else player.play(voiceInfo!!.voice_url)
    }
    private fun handleRecordTouch(event: MotionEvent?): Boolean {
        // Without audio permission, this asks with request code 4 and returns false, so the touch
        // is not consumed. Recording starts only on a later press once permission is granted.
        if (!PermissionUtils.hasAudioPermissions(this)) {
            PermissionUtils.requestAudio(this, 4)
            return false
        }

        // Moves and other actions are consumed but ignored. Only press, lift and cancel start or
        // stop a recording.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> startRecording()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopRecording()
        }
        return true;
    }

    private fun uploadVoiceFile(item:VoiceInfo){
        // A clip with no file path is not uploaded, and the screen stays open.
        if (TextUtils.isEmpty(item.voice_url)) return
        showDefaultLoading()
        addDisposable(
            UploadApi.uploadVoice(item.voice_url).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object: UploadListener(){
                override fun onSuccess(event: UploadEvent) {
                    val id = event.info.id
                    // An id of 0 or less leaves the screen open with no message. The loading
                    // dialog is still closed in onEnd.
                    if (id > 0) this@YantikEditVoiceActivity.uploadVoiceId(id)
                }

                override fun onProgress(event: UploadEvent) {
                    super.onProgress(event)
                }

                override fun onEnd() {
                    super.onEnd()
                    dismissLoading()
                }
            })
        )
    }
    /**
     * Second save step: it sets the uploaded clip's id on the profile and closes the screen once
     * the response's user has replaced the cached user.
     */
    private fun uploadVoiceId(id: Long){
        addDisposable(
            YantikApplication.instance.userApi.editVoiceId(id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(object: ApiCallback<CommonRsp<CommonUserResp>>(){

                    override fun onStart() {
                        super.onStart()
                        showDefaultLoading()
                    }

                    override fun onSuccess(resp: CommonRsp<CommonUserResp>) {
                        dismissLoading()
                        // Code 0 with no user in the response keeps the screen open without a
                        // toast. Any other code shows the failure toast.
                        if(resp.code == 0){
                            resp.data?.user?.let {
                                YantikApplication.instance.updateUser(it)
                                finish()
                            }
                        } else {
                            Toast.makeText(this@YantikEditVoiceActivity, "Save failed", Toast.LENGTH_LONG).show()
                        }
                    }
                })
        )
    }
    private fun refreshViews(){
        if (voiceInfo == null) {
            binding.playerLayout.visibility = View.GONE
            binding.recoderLayout.visibility = View.VISIBLE
            binding.recoderLayout.setBackgroundResource( R.drawable.yantik_dra_corners30dp_stroke_1dp_5a5ada)
        } else {
            binding.playerLayout.visibility = View.VISIBLE
            binding.recoderLayout.visibility = View.GONE
            // The clip's duration in seconds is formatted through the yantik_string_s_plus string
            // resource.
            voiceInfo?.let { binding.playVoiceCount.text = getString(R.string.yantik_string_s_plus, it.duration) }
        }
    }
    private fun showTooShortToast() {
        Toast.makeText(this, "Recoder is too short", Toast.LENGTH_LONG).show()
        // No refreshViews is needed. Recording starts only from the recorder layout, which is
        // visible only while voiceInfo was null, so the screen already matches the cleared state.
        voiceInfo = null
    }
}
