/*
 * Shows one refunded order item passed in through the "orderItem" extra by start(). onCreate reads
 * the item before initView fills in the status, refund amounts, goods image, name, SKU and apply
 * count, and initView relies on it being present. Money values are hundredths turned into decimals
 * for display.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.Order;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class RefundDetailActivity extends BaseRxAppCompatActivity {

    private Order.OrderItem mItem;

    /**
     * The item travels as a Serializable extra, so Order.OrderItem must stay serializable for
     * onCreate's cast to work.
     */
    public static void start(Activity activity, Order.OrderItem item) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("orderItem", item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_refund_detail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Must run before initView, which reads mItem on its first line; a missing extra leaves it
        // null.
        mItem = (Order.OrderItem) getIntent().getSerializableExtra("orderItem");

        initView();
    }

    private void initView()
    {
        String[] statusArray = getResources().getStringArray(R.array.user_refund_status);
        TextView tv = findViewById(R.id.user_tv_order_status);
        // pay_status is used directly as an index into the status string array, so its value must
        // lie within the array's bounds.
        tv.setText(statusArray[mItem.getPay_status()]);

        tv = findViewById(R.id.user_tv_refund_total_money);
        // real_fee is in hundredths, so 4990 is formatted from 49.9; the refund money line below
        // uses the same amount.
        tv.setText(getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(mItem.getReal_fee() / 100f));

        ImageView imageView = findViewById(R.id.user_iv_goods_img);
        Picasso.get().load("http://api.shop.example/picture/index?id=" + mItem.getImg()).into(imageView);

        tv = findViewById(R.id.user_tv_goods_name);
        tv.setText(mItem.getName());

        tv = findViewById(R.id.user_tv_goods_sku);
        tv.setText(mItem.getSku_desc());

        tv = findViewById(R.id.user_tv_refund_money);
        tv.setText(String.format(getString(R.string.user_refund_money), FormatUtils.getInstance().getDecimalFormat().format(mItem.getReal_fee() / 100f)));

        tv = findViewById(R.id.user_tv_apply_count);
        // The apply count is always filled with 1.
        tv.setText(String.format(getString(R.string.user_refund_apply_count), 1));

        findViewById(R.id.user_td_custom_service).setOnClickListener(view -> ToastUtils.showShort(R.string.user_not_open_now));
        // This listener replaces the one set just above, so a tap opens CustomServiceActivity
        // instead of showing the toast.
        findViewById(R.id.user_td_custom_service).setOnClickListener(view -> {
            startActivity(new Intent(this, CustomServiceActivity.class));
        });
    }
}
