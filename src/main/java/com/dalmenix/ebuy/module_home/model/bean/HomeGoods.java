/*
 * A page of goods cards: list holds this page and count the total, and each HomeGoodsBean reports
 * one fixed item type so a multi-type list adapter gives every goods card the same view type.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeAdapter;

import java.util.List;

/**
 * A page of goods (BY_StoreGoods_sales, BY_StoreGoods_list); count is the total.
 */
public class HomeGoods {
    /**
     * Null when the key is absent from the response.
     */
    private List<HomeGoodsBean> list;
    private int count;

    public List<HomeGoodsBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * A goods card: prices in cents, comment_rate_fav the share of good reviews (0..1).
     */
    public static class HomeGoodsBean implements MultiItemEntity {
        private int id;
        private String name;
        private String main_img;
        private int price;
        private int ori_price;
        private int comment_count;
        /**
         * The only floating-point field; it is stored as parsed, with no conversion here.
         */
        private double comment_rate_fav;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMain_img() {
            return main_img;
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

        public double getComment_rate_fav() {
            return comment_rate_fav;
        }

        @Override
        public int getItemType() {
            // Always TYPE_GOODS whatever the data, so all goods cards share one view type in
            // HomeAdapter.
            return HomeAdapter.TYPE_GOODS;
        }
    }
}
