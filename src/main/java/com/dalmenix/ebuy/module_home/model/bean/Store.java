/*
 * Holds a store's header data and its goods categories as parsed from the response. Only the two
 * follow fields have setters, so a caller can update follower count and follow state in this
 * object after following or unfollowing without reloading it.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

/**
 * Result of BY_Store_info: focus is the follower count, is_focus 1 when the user follows the store.
 */
public class Store {
    private String title;
    private String logo;
    private int focus;
    private int is_focus;
    private List<CatesBean> cates;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public int getFocus() {
        return focus;
    }

    /**
     * Overwrites the stored count as given; nothing here recomputes it when is_focus changes, so
     * both setters must be called together.
     */
    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    /**
     * Returns the list itself, so changes made through it change this object.
     */
    public List<CatesBean> getCates() {
        return cates;
    }

    /**
     * A category of the store's goods.
     */
    public static class CatesBean {
        private int id;
        private int sid;
        private String name;

        public int getId() {
            return id;
        }

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }
    }
}
