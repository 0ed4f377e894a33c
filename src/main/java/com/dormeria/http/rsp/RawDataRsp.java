/*
 * Response whose data stays an untyped Gson tree, read either converted to a class through
 * JsonUtils, as JSON text, or as one string by key.
 */
package com.dormeria.http.rsp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.time.JsonUtils;

public class RawDataRsp extends BaseResponse {
    protected com.google.gson.JsonElement data;

    public <T> T getData(Class<T> cls) {
        return JsonUtils.fromJsonElement(this.data, cls);
    }

    public String getDataJson() {
        com.google.gson.JsonElement jsonElement = this.data;
        return jsonElement != null ? jsonElement.toString() : "";
    }

    /**
     * Gives "" when data is absent, is not an object, or lacks the key, so "" also results for a
     * present empty value.
     */
    public String getValueByKey(String str) {
        com.google.gson.JsonElement jsonElement = this.data;
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject asJsonObject = this.data.getAsJsonObject();
            if (asJsonObject != null && asJsonObject.has(str)) {
                return asJsonObject.get(str).getAsString();
            }
        }
        return "";
    }
}
