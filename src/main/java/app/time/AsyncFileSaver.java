/*
 * Writes files off the main thread: both public methods queue a task on one shared single-thread
 * executor, so copies and bitmap saves run one at a time in the order they were submitted. Each
 * task creates missing parent directories, deletes any existing target and writes the new content.
 * It then reports through notifyCallback, which posts the result to the main looper. A result
 * carries either the target's absolute path with a null error, or a null path with an error text.
 */
package app.time;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncFileSaver {

    /**
     * With a single worker thread, a save followed by a copy of the same path sees the finished
     * file.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so every callback runs on the UI thread rather than on the worker.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResult(String absolutePath, String errMsg);
    }

    /**
     * A null callback skips the post entirely, and the result is then dropped.
     */
    private static void notifyCallback(final Callback callback, final String absolutePath, final String errMsg) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onResult(absolutePath, errMsg);
                    } catch (Throwable e) {
                        // errors thrown by the callback are ignored
                    }
                }
            });
        }
    }

    public static void copyFile(final String fromPath, final String toPath, final Callback callback) {
        // The empty-path check runs on the worker, so even invalid input is reported
        // asynchronously and never from inside copyFile itself.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
                    notifyCallback(callback, null, "path is null");
                    return;
                }

                FileInputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                File toFile = new File(toPath);
                File parentFile = toFile.getParentFile();
                // Missing directories are created first, since opening an output stream inside a
                // folder that does not exist would fail.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Removing an existing target makes the copy fully replace it instead of writing
                // over part of it.
                if (toFile.exists()) {
                    toFile.delete();
                }
                try {
                    fileOutputStream = new FileOutputStream(toFile);
                    inputStream = new FileInputStream(fromPath);
                    byte[] buff = new byte[1024*4]; //4K
                    int readCnt;
                    // read returns -1 at end of stream, and each chunk is written with its actual
                    // length: a 10,000-byte file goes out as 4096, 4096 and 1808 bytes.
                    while ((readCnt = inputStream.read(buff)) > 0) {
                        fileOutputStream.write(buff, 0, readCnt);
                    }
                    fileOutputStream.flush();
                } catch (Exception e) {
                    // Any exception, including a missing source, ends the task with its message;
                    // the finally block still closes both streams.
                    notifyCallback(callback, null, "Exception: " + e.getMessage());
                    return;
                } finally {
                    FileUtils.closeQuietly(fileOutputStream);
                    FileUtils.closeQuietly(inputStream);
                }
                // Reached only when the copy finished without an exception.
                notifyCallback(callback, toFile.getAbsolutePath(),null);
            }
        });
    }

    public static void saveBitmap(final Bitmap bitmap, final String path, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the bitmap is checked here; the path goes straight into File.
                if (bitmap == null) {
                    notifyCallback(callback, null, "bitmap is null");
                    return;
                }
                File file = new File(path);
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Encodes the bitmap as PNG directly into the file stream.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (FileNotFoundException e) {
                    // Only a failure to open the file is caught here; out is still null on this
                    // path, so the finally block has nothing to close.
                    notifyCallback(callback, null, "FileNotFoundException: " + e.getMessage());
                    return;
                } finally {
                    //关闭流
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        // A failure to close replaces success with an error, and the return skips
                        // the success callback below.
                        notifyCallback(callback, null, "IOException: " + e.getMessage());
                        return;
                    }
                }
                notifyCallback(callback, file.getAbsolutePath(), null);
            }
        });
    }
}
