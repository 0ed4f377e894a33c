package com.dormeria.http.model;

/**
 * A file stored by the server (image, voice or video): its id and the URL it is served from.
 */
public class HttpImage {
    private long id;
    private String url;

    public HttpImage() {
    }

    public long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The server's id for the file; 0 until set.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String str) {
        this.url = str;
    }
}
