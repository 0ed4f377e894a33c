/*
 * Stand-in for gpuimage-plus' org.wysaid.view.CameraRecordGLSurfaceView (a camera device, which
 * cannot run here): a plain SurfaceView with no preview. A photo is a plain bitmap of the view's
 * size; a recording is an empty file at the given path. Focus and the camera settings succeed and
 * change nothing.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver();
    }

    public interface StopFrameListener {
        void onStopFrame();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    /** The largest preview size; the app sets these by reflection. */
    protected int mMaxPreviewWidth = 1280;
    protected int mMaxPreviewHeight = 1280;

    private boolean recording;

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The callback runs at once, on the caller's thread, before this returns; gpuimage-plus runs
     * it on the GL thread once the surface exists.
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        if (callback != null) {
            callback.createOver();
        }
    }

    public void setStopFrameListener(StopFrameListener listener) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setPreviewSize(int width, int height) {
    }

    public void setCameraSize(int width, int height, boolean isBigger) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setFlashMode(String mode) {
    }

    public void switchCamera() {
    }

    public void focus(float x, float y, Camera.AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(true, null);
        }
    }

    /** No camera is open here, so there are no parameters (focus never fails, so none are asked for). */
    public Camera.Parameters getParameters() {
        return null;
    }

    public void takePhoto(TakePictureCallback callback) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        callback.takePictureOK(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord(String filename, StartRecordingCallback callback) {
        boolean started;
        try {
            File file = new File(filename);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            started = file.exists() || file.createNewFile();
        } catch (IOException e) {
            started = false;
        }
        recording = started;
        if (callback != null) {
            callback.startRecordingOver(started);
        }
    }

    public void stopRecord(EndRecordingCallback callback) {
        recording = false;
        if (callback != null) {
            callback.endRecordingOK();
        }
    }
}
