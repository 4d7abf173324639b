package com.dalmenix.ebuy.module_home.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeAdapter;

import java.util.List;

/**
 * A block of the home page (an element of BY_App_index): type names the block, for image blocks
 * the layout of its images, and picks the HomeAdapter view type.
 */
public class HomeItem<T> implements MultiItemEntity {
    private String type;
    private String title;
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        if (type == null) {
            return -1;
        }
        switch (type) {
            case "mall_banner_index":
                return HomeAdapter.TYPE_HEADER;
            case "mall_cate_tag":
                return HomeAdapter.TYPE_CATALOG;
            case "banner":
                return HomeAdapter.TYPE_BANNER_IMG;
            case "two_one_one":
                return HomeAdapter.TYPE_TWO_ONE_ONE_IMG;
            case "w280":
                return HomeAdapter.TYPE_W280_IMG;
            case "single":
                return HomeAdapter.TYPE_SINGLE_IMG;
            default:
                return -1;
        }
    }
}
