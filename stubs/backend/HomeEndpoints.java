/*
 * Part of the backend stand-in (see BackendServer): the home jobs' HTTP endpoints. Region tabs,
 * the webcasters of a region and their collections, the people a user follows, configs, the feed
 * (lists, gift bullets, paid files), the coin account and coupons.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HomeEndpoints {
    /** feedx/pay's code when the coins in the account do not cover the price. */
    static final int COINS_SHORT = 10006;

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("webcasters/list_regions", call -> {
            call.me();
            JsonArray regions = new JsonArray();
            store.regions.forEach(regions::add);
            return one("regions", regions);
        });
        // Webcasters are the users with a region; no region asks for those of every region.
        server.route("webcasters/explore", call -> {
            long me = call.me();
            String region = call.str("regions");
            List<JsonElement> records = new ArrayList<>();
            store.features.values().stream()
                    .filter(f -> region.equals(str(f, "region_code")))
                    .sorted(Comparator.comparingLong(f -> f.get("id").getAsLong()))
                    .forEach(f -> {
                        JsonObject feature = f.deepCopy();
                        feature.remove("region_code");
                        JsonObject item = new JsonObject();
                        item.addProperty("type", 2);
                        item.add("feature", feature);
                        records.add(item);
                    });
            store.users.values().stream()
                    .filter(u -> u.get("uid").getAsLong() != me && !profile(u, "region_code").isEmpty())
                    .filter(u -> region.isEmpty() || region.equals(profile(u, "region_code")))
                    .filter(u -> !blocked(store, me, u.get("uid").getAsLong()))
                    .sorted(Comparator.comparingLong((JsonObject u) -> u.get("uid").getAsLong()).reversed())
                    .forEach(u -> {
                        JsonObject item = new JsonObject();
                        item.addProperty("type", 1);
                        item.add("user", listed(server, u));
                        records.add(item);
                    });
            return page(call, records);
        });
        server.route("webcasters/feature_users", call -> {
            long me = call.me();
            if (!store.features.containsKey(call.num("feature_id"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such collection");
            }
            List<JsonElement> records = new ArrayList<>();
            for (long uid : store.featureUsers.getOrDefault(call.num("feature_id"), List.of())) {
                if (!blocked(store, me, uid)) {
                    records.add(listed(server, store.user(uid)));
                }
            }
            return page(call, records);
        });
        server.route("webcasters/like", call -> {
            long me = call.me();
            List<JsonElement> records = new ArrayList<>();
            store.follows.getOrDefault(me, Set.of()).stream().sorted()
                    .filter(uid -> !blocked(store, me, uid))
                    .forEach(uid -> records.add(listed(server, store.user(uid))));
            return page(call, records);
        });
        // the home list's banners are the ones put in, none when there are none
        server.route("configs/detail", call -> {
            String value = store.configs.getOrDefault(call.str("name"), "BANNER_LIST".equals(call.str("name")) ? "[]" : null);
            if (value == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such config");
            }
            JsonObject data = new JsonObject();
            data.addProperty("value", value);
            return data;
        });
        server.route("feedx/feeds_recommend", call -> {
            long me = call.me();
            List<JsonElement> records = new ArrayList<>();
            store.feeds.values().stream()
                    .sorted(Comparator.comparingLong((JsonObject f) -> f.get("id").getAsLong()).reversed())
                    .filter(f -> !blocked(store, me, f.get("uid").getAsLong()))
                    .forEach(f -> records.add(feed(server, f, me)));
            return page(call, records);
        });
        server.route("feedx/feeds_god", call -> {
            long me = call.me();
            long uid = call.num("uid");
            store.user(uid);
            List<JsonElement> records = new ArrayList<>();
            store.feeds.values().stream()
                    .filter(f -> f.get("uid").getAsLong() == uid)
                    .sorted(Comparator.comparingLong((JsonObject f) -> f.get("id").getAsLong()).reversed())
                    .forEach(f -> records.add(feed(server, f, me)));
            return page(call, records);
        });
        server.route("feedx/bullets", call -> {
            call.me();
            JsonArray bullets = new JsonArray();
            List<JsonObject> newestFirst = new ArrayList<>(store.feedBullets);
            java.util.Collections.reverse(newestFirst);
            for (JsonObject b : newestFirst) {
                JsonObject bullet = new JsonObject();
                bullet.add("id", b.get("id"));
                bullet.add("from", store.user(b.get("from").getAsLong()));
                bullet.add("to", store.user(b.get("to").getAsLong()));
                bullet.add("gift", b.get("gift"));
                bullets.add(bullet);
            }
            return one("bullets", bullets);
        });
        server.route("feedx/pay", call -> {
            long me = call.me();
            JsonObject feed = store.feeds.get(call.num("feed_id"));
            JsonObject file = feed == null ? null : file(feed, call.num("file_id"));
            if (file == null) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such file");
            }
            long price = (long) Math.ceil(file.get("price").getAsDouble());
            synchronized (store) {
                Set<Long> payers = store.feedPaid.computeIfAbsent(file.get("id").getAsLong(), k -> ConcurrentHashMap.newKeySet());
                if (feed.get("uid").getAsLong() == me || payers.contains(me)) {
                    return null;
                }
                long coins = store.coins.getOrDefault(me, 0L);
                if (coins < price) {
                    throw new BackendServer.ApiError(COINS_SHORT, "not enough coins");
                }
                store.coins.put(me, coins - price);
                payers.add(me);
            }
            return null;
        });
        server.route("profile/random_avatars", call -> {
            long me = call.me();
            JsonArray users = new JsonArray();
            JsonArray avatars = new JsonArray();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject u : store.users.values()) {
                if (u.get("uid").getAsLong() != me && !str(u, "avatar_url").isEmpty()) {
                    others.add(u);
                }
            }
            java.util.Collections.shuffle(others);
            for (JsonObject u : others.subList(0, Math.min(20, others.size()))) {
                JsonObject user = new JsonObject();
                user.addProperty("name", str(u, "nick_name"));
                user.addProperty("avatar", str(u, "avatar_url"));
                users.add(user);
                avatars.add(str(u, "avatar_url"));
            }
            JsonObject data = new JsonObject();
            data.add("avatars", avatars);
            data.add("users", users);
            return data;
        });
    }

    /** The reply {key: value}. */
    private static JsonObject one(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    /** One page of the records: {records, total, page, has_more}. */
    private static JsonObject page(BackendServer.Call call, List<JsonElement> all) {
        int page = (int) Math.max(1, call.num("page"));
        int size = (int) Math.max(1, call.num("page_size"));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray records = new JsonArray();
        all.subList(from, to).forEach(records::add);
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", all.size());
        data.addProperty("page", page);
        data.addProperty("has_more", to < all.size());
        return data;
    }

    /** The feed item as the viewer sees it: its author, and each file's payers and whether paid. */
    private static JsonObject feed(BackendServer server, JsonObject stored, long viewer) {
        Store store = server.store;
        JsonObject item = stored.deepCopy();
        long author = stored.get("uid").getAsLong();
        item.remove("uid");
        item.add("user", listed(server, store.user(author)));
        if (item.has("files")) {
            for (JsonElement e : item.getAsJsonArray("files")) {
                JsonObject file = e.getAsJsonObject();
                Set<Long> payers = store.feedPaid.getOrDefault(file.get("id").getAsLong(), Set.of());
                file.addProperty("uid", author);
                file.add("feedx_id", stored.get("id"));
                file.addProperty("file_paid_count", payers.size());
                file.addProperty("me_paid", author == viewer || payers.contains(viewer) ? 1 : 0);
            }
        }
        return item;
    }

    private static JsonObject file(JsonObject feed, long fileId) {
        if (feed.has("files")) {
            for (JsonElement e : feed.getAsJsonArray("files")) {
                if (e.getAsJsonObject().get("id").getAsLong() == fileId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A user's record as a list serves it: a copy with the user's online status. */
    private static JsonObject listed(BackendServer server, JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.getAsJsonObject("extend").add("online_status", CallHandlers.onlineStatus(server, copy.get("uid").getAsLong()));
        return copy;
    }

    /** Either of the two blocked the other. */
    private static boolean blocked(Store store, long me, long other) {
        return store.blacks.getOrDefault(me, Set.of()).contains(other)
                || store.blacks.getOrDefault(other, Set.of()).contains(me);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A field of the user's extend.profile, "" when absent. */
    private static String profile(JsonObject user, String key) {
        JsonElement extend = user.get("extend");
        if (extend == null || !extend.isJsonObject() || !extend.getAsJsonObject().has("profile")) {
            return "";
        }
        return str(extend.getAsJsonObject().getAsJsonObject("profile"), key);
    }
}
