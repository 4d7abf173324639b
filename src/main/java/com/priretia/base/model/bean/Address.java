package com.priretia.base.model.bean;

/**
 * A shipping address (BY_Address_getDefault, BY_Address_all). Its fields come with the screens
 * that read them.
 */
public class Address {
}
