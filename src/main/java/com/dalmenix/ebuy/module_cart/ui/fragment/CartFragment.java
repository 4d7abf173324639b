/*
 * Shows the shopping cart screen, with the view model's carts list backing a CartAdapter and the
 * isEmpty LiveData switching between an empty view and the content. Check, select-all and count
 * changes edit the Cart beans in place and then call updateBottomBar. That method rebinds the list
 * and recomputes the select-all box, total price and selected count from the view model. The list
 * reloads when the fragment is set up, resumed or shown again, but only while a user is logged in.
 * Settlement packs the checked goods per store into OrderItems and routes to the order submission
 * page.
 */
package com.dalmenix.ebuy.module_cart.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.OrderItem;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_cart.BR;
import com.dalmenix.ebuy.module_cart.R;
import com.dalmenix.ebuy.module_cart.databinding.CartFragmentCartBinding;
import com.dalmenix.ebuy.module_cart.model.bean.Cart;
import com.dalmenix.ebuy.module_cart.model.bean.Count;
import com.dalmenix.ebuy.module_cart.ui.adapter.CartAdapter;
import com.dalmenix.ebuy.module_cart.ui.viewmodel.CartViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 购物车页面
 */
@Route(path = "/cart/Cart")
public class CartFragment extends BaseFragment<CartFragmentCartBinding, CartViewModel> {
    /**
     * Created in initView and used by the observer and all listeners, so initView must run before
     * initEvent and before isEmpty delivers a value.
     */
    CartAdapter cartAdapter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again after being hidden, because a hide/show switch
        // does not run onResume.
        if (!hidden){
            getCartList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCartList();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.cart_fragment_cart;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {
        initView();
        initEvent();
        // A null value is treated as empty, so the content stays hidden until the view model
        // reports a non-empty list.
        viewModel.isEmpty.observe(this, isEmpty -> {
            if (isEmpty == null || isEmpty) {
                binding.cartLlContent.setVisibility(View.GONE);
                binding.cartEmptyLayout.showEmptyView(R.string.cart_your_shopping_cart_is_empty, R.drawable.cart_shopping_cart_empty);
            } else {
                //隐藏空界面
                binding.cartEmptyLayout.hideEmptyView();
                if (binding.cartLlContent.getVisibility() == View.GONE)
                    //显示购物车内容
                    binding.cartLlContent.setVisibility(View.VISIBLE);
                // Both adapters are refreshed because each store row holds its own goods adapter;
                // updateBottomBar then resyncs the footer with the new data.
                cartAdapter.notifyGoodsAdapter();
                cartAdapter.notifyDataSetChanged();
                updateBottomBar();
            }
        });
        //初始化完成进行数据加载
        getCartList();
    }

    private void initView() {
        //common
        binding.cartTvTotalPrice.setText(String.format(getString(R.string.cart_total_price), "0.00"));
        binding.cartBtnSettlement.setText(String.format(getString(R.string.cart_settlement), 0));
        //list view
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) binding.cartRv.getItemAnimator();
        if (itemAnimator != null)
            //取消更新状态动画
            itemAnimator.setSupportsChangeAnimations(false);
        // Receives viewModel.carts, the same list that the listeners below edit by index.
        cartAdapter = new CartAdapter(R.layout.cart_item_cart, viewModel.carts);
        binding.cartRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.cartRv.setAdapter(cartAdapter);

    }

    private void initEvent() {
        //store click
        cartAdapter.setStateChangeListener(() -> updateBottomBar());
        cartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A store checkbox click copies its new state onto the store and every goods item in
            // it; for example, checking a store with three goods checks all three.
            if (view.getId() == R.id.cart_store_check) {
                boolean isChecked = ((CheckBox) view).isChecked();
                //全选店铺
                viewModel.carts.get(position).setChecked(isChecked);
                for (int i = 0; i < viewModel.carts.get(position).getCards().size(); i++) {
                    //全选购物车
                    viewModel.carts.get(position).getCards().get(i).setChecked(isChecked);
                }
                updateBottomBar();
            }
        });
        //change cart
        cartAdapter.setGoodsCountChangeListener((cartId, count) ->
                viewModel.changeCount(cartId, count, new NetCallBack<Count>() {
                    // Applies the server's count to the goods with the matching id; the break ends
                    // only the inner loop, so the remaining stores are still scanned.
                    @Override
                    public void onSuccess(Count result) {
                        for (int i = 0; i < viewModel.carts.size(); i++) {
                            Cart cart = viewModel.carts.get(i);
                            for (int j = 0; j < cart.getCards().size(); j++) {
                                if (cart.getCards().get(j).getId() == cartId) {
                                    viewModel.carts.get(i).getCards().get(j).setCount(result.getCount());
                                    cartAdapter.notifyDataSetChanged();
                                    cartAdapter.notifyGoodsAdapter();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFinish() {

                    }
                }));

        //全选商品
        binding.cartCbSelectAll.setOnClickListener(v -> checkAll(binding.cartCbSelectAll.isChecked()));

        //编辑click
        binding.cartTb.setRightClickListener(v -> {
            // The edit flag lives in the view model, which the layout binds.
            viewModel.isEdit.set(!viewModel.isEdit.get());
        });
        //移入收藏夹 click
        binding.cartBtnMove.setOnClickListener(v -> viewModel.moveToFav());

        //删除购物车click
        binding.cartBtnDel.setOnClickListener(v -> viewModel.delCart());

        //结算
        binding.cartBtnSettlement.setOnClickListener(v -> buy());
    }

    /**
     * 提交订单
     */
    private void buy() {
        // A selected count of zero or less stops here with a hint instead of routing.
        if (viewModel.goodsNum() <= 0) {
            ToastUtils.showShort(R.string.cart_please_select_at_least_one_item);
            return;
        }
        //去结算
        List<OrderItem> items = new ArrayList<>();
        for (Cart cart : viewModel.carts) {
            // Stores for which selectOneGoodsAtLeast is false are left out, and within kept stores
            // only checked goods are copied, with the price passed as stored and not divided.
            if (!viewModel.selectOneGoodsAtLeast(cart)) continue;
            OrderItem orderItem = new OrderItem();
            orderItem.setStoreId(cart.getId());
            orderItem.setStoreName(cart.getTitle());
            //goods
            List<OrderItem.OrderItemBean> orderItemBeans = new ArrayList<>();
            for (Cart.CardsBean card : cart.getCards()) {
                if (!card.isChecked()) continue;
                orderItemBeans.add(new OrderItem.OrderItemBean(card.getId(),
                        card.getIcon_url(), card.getName(), card.getSku_desc(),
                        card.getPrice(), card.getCount()));
            }
            orderItem.setList(orderItemBeans);
            items.add(orderItem);
        }
        // Routes to the order submission path with isBuyOne false and the per-store list as an
        // object extra.
        ARouter.getInstance().build("/home/SubmitOrder")
                .withBoolean("isBuyOne", false)
                .withObject("list", items)
                .navigation();
    }

    /**
     * 全选
     *
     * @param isChecked CheckBox的选择状态
     */
    private void checkAll(boolean isChecked) {
        //全选
        for (int i = 0; i < viewModel.carts.size(); i++) {
            //全选店铺
            viewModel.carts.get(i).setChecked(isChecked);
            // Goods flags are set together with the store flag so the store checkbox and the goods
            // rows agree after rebinding.
            for (int j = 0; j < viewModel.carts.get(i).getCards().size(); j++) {
                //全选商品
                viewModel.carts.get(i).getCards().get(j).setChecked(isChecked);
            }
        }
        updateBottomBar();
    }

    /**
     * 判断登录
     */
    private void getCartList() {
        // Without a logged-in user, the local list is cleared and the empty view is shown directly
        // with no request sent; otherwise the view model loads the carts.
        if (User.getCurrentUser() == null) {
            viewModel.carts.clear();
            binding.cartEmptyLayout.showEmptyView(R.string.cart_your_shopping_cart_is_empty, R.drawable.cart_shopping_cart_empty);
            binding.cartLlContent.setVisibility(View.GONE);
            return;
        }
        viewModel.getCartList();
    }

    /**
     * 各种状态 updated
     */
    private void updateBottomBar() {
        // Rebinds the whole list first so the checkboxes match the beans, then derives the footer
        // from the view model.
        cartAdapter.notifyDataSetChanged();
        setIsSelectAll();
        setTotalPrice();
        setGoodsNum();
    }

    /**
     * 更新是否全选
     */
    private void setIsSelectAll() {
        binding.cartCbSelectAll.setChecked(viewModel.isSelectAll());
    }

    /**
     * 更新总计
     */
    private void setTotalPrice() {
        // The total is in hundredths: 12345 shows as 123.45 after the division, then goes into the
        // total string.
        binding.cartTvTotalPrice.setText(String.format(getString(R.string.cart_total_price),
                FormatUtils.getInstance().getDecimalFormat().format(viewModel.totalPrice() / 100.0f)));
    }

    /**
     * 更新数量
     */
    private void setGoodsNum() {
        // The settlement button shows the count from goodsNum, the same count that buy checks
        // before routing.
        binding.cartBtnSettlement.setText(String.format(getString(R.string.cart_settlement), viewModel.goodsNum()));
    }
}
