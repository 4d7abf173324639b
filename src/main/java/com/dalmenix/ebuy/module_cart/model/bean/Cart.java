/*
 * Two-level cart model: a store with its CardsBean rows. Only the selection flags on both levels
 * and each row's count have setters, so these are the values the client changes after parsing;
 * everything else stays as received.
 */
package com.dalmenix.ebuy.module_cart.model.bean;

import java.util.List;

/**
 * 购物车中的一个店铺及其商品：BY_Shopcart_all 的列表元素
 */
public class Cart {
    private int id; // 店铺ID
    private String title; // 店铺名称
    /**
     * Null when the key is absent from the response, as the field has no initializer.
     */
    private List<CardsBean> cards;
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 购物车中的一行商品
     */
    public static class CardsBean {
        private int id; // 购物车ID
        private int pid; // 商品ID
        private String icon_url;
        private String name;
        private String sku_desc;
        private int price; // 单价(分)
        /**
         * Units of this row in the cart, distinct from quantity (stock); setCount replaces it in
         * place.
         */
        private int count;
        private int quantity; // 库存
        private boolean isChecked;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public String getSku_desc() {
            return sku_desc;
        }

        public int getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getQuantity() {
            return quantity;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
