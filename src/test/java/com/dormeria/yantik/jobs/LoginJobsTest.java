package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.YantikSplashActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.push.PushMessageHandler;
import com.dormeria.yantik.ui.chat.YantikSystemNotificationActivity;
import com.dormeria.yantik.ui.login.YantikFillProfileActivity;
import com.dormeria.yantik.ui.login.YantikLoginActivity;

import backend.Store;

/** The login jobs: the start, the logins, the profile fill-in and the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final Store store = TestBackend.get().store;

    /** The start: login screen without a session, main screen with one, fill-in for an unfilled profile. */
    @Test
    public void startRoutesBySessionAndProfile() {
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        assertTrue(Screens.next() instanceof YantikLoginActivity);

        loginSns("start-unfilled");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        assertTrue(Screens.next() instanceof YantikFillProfileActivity);

        long uid = Screens.signIn("start-filled");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        YantikMainActivity main = (YantikMainActivity) Screens.next();
        assertEquals(Long.valueOf(uid), store.sessions.get(YantikPreferences.getSession()));
        ViewPager2 pager = main.findViewById(R.id.main_view_pager);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.profile_bar).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.profile_bar).isSelected());
        main.findViewById(R.id.feed_bar).performClick();
        assertEquals(1, pager.getCurrentItem());

        // A tapped push opens the main screen with the launch code of its link.
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.chatUrl(), "chats");
        YantikMainActivity chats = (YantikMainActivity) Screens.next();
        assertEquals(2, ((ViewPager2) chats.findViewById(R.id.main_view_pager)).getCurrentItem());
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.sysMsgUrl(), "notices");
        assertTrue(Screens.next() instanceof YantikMainActivity);
        assertTrue(Screens.next() instanceof YantikSystemNotificationActivity);
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.anchorOnlineUrl(), "online");
        assertEquals(0, ((ViewPager2) Screens.next().findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    /** Logs in through the app's SNS call and keeps the session, leaving the profile as the server has it. */
    private static long loginSns(String name) {
        YantikApplication app = YantikApplication.getInstance();
        CommonRsp<CommonLoginData> login = app.getUserApi()
                .loginSns(1, 6, "token-" + name, app.buildClientInfo().toJson()).blockingFirst();
        YantikPreferences.saveMyUserInfo(new User(login.getData().getUser()));
        YantikPreferences.setSession(login.getData().getSession());
        YantikPreferences.setSecretKey(login.getData().getSecret());
        app.loadUserSession();
        app.resetSession();
        return login.getData().getUser().getUid();
    }
}
