/*
 * Runs a camera screen that takes a photo on a quick tap of the start button and, when captureType
 * allows it, records video while that button is held, then shows the result and hands its file
 * path back to the caller. A touch on the button starts a one-second Flowable timer: its tick 1
 * starts recording, later ticks drive the progress bar and counter, and tick 60 ends the
 * recording. A tap disposes that timer and takes a photo instead, while a release after a long
 * press stops the recording. Both paths end in showRecordedPreview, which pauses the camera view
 * and shows the result layout; showPreview reverses this and clears the captured state. The
 * mediaType and filePath fields carry the outcome from capture through save, confirm and the
 * activity result.
 */
package com.dormeria.yantik.ui.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dormeria.base.BaseApplication
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.base.YantikActivity
import app.binding.MediaCaptureBinding
import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber
import playback.PlaybackManager
import screen.ScreenUtils
import app.time.AsyncFileSaver
import app.time.FileUtils
import app.time.PermissionUtils
import app.time.ReflectUtils
import app.time.ShareHelper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import io.reactivex.android.schedulers.AndroidSchedulers

class YantikMediaCaptureActivity : YantikActivity() {
    private lateinit var binding: MediaCaptureBinding
    private var mediaType : Int = 0;//0未拍摄 1拍摄图片，2拍摄视频
    /**
     * Holds the recorded mp4 path or, after confirm, the saved jpg path; finishWithResult returns
     * it to the caller.
     */
    private var filePath : String? = null
    /**
     * Replaced on each ACTION_DOWN when captureType is 3; disposing it is how a tap or a release
     * cancels a recording that has not started yet.
     */
    private var timerDisposable: DisposableSubscriber<Long>? = null

    /**
     * Kept for confirmAndFinish to write out and for saveMedia.
     */
    private var capturedBitmap: Bitmap? = null

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Compared on ACTION_UP to tell a tap from a press.
     */
    private var touchDownTime: Long = 0
    /**
     * Cleared when a recording starts and set again when the start fails or stopRecord reports
     * back; endPress reads it to know whether a recording needs stopping.
     */
    private var canStartRecording: Boolean = true

    /**
     * Only the value 3 lets a press start the recording timer; it also picks the button hint text.
     */
    private var captureType: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 强制设置最大预览尺寸
        ReflectUtils.setFieldValue(binding.glSurfaceView, "mMaxPreviewWidth", MAX_PREVIEW_WIDTH)
        ReflectUtils.setFieldValue(binding.glSurfaceView, "mMaxPreviewHeight", MAX_PREVIEW_HEIGHT)

        hideStatusBar()
        // Read before init, which uses it for the hint text.
        captureType = intent.getIntExtra("SELECTED_TYPE_PARAM", 3)
        init()
        // The record timer applies the same width and color again at tick 1.
        binding.recordProgress.setItemsLineWidth(dpToPx(5f))
        binding.recordProgress.setFirstIndicatorColor(R.color.yantik_color_FF4E4E)
    }

    override fun onPause() {
        super.onPause()
        // Detaches the camera view before pausing it; showRecordedPreview runs the same three
        // steps.
        PlaybackManager.getInstance().stop()
        binding.glSurfaceView.setStopFrameListener(null)
        binding.glSurfaceView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.glSurfaceView.onResume()
    }

    override fun onDestroy() {
        // Stops further ticks, so onNext cannot touch views after the activity is destroyed.
        AppUtils.disposeQuietly(timerDisposable)
        super.onDestroy()
    }

    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("SELECTED_FILE_PATH_PARAM", filePath)
        intent.putExtra("SELECTED_TYPE_PARAM", mediaType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun startVideoRecording() {
        // mediaType is set before the guard, so even an ignored second call marks the result as
        // video.
        mediaType = 2
        if (!canStartRecording) {
            return
        }
        canStartRecording = false

        if (!binding.glSurfaceView.isRecording()) {
            filePath = File(FileUtils.getExternalDir(BaseApplication.getApplication()),"/rec_"+(System.currentTimeMillis())+".mp4").absolutePath
            binding.glSurfaceView.startRecord(filePath) { started ->
                if (!started) {
                    canStartRecording = true
                }
            }
        }
    }

    private fun startRecordingWithPermission() {
        // Without audio permission this only requests it with request code 1, and no recording
        // starts from this call.
        if (PermissionUtils.hasAudioPermissions(this)) {
            startVideoRecording()
        } else {
            PermissionUtils.requestAudio(this, 1)
        }
    }

    private fun takePhoto() {
        mediaType = 1
        // A null bitmap leaves the camera screen as it was; the image view update is posted to the
        // UI thread.
        binding.glSurfaceView.takePhoto { bitmap ->
            if (bitmap != null) {
                capturedBitmap = bitmap
                runOnUiThread { binding.resultImage.setImageBitmap(capturedBitmap) }
                showRecordedPreview()
            }
        }
    }

    private fun stopVideoRecording() {
        // The stop callback reopens the guard, loads the finished file into the video view and
        // switches to the result layout.
        binding.glSurfaceView.stopRecord {
            canStartRecording = true
            runOnUiThread { binding.resultVideo.setVideoPath(filePath) }
            showRecordedPreview()
        }
        // 拍摄第一帧图片作为视频预览
        binding.glSurfaceView.takePhoto { bitmap ->
            if (bitmap != null) {
                runOnUiThread { binding.resultImage.setImageBitmap(bitmap) }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun createRecordTimer(): DisposableSubscriber<Long> {
        // Emits 0 at once and then one value per second, observed on the main thread so onNext can
        // update views.
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSubscriber<Long>() {
                override fun onNext(aLong: Long?) {
                    // Tick 0 is ignored, so recording begins only after about a second of holding;
                    // a tap disposes the timer before then.
                    if (aLong != null && aLong >= 1) {
                        if (aLong == 1L) {
                            // Also switches the button to its recording look: enlarged outer ring,
                            // shrunk inner circle, visible progress bar and a counter set to 00.
                            startRecordingWithPermission()
                            binding.recordProgress.visibility = View.VISIBLE
                            binding.recordCountDown.visibility = View.VISIBLE
                            binding.buttonDesc.visibility = View.GONE
                            binding.recordProgress.setItemsLineWidth(dpToPx(5f))
                            binding.recordProgress.setFirstIndicatorColor(R.color.yantik_color_FF4E4E)
                            binding.recordCountDown.text=getString(R.string.yantik_string_recorded_time,"00")
                            binding.startButton.scaleX=1.28f
                            binding.startButton.scaleY=1.28f
                            binding.startButtonCircle.scaleX=0.72f
                            binding.startButtonCircle.scaleY=0.72f

                        } else {
                            // At tick 60, about 59 seconds into recording, the timer is disposed
                            // and recording stops; the later release then finds the timer disposed
                            // and does nothing.
                            if (aLong >= 60) {
                                AppUtils.disposeQuietly(timerDisposable)
                                stopVideoRecording()
                            } else {
                                // Seconds recorded are tick minus 1: tick 31 gives count 30,
                                // progress 30*100/60 = 50 and text 30, while tick 5 gives count 4,
                                // progress 6 and text 04.
                                val count = (aLong - 1).toInt()
                                val pro = count * 100 / 60
                                binding.recordProgress.setProgeress(pro)
                                if(count < 10){
                                    binding.recordCountDown.text=getString(R.string.yantik_string_recorded_time,"0"+count)
                                }else{
                                    binding.recordCountDown.text=getString(R.string.yantik_string_recorded_time,""+ count)
                                }
                            }
                        }
                    }
                }

                override fun onComplete() {}

                override fun onError(t: Throwable) {}
            })
    }

    private fun init() {
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        // The top area is 4:3 of the screen width, e.g. 1080 wide gives 1440 high, and the same
        // size goes to the camera view.
        val screenHeight: Int = (screenWidth * 4.0f / 3).toInt()

        AppUtils.setHeight(binding.topLayout, screenHeight)

        binding.buttonDesc.setText(if(captureType == 3)R.string.yantik_string_capture_btn_desc else R.string.yantik_string_capture_btn_desc_img)

        val mTouchSlop: Int = ViewConfiguration.get(this).getScaledTouchSlop()

        // 基础设置
        binding.glSurfaceView.setAutoFocus(false)
        binding.glSurfaceView.setPreviewSize(screenWidth, screenHeight)
        binding.glSurfaceView.setCameraSize(screenWidth, screenHeight, true)
        binding.glSurfaceView.setZOrderOnTop(false)
        binding.glSurfaceView.setZOrderMediaOverlay(false)
        binding.glSurfaceView.setFitFullView(false)

        // 设置创建回调
        binding.glSurfaceView.setOnCreateCallback { }

        // 点击事件
        binding.cameraSwitchButton.setOnClickListener { switchCamera() }
        binding.closePageButton.setOnClickListener { cancelCapture() }
        binding.cameraFlashButton.setOnClickListener { toggleFlash() }
        binding.backButton.setOnClickListener { showPreview() }
        binding.videoPlayButton.setOnClickListener { playRecordedVideo() }
        binding.saveText.setOnClickListener { saveMedia() }
        binding.confirmButton.setOnClickListener { confirmAndFinish() }
        binding.retakeText.setOnClickListener { resetPreview() }

        // 触摸事件
        binding.startButton.setOnTouchListener { v, event -> handleCaptureTouch(v, event) }
        // Converts the touch into fractions of the view size, e.g. x 540 on a 1080-wide view gives
        // 0.5, and consumes every touch.
        binding.glSurfaceView.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                String.format("Tap to focus: %g, %g", event.x, event.y)
                val xRatio = event.x / binding.glSurfaceView.width
                val yRatio = event.y / binding.glSurfaceView.height
                binding.glSurfaceView.focus(xRatio, yRatio) { success, camera ->
                    if (success) {
                        String.format("Focus OK, pos: %g, %g", xRatio, yRatio)
                    } else {
                        String.format("Focus failed, pos: %g, %g", xRatio, yRatio)
                        // On a failed focus, continuous-video is set on the parameters object the
                        // view returns.
                        binding.glSurfaceView.getParameters().setFocusMode("continuous-video")
                    }
                }
            }
            true
        }
    }

    private fun showPreview() {
        // Shows and resumes the camera view again, restores the tool bars and hides the result
        // layout.
        binding.glSurfaceView.setVisibility(View.VISIBLE)
        binding.glSurfaceView.onResume()

        binding.toolLayout.setVisibility(View.VISIBLE)
        binding.toolLayoutBelow.setVisibility(View.VISIBLE)
        binding.resultTop.setVisibility(View.GONE)
        binding.resultBelow.setVisibility(View.GONE)
        binding.buttonDesc.setVisibility(View.VISIBLE)

        binding.audioText.setVisibility(View.GONE)
        binding.videoPlayButton.setVisibility(View.GONE)

        // Clears the capture state for the next shot, and the scales below undo the recording look
        // set at tick 1.
        mediaType = 0
        filePath = ""
        binding.recordProgress.setVisibility(View.GONE)
        binding.recordCountDown.setVisibility(View.GONE)
        binding.startButton.setScaleX(1f)
        binding.startButton.setScaleY(1f)
        binding.startButtonCircle.setScaleX(1f)
        binding.startButtonCircle.setScaleY(1f)
    }

    private fun toggleFlash() {
        // The button's selected state mirrors the flash mode, so each click flips between off and
        // on.
        if (binding.cameraFlashButton.isSelected()) {
            binding.cameraFlashButton.setSelected(false)
            binding.glSurfaceView.setFlashMode("off")
        } else {
            binding.cameraFlashButton.setSelected(true)
            binding.glSurfaceView.setFlashMode("on")
        }
    }

    private fun switchCamera() {
        binding.cameraSwitchButton.setSelected(!binding.cameraSwitchButton.isSelected())
        binding.glSurfaceView.switchCamera()
    }

    private fun cancelCapture() {
        // Returns no data to the caller.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun confirmAndFinish() {
        if (mediaType == 1) {
            // A photo is written to a timestamped jpg only on confirm; the activity finishes only
            // when the save callback gives a non-null result.
            filePath = File(FileUtils.getExternalDir(BaseApplication.getApplication()),"/rec_"+(System.currentTimeMillis())+".jpg").absolutePath
            AsyncFileSaver.saveBitmap(capturedBitmap, filePath) { result, path ->
                if (result != null) {
                    finishWithResult()
                }
            }
        } else {
            // A video already has its file from recording, so the result is returned at once.
            finishWithResult()
        }
    }

    private fun showRecordedPreview() {
        // Posted to the UI thread because camera callbacks call it; the video view and play button
        // appear only when mediaType is 2.
        runOnUiThread {
            PlaybackManager.getInstance().stop()
            binding.glSurfaceView.setStopFrameListener(null)
            binding.glSurfaceView.onPause()
            binding.glSurfaceView.setVisibility(View.GONE)

            binding.toolLayout.setVisibility(View.GONE)
            binding.toolLayoutBelow.setVisibility(View.GONE)
            binding.resultBelow.setVisibility(View.VISIBLE)
            binding.resultTop.setVisibility(View.VISIBLE)

            if (mediaType == 2) {
                binding.audioText.setVisibility(View.GONE)
                binding.videoPlayButton.setVisibility(View.VISIBLE)
                binding.resultVideo.setVisibility(View.VISIBLE)
            } else {
                binding.audioText.setVisibility(View.GONE)
                binding.videoPlayButton.setVisibility(View.GONE)
                binding.resultVideo.setVisibility(View.GONE)
            }
        }
    }

    private fun resetPreview() {
        showPreview()
    }

    private fun saveMedia() {
        if (mediaType == 1) {
            // A photo is saved from the bitmap in memory, while a video is saved from filePath
            // under a new timestamped name.
            ShareHelper.saveBitmap(this, capturedBitmap)
        } else {
            ShareHelper.saveFile(this, filePath, "v_save_" + System.currentTimeMillis() + ".mp4")
        }
    }

    private fun handleCaptureTouch(v: View, event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                touchDownTime = event.eventTime
                if (captureType == 3) {
                    // Each down creates a new timer, whose tick 1 starts recording.
                    timerDisposable = createRecordTimer()
                }
            }
            MotionEvent.ACTION_UP -> {
                val deltaY = event.rawY - touchDownY
                val deltaX = event.rawX - touchDownX
                // A tap is a release within 100 raw pixels on each axis and under 200 ms; a 500 ms
                // hold is no tap, and endPress then disposes the timer before tick 1, so nothing
                // is captured.
                if (abs(deltaY) < 100 && abs(deltaX) < 100 && (event.eventTime - touchDownTime) < 200) {
                    AppUtils.disposeQuietly(timerDisposable)
                    takePhoto()
                }

                // After a tap the timer is already disposed, so nothing more happens here.
                endPress()
            }
            // A cancelled gesture ends like a release after a long press.
            MotionEvent.ACTION_CANCEL -> endPress()
        }
        // Returning true on ACTION_DOWN is what makes the view deliver the later UP and CANCEL
        // events.
        return true
    }

    /**
     * After a long press this stops the timer, and it stops recording only if a recording was
     * started, which is when canStartRecording is false.
     */
    private fun endPress() {
        // Does nothing when no timer exists or when a tap or tick 60 has already disposed it.
        timerDisposable?.let {
            if (!it.isDisposed) {
                AppUtils.disposeQuietly(timerDisposable)
                if (!canStartRecording) {
                    stopVideoRecording()
                }
            }
        }
    }


    private fun playRecordedVideo() {
        binding.resultVideo.requestFocus()
        binding.resultVideo.start()
        // On completion the play button comes back, but the still image stays hidden.
        binding.resultVideo.setOnCompletionListener {
            binding.videoPlayButton.setVisibility(View.VISIBLE)
        }
        binding.videoPlayButton.setVisibility(View.GONE)
        binding.resultImage.setVisibility(View.GONE)
    }

    companion object {
        /**
         * Written by reflection into the camera view in onCreate as the largest preview width and
         * height.
         */
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1920
    }
}
