package statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dormeria.util.StatusBarUtil;

/**
 * Keeps views clear of a transparent status bar.
 */
public class StatusBarHelper {

    public static void setTransparent(Activity activity) {
        StatusBarUtil.setImmersive(activity);
    }

    /**
     * Adds the status bar height to the view's top padding, so its content starts below the bar.
     */
    public static void fitStatusBar(Context context, View view) {
        // Added to the current padding, so calling this twice on one view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such size; the view is then left as it was.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
