/*
 * Category item kept as received except isChecked, which has a setter so the selection can be
 * changed locally.
 */
package com.dalmenix.ebuy.module_classify.model.bean;

/**
 * 分类：BY_Config_cate 的一项（字段名即服务端的 key）
 */
public class Catalog {
    private int id;
    private String name;
    private int icon; // 图片 id
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
