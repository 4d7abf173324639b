/*
 * Carries a single string order code, read-only through its getter.
 */
package com.dalmenix.ebuy.module_user.model.bean;

/**
 * 充值订单：BY_Order_addWallet 返回的订单号，随后用它预支付
 */
public class ChargeOrder {
    private String order_code;

    public String getOrder_code() {
        return order_code;
    }
}
