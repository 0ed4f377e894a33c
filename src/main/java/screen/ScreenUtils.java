package screen;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size in pixels. setup reads the size from an activity; before that the system display
 * metrics are used.
 */
public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;
    /** Tallest root view height seen so far, 0 until one is set. */
    private static int rootHeight;

    /**
     * Read once; a later change of size is seen only if setup runs again.
     */
    public static void setup(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        // 0 means setup has not run, so the system display metrics are used.
        return screenWidth > 0 ? screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getRootHeight() {
        return rootHeight;
    }

    public static void setRootHeight(int height) {
        rootHeight = height;
    }

    /**
     * Rounded to the nearest pixel, with the system display density.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds; e.g. 10 dp at density 2.75 is 27.5 + 0.5, giving 28
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the status bar for the activity's window.
     */
    public static void setFullScreen(Activity activity) {
        // The flag stays on the window until it is cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
