/*
 * Holds one region choice. Its name is shown in the picker dialog, and its id is passed as the
 * parent id for the next level and stored as a string on the Address.
 */
package com.dalmenix.ebuy.module_user.widget.bean;

/**
 * 地区选择的一项：地区 id、名称、是否选中
 */
public class AddressItem {
    private int id;
    private String address;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
