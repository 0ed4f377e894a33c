package com.dormeria.yantik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the app from its launcher, with Robolectric as its host and the backend
 * stand-in as its server; prints the screen that it leaves open and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        TestBackend.get();
        // Starts from the splash screen, as the launcher would.
        Activity screen = Robolectric.buildActivity(YantikSplashActivity.class).setup().get();
        // Follows each screen that is started until one starts nothing within two seconds; that
        // screen is printed.
        for (Intent next; (next = waitForNext(screen)) != null; ) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    /** The next screen the activity starts within two seconds (its timers run on RxJava's threads). */
    static Intent waitForNext(Activity activity) throws InterruptedException {
        // 20 turns of 100 ms. The sleep comes before the idle so that timers on RxJava's threads
        // have posted to the main looper by then.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Explicit intents only: an intent without a component makes getComponent() null, and
            // this call then fails.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void print(View view, String indent) {
        // Hidden views and their subtrees are skipped, and empty texts are not printed. Every line
        // gets the same indent, whatever its depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
