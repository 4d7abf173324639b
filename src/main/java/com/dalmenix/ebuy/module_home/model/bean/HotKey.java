package com.dalmenix.ebuy.module_home.model.bean;

/**
 * A hot search word (BY_Store_hotKeys).
 */
public class HotKey {
    private String word;

    public String getWord() {
        return word;
    }
}
