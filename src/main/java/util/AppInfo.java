package util;

import android.content.Context;

import com.dormeria.base.BaseApplication;

import app.time.CommonUtils;

/**
 * The app's own name and version, as the package manager reports them.
 */
public class AppInfo {

    public static String getAppName() {
        Context context = BaseApplication.getApplication();
        // Read on every call, so the label follows the current locale.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getAppVersion() {
        // Version name of the installed package, as the package manager reports it.
        return CommonUtils.getVersionName(BaseApplication.getApplication());
    }
}
