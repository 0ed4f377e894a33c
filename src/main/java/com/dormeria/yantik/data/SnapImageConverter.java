/*
 * Converts a list of ImageInfo to a JSON string for storage and back again with Gson; the
 * Object-typed overloads cast their argument and pass it on to the typed pair.
 */
package com.dormeria.yantik.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SnapImageConverter {
    /**
     * One Gson instance per converter, reused for every call.
     */
    private final Gson gson = new Gson();


    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast is unchecked: a value that is not a List throws ClassCastException, and the
        // element type is not checked here.
        return convertToDatabaseValue((List<ImageInfo>) entityProperty);
    }


    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }


    public String convertToDatabaseValue(List<ImageInfo> entityProperty) {
        return gson.toJson(entityProperty);
    }


    public List<ImageInfo> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ImageInfo objects rather than generic maps.
        Type listType = new TypeToken<List<ImageInfo>>(){}.getType();
        // Gson returns null when databaseValue is null.
        return gson.fromJson(databaseValue, listType);
    }
}
