/*
 * Models one page of orders as a list of OrderItem plus an int count. Each order carries its code,
 * status codes, amounts as ints, one goods line (name, price, img, sku_desc, count, item_id) and a
 * list of ItemListBean lines. Only ItemListBean has setters; Order and OrderItem expose getters
 * alone, so their fields are filled from outside the class.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（BY_Order_list）：一页订单和总条数
 */
public class Order {
    private List<OrderItem> list;
    private int count;

    public List<OrderItem> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * Serializable so an order can go through Java serialization; that also needs ItemListBean to
     * be Serializable, since item_list holds its instances.
     */
    public static class OrderItem implements Serializable {
        private String order_code;
        private String stitle;
        private int sid;
        /**
         * order_status, com_status and pay_status are plain int codes whose meanings this class
         * does not define.
         */
        private int order_status;
        private int com_status;
        private int real_fee;
        private int count;
        private String name;
        private int price;
        private int img;
        private String sku_desc;
        private int item_id;
        private String exp_no;
        /**
         * Kept as an unparsed string; turning it into an address object is left to callers.
         */
        private String address_info;
        private int pay_status;
        private List<ItemListBean> item_list;

        public String getOrder_code() {
            return order_code;
        }

        public String getStitle() {
            return stitle;
        }

        public int getSid() {
            return sid;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getCom_status() {
            return com_status;
        }

        public int getReal_fee() {
            return real_fee;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getImg() {
            return img;
        }

        public String getSku_desc() {
            return sku_desc;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getExp_no() {
            return exp_no;
        }

        public String getAddress_info() {
            return address_info;
        }

        public int getPay_status() {
            return pay_status;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        /**
         * One goods line; unlike OrderItem it has setters, so name, price, image, sku text and
         * count can change after it is built, while id cannot.
         */
        public static class ItemListBean implements Serializable {
            private int id;
            private String name;
            private int price;
            private int img;
            private String sku_desc;
            private int count;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getImg() {
                return img;
            }

            public void setImg(int img) {
                this.img = img;
            }

            public String getSku_desc() {
                return sku_desc;
            }

            public void setSku_desc(String sku_desc) {
                this.sku_desc = sku_desc;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
