package imageinit;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Sets up the image pipeline before the first image is loaded; later calls do nothing.
 */
public class AppImageInitializer {

    public static synchronized void init(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }
}
