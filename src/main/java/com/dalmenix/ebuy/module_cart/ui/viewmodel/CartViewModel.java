/*
 * Holds the current user's cart and the actions on it. getCartList fetches rows through
 * CartRepository, converts each raw item to a Cart, refills the shared carts list and publishes
 * isEmpty. delCart and moveToFav read the checked CardsBean entries from that same list and send
 * them as comma-separated strings, and delCart reloads the list when it succeeds. The totals and
 * selection checks only read carts, so their answers depend on the last load and on the checked
 * flags the UI has set. Each network action first needs User.getCurrentUser() to be non-null.
 */
package com.dalmenix.ebuy.module_cart.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;

import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.dalmenix.ebuy.module_cart.R;
import com.dalmenix.ebuy.module_cart.model.CartRepository;
import com.dalmenix.ebuy.module_cart.model.bean.Cart;
import com.dalmenix.ebuy.module_cart.model.bean.Count;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class CartViewModel extends BaseViewModel {
    /**
     * Set after each load: true when the request fails or returns no rows, false otherwise.
     */
    public SingleLiveEvent<Boolean> isEmpty = new SingleLiveEvent<>();
    public ObservableBoolean isEdit = new ObservableBoolean(false);
    private CartRepository cartRepository = new CartRepository(getLifecycleProvider());
    /**
     * The list object is never replaced, only cleared and refilled, so anyone holding this
     * reference sees reloaded rows; the checked flags on its items drive deleting, moving, totals
     * and counts.
     */
    public List<Cart> carts = new ArrayList<>();


    public CartViewModel(Application application) {
        super(application);
    }

    public void getCartList() {
        User u = User.getCurrentUser();
        // Only this method tells the user about a missing login; the other actions return
        // silently.
        if (u == null) {
            ToastUtils.showShort(R.string.cart_please_login_first);
            return;
        }

        cartRepository.getCartList(u.getSid(), new NetCallBack<List>() {
            @Override
            public void onSuccess(List list) {
                Gson gson = FormatUtils.getInstance().getGson();
                // Cleared before refilling so a reload does not append duplicates of rows already
                // shown.
                carts.clear();
                for (Object item : list) {
                    // The untyped list's elements are turned back into JSON and parsed as Cart,
                    // which yields a typed Cart for each element whatever object shape the list
                    // holds.
                    carts.add(gson.fromJson(gson.toJson(item), Cart.class));
                }
                isEmpty.setValue(carts.isEmpty());
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed load is shown as an empty cart; the error message is not displayed.
                isEmpty.setValue(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void delCart() {
        User u = User.getCurrentUser();
        if (u == null) return;

        // Joins checked item ids with commas and no leading or trailing comma, e.g. checked ids 3
        // and 7 give "3,7"; with nothing checked an empty string is sent.
        StringBuilder sb = new StringBuilder();
        boolean isStart = true;
        for (Cart cart : carts) {
            for (int i = 0; i < cart.getCards().size(); i++) {
                Cart.CardsBean cardsBean = cart.getCards().get(i);
                if (cardsBean.isChecked()) {
                    if (isStart) {
                        sb.append(cardsBean.getId());
                        isStart = false;
                    } else {
                        sb.append(",").append(cardsBean.getId());
                    }
                }
            }
        }


        cartRepository.delCarts(u.getSid(), sb.toString(), new NetCallBack<List>() {
            @Override
            public void onSuccess(List o) {
                // The list is reloaded whatever the reply, an empty one too, so the deleted rows
                // leave it.
                getCartList();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The caller's callback is passed through unchanged, so the caller handles the reply; carts is
     * not updated here.
     */
    public void changeCount(int cartId, int count, NetCallBack<Count> netCallBack) {
        User u = User.getCurrentUser();
        if (u == null) return;

        cartRepository.changeCount(u.getSid(), cartId, count, netCallBack);
    }

    public void moveToFav() {
        User u = User.getCurrentUser();
        if (u == null) return;

        // Same joining as delCart, but with each checked item's getPid value rather than its getId
        // value.
        StringBuilder ids = new StringBuilder();
        boolean isStart = true;

        for (int i = 0; i < carts.size(); i++) {
            List<Cart.CardsBean> cardsBeans = carts.get(i).getCards();
            for (Cart.CardsBean cardsBean : cardsBeans) {
                if (cardsBean.isChecked()) {
                    if (!isStart) {
                        ids.append(",");
                    }
                    ids.append(cardsBean.getPid());
                    isStart = false;
                }
            }
        }

        cartRepository.moveToFav(u.getSid(), ids.toString(), new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The server's reply text is shown as is; the cart list is not reloaded after the
                // move.
                ToastUtils.showShort(s);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 判断是否全选
     */
    public boolean isSelectAll() {
        // Stops at the first unchecked group or item; with an empty carts list the result is true.
        for (Cart cart : carts) {
            if (!cart.isChecked()) return false;
            for (Cart.CardsBean cardsBean : cart.getCards()) {
                if (!cardsBean.isChecked()) return false;
            }
        }
        return true;
    }

    /**
     * 计算总价
     */
    public long totalPrice() {
        // Sums price times count for checked items only, e.g. price 1999 count 2 checked plus
        // price 500 count 1 unchecked gives 3998, in the units getPrice returns.
        long amount = 0;
        for (Cart cart : carts) {
            for (Cart.CardsBean cardsBean : cart.getCards()) {
                long perGoodsPrice = cardsBean.getPrice() * cardsBean.getCount();
                if (cardsBean.isChecked()) {
                    amount += perGoodsPrice;
                }
            }
        }
        return amount;
    }

    /**
     * 统计商品数量
     */
    public int goodsNum() {
        // Counts checked item rows, not quantities: a checked item with count 3 adds 1.
        int count = 0;

        for (Cart cart : carts) {
            for (Cart.CardsBean cardsBean : cart.getCards()) {
                if (cardsBean.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 判断至少要有一个商品选中
     */
    public boolean selectOneGoodsAtLeast(Cart cart) {
        // Returns true at the first checked item; a group with no items returns false.
        List<Cart.CardsBean> cardsBeans = cart.getCards();
        for (Cart.CardsBean cardsBean : cardsBeans) {
            if (cardsBean.isChecked()) {
                return true;
            }
        }

        return false;
    }
}
