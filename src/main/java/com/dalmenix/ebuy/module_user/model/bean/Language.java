/*
 * Holds one language choice: name and tag are fixed by the constructor, while checked is the only
 * mutable field, so a list can move the selection by toggling items.
 */
package com.dalmenix.ebuy.module_user.model.bean;

/**
 * 语言设置列表的一项：显示名、LanguageUtils 的语言标记、是否选中
 */
public class Language {
    private String name;
    private String tag;
    private boolean checked;

    public Language(String name, String tag, boolean checked) {
        this.name = name;
        this.tag = tag;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
