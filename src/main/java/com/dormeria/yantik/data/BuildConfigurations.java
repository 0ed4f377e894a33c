/*
 * Builds one BuildURLs snapshot of AppConfig when constructed.
 */
package com.dormeria.yantik.data;

public class BuildConfigurations {
    public BuildURLs buildURLs;
    public BuildConfigurations(){
        buildURLs = new BuildURLs();
    }
}
