package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import okhttp3.ResponseBody;

/**
 * Writes a response body into the destination file, emitting the progress after every block read.
 * The file is written to a temporary file beside it first and renamed when complete, so a broken
 * download never leaves a half file under the real name.
 */
public class DownloadWriter {

    private final ObservableEmitter<DownloadInfo> emitter;
    private final File destFile;

    public DownloadWriter(ObservableEmitter<DownloadInfo> emitter, File destFile) {
        this.emitter = emitter;
        this.destFile = destFile;
    }

    public void write(ResponseBody body) throws IOException {
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tempFile = new File(destFile.getAbsolutePath() + ".tmp");
        long total = body.contentLength();
        long downloaded = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                if (!emitter.isDisposed()) {
                    emitter.onNext(new DownloadInfo(destFile, downloaded, total));
                }
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            body.close();
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        if (!tempFile.renameTo(destFile)) {
            throw new IOException("cannot rename " + tempFile + " to " + destFile);
        }
    }
}
