// Stand-in for BigImageView (com.github.piasy.biv.view.BigImageView): shows the image at a file
// or content Uri, or first downloads an http(s) Uri to the cache folder (telling the progress
// indicator how far it got), and keeps the file it shows for getCurrentImageFile().
package com.github.piasy.biv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.piasy.biv.indicator.ProgressIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This stub downloads http(s) images itself on a plain thread and shows one bitmap in an
 * ImageView, whereas BigImageView hands loading to the image loader given to
 * BigImageViewer.initialize and shows large images tiled through SubsamplingScaleImageView.
 */
public class BigImageView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageViewFactory imageViewFactory = new ImageViewFactory();
    private ProgressIndicator progressIndicator;
    private View progressView;
    private ImageView mainView;
    private File currentImageFile;
    private Uri currentUri;

    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageViewFactory(ImageViewFactory imageViewFactory) {
        this.imageViewFactory = imageViewFactory;
    }

    public void setProgressIndicator(ProgressIndicator progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    public File getCurrentImageFile() {
        return currentImageFile;
    }

    public void showImage(final Uri uri) {
        currentUri = uri;
        currentImageFile = null;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            startProgress();
            new Thread(() -> download(uri), "BigImageView").start();
        } else if ("content".equalsIgnoreCase(scheme)) {
            ensureMainView().setImageURI(uri);
        } else {
            display(uri, new File(uri.getPath()));
        }
    }

    private void startProgress() {
        if (progressIndicator != null) {
            if (progressView == null) {
                progressView = progressIndicator.getView(this);
                if (progressView != null) {
                    addView(progressView);
                }
            }
            progressIndicator.onStart();
        }
    }

    private void download(Uri uri) {
        File dir = new File(getContext().getCacheDir(), "big_image_view");
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode()));
        if (!file.exists()) {
            File tmp = new File(dir, file.getName() + ".tmp");
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            mainHandler.post(() -> {
                                if (progressIndicator != null) {
                                    progressIndicator.onProgress(percent);
                                }
                            });
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!tmp.renameTo(file)) {
                    file = tmp;
                }
            } catch (Exception e) {
                tmp.delete();
                file = null;
            }
        }
        final File result = file;
        mainHandler.post(() -> {
            if (progressIndicator != null) {
                progressIndicator.onFinish();
            }
            if (progressView != null) {
                removeView(progressView);
                progressView = null;
            }
            if (result != null) {
                display(uri, result);
            }
        });
    }

    private void display(Uri uri, File file) {
        if (!uri.equals(currentUri)) {
            return;
        }
        currentImageFile = file;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Unlike BigImageView's tiled decoding, the whole file is decoded once at a power-of-two
        // inSampleSize: a 4000 px side on a 1920 px screen gives 4000/2 = 2000 ≥ 1920, so 2, then
        // 4000/4 = 1000 stops the loop, decoding a 2000 px bitmap.
        while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ensureMainView().setImageBitmap(bitmap);
    }

    private ImageView ensureMainView() {
        if (mainView == null) {
            mainView = imageViewFactory.createMainView(getContext());
            addView(mainView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mainView;
    }
}
