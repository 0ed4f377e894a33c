package download;

import java.io.File;

/**
 * Progress of one file download: the bytes written so far out of the total (-1 when the server
 * does not say), into the destination file.
 */
public class DownloadInfo {

    private final File file;
    private final long downloaded;
    private final long total;

    public DownloadInfo(File file, long downloaded, long total) {
        this.file = file;
        this.downloaded = downloaded;
        this.total = total;
    }

    public File getFile() {
        return file;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }
}
