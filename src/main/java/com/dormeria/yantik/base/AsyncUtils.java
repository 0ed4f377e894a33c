package com.dormeria.yantik.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;

import com.dormeria.yantik.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread hops and small helpers shared by the screens and the socket client.
 */
public class AsyncUtils {

    /**
     * Bound to the main looper, so a post from any thread runs on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this call returns, not after the current
        // message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Runs on an io thread; an exception is printed.
     */
    public static void runAsync(Action action) {
        run(action, Schedulers.io());
    }

    /**
     * Runs on the one shared single thread, so such tasks (connect and close) run one after the
     * other in the order given.
     */
    public static void runSync(Action action) {
        run(action, Schedulers.single());
    }

    private static void run(Action action, Scheduler scheduler) {
        // The error consumer keeps a failing action from reaching RxJava's global error handler,
        // which would end the app.
        Completable.fromAction(action).subscribeOn(scheduler).subscribe(() -> {
        }, Throwable::printStackTrace);
    }

    public static void dispose(Disposable disposable) {
        // Safe to call with null or twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static Spanned toSpanned(String html) {
        // Null gives empty text, not an exception.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The report type sent with report_spam: the reason's place in the report menu (0 harassment,
     * 1 cheat, 2 sexual, 3 illegal, 4 other with a typed reason).
     */
    public static int getReportType(int reason) {
        // The reason passes through unchanged, so the menu order must match the server's type
        // numbers.
        return reason;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Plays a video URL or path full screen in VideoPreViewActivity (named, not linked, so that
     * this class does not pull the screens in).
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.dormeria.yantik.ui.media.video.VideoPreViewActivity");
        intent.putExtra("video_path", url);
        // Starting an activity from a context that is not an Activity needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A message time: "HH:mm" today, "Yesterday HH:mm", else "yyyy.MM.dd HH:mm".
     */
    public static String formatTimeLabel(long time, Context context) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String date = day.format(new Date(time));
        // Days are compared as formatted strings in the default time zone.
        if (date.equals(day.format(new Date()))) {
            return clock;
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar rolls back across months and years, e.g. 1 March gives the last day of
        // February.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (date.equals(day.format(yesterday.getTime()))) {
            return context.getString(R.string.yantik_string_yesterday) + " " + clock;
        }
        return date + " " + clock;
    }

    /**
     * A date in milliseconds as yyyy-MM-dd.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Whole days from now until time (milliseconds), a part day counting as one; 0 once past.
     */
    public static long getGapDays(long time) {
        long left = time - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds up. 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (left + DAY_MILLIS - 1) / DAY_MILLIS;
    }
}
