package com.dormeria.yantik.data;

import com.google.gson.Gson;

/**
 * Stores a RedPacket as a JSON string through Gson and reads it back; the Object-typed methods
 * cast and delegate to the typed pair.
 */
public class SnapRedPacketConverter {
    private final Gson gson = new Gson();


    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((RedPacket) entityProperty);
    }


    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }


    public String convertToDatabaseValue(RedPacket entityProperty) {
        // Gson walks RedPacket's instance fields by reflection, takes in the details list, writes
        // the type enum by its name rather than the ordinal the parcel uses, and skips the static
        // CREATOR.
        return gson.toJson(entityProperty);
    }


    public RedPacket convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue,RedPacket.class);
    }
}
