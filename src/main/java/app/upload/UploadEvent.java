package app.upload;

import com.dormeria.http.model.HttpImage;

/**
 * One step of an upload: the local path, the percent of its bytes sent, and once the server has
 * stored the file, what it stored (null until then).
 */
public class UploadEvent {
    private final String path;
    /**
     * Percent of the bytes sent.
     */
    private final int progress;
    /**
     * A non-null value is what UploadListener takes as success rather than progress.
     */
    private final HttpImage info;

    public UploadEvent(String path, int progress, HttpImage info) {
        this.path = path;
        this.progress = progress;
        this.info = info;
    }

    public String getPath() {
        return this.path;
    }

    public int getProgress() {
        return this.progress;
    }

    public HttpImage getInfo() {
        return this.info;
    }
}
