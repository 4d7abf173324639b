/*
 * Binds each store together with its coupons: the store logo and name, a go-to-store button, and a
 * nested list of that store's discounts, built by a fresh UserCouponItemAdapter for each row.
 * Button clicks in the nested list are passed to the registered OnCouponClickListener along with
 * the tapped discount.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.UserCoupon;
import com.squareup.picasso.Picasso;

public class UserCouponAdapter extends BaseQuickAdapter<UserCoupon.MallStoreBean, BaseViewHolder> {
    private OnCouponClickListener onCouponClickListener;
    /**
     * The coupon list type is handed to every nested adapter. Set it before rows bind, because
     * convert reads it at that point.
     */
    private int type;

    public UserCouponAdapter() {
        super(R.layout.user_item_user_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCoupon.MallStoreBean item) {

        String url;
        // A logo that begins with "http" is used as a full URL; anything else is treated as an
        // image id for the picture endpoint.
        if (item.getLogo().startsWith("http")) {
            url = item.getLogo();
        } else {
            url = "http://api.shop.example/picture/index?id=" + item.getLogo();
        }

        Picasso.get().load(url)
                .into((ImageView) helper.getView(R.id.home_iv_store_logo));
        helper.setText(R.id.home_tv_store_name, item.getTitle())
                .addOnClickListener(R.id.home_btn_go_to_store);

        RecyclerView rvCoupons = helper.getView(R.id.home_rv_coupons);

        UserCouponItemAdapter couponItemAdapter = new UserCouponItemAdapter();
        couponItemAdapter.setType(type);
        rvCoupons.setAdapter(couponItemAdapter);
        couponItemAdapter.setNewData(item.getDiscount());
        // The listener is checked at click time, so it can be registered after rows are bound;
        // clicks do nothing while it is null.
        couponItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (onCouponClickListener != null) {
                onCouponClickListener.onCouponClick(couponItemAdapter.getItem(position));
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnCouponClickListener {
        void onCouponClick(UserCoupon.MallStoreBean.DiscountBean discountBean);
    }

    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }
}
