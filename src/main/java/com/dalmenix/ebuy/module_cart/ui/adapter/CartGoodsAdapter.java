/*
 * Binds one goods row: checkbox, name, SKU text, price, count, and an image loaded with Picasso
 * from a fixed picture endpoint keyed by the icon id. Checkbox changes are written straight into
 * the bean and reported to the registered GoodsCheckListener. The plus and minus icons are
 * registered as child clicks for the parent CartAdapter to handle.
 */
package com.dalmenix.ebuy.module_cart.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_cart.R;
import com.dalmenix.ebuy.module_cart.model.bean.Cart;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 购物车商品Adapter
 */

public class CartGoodsAdapter extends BaseQuickAdapter<Cart.CardsBean, BaseViewHolder> {
    private GoodsCheckListener checkListener;

    public CartGoodsAdapter(List<Cart.CardsBean> data) {
        super(R.layout.cart_item_cart_goods, data);
    }

    /**
     * Prices are stored in hundredths: a price of 1999 is divided by 100 to 19.99 before
     * formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, Cart.CardsBean item) {
        //Goods
        helper.setChecked(R.id.cart_goods_check, item.isChecked())
                .setText(R.id.cart_tv_goods_name, item.getName())
                .setText(R.id.cart_tv_goods_sku, item.getSku_desc())
                .setText(R.id.cart_tv_goods_price, FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100.0f))
                .setText(R.id.cart_tv_num, String.valueOf(item.getCount()));
        //picture
        Picasso.get().load("http://api.shop.example/picture/index?id=" + item.getIcon_url())
                .into((ImageView) helper.getView(R.id.cart_iv_goods_img));

        //选中状态
        helper.setOnCheckedChangeListener(R.id.cart_goods_check, (buttonView, isChecked) -> {
            // The bean is updated before the listener runs, so the store-level all-checked test
            // sees the new state.
            item.setChecked(isChecked);
            //通知Store的选中状态
            if (checkListener != null)
                checkListener.onGoodsCheck(item);
        });

        helper.addOnClickListener(R.id.cart_iv_add).addOnClickListener(R.id.cart_iv_less);
    }

    public void setGoodsCheckListener(GoodsCheckListener listener) {
        this.checkListener = listener;
    }

    public interface GoodsCheckListener {
        void onGoodsCheck(Cart.CardsBean cardsBean);
    }
}
