/*
 * Loads each image item of a horizontal strip by picture id and marks the image as a clickable
 * child. HomeAdapter then receives taps through its item-child-click listener.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.HomeImageItem;
import com.squareup.picasso.Picasso;

public class HomeLineScrollAdapter extends BaseQuickAdapter<HomeImageItem, BaseViewHolder> {

    public HomeLineScrollAdapter() {
        super(R.layout.home_item_w280);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeImageItem item) {
        Picasso.get().load("http://api.store.example/picture/index?id=" + item.getImg()).into((ImageView) helper.getView(R.id.home_iv_w280));
        // Without this registration, the owner's setOnItemChildClickListener would never be called
        // for this view.
        helper.addOnClickListener(R.id.home_iv_w280);
    }

}
