/*
 * Each Comment holds a commenter's nickname and avatar, the text, the chosen spec, an update time
 * as a long and an integer score; the nested class is static so the parser can create it without
 * an outer instance.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

/**
 * A page of a goods' comments (BY_StoreGoods_comList); count is the total.
 */
public class Comments {
    /**
     * Null rather than empty when the key is missing.
     */
    private List<Comment> list;
    private int count;

    public List<Comment> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class Comment {
        private String user_nick;
        private String user_head;
        private String com_note;
        private String sku_desc;
        private long update_time;
        private int com_score;

        public String getUser_nick() {
            return user_nick;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getCom_note() {
            return com_note;
        }

        public String getSku_desc() {
            return sku_desc;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getCom_score() {
            return com_score;
        }
    }
}
