package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.ui.home.DiscoverAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final Store store = TestBackend.get().store;
    private final String tag = Long.toString(System.nanoTime(), 36);

    @Test
    public void regionTabsShowTheWebcastersOfEachRegionWithTheirOnlineState() {
        String cairo = "EG" + tag;
        String delhi = "IN" + tag;
        long nour = webcaster("Nour" + tag, cairo, true);
        webcaster("Salma" + tag, cairo, false);
        webcaster("Priya" + tag, delhi, true);
        store.regions.clear();
        store.regions.add(region(cairo, "Egypt", 0));
        store.regions.add(region(delhi, "India", 0));
        viewer("viewer" + tag, cairo);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Screens.until(() -> find(root, "Salma" + tag) != null);

        assertNotNull(find(root, "Egypt"));
        assertNotNull(find(root, "Nour" + tag));
        assertEquals(R.drawable.yantik_drawable_adapter_online_icon, icon(root, "Nour" + tag));
        assertEquals(R.drawable.yantik_drawable_adapter_offline_icon, icon(root, "Salma" + tag));
        assertEquals(null, find(root, "Priya" + tag));
        // the server holds the region of each one shown
        assertEquals(cairo, profile(store.user(nour)).get("region_code").getAsString());

        find(root, "India").performClick();
        Screens.until(() -> find(root, "Priya" + tag) != null);
    }

    @Test
    public void regionListPagesOnAndPullToRefreshBringsNewcomersOnTop() {
        String region = "BR" + tag;
        for (int i = 0; i < 21; i++) {
            webcaster("Ana" + i + tag, region, i % 2 == 0);
        }
        store.regions.clear();
        store.regions.add(region(region, "Brazil", 0));
        viewer("viewer" + tag, region);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Screens.until(() -> list(root) != null && list(root).getAdapter().getItemCount() == 20);
        RecyclerView list = list(root);
        assertNotNull(find(root, "Ana20" + tag));

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertTrue(refresh.autoLoadMore());
        Screens.until(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        Screens.until(() -> find(root, "Ana0" + tag) != null);

        long newcomer = webcaster("Bia" + tag, region, true);
        viewer("viewer" + tag, region);
        assertTrue(refresh.autoRefresh());
        DiscoverAdapter people = (DiscoverAdapter) list.getAdapter();
        Screens.until(() -> people.getItemCount() == 20
                && ("Bia" + tag).equals(people.getItems().get(0).getUser().getNick_name()));
        list.scrollToPosition(0);
        Screens.until(() -> find(root, "Bia" + tag) != null);
        assertEquals(22, store.users.values().stream()
                .filter(u -> u.has("extend") && region.equals(profile(u).get("region_code").getAsString())
                        && u.get("uid").getAsLong() != YantikApplication.getInstance().getCacheSize())
                .count());
        assertEquals(region, profile(store.user(newcomer)).get("region_code").getAsString());
    }

    // ---- helpers

    /** A webcaster signed up through the app's login, whose server profile has region and state. */
    private long webcaster(String name, String region, boolean online) {
        long uid = Screens.signIn(name);
        JsonObject user = store.user(uid);
        JsonObject profile = profile(user);
        profile.addProperty("region_code", region);
        profile.addProperty("chat_price", 60);
        JsonObject status = new JsonObject();
        status.addProperty("uid", uid);
        status.addProperty("online", online);
        user.getAsJsonObject("extend").add("online_status", status);
        return uid;
    }

    /** The user who runs the app, in the region given, signed in last. */
    private long viewer(String name, String region) {
        long uid = Screens.signIn(name);
        profile(store.user(uid)).addProperty("region_code", region);
        return Screens.signIn(name);
    }

    private static JsonObject profile(JsonObject user) {
        if (!user.has("extend")) {
            user.add("extend", new JsonObject());
        }
        JsonObject extend = user.getAsJsonObject("extend");
        if (!extend.has("profile")) {
            extend.add("profile", new JsonObject());
        }
        return extend.getAsJsonObject("profile");
    }

    private static JsonObject region(String code, String name, int vipOnly) {
        JsonObject region = new JsonObject();
        region.addProperty("region_code", code);
        region.addProperty("name", name);
        region.addProperty("vip_only", vipOnly);
        return region;
    }

    /** The text view on screen with exactly this text, or null. */
    private static TextView find(View root, String text) {
        List<View> found = all(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    private static List<View> all(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        return found;
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view) && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
    }

    /** The list of people on screen. */
    private static RecyclerView list(View root) {
        List<View> lists = all(root, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DiscoverAdapter);
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    /** The online icon of the list cell that shows the name. */
    private static int icon(View root, String name) {
        View cell = find(root, name);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        ImageView online = cell.findViewById(R.id.online_view);
        return shadowOf(online.getDrawable()).getCreatedFromResId();
    }
}
