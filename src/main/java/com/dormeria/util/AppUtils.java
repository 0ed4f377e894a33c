/*
 * Static helpers for Android UI and process tasks: editing a view's layout params, building
 * colored or gradient drawables, formatting clock and duration strings, parsing numbers with a
 * zero fallback, switching the audio mode, and handling Rx disposables. getProcessName reads /proc
 * through readFileUntilChar, which in turn calls readFileBytes. Shared state is limited to static
 * constants, a URL pattern and three date formatters. Each layout-params helper returns silently
 * on a null view or unsuitable params, while setTextOrHide and setRoundedCorners expect a non-null
 * view.
 */
package com.dormeria.util;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import app.time.DensityUtils;
import app.time.LogConfig;

import com.dormeria.base.BaseApplication;
import com.dormeria.base.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils {
    private static final Pattern WEB_URL_PATTERN = Pattern.compile("(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    private static final SimpleDateFormat dateFormat_d = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static final SimpleDateFormat dateFormat_y = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Formats the hour of day as 00 to 23; formatClockSeconds is its only user in this class.
     */
    private static final SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());


    /**
     * 设置View宽高
     */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = height;
        layoutParams.width = width;
        // Writing the fields alone does not re-measure; setLayoutParams requests a new layout.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置View的宽度
     */
    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置文本颜色
     *
     * @param content 文字内容
     * @param colorId 颜色资源ID
     */
    public static String colorText(String content, int colorId) {
        int color = BaseApplication.getColor2(colorId);
        // content is not escaped, and the color int is appended in decimal, e.g. opaque red
        // 0xFFFF0000 becomes -65536.
        return "<font color=\"" + color + "\">" + content + "</font>";
    }

    public static void bindDisposable(Context activity, Disposable disposable) {
        // Any other Context, or null, is ignored, leaving disposal to the caller.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(disposable);
        }
    }

    /**
     * '+' and '/' become '-' and '_'; the '=' padding and DEFAULT's newline stay. On any failure
     * the input string is returned.
     */
    public static String base64UrlEncode(String s) {
        try {
            // Example: "Hi?" encodes to "SGk/" plus a newline, which becomes "SGk_". A null s
            // throws inside the try, so null comes back.
            String str = new String(android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT));
            str = str.replace('+', '-');
            str = str.replace('/', '_');
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void disposeQuietly(Disposable disposable) {
        // Null and already-disposed inputs are no-ops, so repeated calls are harmless.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    public static String formatClockSeconds(int seconds) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time to the epoch start in local time, and setting SECOND carries any
        // overflow into larger fields, so 3725 formats as "01:02:05" and 90000 wraps past midnight
        // to "01:00:00".
        calendar.clear();
        calendar.set(Calendar.SECOND, seconds);
        return clockFormat.format(calendar.getTime());
    }

    public static String formatDuration(long duration) {
        // The 60 and 3600 thresholds treat duration as seconds; a single digit is padded by hand,
        // e.g. 7 gives "00:00:07".
        if (duration < 10) {
            return "00:00:0" + duration;
        }
        if (duration < 60) {
            return "00:00:" + UiUtils.Companion.padZero(duration);
        }
        if (duration < 60 * 60) {
            return "00:" + UiUtils.Companion.padZero(duration / 60) + ":" + UiUtils.Companion.padZero(duration % 60);
        }

        int hour = (int) (duration / 60 / 60);
        // second holds the seconds left within the hour, not within the minute: for 3725, hour is
        // 1 and second is 125, which takes the last branch as 1, 2 and 5.
        int second = (int) (duration % (60 * 60));
        if (second < 10) {
            return UiUtils.Companion.padZero(hour) + ":00:0" + second;
        }
        if (second < 60) {
            return UiUtils.Companion.padZero(hour) + ":00:" + UiUtils.Companion.padZero(second);
        }

        return UiUtils.Companion.padZero(hour) + ":" + UiUtils.Companion.padZero(second / 60) + ":" + UiUtils.Companion.padZero(second % 60);
    }

    public static String getProcessName(int pid) {
        String processName = null;
        try {
            // cmdline separates arguments with NUL bytes, so cutting at the first one keeps only
            // the first argument, which Android sets to the process name; an unreadable file gives
            // null.
            processName = readFileUntilChar("/proc/" + pid + "/cmdline", (char) 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return processName;
    }

    public static GradientDrawable createRoundedDrawable(int colorId, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(BaseApplication.getColor2(colorId));
        return shape;
    }

    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, int radius) {
        // colors are used as given, so they must be color ints, not resource ids as in
        // createRoundedDrawable; radius is in pixels.
        GradientDrawable shape = new GradientDrawable(orientation, colors);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static int parseIntSafe(String num) {
        try {
            // Null, empty, non-numeric and out-of-range input all give 0, e.g. "3000000000"
            // exceeds int, so 0 cannot be told apart from a parsed "0".
            return Integer.parseInt(num);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long parseLongSafe(String num) {
        try {
            // Same fallback as parseIntSafe, but "3000000000" fits a long and parses.
            return Long.parseLong(num);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static void logCallStack() {
        // Does nothing unless debug logging is on.
        if (!LogConfig.debug) {
            return;
        }
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements == null || stackTraceElements.length <= 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stackTraceElements.length; i++) {
                // Frames of the stack-fetching calls are skipped, and each remaining frame becomes
                // one line of the form [Class.method].
                if ("getThreadStackTrace".equals(stackTraceElements[i].getMethodName())
                        || "getStackTrace".equals(stackTraceElements[i].getMethodName())
                        || "printMethodCallStack".equals(stackTraceElements[i].getMethodName())) {
                    continue;
                }
                sb.append('\n');
                sb.append('[');
                sb.append(stackTraceElements[i].getClassName()).append(".").append(stackTraceElements[i].getMethodName());
                sb.append(']');
            }
        } catch (Throwable t) {

        }
    }

    public static String readFileUntilChar(String path, char c) {
        byte[] cmdline = readFileBytes(path);
        if (cmdline == null) {
            return null;
        }
        // c is compared with each signed byte after widening, so only chars 0 to 127 can match;
        // for "abc\0def" and c = 0 the result is "abc".
        for (int i = 0; i < cmdline.length; i++) {
            if (c == cmdline[i]) {
                return new String(cmdline, 0, i);
            }
        }
        // No match, or an empty file, returns all bytes decoded with the platform default charset.
        return new String(cmdline);
    }

    public static byte[] readFileBytes(String path) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
        byte[] buf = new byte[256];
        try {
            // Reads in 256-byte chunks until read returns no bytes; a missing or unreadable file,
            // or any read error, gives null, while an empty file gives an empty array.
            FileInputStream is = new FileInputStream(path);
            int len;
            while ((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            is.close();
        } catch (Exception e) {
            return null;
        }
        return bos.toByteArray();
    }

    public static void setCommunicationAudioMode(Context context) {
        try {
            // Any failure, such as a null service, is caught and logged; the mode persists until
            // one of these setters changes it.
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNormalAudioMode(Context context) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            manager.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRingtoneAudioMode(Context context) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            manager.setMode(AudioManager.MODE_RINGTONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTextOrHide(TextView view, String text) {
        // Null or empty text hides the view and leaves its previous text in place.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setHeightDp(View view, float heightDp) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // dp is converted to pixels with the application context, not the view's context.
        layoutParams.height = DensityUtils.dpToPx(BaseApplication.getApplication(), heightDp);
        view.setLayoutParams(layoutParams);
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void setWrapContentHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    public static void setMarginStartEnd(View view, int start, int end) {
        // Margin helpers act only on MarginLayoutParams; other param types and null views are left
        // unchanged.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Start and end are relative margins, resolved to left or right by layout direction.
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setBottomMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMarginEnd(margin);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setTopMargin(View view, int topMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRoundedCorners(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is rebuilt from the current size on each getOutline call, and
                // radius is in pixels.
                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
            }
        });
        // Without clipping, the outline would only shape shadows, not the drawn content.
        view.setClipToOutline(true);
    }
}
