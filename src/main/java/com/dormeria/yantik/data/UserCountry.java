package com.dormeria.yantik.data;

/**
 * The country or region on a user's profile: its name and flag icon.
 */
public class UserCountry {

    private String name;
    private String icon;

    /**
     * No setters here, so both getters may return null.
     */
    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
