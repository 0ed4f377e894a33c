/*
 * Converts between JSON and Java objects with Gson, sharing one lazily created instance that
 * setGson can replace. The fromJson helpers for single objects fall back to a fresh instance made
 * with the type's no-argument constructor. That happens when the input is empty, is not a JSON
 * object or fails to parse, so callers usually get an object rather than null.
 */
package app.time;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class with a Gson singleton and some parsing helpers.
 */
public class JsonUtils {

    private static Gson gson;

    /**
     * Always uses a fresh default Gson, so settings installed with setGson do not apply here.
     */
    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> T fromJsonElement(JsonElement element, Class<T> type) {
        return fromJsonElementWith(element, type, getGson());
    }

    public static <T> T fromJsonElementWith(JsonElement element, Class<T> type, Gson gson) {
        T result = null;
        // Only JSON objects are parsed; arrays, primitives and JsonNull fall through to the
        // default instance.
        if (element != null && element.isJsonObject()) {
            try {
                result = gson.fromJson(element.getAsJsonObject(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            try {
                // Requires an accessible no-argument constructor; if creating the instance fails
                // too, the result stays null.
                result = type.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> T fromJsonString(String json, Class<T> type) {
        return fromJsonStringWith(json, type, getGson());
    }

    public static <T> T fromJsonStringWith(String json, Class<T> type, Gson gson) {
        T result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The string is parsed into a tree first, so valid JSON that is not an object,
                // such as "[1]", ends in the default instance rather than an error for the caller.
                result = gson.fromJson(new JsonParser().parse(json).getAsJsonObject(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            try {
                result = type.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Unlike the object helpers there is no default here: malformed or null input returns null,
     * not an empty list.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T[]> type) {
        try {
            T[] users = getGson().fromJson(json, type);
            return Arrays.asList(users);
        } catch(Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static void setGson(Gson gson) {
        JsonUtils.gson = gson;
    }
}
