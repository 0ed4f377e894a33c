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

    // chat state

    // calls state
    /** Calls by id, as both sides are told of them (ChatCallPsh), and who was called in each. */
    public final Map<Long, com.auvchat.proto.club9.Club9Object.ChatCall> calls = new ConcurrentHashMap<>();
    public final Map<Long, Long> callees = new ConcurrentHashMap<>();
    /** call id → the minutes of it the caller has paid for so far. */
    public final Map<Long, Integer> paidMinutes = new ConcurrentHashMap<>();
    /** uid → the gender that user asked to be matched with (ChatCallMatchReq), in the order they asked. */
    public final Map<Long, Integer> matching = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** "call id:uid" → that user's rating of the call (RateChatCallReq). */
    public final Map<String, com.auvchat.proto.club9.Club9Call.RateChatCallReq> ratings = new ConcurrentHashMap<>();
    /** The rating tags a rating card offers, by id. */
    public final Map<Long, String> ratingTags = new java.util.TreeMap<>(Map.of(1L, "Nice", 2L, "Funny", 3L, "Boring"));
    /** Gifts sent in calls, in order; and the AI call operations (AiCallReq) each user reported. */
    public final List<com.auvchat.proto.club9.Club9Call.ChatCallGiftPSH> callGifts = java.util.Collections.synchronizedList(new ArrayList<>());
    public final Map<Long, List<com.auvchat.proto.club9.Club9Call.AiCallReq>> aiCalls = new ConcurrentHashMap<>();
    /** The gift catalogue live/gifts serves: gift types (id → name) and gifts by id (JSON as served). */
    public final Map<String, String> giftTypes = new java.util.LinkedHashMap<>(Map.of("1", "Hot"));
    public final Map<Long, JsonObject> gifts = new java.util.LinkedHashMap<>();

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
