package com.dalmenix.ebuy.module_home.model.bean;

/**
 * A header banner of the home page: picture id and the web page it opens.
 */
public class HomeBanner {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
