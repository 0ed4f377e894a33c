/*
 * Drives the home screen end to end under Robolectric against a fixture backend. Each test seeds
 * the backend store with users, regions, feed items, coins or coupons, signs a viewer in, builds
 * the main activity and then taps through region lists, banners, collections, the following list,
 * the feed or the match page. The checks read both the view tree and the store, so they confirm
 * that what the screen shows agrees with what the server holds or was changed to. The view helpers
 * walk the decor view depth first and skip hidden subtrees. Because every webcaster is made
 * through a sign-in, each test signs its viewer in after its webcasters and before building the
 * activity.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.H5PageAc;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.data.event.YantikEventVIPSuccess;
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity;
import com.dormeria.yantik.ui.call.match.YantikMatchActivity;
import com.dormeria.yantik.ui.feed.adapter.FeedAdapter;
import com.dormeria.yantik.ui.home.DiscoverAdapter;
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment;
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity;
import com.dormeria.yantik.ui.home.YantikAnchorSpecialityCollectActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.club9.Club9Call;
import com.auvchat.proto.club9.Club9Object;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.base.YantikPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** A screen tall enough for a whole feed item. */
    private static final String TALL = "w360dp-h1000dp";

    /**
     * The backend's store, which tests fill directly before the app loads and read back afterwards
     * to see what the app asked the server to do.
     */
    private final Store store = TestBackend.get().store;
    /**
     * A base-36 string of the current nanosecond clock, added to every name and region code a test
     * makes. It keeps them apart from anything an earlier test left in the store. JUnit builds a
     * new instance for each test method, so each test gets its own tag.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);

    @Test
    public void regionTabsShowTheWebcastersOfEachRegionWithTheirOnlineState() throws IOException {
        // Region codes carry the tag too, so the region filter cannot match webcasters made by
        // another test.
        String cairo = "EG" + tag;
        String delhi = "IN" + tag;
        long nour = webcaster("Nour" + tag, cairo);
        // The open socket is the only difference between the two webcasters of this region, and
        // the icons checked below must tell them apart. It stays open until the end of the test.
        Socket connected = connect(nour);
        webcaster("Salma" + tag, cairo);
        webcaster("Priya" + tag, delhi);
        // Only the regions added here should become tabs, whatever earlier tests put in the list.
        store.regions.clear();
        store.regions.add(region(cairo, "Egypt", 0));
        store.regions.add(region(delhi, "India", 0));
        // Signed in after the webcasters, because each of them also went through a sign-in and the
        // app should run as the viewer.
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The list fills in asynchronously. Waiting for the second webcaster of the first region
        // means the whole first page has bound.
        Screens.until(() -> find(root, "Salma" + tag) != null);

        assertNotNull(find(root, "Egypt"));
        assertNotNull(find(root, "Nour" + tag));
        assertEquals(R.drawable.yantik_drawable_adapter_online_icon, icon(root, "Nour" + tag));
        assertEquals(R.drawable.yantik_drawable_adapter_offline_icon, icon(root, "Salma" + tag));
        // The first region's tab is the one shown at start, so the webcaster of the second region
        // is not on screen yet.
        assertEquals(null, find(root, "Priya" + tag));
        // the ones shown are the server's webcasters of the region
        assertEquals(webcastersOf(cairo), uids((DiscoverAdapter) list(root).getAdapter()));
        assertTrue(webcastersOf(cairo).contains(nour));

        // Tapping the second region's title switches the list to that region.
        find(root, "India").performClick();
        Screens.until(() -> find(root, "Priya" + tag) != null);

        // back from another tab, the region tabs still follow a VIP purchase
        onScreen(root, v -> v instanceof ClipPagerTitleView).get(1).performClick();
        onScreen(root, v -> v instanceof ClipPagerTitleView).get(0).performClick();
        Screens.until(() -> find(root, "Salma" + tag) != null);
        // The event posted next is what the wait expects to bring the new region into the tabs.
        store.regions.add(region("KE" + tag, "Kenya", 0));
        YantikApplication.getEventBus().post(new YantikEventVIPSuccess());
        Screens.until(() -> find(root, "Kenya") != null);
        // Closing the socket ends the first webcaster's signed-in connection for the tests that
        // follow.
        connected.close();
    }

    @Test
    public void regionListPagesOnAndPullToRefreshBringsNewcomersOnTop() {
        String region = "BR" + tag;
        // Twenty-one is one more than the twenty a first page holds (see the wait below), so
        // exactly one person is left for a second page.
        for (int i = 0; i < 21; i++) {
            webcaster("Ana" + i + tag, region);
        }
        store.regions.clear();
        store.regions.add(region(region, "Brazil", 0));
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Screens.until(() -> list(root) != null && list(root).getAdapter().getItemCount() == 20);
        RecyclerView list = list(root);
        // The last webcaster made is on the first page, so the region list starts with the newest.
        assertNotNull(find(root, "Ana20" + tag));

        // The second page adds the one remaining person, and that is the oldest webcaster made
        // above.
        SmartRefreshLayout refresh = nextPage(root, list, 21, "Ana0" + tag);
        assertEquals(webcastersOf(region), uids((DiscoverAdapter) list.getAdapter()));
        // With every webcaster loaded, a further load more does not start.
        assertFalse(refresh.autoLoadMore());

        long newcomer = webcaster("Bia" + tag, region);
        // The newcomer's sign-in switched the signed-in user, so the viewer signs in again before
        // the refresh.
        Screens.signIn("viewer" + tag);
        assertTrue(refresh.autoRefresh());
        DiscoverAdapter people = (DiscoverAdapter) list.getAdapter();
        // A refresh goes back to one page of twenty, and the newcomer, being the newest, heads it.
        Screens.until(() -> people.getItemCount() == 20
                && ("Bia" + tag).equals(people.getItems().get(0).getUser().getNick_name()));
        list.scrollToPosition(0);
        Screens.until(() -> find(root, "Bia" + tag) != null);
        // Twenty-one from the loop plus the newcomer.
        assertEquals(22, webcastersOf(region).size());
        assertTrue(webcastersOf(region).contains(newcomer));
        // the header folds back 150 ms after the refresh; then the second page loads again
        Screens.until(() -> {
            // Each poll moves the main looper's clock on by 50 ms, so the header's delayed
            // fold-back gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return refresh.getState() == RefreshState.None;
        });
        // Now twenty-two people exist, so the second page ends with the oldest webcaster again.
        nextPage(root, list, 22, "Ana0" + tag);
    }

    @Test
    public void vipOnlyRegionOpensTheMembershipDialogForAUserWhoseVipRanOut() {
        String open = "PH" + tag;
        String vip = "JP" + tag;
        webcaster("Joy" + tag, open);
        webcaster("Yui" + tag, vip);
        store.regions.clear();
        store.regions.add(region(open, "Philippines", 0));
        // The second region is flagged VIP-only, and the test expects tapping it to ask for
        // membership instead of switching.
        store.regions.add(region(vip, "Japan", 1));
        long me = Screens.signIn("viewer" + tag);
        // The viewer is marked VIP but with an expiry one day (86,400,000 ms) in the past, so the
        // membership has run out.
        profile(store.user(me)).addProperty("is_vip", 1);
        profile(store.user(me)).addProperty("vip_expire_time", System.currentTimeMillis() - 86_400_000L);
        // Signs in again after editing the profile, as the viewer helper also does, so the app's
        // user reflects the edit.
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        Screens.until(() -> find(root, "Joy" + tag) != null);
        find(root, "Japan").performClick();

        // started waits for the dialog's intent, and the extra checked next records where it was
        // opened from.
        Intent dialog = started(GetMemberShipDialogActivity.class);
        assertEquals(11, dialog.getIntExtra("fromType", -1));
        // The condition holds at once. The call only gives Screens.until a turn before the list is
        // checked again.
        Screens.until(() -> true);
        // The list stays on the open region: its webcaster is still shown and the VIP region's is
        // not.
        assertNotNull(find(root, "Joy" + tag));
        assertEquals(null, find(root, "Yui" + tag));
        // The app treats the user as a non-VIP, even though the flag is set, because the expiry
        // has passed. The store's expiry is unchanged.
        assertFalse(YantikApplication.getInstance().getUser().isVip());
        assertTrue(profile(store.user(me)).get("vip_expire_time").getAsLong() < System.currentTimeMillis());
    }

    @Test
    public void bannersOfTheUsersOwnRegionOpenTheirPage() {
        String region = "MX" + tag;
        webcaster("Lupe" + tag, region);
        webcaster("Rosa" + tag, region);
        store.regions.clear();
        store.regions.add(region(region, "Mexico", 0));
        // Two banners in the config, each with an image and the page its card should open. The
        // test matches the scheme URLs later by exact text.
        store.configs.put("BANNER_LIST", "[{\"image_url\":\"https://img.test/" + tag + "-1.png\",\"type\":0,"
                + "\"scheme_url\":\"https://web.test/" + tag + "/first\"},"
                + "{\"image_url\":\"https://img.test/" + tag + "-2.png\",\"type\":0,"
                + "\"scheme_url\":\"https://web.test/" + tag + "/second\"}]");
        // The banners are tied to the viewer's own region, so the viewer gets a region profile
        // before the app starts.
        viewer("viewer" + tag, region);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Three items: the two webcasters and one banner row.
        Screens.until(() -> list(root) != null && list(root).getAdapter().getItemCount() == 3);
        DiscoverAdapter people = (DiscoverAdapter) list(root).getAdapter();
        // The banner row sits at index 1, between the two people.
        assertTrue(people.getItems().get(1).isDiscoverBanner());
        // Waits for a banner card inside the pager to be laid out on screen, not just present in
        // the adapter.
        Screens.until(() -> !onScreen(root, v -> v instanceof CardView && v.getParent() instanceof ViewPager).isEmpty());
        ViewGroup dots = (ViewGroup) all(root, v -> v.getId() == R.id.indicator_container).get(0);
        // One indicator dot per banner in the config.
        assertEquals(2, dots.getChildCount());

        // The first card opens the first banner's scheme URL in the web page activity.
        onScreen(root, v -> v instanceof CardView && v.getParent() instanceof ViewPager).get(0).performClick();
        Intent page = started(H5PageAc.class);
        assertEquals("https://web.test/" + tag + "/first", page.getStringExtra("webview_url_common_key"));
        assertTrue(store.configs.get("BANNER_LIST").contains(page.getStringExtra("webview_url_common_key")));
    }

    @Test
    public void collectionCellOpensItsWebcastersAndTheLastOneAsksANonVipUserForMembership() {
        String region = "TR" + tag;
        long ayse = webcaster("Ayse" + tag, region);
        long elif = webcaster("Elif" + tag, region);
        long zeynep = webcaster("Zeynep" + tag, region);
        webcaster("Defne" + tag, region);
        // The collection id comes from the same counter as user and feed ids, so it cannot clash
        // with them.
        long collection = store.ids.incrementAndGet();
        JsonObject feature = new JsonObject();
        feature.addProperty("id", collection);
        feature.addProperty("name", "Night owls " + tag);
        feature.addProperty("cover_url", "https://img.test/" + tag + ".png");
        feature.addProperty("region_code", region);
        // Only three of the four webcasters are members. The fourth is there to own the list cell
        // the collection replaces.
        store.featureUsers.put(collection, List.of(ayse, elif, zeynep));
        store.regions.clear();
        store.regions.add(region(region, "Turkey", 0));
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // the collection comes in on a refresh, in the cell that showed Defne
        Screens.until(() -> find(root, "Defne" + tag) != null);
        // Added only after the first load, so the collection can come in only through the refresh
        // started next.
        store.features.put(collection, feature);
        // The list's parent is the refresh layout, and autoRefresh returns true when it starts a
        // refresh.
        assertTrue(((SmartRefreshLayout) list(root).getParent()).autoRefresh());
        Screens.until(() -> find(root, "Night owls " + tag) != null);
        cell(find(root, "Night owls " + tag)).performClick();
        Intent open = started(YantikAnchorSpecialityCollectActivity.class);
        // Robolectric only records started intents, so the collection screen is built by hand from
        // the intent the tap produced.
        Activity collect = Robolectric.buildActivity(YantikAnchorSpecialityCollectActivity.class, open).setup().get();
        View page = collect.getWindow().getDecorView();
        assertNotNull(find(page, "Night owls " + tag));
        RecyclerView users = collect.findViewById(R.id.recycler_view);
        // Three rows, one per member stored for the collection.
        Screens.until(() -> users.getAdapter().getItemCount() == 3);
        // row by row, the server's members of the collection
        List<Long> members = store.featureUsers.get(collection);
        for (int i = 0; i < members.size(); i++) {
            // Each row is scrolled into view first, since a recycler view binds only the rows it
            // lays out.
            users.scrollToPosition(i);
            String name = store.user(members.get(i)).get("nick_name").getAsString();
            Screens.until(() -> find(page, name) != null);
        }

        users.scrollToPosition(0);
        Screens.until(() -> find(page, "Ayse" + tag) != null);
        cell(find(page, "Ayse" + tag)).performClick();
        // The first member's cell opens that member's profile, passing their uid.
        assertEquals(ayse, started(YantikProfileDetailActivity.class).getLongExtra("profile_user_id", 0));
        users.scrollToPosition(2);
        Screens.until(() -> find(page, "Zeynep" + tag) != null);
        // For a viewer without VIP, the last member's cell asks for membership instead of opening
        // a profile.
        cell(find(page, "Zeynep" + tag)).performClick();
        started(GetMemberShipDialogActivity.class);
    }

    @Test
    public void followingTabListsThePeopleFollowedPageByPage() {
        List<Long> followed = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            // An empty region code keeps these people out of every region list, so they can show
            // up only as followed.
            followed.add(webcaster("Fan" + i + tag, ""));
        }
        long me = Screens.signIn("viewer" + tag);
        // The follow list is written straight into the store for the viewer's uid.
        store.follows.put(me, new java.util.HashSet<>(followed));

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Title index 1 is the following tab.
        onScreen(root, v -> v instanceof ClipPagerTitleView).get(1).performClick();
        Screens.until(() -> list(root) != null && list(root).getAdapter().getItemCount() == 20);
        RecyclerView list = list(root);
        // Unlike the region list, the first page here starts with the first person made, and the
        // last one comes on the second page.
        assertNotNull(find(root, "Fan0" + tag));

        SmartRefreshLayout refresh = nextPage(root, list, 21, "Fan20" + tag);
        // the last page turned load more off
        assertFalse(refresh.autoLoadMore());
        // As sets, the list and the store's follows agree without regard to order.
        assertEquals(store.follows.get(me), uids((DiscoverAdapter) list.getAdapter()));
    }

    @Test
    @Config(qualifiers = TALL)
    public void feedTabListsTheNewestItemsAndRunsTheGiftBullets() throws Exception {
        long lina = webcaster("Lina" + tag, "");
        long maya = webcaster("Maya" + tag, "");
        for (int i = 0; i < 10; i++) {
            // Even indexes go to the first author and odd ones to the second. So moment 9 is the
            // second author's and moment 8 the first author's.
            post(i % 2 == 0 ? lina : maya, "moment " + i + " " + tag, 0);
        }
        long me = Screens.signIn("viewer" + tag);
        // Thirty coins cover the gift sent below.
        store.coins.put(me, 30L);
        // the viewer sends a kiss on one of Lina's moments, as the moment's gift button does
        Peer viewer = new Peer(me, YantikPreferences.getSession());
        // The gift id is looked up by its name in the store's gifts rather than hard-coded.
        long kiss = store.gifts.values().stream().filter(g -> g.get("name").getAsString().equals("Kiss")).findFirst().get().get("id").getAsLong();
        // One of the first author's moments, whichever the map's values give first, becomes the
        // gift's feed id.
        long moment = store.feeds.values().stream().filter(f -> f.get("uid").getAsLong() == lina).findFirst().get().get("id").getAsLong();
        // The snap's JSON carries the gift id, the recipient, a quantity of one and the moment's
        // id, sent over a chatbox made with the recipient.
        viewer.snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(viewer.createChatbox(lina)).setSnapType(ImObject.Snap.SnapType.JSON_SNAP)
                .setJsonContent("{\"category\":8,\"id\":" + kiss + ",\"to_uid\":" + lina + ",\"quantity\":1,\"gift_type\":1,\"feed_id\":" + moment + "}"));
        viewer.close();

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // feedList searches hidden pages as well as the one on screen, so the feed list can be
        // waited for before its tab is open.
        Screens.until(() -> feedList(root) != null && feedList(root).getAdapter().getItemCount() >= 10);
        main.findViewById(R.id.feed_bar).performClick();
        Screens.until(() -> find(root, "moment 9 " + tag) != null);
        TextView text = main.findViewById(R.id.feed_bullet_text);
        // The bullet text names the sender, and the checks after it look for the gift and the
        // recipient.
        Screens.until(() -> text.getText().toString().contains("viewer" + tag));
        assertTrue(text.getText().toString().contains("Kiss"));
        assertTrue(text.getText().toString().contains("Lina" + tag));
        FeedAdapter feeds = (FeedAdapter) feedList(root).getAdapter();
        // Newest first: moment 9 (second author) is at index 0 and moment 8 at index 1.
        assertEquals("moment 8 " + tag, feeds.getFeedItems().get(1).getText());
        assertEquals(maya, feeds.getFeedItems().get(0).getUser().getUid());
        // The feed view changed nothing in the store: the ten posts are still there.
        assertEquals(10, store.feeds.values().stream()
                .filter(f -> f.get("uid").getAsLong() == lina || f.get("uid").getAsLong() == maya).count());
    }

    @Test
    @Config(qualifiers = TALL)
    public void unlockingAPaidItemTakesItsCoinsAndAShortAccountOpensTheRechargePanel() {
        long ines = webcaster("Ines" + tag, "");
        // The dearer item is posted first, so the cheaper, newer one sits at position 0.
        long dear = post(ines, "dear " + tag, 40);
        long cheap = post(ines, "cheap " + tag, 30);
        long me = Screens.signIn("viewer" + tag);
        // Fifty coins pay for the cheaper item (50 − 30 = 20) but then fall short of the dearer
        // one (20 < 40).
        store.coins.put(me, 50L);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.feed_bar).performClick();
        Screens.until(() -> find(root, "cheap " + tag) != null);
        RecyclerView feeds = feedList(root);

        unlock(feeds, 0);
        Screens.until(() -> store.coins.get(me) == 20L);
        // Once paid, neither the lock button nor the pay button is shown in the cell.
        Screens.until(() -> shown(feedCell(feeds, 0), R.id.unlock_btn_lay) == null
                && shown(feedCell(feeds, 0), R.id.unlock_confirm_btn_lay) == null);
        // Payments are kept per file id, not per feed item, so the lookup goes through the item's
        // file.
        assertTrue(store.feedPaid.get(file(cheap)).contains(me));

        feeds.scrollToPosition(1);
        Screens.until(() -> feedCell(feeds, 1) != null);
        unlock(feeds, 1);
        // With too few coins, the pay button opens a recharge panel (its charge list) instead of
        // paying.
        Screens.until(() -> !all(root, v -> v.getId() == R.id.charge_list).isEmpty());
        assertEquals(20L, (long) store.coins.get(me));
        // The dearer file may have no payers at all, hence the empty-set default.
        assertFalse(store.feedPaid.getOrDefault(file(dear), java.util.Set.of()).contains(me));
        // The pay button is still up, since nothing was bought.
        assertNotNull(shown(feedCell(feeds, 1), R.id.unlock_confirm_btn_lay));
    }

    @Test
    @Config(qualifiers = TALL)
    public void previewOfAnItemCallsItsAuthor() throws IOException {
        // Recording, audio settings and camera are granted first so the call screen can start
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.CAMERA);
        long omar = webcaster("Omar" + tag, "");
        // The author is kept connected while the preview's call button is used.
        Socket connected = connect(omar);
        post(omar, "sunset " + tag, 0);
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.feed_bar).performClick();
        Screens.until(() -> find(root, "sunset " + tag) != null);
        RecyclerView feeds = feedList(root);
        ((View) shown(feedCell(feeds, 0), R.id.cover_lay).getParent()).performClick();

        Screens.until(() -> !all(root, v -> v.getId() == R.id.preview_medias_list).isEmpty());
        View preview = all(root, v -> v.getId() == R.id.preview_medias_list).get(0);
        // Waits for the preview to show an image before using its call button.
        Screens.until(() -> shown(preview, R.id.img_view) != null);
        all(root, v -> v.getId() == R.id.feed_call_msg).get(0).performClick();
        Intent call = started(YantikPhoneCallActivity.class);
        // The call screen gets the author as a parcelable user extra.
        assertEquals(omar, ((User) call.getParcelableExtra("user")).getUid());
        assertTrue(store.feeds.values().stream().anyMatch(f -> f.get("uid").getAsLong() == omar));
        connected.close();
    }

    @Test
    @Config(qualifiers = TALL)
    public void authorOfAFeedItemOpensTheirProfile() {
        long noor = webcaster("Noor" + tag, "");
        long other = webcaster("Other" + tag, "");
        post(other, "not noor " + tag, 0);
        // The second author's item is posted last, so it is the newest and sits at position 0.
        post(noor, "of noor " + tag, 0);
        Screens.signIn("viewer" + tag);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.feed_bar).performClick();
        Screens.until(() -> find(root, "of noor " + tag) != null);
        FeedAdapter feeds = (FeedAdapter) feedList(root).getAdapter();
        assertEquals(noor, feeds.getFeedItems().get(0).getUser().getUid());
        // The avatar in the item's header opens the author's profile.
        shown(feedCell(feedList(root), 0), R.id.owner_head).performClick();
        assertEquals(noor, started(YantikProfileDetailActivity.class).getLongExtra("profile_user_id", 0));
        assertEquals(1, store.feeds.values().stream().filter(f -> f.get("uid").getAsLong() == noor).count());
    }

    @Test
    public void matchTabStartsTheMatchWithSixtyCoins() {
        webcaster("Face" + tag, "");
        long me = Screens.signIn("viewer" + tag);
        // Sixty coins, the chat price every webcaster here gets, so a match can start on coins
        // alone.
        store.coins.put(me, 60L);
        HomeHeadsFragment.Companion.setCoupon(null); // as on a fresh start: no coupons fetched yet

        View root = matchTab();
        Screens.until(() -> centerName(root).length() > 0);
        // Whoever the center shows must be a user in the store.
        assertTrue(store.users.values().stream()
                .anyMatch(u -> centerName(root).equals(u.get("nick_name").getAsString())));
        root.findViewById(R.id.start_match_view).performClick();
        started(YantikMatchActivity.class);
        // Starting the match opens the match screen without taking any coins.
        assertEquals(60L, (long) store.coins.get(me));
    }

    @Test
    public void matchTabWithAnExperienceCardStartsTheMatchWithoutCoins() throws Exception {
        long face = webcaster("Face" + tag, "");
        // Opened before the viewer signs in, as the second party that answers the match call
        // later.
        Peer other = new Peer(face, YantikPreferences.getSession());
        long me = Screens.signIn("viewer" + tag);
        // Ten coins, short of the sixty a match needs, so only the card can pay.
        store.coins.put(me, 10L);
        JsonObject card = new JsonObject();
        card.addProperty("id", store.ids.incrementAndGet());
        card.addProperty("coupon_id", 1);
        card.addProperty("chat_duration", 60);
        // Status 0 marks the card unused; the test expects it to be 1 once the call is confirmed.
        card.addProperty("status", 0);
        store.coupons.put(me, List.of(card));
        HomeHeadsFragment.Companion.setCoupon(null); // as on a fresh start: no coupons fetched yet

        View root = matchTab();
        View experienceCard = root.findViewById(R.id.view_experience_card);
        // the card comes in 800 ms after the coupons arrive (its view shows before they do)
        Screens.until(() -> {
            // Each poll moves the looper clock on by 300 ms, so the card's 800 ms delay passes
            // within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return HomeHeadsFragment.Companion.getCoupon() != null && experienceCard.getVisibility() == View.VISIBLE;
        });
        root.findViewById(R.id.start_match_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.CAMERA);
        // Built from the intent the tap recorded, since Robolectric does not launch it.
        ActivityController<YantikMatchActivity> match = Robolectric.buildActivity(YantikMatchActivity.class, started(YantikMatchActivity.class)).setup();
        Screens.until(() -> store.matching.containsKey(me));
        // another user comes to the match: the card pays the call the app's user places
        other.request(3, 2061, Club9Call.ChatCallMatchReq.getDefaultInstance(), Club9Call.ChatCallMatchRsp.class);
        // The call the viewer's match placed, found by its caller.
        Club9Object.ChatCall call = store.calls.values().stream().filter(c -> c.getFrom() == me).findFirst().get();
        // The other side rings and then picks up, which should bring the call to confirmed.
        other.step(call, Club9Call.ChatCallReq.Opt.RING);
        other.step(call, Club9Call.ChatCallReq.Opt.PICK_UP);
        Screens.until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.CONFIRMED);
        // The coins are untouched because the card paid, and the card's stored status changed to
        // used.
        assertEquals(10L, (long) store.coins.get(me));
        assertEquals(1, card.get("status").getAsInt());
        // Ends the call and tears down the peer and the match screen so nothing carries into later
        // tests.
        other.step(call, Club9Call.ChatCallReq.Opt.BYE);
        other.close();
        match.pause().stop().destroy();
        Screens.leave();
    }

    @Test
    public void matchTabShortOfCoinsAndCardsOpensTheRechargePrompt() {
        long me = Screens.signIn("viewer" + tag);
        // One coin short of sixty, and there are no coupons.
        store.coins.put(me, 59L);
        HomeHeadsFragment.Companion.setCoupon(null); // as on a fresh start: no coupons fetched yet

        View root = matchTab();
        View start = root.findViewById(R.id.start_match_view);
        start.performClick();
        // The prompt is opened with its own source code (13) as an extra.
        assertEquals(13, started(YantikPromptRechargeActivity.class).getIntExtra("fromType", 0));
        // The start button is left disabled, no card is shown, and the coins are untouched.
        assertFalse(start.isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.view_experience_card).getVisibility());
        assertEquals(59L, (long) store.coins.get(me));
    }

    // ---- helpers

    /** A webcaster signed up through the app's login, whose server profile has a region and a price. */
    private long webcaster(String name, String region) {
        // Signing the webcaster in both creates the user and makes them the signed-in user, so
        // callers must sign the viewer in afterwards.
        long uid = Screens.signIn(name);
        // Edits go into the store's own user object, so the server serves them from then on.
        JsonObject user = store.user(uid);
        user.addProperty("avatar_url", "https://img.test/" + uid + ".jpg");
        JsonObject profile = profile(user);
        profile.addProperty("region_code", region);
        // A price of 60, which the match tests treat as the amount a match needs.
        profile.addProperty("chat_price", 60);
        return uid;
    }

    /** The user's own app on the server's socket, signed in with the user's session. */
    private Socket connect(long uid) throws IOException {
        // Sessions map a session key to a uid, so the key is found by scanning for this uid. The
        // uid must already have signed in.
        String session = store.sessions.entrySet().stream()
                .filter(e -> e.getValue() == uid).findFirst().get().getKey();
        // The store holds the socket address as JSON with host and port.
        JsonObject address = JsonParser.parseString(store.socketAddress).getAsJsonObject();
        Socket socket = new Socket(address.get("host").getAsString(), address.get("port").getAsInt());
        Map<String, String> values = new java.util.HashMap<>();
        // The signed fields other than the session and protocol version are sent empty.
        for (String key : new String[] {"version", "device_id", "model", "os", "timestamp", "lang", "package_name"}) {
            values.put(key, "");
        }
        values.put("session", session);
        values.put("p_ver", "0");
        // The signature is computed over those fields with this user's own secret.
        AuvAuth.AuthReq auth = AuvAuth.AuthReq.newBuilder().setSession(session)
                .setSig(BackendServer.sign(values, store.secrets.get(uid))).build();
        // The auth request is packed as Any in a Message and written with a length prefix, as
        // protobuf's delimited format expects. The reply is read the same way.
        AuvMessage.Message.newBuilder().setMessageCate(0).setMessageType(4).setSeqno(1)
                .setMessageObject(Any.pack(auth)).build().writeDelimitedTo(socket.getOutputStream());
        AuvMessage.Message reply = AuvMessage.Message.parseDelimitedFrom(socket.getInputStream());
        // A code of 0 means the server accepted the auth. The socket is returned still open, and
        // the caller closes it.
        assertEquals(0, reply.getMessageObject().unpack(AuvAuth.AuthRsp.class).getCode());
        return socket;
    }

    /** The user who runs the app, in the region given, signed in last. */
    private long viewer(String name, String region) {
        // The first sign-in creates the user so the profile can be given the region.
        long uid = Screens.signIn(name);
        profile(store.user(uid)).addProperty("region_code", region);
        // The second sign-in comes after the edit and leaves this user as the signed-in one; its
        // uid is the one returned.
        return Screens.signIn(name);
    }

    /**
     * Creates the extend and profile objects when missing, so it works on new users too. It
     * returns the object held inside the user, so edits change the store.
     */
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

    /**
     * vipOnly is 1 for a region that asks for membership and 0 otherwise.
     */
    private static JsonObject region(String code, String name, int vipOnly) {
        JsonObject region = new JsonObject();
        region.addProperty("region_code", code);
        region.addProperty("name", name);
        region.addProperty("vip_only", vipOnly);
        return region;
    }

    /** The text view on screen with exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Matches the whole text exactly, not a part of it, and returns the first match in
        // depth-first order.
        List<View> found = onScreen(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The shown views that pass the test and are inside the screen. */
    private static List<View> onScreen(View root, Predicate<View> test) {
        // getGlobalVisibleRect is false for a view with no part on screen, so off-screen pages and
        // rows are left out.
        return all(root, v -> test.test(v) && v.getGlobalVisibleRect(new Rect()));
    }

    /** The views that pass the test, all of whose parents are visible. */
    private static List<View> all(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        return found;
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        // A view that is invisible or gone is skipped with all its children, so a match needs
        // itself and every ancestor to be visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
    }

    /** The next activity the app starts of this class (others started on the way are passed over). */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        Screens.until(() -> {
            // Drains the recorded started intents in order. Intents of other classes are consumed
            // here, so a later call cannot find them.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, are passed over.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A feed item of the author's with one image file at this price; answers its id. */
    private long post(long author, String text, int price) {
        // Three ids per call from the shared counter: the item, its image and its file. The image
        // URL uses the item's id.
        long id = store.ids.incrementAndGet();
        JsonObject image = new JsonObject();
        image.addProperty("id", store.ids.incrementAndGet());
        image.addProperty("img_url", "https://img.test/" + id + ".jpg");
        JsonObject file = new JsonObject();
        file.addProperty("id", store.ids.incrementAndGet());
        // Each item has exactly one file, of type 1, and a price of 0 makes it free.
        file.addProperty("type", 1);
        file.addProperty("price", price);
        file.add("image", image);
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        files.add(file);
        JsonObject feed = new JsonObject();
        feed.addProperty("id", id);
        feed.addProperty("uid", author);
        feed.addProperty("text", text);
        feed.add("files", files);
        store.feeds.put(id, feed);
        return id;
    }

    /** The id of the feed item's file. */
    private long file(long feed) {
        // Reads the id of the first file, which post always creates as the only one.
        return store.feeds.get(feed).getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Taps the lock of the item's file, then the pay button. */
    private static void unlock(RecyclerView feeds, int position) {
        // The cell is looked up again before each tap, because the recycler view can rebind it in
        // between.
        shown(feedCell(feeds, position), R.id.unlock_btn_lay).performClick();
        Screens.until(() -> shown(feedCell(feeds, position), R.id.unlock_confirm_btn_lay) != null);
        shown(feedCell(feeds, position), R.id.unlock_confirm_btn_lay).performClick();
    }

    /** The main screen on its home tab's match page. */
    private static View matchTab() {
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Waits for all three home titles; index 2 is the match page.
        Screens.until(() -> onScreen(root, v -> v instanceof ClipPagerTitleView).size() == 3);
        onScreen(root, v -> v instanceof ClipPagerTitleView).get(2).performClick();
        // The start button exists only once that page is built.
        Screens.until(() -> root.findViewById(R.id.start_match_view) != null);
        return root;
    }

    private static String centerName(View root) {
        TextView name = root.findViewById(R.id.center_user_name);
        // Empty when the name view is missing or hidden, so a non-empty result means a name is
        // really shown.
        return name == null || name.getVisibility() != View.VISIBLE ? "" : name.getText().toString();
    }

    /** The feed list on screen (or in the shown page). */
    private static RecyclerView feedList(View root) {
        // Uses all rather than onScreen, so it also finds the feed list in a page that is not on
        // screen.
        List<View> lists = all(root, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof FeedAdapter);
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    private static View feedCell(RecyclerView feeds, int position) {
        // Null when the row at that position is not laid out, for example before scrolling to it.
        RecyclerView.ViewHolder holder = feeds.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The shown view with this id inside the view, or null. */
    private static View shown(View in, int id) {
        // Takes a null container, so it can be given feedCell's result directly; the container
        // itself can also match.
        if (in == null) {
            return null;
        }
        List<View> found = all(in, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The uids of the users whose server profile is in the region. */
    private java.util.Set<Long> webcastersOf(String region) {
        java.util.Set<Long> uids = new java.util.HashSet<>();
        // Users with no extend, profile or region code are skipped, and an empty code matches only
        // an empty region.
        for (JsonObject user : store.users.values()) {
            JsonObject extend = user.getAsJsonObject("extend");
            JsonObject profile = extend == null ? null : extend.getAsJsonObject("profile");
            if (profile != null && profile.has("region_code") && region.equals(profile.get("region_code").getAsString())) {
                uids.add(user.get("uid").getAsLong());
            }
        }
        return uids;
    }

    /** The uids of the people the list holds. */
    private static java.util.Set<Long> uids(DiscoverAdapter people) {
        java.util.Set<Long> uids = new java.util.HashSet<>();
        // Collected into a set, so order and repeats do not count when it is compared with the
        // store.
        people.getItems().forEach(item -> uids.add(item.getUser().getUid()));
        return uids;
    }

    /** Pulls the list up for its next page, until it holds this many and shows the last one. */
    private static SmartRefreshLayout nextPage(View root, RecyclerView list, int count, String last) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoLoadMore must start a load, or the assertion fails.
        assertTrue(refresh.autoLoadMore());
        Screens.until(() -> list.getAdapter().getItemCount() == count);
        // Scrolls to the last item so its row binds and its text can be found.
        list.scrollToPosition(count - 1);
        Screens.until(() -> find(root, last) != null);
        return refresh;
    }

    /** The list of people on screen. */
    private static RecyclerView list(View root) {
        // Only on-screen lists count, so this is the list of the page now shown.
        List<View> lists = onScreen(root, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DiscoverAdapter);
        return lists.isEmpty() ? null : (RecyclerView) lists.get(0);
    }

    /** The list cell that holds the view. */
    private static View cell(View view) {
        // Climbs from the view to the direct child of the recycler view. The view must be inside
        // one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The online icon of the list cell that shows the name. */
    private static int icon(View root, String name) {
        View cell = cell(find(root, name));
        ImageView online = cell.findViewById(R.id.online_view);
        // The shadow reports the drawable resource the image was loaded from, which is what tests
        // compare with the online and offline icons.
        return shadowOf(online.getDrawable()).getCreatedFromResId();
    }
}
