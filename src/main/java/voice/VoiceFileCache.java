package voice;

import android.text.TextUtils;

import com.dormeria.base.BaseApplication;

import java.io.File;

import app.time.Md5Utils;

/**
 * Local files of voice clips: recordings and downloaded clips, in the app's cache folder "voice".
 */
public class VoiceFileCache {

    private static File getVoiceDir() {
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A local path is its own file; a URL maps to a file named by its MD5.
     */
    public static String getLocalPath(String url) {
        // A path starting with "/" is local and used as it is; a null url throws here.
        if (url.startsWith("/")) {
            return url;
        }
        // The same URL always maps to the same file, so a finished download is found again.
        return new File(getVoiceDir(), Md5Utils.md5(url)).getAbsolutePath();
    }

    public static boolean isDownloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return new File(getLocalPath(url)).exists();
    }

    /**
     * A fresh path for a new recording; the file is not created here.
     */
    public static String newVoicePath() {
        // Named by the current time in ms, so two calls in the same millisecond give the same
        // path.
        return new File(getVoiceDir(), "record_" + System.currentTimeMillis()).getAbsolutePath();
    }
}
