/*
 * Holds one order's details as Gson reads them from the server's JSON, with one nested
 * ItemListBean per line of the order. There are no setters. Gson fills the private fields by
 * matching their names to the JSON keys, so renaming a field silently leaves it at its default
 * value.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（BY_Order_detail），时间以秒、金额以分为单位
 */
public class OrderDetail {
    private String order_code;
    private int order_status;
    private int real_fee;
    private int post_fee;
    private int sid;
    private String store_name;
    private String address_info;
    /**
     * pay_time is a boxed Long, so it stays null when the key is absent or null. create_time is a
     * primitive and falls back to 0 instead.
     */
    private Long pay_time;
    private long create_time;
    private String pay_third_code;
    private List<ItemListBean> item_list;

    public String getOrder_code() {
        return order_code;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getReal_fee() {
        return real_fee;
    }

    public int getPost_fee() {
        return post_fee;
    }

    public int getSid() {
        return sid;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getAddress_info() {
        return address_info;
    }

    public Long getPay_time() {
        return pay_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPay_third_code() {
        return pay_third_code;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    /**
     * Only the item type is Serializable, so a single item can travel through Serializable extras
     * while the outer OrderDetail cannot.
     */
    public static class ItemListBean implements Serializable {
        private int id;
        private String order_code;
        private String name;
        private String sku_desc;
        private int img;
        private int count;
        private String exp_no;

        public int getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getName() {
            return name;
        }

        public String getSku_desc() {
            return sku_desc;
        }

        public int getImg() {
            return img;
        }

        public int getCount() {
            return count;
        }

        public String getExp_no() {
            return exp_no;
        }
    }
}
