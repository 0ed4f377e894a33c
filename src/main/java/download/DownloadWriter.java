package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import okhttp3.ResponseBody;

/**
 * Writes a response body to a file, emitting a DownloadInfo each time the written percent grows.
 * Must run off the main thread.
 */
public class DownloadWriter {
    private final ObservableEmitter<DownloadInfo> emitter;
    private final File destFile;

    public DownloadWriter(ObservableEmitter<DownloadInfo> emitter, File destFile) {
        this.emitter = emitter;
        this.destFile = destFile;
    }

    public void write(ResponseBody body) throws IOException {
        File dir = destFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long current = 0;
        int percent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destFile)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                int now = total > 0 ? (int) (current * 100 / total) : -1;
                if (now != percent) {
                    percent = now;
                    emitter.onNext(new DownloadInfo(destFile, total, current));
                }
            }
        }
        if (percent != 100) {
            emitter.onNext(new DownloadInfo(destFile, total, current));
        }
    }
}
