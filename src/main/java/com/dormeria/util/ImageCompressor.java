/*
 * Compresses one image path through the Luban library on the calling thread, writing into the
 * app's external cache directory and falling back to the input path whenever no file comes back or
 * anything throws.
 */
package com.dormeria.util;

import android.text.TextUtils;

import com.dormeria.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class ImageCompressor {

    /**
     * 字段说明: 对图片进行压缩
     *
     * @param image 参数说明： 图片路径
     * @return 返回说明: 压缩后的路径  压缩失败则返回原路径
     */
    public static String compressImage(String image) {
        List<String> path = new ArrayList<>();
        path.add(image);
        try {
            // A null external cache directory throws here and lands in the catch, which returns
            // the original path; needsCompression is the filter.
            List<File> files = Luban.with(BaseApplication.getInstance()).
                    load(path)
                    .setFocusAlpha(true)
                    .ignoreBy(2048)
                    .setTargetDir(BaseApplication.getApplication().getExternalCacheDir().getAbsolutePath())
                    .filter(imagePath -> needsCompression(imagePath)).get();
            if (files != null && !files.isEmpty()) {
                return files.get(0).getAbsolutePath();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return image;
    }

    private static boolean needsCompression(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // The path is lowercased first, so "a.GIF" and "a.gif" are both skipped.
        if (imagePath.toLowerCase().endsWith(".gif")) {
            return false;
        }
        return true;
    }
}
