/*
 * Response of prePay: a pay code, the total to pay as an int, a pay type and an expire value, each
 * returned unchanged by its getter.
 */
package com.dalmenix.ebuy.module_home.model.bean;

public class PrePay {
    private String pay_code;
    private int total_fee; // 需要支付支付总额
    private int pay_type;
    private int expire;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
