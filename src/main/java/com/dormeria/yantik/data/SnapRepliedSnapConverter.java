package com.dormeria.yantik.data;

import com.google.gson.Gson;

/**
 * Stateless apart from one Gson instance; each direction serializes the whole Snap as JSON text,
 * so a field rename changes what stored rows decode to.
 */
public class SnapRepliedSnapConverter {


    private final Gson gson = new Gson();

    /**
     * Convert pojo to db value
     * @param entityProperty pojo
     */
    public String convertToDatabaseValue(Snap entityProperty) {
        return gson.toJson(entityProperty);
    }

    /**
     * Convert db value to pojo
     * @param databaseValue db value
     */
    public Snap convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, Snap.class);
    }
}
