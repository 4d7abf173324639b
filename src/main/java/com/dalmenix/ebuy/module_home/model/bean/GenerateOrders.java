/*
 * Result of buyNow and buyByCart: a key string plus a list of created orders, each with a String
 * code, an int amount still to pay and an id kept as a String. The order code has the same String
 * type as the orderCode argument of prePay. If order is not filled, getOrder returns null rather
 * than an empty list.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

public class GenerateOrders {

    private String key;
    private List<OrderBean> order;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public static class OrderBean {
        private String order_code;
        private int need_pay;
        private String order_id;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public int getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(int need_pay) {
            this.need_pay = need_pay;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
