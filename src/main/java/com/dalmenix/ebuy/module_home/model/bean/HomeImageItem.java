package com.dalmenix.ebuy.module_home.model.bean;

/**
 * An image of a home block; layout names the block's look, url_type 10 opens url as a web page, 11 the goods whose id is url.
 */
public class HomeImageItem {
    private String img;
    private String layout;
    private int url_type;
    private String url;
    private String title;

    public String getImg() {
        return img;
    }

    public String getLayout() {
        return layout;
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
