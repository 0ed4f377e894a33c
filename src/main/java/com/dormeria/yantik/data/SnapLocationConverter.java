package com.dormeria.yantik.data;

import com.google.gson.Gson;

/**
 * Stores a Location as a JSON string through Gson and reads it back; the Object-typed methods cast
 * and hand off to the typed pair.
 */
public class SnapLocationConverter {
    private final Gson gson = new Gson();


    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((Location) entityProperty);
    }


    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }


    public String convertToDatabaseValue(Location entityProperty) {
        // By default Gson uses Location's field names as JSON keys, so renaming a field leaves
        // older stored strings with a key that no longer matches.
        return gson.toJson(entityProperty);
    }


    public Location convertToEntityProperty(String databaseValue) {
        // Gson returns null for a null input string, so an empty column gives a null Location.
        return gson.fromJson(databaseValue,Location.class);
    }
}
