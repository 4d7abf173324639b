/*
 * Holds one page of favourite goods and the server's total count, filled by Gson from JSON keys
 * that match the field names. There are no setters.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 收藏的商品（BY_User_favList, fav_type=1）：一页商品和总条数
 */
public class StarGoods {
    private List<Goods> list;
    /**
     * count is the total across all pages, not list.size(). For example, 10 shown goods out of 25
     * gives count 25.
     */
    private int count;

    public List<Goods> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class Goods {
        private int id;
        private String logo;
        private String name;
        private int price;
        private int ori_price;
        private int comment_count;
        /**
         * comment_rate is the only float field. The other numeric fields are int, so a fractional
         * JSON value for them would fail to parse.
         */
        private float comment_rate;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getOri_price() {
            return ori_price;
        }

        public int getComment_count() {
            return comment_count;
        }

        public float getComment_rate() {
            return comment_rate;
        }
    }
}
