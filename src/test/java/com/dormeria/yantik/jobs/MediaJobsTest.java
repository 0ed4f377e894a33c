package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.ui.media.YantikMediaCaptureActivity;
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Edit profile → head → "take photo": refused permission opens nothing; granted, the capture
     * screen takes a photo (tap), saves a copy, confirms, and hands the file to its caller, which
     * uploads it as the new head picture.
     */
    @Test
    public void capturePhotoForHeadPicture() {
        Screens.signIn("media-capture");
        Store store = TestBackend.get().store;
        Activity edit = Robolectric.buildActivity(YantikEditProfileActivity.class).setup().get();

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        answerPermissions(edit, false);
        assertEquals("[]", started().toString());

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        answerPermissions(edit, true);
        Activity capture = Screens.next();
        assertTrue(capture instanceof YantikMediaCaptureActivity);

        tap(capture.findViewById(R.id.start_btn));
        Screens.until(() -> capture.findViewById(R.id.result_below).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, capture.findViewById(R.id.result_video).getVisibility());
        capture.findViewById(R.id.save).performClick();
        Screens.until(() -> getString(com.dormeria.base.R.string.save_img_success).equals(ShadowToast.getTextOfLatestToast()));

        Set<Long> before = new HashSet<>(store.files.keySet());
        capture.findViewById(R.id.confirm).performClick();
        Screens.until(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        String path = result.getStringExtra("SELECTED_FILE_PATH_PARAM");
        assertEquals(1, result.getIntExtra("SELECTED_TYPE_PARAM", 0));
        assertTrue(path.endsWith(".jpg") && new File(path).length() > 0);

        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Screens.until(() -> store.files.size() > before.size());
        long id = store.files.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
        assertEquals("image/jpeg " + new File(path).length(), fetch(store.fileUrl(id)));
        Screens.until(() -> String.valueOf(((com.facebook.drawee.view.DraweeView<?>) edit.findViewById(R.id.head)).getController()).contains(store.fileUrl(id)));
    }

    /** Answers the permission request the activity made, as the user does in the system's dialog. */
    private static void answerPermissions(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        Screens.until(() -> true);
    }

    /** The actions or classes of the activities started since the last look, and forgets them. */
    private static java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
        }
        return names;
    }

    /** What the stand-in serves at this URL: its content type and length. */
    private static String fetch(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                return connection.getContentType() + " " + in.readAllBytes().length;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the item with this text in the dialog on top. */
    private static void clickItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = find(dialog.getWindow().getDecorView(), text);
        item.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A short press: down and up within 50 ms at one place. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
