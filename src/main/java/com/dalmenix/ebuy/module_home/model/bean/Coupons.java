/*
 * Coupons nest two levels deep: mall_store is a list of stores, each with a discount list of
 * DiscountBean entries holding an id, three reach numbers, a start and an end time as longs, and a
 * title. Title alone has a setter; every other value stays as parsed.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

/**
 * Result of BY_Discount_user: the user's coupons per store; title is filled by the app.
 */
public class Coupons {
    private List<MallStoreBean> mall_store;

    public List<MallStoreBean> getMall_store() {
        return mall_store;
    }

    public static class MallStoreBean {
        /**
         * Getters return the lists themselves, not copies, so a caller that edits one changes it
         * for every holder.
         */
        private List<DiscountBean> discount;

        public List<DiscountBean> getDiscount() {
            return discount;
        }

        public static class DiscountBean {
            private int id;
            private int reach_type;
            private int reach;
            private int reach_num;
            private long start_time;
            private long end_time;
            private String title;

            public int getId() {
                return id;
            }

            public int getReach_type() {
                return reach_type;
            }

            public int getReach() {
                return reach;
            }

            public int getReach_num() {
                return reach_num;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
