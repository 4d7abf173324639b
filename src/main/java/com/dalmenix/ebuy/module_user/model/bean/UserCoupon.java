/*
 * Holds the user's coupons as Gson parses them from the server's JSON. Stores sit at the top
 * level, and each store carries its own discount list. Fields are read-only through getters and
 * match the JSON keys by name.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 我的优惠券（BY_Discount_user）：按店铺分组，金额以分、时间以秒为单位
 */
public class UserCoupon {
    private List<MallStoreBean> mall_store;
    /**
     * count is the value the server sent. Nothing here derives it from mall_store or from the
     * discount lists.
     */
    private int count;

    public List<MallStoreBean> getMall_store() {
        return mall_store;
    }

    public int getCount() {
        return count;
    }

    public static class MallStoreBean {
        private int id;
        private String logo;
        private String title;
        /**
         * discount may be null when the JSON omits it for a store, so callers should check it
         * before iterating.
         */
        private List<DiscountBean> discount;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public List<DiscountBean> getDiscount() {
            return discount;
        }

        public static class DiscountBean {
            /**
             * start_time and end_time are int here, while times in the other beans of this package
             * are long.
             */
            private int start_time;
            private int end_time;
            private int reach_type;
            private int reach;
            private int reach_num;
            private int status;
            private int sid;

            public int getStart_time() {
                return start_time;
            }

            public int getEnd_time() {
                return end_time;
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

            public int getStatus() {
                return status;
            }

            public int getSid() {
                return sid;
            }
        }
    }
}
