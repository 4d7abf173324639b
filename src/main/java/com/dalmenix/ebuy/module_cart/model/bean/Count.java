/*
 * Carries one integer, count, readable through getCount only.
 */
package com.dalmenix.ebuy.module_cart.model.bean;

/**
 * BY_Shopcart_setCount 的结果：服务器确定的数量
 */
public class Count {
    private int count;

    public int getCount() {
        return count;
    }
}
