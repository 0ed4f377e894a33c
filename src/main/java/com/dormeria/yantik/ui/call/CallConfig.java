/*
 * Holds shared settings for Agora video calls: beauty options, selectable encoder resolutions,
 * index tables and the path of the engine's log file, which sits in the app's documents folder on
 * API 29 and up and in a package-named folder on external storage below that.
 */
package com.dormeria.yantik.ui.call;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class CallConfig {
    public static final BeautyOptions beautyOptions = new BeautyOptions(1, 0.7f, 0.5f, 0.1f, 0.5f);

    /**
     * Ordered from smallest to largest resolution, so index 0 is 320x240 and index 5 is 1280x720;
     * the 960x540 entry is built from a raw width and height.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] videoDimensions = {
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720};

    public static int[] presetIndexes = {0,1,2};

    /**
     * Agora's VideoCanvas mirror modes by index: 0 auto (mirror the front camera), 1 mirrored,
     * 2 not mirrored.
     */
    public static int[] mirrorModes = {0, 1, 2};






    /**
     * Returns an absolute path ending in agora-rtc.log, or an empty string when the log folder is
     * missing and mkdir fails; mkdir makes only the last folder, so its parent must already exist.
     */
    public static String getLogFilePath(Context context) {
        File appDocuments = null;
        if (Build.VERSION.SDK_INT >= 29) {
            final File f = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            appDocuments = new File(f, "log");
        } else {
            final String sdCardDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            final String appDocumentsPath = sdCardDirectory + File.separator + context.getPackageName() + File.separator + "log";
            appDocuments = new File(appDocumentsPath);
            if (!appDocuments.exists()) {
                // Create the directory if it doesn't exist
                if (!appDocuments.mkdir()) {
                    // A null folder skips the check below, and new File(null, name) then resolves
                    // the bare file name against the process's working directory.
                    appDocuments = null;
                }
            }
        }
        if (appDocuments != null){
            if(!appDocuments.exists()){
                boolean b = appDocuments.mkdir();
                if(!b) return "";
            }
        }

        // Define the log file name
        final String fileName = "agora-rtc.log";
        // Create the log file object in the directory
        File logFile = new File(appDocuments, fileName);

        return logFile.getAbsolutePath();
    }
}
