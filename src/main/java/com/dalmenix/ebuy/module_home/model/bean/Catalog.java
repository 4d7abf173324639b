package com.dalmenix.ebuy.module_home.model.bean;

/**
 * A category of the home category row.
 */
public class Catalog {
    private int cid;
    private String name;
    private String icon;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
