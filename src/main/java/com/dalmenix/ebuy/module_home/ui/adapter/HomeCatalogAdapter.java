/*
 * Binds one catalog entry per cell of the home catalog strip, showing the entry's name and loading
 * its icon with Glide from the picture endpoint by icon id. HomeAdapter supplies the data and the
 * click handling.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.Catalog;

/**
 * 首页分类子项
 */
public class HomeCatalogAdapter extends BaseQuickAdapter<Catalog, BaseViewHolder> {
    public HomeCatalogAdapter() {
        super(R.layout.home_item_catalog);
    }

    @Override
    protected void convert(BaseViewHolder helper, Catalog item) {
        helper.setText(R.id.home_tv_catalog, item.getName());
        Glide.with(mContext).load("http://api.store.example/picture/index?id=" + item.getIcon()).into((ImageView) helper.getView(R.id.home_iv_catalog));
    }
}
