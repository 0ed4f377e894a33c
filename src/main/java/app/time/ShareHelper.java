/*
 * Saves a bitmap or copies a file into a folder under the external storage root, naming the result
 * by the current time in milliseconds. Both paths hand the work to AsyncFileSaver and treat a
 * non-null task id in its callback as success. On success they ask the media scanner to index the
 * new file and show a success toast; otherwise they show a failure toast.
 */
package app.time;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dormeria.base.R;

import java.io.File;

public class ShareHelper {

    public static void saveBitmap(final Context context, final Bitmap bmp) {
        saveBitmapTo(context, bmp, null, null);
    }

    public static void saveBitmapTo(final Context context, final Bitmap bmp, String prefix, String dirPath) {
        // An empty or null dirPath falls back to a fixed default folder name.
        final File dir = new File(Environment.getExternalStorageDirectory(), TextUtils.isEmpty(dirPath) ? "auvchat" : dirPath);
        // With prefix "card" the name looks like "card_1234567890.png"; a null prefix leaves just
        // the timestamp.
        String fileName = (prefix != null ? prefix + "_" : "") + System.currentTimeMillis() + ".png";
        final File target = new File(dir, fileName);
        AsyncFileSaver.saveBitmap(bmp, target.getAbsolutePath(), new AsyncFileSaver.Callback() {
            @Override
            public void onResult(String taskId, String error) {
                if (taskId != null) {
                    // The scan broadcast lets gallery apps see the new file without waiting for a
                    // full rescan.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    CommonUtils.showToastRes(R.string.save_img_success);
                } else {
                    CommonUtils.showToastRes(R.string.operate_failure);
                }
            }
        });
    }

    public static void saveFile(final Context context, final String path, final String ext) {
        saveFileTo(context, path, ext, false, null);
    }

    public static void saveFileTo(final Context context, final String path, final String ext, final boolean removeOld,
                                  String dirPath) {
        final File dir = new File(Environment.getExternalStorageDirectory(), TextUtils.isEmpty(dirPath) ? "auvchat" : dirPath);
        // ext is appended as given, so it must carry its own dot: ".mp4" gives "1234567890.mp4".
        String fileName = System.currentTimeMillis() + ext;
        final File target = new File(dir, fileName);
        AsyncFileSaver.copyFile(path, target.getAbsolutePath(), new AsyncFileSaver.Callback() {
            @Override
            public void onResult(String taskId, String error) {
                if (taskId != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    CommonUtils.showToastRes(R.string.save_img_success);
                    // The source is deleted only after a successful copy, so a failed save never
                    // removes the original.
                    if (removeOld) {
                        new File(path).delete();
                    }
                } else {
                    CommonUtils.showToastRes(R.string.operate_failure);
                }
            }
        });
    }
}
