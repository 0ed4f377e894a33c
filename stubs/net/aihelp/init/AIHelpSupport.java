/*
 * Stand-in for AIHelp's net.aihelp.init.AIHelpSupport (the AIHelp support service, a remote FAQ
 * and chat page, cannot be reached here): the FAQ page does not open; the request and the user
 * info are written to logcat.
 */
package net.aihelp.init;

import android.util.Log;

import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;

public class AIHelpSupport {

    public static void showAllFAQSections(FaqConfig config) {
        Log.i("AIHelp", "FAQ sections requested; the support service cannot be reached here");
    }

    public static void updateUserInfo(UserConfig config) {
        Log.i("AIHelp", "user " + config.userId + " " + config.userName);
    }
}
