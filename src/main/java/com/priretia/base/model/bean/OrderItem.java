/*
 * Describes one store's share of an order being submitted: the store, a buyer note, promotion and
 * coupon titles, and a list of goods lines. OrderItem is mutable through setters. Each
 * OrderItemBean is fixed by its six-argument constructor and read through getters only. A line's
 * total is not stored and must be computed from price and num.
 */
package com.priretia.base.model.bean;

import java.util.List;

/**
 * 提交订单的一个店铺及其商品；经 ARouter withObject 以 JSON 传递
 */
public class OrderItem {
    private int storeId;
    private String storeName;
    private String note;
    private String shopPromotionsTitle;
    private String couponTitle;
    /**
     * Stays null until setList is called, so readers must handle a missing list.
     */
    private List<OrderItemBean> list;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShopPromotionsTitle() {
        return shopPromotionsTitle;
    }

    public void setShopPromotionsTitle(String shopPromotionsTitle) {
        this.shopPromotionsTitle = shopPromotionsTitle;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public List<OrderItemBean> getList() {
        return list;
    }

    public void setList(List<OrderItemBean> list) {
        this.list = list;
    }

    /**
     * 一件商品：购物车结算时 pid 为购物车ID，立即购买时为 SKU ID
     */
    public static class OrderItemBean {
        private int pid;
        private String imgUrl;
        private String name;
        private String sku;
        /**
         * In fen, so 1250 stands for 12.50. A line with num 3 then totals 3 × 1250 = 3750. Using
         * int keeps amounts exact, with no floating-point rounding.
         */
        private int price; // 单价(分)
        private int num;

        /**
         * The only way to set a line's fields, since the class has no setters. Argument order is
         * pid, image, name, sku, price, num.
         */
        public OrderItemBean(int pid, String imgUrl, String name, String sku, int price, int num) {
            this.pid = pid;
            this.imgUrl = imgUrl;
            this.name = name;
            this.sku = sku;
            this.price = price;
            this.num = num;
        }

        public int getPid() {
            return pid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public int getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
