/*
 * Single-field holder for the user's pay_secret value, nested in User as its extra object.
 */
package com.priretia.base.model.bean;

/**
 * 用户的附加信息（字段名即服务端的 key）
 */
public class Extra {
    private String pay_secret;

    public String getPay_secret() {
        return pay_secret;
    }

    public void setPay_secret(String pay_secret) {
        this.pay_secret = pay_secret;
    }
}
