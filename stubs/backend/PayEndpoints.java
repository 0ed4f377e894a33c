/*
 * Part of the backend stand-in (see BackendServer): the pay jobs' HTTP endpoints. Coin and
 * earnings accounts with their records, pay options, orders that are paid only when a Play
 * receipt for that very order and product checks out, VIP from paid VIP orders, operational
 * activities (lottery, first charge), coupons and the user's rating of the app.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class PayEndpoints {
    /** Account types: coins, earnings; options and orders of type VIP give VIP time. */
    static final int COINS = 1;
    static final int EARNINGS = 3;
    static final int VIP = 9;
    /** Pay mode of Play billing; the other modes pay on a check page. */
    static final int GOOGLE = 4;
    /** Record types, as the month and type pickers show them. */
    static final String[] TRANS_TYPES = {"", "Recharge", "Gift", "Video call", "Lottery prize", "Coupon"};
    static final int TRANS_RECHARGE = 1;
    static final int TRANS_GIFT = 2;
    static final int TRANS_CALL = 3;
    static final int TRANS_LOTTERY = 4;
    /** Lottery prize types. */
    static final int PRIZE_VIP = 1;
    static final int PRIZE_COINS = 3;
    static final long DAY = 24 * 3600 * 1000L;

    private static final Random random = new Random();

    private PayEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("wallet/account", call -> {
            JsonObject data = new JsonObject();
            data.add("account", account(store, call.me(), (int) call.num("type")));
            return data;
        });
        server.route("wallet/accounts", call -> {
            JsonArray accounts = new JsonArray();
            accounts.add(account(store, call.me(), COINS));
            accounts.add(account(store, call.me(), EARNINGS));
            JsonObject data = new JsonObject();
            data.add("accounts", accounts);
            return data;
        });
        server.route("wallet/bill", call -> bill(store, call));
        server.route("wallet/revenue", call -> bill(store, call));
        server.route("pay/all_options", call -> {
            boolean charged = hasPaid(store, call.me());
            JsonObject data = new JsonObject();
            for (String list : new String[] {"popup", "common", "vip"}) {
                JsonArray options = new JsonArray();
                store.payOptions.keySet().stream().sorted().map(store.payOptions::get)
                        .filter(o -> list.equals(o.get("list").getAsString()))
                        .filter(o -> !(charged && "1".equals(str(o, "group_id"))))
                        .forEach(o -> options.add(o.deepCopy()));
                data.add(list, options);
            }
            return data;
        });
        server.route("pay/options", call -> {
            boolean charged = hasPaid(store, call.me());
            JsonArray options = new JsonArray();
            store.payOptions.keySet().stream().sorted().map(store.payOptions::get)
                    .filter(o -> "common".equals(o.get("list").getAsString()))
                    .filter(o -> o.get("account_type").getAsLong() == call.num("account_type"))
                    .filter(o -> !(charged && "1".equals(str(o, "group_id"))))
                    .forEach(o -> options.add(o.deepCopy()));
            JsonObject data = new JsonObject();
            data.add("options", options);
            return data;
        });
        server.route("pay/option_detail", call -> {
            call.me();
            JsonObject data = new JsonObject();
            data.add("option", option(store, (int) call.num("option_id")).deepCopy());
            return data;
        });
        server.route("pay/order", call -> {
            long uid = call.me();
            JsonObject option = option(store, (int) call.num("option_id"));
            int payMode = (int) call.num("pay_mode");
            boolean offered = false;
            for (JsonElement price : option.getAsJsonArray("pay_mode_prices")) {
                offered |= price.getAsJsonObject().get("pay_mode").getAsInt() == payMode;
            }
            if (!offered) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "pay mode not offered");
            }
            long id = store.ids.incrementAndGet();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("uid", uid);
            order.addProperty("option_id", option.get("id").getAsInt());
            order.addProperty("pay_mode", payMode);
            order.addProperty("status", 0);
            order.addProperty("extra", call.str("extra"));
            store.payOrders.put(id, order);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", String.valueOf(id));
            info.addProperty("google_prod_id", str(option, "google_prod_id"));
            info.addProperty("product_id", str(option, "google_prod_id"));
            info.addProperty("check_page_url", "");
            JsonObject data = new JsonObject();
            data.add("order", info);
            return data;
        });
        server.route("pay/update_receipt", call -> {
            JsonObject order = order(store, call);
            synchronized (order) {
                order.addProperty("receipt", call.str("receipt_info"));
            }
            return null;
        });
        server.route("pay/check", call -> {
            JsonObject order = order(store, call);
            JsonObject data = new JsonObject();
            boolean paid = pay(store, order, call.str("receipt_info"));
            data.addProperty("result", paid ? "1" : "0");
            if (paid) {
                data.addProperty("order", orderInfo(store, order).toString());
            }
            return data;
        });
        server.route("pay/batch_check", call -> {
            long uid = call.me();
            JsonArray orders = new JsonArray();
            for (JsonElement e : JsonParser.parseString(call.str("orders")).getAsJsonArray()) {
                JsonObject order = store.payOrders.get(e.getAsJsonObject().get("order_id").getAsLong());
                if (order == null || order.get("uid").getAsLong() != uid) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("result", order.get("status").getAsInt() == 1 ? 1 : 0);
                info.add("order", orderInfo(store, order));
                orders.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("orders", orders);
            return data;
        });
        server.route("operational_activity/list", call -> {
            long uid = call.me();
            boolean charged = hasPaid(store, uid);
            JsonArray list = new JsonArray();
            store.activities.keySet().stream().sorted().map(store.activities::get).forEach(activity -> {
                if (activity.get("type").getAsInt() == 2 && !charged) {
                    list.add(activity.deepCopy());
                } else if (activity.get("type").getAsInt() == 1) {
                    JsonObject lottery = activity.getAsJsonObject("lottery").deepCopy();
                    JsonObject mine = store.lotteryUsers.get(uid + ":" + lottery.get("id").getAsLong());
                    lottery.addProperty("participated", mine != null);
                    lottery.addProperty("user_involved_time", mine == null ? System.currentTimeMillis() : mine.get("time").getAsLong());
                    lottery.addProperty("draw_number_remain", mine == null ? 0 : mine.get("draw_number_remain").getAsInt());
                    JsonArray won = new JsonArray();
                    if (mine != null) {
                        for (JsonElement w : mine.getAsJsonArray("won_items")) {
                            if (!w.getAsJsonObject().get("confirmed").getAsBoolean()) {
                                won.add(w);
                            }
                        }
                    }
                    lottery.add("won_items", won);
                    if (mine == null || mine.get("draw_number_remain").getAsInt() > 0) {
                        JsonObject vo = new JsonObject();
                        vo.addProperty("type", 1);
                        vo.add("lottery", lottery);
                        list.add(vo);
                    }
                }
            });
            JsonObject data = new JsonObject();
            data.add("activities", list);
            return data;
        });
        server.route("lottery/confirmUserWonItem", call -> {
            long uid = call.me();
            JsonObject mine = store.lotteryUsers.get(uid + ":" + call.num("activity_id"));
            if (mine == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "not in this lottery");
            }
            synchronized (mine) {
                for (JsonElement w : mine.getAsJsonArray("won_items")) {
                    JsonObject won = w.getAsJsonObject();
                    if (won.get("id").getAsLong() == call.num("won_result_id") && !won.get("confirmed").getAsBoolean()) {
                        won.addProperty("confirmed", true);
                        mine.addProperty("draw_number_remain", mine.get("draw_number_remain").getAsInt() - 1);
                        award(store, uid, prize(store, call.num("activity_id"), won.get("won_lottery_item_id").getAsLong()));
                        return null;
                    }
                }
            }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such prize");
        });
        server.route("profile/coupons", call -> coupons(store, call.me()));
        server.route("profile/receive_coupon", call -> {
            long uid = call.me();
            for (JsonObject coupon : store.coupons.getOrDefault(uid, List.of())) {
                synchronized (coupon) {
                    if (coupon.get("id").getAsLong() == call.num("user_coupon_id")) {
                        if (coupon.get("status").getAsInt() != -1) {
                            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "coupon already received");
                        }
                        coupon.addProperty("status", 0);
                        return coupons(store, uid);
                    }
                }
            }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such coupon");
        });
        server.route("profile/rate_app", call -> {
            long uid = call.me();
            float score = call.str("score").isEmpty() ? 0 : Float.parseFloat(call.str("score"));
            if (score < 1 || score > 5) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "score out of range");
            }
            store.appRatings.put(uid, score);
            return null;
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static float num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsFloat() : 0f;
    }

    private static JsonObject account(Store store, long uid, int type) {
        JsonObject account = new JsonObject();
        account.addProperty("id", uid * 10 + type);
        account.addProperty("type", type);
        account.addProperty("amount", type == EARNINGS ? store.earnings.getOrDefault(uid, 0L) : store.coins.getOrDefault(uid, 0L));
        return account;
    }

    /** Records of one account, newest first, in the month asked (yyyy-MM), of one type or all. */
    private static JsonObject bill(Store store, BackendServer.Call call) {
        long uid = call.me();
        int accountType = (int) call.num("account_type");
        long type = call.num("trans_type");
        long maxId = call.num("max_id");
        long count = call.num("count") > 0 ? call.num("count") : 20;
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        JsonArray records = new JsonArray();
        List<JsonObject> all = store.bills.getOrDefault(uid, List.of());
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0 && records.size() < count; i--) {
                JsonObject record = all.get(i);
                if (record.get("account_type").getAsInt() == accountType
                        && (type == 0 || record.get("type").getAsLong() == type)
                        && (maxId == 0 || record.get("id").getAsLong() < maxId)
                        && (call.str("month").isEmpty() || call.str("month").equals(month.format(new Date(record.get("create_time").getAsLong()))))) {
                    records.add(record.deepCopy());
                }
            }
        }
        JsonArray types = new JsonArray();
        for (int i = 1; i < TRANS_TYPES.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i);
            t.addProperty("type_desc", TRANS_TYPES[i]);
            types.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.add("trans_types", types);
        data.addProperty("has_more", records.size() == count);
        return data;
    }

    /** Moves an account by an amount and keeps the record of it. */
    static void record(Store store, long uid, int accountType, int type, long amount, String info, long time) {
        if (accountType == EARNINGS) {
            store.earnings.merge(uid, amount, Long::sum);
        } else {
            store.coins.merge(uid, amount, Long::sum);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", store.ids.incrementAndGet());
        record.addProperty("account_type", accountType);
        record.addProperty("business_id", 0);
        record.addProperty("type", type);
        record.addProperty("status", 1);
        record.addProperty("type_desc", TRANS_TYPES[type]);
        record.addProperty("type_icon", "");
        record.addProperty("status_desc", "");
        record.addProperty("info", info);
        record.addProperty("amount", amount);
        record.addProperty("create_time", time);
        JsonObject extend = new JsonObject();
        extend.addProperty("gift_icon", "");
        extend.addProperty("duration", 0);
        record.add("extend", extend);
        List<JsonObject> list = store.bills.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (list) {
            list.add(record);
        }
    }

    /** A gift paid: its price out of the sender's coins, its value into the receiver's earnings, each side with its record. */
    static void payGift(Store store, long from, long to, JsonObject gift, int quantity) {
        long now = System.currentTimeMillis();
        record(store, from, COINS, TRANS_GIFT, -(long) gift.get("price").getAsInt() * quantity,
                str(gift, "name") + " to " + str(store.user(to), "nick_name"), now);
        record(store, to, EARNINGS, TRANS_GIFT, (long) gift.get("value").getAsInt() * quantity,
                str(gift, "name") + " from " + str(store.user(from), "nick_name"), now);
    }

    /** A minute of a call: its price out of the caller's coins (not when his card pays it) and into the called user's earnings. */
    static void payCallMinute(Store store, long from, long to, int price, boolean byCard) {
        long now = System.currentTimeMillis();
        if (!byCard) {
            record(store, from, COINS, TRANS_CALL, -price, "Call with " + str(store.user(to), "nick_name"), now);
        }
        record(store, to, EARNINGS, TRANS_CALL, price, "Call with " + str(store.user(from), "nick_name"), now);
    }

    private static boolean hasPaid(Store store, long uid) {
        return store.payOrders.values().stream()
                .anyMatch(o -> o.get("uid").getAsLong() == uid && o.get("status").getAsInt() == 1);
    }

    private static JsonObject option(Store store, int id) {
        JsonObject option = store.payOptions.get(id);
        if (option == null) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such option");
        }
        return option;
    }

    private static JsonObject order(Store store, BackendServer.Call call) {
        JsonObject order = store.payOrders.get(call.num("order_id"));
        if (order == null || order.get("uid").getAsLong() != call.me()) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such order");
        }
        return order;
    }

    private static JsonObject orderInfo(Store store, JsonObject order) {
        JsonObject option = option(store, order.get("option_id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("id", order.get("id").getAsLong());
        info.addProperty("uid", order.get("uid").getAsLong());
        info.addProperty("pay_mode", order.get("pay_mode").getAsInt());
        info.addProperty("total_price", num(option, "price"));
        info.addProperty("pay_currency", str(option, "currency"));
        info.addProperty("base_total_price", num(option, "price"));
        info.addProperty("base_currency", str(option, "currency"));
        info.addProperty("account_type", option.get("account_type").getAsInt());
        return info;
    }

    /**
     * A Play receipt pays its order only when it is a purchased one of this order's product, made
     * for this order by its own user, with a token no other order used. Then the option's coins,
     * VIP time and lottery draws are given, once.
     */
    private static boolean pay(Store store, JsonObject order, String receiptInfo) {
        if (order.get("pay_mode").getAsInt() != GOOGLE) {
            return order.get("status").getAsInt() == 1;
        }
        JsonObject receipt;
        try {
            receipt = JsonParser.parseString(new String(Base64.getDecoder().decode(receiptInfo.replaceAll("\\s", "").replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        JsonObject option = option(store, order.get("option_id").getAsInt());
        long orderId = order.get("id").getAsLong();
        long uid = order.get("uid").getAsLong();
        String token = str(receipt, "purchaseToken");
        if (token.isEmpty() || receipt.get("purchaseState") == null || receipt.get("purchaseState").getAsInt() != 1
                || !str(option, "google_prod_id").equals(str(receipt, "productId"))
                || !String.valueOf(orderId).equals(str(receipt, "obfuscatedProfileId"))
                || !String.valueOf(uid).equals(str(receipt, "obfuscatedAccountId"))) {
            return false;
        }
        synchronized (store.payOrders) {
            for (JsonObject other : store.payOrders.values()) {
                if (other != order && token.equals(str(other, "token"))) {
                    return false;
                }
            }
            if (order.get("status").getAsInt() == 1) {
                return token.equals(str(order, "token"));
            }
            order.addProperty("status", 1);
            order.addProperty("token", token);
        }
        long now = System.currentTimeMillis();
        if (option.get("account_type").getAsInt() == VIP) {
            addVip(store, uid, num(option, "value") >= 999999f ? 100 * 365 * DAY : (long) num(option, "value") * DAY);
        } else {
            record(store, uid, COINS, TRANS_RECHARGE, (long) (num(option, "value") + num(option, "extra_value")),
                    str(option, "name"), now);
        }
        if (!str(option, "give_vip").isEmpty()) {
            addVip(store, uid, Long.parseLong(str(option, "give_vip")) * 3600 * 1000L);
        }
        for (JsonObject activity : store.activities.values()) {
            JsonObject lottery = activity.getAsJsonObject("lottery");
            if (activity.get("type").getAsInt() == 1 && lottery.getAsJsonObject("payment_option_vo").get("id").getAsInt() == option.get("id").getAsInt()) {
                join(store, uid, lottery, now);
            }
        }
        return true;
    }

    /** VIP from now, or from the end of the VIP time the user still has. */
    private static void addVip(Store store, long uid, long millis) {
        JsonObject user = store.user(uid);
        synchronized (user) {
            if (!user.has("extend")) {
                user.add("extend", new JsonObject());
            }
            JsonObject extend = user.getAsJsonObject("extend");
            if (!extend.has("profile")) {
                extend.add("profile", new JsonObject());
            }
            JsonObject profile = extend.getAsJsonObject("profile");
            long now = System.currentTimeMillis();
            long from = profile.has("is_vip") && profile.get("is_vip").getAsInt() == 1
                    ? Math.max(now, profile.get("vip_expire_time").getAsLong()) : now;
            profile.addProperty("is_vip", 1);
            profile.addProperty("vip_expire_time", from + millis);
        }
    }

    /** A paid lottery: its draws are made now, each one prize with some left, shown and confirmed later. */
    private static void join(Store store, long uid, JsonObject lottery, long now) {
        JsonObject mine = new JsonObject();
        int draws = lottery.get("draw_number").getAsInt();
        mine.addProperty("time", now);
        mine.addProperty("draw_number_remain", draws);
        JsonArray won = new JsonArray();
        synchronized (lottery) {
            for (int i = 0; i < draws; i++) {
                List<JsonObject> left = new ArrayList<>();
                for (JsonElement item : lottery.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("stock").getAsInt() > 0) {
                        left.add(item.getAsJsonObject());
                    }
                }
                if (left.isEmpty()) {
                    break;
                }
                JsonObject item = left.get(random.nextInt(left.size()));
                item.addProperty("stock", item.get("stock").getAsInt() - 1);
                JsonObject result = new JsonObject();
                result.addProperty("id", store.ids.incrementAndGet());
                result.addProperty("lottery_user_id", uid);
                result.addProperty("won_lottery_item_id", item.get("id").getAsLong());
                result.addProperty("confirmed", false);
                won.add(result);
            }
        }
        mine.add("won_items", won);
        store.lotteryUsers.put(uid + ":" + lottery.get("id").getAsLong(), mine);
    }

    private static JsonObject prize(Store store, long activityId, long itemId) {
        for (JsonObject activity : store.activities.values()) {
            JsonObject lottery = activity.getAsJsonObject("lottery");
            if (lottery != null && lottery.get("id").getAsLong() == activityId) {
                for (JsonElement item : lottery.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsLong() == itemId) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such prize");
    }

    /** A confirmed prize: coins, or VIP days; its quantity says how many. */
    private static void award(Store store, long uid, JsonObject prize) {
        int quantity = prize.get("quantity").getAsInt();
        if (prize.get("type").getAsInt() == PRIZE_COINS) {
            record(store, uid, COINS, TRANS_LOTTERY, quantity, str(prize, "title"), System.currentTimeMillis());
        } else if (prize.get("type").getAsInt() == PRIZE_VIP) {
            addVip(store, uid, quantity * DAY);
        }
    }

    private static JsonObject coupons(Store store, long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : store.coupons.getOrDefault(uid, List.of())) {
            list.add(coupon.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("coupons", list);
        return data;
    }
}
