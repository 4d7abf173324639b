/*
 * Binds one goods line of an order: the image, loaded by Picasso using the goods image id, plus
 * the name, price, spec and quantity.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.Order;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderGoodsItemAdapter extends BaseQuickAdapter<Order.OrderItem.ItemListBean, BaseViewHolder> {


    public OrderGoodsItemAdapter(List<Order.OrderItem.ItemListBean> data) {
        super(R.layout.user_item_order_goods_item, data);
    }

    /**
     * The price is in cents, so 1999 is formatted from 19.99, and the quantity is shown with an "x
     * " prefix.
     */
    @Override
    protected void convert(BaseViewHolder holder, Order.OrderItem.ItemListBean item) {
        // The holder is not reused, so each row binds to a fresh holder and image view.
        holder.setIsRecyclable(false);
        //商品图片
        String photoUrl = "http://api.shop.example/picture/index?id=" + item.getImg();
        Picasso.get().load(photoUrl)
                .into((ImageView) holder.getView(R.id.user_iv_goods_img));
        //商品名称
        holder.setText(R.id.user_tv_goods_name, item.getName())
                //商品价格
                .setText(R.id.user_tv_goods_price, FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100f))
                //商品规格
                .setText(R.id.user_tv_goods_sku, item.getSku_desc())
                //商品数量
                .setText(R.id.user_tv_goods_num, "x " + item.getCount());
    }
}
