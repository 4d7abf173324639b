package com.dalmenix.ebuy.module_home.model.bean;

/**
 * A banner of a store page (BY_MallStorePoster_poster), opened like a home image.
 */
public class StoreBanner {
    private String img;
    private int url_type;
    private String url;
    private String title;

    public String getImg() {
        return img;
    }

    public int getUrl_type() {
        return url_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
