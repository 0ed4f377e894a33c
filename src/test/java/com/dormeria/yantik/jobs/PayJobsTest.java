package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.YantikActivity;
import com.dormeria.yantik.data.event.YantikEventPaySuccess;
import com.dormeria.yantik.data.event.YantikEventVIPSuccess;
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity;
import com.dormeria.yantik.ui.profile.YantikBalanceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private final Store store = TestBackend.get().store;

    @Before
    public void freshOptions() {
        // The server's options are the test's own; the app keeps the last ones it loaded in a static.
        store.payOptions.clear();
        YantikActivity.payOptions = null;
    }

    @Test
    public void balanceShowsCoinsAndRechargeOptionsWithStorePrices() throws JSONException {
        long me = Screens.signIn("pay-balance");
        store.coins.put(me, 120L);
        option(201, "common", "60 coins", 60, 0.99f, 1, "", "pay.coins.60");
        option(202, "common", "300 coins", 300, 4.99f, 1, "", "pay.coins.300");
        option(203, "popup", "First 100 coins", 100, 0.49f, 1, "1", "pay.coins.first");
        sku("pay.coins.60", "US$ 0.99", false);
        sku("pay.coins.300", "US$ 4.99", false);

        Activity balance = openBalance();
        Screens.until(() -> text(balance, "120.00"));
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "60 coins") != null
            && row(balance, R.id.charge_recyclerview, "US$ 0.99") != null);
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "300 coins") != null
            && row(balance, R.id.charge_recyclerview, "US$ 4.99") != null);
        // The first-charge offer has no store product here, so it shows the server's price.
        Screens.until(() -> text(balance, "First 100 coins") && text(balance, "USD 0.49"));
        assertEquals(120L, (long) store.coins.get(me));
        assertTrue(store.payOrders.values().stream().noneMatch(o -> o.get("uid").getAsLong() == me));
    }

    @Test
    public void rechargeFromBalanceCreditsCoinsOnlyForThePurchaseTheStoreCompleted() throws JSONException {
        long me = Screens.signIn("pay-recharge");
        store.coins.put(me, 50L);
        option(211, "common", "100 coins", 100, 0.99f, 1, "", "pay.recharge.100");
        option(212, "common", "500 coins", 500, 4.99f, 1, "", "pay.recharge.500").addProperty("extra_value", 50);
        sku("pay.recharge.100", "US$ 0.99", false);
        sku("pay.recharge.500", "US$ 4.99", true);
        Events events = new Events();

        Activity balance = openBalance();
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "500 coins") != null);
        clickRow(balance, R.id.charge_recyclerview, "500 coins");
        Activity pay = Screens.next();
        assertEquals(YantikPayHandlerActivity.class, pay.getClass());
        Screens.until(() -> text(pay, "+50") && row(pay, R.id.recharge_recyclerview, "US$ 4.99") != null);
        pay.findViewById(R.id.pay_lay).performClick();

        Screens.until(() -> paidOrders(me) == 1 && events.paid > 0);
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

        Activity balance = openBalance();
        Screens.until(() -> row(balance, R.id.charge_recyclerview, "100 coins") != null);
        clickRow(balance, R.id.charge_recyclerview, "100 coins");
        Activity pay = Screens.next();
        Screens.until(() -> row(pay, R.id.recharge_recyclerview, "US$ 0.99") != null);
        pay.findViewById(R.id.pay_lay).performClick();

        Screens.until(() -> store.payOrders.values().stream().anyMatch(o -> o.get("uid").getAsLong() == me));
        // The store's answer (cancelled) comes back on the main looper; let it and any call run.
        settle();
        assertEquals(0, paidOrders(me));
        assertEquals(50L, (long) store.coins.get(me));
        assertEquals(0, events.paid);
        assertFalse("Recharge succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        events.close();
    }

    /** Runs the main looper for a second while network threads work. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        Screens.until(() -> System.currentTimeMillis() > end);
    }

    private long paidOrders(long uid) {
        return store.payOrders.values().stream()
            .filter(o -> o.get("uid").getAsLong() == uid && o.get("status").getAsInt() == 1).count();
    }

    /** The pay events the app posts while a test runs. */
    public static class Events {
        int paid;
        int vip;

        Events() {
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

    private static Activity openBalance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YantikBalanceActivity.Companion.start(host, 0f);
        return Screens.next();
    }

    /** A pay option of the server, offered by Play billing (pay mode 4) under a product id. */
    private JsonObject option(int id, String list, String name, float value, float price, int accountType,
                              String groupId, String productId) {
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
        store.payOptions.put(id, option);
        return option;
    }

    /** The store's product, through the billing stand-in's test call; paid says whether its flow completes. */
    private static void sku(String productId, String price, boolean paid) throws JSONException {
        BillingClient.registerTestSku(new SkuDetails("{\"productId\":\"" + productId + "\",\"type\":\"inapp\","
                + "\"price\":\"" + price + "\",\"price_amount_micros\":990000}"), paid);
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

    /** The row of the list that shows this text, scrolled into view; null if none does. */
    private static View row(Activity activity, int list, String text) {
        RecyclerView recycler = activity.findViewById(list);
        for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = find(recycler, text);
            if (found != null) {
                View view = found;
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
        assertTrue(text, view.performClick());
    }
}
