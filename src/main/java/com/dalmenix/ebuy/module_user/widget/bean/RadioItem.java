/*
 * Holds a title and a mutable checked flag for one row of RadioBottomSheetAdapter.
 */
package com.dalmenix.ebuy.module_user.widget.bean;

/**
 * 底部单选弹窗的一项
 */
public class RadioItem {
    private String title;
    private boolean checked;

    public RadioItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The adapter reads this at bind time, so a change shows after notifying it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
