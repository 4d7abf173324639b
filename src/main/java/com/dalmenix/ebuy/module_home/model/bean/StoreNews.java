/*
 * One page of a store's news entries together with the total. Every field is read-only after
 * parsing.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

/**
 * A page of a store's news (BY_Store_poster); count is the total.
 */
public class StoreNews {
    private List<ListBean> list;
    private int count;

    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class ListBean {
        /**
         * Kept as a long and returned untouched; this class does not convert or format it.
         */
        private long update_time;
        private String title;
        private String content;
        private String image_id;

        public long getUpdate_time() {
            return update_time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage_id() {
            return image_id;
        }
    }
}
