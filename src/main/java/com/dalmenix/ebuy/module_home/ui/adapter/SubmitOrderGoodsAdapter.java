/*
 * Binds each goods line of one store's order, showing the image by picture id, name, SKU text,
 * price and quantity.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.OrderItem;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubmitOrderGoodsAdapter extends BaseQuickAdapter<OrderItem.OrderItemBean, BaseViewHolder> {
    public SubmitOrderGoodsAdapter(int layoutResId, List<OrderItem.OrderItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem.OrderItemBean item) {
        // Marks these holders as not recyclable, so RecyclerView does not reuse their views for
        // other positions.
        helper.setIsRecyclable(false);
        Picasso.get().load("http://api.store.example/picture/index?id="+item.getImgUrl()).into((ImageView) helper.getView(R.id.home_iv_goods_img));
        helper.setText(R.id.home_tv_goods_name, item.getName())
                .setText(R.id.home_tv_goods_sku, item.getSku())
                .setText(R.id.home_tv_goods_price, FormatUtils.getInstance().getDecimalFormat().format(item.getPrice()/100f))
                .setText(R.id.home_tv_goods_num, "x " + item.getNum());
    }
}
