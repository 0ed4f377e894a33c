/*
 * Part of the backend stand-in (see BackendServer): the profile jobs' HTTP endpoints: another
 * user's profile as the caller sees it, follows, blocks, reports, visitors, gifts received, the
 * caller's own profile edits, countries, relation lists and password reset.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers HTTP route handlers on the server that read and change the shared Store: follows,
 * blocks, visitor records, media, gifts, profile fields, captchas and passwords. Handlers that
 * edit a stored user hold that user's JsonObject lock while writing, and user data is returned as
 * deep copies. The view method builds what a viewer sees of another user: a follow bitmask (1 when
 * the viewer follows, 2 when followed back), block flags, follower counts, gifts and online
 * status. List routes go through users, which orders entries by descending uid, and then page,
 * which is 1-based and defaults to 20 records per page.
 */
final class ProfileEndpoints {
    /** The countries a profile may name: id, code, name. */
    private static final Object[][] COUNTRIES = {
        {1L, "US", "United States"}, {2L, "IN", "India"}, {3L, "BR", "Brazil"}, {4L, "PH", "Philippines"},
        {5L, "ID", "Indonesia"}, {6L, "TR", "Turkey"}, {7L, "EG", "Egypt"}, {8L, "CO", "Colombia"},
    };

    /** Visits within this last span count as new. */
    private static final long NEW_VISIT_MILLIS = 24 * 3600 * 1000L;

    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("user_skill/discover_detail", call -> {
            long me = call.me();
            long uid = call.num("uid");
            JsonObject user = view(server, me, uid);
            if (uid != me && !blocked(store, uid, me)) {
                Map<Long, JsonObject> visits = store.guests.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
                synchronized (visits) {
                    JsonObject visit = visits.computeIfAbsent(me, k -> new JsonObject());
                    visit.addProperty("access_count", visit.has("access_count") ? visit.get("access_count").getAsInt() + 1 : 1);
                    visit.addProperty("update_time", System.currentTimeMillis());
                    visit.addProperty("visit_place", 1);
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("user", user);
            detail.add("pic_video_list", mediaOf(store, uid));
            JsonObject data = new JsonObject();
            data.add("discover_detail", detail);
            return data;
        });
        server.route("follow/yes", call -> {
            long me = call.me();
            long target = target(store, call);
            if (target == me) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "cannot follow yourself");
            }
            if (blocked(store, me, target) || blocked(store, target, me)) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "blocked");
            }
            set(store.follows, me).add(target);
            return followData(store, me, target);
        });
        server.route("follow/no", call -> {
            long me = call.me();
            long target = target(store, call);
            set(store.follows, me).remove(target);
            return followData(store, me, target);
        });
        server.route("profile/to_black", call -> {
            long me = call.me();
            long target = target(store, call);
            if (target == me) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "cannot block yourself");
            }
            set(store.blacks, me).add(target);
            set(store.follows, me).remove(target);
            set(store.follows, target).remove(me);
            JsonObject data = new JsonObject();
            data.addProperty("black", 1);
            return data;
        });
        server.route("profile/remove_black", call -> {
            long me = call.me();
            long target = target(store, call);
            set(store.blacks, me).remove(target);
            JsonObject data = new JsonObject();
            data.addProperty("black", 0);
            return data;
        });
        server.route("profile/black_list", call -> {
            long me = call.me();
            return page(call, users(server, me, set(store.blacks, me)));
        });
        server.route("report_spam", call -> {
            long me = call.me();
            long target = target(store, call);
            if (target == me) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "cannot report yourself");
            }
            JsonObject report = new JsonObject();
            report.addProperty("uid", me);
            report.addProperty("target_uid", target);
            report.addProperty("type", call.num("type"));
            report.addProperty("reason", call.str("reason"));
            store.reports.add(report);
            return null;
        });
        server.route("profile/gifts", call -> {
            call.me();
            long uid = call.num("uid");
            store.user(uid);
            JsonObject data = new JsonObject();
            data.add("gifts", giftsOf(store, uid));
            return data;
        });
        server.route("profile/list_guest", call -> {
            long me = call.me();
            List<Map.Entry<Long, JsonObject>> visits = new ArrayList<>(store.guests.getOrDefault(me, Map.of()).entrySet());
            visits.sort(Comparator.comparingLong((Map.Entry<Long, JsonObject> e) -> e.getValue().get("update_time").getAsLong()).reversed());
            List<JsonObject> records = new ArrayList<>();
            for (Map.Entry<Long, JsonObject> visit : visits) {
                JsonObject record = visit.getValue().deepCopy();
                record.add("user", view(server, me, visit.getKey()));
                records.add(record);
            }
            return page(call, records);
        });
        server.route("profile/guest_tip", call -> {
            long me = call.me();
            long seen = System.currentTimeMillis() - NEW_VISIT_MILLIS;
            Map<Long, JsonObject> visits = store.guests.getOrDefault(me, Map.of());
            JsonObject data = new JsonObject();
            data.addProperty("user_guest_total", visits.size());
            data.addProperty("user_guest_new", visits.values().stream().filter(v -> v.get("update_time").getAsLong() > seen).count());
            return data;
        });
        server.route("profile/update_no_disturb", call -> {
            long mode = call.num("no_disturb");
            if (mode != 0 && mode != 1) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad no_disturb");
            }
            JsonObject user = store.user(call.me());
            synchronized (user) {
                profileOf(user).addProperty("no_disturb", mode);
            }
            JsonObject data = new JsonObject();
            data.addProperty("disturb", mode);
            return data;
        });
        server.route("profile/pic_video_list", call -> {
            JsonObject data = new JsonObject();
            data.add("pic_video_list", mediaOf(store, call.me()));
            return data;
        });
        server.route("profile/edit", call -> {
            long me = call.me();
            JsonObject user = store.user(me);
            synchronized (user) {
                if (call.params.containsKey("nick_name")) {
                    if (call.str("nick_name").trim().isEmpty()) {
                        throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "nickname is empty");
                    }
                    user.addProperty("nick_name", call.str("nick_name"));
                }
                if (call.params.containsKey("signature")) {
                    user.addProperty("signature", call.str("signature"));
                }
                if (call.params.containsKey("birthday")) {
                    LocalDate birthday = LocalDate.parse(call.str("birthday"));
                    user.addProperty("birthday", birthday.toString());
                    profileOf(user).addProperty("age", LocalDate.now().getYear() - birthday.getYear());
                }
                if (call.params.containsKey("voice_id")) {
                    long id = call.num("voice_id");
                    Store.StoredFile file = file(store, id);
                    JsonObject voice = new JsonObject();
                    voice.addProperty("id", id);
                    voice.addProperty("voice_url", store.fileUrl(id));
                    voice.addProperty("mime_type", file.contentType);
                    voice.addProperty("size", file.bytes.length);
                    profileOf(user).add("voice", voice);
                }
                if (call.params.containsKey("pic_videos")) {
                    List<JsonObject> media = new ArrayList<>();
                    for (JsonElement item : JsonParser.parseString(call.str("pic_videos")).getAsJsonArray()) {
                        long id = item.getAsJsonObject().get("id").getAsLong();
                        int type = item.getAsJsonObject().get("type").getAsInt();
                        String kind = file(store, id).contentType;
                        if (type == 1 ? !kind.startsWith("image/") : type != 2 || !kind.startsWith("video/")) {
                            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad media " + id);
                        }
                        JsonObject file = new JsonObject();
                        file.addProperty("id", id);
                        file.addProperty(type == 1 ? "img_url" : "video_url", store.fileUrl(id));
                        JsonObject entry = new JsonObject();
                        entry.addProperty("id", id);
                        entry.addProperty("type", type);
                        entry.add(type == 1 ? "image" : "video", file);
                        entry.addProperty("status", 1);
                        media.add(entry);
                    }
                    store.media.put(me, media);
                    for (JsonObject entry : media) {
                        if (entry.get("type").getAsInt() == 1) {
                            user.addProperty("avatar_id", entry.get("id").getAsLong());
                            user.addProperty("avatar_url", store.fileUrl(entry.get("id").getAsLong()));
                            break;
                        }
                    }
                }
            }
            return userData(user);
        });
        server.route("profile/edit_figure", call -> {
            JsonObject user = store.user(call.me());
            synchronized (user) {
                for (String key : new String[] {"height", "weight"}) {
                    if (call.params.containsKey(key)) {
                        if (call.num(key) <= 0) {
                            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad " + key);
                        }
                        profileOf(user).addProperty(key, call.num(key));
                    }
                }
            }
            return userData(user);
        });
        server.route("profile/update_gender", call -> {
            long gender = call.num("gender");
            JsonObject user = store.user(call.me());
            synchronized (user) {
                if (gender != 1 && gender != 2) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad gender");
                }
                if (user.has("gender") && user.get("gender").getAsInt() != 0) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "gender is set");
                }
                user.addProperty("gender", gender);
                profileOf(user).addProperty("gender", gender);
            }
            return userData(user);
        });
        server.route("profile/country_regions", call -> {
            call.me();
            JsonArray regions = new JsonArray();
            for (Object[] country : COUNTRIES) {
                regions.add(region(country));
            }
            JsonObject data = new JsonObject();
            data.add("countryRegions", regions);
            return data;
        });
        server.route("profile/update_country", call -> {
            long id = call.num("country_region_id");
            JsonObject user = store.user(call.me());
            for (Object[] country : COUNTRIES) {
                if ((long) country[0] == id) {
                    synchronized (user) {
                        JsonObject profile = profileOf(user);
                        JsonObject region = new JsonObject();
                        region.addProperty("name", (String) country[2]);
                        region.addProperty("icon", "");
                        profile.add("country_region", region);
                        profile.addProperty("country_region_id", id);
                        profile.addProperty("region_code", (String) country[1]);
                    }
                    return userData(user);
                }
            }
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such country");
        });
        server.route("user_info/follows", call -> {
            long me = call.me();
            long uid = call.num("uid");
            store.user(uid);
            return page(call, users(server, me, set(store.follows, uid)));
        });
        server.route("user_info/followers", call -> {
            long me = call.me();
            long uid = call.num("uid");
            store.user(uid);
            List<Long> followers = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : store.follows.entrySet()) {
                if (e.getValue().contains(uid)) {
                    followers.add(e.getKey());
                }
            }
            return page(call, users(server, me, followers));
        });
        server.route("reset_pwd", call -> {
            String mobile = call.str("mobile");
            Long uid = null;
            for (Map.Entry<Long, JsonObject> e : store.users.entrySet()) {
                if (e.getValue().has("mobile") && mobile.equals(e.getValue().get("mobile").getAsString())) {
                    uid = e.getKey();
                }
            }
            if (uid == null || mobile.isEmpty() || !call.str("captcha").equals(store.captchas.get(mobile))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "wrong captcha");
            }
            if (call.str("password").length() < 6) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "password too short");
            }
            store.captchas.remove(mobile);
            store.passwords.put(uid, call.str("password"));
            JsonObject user = store.user(uid);
            synchronized (user) {
                user.addProperty("has_pwd", true);
            }
            return null;
        });
    }

    /** The user as the viewer sees them: follow and block state between the two, counts, gifts, online status. */
    static JsonObject view(BackendServer server, long viewer, long uid) {
        Store store = server.store;
        JsonObject user;
        JsonObject stored = store.user(uid);
        synchronized (stored) {
            profileOf(stored);
            user = stored.deepCopy();
        }
        JsonObject profile = user.getAsJsonObject("extend").getAsJsonObject("profile");
        int follow = (set(store.follows, viewer).contains(uid) ? 1 : 0) | (set(store.follows, uid).contains(viewer) ? 2 : 0);
        int followers = 0;
        for (Set<Long> follows : store.follows.values()) {
            followers += follows.contains(uid) ? 1 : 0;
        }
        profile.addProperty("follow", follow);
        profile.addProperty("black", blocked(store, viewer, uid) ? 1 : 0);
        profile.addProperty("black_me", blocked(store, uid, viewer) ? 1 : 0);
        profile.addProperty("followed_count", followers);
        profile.addProperty("follow_count", set(store.follows, uid).size());
        profile.add("gifts", giftsOf(store, uid));
        user.addProperty("follow", follow);
        user.addProperty("black", blocked(store, viewer, uid) ? 1 : 0);
        user.getAsJsonObject("extend").add("online_status", CallHandlers.onlineStatus(server, uid));
        return user;
    }

    /** extend.profile of a stored user, made with its starting values along with the user (UserEndpoints' login). */
    static JsonObject profileOf(JsonObject user) {
        if (!user.has("extend")) {
            user.add("extend", new JsonObject());
        }
        JsonObject extend = user.getAsJsonObject("extend");
        if (!extend.has("profile")) {
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", user.get("uid").getAsLong());
            profile.addProperty("no_disturb", 0);
            profile.addProperty("is_vip", 0);
            profile.addProperty("vip_expire_time", 0);
            extend.add("profile", profile);
        }
        return extend.getAsJsonObject("profile");
    }

    /** The user that the call names in target_uid, who must exist. */
    private static long target(Store store, BackendServer.Call call) {
        long target = call.num("target_uid");
        store.user(target);
        return target;
    }

    private static Set<Long> set(Map<Long, Set<Long>> map, long uid) {
        return map.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private static boolean blocked(Store store, long uid, long target) {
        return set(store.blacks, uid).contains(target);
    }

    private static JsonObject followData(Store store, long me, long target) {
        JsonObject data = new JsonObject();
        data.addProperty("follow", (set(store.follows, me).contains(target) ? 1 : 0) | (set(store.follows, target).contains(me) ? 2 : 0));
        return data;
    }

    private static JsonObject userData(JsonObject user) {
        JsonObject data = new JsonObject();
        synchronized (user) {
            data.add("user", user.deepCopy());
        }
        return data;
    }

    private static Store.StoredFile file(Store store, long id) {
        Store.StoredFile file = store.files.get(id);
        if (file == null) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such file " + id);
        }
        return file;
    }

    private static JsonArray mediaOf(Store store, long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : store.media.getOrDefault(uid, List.of())) {
            list.add(entry.deepCopy());
        }
        return list;
    }

    private static JsonArray giftsOf(Store store, long uid) {
        JsonArray gifts = new JsonArray();
        synchronized (store) {
            for (JsonObject gift : store.giftsReceived.getOrDefault(uid, new LinkedHashMap<>()).values()) {
                gifts.add(gift.deepCopy());
            }
        }
        return gifts;
    }

    private static JsonObject region(Object[] country) {
        JsonObject region = new JsonObject();
        region.addProperty("id", (long) country[0]);
        region.addProperty("code", (String) country[1]);
        region.addProperty("name", (String) country[2]);
        region.addProperty("icon", "");
        region.addProperty("popular", false);
        return region;
    }

    /** Users as the viewer sees them, latest uid first. */
    private static List<JsonObject> users(BackendServer server, long viewer, java.util.Collection<Long> uids) {
        List<Long> sorted = new ArrayList<>(uids);
        sorted.sort(Collections.reverseOrder());
        List<JsonObject> users = new ArrayList<>();
        for (long uid : sorted) {
            users.add(view(server, viewer, uid));
        }
        return users;
    }

    /** One page (page from 1, page_size) of the records, with total, page and has_more. */
    private static JsonObject page(BackendServer.Call call, List<JsonObject> all) {
        int page = (int) Math.max(1, call.num("page"));
        int size = (int) (call.num("page_size") > 0 ? call.num("page_size") : 20);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            records.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", all.size());
        data.addProperty("page", page);
        data.addProperty("has_more", page * size < all.size());
        return data;
    }
}
