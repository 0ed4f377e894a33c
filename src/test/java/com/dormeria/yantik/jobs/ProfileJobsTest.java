package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.dormeria.base.ui.view.IosSwitchView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private final Store store = TestBackend.get().store;

    @Test
    public void otherUsersProfileShowsAndFollowsThenUnfollows() {
        long other = Screens.signIn("prof-detail-other");
        long me = Screens.signIn("prof-detail-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-detail-other"));
        Screens.until(() -> text(detail, "Follow"));

        click(detail, R.id.followed_layout);
        Screens.until(() -> store.follows.getOrDefault(me, Set.of()).contains(other));
        Screens.until(() -> text(detail, "Following"));

        click(detail, R.id.followed_layout);
        confirm();
        Screens.until(() -> !store.follows.get(me).contains(other));
        Screens.until(() -> text(detail, "Follow"));
    }

    @Test
    public void blockFromTheMoreMenuClosesTheProfile() {
        long other = Screens.signIn("prof-block-other");
        long me = Screens.signIn("prof-block-me");
        store.follows.computeIfAbsent(me, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(other);
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-block-other"));

        click(detail, R.id.toolbar_edit);
        clickInDialog("Block");
        confirm();
        Screens.until(() -> store.blacks.getOrDefault(me, Set.of()).contains(other));
        assertFalse(store.follows.get(me).contains(other));
        Screens.until(detail::isFinishing);
    }

    @Test
    public void reportWithOwnReasonThenBlocks() {
        long other = Screens.signIn("prof-report-other");
        long me = Screens.signIn("prof-report-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-report-other"));

        click(detail, R.id.toolbar_edit);
        clickInDialog("Report");
        clickInDialog("Other");
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.ok_btn).performClick();
        assertTrue("an empty reason keeps the dialog open", reason.isShowing());
        ((EditText) reason.findViewById(R.id.input)).setText("asks for money");
        reason.findViewById(R.id.ok_btn).performClick();

        Screens.until(() -> store.reports.stream().anyMatch(r -> r.get("uid").getAsLong() == me
            && r.get("target_uid").getAsLong() == other && r.get("type").getAsInt() == 4
            && r.get("reason").getAsString().equals("asks for money")));
        Screens.until(() -> store.blacks.getOrDefault(me, Set.of()).contains(other));
        Screens.until(detail::isFinishing);
    }

    /** A tall screen, so that the tabs' pages get room below the profile's header. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void giftsTabListsTheGiftsReceived() {
        long other = Screens.signIn("prof-gifts-other");
        store.receiveGift(other, 71, "Rose", "", 3);
        store.receiveGift(other, 72, "Crown", "", 1);
        store.receiveGift(other, 71, "Rose", "", 2);
        Screens.signIn("prof-gifts-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-gifts-other"));

        clickText(detail, "Gifts");
        framesUntil(() -> text(detail, "x5"));
        RecyclerView gifts = detail.findViewById(R.id.gift_recyclerview);
        assertEquals(2, gifts.getAdapter().getItemCount());
    }

    @Test
    public void ownProfileTabShowsVisitorsAndSetsNoDisturb() {
        long me = Screens.signIn("prof-tab-me");
        for (String name : new String[] {"prof-tab-v1", "prof-tab-v2"}) {
            Screens.signIn(name);
            assertEquals(0, YantikApplication.getInstance().getUserApi().getDiscoverDetail(me).blockingFirst().getCode());
        }
        Screens.signIn("prof-tab-me");
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "prof-tab-me") && text(main, "+2"));
        ViewGroup visitors = main.findViewById(R.id.visitor_group);
        framesUntil(() -> visitors.getChildCount() == 2);

        click(main, R.id.disturb_switch);
        confirm();
        framesUntil(() -> store.user(me).getAsJsonObject("extend").getAsJsonObject("profile").get("no_disturb").getAsInt() == 1);
        framesUntil(() -> ((IosSwitchView) main.findViewById(R.id.disturb_switch)).isOpened()
            && YantikApplication.getInstance().getUser().isNoDisturb());
    }

    @Test
    public void editProfileBirthdayGenderAndCountry() {
        long me = Screens.signIn("prof-edit-me");
        store.user(me).addProperty("gender", 0);
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "prof-edit-me"));
        click(main, R.id.edit_view);
        Activity edit = Screens.next();
        framesUntil(() -> YantikApplication.getInstance().getUser().getGender() == 0 && text(edit, "prof-edit-me"));

        click(edit, R.id.age_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        int born = LocalDate.now().getYear() - 25;
        year.setValue(born);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, born + 7, born);
        clickText(picker, "Submit");
        framesUntil(() -> store.user(me).get("birthday").getAsString().equals(LocalDate.now().minusYears(25).toString()));
        framesUntil(() -> text(edit, "25"));

        click(edit, R.id.gender_layout);
        click(edit, R.id.female_group);
        click(edit, R.id.confirm_btn);
        framesUntil(() -> store.user(me).get("gender").getAsInt() == 2);
        framesUntil(() -> text(edit, "Female"));

        click(edit, R.id.country_layout);
        Activity regions = Screens.next();
        framesUntil(() -> text(regions, "Brazil"));
        assertEquals(8, ((RecyclerView) regions.findViewById(R.id.region_list)).getAdapter().getItemCount());
        clickRow(regions, "Brazil");
        assertTrue(regions.isFinishing());
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
            shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        framesUntil(() -> store.user(me).getAsJsonObject("extend").getAsJsonObject("profile").get("country_region_id").getAsLong() == 3);
        framesUntil(() -> text(edit, "Brazil"));
    }

    /** The home screen with its profile tab chosen. */
    private static Activity openProfileTab() {
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        click(main, R.id.profile_bar);
        return main;
    }

    /** Like Screens.until, letting the screen's frames (layout of lists and pagers) run too. */
    private static void framesUntil(java.util.function.BooleanSupplier done) {
        Screens.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The profile screen for a user, as the lists, chats and calls open it. */
    private static Activity openProfile(long uid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YantikProfileDetailActivity.Companion.start(host, uid);
        return Screens.next();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id), view != null && view.performClick());
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void clickText(Activity activity, String text) {
        TextView item = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, item != null && item.performClick());
    }

    private static void clickText(Dialog dialog, String text) {
        TextView item = find(dialog.getWindow().getDecorView(), text);
        assertTrue(text, item != null && item.performClick());
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue(text, view != null && view.performClick());
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String text) {
        TextView item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue(text, item != null && item.performClick());
    }

    /** Whether a shown view of the activity reads exactly this text. */
    private static boolean text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
