/*
 * Part of the backend stand-in (see BackendServer): the socket's chat boxes and snaps (category 1).
 * Every change is recorded in the change log of each user it concerns, as that user sees it, and
 * the user's other connections are told by SyncNotify to sync.
 */
package backend;

import com.auvchat.proto.base.AuvObject;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ChatHandlers {
    /** CreateSnapRsp code: the free snaps of a user without VIP are used up. */
    static final int FREE_USED_UP = 150003;
    /** Free text, image and video snaps without VIP, as the client's chat input counts them. */
    static final int FREE_SNAPS = 5;
    static final int CHATBOX_BIT = 1 << AuvSync.SyncType.CHATBOX_VALUE;
    static final int SNAP_BIT = 1 << AuvSync.SyncType.SNAP_VALUE;
    /** gift_type of a gift snap sent on a feed moment (with its feed_id). */
    static final int GIFT_TYPE_FEED = 1;

    private ChatHandlers() {
    }

    static void register(SocketServer server, Store store) {
        server.route(1, 300, AuvChatbox.CreateChatboxRsp.getDefaultInstance(), (conn, body) -> {
            AuvChatbox.CreateChatboxReq req = body.unpack(AuvChatbox.CreateChatboxReq.class);
            long me = conn.me();
            Set<Long> members = new LinkedHashSet<>();
            members.add(me);
            members.addAll(req.getMemberIdsList());
            for (long uid : members) {
                store.user(uid);
            }
            ImObject.Chatbox box;
            boolean created = false;
            synchronized (store) {
                box = members.size() == 2 ? single(store, members) : null;
                if (box == null) {
                    long now = System.currentTimeMillis();
                    ImObject.Chatbox.Builder builder = ImObject.Chatbox.newBuilder()
                            .setId(store.ids.incrementAndGet())
                            .setName(req.getName())
                            .setType(members.size() == 2 ? ImObject.Chatbox.Type.SINGLE : ImObject.Chatbox.Type.GROUP)
                            .setOwner(me)
                            .setMemberCount(members.size())
                            .setIsPublic(req.getIsPublic())
                            .setDescription(req.getDescription())
                            .setCreateTime(now)
                            .setUpdateTime(now);
                    if (req.getCoverId() > 0) {
                        builder.setCoverUrl(store.fileUrl(req.getCoverId()));
                    }
                    for (long uid : members) {
                        builder.addMembers(AuvObject.User.newBuilder().setUid(uid));
                    }
                    box = builder.build();
                    store.chatboxes.put(box.getId(), box);
                    created = true;
                }
                // an existing box comes back to a creator who had removed it
                for (long uid : created ? members : Set.of(me)) {
                    store.removedChatboxes.remove(uid + ":" + box.getId());
                    store.record(uid, AuvSync.SyncType.CHATBOX, Store.Change.ADD, box.getId(), view(store, box, uid));
                }
            }
            notify(server, created ? members : Set.of(me), CHATBOX_BIT, conn);
            return AuvChatbox.CreateChatboxRsp.newBuilder().setChatbox(view(store, box, me)).build();
        });
        server.route(1, 307, SocketServer.ok(), (conn, body) -> {
            AuvChatbox.RemoveChatboxReq req = body.unpack(AuvChatbox.RemoveChatboxReq.class);
            long me = conn.me();
            synchronized (store) {
                for (long id : req.getChatboxIdsList()) {
                    ImObject.Chatbox box = box(store, id, me);
                    store.removedChatboxes.add(me + ":" + id);
                    store.record(me, AuvSync.SyncType.CHATBOX, Store.Change.DELETE, id, view(store, box, me));
                }
            }
            notify(server, Set.of(me), CHATBOX_BIT, conn);
            return SocketServer.ok();
        });
        server.route(1, 313, SocketServer.ok(), (conn, body) -> {
            AuvChatbox.UpdateChatboxReadedStatusReq req = body.unpack(AuvChatbox.UpdateChatboxReadedStatusReq.class);
            long me = conn.me();
            synchronized (store) {
                ImObject.Chatbox box = box(store, req.getChatboxId(), me);
                store.unread.remove(me + ":" + box.getId());
                // a removed chat box stays out of the user's list
                if (!store.removedChatboxes.contains(me + ":" + box.getId())) {
                    store.record(me, AuvSync.SyncType.CHATBOX, Store.Change.UPDATE, box.getId(), view(store, box, me));
                }
            }
            notify(server, Set.of(me), CHATBOX_BIT, conn);
            return SocketServer.ok();
        });
        server.route(1, 315, AuvChatbox.GetChatboxInfoRsp.getDefaultInstance(), (conn, body) -> {
            AuvChatbox.GetChatboxInfoReq req = body.unpack(AuvChatbox.GetChatboxInfoReq.class);
            long me = conn.me();
            return AuvChatbox.GetChatboxInfoRsp.newBuilder()
                    .setChatboxInfo(view(store, box(store, req.getChatboxId(), me), me))
                    .build();
        });
        server.route(1, 400, AuvSnap.CreateSnapRsp.getDefaultInstance(), (conn, body) -> {
            AuvSnap.CreateSnapReq req = body.unpack(AuvSnap.CreateSnapReq.class);
            long me = conn.me();
            List<Long> members = new ArrayList<>();
            ImObject.Snap snap;
            synchronized (store) {
                ImObject.Chatbox box = box(store, req.getChatboxId(), me);
                boolean counted = req.getSnapType() == ImObject.Snap.SnapType.TXT_SNAP
                        || req.getSnapType() == ImObject.Snap.SnapType.IMG_SNAP
                        || req.getSnapType() == ImObject.Snap.SnapType.VIDEO_SNAP;
                int used = store.freeSnaps.getOrDefault(me, 0);
                if (counted && used >= FREE_SNAPS && !vip(store.user(me))) {
                    return AuvSnap.CreateSnapRsp.newBuilder().setCode(FREE_USED_UP).setLocalId(req.getLocalId()).build();
                }
                // a gift (JSON snap of category 8) is paid from the sender's coins at the catalogue's price, its value goes to the receiver's earnings
                JsonObject gift = req.getSnapType() == ImObject.Snap.SnapType.JSON_SNAP ? gift(req.getJsonContent()) : null;
                if (gift != null) {
                    JsonObject sold = store.gifts.get(gift.get("id").getAsLong());
                    int quantity = gift.has("quantity") ? gift.get("quantity").getAsInt() : 1;
                    long to = gift.get("to_uid").getAsLong();
                    if (sold == null || quantity <= 0 || to == me
                            || box.getMembersList().stream().noneMatch(m -> m.getUid() == to)) {
                        throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such gift");
                    }
                    long cost = (long) sold.get("price").getAsInt() * quantity;
                    long coins = store.coins.getOrDefault(me, 0L);
                    if (coins < cost) {
                        return AuvSnap.CreateSnapRsp.newBuilder().setCode(CallHandlers.NO_BALANCE).setLocalId(req.getLocalId()).build();
                    }
                    PayEndpoints.payGift(store, me, to, sold, quantity);
                    store.receiveGift(to, sold.get("id").getAsLong(), sold.get("name").getAsString(),
                            sold.get("icon").getAsString(), quantity);
                    // a gift on a feed moment runs as the feed's gift bullet
                    if (gift.has("feed_id") && gift.get("feed_id").getAsLong() > 0
                            && gift.has("gift_type") && gift.get("gift_type").getAsInt() == GIFT_TYPE_FEED) {
                        JsonObject bullet = new JsonObject();
                        bullet.addProperty("id", store.ids.incrementAndGet());
                        bullet.addProperty("from", me);
                        bullet.addProperty("to", to);
                        bullet.add("gift", sold.deepCopy());
                        store.feedBullets.add(bullet);
                    }
                }
                if (counted) {
                    store.freeSnaps.put(me, used + 1);
                }
                long prev = store.snaps.values().stream().filter(s -> s.getChatboxId() == box.getId())
                        .mapToLong(ImObject.Snap::getId).max().orElse(0);
                // a chat box's snaps keep their order in time, even when two come in the same millisecond
                long now = Math.max(System.currentTimeMillis(), prev > 0 ? store.snaps.get(prev).getCreateTime() + 1 : 0);
                ImObject.Snap.Builder builder = ImObject.Snap.newBuilder()
                        .setId(store.ids.incrementAndGet())
                        .setOwner(user(store, me))
                        .setChatboxId(box.getId())
                        .setCreateTime(now)
                        .setPrevSnapId(prev)
                        .setSnapType(req.getSnapType())
                        .setTextContent(req.getTextContent())
                        .setJsonContent(req.getJsonContent())
                        .setRepliedSnapId(req.getRepliedSnapId())
                        .setLocalId(req.getLocalId());
                if (req.getImgId() > 0) {
                    builder.setImgId(req.getImgId()).setImgUrl(store.fileUrl(req.getImgId()));
                }
                if (req.getVideoId() > 0) {
                    builder.setVideoId(req.getVideoId()).setPlayUrl(store.fileUrl(req.getVideoId()));
                }
                if (req.getVoiceId() > 0) {
                    builder.setVoiceId(req.getVoiceId()).setVoiceUrl(store.fileUrl(req.getVoiceId()));
                }
                if (req.hasLocation()) {
                    builder.setLocation(req.getLocation());
                }
                snap = builder.build();
                store.snaps.put(snap.getId(), snap);
                ImObject.Chatbox updated = box.toBuilder().setUpdateTime(now).build();
                store.chatboxes.put(updated.getId(), updated);
                for (AuvObject.User member : updated.getMembersList()) {
                    long uid = member.getUid();
                    members.add(uid);
                    if (uid != me) {
                        store.unread.merge(uid + ":" + box.getId(), 1, Integer::sum);
                    }
                    store.record(uid, AuvSync.SyncType.SNAP, Store.Change.ADD, snap.getId(),
                            uid == me ? snap : snap.toBuilder().setUnread(1).build());
                    // a new snap brings a removed chat box back to the member's list
                    boolean back = store.removedChatboxes.remove(uid + ":" + box.getId());
                    store.record(uid, AuvSync.SyncType.CHATBOX, back ? Store.Change.ADD : Store.Change.UPDATE, box.getId(),
                            view(store, updated, uid));
                }
            }
            notify(server, members, CHATBOX_BIT | SNAP_BIT, conn);
            return AuvSnap.CreateSnapRsp.newBuilder().setSnapId(snap.getId()).setLocalId(snap.getLocalId()).build();
        });
        server.route(1, 406, SocketServer.ok(), (conn, body) -> {
            AuvSnap.DeleteSnapReq req = body.unpack(AuvSnap.DeleteSnapReq.class);
            long me = conn.me();
            List<Long> targets = new ArrayList<>();
            synchronized (store) {
                ImObject.Snap snap = store.snaps.get(req.getSnapId());
                if (snap == null) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such snap");
                }
                ImObject.Chatbox box = box(store, snap.getChatboxId(), me);
                // the owner deletes it for everyone; another member only for himself
                if (snap.getOwner().getUid() == me) {
                    store.snaps.remove(snap.getId());
                    box.getMembersList().forEach(member -> targets.add(member.getUid()));
                } else {
                    targets.add(me);
                }
                for (long uid : targets) {
                    store.record(uid, AuvSync.SyncType.SNAP, Store.Change.DELETE, snap.getId(), snap);
                }
            }
            // the deleting connection syncs it too: its client keeps its row until the sync
            notify(server, targets, SNAP_BIT, null);
            return SocketServer.ok();
        });
    }

    /** The gift a JSON snap's content carries (category 8), or null for any other JSON. */
    private static JsonObject gift(String json) {
        try {
            JsonObject content = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            return content.has("category") && content.get("category").getAsInt() == 8 ? content : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void notify(SocketServer server, Iterable<Long> uids, int types, SocketServer.Connection except) {
        for (long uid : uids) {
            server.notifySync(uid, types, except);
        }
    }

    /** The chat box, if the user is one of its members. */
    private static ImObject.Chatbox box(Store store, long id, long uid) {
        ImObject.Chatbox box = store.chatboxes.get(id);
        if (box == null || box.getMembersList().stream().noneMatch(m -> m.getUid() == uid)) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such chatbox");
        }
        return box;
    }

    private static ImObject.Chatbox single(Store store, Set<Long> members) {
        for (ImObject.Chatbox box : store.chatboxes.values()) {
            if (box.getType() == ImObject.Chatbox.Type.SINGLE && box.getMembersList().stream()
                    .allMatch(m -> members.contains(m.getUid()))) {
                return box;
            }
        }
        return null;
    }

    /** The chat box as the user sees it: members as their profiles are now, the user's unread count. */
    private static ImObject.Chatbox view(Store store, ImObject.Chatbox box, long uid) {
        ImObject.Chatbox.Builder builder = box.toBuilder().clearMembers()
                .setUnreadCount(store.unread.getOrDefault(uid + ":" + box.getId(), 0));
        for (AuvObject.User member : box.getMembersList()) {
            builder.addMembers(user(store, member.getUid()));
        }
        return builder.build();
    }

    static AuvObject.User user(Store store, long uid) {
        JsonObject user = store.user(uid);
        return AuvObject.User.newBuilder()
                .setUid(uid)
                .setNickName(text(user, "nick_name"))
                .setAvatarUrl(text(user, "avatar_url"))
                .build();
    }

    /** VIP as the client reads it: extend.profile.is_vip 1 and vip_expire_time not passed. */
    private static boolean vip(JsonObject user) {
        JsonElement extend = user.get("extend");
        JsonElement profile = extend != null && extend.isJsonObject() ? extend.getAsJsonObject().get("profile") : null;
        if (profile == null || !profile.isJsonObject()) {
            return false;
        }
        JsonObject p = profile.getAsJsonObject();
        return p.has("is_vip") && p.get("is_vip").getAsInt() == 1
                && p.has("vip_expire_time") && p.get("vip_expire_time").getAsLong() >= System.currentTimeMillis();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
