/*
 * Part of the backend stand-in (see BackendServer): the socket's calls (category 3). A call goes
 * between two connected users: the caller invites, the called side rings, picks up (or rejects, or
 * answers busy), the caller confirms, either side says bye; every change is pushed to both sides
 * as ChatCallPsh. From the confirmation on, the caller pays the called user's chat price for each
 * minute begun, out of the coin account into the called user's earnings, each side with its record
 * (PayEndpoints.record), when the call confirms, on each keep-alive and at bye, but for the minutes
 * that the caller's unused experience card covers (its chat_duration, in seconds; the card is used
 * at the confirmation); a caller who cannot pay the next minute is cut off and told so; a call the caller
 * cancels before it is answered is a missed call, of which the called user gets a tip. Besides: the check
 * before a call, online times, gifts in a call, ratings after it, random matching of two users
 * who both wait, and induced calls (a host's video played as a call) with the AI call reports.
 */
package backend;

import com.auvchat.proto.club9.Club9Call;
import com.auvchat.proto.club9.Club9Common;
import com.auvchat.proto.club9.Club9Object;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CallHandlers {
    static final int CATE = 3;
    /** ChatCall.source_type of an induced call whose video plays (AIV). */
    static final int SOURCE_AIV = 3;
    /** ChatCall.bye_reason: the call ran out of the caller's coins; the caller or the called side said bye. */
    static final int BYE_BALANCE = 7;
    static final int BYE_BY_CALLER = 5;
    static final int BYE_BY_CALLEE = 6;
    static final int BYE_OFFLINE = 1;
    /** Refusal code of a request the caller's coins cannot pay for. */
    static final int NO_BALANCE = 5;
    /** Coupon status of an experience card that paid for a call (-1 offered, 0 received). */
    static final int CARD_USED = 1;

    private CallHandlers() {
    }

    static void register(SocketServer server, Store store) {
        server.route(CATE, 2036, Club9Call.ChatCallRsp.getDefaultInstance(), (conn, body) -> {
            Club9Call.ChatCallReq req = body.unpack(Club9Call.ChatCallReq.class);
            long me = conn.me();
            Club9Object.ChatCall before;
            Club9Object.ChatCall call;
            synchronized (store) {
                if (req.getOpt() == Club9Call.ChatCallReq.Opt.INVITE) {
                    before = null;
                    call = invite(server, store, me, req);
                } else {
                    before = call(store, req.getId(), me);
                    call = step(server, store, before, me, req.getOpt());
                }
                store.calls.put(call.getId(), call);
            }
            if (!call.equals(before)) {
                tell(server, store, call);
                if (call.getStatus() == Club9Object.ChatCall.Status.CANCELED) {
                    missed(server, store, call);
                }
            }
            return Club9Call.ChatCallRsp.newBuilder().setCall(call).build();
        });
        server.route(CATE, 2059, Club9Call.CheckCallRsp.getDefaultInstance(), (conn, body) -> {
            Club9Call.CheckCallReq req = body.unpack(Club9Call.CheckCallReq.class);
            long me = conn.me();
            JsonObject to = store.user(req.getToUid());
            return Club9Call.CheckCallRsp.newBuilder()
                    .setBalance(store.coins.getOrDefault(me, 0L))
                    .setHasExpCard(card(store, me) != null ? 1 : 0)
                    .setChatPrice(profileInt(to, "chat_price"))
                    .setNoDisturb(profileInt(to, "no_disturb"))
                    .build();
        });
        server.route(CATE, 2021, Club9Common.GetUserOnlineTimeRsp.getDefaultInstance(), (conn, body) -> {
            Club9Common.GetUserOnlineTimeReq req = body.unpack(Club9Common.GetUserOnlineTimeReq.class);
            conn.me();
            Club9Common.GetUserOnlineTimeRsp.Builder rsp = Club9Common.GetUserOnlineTimeRsp.newBuilder();
            long now = System.currentTimeMillis();
            for (long uid : req.getUidsList()) {
                if (!store.users.containsKey(uid)) {
                    continue;
                }
                boolean online = server.isOnline(uid);
                rsp.addOnlineTimes(Club9Object.UserOnlineTime.newBuilder()
                        .setUid(uid)
                        .setIsOnline(online)
                        .setIsOnCall(liveCall(store, uid) != null)
                        .setOnlineTime(online ? now : 0));
            }
            return rsp.build();
        });
        server.route(CATE, 2056, SocketServer.ok(), (conn, body) -> {
            Club9Call.SendChatCallGiftReq req = body.unpack(Club9Call.SendChatCallGiftReq.class);
            long me = conn.me();
            Club9Call.ChatCallGiftPSH psh;
            synchronized (store) {
                Club9Object.ChatCall call = call(store, req.getCallId(), me);
                long other = call.getFrom() == me ? store.callees.get(call.getId()) : call.getFrom();
                if (call.getStatus() != Club9Object.ChatCall.Status.CONFIRMED || req.getToUid() != other) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "not in this call");
                }
                JsonObject gift = store.gifts.get(req.getGiftId());
                if (gift == null || req.getQuantity() <= 0) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such gift");
                }
                long cost = (long) gift.get("price").getAsInt() * req.getQuantity();
                long coins = store.coins.getOrDefault(me, 0L);
                if (coins < cost) {
                    server.push(me, CATE, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance());
                    throw new BackendServer.ApiError(NO_BALANCE, "balance not enough");
                }
                PayEndpoints.payGift(store, me, other, gift, req.getQuantity());
                psh = Club9Call.ChatCallGiftPSH.newBuilder()
                        .setCallId(call.getId())
                        .setGift(gift(gift))
                        .setQuantity(req.getQuantity())
                        .setFromUid(me)
                        .setToUid(other)
                        .setCreateTime(System.currentTimeMillis())
                        .build();
                store.callGifts.add(psh);
            }
            server.push(psh.getToUid(), CATE, 2057, psh);
            return SocketServer.ok();
        });
        server.route(CATE, 2058, SocketServer.ok(), (conn, body) -> {
            Club9Call.RateChatCallReq req = body.unpack(Club9Call.RateChatCallReq.class);
            long me = conn.me();
            Club9Object.ChatCall call = call(store, req.getCallId(), me);
            if (call.getStatus() != Club9Object.ChatCall.Status.BYE || req.getRating() < 1 || req.getRating() > 5
                    || !store.ratingTags.keySet().containsAll(longs(req.getTagIdsList()))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad rating");
            }
            store.ratings.put(call.getId() + ":" + me, req);
            return SocketServer.ok();
        });
        server.route(CATE, 2061, Club9Call.ChatCallMatchRsp.getDefaultInstance(), (conn, body) -> {
            Club9Call.ChatCallMatchReq req = body.unpack(Club9Call.ChatCallMatchReq.class);
            long me = conn.me();
            Club9Call.ChatCallMatchRsp.Builder rsp = Club9Call.ChatCallMatchRsp.newBuilder();
            Club9Object.ChatCall call = null;
            long other = 0;
            synchronized (store) {
                store.matching.remove(me);
                int myGender = gender(store, me);
                for (Map.Entry<Long, Integer> waiting : store.matching.entrySet()) {
                    long uid = waiting.getKey();
                    if ((req.getGender() == 0 || req.getGender() == gender(store, uid))
                            && (waiting.getValue() == 0 || waiting.getValue() == myGender)
                            && server.isOnline(uid) && liveCall(store, uid) == null) {
                        other = uid;
                        break;
                    }
                }
                if (other != 0 && liveCall(store, me) == null) {
                    store.matching.remove(other);
                    // the one who waited calls the one who came to it
                    call = newCall(store, other, me, 1, 1).build();
                    store.calls.put(call.getId(), call);
                } else {
                    store.matching.put(me, req.getGender());
                    for (long uid : store.matching.keySet()) {
                        if (uid != me) {
                            rsp.addRandomAvatars(text(store.user(uid), "avatar_url"));
                        }
                    }
                    rsp.setWaitCount(store.matching.size() - 1);
                }
            }
            if (call != null) {
                for (long uid : new long[] {me, other}) {
                    long peer = uid == me ? other : me;
                    server.push(uid, CATE, 2063, Club9Call.ChatCallMatchPSH.newBuilder()
                            .setCall(call)
                            .setMatchUser(ChatHandlers.user(store, peer))
                            .setMatchId(call.getId())
                            .build());
                }
            }
            return rsp.build();
        });
        server.route(CATE, 2064, SocketServer.ok(), (conn, body) -> {
            body.unpack(Club9Call.CancelChatCallMatchReq.class);
            store.matching.remove(conn.me());
            return SocketServer.ok();
        });
        server.route(CATE, 2071, SocketServer.ok(), (conn, body) -> {
            Club9Call.AiCallReq req = body.unpack(Club9Call.AiCallReq.class);
            long me = conn.me();
            synchronized (store) {
                Club9Object.ChatCall call = call(store, req.getId(), me);
                if (!call.getIsInduce() || store.callees.get(call.getId()) != me) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "not an induced call to you");
                }
                store.calls.put(call.getId(), induced(call, req));
            }
            store.aiCalls.computeIfAbsent(me, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(req);
            return SocketServer.ok();
        });
    }

    /**
     * The server's induced call (is_induce) from a host to a user: the host's uploaded video plays
     * as the call (source type AIV). Pushed to the user as a new call; timed out at once when he is
     * away. The user's client reports on it with AiCallReq.
     */
    public static Club9Object.ChatCall induce(BackendServer server, long host, long to, long video) {
        Store store = server.store;
        if (!store.files.containsKey(video)) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such video");
        }
        Club9Object.ChatCall call;
        synchronized (store) {
            store.user(host);
            Club9Object.ChatCall.Builder induced = newCall(store, host, to, 1, SOURCE_AIV)
                    .setIsInduce(true)
                    .setInduceVideo(store.fileUrl(video));
            if (!server.socket.isOnline(to)) {
                induced.setStatus(Club9Object.ChatCall.Status.TIMEOUT).setByeReason(BYE_OFFLINE);
            }
            call = induced.build();
            store.calls.put(call.getId(), call);
        }
        if (!ended(call)) {
            server.socket.push(to, CATE, 2038, Club9Call.ChatCallPsh.newBuilder().setCall(call).build());
        }
        return call;
    }

    /**
     * The induced call after its user's report: the video played (pick up), the call not shown
     * (busy) or refused, each with its reason, or the end with the seconds watched.
     */
    private static Club9Object.ChatCall induced(Club9Object.ChatCall call, Club9Call.AiCallReq req) {
        if (ended(call)) {
            return call;
        }
        Club9Object.ChatCall.Builder next = call.toBuilder();
        switch (req.getOpt()) {
            case PICK_UP:
                next.setStatus(Club9Object.ChatCall.Status.PICK_UP);
                break;
            case BUSY:
                next.setStatus(Club9Object.ChatCall.Status.BUSY_HERE).setByeReason(req.getRejectReason());
                break;
            case REJECT:
                next.setStatus(Club9Object.ChatCall.Status.REJECTED).setByeReason(req.getRejectReason());
                break;
            case BYE:
                next.setStatus(Club9Object.ChatCall.Status.BYE).setDuration(req.getDuration());
                break;
            default:
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such step of an induced call");
        }
        return next.build();
    }

    /**
     * A new call from the caller to the subscriber: refused without coins for a minute or an
     * experience card, timed out at once when he is away.
     */
    private static Club9Object.ChatCall invite(SocketServer server, Store store, long me, Club9Call.ChatCallReq req) {
        long to = req.getSubscriberId();
        JsonObject callee = store.user(to);
        if (to == me) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "cannot call yourself");
        }
        long price = profileInt(callee, "chat_price");
        if (store.coins.getOrDefault(me, 0L) < price && card(store, me) == null) {
            server.push(me, CATE, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance());
            throw new BackendServer.ApiError(NO_BALANCE, "balance not enough");
        }
        Club9Object.ChatCall.Builder call = newCall(store, me, to, req.getMedia(), req.getSourceType());
        // a called user already in a call answers busy himself
        if (!server.isOnline(to)) {
            call.setStatus(Club9Object.ChatCall.Status.TIMEOUT).setByeReason(BYE_OFFLINE);
        }
        return call.build();
    }

    private static Club9Object.ChatCall.Builder newCall(Store store, long from, long to, int media, int sourceType) {
        long id = store.ids.incrementAndGet();
        store.callees.put(id, to);
        return Club9Object.ChatCall.newBuilder()
                .setId(id)
                .setChatId(store.ids.incrementAndGet())
                .setFrom(from)
                .setMedia(media)
                .setChatPrice(profileInt(store.user(to), "chat_price"))
                .setBalance(store.coins.getOrDefault(from, 0L))
                .setChannelKey(UUID.randomUUID().toString())
                .setSourceType(sourceType)
                .setStatus(Club9Object.ChatCall.Status.TRYING);
    }

    /** The call after the user's step, as far as that side may take it from where it stands. */
    private static Club9Object.ChatCall step(SocketServer server, Store store, Club9Object.ChatCall call, long me,
                                             Club9Call.ChatCallReq.Opt opt) {
        if (ended(call)) {
            return call;
        }
        boolean caller = call.getFrom() == me;
        int status = call.getStatusValue();
        Club9Object.ChatCall.Builder next = call.toBuilder();
        switch (opt) {
            case RING:
                side(!caller);
                if (status == Club9Object.ChatCall.Status.TRYING_VALUE) {
                    next.setStatus(Club9Object.ChatCall.Status.RINGING);
                }
                break;
            case BUSY:
                side(!caller);
                next.setStatus(Club9Object.ChatCall.Status.BUSY_HERE);
                break;
            case PICK_UP:
                side(!caller);
                if (status <= Club9Object.ChatCall.Status.RINGING_VALUE) {
                    next.setStatus(Club9Object.ChatCall.Status.PICK_UP);
                }
                break;
            case REJECT:
                side(!caller);
                if (status <= Club9Object.ChatCall.Status.RINGING_VALUE) {
                    next.setStatus(Club9Object.ChatCall.Status.REJECTED);
                }
                break;
            case CONFIRMED:
                side(caller);
                if (status == Club9Object.ChatCall.Status.PICK_UP_VALUE) {
                    next.setStatus(Club9Object.ChatCall.Status.CONFIRMED)
                            .setDeductionTime(System.currentTimeMillis())
                            .setRatingCard(ratingCard(store, call.getId()));
                    useCard(store, call);
                    return bill(server, store, next);
                }
                break;
            case CANCEL:
                side(caller);
                if (status < Club9Object.ChatCall.Status.CONFIRMED_VALUE) {
                    next.setStatus(Club9Object.ChatCall.Status.CANCELED);
                    break;
                }
                return bye(server, store, next, BYE_BY_CALLER);
            case BYE:
                if (status < Club9Object.ChatCall.Status.CONFIRMED_VALUE) {
                    next.setStatus(caller ? Club9Object.ChatCall.Status.CANCELED : Club9Object.ChatCall.Status.REJECTED);
                    break;
                }
                return bye(server, store, next, caller ? BYE_BY_CALLER : BYE_BY_CALLEE);
            case OPTIONS:
                if (status == Club9Object.ChatCall.Status.CONFIRMED_VALUE) {
                    return bill(server, store, next);
                }
                break;
            default:
                // SYNC and UPDATE answer the call as it stands
                break;
        }
        return next.build();
    }

    private static Club9Object.ChatCall bye(SocketServer server, Store store, Club9Object.ChatCall.Builder call, int reason) {
        Club9Object.ChatCall billed = bill(server, store, call);
        if (ended(billed)) {
            return billed;
        }
        return billed.toBuilder().setStatus(Club9Object.ChatCall.Status.BYE).setByeReason(reason).build();
    }

    /**
     * Moves the chat price of each minute begun since the confirmation and not yet paid from the
     * caller's coins to the called user's earnings (a minute the caller's card covers is the card's,
     * not his coins); a caller who cannot pay for one is cut off.
     */
    private static Club9Object.ChatCall bill(SocketServer server, Store store, Club9Object.ChatCall.Builder call) {
        long now = System.currentTimeMillis();
        long elapsed = Math.max(0, now - call.getDeductionTime());
        int minutes = (int) Math.max(1, (elapsed + 59_999) / 60_000);
        int paid = store.paidMinutes.getOrDefault(call.getId(), 0);
        long callee = store.callees.get(call.getId());
        int price = call.getChatPrice();
        boolean cutOff = false;
        for (; paid < minutes; paid++) {
            long coins = store.coins.getOrDefault(call.getFrom(), 0L);
            boolean byCard = paid < store.cardMinutes.getOrDefault(call.getId(), 0);
            if (!byCard && coins < price) {
                cutOff = true;
                break;
            }
            PayEndpoints.payCallMinute(store, call.getFrom(), callee, price, byCard);
            call.setCost(call.getCost() + (byCard ? 0 : price)).setIncome(call.getIncome() + price);
        }
        store.paidMinutes.put(call.getId(), paid);
        call.setDuration((int) (elapsed / 1000)).setBalance(store.coins.getOrDefault(call.getFrom(), 0L));
        if (cutOff) {
            server.push(call.getFrom(), CATE, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance());
            call.setStatus(Club9Object.ChatCall.Status.BYE).setByeReason(BYE_BALANCE);
        }
        return call.build();
    }

    /** The user's experience card that is received and not used yet (coupon status 0), or null. */
    private static JsonObject card(Store store, long uid) {
        for (JsonObject coupon : store.coupons.getOrDefault(uid, List.of())) {
            if (coupon.get("status").getAsInt() == 0) {
                return coupon;
            }
        }
        return null;
    }

    /** The caller's card, if he holds one, pays the call's first minutes (its chat_duration, in seconds) and is used up. */
    private static void useCard(Store store, Club9Object.ChatCall call) {
        JsonObject card = card(store, call.getFrom());
        if (card != null) {
            card.addProperty("status", CARD_USED);
            store.cardMinutes.put(call.getId(), (card.get("chat_duration").getAsInt() + 59) / 60);
        }
    }

    private static Club9Object.ChatCallRating ratingCard(Store store, long callId) {
        Club9Object.ChatCallRating.Builder card = Club9Object.ChatCallRating.newBuilder().setCallId(callId);
        for (Map.Entry<Long, String> tag : store.ratingTags.entrySet()) {
            card.addTags(Club9Object.ChatCallRatingTag.newBuilder().setId(tag.getKey()).setTag(tag.getValue()));
        }
        return card.build();
    }

    private static void tell(SocketServer server, Store store, Club9Object.ChatCall call) {
        Club9Call.ChatCallPsh psh = Club9Call.ChatCallPsh.newBuilder().setCall(call).build();
        server.push(call.getFrom(), CATE, 2038, psh);
        server.push(store.callees.get(call.getId()), CATE, 2038, psh);
    }

    /** Tells the called user by a tip which call he missed: the caller's avatar and name. */
    private static void missed(SocketServer server, Store store, Club9Object.ChatCall call) {
        JsonObject caller = store.user(call.getFrom());
        server.push(store.callees.get(call.getId()), CATE, 2065, Club9Common.TipNotify.newBuilder()
                .setIconUrl(text(caller, "avatar_url"))
                .setMsg("Missed call from <b>" + text(caller, "nick_name") + "</b>")
                .build());
    }

    /** The call, if the user is one of its two sides. */
    private static Club9Object.ChatCall call(Store store, long id, long uid) {
        Club9Object.ChatCall call = store.calls.get(id);
        if (call == null || (call.getFrom() != uid && store.callees.get(id) != uid)) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such call");
        }
        return call;
    }

    /** The user's online status as another user's record carries it (extend.online_status): online, on a call. */
    static JsonObject onlineStatus(BackendServer server, long uid) {
        JsonObject status = new JsonObject();
        status.addProperty("uid", uid);
        status.addProperty("online", server.socket.isOnline(uid));
        status.addProperty("on_call", liveCall(server.store, uid) != null);
        return status;
    }

    /** The user's call that has not ended, or null. */
    static Club9Object.ChatCall liveCall(Store store, long uid) {
        for (Club9Object.ChatCall call : store.calls.values()) {
            if (!ended(call) && (call.getFrom() == uid || store.callees.get(call.getId()) == uid)) {
                return call;
            }
        }
        return null;
    }

    static boolean ended(Club9Object.ChatCall call) {
        switch (call.getStatus()) {
            case TIMEOUT:
            case BUSY_HERE:
            case REJECTED:
            case CANCELED:
            case BYE:
                return true;
            default:
                return false;
        }
    }

    private static void side(boolean allowed) {
        if (!allowed) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "not this side's step");
        }
    }

    static Club9Object.Gift gift(JsonObject gift) {
        return Club9Object.Gift.newBuilder()
                .setId(gift.get("id").getAsLong())
                .setMinDuration(gift.get("min_duration").getAsInt())
                .setMaxDuration(gift.get("max_duration").getAsInt())
                .setName(text(gift, "name"))
                .setIcon(text(gift, "icon"))
                .setAnimationType(gift.get("animation_type").getAsInt())
                .setAnimationUrl(text(gift, "animation_url"))
                .setPrice(gift.get("price").getAsInt())
                .setValue(gift.get("value").getAsInt())
                .build();
    }

    private static int gender(Store store, long uid) {
        JsonElement gender = store.user(uid).get("gender");
        return gender == null || gender.isJsonNull() ? 0 : gender.getAsInt();
    }

    /** A number of the user's extend.profile (chat_price, no_disturb), 0 when not set. */
    static int profileInt(JsonObject user, String key) {
        JsonElement extend = user.get("extend");
        JsonElement profile = extend != null && extend.isJsonObject() ? extend.getAsJsonObject().get("profile") : null;
        if (profile == null || !profile.isJsonObject() || !profile.getAsJsonObject().has(key)) {
            return 0;
        }
        return profile.getAsJsonObject().get(key).getAsInt();
    }

    private static List<Long> longs(List<Integer> ints) {
        List<Long> longs = new ArrayList<>();
        for (int i : ints) {
            longs.add((long) i);
        }
        return longs;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
