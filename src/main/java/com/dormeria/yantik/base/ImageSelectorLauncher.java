/*
 * Opens the multi-image picker from an activity or a fragment, checking storage permission first.
 * Each public picker method ends in one of two builders that fill the picker's intent extras and
 * start it for a result under the caller's request code. When permission is missing, that same
 * code goes to the permission request, and its callback returns through a private helper. The
 * capture methods skip the picker and hand off to the page router.
 */
package com.dormeria.yantik.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dormeria.yantik.YantikPageRouter;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import app.time.PermissionUtils;

public class ImageSelectorLauncher {

    /**
     * Runs from the permission callback. It asks again whether storage access is held instead of
     * reading the result arrays, and does nothing when access is still missing, so a refusal never
     * leads to another request.
     */
    private static void openSelectorAfterPermission(Activity activity, int code, int max, boolean showVideo, boolean showGif, String[] permissions, int[] grantResults) {
        if (PermissionUtils.hasStoragePermission(activity)) {
            openImageSelector(activity, code, max, showVideo, showGif);
        }
    }

    private static void openSelectorFragmentAfterPermission(Fragment fragment, int code, int max, boolean showVideo, boolean showGif, boolean multi, String[] permissions, int[] grantResults) {
        if (PermissionUtils.hasStoragePermission(fragment.getActivity())) {
            openImageSelectorFragmentWithOptions(fragment, code, max, showVideo, showGif, multi);
        }
    }

    /**
     * The request code is also the permission request code, and the picker's result comes back to
     * the activity under it. This path always sends selection mode 1, while the fragment variant
     * turns its multi flag into 1 or 0.
     */
    public static void openImageSelector(Activity activity, int code, int max, boolean showVideo, boolean showGif) {
        if (PermissionUtils.hasStoragePermission(activity)) {
            // 打开图片选择器
            Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_feed_tool", false);
            // 最大图片选择数量
            intent.putExtra("max_select_count", max);
            // 设置选择模式
            intent.putExtra("select_count_mode", 1);
            intent.putExtra("show_video", showVideo);
            intent.putExtra("show_gif", showGif);

            // 打开选择器
            activity.startActivityForResult(intent, code);
        } else {
            PermissionUtils.requestStoragePermission(activity, code, (permissions, grantResults) -> {
                openSelectorAfterPermission(activity, code, max, showVideo, showGif, permissions, grantResults);
            });
        }
    }

    /**
     * Fragment shortcut that always shows GIFs and allows multiple selection up to max.
     */
    public static void openImageSelectorFragment(Fragment fragment, int code, int max, boolean showVideo) {
        openImageSelectorFragmentWithOptions(fragment, code, max, showVideo, true, true);
    }

    /**
     * Starting through the fragment sends the result to the fragment's own onActivityResult. The
     * permission check, the request and the intent all use the fragment's host activity.
     */
    public static void openImageSelectorFragmentWithOptions(Fragment fragment, int code, int max, boolean showVideo, boolean showGif, boolean multi) {

        if (PermissionUtils.hasStoragePermission(fragment.getActivity())) {
            // 打开图片选择器
            Intent intent = new Intent(fragment.getActivity(), MultiImageSelectorActivity.class);
            intent.putExtra("show_feed_tool", false);
            // 最大图片选择数量
            intent.putExtra("max_select_count", max);
            // 设置选择模式
            intent.putExtra("select_count_mode", multi ? 1 : 0);
            intent.putExtra("show_video", showVideo);
            intent.putExtra("show_gif", showGif);

            // 打开选择器
            fragment.startActivityForResult(intent, code);
        } else {
            PermissionUtils.requestStoragePermission(fragment.getActivity(), code, (permissions, grantResults) -> {
                openSelectorFragmentAfterPermission(fragment, code, max, showVideo, showGif, multi, permissions, grantResults);
            });
        }
    }

    public static void openImageSelectorWithVideo(Activity activity, int code, int max, boolean showVideo) {
        ImageSelectorLauncher.openImageSelector(activity, code, max, showVideo, false);
    }

    public static void openCaptureFragment(Fragment fragment, int code, Uri outputMedia) {
        YantikPageRouter.openMediaCaptureFromFragment(fragment, code);
    }

    public static void openCaptureActivity(Activity activity, int code, Uri outputMedia) {
        YantikPageRouter.openMediaCapture(activity, code);
    }

    /**
     * Single-pick mode with a limit of one and video hidden; only the GIF flag is left to the
     * caller.
     */
    public static void openGifSelectorFragment(Fragment fragment, int code, boolean showGif) {
        openImageSelectorFragmentWithOptions(fragment, code, 1, false, showGif, false);
    }

    /**
     * Picks one image from an activity with video and GIFs hidden, by way of
     * openImageSelectorWithVideo and then openImageSelector.
     */
    public static void openImageSelectorActivity(Activity activity, int code) {
        ImageSelectorLauncher.openImageSelectorWithVideo(activity, code, 1, false);
    }
}
