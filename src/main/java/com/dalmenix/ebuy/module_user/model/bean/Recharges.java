/*
 * Holds one page of wallet history entries and the total count, as Gson reads them from the
 * server's JSON by field name.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 余额明细（BY_User_walletHis）：一页记录和总条数；金额以分、时间以秒为单位
 */
public class Recharges {
    private List<Rechage> list;
    /**
     * count is the total reported by the server, so it can exceed list.size() when more pages
     * exist.
     */
    private int count;

    public List<Rechage> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class Rechage {
        private int dt_type;
        private int plus;
        private int minus;
        private long create_time;
        /**
         * after_money is a long while plus and minus are int.
         */
        private long after_money;

        public int getDt_type() {
            return dt_type;
        }

        public int getPlus() {
            return plus;
        }

        public int getMinus() {
            return minus;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getAfter_money() {
            return after_money;
        }
    }
}
