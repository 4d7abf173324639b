/*
 * Shows one row per store, each with its own nested goods list driven by a new CartGoodsAdapter.
 * When a goods checkbox changes, the store's checked flag is recomputed. The plus and minus
 * buttons keep a goods count between 1 and its quantity. Both paths notify the state listener so
 * the owner can refresh totals, and count clicks also report the goods id and count to the count
 * listener. The adapter edits the Cart beans directly, so the owner's list reflects every change.
 */
package com.dalmenix.ebuy.module_cart.ui.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmenix.ebuy.module_cart.R;
import com.dalmenix.ebuy.module_cart.model.bean.Cart;

import java.util.List;

/**
 * 购物车列表Adapter
 */

public class CartAdapter extends BaseQuickAdapter<Cart, BaseViewHolder> {
    /**
     * Overwritten on every convert call, so it holds only the goods adapter of the most recently
     * bound store, and that is the only one notifyGoodsAdapter refreshes.
     */
    private CartGoodsAdapter cartGoodsAdapter;
    private OnGoodsCountChangeListener goodsCountChangeListener;
    private StateChangeListener stateChangeListener;

    public CartAdapter(int layoutResId, List<Cart> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Cart item) {
        //Store
        helper.setText(R.id.cart_tv_store_name, item.getTitle());
        //Goods
        cartGoodsAdapter = new CartGoodsAdapter(item.getCards());
        RecyclerView goodsRv = helper.getView(R.id.cart_goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(mContext));
        goodsRv.setAdapter(cartGoodsAdapter);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) goodsRv.getItemAnimator();
        if (itemAnimator != null)
            //取消更新状态动画
            itemAnimator.setSupportsChangeAnimations(false);

        //通过判断商品是否全选决定Store CheckBox的状态
        helper.setChecked(R.id.cart_store_check, item.isChecked()).addOnClickListener(R.id.cart_store_check);

        // Runs after a goods checkbox changes; the store becomes checked only when every goods
        // item in it is checked.
        cartGoodsAdapter.setGoodsCheckListener(bean -> {
            //如果Goods全部选中，则全选店铺
            item.setChecked(goodsIsSelectAll(item.getCards()));
            //通知底部栏更新
            if (stateChangeListener != null)
                stateChangeListener.onStateChange();
        });
        cartGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            // Bounds example: at count 1 a minus click leaves 1, and with quantity 5 a plus click
            // at 5 leaves 5; the state listener fires only when the count moved.
            int count = item.getCards().get(position).getCount();
            if (viewId == R.id.cart_iv_less) {
                if (count > 1) {
                    item.getCards().get(position).setCount(--count);
                    if (stateChangeListener != null)
                        stateChangeListener.onStateChange();
                }
            } else if (viewId == R.id.cart_iv_add) {
                if (count < item.getCards().get(position).getQuantity()) {
                    item.getCards().get(position).setCount(++count);
                    if (stateChangeListener != null)
                        stateChangeListener.onStateChange();
                }
            }
            // Reached on every minus or plus click, including ones where the count stayed at its
            // limit, so an unchanged count is reported too.
            if (goodsCountChangeListener != null) {
                //更新购物车
                Cart.CardsBean cardsBean = item.getCards().get(position);
                goodsCountChangeListener.onGoodsCountChange(cardsBean.getId(), cardsBean.getCount());
            }
            //更新Goods适配器
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 更新Goods适配器
     */
    public void notifyGoodsAdapter() {
        if (cartGoodsAdapter != null)
            cartGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 是否全部选中
     */
    private boolean goodsIsSelectAll(List<Cart.CardsBean> list) {
        // An empty goods list counts as all selected.
        for (Cart.CardsBean item : list) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setGoodsCountChangeListener(OnGoodsCountChangeListener listener) {
        goodsCountChangeListener = listener;
    }

    public interface StateChangeListener {
        void onStateChange();
    }

    public interface OnGoodsCountChangeListener {
        void onGoodsCountChange(int cartId, int count);
    }

}
