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

    /** uid → why that user is banned: its logins are refused with that message (code 9040). */
    public final Map<Long, String> bans = new ConcurrentHashMap<>();

    /** The discover page's region tabs, in order: {region_code, name, vip_only}. */
    public final List<JsonObject> regions = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Collections of webcasters: id → {id, name, cover_url, region_code}. */
    public final Map<Long, JsonObject> features = new ConcurrentHashMap<>();
    /** Collection id → the uids in it, in order. */
    public final Map<Long, List<Long>> featureUsers = new ConcurrentHashMap<>();
    /** configs/detail: config name → its value (BANNER_LIST: a JSON array of banners, as text). */
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    /** The config reply's extensions: the support's WhatsApp number, and "aihelp" for the FAQ in AIHelp. */
    public final Map<String, String> extensions = new ConcurrentHashMap<>(Map.of("contact_number", "12025550100", "faq", "aihelp"));
    /** Feed items by id: {id, uid, text, files: [{id, type, price, image?, video?}]}. */
    public final Map<Long, JsonObject> feeds = new ConcurrentHashMap<>();
    /** Paid feed file id → the uids that paid for it (feedx/pay). */
    public final Map<Long, Set<Long>> feedPaid = new ConcurrentHashMap<>();
    /** Gifts sent on feed items, newest last: {id, from, to, gift: {...}}. */
    public final List<JsonObject> feedBullets = new java.util.concurrent.CopyOnWriteArrayList<>();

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

    /** uid → that user's system notice chat (UserSysnotify JSON), oldest first; uid → newest id read. */
    public final Map<Long, List<JsonObject>> sysNotices = new ConcurrentHashMap<>();
    public final Map<Long, Long> sysNoticeRead = new ConcurrentHashMap<>();
    /** "uid:chatbox" of chat boxes a member removed from his list, until they come back to it. */
    public final Set<String> removedChatboxes = ConcurrentHashMap.newKeySet();

    /** Calls by id, as both sides are told of them (ChatCallPsh), and who was called in each. */
    public final Map<Long, com.auvchat.proto.club9.Club9Object.ChatCall> calls = new ConcurrentHashMap<>();
    public final Map<Long, Long> callees = new ConcurrentHashMap<>();
    /** call id → the minutes of it the caller has paid for so far. */
    public final Map<Long, Integer> paidMinutes = new ConcurrentHashMap<>();
    /** call id → the first minutes of it that the caller's experience card pays for. */
    public final Map<Long, Integer> cardMinutes = new ConcurrentHashMap<>();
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

    /**
     * Pay options by id, as the client reads them (CoinChargeData / PayMode fields, with
     * pay_mode_prices), each with "list": popup, common or vip. Popup options of group_id "1" (first
     * charge) are offered only to users with no paid order.
     */
    public final Map<Integer, JsonObject> payOptions = new ConcurrentHashMap<>();
    /** Pay orders by id: uid, option_id, pay_mode, status (0 unpaid, 1 paid), the receipt's token. */
    public final Map<Long, JsonObject> payOrders = new ConcurrentHashMap<>();
    /** uid → that user's account records (account_type 1 coins, 3 earnings), oldest first. */
    public final Map<Long, List<JsonObject>> bills = new ConcurrentHashMap<>();
    /** uid → that user's earnings account (type 3). */
    public final Map<Long, Long> earnings = new ConcurrentHashMap<>();
    /** Operational activities offered to every user (type 1 lottery, 2 first charge), by id. */
    public final Map<Long, JsonObject> activities = new ConcurrentHashMap<>();
    /** "uid:activity" → that user's part in a lottery: draws left, won_items drawn, confirmed. */
    public final Map<String, JsonObject> lotteryUsers = new ConcurrentHashMap<>();
    /** uid → that user's coupons: {id, coupon_id, chat_duration, diamond_amount, vip_duration, status (-1 offered, 0 received, 1 used on a call)}. */
    public final Map<Long, List<JsonObject>> coupons = new ConcurrentHashMap<>();
    /** uid → the stars (1 to 5) that user last gave the app. */
    public final Map<Long, Float> appRatings = new ConcurrentHashMap<>();

    /** Web page path → how many times the stand-in served it. */
    public final Map<String, Integer> pageViews = new ConcurrentHashMap<>();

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

    public synchronized List<JsonObject> sysNotices(long uid) {
        return new ArrayList<>(sysNotices.getOrDefault(uid, List.of()));
    }

    /** Numbers the notice and stamps it with the time, at the end of the user's notice chat. */
    public synchronized void addSysNotice(long uid, JsonObject notice) {
        notice.addProperty("notify_id", ids.incrementAndGet());
        notice.addProperty("publish_time", System.currentTimeMillis());
        sysNotices.computeIfAbsent(uid, k -> new ArrayList<>()).add(notice);
    }

    public synchronized List<Change> changes(long uid, AuvSync.SyncType type) {
        return new ArrayList<>(changes.getOrDefault(uid + ":" + type, List.of()));
    }

    public synchronized void record(long uid, AuvSync.SyncType type, int kind, long id, Message object) {
        changes.computeIfAbsent(uid + ":" + type, k -> new ArrayList<>())
                .add(new Change(syncKeys.incrementAndGet(), kind, id, Any.pack(object)));
    }
}
