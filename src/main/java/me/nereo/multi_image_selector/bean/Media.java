package me.nereo.multi_image_selector.bean;

import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One tile of the picker grid: an image or video of the device, or a resource tile (the camera
 * tile and its fillers) that shows an icon and a name instead.
 */
public class Media implements Serializable {

    public long id;
    public String path;
    public String name;
    public String mimeType;
    /** Length of a video in ms; 0 until known. */
    public long duration;
    /**
     * Set only by createResourceItem; file tiles keep 0 and show their image instead.
     */
    public int iconResId;
    /**
     * Never changes after creation, so a tile cannot turn from resource into file or back.
     */
    private boolean resourceItem;

    public Media() {
    }

    public Media(long id, String path, String name, String mimeType, long duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    /**
     * Path and mimeType stay null, so a resource tile is never a video.
     */
    public static Media createResourceItem(long id, int iconResId, String name) {
        Media media = new Media();
        media.id = id;
        media.iconResId = iconResId;
        media.name = name;
        media.resourceItem = true;
        return media;
    }

    public boolean isResourceItem() {
        return resourceItem;
    }

    public boolean isVideo() {
        // A null mimeType counts as not a video.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * Shows the video's length as m:ss in the view; a length not yet known is read from the file
     * in the background, and the returned task ends with the page (null when nothing is read).
     */
    public Disposable loadVideoInfo(final TextView view) {
        // A length read earlier is reused, so a rebound tile does not open the file again.
        if (duration > 0) {
            view.setText(formatDuration(duration));
            return null;
        }
        view.setText("");
        return Observable.fromCallable(() -> readDuration(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ms -> {
                    // Cached on the item, so the next bind takes the quick path above.
                    duration = ms;
                    view.setText(formatDuration(ms));
                }, error -> {
                });
    }

    private static long readDuration(String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file without a length tag gives 0, which is read again on the next bind.
            return value == null ? 0 : Long.parseLong(value);
        } finally {
            // Released in finally, also when setDataSource throws on a bad path.
            retriever.release();
        }
    }

    private static String formatDuration(long ms) {
        long seconds = ms / 1000;
        // Locale.US keeps ASCII digits; e.g. 125000 ms gives 125 s, shown as "2:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Media)) {
            return false;
        }
        Media other = (Media) o;
        // A resource tile never equals a file tile, even with the same id.
        return resourceItem == other.resourceItem && id == other.id
                && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        // Uses id and path only, so items that are equal always hash alike.
        return (int) (id ^ (id >>> 32)) * 31 + (path == null ? 0 : path.hashCode());
    }
}
