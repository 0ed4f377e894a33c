package selectorutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local image files for the picker's grids off the main thread, at a fraction of the screen
 * size, and keeps the recent ones in memory. The caller tags the view with the path; a result is
 * only set while the view still carries that tag, so a recycled view never shows another item.
 */
public class ImageLoader {

    private final int screenWidth;
    private final int screenHeight;
    /**
     * Two threads, so at most two files decode at once; further requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache;

    public ImageLoader(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Budget is an eighth of the heap, in KB; e.g. a 256 MB heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counted in KB, the same unit as maxKb.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Decodes path to about 1/divisor of the screen's width and height.
     */
    public void loadImage(int divisor, String path, ImageView view) {
        if (path == null || view == null) {
            return;
        }
        // The divisor is part of the key, so one file at two sizes is cached twice.
        String key = divisor + ":" + path;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Cleared so a recycled view does not show its previous image while decoding.
        view.setImageDrawable(null);
        // A divisor of 0 or less counts as 1; e.g. 1080 px wide at divisor 3 asks for 360 px.
        int reqWidth = Math.max(1, screenWidth / Math.max(1, divisor));
        int reqHeight = Math.max(1, screenHeight / Math.max(1, divisor));
        executor.execute(() -> {
            Bitmap bitmap = decode(path, reqWidth, reqHeight);
            // A file that cannot be decoded leaves the view empty and caches nothing.
            if (bitmap == null) {
                return;
            }
            cache.put(key, bitmap);
            mainHandler.post(() -> {
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: no pixels are allocated, only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while both halved sides still meet the request; e.g. 4000x3000 for 360x640 stops
        // at 4, decoding 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
