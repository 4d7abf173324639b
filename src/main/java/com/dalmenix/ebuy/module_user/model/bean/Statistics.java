/*
 * Groups counters for messages, orders and the user into three nested holders that a Statistics
 * instance only references. Every nested field is a number with a plain getter and setter, and
 * nothing here computes, sums or checks them. The three top-level references stay null until their
 * setters run, so a reader must null-check each one before asking for its counters, while the
 * numbers inside default to zero.
 */
package com.dalmenix.ebuy.module_user.model.bean;

public class Statistics {

    /**
     * Each reference is independent: one section can be set while the others stay null.
     */
    private MsgBean msg;
    private OrderBean order;
    private UserBean user;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Two unread counters kept apart, so the system and order figures can be read separately; both
     * start at zero.
     */
    public static class MsgBean {

        private int sys_unread;
        private int order_unread;

        public int getSys_unread() {
            return sys_unread;
        }

        public void setSys_unread(int sys_unread) {
            this.sys_unread = sys_unread;
        }

        public int getOrder_unread() {
            return order_unread;
        }

        public void setOrder_unread(int order_unread) {
            this.order_unread = order_unread;
        }
    }

    /**
     * Five counters, one per field; no total is stored, so any sum across them must be computed by
     * the caller.
     */
    public static class OrderBean {

        private int add_ed;
        private int pay_ed;
        private int express_ed;
        private int sure_ed;
        private int refund_ing;

        public int getAdd_ed() {
            return add_ed;
        }

        public void setAdd_ed(int add_ed) {
            this.add_ed = add_ed;
        }

        public int getPay_ed() {
            return pay_ed;
        }

        public void setPay_ed(int pay_ed) {
            this.pay_ed = pay_ed;
        }

        public int getExpress_ed() {
            return express_ed;
        }

        public void setExpress_ed(int express_ed) {
            this.express_ed = express_ed;
        }

        public int getSure_ed() {
            return sure_ed;
        }

        public void setSure_ed(int sure_ed) {
            this.sure_ed = sure_ed;
        }

        public int getRefund_ing() {
            return refund_ing;
        }

        public void setRefund_ing(int refund_ing) {
            this.refund_ing = refund_ing;
        }
    }

    /**
     * Mixes one long with five int counters; its getters and setters are listed in the reverse
     * order of the fields, which has no effect on behavior.
     */
    public static class UserBean {

        /**
         * The only long in these holders, so it can carry values beyond the int range that limits
         * every other counter here.
         */
        private long wallet_valid;
        private int score;
        private int step_today;
        private int fav_goods;
        private int fav_user;
        private int fav_store;

        public int getFav_store() {
            return fav_store;
        }

        public void setFav_store(int fav_store) {
            this.fav_store = fav_store;
        }

        public int getFav_user() {
            return fav_user;
        }

        public void setFav_user(int fav_user) {
            this.fav_user = fav_user;
        }

        public int getFav_goods() {
            return fav_goods;
        }

        public void setFav_goods(int fav_goods) {
            this.fav_goods = fav_goods;
        }

        public int getStep_today() {
            return step_today;
        }

        public void setStep_today(int step_today) {
            this.step_today = step_today;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public long getWallet_valid() {
            return wallet_valid;
        }

        public void setWallet_valid(long wallet_valid) {
            this.wallet_valid = wallet_valid;
        }
    }
}
