/*
 * Lets the user pick refund only, return with refund, or exchange for one order item, then opens
 * RequestRefundActivity. The extras written by start are shown here and then forwarded in full,
 * with the chosen type added, so the next screen receives every value this one was given.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.squareup.picasso.Picasso;

/**
 * 选择退换货类型
 */
public class ChooseRefundTypeActivity extends BaseRxAppCompatActivity {

    private Bundle mBundle;

    /**
     * Packs the order values under fixed string keys, which initData reads back and which are
     * later passed on unchanged to RequestRefundActivity.
     */
    public static void start(Activity activity, int totalPrice, int postPrice, int itemId,
        String orderCode, OrderDetail.ItemListBean goods) {
        Bundle bundle = new Bundle();
        bundle.putInt("totalPrice", totalPrice);
        bundle.putInt("postPrice", postPrice);
        bundle.putInt("itemId", itemId);
        bundle.putString("orderCode", orderCode);
        bundle.putSerializable("goods", goods);
        Intent intent = new Intent(activity, ChooseRefundTypeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_choose_refund_type);
        initData();
        initEvent();
    }

    private void initData() {
        // Kept in a field because goToRequestRefund reuses this same bundle later.
        mBundle = getIntent().getExtras();
        if(mBundle != null) {
            OrderDetail.ItemListBean goods = (OrderDetail.ItemListBean) mBundle.getSerializable("goods");
            // Without goods, nothing is filled in and the views keep their layout defaults, but
            // mBundle stays set for the buttons.
            if(goods == null) {
                return;
            }
            ImageView iv_goods_img = findViewById(R.id.user_iv_goods_img);
            // The item's img value is added as an id to a fixed picture endpoint; Picasso loads it
            // asynchronously into the view.
            Picasso.get().load("http://api.shop.example/picture/index?id=" + goods.getImg())
                    .into(iv_goods_img);
            TextView tv_goods_name = findViewById(R.id.user_tv_goods_name);
            tv_goods_name.setText(goods.getName());
            TextView tv_goods_sku = findViewById(R.id.user_tv_goods_sku);
            tv_goods_sku.setText(goods.getSku_desc());
        }
    }

    private void initEvent() {
        findViewById(R.id.user_rl_only_refund).setOnClickListener(v -> {
            goToRequestRefund(1);
        });

        findViewById(R.id.user_rl_refunds).setOnClickListener(v -> {
            goToRequestRefund(2);
        });

        findViewById(R.id.user_rl_exchange).setOnClickListener(v -> {
            goToRequestRefund(3);
        });
    }

    /**
     * 带着选择的退换货类型，跳转到申请退换货页面
     * @param type 1->仅退款、2->我要退货退款、3->我要换货
     */
    private void goToRequestRefund(int type) {
        // Needs mBundle from initData. Because type is written into the received bundle, the next
        // screen gets totalPrice, postPrice, itemId, orderCode and goods as well, and another tap
        // simply overwrites type.
        mBundle.putInt("type", type);
        Intent intent = new Intent(this, RequestRefundActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }
}
