/*
 * Part of the backend stand-in (see BackendServer): the server's state, in memory.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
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

    public String baseUrl;
    /** The socket's address as the config reply hands it on (JSON). */
    public String socketAddress;
    public final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<Long, String> secrets = new ConcurrentHashMap<>();
    /** Login accounts: "device:<id>", "sns:<type>:<token>" → uid. */
    public final Map<String, Long> accounts = new ConcurrentHashMap<>();
    public final Map<Long, StoredFile> files = new ConcurrentHashMap<>();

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
}
