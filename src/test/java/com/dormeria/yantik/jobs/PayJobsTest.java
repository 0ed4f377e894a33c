/*
 * Drives the app's payment flows under Robolectric against an in-process test backend. It covers
 * balance and recharge screens, server receipt checks, the transaction and earnings lists, VIP
 * purchase, recharge prompts and pushed notices, the lottery and first-charge offers, recharging
 * from the gift screen, and the rating dialog. Each test seeds the backend's store with pay
 * options, bills, coupons or activities, and registers matching store products through
 * BillingClient.registerTestSku. It then clicks through the screens and polls with Screens.until
 * until the store's orders or coins, or the views, reach the expected state. The before and after
 * hooks reset the pay options and activities, the session and the animation speed between tests.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.os.Looper;
import android.view.MotionEvent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.UserApi;
import backend.Store;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.util.AppUtils;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.YantikActivity;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.ui.chat.YantikPrivateChatActivity;
import cache.ChatBoxCache;
import com.dormeria.yantik.data.event.YantikEventPaySuccess;
import com.dormeria.yantik.data.event.YantikEventVIPSuccess;
import com.dormeria.yantik.ui.home.view.ExperienceCardDialog;
import com.dormeria.yantik.ui.home.view.RatingDialog;
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity;
import com.dormeria.yantik.ui.promotion.dialog.PromotionRechargeDialog;
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity;
import com.dormeria.yantik.ui.profile.YantikBalanceActivity;
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity;
import com.dormeria.yantik.ui.YantikPreviewActivity;
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity;
import com.dormeria.yantik.ui.profile.YantikEarningsActivity;
import com.dormeria.yantik.ui.profile.YantikGetVipActivity;
import com.google.gson.JsonArray;
import com.google.protobuf.Empty;
import com.auvchat.proto.club9.Club9Common;
import me.nereo.multi_image_selector.bean.MISImageBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * One store object for every test, taken from the TestBackend singleton, so its maps outlive
     * each test. Tests keep apart by signing in under distinct names and using distinct option ids
     * and product ids.
     */
    private final Store store = TestBackend.get().store;

    /**
     * The app's socket is closed when a test ends (its user leaves), so that it does not go on
     * reconnecting and telling the next test's app it was disconnected; the screens and services
     * of the test's app stop listening on the bus they share with the next one; and animations
     * run at the device's speed again.
     */
    @After
    public void closeSocket() throws Exception {
        // Screens.leave is what ends the session, closing the socket and unregistering the screens
        // from the shared bus as the javadoc above describes.
        Screens.leave();
        // chatOn sets the animator duration scale to 0 through reflection, because
        // setDurationScale is not part of the public SDK. Setting it back to 1 here keeps a later
        // test from inheriting frozen animations.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
    }

    @Before
    public void freshOptions() {
        // The server's options are the test's own; the app keeps the last ones it loaded in a
        // static, and a payment's refetch may still be on its way.
        settle();
        store.payOptions.clear();
        store.activities.clear();
        // Nulling the static cache makes the next screen load the options this test seeds, rather
        // than the last list loaded by any test.
        YantikActivity.payOptions = null;
    }

    @Test
    public void balanceShowsCoinsAndRechargeOptionsWithStorePrices() throws JSONException {
        long me = Screens.signIn("pay-balance");
        // The balance is seeded directly in the store, so the screen must show 120 as "120.00"
        // without any payment taking place.
        store.coins.put(me, 120L);
        option(201, "common", "60 coins", 60, 0.99f, 1, "", "pay.coins.60");
        option(202, "common", "300 coins", 300, 4.99f, 1, "", "pay.coins.300");
        // Group id "1" with list "popup" marks this as a first-charge offer, and no sku is
        // registered for its product id, so the screen can only show the server's price.
        option(203, "popup", "First 100 coins", 100, 0.49f, 1, "1", "pay.coins.first");
        sku("pay.coins.60", "US$ 0.99", false);
        sku("pay.coins.300", "US$ 4.99", false);

        Activity balance = openBalance();
        Screens.until(() -> text(balance, "120.00"));
        // row scrolls the list position by position, so each label and its price are found even
        // when the row starts off screen.
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "60 coins") != null
            && row(balance, R.id.charge_recyclerview, "US$ 0.99") != null);
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "300 coins") != null
            && row(balance, R.id.charge_recyclerview, "US$ 4.99") != null);
        // both offers shown at once: the second one is on the screen too
        View second = ((RecyclerView) balance.findViewById(R.id.charge_recyclerview)).getChildAt(1);
        // getGlobalVisibleRect returns true only if some part of the second child is inside the
        // window, so this checks that the two offers are laid out together and not one per page.
        assertTrue(second.getGlobalVisibleRect(new Rect()));
        // The first-charge offer has no store product here, so it shows the server's price.
        Screens.until(() -> text(balance, "First 100 coins") && text(balance, "USD 0.49"));
        assertEquals(120L, (long) store.coins.get(me));
        // Opening the screen alone must create no pay order for this user and leave the coins at
        // 120.
        assertTrue(store.payOrders.values().stream().noneMatch(o -> o.get("uid").getAsLong() == me));
    }

    @Test
    public void rechargeFromBalanceCreditsCoinsOnlyForThePurchaseTheStoreCompleted() throws JSONException {
        long me = Screens.signIn("pay-recharge");
        store.coins.put(me, 50L);
        option(211, "common", "100 coins", 100, 0.99f, 1, "", "pay.recharge.100");
        // The returned option JSON is edited after it has been put into the store, so the added
        // extra_value 50 is part of what the server hands out and appears on the pay screen as
        // "+50".
        option(212, "common", "500 coins", 500, 4.99f, 1, "", "pay.recharge.500").addProperty("extra_value", 50);
        sku("pay.recharge.100", "US$ 0.99", false);
        // Only the 500-coin product's store flow completes (paid = true). The 100-coin product is
        // registered as well, so a wrong option being charged would show up as a different price.
        sku("pay.recharge.500", "US$ 4.99", true);
        Events events = new Events();

        Activity pay = rechargeFromBalance("500 coins");
        assertEquals(YantikPayHandlerActivity.class, pay.getClass());
        Screens.until(() -> text(pay, "+50") && row(pay, R.id.recharge_recyclerview, "US$ 4.99") != null);
        pay.findViewById(R.id.pay_lay).performClick();

        // Waits both for the server to mark exactly one order paid and for the app to post
        // YantikEventPaySuccess on the bus.
        Screens.until(() -> paidOrders(me) == 1 && events.paid > 0);
        // 50 seeded plus the option's value 500 gives 600. The extra 50 shown on the screen is not
        // part of the expected total.
        assertEquals(600L, (long) store.coins.get(me));
        Screens.until(() -> "Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
        events.close();
    }

    @Test
    public void rechargeNotPaidByTheStoreCreditsNothing() throws JSONException {
        long me = Screens.signIn("pay-unpaid");
        store.coins.put(me, 50L);
        option(221, "common", "100 coins", 100, 0.99f, 1, "", "pay.unpaid.100");
        option(222, "common", "500 coins", 500, 4.99f, 1, "", "pay.unpaid.500");
        sku("pay.unpaid.100", "US$ 0.99", false);
        sku("pay.unpaid.500", "US$ 4.99", false);
        Events events = new Events();

        Activity pay = rechargeFromBalance("100 coins");
        payAt(pay, "US$ 0.99");

        // An order is created on the server when the user taps pay, even though the store flow for
        // this product is set to not complete.
        Screens.until(() -> store.payOrders.values().stream().anyMatch(o -> o.get("uid").getAsLong() == me));
        // The store's answer (cancelled) comes back on the main looper; let it and any call run.
        settle();
        // With the purchase not completed, no order reaches status 1, the coins stay at 50, no pay
        // event is posted, and the pay screen stays open.
        assertEquals(0, paidOrders(me));
        assertEquals(50L, (long) store.coins.get(me));
        assertEquals(0, events.paid);
        assertFalse("Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        events.close();
    }

    @Test
    public void payCheckCreditsOnlyAReceiptMadeForTheOrderAndOnlyOnce() {
        long other = Screens.signIn("pay-check-other");
        long me = Screens.signIn("pay-check");
        store.coins.put(me, 5L);
        option(291, "common", "100 coins", 100, 0.99f, 1, "", "pay.check.100");
        option(292, "common", "500 coins", 500, 4.99f, 1, "", "pay.check.500");
        UserApi api = YantikApplication.getInstance().getUserApi();
        // Orders are made straight through the API with pay mode 4 and the option id. The
        // response's order_id is a string, which is parsed to the long that check and receipt
        // take.
        long order = Long.parseLong(api.createPayOrder(4, 291, "{}").blockingFirst().getData().get("order").order_id);
        long otherOrder = Long.parseLong(api.createPayOrder(4, 292, "{}").blockingFirst().getData().get("order").order_id);

        // Not a purchase of this order's product, not for this order, not by this user, not completed.
        assertEquals("0", check(api, order, receipt("pay.check.500", order, me, 1, "t1")));
        assertEquals("0", check(api, order, receipt("pay.check.100", otherOrder, me, 1, "t2")));
        assertEquals("0", check(api, order, receipt("pay.check.100", order, other, 1, "t3")));
        assertEquals("0", check(api, order, receipt("pay.check.100", order, me, 2, "t4")));
        assertEquals("0", check(api, order, "not a receipt"));
        // None of the rejected receipts may move the coins off the seeded 5.
        assertEquals(5L, (long) store.coins.get(me));

        String paid = receipt("pay.check.100", order, me, 1, "t5");
        assertEquals("1", check(api, order, paid));
        // The same receipt checked twice returns "1" both times but credits once: 5 plus the
        // option value 100 is 105, not 205.
        assertEquals("1", check(api, order, paid));
        assertEquals(105L, (long) store.coins.get(me));
        // The same purchase does not pay a second order.
        assertEquals("0", check(api, otherOrder, receipt("pay.check.500", otherOrder, me, 1, "t5")));
        assertEquals(105L, (long) store.coins.get(me));
    }

    private static String check(UserApi api, long order, String receipt) {
        // The receipt is base64url-encoded before it is sent. The call blocks on the first
        // emission and fails with the server's message unless the response code is 0.
        CommonRsp<Map<String, String>> rsp = api.checkPay(4, order, AppUtils.base64UrlEncode(receipt)).blockingFirst();
        assertEquals(rsp.getMsg(), 0, rsp.getCode());
        // The result is read from the data map under "result": "1" when the order is paid, "0"
        // otherwise.
        return rsp.getData().get("result");
    }

    /** A Play purchase's JSON as the store hands it (state 1 purchased). */
    private static String receipt(String productId, long order, long uid, int state, String token) {
        // The token is what makes one purchase distinct from another. The order id and user id go
        // into the profile-id and account-id fields, where the server matches them against the
        // order being checked.
        return "{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseState\":" + state
            + ",\"purchaseToken\":\"" + token + "\",\"obfuscatedAccountId\":\"" + uid
            + "\",\"obfuscatedProfileId\":\"" + order + "\"}";
    }

    @Test
    public void transactionsListTheMonthPickedFromTheBalance() {
        long me = Screens.signIn("pay-trans");
        Calendar march = Calendar.getInstance();
        // The first bill is dated in a fixed earlier month, so it is listed only after that month
        // is picked.
        march.set(2024, Calendar.MARCH, 14, 12, 0, 0);
        bill(me, 1, 3, -30, "Call with Bob", march.getTimeInMillis());
        // bill also moves the coins in the store. The three account-1 bills sum to -30 + 100 - 20
        // = 50, and the account-3 bill goes to earnings.
        bill(me, 1, 1, 100, "100 coins", System.currentTimeMillis() - 1000);
        bill(me, 1, 2, -20, "Gift to Amy", System.currentTimeMillis());
        bill(me, 3, 2, 8, "Gift from Amy", System.currentTimeMillis());

        Activity balance = openBalance();
        balance.findViewById(R.id.more_trans).performClick();
        Activity trans = Screens.next();
        // The month label is formatted with the default locale in the same yyyy-MM pattern, so the
        // check matches whatever month the test runs in.
        String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        assertTrue(text(trans, thisMonth));
        Screens.until(() -> row(trans, R.id.recycler_view, "Gift to Amy") != null);
        // A credit shows with a "+ " prefix and two decimals ("+ 100.00"), while a debit shows its
        // minus sign ("-20.00").
        assertNotNull(row(trans, R.id.recycler_view, "+ 100.00"));
        assertNotNull(row(trans, R.id.recycler_view, "-20.00"));
        assertNull(row(trans, R.id.recycler_view, "Call with Bob"));
        // The earlier month's bill is missing because the list starts at the current month, and
        // the account-3 bill is missing because this list only shows the coin account.
        assertNull(row(trans, R.id.recycler_view, "Gift from Amy"));

        trans.findViewById(R.id.layout_month).performClick();
        // The first picker wheel is taken as the year and the second as the month, in the order
        // collect finds them in the dialog's view tree.
        pickInLatestPicker(2024, 3);
        Screens.until(() -> text(trans, "2024-03") && row(trans, R.id.recycler_view, "Call with Bob") != null);
        assertNotNull(row(trans, R.id.recycler_view, "-30.00"));
        assertNull(row(trans, R.id.recycler_view, "Gift to Amy"));
        // The store still holds all three coin-account bills. Only the list shown is filtered by
        // month.
        assertEquals(3, store.bills.get(me).stream().filter(b -> b.get("account_type").getAsInt() == 1).count());
    }

    @Test
    public void earningsShowTheAccountAndFilterByType() {
        long me = Screens.signIn("pay-earn");
        // Three account-3 bills of 40, 12 and 5 add up to 57 in earnings. The account-1 bill goes
        // to coins and must not appear in this list.
        bill(me, 3, 3, 40, "Call with Carl", System.currentTimeMillis() - 2000);
        bill(me, 3, 2, 12, "Rose from Dan", System.currentTimeMillis() - 1000);
        bill(me, 3, 2, 5, "Kiss from Eve", System.currentTimeMillis());
        bill(me, 1, 2, -9, "Gift to Eve", System.currentTimeMillis());

        Activity earnings = Robolectric.buildActivity(YantikEarningsActivity.class).setup().get();
        // The header shows the earnings total 57, while the list shows each earnings bill by its
        // info text.
        Screens.until(() -> text(earnings, "57") && row(earnings, R.id.recycler_view, "Call with Carl") != null);
        assertNotNull(row(earnings, R.id.recycler_view, "Rose from Dan"));
        assertNotNull(row(earnings, R.id.recycler_view, "Kiss from Eve"));
        assertNull(row(earnings, R.id.recycler_view, "Gift to Eve"));

        earnings.findViewById(R.id.layout_trans_type).performClick();
        NumberPicker types = pickers(ShadowDialog.getLatestDialog()).get(0);
        // "All", then the server's types in their order: Recharge, Gift, ...
        assertEquals("Gift", types.getDisplayedValues()[2]);
        // setValue does not fire the picker's listener, so the value is simply left on the wheel
        // for the Confirm click in submit to read.
        types.setValue(2);
        submit(ShadowDialog.getLatestDialog());
        // After filtering by type 2 the call bill, which has type 3, disappears, while both type-2
        // bills stay. The stored earnings are still 57.
        Screens.until(() -> text(earnings, "Gift") && row(earnings, R.id.recycler_view, "Call with Carl") == null);
        assertNotNull(row(earnings, R.id.recycler_view, "Rose from Dan"));
        assertNotNull(row(earnings, R.id.recycler_view, "Kiss from Eve"));
        assertEquals(57L, (long) store.earnings.get(me));
    }

    @Test
    public void vipBoughtOnTheVipScreenOpensItsGates() throws JSONException {
        long me = Screens.signIn("pay-vip");
        // The VIP options use account type 9, and their value is the number of days bought: 30 and
        // 90.
        option(231, "vip", "1 month", 30, 9.99f, 9, "", "pay.vip.month");
        option(232, "vip", "3 months", 90, 19.99f, 9, "", "pay.vip.quarter");
        sku("pay.vip.month", "US$ 9.99", false);
        sku("pay.vip.quarter", "US$ 19.99", true);
        Events events = new Events();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YantikGetVipActivity.Companion.start(host);
        Activity vip = Screens.next();
        Screens.until(() -> row(vip, R.id.vip_layout, "US$ 9.99") != null
            && row(vip, R.id.vip_layout, "US$ 19.99") != null);
        // the benefits' logos side by side
        assertTrue(((RecyclerView) vip.findViewById(R.id.top_recycler_view)).getChildCount() > 1);
        // Without VIP, leaving the screen is held by the offer to buy.
        vip.onBackPressed();
        assertFalse(vip.isFinishing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.shownText(offer.getWindow().getDecorView(), "Buy now"));
        Screens.shownText(offer.getWindow().getDecorView(), "Buy now").performClick();

        // The 90-day option is chosen before confirming, so the order is for the product whose
        // store flow completes.
        clickRow(vip, R.id.vip_layout, "US$ 19.99");
        vip.findViewById(R.id.confirm_btn).performClick();
        Activity pay = Screens.next();
        payAt(pay, "US$ 19.99");

        // All three conditions must hold: one paid order, one VIP event on the bus, and the app's
        // cached user marked as VIP.
        Screens.until(() -> paidOrders(me) == 1 && events.vip > 0 && YantikApplication.getInstance().getUser().isVip());
        JsonObject profile = store.user(me).getAsJsonObject("extend").getAsJsonObject("profile");
        assertEquals(1, profile.get("is_vip").getAsInt());
        // Days are floored by integer division. The expiry is 90 days after the purchase, and a
        // little time has passed since, so (90 days minus a few ms) / 1 day gives 89.
        long days = (profile.get("vip_expire_time").getAsLong() - System.currentTimeMillis()) / (24 * 3600 * 1000L);
        assertEquals(89, days);

        // A VIP buying again is asked to renew, with the days left.
        vip.findViewById(R.id.confirm_btn).performClick();
        Dialog renew = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.shownText(renew.getWindow().getDecorView(), "Renew"));
        renew.dismiss();
        // And may leave the screen freely.
        vip.onBackPressed();
        // Once VIP, a back press finishes the screen directly.
        assertTrue(vip.isFinishing());
        events.close();
    }

    @Test
    public void vipBoughtFromALockedPhotoUnlocksThePhotos() throws JSONException {
        long me = Screens.signIn("pay-member");
        option(281, "vip", "1 week", 7, 2.99f, 9, "", "pay.member.week");
        option(282, "vip", "1 month", 30, 9.99f, 9, "", "pay.member.month");
        sku("pay.member.week", "US$ 2.99", true);
        sku("pay.member.month", "US$ 9.99", false);
        ArrayList<MISImageBean> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MISImageBean photo = new MISImageBean();
            // The photo paths point at the backend's files endpoint. Only the width, height and
            // locked flag matter to the preview.
            photo.path = store.baseUrl + "files/" + i;
            photo.width = 100;
            photo.height = 100;
            // As another user's profile hands them on: only the first is shown to a user without VIP.
            photo.locked = i > 0;
            photos.add(photo);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YantikPreviewActivity.Navigator.start(host, 0, photos);
        Activity preview = Screens.next();
        ViewPager pager = preview.findViewById(R.id.viewpager);

        // A locked photo asks for VIP.
        pager.setCurrentItem(1);
        Activity member = Screens.next();
        assertEquals(GetMemberShipDialogActivity.class, member.getClass());
        Screens.until(() -> row(member, R.id.vip_layout, "US$ 2.99") != null && row(member, R.id.vip_layout, "US$ 9.99") != null);
        clickRow(member, R.id.vip_layout, "US$ 2.99");
        Activity pay = Screens.next();
        // The membership screen finishes itself once it has opened the pay screen.
        Screens.until(member::isFinishing);
        payAt(pay, "US$ 2.99");
        Screens.until(() -> paidOrders(me) == 1 && YantikApplication.getInstance().getUser().isVip());
        long days = (store.user(me).getAsJsonObject("extend").getAsJsonObject("profile").get("vip_expire_time").getAsLong()
            - System.currentTimeMillis()) / (24 * 3600 * 1000L);
        // Same flooring as on the VIP screen: 7 days bought, minus the time since the purchase,
        // gives 6.
        assertEquals(6, days);

        // Now the other photos open without asking.
        pager.setCurrentItem(2);
        settle();
        // Paging to a locked photo after becoming VIP starts no activity, and the pager stays on
        // the photo it was moved to.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void rechargePromptOffersThePopupOptionsAndOpensPayment() throws JSONException {
        long callee = Screens.signIn("pay-prompt-callee");
        long me = Screens.signIn("pay-prompt");
        option(241, "popup", "First charge 200 coins", 200, 0.99f, 1, "1", "pay.prompt.first");
        option(242, "popup", "1000 coins", 1000, 9.99f, 1, "", "pay.prompt.1000");
        option(243, "common", "60 coins", 60, 0.99f, 1, "", "pay.prompt.60");
        sku("pay.prompt.first", "US$ 0.99", false);
        sku("pay.prompt.1000", "US$ 9.99", false);

        // As a call to a user costs more coins than the caller has.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is a bare activity, so the prompt screen is the next one started and its offers
        // dialog is its own.
        YantikPromptRechargeActivity.Launcher.start(host, callee, 1);
        Activity prompt = Screens.next();
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offers = ShadowDialog.getLatestDialog();
        // The wait is on the slowest label, the store price of the 1000-coin offer. After that the
        // other popup labels are checked directly.
        Screens.until(() -> Screens.shownText(offers.getWindow().getDecorView(), "US$ 9.99") != null);
        assertNotNull(Screens.shownText(offers.getWindow().getDecorView(), "First charge 200 coins"));
        assertNotNull(Screens.shownText(offers.getWindow().getDecorView(), "US$ 0.99"));
        assertNotNull(Screens.shownText(offers.getWindow().getDecorView(), "1000 coins"));
        // Only options in the "popup" list are offered here, so the "common" 60-coin option must
        // be absent.
        assertNull(Screens.shownText(offers.getWindow().getDecorView(), "60 coins"));

        Activity pay = takeOffer(offers, "1000 coins");
        payAt(pay, "US$ 9.99");
        JsonObject order = orderOf(me);
        // option_id 242 shows that the tapped offer is the one ordered.
        assertEquals(242, order.get("option_id").getAsInt());
        // The order tells where the prompt came from: a call.
        assertEquals(1, JsonParser.parseString(order.get("extra").getAsString()).getAsJsonObject().get("source_type").getAsInt());
        // The 1000-coin product's store flow is set not to complete, so the order exists but keeps
        // status 0.
        assertEquals(0, order.get("status").getAsInt());

        // Closing the offers closes the prompt page too.
        offers.findViewById(R.id.recharge_closed).performClick();
        // The close control on the offers dialog also finishes the prompt activity.
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void lotteryOnTheMainScreenIsBoughtThenDrawnAndItsPrizeGiven() throws JSONException {
        long me = Screens.signIn("pay-lottery");
        store.coins.put(me, 10L);
        // The pay option is embedded in the lottery JSON as payment_option_vo, so buying the
        // lottery's pack pays through that option.
        JsonObject pack = option(251, "common", "100 coins", 100, 1.99f, 1, "", "pay.lottery.pack");
        sku("pay.lottery.pack", "US$ 1.99", true);
        JsonObject lottery = new JsonObject();
        lottery.addProperty("id", 7001);
        lottery.addProperty("name", "Lucky draw");
        lottery.addProperty("draw_number", 1);
        lottery.addProperty("display_duration", 3600);
        lottery.add("payment_option_vo", pack);
        JsonArray items = new JsonArray();
        for (int rank = 1; rank <= 8; rank++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", 7100 + rank);
            item.addProperty("lottery_id", 7001);
            item.addProperty("rank", rank);
            item.addProperty("quantity", 10 * rank);
            item.addProperty("title", (10 * rank) + " coins prize");
            item.addProperty("desc", "");
            item.addProperty("img_url", "");
            item.addProperty("type", 3);
            // Only two prizes are left to win.
            item.addProperty("stock", rank == 3 || rank == 6 ? 1 : 0);
            items.add(item);
        }
        lottery.add("items", items);
        JsonObject activity = new JsonObject();
        activity.addProperty("type", 1);
        activity.add("lottery", lottery);
        // The lottery goes into the store's activities map under its own id, which freshOptions
        // clears before each test.
        store.activities.put(7001L, activity);

        ActivityController<YantikMainActivity> mainScreen = Robolectric.buildActivity(YantikMainActivity.class).setup();
        Activity main = mainScreen.get();
        // The lottery opens by itself the first time, with its start button.
        Screens.until(() -> row(main, R.id.lottery_prize_grid, "Start") != null);
        // the whole grid of prizes shown at once
        RecyclerView prizes = main.findViewById(R.id.lottery_prize_grid);
        // The number of laid-out children equals the adapter's count, so the whole prize grid fits
        // without scrolling.
        assertEquals(prizes.getAdapter().getItemCount(), prizes.getChildCount());
        row(main, R.id.lottery_prize_grid, "Start").findViewById(R.id.lottery_prize_start_img).performClick();
        Screens.until(() -> text(main, "US$ 1.99"));
        main.findViewById(R.id.lottery_charge_ok).performClick();
        Activity pay = Screens.next();
        payAt(pay, "US$ 1.99");
        // The draw is recorded in the store under the key "uid:lotteryId", and the pack's purchase
        // alone credits 10 + 100 = 110 coins.
        Screens.until(() -> paidOrders(me) == 1 && store.lotteryUsers.containsKey(me + ":7001"));
        assertEquals(110L, (long) store.coins.get(me));
        JsonObject won = store.lotteryUsers.get(me + ":7001").getAsJsonArray("won_items").get(0).getAsJsonObject();
        long prize = won.get("won_lottery_item_id").getAsLong();
        assertTrue(prize == 7103 || prize == 7106);
        // Turns the item id back into the prize amount. For example, 7103 gives (7103 - 7100) * 10
        // = 30, and 7106 gives 60, matching the titles built above.
        long amount = (prize - 7100) * 10;

        // Back on the main screen the lottery is joined: one draw left.
        pay.finish();
        // Pausing and resuming the main screen makes it reload the lottery state, now showing the
        // draw that was bought.
        mainScreen.pause().resume();
        Screens.until(() -> row(main, R.id.lottery_prize_grid, "Start (1 left)") != null);
        row(main, R.id.lottery_prize_grid, "Start (1 left)").findViewById(R.id.lottery_prize_start_img).performClick();
        // The wheel turns for a few seconds before it stops on the prize.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.until(() -> ShadowDialog.getLatestDialog() != null
            && Screens.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), amount + " coins prize") != null);
        assertTrue(store.lotteryUsers.get(me + ":7001").getAsJsonArray("won_items").get(0).getAsJsonObject().get("confirmed").getAsBoolean());
        // Confirming the won item credits its amount on top of the 110, so a prize of 30 ends at
        // 140.
        assertEquals(110L + amount, (long) store.coins.get(me));
    }

    @Test
    public void firstChargeOfferOnTheMainScreenIsBoughtOnce() throws JSONException {
        long me = Screens.signIn("pay-first");
        JsonObject first = option(271, "popup", "First charge 500 coins", 500, 0.99f, 1, "1", "pay.first.500");
        sku("pay.first.500", "US$ 0.99", true);
        JsonObject firstCharge = new JsonObject();
        firstCharge.addProperty("id", 7002);
        firstCharge.add("option", first);
        JsonObject activity = new JsonObject();
        activity.addProperty("type", 2);
        activity.add("first_charge", firstCharge);
        store.activities.put(7002L, activity);

        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        View entry = main.findViewById(R.id.first_charge_float);
        // The floating first-charge entry appears once the main screen has loaded the type-2
        // activity.
        Screens.until(() -> entry.isShown());
        ((ViewGroup) main.findViewById(R.id.lottery_lay)).getChildAt(0).performClick();
        // The offer shows the server's "USD 0.99", the same fallback form as on the balance
        // screen.
        Screens.until(() -> text(main, "500") && text(main, "USD 0.99"));
        main.findViewById(R.id.pay_option_lay).performClick();
        Activity pay = Screens.next();
        payAt(pay, "US$ 0.99");
        Screens.until(() -> paidOrders(me) == 1 && "Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
        // Starting from no coins, the first charge credits its value 500.
        assertEquals(500L, (long) store.coins.get(me));

        // Once charged, the offer is gone: a main screen opened again shows no entry.
        Activity again = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        // After the purchase, a newly built main screen hides the whole lottery_lay container,
        // first-charge entry included.
        Screens.until(() -> !again.findViewById(R.id.lottery_lay).isShown());
    }

    @Test
    public void experienceCardOfferedAfterTheRechargePromptIsReceived() {
        long me = Screens.signIn("pay-coupon");
        // Two coupons: status 0 already received, worth 30, and status -1 offered, worth 20. Only
        // the offered one should be shown and then moved to received.
        JsonObject received = coupon(me, 0, 30);
        JsonObject offered = coupon(me, -1, 20);

        option(261, "popup", "300 coins", 300, 2.99f, 1, "", "pay.coupon.300");

        ActivityController<YantikBalanceActivity> host = Robolectric.buildActivity(YantikBalanceActivity.class).setup();
        // The prompt is started on a real balance screen so that, after the offers are turned
        // down, that screen's resume is where the card appears.
        YantikPromptRechargeActivity.Launcher.start(host.get(), 0, 1);
        Activity prompt = Screens.next();
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The user turns the offers down, which leaves the prompt page, and is back where they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_closed).performClick();
        assertTrue(prompt.isFinishing());
        // Pausing and resuming the host stands for the user coming back to it, which is when the
        // experience card for the offered coupon is shown.
        host.pause().resume();

        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && Screens.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Experience card worth 20 coins") != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(ExperienceCardDialog.class, card.getClass());
        // Showing the card changes the offered coupon's status on the server from -1 to 0. The
        // coupon that was already received stays at 0.
        Screens.until(() -> offered.get("status").getAsInt() == 0);
        assertEquals(0, received.get("status").getAsInt());
        card.findViewById(R.id.ok).performClick();
        assertFalse(card.isShowing());
    }

    @Test
    public void giftWithoutEnoughCoinsOpensTheRechargePanelAndIsSentOnceBought() throws Exception {
        long bobId = Screens.signIn("pay-gift-bob");
        // Bob's socket is opened with his session before the next signIn replaces the app's
        // session with the user's.
        Peer bob = new Peer(bobId, YantikPreferences.getSession());
        long me = Screens.signIn("pay-gift");
        store.coins.put(me, 20L);
        option(301, "common", "100 coins", 100, 0.99f, 1, "", "pay.gift.100");
        option(302, "common", "500 coins", 500, 4.99f, 1, "", "pay.gift.500");
        option(303, "vip", "1 month", 30, 9.99f, 9, "", "pay.gift.vip");
        sku("pay.gift.100", "US$ 0.99", false);
        sku("pay.gift.500", "US$ 4.99", true);
        // Bob creates the chat box with the user, so the user's app must learn of it through its
        // socket (see chatOn).
        long box = bob.createChatbox(me);
        Activity chat = chatOn(box);
        try {
            // The crown costs 200 coins; the user has 20.
            Activity gifts = giftScreen(chat, "20 coins");
            sendGift(gifts, "Crown");
            Dialog poor = ShadowDialog.getLatestDialog();
            // The crown costs 200 coins and the user has 20, so sending shows the not-enough
            // dialog, and its OK opens the recharge panel on the gift screen.
            assertNotNull(Screens.shownText(poor.getWindow().getDecorView(), "Your balance is 20 coins, not enough for this gift"));
            poor.findViewById(R.id.ok).performClick();
            Screens.until(() -> text(gifts, "Balance: 20") && row(gifts, R.id.charge_list, "500") != null
                && row(gifts, R.id.charge_list, "US$ 4.99") != null);
            assertNotNull(row(gifts, R.id.charge_list, "100"));
            assertNotNull(row(gifts, R.id.charge_list, "US$ 0.99"));
            // Only the coin options are listed in the panel. The VIP option's value 30 does not
            // appear as a row.
            assertNull(row(gifts, R.id.charge_list, "30"));

            clickRow(gifts, R.id.charge_list, "500");
            gifts.findViewById(R.id.charge_btn).performClick();
            Activity pay = Screens.next();
            payAt(pay, "US$ 4.99");
            Screens.until(() -> paidOrders(me) == 1 && "Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
            // 20 seeded plus the 500-coin option gives 520.
            assertEquals(520L, (long) store.coins.get(me));
            JsonObject order = orderOf(me);
            assertEquals(302, order.get("option_id").getAsInt());
            // The order tells where the panel came from: the gift screen.
            assertEquals(5, JsonParser.parseString(order.get("extra").getAsString()).getAsJsonObject().get("source_type").getAsInt());
            // Buying coins does not send the gift. No message from the user has reached the chat
            // box yet.
            assertTrue(store.snaps.values().stream().noneMatch(s -> s.getChatboxId() == box && s.getOwner().getUid() == me));

            // The user leaves the pay screen and the gift screen; opened again from the chat, the
            // gift screen reads the new balance and sends the crown.
            pay.findViewById(R.id.pay_back).performClick();
            assertTrue(pay.isFinishing());
            gifts.onBackPressed();
            assertTrue(gifts.isFinishing());
            Activity again = giftScreen(chat, "520 coins");
            sendGift(again, "Crown");
            // Sending from the gift screen finishes it, and its result goes back to the chat.
            assertTrue(again.isFinishing());
            // Robolectric does not hand a finished activity's result back to its caller, so it is
            // delivered to the chat by hand. The chat then sends the crown, seen as a message
            // whose JSON names it.
            shadowOf(chat).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
            Screens.until(() -> store.snaps.values().stream().anyMatch(s -> s.getChatboxId() == box
                && s.getOwner().getUid() == me && s.getJsonContent().contains("\"name\":\"Crown\"")));
        } finally {
            bob.close();
        }
    }

    @Test
    public void ratingAskedByTheServerSendsTheStarsGivenAndOnlyFiveOpenTheStorePage() throws Exception {
        long me = Screens.signIn("pay-rate");
        mainWithSocket();
        Application app = RuntimeEnvironment.getApplication();
        // Closed without an answer: nothing is sent.
        Dialog first = ratingPushed(me, null);
        assertNotNull(Screens.shownText(first.getWindow().getDecorView(), "Do you like Yantik?"));
        first.findViewById(R.id.closed).performClick();
        assertFalse(first.isShowing());
        settle();
        // Closing without stars sends no rating to the server, even after settling.
        assertNull(store.appRatings.get(me));

        Dialog second = ratingPushed(me, first);
        stars(second, 3);
        // Drains the queue of activities started so far, so the check after the 3-star answer sees
        // only what that answer starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started before
        }
        second.findViewById(R.id.to_buy).performClick();
        assertFalse(second.isShowing());
        Screens.until(() -> Float.valueOf(3f).equals(store.appRatings.get(me))
            && "Thanks for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // A rating below 5 is sent with a thanks toast, but no page is opened.
        assertNull(shadowOf(app).getNextStartedActivity());

        Dialog third = ratingPushed(me, second);
        stars(third, 5);
        third.findViewById(R.id.to_buy).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Five stars open the app's store page for this package through an ACTION_VIEW intent.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), page.getDataString());
        Screens.until(() -> Float.valueOf(5f).equals(store.appRatings.get(me)));
    }

    @Test
    public void callFromAChatWithoutEnoughCoinsOffersTheRechargeOnTheCallScreen() throws Exception {
        long bobId = Screens.signIn("pay-call-bob");
        JsonObject price = new JsonObject();
        price.addProperty("chat_price", 60);
        // A chat price of 60 is more than the 10 coins the caller is given below, which is what
        // makes the call screen offer the recharge.
        store.user(bobId).getAsJsonObject("extend").add("profile", price);
        Peer bob = new Peer(bobId, YantikPreferences.getSession());
        long me = Screens.signIn("pay-call");
        store.coins.put(me, 10L);
        option(311, "popup", "First charge 200 coins", 200, 0.99f, 1, "1", "pay.call.first");
        option(312, "popup", "1000 coins", 1000, 9.99f, 1, "", "pay.call.1000");
        option(313, "common", "60 coins", 60, 0.99f, 1, "", "pay.call.60");
        sku("pay.call.first", "US$ 0.99", true);
        sku("pay.call.1000", "US$ 9.99", false);
        long box = bob.createChatbox(me);
        Activity chat = chatOn(box);
        // The user lets the app use the microphone and camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.CAMERA);
        // The call screen's ringing pulse repeats forever: its frames run only as time is let pass.
        ShadowChoreographer.setPaused(true);
        try {
            chat.findViewById(R.id.chat_call_layout).performClick();
            Intent[] started = new Intent[1];
            // A one-element array is used because a lambda can only capture an effectively final
            // variable. The intent is kept so the call screen can be built from it.
            Screens.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            ActivityController<YantikPhoneCallActivity> callScreen =
                Robolectric.buildActivity(YantikPhoneCallActivity.class, started[0]).setup();
            Activity call = callScreen.get();
            framesUntil(() -> ShadowDialog.getLatestDialog() instanceof PromotionRechargeDialog
                && ShadowDialog.getLatestDialog().isShowing());
            Dialog offers = ShadowDialog.getLatestDialog();
            framesUntil(() -> Screens.shownText(offers.getWindow().getDecorView(), "US$ 0.99") != null);
            assertNotNull(Screens.shownText(offers.getWindow().getDecorView(), "1000 coins"));
            assertNull(Screens.shownText(offers.getWindow().getDecorView(), "60 coins"));
            // The call was only checked: none was placed.
            assertTrue(store.calls.values().stream().noneMatch(c -> c.getFrom() == me));

            Activity pay = takeOffer(offers, "First charge 200 coins");
            framesUntil(() -> row(pay, R.id.recharge_recyclerview, "US$ 0.99") != null);
            pay.findViewById(R.id.pay_lay).performClick();
            framesUntil(() -> paidOrders(me) == 1 && "Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
            // 10 seeded plus the first charge's 200 gives 210.
            assertEquals(210L, (long) store.coins.get(me));
            JsonObject order = orderOf(me);
            assertEquals(311, order.get("option_id").getAsInt());
            // The order tells where the offer came from: a call from a chat.
            assertEquals(6, JsonParser.parseString(order.get("extra").getAsString()).getAsJsonObject().get("source_type").getAsInt());

            // Closing the offers leaves the ended call's screen too.
            pay.findViewById(R.id.pay_back).performClick();
            offers.findViewById(R.id.recharge_closed).performClick();
            // Closing the offers after leaving the pay screen finishes the call screen under them.
            assertTrue(call.isFinishing());
            // The call screen is taken through its remaining lifecycle, so that its work stops
            // before the choreographer is unpaused.
            callScreen.pause().stop().destroy();
        } finally {
            ShadowChoreographer.setPaused(false);
            bob.close();
        }
    }

    @Test
    public void balanceNoticeFromTheServerOffersTheRechargeOnceOnTheScreenInFront() throws Exception {
        long me = Screens.signIn("pay-notice");
        option(321, "popup", "First charge 200 coins", 200, 0.99f, 1, "1", "pay.notice.first");
        option(322, "popup", "1000 coins", 1000, 9.99f, 1, "", "pay.notice.1000");
        option(323, "common", "60 coins", 60, 0.99f, 1, "", "pay.notice.60");
        sku("pay.notice.first", "US$ 0.99", false);
        sku("pay.notice.1000", "US$ 9.99", false);
        Activity main = mainWithSocket();
        // The main screen has loaded the offers.
        Screens.until(() -> YantikActivity.payOptions != null);
        // The server tells the app its coins do not cover what it asked for (push 2066).
        assertEquals(1, TestBackend.get().socket.push(me, 3, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance()));
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof PromotionRechargeDialog
            && ShadowDialog.getLatestDialog().isShowing());
        Dialog offers = ShadowDialog.getLatestDialog();
        Screens.until(() -> Screens.shownText(offers.getWindow().getDecorView(), "US$ 9.99") != null);
        assertNotNull(Screens.shownText(offers.getWindow().getDecorView(), "First charge 200 coins"));
        assertNull(Screens.shownText(offers.getWindow().getDecorView(), "60 coins"));
        // A second notice while the offers show does not stack another.
        assertEquals(1, TestBackend.get().socket.push(me, 3, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance()));
        settle();
        // A second notice while the dialog is showing leaves the same dialog as the latest one:
        // none is added on top.
        assertSame(offers, ShadowDialog.getLatestDialog());

        Activity pay = takeOffer(offers, "1000 coins");
        payAt(pay, "US$ 9.99");
        JsonObject order = orderOf(me);
        assertEquals(322, order.get("option_id").getAsInt());
        // Source type 0 for an offer opened by a server notice, not by a screen.
        assertEquals(0, JsonParser.parseString(order.get("extra").getAsString()).getAsJsonObject().get("source_type").getAsInt());

        // Closed, the offers leave the screen under them as it was.
        pay.finish();
        offers.findViewById(R.id.recharge_closed).performClick();
        assertFalse(offers.isShowing());
        // Closing the offers dismisses only the dialog. The main screen under them stays open.
        assertFalse(main.isFinishing());
    }

    /** Taps the offer of this name in the recharge offers; the pay screen it opens. */
    private static Activity takeOffer(Dialog offers, String name) {
        // Climbs from the label to the view whose parent is a RecyclerView, that is, the whole
        // offer row whose click opens payment.
        View row = Screens.shownText(offers.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return Screens.next();
    }

    /** The user's pay order on the server, once there is one. */
    private JsonObject orderOf(long uid) {
        Screens.until(() -> store.payOrders.values().stream().anyMatch(o -> o.get("uid").getAsLong() == uid));
        // Waits until an order of the user exists, then returns the first one found. The tests
        // that call it create only one order per user.
        return store.payOrders.values().stream().filter(o -> o.get("uid").getAsLong() == uid).findFirst().get();
    }

    /** Lets time pass in small steps, so that frames run, until the condition holds. */
    private static void framesUntil(java.util.function.BooleanSupplier done) {
        Screens.until(() -> {
            // Each poll moves the main looper's clock 20 ms forward, so paused choreographer
            // frames and delayed posts run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The server asks the user's app for a rating (push 2072); the dialog it shows. */
    private Dialog ratingPushed(long uid, Dialog before) {
        assertEquals(1, TestBackend.get().socket.push(uid, 3, 2072, Empty.getDefaultInstance()));
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog
            && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Touches the rating bar on the given star. */
    private static void stars(Dialog dialog, int star) {
        View bar = dialog.findViewById(R.id.ratingBar);
        // Touches the middle of the star: star 3 on a bar of width W gives x = 2.5 * W / 5,
        // halfway across the third fifth.
        float x = (star - 0.5f) * bar.getWidth() / 5;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point make one tap. Each event is recycled after it is
            // dispatched.
            MotionEvent touch = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(touch);
            touch.recycle();
        }
    }

    /** The main screen, once the app's socket is signed in. */
    private static Activity mainWithSocket() {
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        // Session mode 2 is the value this file waits for before treating the socket as signed in.
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        return main;
    }

    /** The private chat on a chat box, once the main screen's socket has synced it. */
    private static Activity chatOn(long box) throws Exception {
        // Animations off, as the device setting does: the chat's floating hearts would otherwise
        // run frames forever on a clock that stands still.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        mainWithSocket();
        // The chat screen is only opened once the chat box is in ChatBoxCache, which it reads by
        // the id passed in the get_chatbox_key extra.
        Screens.until(() -> ChatBoxCache.getInstance().getChatBoxById(box) != null);
        return Robolectric.buildActivity(YantikPrivateChatActivity.class, new Intent().putExtra("get_chatbox_key", box))
            .setup().get();
    }

    /** Taps the chat's gift button: the gift screen, once it shows its gifts and this balance. */
    private static Activity giftScreen(Activity chat, String balance) {
        chat.findViewById(R.id.chat_tool_gift).performClick();
        Activity gifts = Screens.next();
        // Waits for both the given balance text and the crown's cell, so the gift list and the
        // balance have loaded.
        Screens.until(() -> text(gifts, balance) && row(gifts, R.id.gift_list, "Crown") != null);
        return gifts;
    }

    /** Picks the gift on the gift screen, then taps the send button it shows. */
    private static void sendGift(Activity gifts, String name) {
        giftCell(gifts, name).performClick();
        // The first click selects the cell, and idling lets the send button it shows appear before
        // that button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        giftCell(gifts, name).findViewById(R.id.send_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View giftCell(Activity gifts, String name) {
        // Climbs from the gift's label to the cell layout and returns that layout's parent, which
        // holds the send button.
        View cell = Screens.shownText(row(gifts, R.id.gift_list, name), name);
        while (cell.getId() != R.id.gift_item_layout) {
            cell = (View) cell.getParent();
        }
        return (View) cell.getParent();
    }

    /** A coupon of the user on the server: status -1 offered, 0 received. */
    private JsonObject coupon(long uid, int status, int coins) {
        JsonObject coupon = new JsonObject();
        // Ids come from the store's shared counter, so coupons and bills never share an id.
        coupon.addProperty("id", store.ids.incrementAndGet());
        coupon.addProperty("uid", uid);
        coupon.addProperty("coupon_id", 1);
        coupon.addProperty("chat_duration", 60);
        coupon.addProperty("diamond_amount", coins);
        coupon.addProperty("vip_duration", 0);
        coupon.addProperty("status", status);
        // Coupons are kept per user, and the returned object is the same one the store holds, so
        // status changes made by the server show in it.
        store.coupons.computeIfAbsent(uid, k -> new ArrayList<>()).add(coupon);
        return coupon;
    }

    /** An account record on the server, moving that account: account 1 coins, 3 earnings. */
    private void bill(long uid, int accountType, int type, long amount, String info, long time) {
        // The fixed fields (business id, status, icons, extend) are parsed from a template, and
        // then each call sets its own values.
        JsonObject record = JsonParser.parseString("{\"business_id\":0,\"status\":1,\"type_icon\":\"\",\"status_desc\":\"\","
            + "\"extend\":{\"gift_icon\":\"\",\"duration\":0}}").getAsJsonObject();
        record.addProperty("id", store.ids.incrementAndGet());
        record.addProperty("account_type", accountType);
        record.addProperty("type", type);
        record.addProperty("type_desc", "");
        record.addProperty("info", info);
        record.addProperty("amount", amount);
        record.addProperty("create_time", time);
        store.bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(record);
        (accountType == 3 ? store.earnings : store.coins).merge(uid, amount, Long::sum);
    }

    /** Picks a year and month in the shown date picker and submits it. */
    private static void pickInLatestPicker(int year, int month) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = pickers(dialog);
        turn(wheels.get(0), year);
        turn(wheels.get(1), month);
        submit(dialog);
    }

    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not call the value-change listener, so the listener is
        // fetched from the shadow and called with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void submit(Dialog dialog) {
        Screens.shownText(dialog.getWindow().getDecorView(), "Confirm").performClick();
        // Idling the main looper after Confirm lets the dialog's callback run before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<NumberPicker> pickers(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<NumberPicker> found) {
        // Depth-first in child order, so the list comes out in view-tree order. A picker's own
        // children are not searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Runs the main looper for a second while network threads work. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // Waits on the wall clock, not the looper's, so background network threads get a real
        // second while Screens.until keeps the main looper running.
        Screens.until(() -> System.currentTimeMillis() > end);
    }

    private long paidOrders(long uid) {
        // Counts this user's orders at status 1, the value the tests treat as paid.
        return store.payOrders.values().stream()
            .filter(o -> o.get("uid").getAsLong() == uid && o.get("status").getAsInt() == 1).count();
    }

    /** The pay events the app posts while a test runs. */
    public static class Events {
        /**
         * Counters are incremented on the main thread through ThreadMode.MAIN, and tests read them
         * in Screens.until, which runs that thread.
         */
        int paid;
        int vip;

        Events() {
            // Registering in the constructor means every Events must be closed, or it stays
            // subscribed to the app's bus after the test.
            YantikApplication.getEventBus().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPaid(YantikEventPaySuccess event) {
            paid++;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVip(YantikEventVIPSuccess event) {
            vip++;
        }

        void close() {
            YantikApplication.getEventBus().unregister(this);
        }
    }

    /** Opens the balance screen and taps the recharge option of this name; answers the pay screen. */
    private static Activity rechargeFromBalance(String name) {
        Activity balance = openBalance();
        // Waits for the option to be listed before clicking, since the options load
        // asynchronously.
        Screens.until(() -> row(balance, R.id.charge_recyclerview, name) != null);
        clickRow(balance, R.id.charge_recyclerview, name);
        return Screens.next();
    }

    /** On the pay screen: waits for the store's price and pays with it. */
    private static void payAt(Activity pay, String price) {
        // Waits for the store-formatted price on the pay screen, which means the matching sku was
        // found for the chosen option.
        Screens.until(() -> row(pay, R.id.recharge_recyclerview, price) != null);
        pay.findViewById(R.id.pay_lay).performClick();
    }

    private static Activity openBalance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The balance screen is started from a bare host with a 0f argument, and the next started
        // activity is the balance screen itself.
        YantikBalanceActivity.Companion.start(host, 0f);
        return Screens.next();
    }

    /** A pay option of the server, offered by Play billing (pay mode 4) under a product id. */
    private JsonObject option(int id, String list, String name, float value, float price, int accountType,
                              String groupId, String productId) {
        // The single pay_mode_prices entry carries the same price and "USD", so each option is
        // offered through one pay mode, 4.
        JsonObject option = JsonParser.parseString("{\"pay_mode_prices\":[{\"name\":\"Google Play\",\"pay_mode\":4,"
                + "\"source_mode\":4,\"currency\":\"USD\",\"icon\":\"\",\"price\":" + price + "}]}").getAsJsonObject();
        option.addProperty("id", id);
        option.addProperty("list", list);
        option.addProperty("name", name);
        option.addProperty("value", value);
        option.addProperty("price", price);
        option.addProperty("currency", "USD");
        option.addProperty("account_type", accountType);
        option.addProperty("group_id", groupId);
        option.addProperty("google_prod_id", productId);
        option.addProperty("give_vip", "");
        option.addProperty("pay_mode", 4);
        // Map put replaces an option with the same id, which is why freshOptions clears the map
        // and tests use distinct ids.
        store.payOptions.put(id, option);
        return option;
    }

    /** The store's product, through the billing stand-in's test call; paid says whether its flow completes. */
    private static void sku(String productId, String price, boolean paid) throws JSONException {
        // The price string is what the screens show ("US$ ..."). price_amount_micros is the same
        // for every product here.
        BillingClient.registerTestSku(new SkuDetails("{\"productId\":\"" + productId + "\",\"type\":\"inapp\","
                + "\"price\":\"" + price + "\",\"price_amount_micros\":990000}"), paid);
    }

    /** Whether a shown view of the activity reads exactly this text. */
    private static boolean text(Activity activity, String text) {
        return Screens.shownText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The row of the list that shows this text, scrolled into view; null if none does. */
    private static View row(Activity activity, int list, String text) {
        // Items are reached one position at a time with a looper idle after each scroll, so
        // off-screen rows are bound before they are searched.
        RecyclerView recycler = activity.findViewById(list);
        for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = Screens.shownText(recycler, text);
            if (found != null) {
                View view = found;
                // Climbs to the direct child of the RecyclerView, so callers get the whole row and
                // a click on it reaches the row's listener.
                while (view.getParent() != recycler) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    /** Clicks the list row that shows this text. */
    private static void clickRow(Activity activity, int list, String text) {
        View view = row(activity, list, text);
        assertNotNull(text, view);
        // performClick returns false when the row has no click listener, so this fails if the row
        // was not tappable.
        assertTrue(text, view.performClick());
    }
}
