package app.time;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels with the display density of the given context.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, giving 5.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
