/*
 * Part of the backend stand-in (see BackendServer): the server's state, in memory.
 */
package backend;

import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.google.gson.JsonObject;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One change of a user's synced data: added, updated or deleted, as that user sees it. */
    public static class Change {
        public static final int ADD = 0;
        public static final int UPDATE = 1;
        public static final int DELETE = 2;

        final long key;
        final int kind;
        final long id;
        final Any object;

        Change(long key, int kind, long id, Any object) {
            this.key = key;
            this.kind = kind;
            this.id = id;
            this.object = object;
        }
    }

    public String baseUrl;
    /** The socket's address as the config reply hands it on (JSON). */
    public String socketAddress;
    public final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<Long, String> secrets = new ConcurrentHashMap<>();
    /** Login accounts: "device:<id>", "sns:<type>:<token>" → uid. */
    public final Map<String, Long> accounts = new ConcurrentHashMap<>();
    /** Upload tokens that qiniu_token issued → the kind of file they allow. */
    public final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    public final Map<Long, StoredFile> files = new ConcurrentHashMap<>();
    /** Chat boxes (members by uid only) and snaps by id; "uid:chatbox" → unread snaps. */
    public final Map<Long, ImObject.Chatbox> chatboxes = new ConcurrentHashMap<>();
    public final Map<Long, ImObject.Snap> snaps = new ConcurrentHashMap<>();
    public final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** uid → text, image and video snaps sent, against the free ones of a user without VIP. */
    public final Map<Long, Integer> freeSnaps = new ConcurrentHashMap<>();
    /** uid → coins in that user's account; calls, gifts, paid feed items and recharges move them. */
    public final Map<Long, Long> coins = new ConcurrentHashMap<>();
    /** "uid:type" → that user's changes of that sync type, in the order of their increasing keys. */
    private final Map<String, List<Change>> changes = new ConcurrentHashMap<>();
    private final AtomicLong syncKeys = new AtomicLong();
    /** uid → the uids that user follows (follow/yes, follow/no). */
    public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** uid → the uids that user blocked (profile/to_black, profile/remove_black). */
    public final Map<Long, Set<Long>> blacks = new ConcurrentHashMap<>();

    // login state

    // home state

    // profile state
    /** uid → that user's pictures and videos (profile/edit pic_videos), as UserMedia JSON. */
    public final Map<Long, List<JsonObject>> media = new ConcurrentHashMap<>();
    /** uid → visitor uid → {access_count, update_time, visit_place} (user_skill/discover_detail). */
    public final Map<Long, Map<Long, JsonObject>> guests = new ConcurrentHashMap<>();
    /** uid → gift id → {gift_id, name, icon, total_count} of the gifts that user received. */
    public final Map<Long, Map<Long, JsonObject>> giftsReceived = new ConcurrentHashMap<>();
    /** Reports sent (report_spam): {uid, target_uid, type, reason}. */
    public final List<JsonObject> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** mobile → the captcha texted to it, which reset_pwd takes once. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** uid → the password that user set (reset_pwd). */
    public final Map<Long, String> passwords = new ConcurrentHashMap<>();

    /** Counts a gift that a user received, for the profile's gifts (senders call this). */
    public synchronized void receiveGift(long uid, long giftId, String name, String icon, int count) {
        JsonObject gift = giftsReceived.computeIfAbsent(uid, k -> new java.util.LinkedHashMap<>())
                .computeIfAbsent(giftId, k -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("gift_id", giftId);
                    g.addProperty("name", name);
                    g.addProperty("icon", icon);
                    g.addProperty("total_count", 0);
                    return g;
                });
        gift.addProperty("total_count", gift.get("total_count").getAsInt() + count);
    }

    // chat state

    // calls state

    // pay state

    // media state

    public JsonObject user(long uid) {
        JsonObject user = users.get(uid);
        if (user == null) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such user");
        }
        return user;
    }

    public long saveFile(String contentType, byte[] bytes) {
        long id = ids.incrementAndGet();
        files.put(id, new StoredFile(contentType, bytes));
        return id;
    }

    public String fileUrl(long id) {
        return baseUrl + "files/" + id;
    }

    public synchronized List<Change> changes(long uid, AuvSync.SyncType type) {
        return new ArrayList<>(changes.getOrDefault(uid + ":" + type, List.of()));
    }

    public synchronized void record(long uid, AuvSync.SyncType type, int kind, long id, Message object) {
        changes.computeIfAbsent(uid + ":" + type, k -> new ArrayList<>())
                .add(new Change(syncKeys.incrementAndGet(), kind, id, Any.pack(object)));
    }
}
