/*
 * Builds a User from JSON by plain Gson binding, then passes the parsed extend value back into the
 * user; any failure yields an empty User.
 */
package app.api;

import com.dormeria.yantik.data.User;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserJsonDeserializer implements JsonDeserializer<User> {
    private final Gson gson = new Gson();

    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        User user;
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            // A separate Gson without custom adapters does the binding, so this deserializer is
            // not invoked again recursively.
            user = gson.fromJson(jsonObject, User.class);
            user.parseExtendData(user.getExtend());
        } catch (Exception e) {
            e.printStackTrace();
            // Non-object JSON or any parse error ends here instead of throwing.
            user = new User();
        }

        return user;
    }
}
