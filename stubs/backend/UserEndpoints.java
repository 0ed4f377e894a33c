/*
 * Part of the backend stand-in (see BackendServer): config, logins, the user's own profile and
 * uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

final class UserEndpoints {
    /** login/sns account types. */
    static final long GOOGLE = 5;
    /** A login refused because its user is banned (the client shows the message in a dialog). */
    static final int BANNED = 9040;

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("config", call -> {
            JsonObject config = new JsonObject();
            config.addProperty("iav", "");
            JsonObject extensions = new JsonObject();
            store.extensions.forEach(extensions::addProperty);
            config.add("extensions", extensions);
            JsonArray sockets = new JsonArray();
            if (store.socketAddress != null) {
                sockets.add(JsonParser.parseString(store.socketAddress));
            }
            config.add("socket_addresses", sockets);
            return config;
        });
        server.route("login/device", call -> {
            String device = JsonParser.parseString(call.str("client_info")).getAsJsonObject().get("device_id").getAsString();
            return login(store, "device:" + device);
        });
        server.route("login/sns", call -> {
            if (call.str("access_token").isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "no token");
            }
            String account = call.num("account_type") == GOOGLE ? googleSubject(call.str("access_token")) : call.str("access_token");
            return login(store, "sns:" + call.num("account_type") + ":" + account);
        });
        server.route("user_info", call -> {
            long me = call.me();
            long uid = call.params.containsKey("uid") ? call.num("uid") : me;
            JsonObject data = new JsonObject();
            // another user as the caller sees them: follow and block states, online status
            data.add("user", uid == me ? store.user(uid) : ProfileEndpoints.view(server, me, uid));
            return data;
        });
        server.route("user_info/fill", call -> {
            JsonObject user = store.user(call.me());
            if (call.str("nick_name").isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "nickname is empty");
            }
            user.addProperty("nick_name", call.str("nick_name"));
            user.addProperty("gender", call.num("gender"));
            user.addProperty("birthday", call.str("birthday"));
            if (call.str("birthday").length() > 4) {
                ProfileEndpoints.profileOf(user).addProperty("age", LocalDate.now().getYear() - Integer.parseInt(call.str("birthday").substring(0, 4)));
            }
            long avatar = call.num("avatar_id");
            if (avatar != 0) {
                user.addProperty("avatar_id", avatar);
                user.addProperty("avatar_url", store.fileUrl(avatar));
            }
            JsonObject data = new JsonObject();
            data.add("user", user);
            return data;
        });
        server.route("logout", call -> {
            store.sessions.values().remove(call.me());
            return null;
        });
        server.route("upload_image", call -> upload(store, call));
        server.route("qiniu_token", call -> {
            call.me();
            JsonObject token = new JsonObject();
            for (String kind : new String[] {"image", "voice", "video"}) {
                String value = UUID.randomUUID().toString();
                store.uploadTokens.put(value, kind);
                token.addProperty(kind + "_token", value);
            }
            token.addProperty("expire_time", System.currentTimeMillis() / 1000 + 3600);
            return token;
        });
    }

    /** An upload with a token that qiniu_token issued for its kind is kept and served by URL. */
    private static JsonObject upload(Store store, BackendServer.Call call) {
        call.me();
        String kind = call.str("type");
        if (call.upload == null || !kind.equals(store.uploadTokens.get(call.str("token")))) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "bad upload");
        }
        long id = store.saveFile(call.str("content_type"), call.upload);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("url", store.fileUrl(id));
        JsonObject data = new JsonObject();
        data.add("voice".equals(kind) || "video".equals(kind) ? kind : "img", file);
        return data;
    }

    /**
     * The Google account an id token names (its "sub"): the token is a JWT, header.payload.signature
     * in base64url, whose payload must name the account and, when it says so, not have expired.
     * Google's signature is not checked here.
     */
    private static String googleSubject(String idToken) {
        String[] parts = idToken.split("\\.");
        JsonObject payload;
        try {
            payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "invalid id token");
        }
        // Only the subject and the expiry are read: the token's aud and iss are not checked,
        // whereas a Google ID token verifier also rejects a token whose audience is not the app's
        // client id or whose issuer is not Google.
        if (!payload.has("sub")) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "invalid id token");
        }
        if (payload.has("exp") && payload.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAMS, "id token expired");
        }
        return payload.get("sub").getAsString();
    }

    /**
     * A known account gets a new session on its user; an unknown one gets a new user first, with
     * its profile record. A banned user's login is refused.
     */
    private static JsonObject login(Store store, String account) {
        long uid = store.accounts.computeIfAbsent(account, a -> {
            long id = store.ids.incrementAndGet();
            JsonObject user = new JsonObject();
            user.addProperty("uid", id);
            user.addProperty("ucode", id);
            user.addProperty("nick_name", "");
            user.addProperty("avatar_url", "");
            user.addProperty("gender", 0);
            user.add("extend", new JsonObject());
            ProfileEndpoints.profileOf(user);
            store.users.put(id, user);
            store.secrets.put(id, UUID.randomUUID().toString().replace("-", ""));
            return id;
        });
        if (store.bans.containsKey(uid)) {
            throw new BackendServer.ApiError(BANNED, store.bans.get(uid));
        }
        String session = UUID.randomUUID().toString();
        store.sessions.put(session, uid);
        JsonObject data = new JsonObject();
        data.add("user", store.user(uid));
        data.addProperty("session", session);
        data.addProperty("secret", store.secrets.get(uid));
        return data;
    }
}
