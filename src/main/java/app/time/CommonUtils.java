/*
 * Static helpers used across the app for popups and toasts, URL query parsing, browser launching,
 * network and audio checks, and version, locale and user-agent strings, plus timestamp ids.
 * Several helpers catch failures and fall back to a default value instead of throwing. All toasts
 * share one cached Toast, so a new message replaces the visible one. getFullUserAgent joins the
 * sanitized system agent to the app agent from getUserAgent, which is computed once and cached.
 */
package app.time;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dormeria.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * One Toast is reused by every show call; it is built with the application context, so it
     * holds no Activity.
     */
    private static Toast toast;

    static {
        new SimpleDateFormat("yyyy");
        new SimpleDateFormat("yyyy-MM-dd");
        Pattern.compile("[\\d]{1,3}\\.");
    }

    /**
     * Null or hidden popups are ignored, and an exception from dismiss is logged rather than
     * thrown.
     */
    public static void dismissPopup(PopupWindow popup) {
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a numeric id from the current time: month, day, hour, minute, second and unpadded
     * milliseconds, followed by the text DecimalFormat gives for 0 under its fixed pattern, all
     * parsed as one long. For example, 5 March at 14:07:09 and 8 ms gives "0305140709" then "8"
     * before the suffix, and the month's leading zero is lost in the long. Two calls within the
     * same millisecond return the same id.
     */
    public static long createTimestampId() {
        FieldPosition fp = new FieldPosition(0);
        Format monthDayHourMinuteSecondsFormat = new SimpleDateFormat("MMddHHmmssS");
        NumberFormat rnumFormat = new DecimalFormat("0613");
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        monthDayHourMinuteSecondsFormat.format(calendar.getTime(), sb, fp);
        rnumFormat.format(0, sb, fp);
        long theId = Long.valueOf(sb.toString());
        return theId;
    }

    /**
     * An empty value means not yet computed; see getUserAgent.
     */
    private static String userAgent = "";

    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            // The result always contains "/" and " (Android)", so it is never empty and this runs
            // only on the first call.
            userAgent = BaseApplication.getInstance().getPackageName() + "/" + getVersionName(BaseApplication.getApplication()) + " (Android)";
        }
        return userAgent;
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string is returned when the package lookup fails.
        return "";
    }

    public static String getLocale() {
        // This default is only returned if reading the default Locale throws; a locale without a
        // country yields something like "en_".
        String locale = "zh_CN";
        try {
            String lan = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            locale = lan + "_" + country;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return locale;
    }

    public static String getSanitizedUserAgent() {
        String ua = "";
        try {
            // getDefaultUserAgent exists only from API 17; older devices and failed calls fall
            // back to the http.agent system property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ua = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
                } catch (Exception e) {
                    ua = System.getProperty("http.agent");
                }
            } else {
                ua = System.getProperty("http.agent");
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = ua.length(); i < length; i++) {
                char c = ua.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int)c));
                }
            }
            ua = sb.toString();
        } catch (Throwable e) {
            // This also catches the NullPointerException from ua.length() when http.agent is
            // unset.
            e.printStackTrace();
            ua = "" + Build.VERSION.SDK; //设备的sdk用于替代这部分信息
        }
        return ua;
    }

    public static String getFullUserAgent() {
        String ua = getSanitizedUserAgent();
        // An empty system agent leaves just the app agent; otherwise the two are joined by one
        // space.
        if (TextUtils.isEmpty(ua)) {
            return getUserAgent();
        } else {
            return ua + " " + getUserAgent();
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable e) {
            // A failure to start, such as no app handling the URL, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last '?', or null if there is none: "a?x=1?y=2" gives "y=2". "a?"
     * also gives null, because split drops trailing empty strings.
     */
    private static String extractQuery(String url) {
        url = url.trim();
        String [] read = url.split("[?]");
        String query = null;
        if (url.length() > 1 && read.length > 1) {
            for (int i = 1; i < read.length; ++i) {
                query = read[i];
            }
        }
        return query;
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> result = new HashMap<String, String>();
        String query = extractQuery(url);
        if(query == null) {
            return result;
        }
        String[] pairs = query.split("[&]");
        String[] tmp;
        for(String param : pairs) {
            if(param.contains("#")) {
                tmp = param.split("[#]");
                if(tmp.length > 1) {
                    param = tmp[1];
                }
            }
            // Only the text between the first and second '=' is kept as the value, so "a=b=c" maps
            // a to b.
            tmp = param.split("[=]");
            if(tmp.length > 1) {
                result.put(tmp[0], tmp[1]);
            } else if(tmp[0] != "") {
                result.put(tmp[0], "");
            }
        }
        return result;
    }

    /**
     * Returns null when the URL has no such parameter.
     */
    public static String getUrlParam(String url, String param) {
        Map<String, String> getParam = parseUrlParams(url);
        return getParam.get(param);
    }

    public static boolean isActivityFinishing(Context context) {
        boolean finishing = false;
        // A null or non-Activity context counts as not finishing.
        if (context != null && context instanceof Activity) {
            finishing = ((Activity)context).isFinishing();
        }
        return finishing;
    }


    public static boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return networkAvailable;
            }
            // Returns true as soon as any network reports CONNECTED; a missing service or any
            // exception gives false.
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if(allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    NetworkInfo.State state = allNetworkInfo[i].getState();
                    if(NetworkInfo.State.CONNECTED == state) {
                        networkAvailable = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }

    /**
     * Blank text is ignored here, unlike in showToastResWithDuration.
     */
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            showToastWithDuration(text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastRes(int resId) {
        String msg = BaseApplication.getApplication().getString(resId);
        if (!TextUtils.isEmpty(msg)) {
            showToastWithDuration(msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastResWithDuration(int resId, int duration) {
        String msg = BaseApplication.getApplication().getString(resId);
        showToastWithDuration(msg, duration);
    }

    /**
     * Reusing the cached Toast updates its text and duration in place, so each call changes the
     * one toast instead of creating another.
     */
    public static void showToastWithDuration(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getApplication(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * True while media audio is playing on the device.
     */
    public static boolean isPlaying(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    public static String formatTime(long timestamp) {
        // A new formatter is created per call, so no SimpleDateFormat instance is shared across
        // threads. It uses 24-hour time in the default time zone, for example "14:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return timeFormat.format(new Date(timestamp));
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view or a missing service throws inside the try and is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
