package download;

import java.io.File;

/**
 * Progress of one download: the file written, its total length (-1 when unknown) and the bytes
 * written so far.
 */
public class DownloadInfo {
    private final File file;
    private final long total;
    private final long current;

    public DownloadInfo(File file, long total, long current) {
        this.file = file;
        this.total = total;
        this.current = current;
    }

    public File getFile() {
        return this.file;
    }

    public long getTotal() {
        return this.total;
    }

    public long getCurrent() {
        return this.current;
    }
}
