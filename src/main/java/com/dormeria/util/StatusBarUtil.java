package com.dormeria.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of an activity's window.
 */
public class StatusBarUtil {

    /**
     * Content is laid out under a transparent status bar; views that must stay below it add the
     * bar's height themselves (StatusBarHelper.fitStatusBar).
     */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        // Status bar colour has no effect while the translucent flag is set, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needed for the window to paint the status bar with the colour set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing flags are kept. LAYOUT_STABLE keeps the insets the same whether the bar shows
        // or not.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark: dark status bar icons and text, for a light background; otherwise light ones.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light status bar bit changes; the other system UI flags stay as they are.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
