/*
 * Part of the backend stand-in (see BackendServer): the call jobs' HTTP endpoints: the gift
 * catalogue (live/gifts, a few gifts of one type to start with); the coin account is the pay
 * endpoints' wallet/account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class CallEndpoints {
    private CallEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        addGift(store, "Rose", "1", 10, 5);
        addGift(store, "Kiss", "1", 30, 15);
        addGift(store, "Crown", "1", 200, 100);
        server.route("live/gifts", call -> {
            call.me();
            JsonObject data = new JsonObject();
            JsonArray types = new JsonArray();
            JsonArray gifts = new JsonArray();
            synchronized (store) {
                for (Map.Entry<String, String> type : store.giftTypes.entrySet()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", type.getKey());
                    t.addProperty("name", type.getValue());
                    types.add(t);
                }
                store.gifts.values().forEach(gift -> gifts.add(gift.deepCopy()));
            }
            data.add("types", types);
            data.add("gifts", gifts);
            return data;
        });
    }

    private static void addGift(Store store, String name, String type, int price, int value) {
        long id = store.ids.incrementAndGet();
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("name", name);
        gift.addProperty("icon", "");
        gift.addProperty("type", type);
        gift.addProperty("animation_type", 0);
        gift.addProperty("animation_url", "");
        gift.addProperty("price", price);
        gift.addProperty("value", value);
        gift.addProperty("min_duration", 500);
        gift.addProperty("max_duration", 3000);
        synchronized (store) {
            store.gifts.put(id, gift);
        }
    }
}
