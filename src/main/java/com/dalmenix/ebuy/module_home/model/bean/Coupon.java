/*
 * Holds one coupon as read by getStoreCoupon and getShopPromotions, which both expect a list of
 * it, using plain fields with matching getters and setters. The field names keep the underscore
 * style of the data keys. Under Gson's default mapping a field is filled from the key of the same
 * name, so renaming one leaves it at 0 or null.
 */
package com.dalmenix.ebuy.module_home.model.bean;

public class Coupon {
    private int id; // 主键ID
    private int sid; // 店铺ID

    private int reach;
    private int reach_type;
    private int limit; // 领取次数限制
    private int reach_num; // 领取次数(该字段在列表中保存有该用户已领取的张数)
    private int start_time; // 有效期开始时间
    private int end_time; // 有效期结束时间
    private int has_num; // 数量
    private String promotionsTitle;
    /**
     * A primitive boolean, so it starts false. Its getter shares the field's name isChecked, while
     * the setter drops the prefix as setChecked.
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getReach() {
        return reach;
    }

    public void setReach(int reach) {
        this.reach = reach;
    }

    public int getReach_type() {
        return reach_type;
    }

    public void setReach_type(int reach_type) {
        this.reach_type = reach_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getReach_num() {
        return reach_num;
    }

    public void setReach_num(int reach_num) {
        this.reach_num = reach_num;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getHas_num() {
        return has_num;
    }

    public void setHas_num(int has_num) {
        this.has_num = has_num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPromotionsTitle() {
        return promotionsTitle;
    }

    public void setPromotionsTitle(String promotionsTitle) {
        this.promotionsTitle = promotionsTitle;
    }
}
