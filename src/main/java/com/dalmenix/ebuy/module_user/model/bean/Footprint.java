/*
 * Wraps a list of browsed goods, each with id, name, image key and integer price; getList returns
 * the stored list directly, which is null if never filled. The footprint row binding reads getImg
 * and getName.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 足迹列表（BY_User_stepList）：浏览过的商品，价格以分为单位
 */
public class Footprint {
    private List<FootprintItem> list;

    public List<FootprintItem> getList() {
        return list;
    }

    public static class FootprintItem {
        private String gid;
        private String name;
        private String img;
        private int price;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getPrice() {
            return price;
        }
    }
}
