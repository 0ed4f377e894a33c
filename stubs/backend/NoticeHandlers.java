/*
 * Part of the backend stand-in (see BackendServer): the notices the server pushes over the socket
 * (category 3) when something happens, as the app's screens receive them: tip banners, balance
 * insufficient, activity notices and new feeds of followed users. The client sends nothing back
 * for them, so there is nothing to route.
 */
package backend;

import com.auvchat.proto.club9.Club9Common;
import com.auvchat.proto.club9.Club9Feed;
import com.google.gson.JsonObject;

import java.util.Set;

public final class NoticeHandlers {
    private NoticeHandlers() {
    }

    /** A tip for everyone (3/2065 TipNotify): each connected user's screen runs it as a banner. */
    public static void tip(BackendServer server, String iconUrl, String msg) {
        Club9Common.TipNotify tip = Club9Common.TipNotify.newBuilder().setIconUrl(iconUrl).setMsg(msg).build();
        for (long uid : server.store.users.keySet()) {
            server.socket.push(uid, 3, 2065, tip);
        }
    }

    /**
     * Something costs the user coins: answers whether the coin account covers them; when it does
     * not, the user is told (3/2066 BalanceInsufficientNotify).
     */
    public static boolean covers(BackendServer server, long uid, long coins) {
        server.store.user(uid);
        if (server.store.coins.getOrDefault(uid, 0L) >= coins) {
            return true;
        }
        server.socket.push(uid, 3, 2066, Club9Common.BalanceInsufficientNotify.getDefaultInstance());
        return false;
    }

    /**
     * An activity notice for the user: kept in the user's notice chat and pushed (3/2028
     * ActivityNotify) with the notices the user has not read.
     */
    public static JsonObject activity(BackendServer server, long uid, String content) {
        Store store = server.store;
        JsonObject notice = new JsonObject();
        notice.addProperty("type", ChatEndpoints.TYPE_SYSTEM);
        notice.addProperty("snap_type", ChatEndpoints.TEXT);
        notice.addProperty("content", content);
        store.addSysNotice(uid, notice);
        long read = store.sysNoticeRead.getOrDefault(uid, 0L);
        int unread = (int) store.sysNotices(uid).stream()
                .filter(n -> n.get("type").getAsInt() == ChatEndpoints.TYPE_SYSTEM && n.get("notify_id").getAsLong() > read)
                .count();
        server.socket.push(uid, 3, 2028, Club9Feed.ActivityNotify.newBuilder()
                .setContent(content)
                .setUnreadCount(unread)
                .setPublishTime(notice.get("publish_time").getAsLong())
                .build());
        return notice;
    }

    /**
     * A user posts a feed item ({id, uid, text, files}): each of the author's followers is told
     * (3/2029 FeedFollowNotify) how many items the users they follow have posted.
     */
    public static void feedPosted(BackendServer server, JsonObject feed) {
        Store store = server.store;
        long author = feed.get("uid").getAsLong();
        store.user(author);
        store.feeds.put(feed.get("id").getAsLong(), feed);
        for (long follower : store.follows.keySet()) {
            Set<Long> followed = store.follows.getOrDefault(follower, Set.of());
            if (followed.contains(author)) {
                long items = store.feeds.values().stream()
                        .filter(f -> followed.contains(f.get("uid").getAsLong()))
                        .count();
                server.socket.push(follower, 3, 2029, Club9Feed.FeedFollowNotify.newBuilder()
                        .setUnreadCount((int) items).build());
            }
        }
    }
}
