/*
 * Holds one page of favourite stores and the server's total count, filled by Gson from JSON keys
 * that match the field names.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 收藏的店铺（BY_User_favList, fav_type=3）：一页店铺和总条数
 */
public class StarStores {
    private List<Store> list;
    /**
     * count is the server's total, which may exceed list.size() on a single page.
     */
    private int count;

    public List<Store> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class Store {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
