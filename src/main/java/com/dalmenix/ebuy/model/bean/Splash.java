/*
 * Splash ad slot parsed from the BY_App_splash list; only data has a getter, and each DataBean
 * exposes an image number and a page address.
 */
package com.dalmenix.ebuy.model.bean;

import java.util.List;

/**
 * 启动页广告位
 */
public class Splash {
    private int id;
    private String name;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 图片 id */
        private int img;
        /** 点击打开的网页 */
        private String url;

        public int getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
