/*
 * Checks and requests camera, microphone and storage access. From Android 6.0 (API 23)
 * availability comes from runtime permission checks. Older releases have no runtime permissions,
 * so there it comes from flags that testAudioRecord and testCamera store in DeviceIdStore after
 * actually trying the hardware. The request methods register an optional callback with a
 * BaseActivity before handing the request to the system. When access is already granted, they
 * re-run the hardware test instead.
 */
package app.time;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormeria.base.ui.BaseActivity;

import storage.DeviceIdStore;

public class PermissionUtils {
    /**
     * if the audio is available
     */
    public static boolean isAudioAvailable(Context context) {
        // Before Marshmallow this reads the "audio" flag, which only reflects a testAudioRecord
        // run that has already completed.
        if (isMarshmallowOrLater()) {
            return  hasAudioPermissions(context);
        } else {
            return DeviceIdStore.getBoolean("audio");
        }
    }

    public static boolean hasAudioPermissions(Context context) {
        // Both permissions must be granted; missing either one reports no audio access.
        return isPermissionGranted(context, Manifest.permission.RECORD_AUDIO) && isPermissionGranted(context, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    public static boolean isCameraAvailable(Context context) {
        if (isMarshmallowOrLater()) {
            return hasCameraPermission(context);
        } else {
            // Same pattern as audio: the stored "camera" flag is written by testCamera.
            return DeviceIdStore.getBoolean("camera");
        }
    }

    public static boolean hasCameraPermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when a request's results grant every permission asked for; an empty result, as from an
     * interrupted request, grants nothing.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        // Either storage permission alone is enough for a true result.
        return isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) || isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Records briefly on a background thread and stores whether audio capture works.
     */
    public static void testAudioRecord(final Context context) {
        // The test runs on a new thread and this method returns at once, so callers cannot read
        // the stored result right after calling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecord audioRecord = null;
                try {
                    // Records 8000 Hz mono 16-bit PCM; the recorder gets twice the minimum buffer
                    // while a single read asks for just the minimum size. If getMinBufferSize
                    // returns an error code, a later step throws and the catch blocks store false.
                    int bs = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bs * 2);
                    audioRecord.startRecording();
                    byte[] buffer = new byte[bs];
                    // Any positive byte count counts as working capture; zero or an error code
                    // from read stores false.
                    if (audioRecord.read(buffer, 0, buffer.length) > 0) {
                        DeviceIdStore.putBoolean("audio", true);
                    } else {
                        DeviceIdStore.putBoolean("audio", false);
                    }
                } catch(IllegalArgumentException e) {
                    e.printStackTrace();
                    DeviceIdStore.putBoolean("audio", false);
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                    DeviceIdStore.putBoolean("audio", false);
                } catch(Throwable t) {
                    // Any other throwable also stores false, so every path through the try writes
                    // the flag.
                    DeviceIdStore.putBoolean("audio", false);
                } finally {
                    // stop() is wrapped because it can throw when the recorder was not
                    // initialized; release() still runs so the microphone is freed.
                    if (audioRecord != null) {
                        try {
                            audioRecord.stop();
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                        audioRecord.release();
                    }
                }
            }
        }).start();
    }


    public static void requestAudio(Activity activity, int requestCode) {
        requestAudioWithCallback(activity, requestCode, null);
    }

    /**
     * On 6.0 and later the request goes out only when a permission is missing. When access is
     * already granted, and on older releases, the recording test runs so the stored flag stays
     * current. The callback may be null.
     */
    public static void requestAudioWithCallback(Activity activity, int requestCode, BaseActivity.PermissionCallback callback) {
        if (isMarshmallowOrLater()) {
            if (!hasAudioPermissions(activity)) {
                requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, requestCode, callback);
            } else {
                testAudioRecord(activity);
            }
        } else {
            testAudioRecord(activity);
        }
    }

    /**
     * Same flow as the audio request, ending in testCamera, which opens the camera on the calling
     * thread rather than a background one.
     */
    public static void requestCamera(Activity activity, int requestCode, BaseActivity.PermissionCallback callback) {
        if (isMarshmallowOrLater()) {
            if (!hasCameraPermission(activity)) {
                requestPermission(activity, Manifest.permission.CAMERA, requestCode, callback);
            } else {
                testCamera(activity);
            }
        } else {
            testCamera(activity);
        }
    }

    /**
     * Opens the camera once and stores whether that worked.
     */
    @SuppressWarnings("deprecation")
    public static void testCamera(Context context) {
        // Opening the camera and reading and writing back its parameters exercises the device; any
        // throwable stores false, and release runs whenever open succeeded.
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            DeviceIdStore.putBoolean("camera", true);
        } catch (Throwable e) {
            DeviceIdStore.putBoolean("camera", false);
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }



    /*****************************************  6.0 permission get methods ***************************************************************/

    /**
     * 单个权限申请的请求
     * @param requestCode 请求码
     * @param callback 授权回调
     * @param acty 申请权限的当前activity
     * @param permission 申请的权限 如：Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    public static void requestPermission(Activity acty, String permission, int requestCode, BaseActivity.PermissionCallback callback) {
        requestPermissions(acty, new String[]{permission}, requestCode, callback);
    }

    /**
     * 多个权限申请的请求
     * @param callback 授权回调
     */
    public static void requestPermissions(Activity activity, @NonNull String[] permissions, int requestCode, BaseActivity.PermissionCallback callback) {
        // The callback is registered only when the activity is a BaseActivity; otherwise it is
        // dropped and results reach only the activity's own onRequestPermissionsResult.
        if (callback != null && activity instanceof BaseActivity) {
            ((BaseActivity)activity).registerPermissionCallback(callback, requestCode);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Camera and microphone, both needed to capture photos and videos.
     */
    public static boolean hasPermissions(Context context) {
        return hasCameraPermission(context) && hasAudioPermissions(context);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, null);
    }

    /**
     * Asks for the camera and microphone together under one code.
     */
    public static void requestPermissions(Activity activity, int requestCode, BaseActivity.PermissionCallback callback) {
        requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, requestCode, callback);
    }

    /**
     * 读写存储卡权限申请
     */
    @SuppressLint("NewApi")
	public static void  requestStoragePermission(Activity activity, int code, BaseActivity.PermissionCallback callback) {
        // Asks for both read and write, while hasStoragePermission is satisfied by either one.
        requestPermissions(activity, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, code, callback);
    }
}
