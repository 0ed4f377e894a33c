/*
 * Part of the backend stand-in (see BackendServer): the chat jobs' HTTP endpoints, the system
 * notices chat. Each user has one notice chat: notices the system posts (type 1) and the user's own
 * replies (type 2), numbered by one id sequence; a list call reads the notices up to its newest.
 */
package backend;

import com.auvchat.proto.club9.Club9Object;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ChatEndpoints {
    /** UserSysnotify.type of a notice the system posted; the user's replies are TYPE_REPLY. */
    static final int TYPE_SYSTEM = 1;
    static final int TYPE_REPLY = 2;
    static final int TEXT = 1;
    static final int IMAGE = 2;

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("sys_notify/latest_info", call -> {
            List<JsonObject> notices = store.sysNotices(call.me());
            JsonObject info = new JsonObject();
            if (notices.isEmpty()) {
                info.addProperty("snap_type", -1);
                info.addProperty("update_time", 0);
                info.addProperty("unread_count", 0);
                return info;
            }
            JsonObject last = notices.get(notices.size() - 1);
            info.addProperty("title", last.has("content") ? last.get("content").getAsString() : "");
            info.addProperty("snap_type", last.get("snap_type").getAsInt());
            info.addProperty("update_time", last.get("publish_time").getAsLong());
            info.addProperty("unread_count", unread(store, call.me(), notices));
            info.addProperty("category", 0);
            info.add("sys_notify", last);
            return info;
        });
        server.route("sys_notify/list", call -> {
            long me = call.me();
            List<JsonObject> notices = store.sysNotices(me);
            List<JsonObject> page;
            boolean more;
            if (call.params.containsKey("max_id")) {
                // the ones after the newest the client has
                long max = call.num("max_id");
                page = notices.stream().filter(n -> id(n) > max).collect(Collectors.toList());
                more = false;
            } else {
                int size = (int) Math.max(1, call.num("page_size"));
                List<JsonObject> older = notices;
                if (call.params.containsKey("min_id")) {
                    long min = call.num("min_id");
                    older = notices.stream().filter(n -> id(n) < min).collect(Collectors.toList());
                    page = older.subList(Math.max(0, older.size() - size), older.size());
                } else {
                    // page 1 is the newest page_size notices, page 2 the ones before them...
                    int end = Math.max(0, older.size() - (int) (Math.max(1, call.num("page")) - 1) * size);
                    page = older.subList(Math.max(0, end - size), end);
                }
                more = !page.isEmpty() && id(page.get(0)) > id(older.get(0));
            }
            if (!notices.isEmpty()) {
                store.sysNoticeRead.merge(me, id(notices.get(notices.size() - 1)), Math::max);
            }
            JsonObject data = new JsonObject();
            JsonArray records = new JsonArray();
            page.forEach(records::add);
            data.add("records", records);
            data.addProperty("has_more", more);
            return data;
        });
        server.route("sys_notify/save_user_reply", call -> {
            long me = call.me();
            int type = (int) call.num("snap_type");
            JsonObject reply = new JsonObject();
            if (type == TEXT) {
                if (call.str("content").trim().isEmpty()) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "empty reply");
                }
                reply.addProperty("content", call.str("content"));
            } else if (type == IMAGE) {
                long img = call.num("img_id");
                if (!store.files.containsKey(img)) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such image");
                }
                JsonObject image = new JsonObject();
                image.addProperty("id", img);
                image.addProperty("img_url", store.fileUrl(img));
                reply.add("image", image);
            } else {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "unsupported reply");
            }
            reply.addProperty("type", TYPE_REPLY);
            reply.addProperty("snap_type", type);
            reply.addProperty("local_id", call.num("local_id"));
            store.addSysNotice(me, reply);
            JsonObject data = new JsonObject();
            data.add("sys_notify", reply);
            return data;
        });
        server.route("sys_notify/delete_user_reply", call -> {
            long me = call.me();
            long id = call.num("id");
            synchronized (store) {
                List<JsonObject> notices = store.sysNotices.getOrDefault(me, new ArrayList<>());
                // only the user's own replies can be deleted
                if (!notices.removeIf(n -> id(n) == id && n.get("type").getAsInt() == TYPE_REPLY)) {
                    throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no such reply");
                }
            }
            return null;
        });
    }

    /**
     * The system posts a text notice to the user: kept in the user's notice chat and pushed (3/2027
     * SysNotify) to the user's connections.
     */
    public static JsonObject post(BackendServer server, long uid, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("type", TYPE_SYSTEM);
        notice.addProperty("snap_type", TEXT);
        notice.addProperty("content", content);
        server.store.addSysNotice(uid, notice);
        server.socket.push(uid, 3, 2027, Club9Object.SysNotify.getDefaultInstance());
        return notice;
    }

    private static int unread(Store store, long uid, List<JsonObject> notices) {
        long read = store.sysNoticeRead.getOrDefault(uid, 0L);
        return (int) notices.stream().filter(n -> n.get("type").getAsInt() == TYPE_SYSTEM && id(n) > read).count();
    }

    private static long id(JsonObject notice) {
        return notice.get("notify_id").getAsLong();
    }
}
