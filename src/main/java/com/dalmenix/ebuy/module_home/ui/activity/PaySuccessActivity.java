/*
 * Shows the result of a placed order: the paid amount, a button back to the main screen and a
 * button to that order's details. ARouter fills price and orderCode from the route extras before
 * they are read.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.base.AppManager;

@Route(path = "/home/paySuccess")
public class PaySuccessActivity extends BaseRxAppCompatActivity {
    /**
     * Filled by ARouter injection from the route extras of the same names; the fields are
     * non-private so injection can assign them.
     */
    @Autowired
    public long price;
    @Autowired
    public String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_pay_success);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Must run before price is read below; otherwise price is still 0 and the amount is
        // hidden.
        ARouter.getInstance().inject(this);
        TextView tvPay = findViewById(R.id.home_tv_pay_money);
        // A zero price hides both the amount and the currency symbol; otherwise cents are divided
        // by 100, so 999 is formatted from 9.99.
        if (price==0){
            tvPay.setVisibility(View.INVISIBLE);
            findViewById(R.id.home_tv_rmb_symbol).setVisibility(View.INVISIBLE);
        }else {
            tvPay.setText(FormatUtils.getInstance().getDecimalFormat().format(price/100f));
        }
        findViewById(R.id.home_btn_go_home_page).setOnClickListener(view -> {
            AppManager.getAppManager().finishToActivity("com.dalmenix.ebuy.MainActivity");
        });
        findViewById(R.id.home_btn_view_order).setOnClickListener(view -> {
            ARouter.getInstance().build("/user/OrderDetail").
                    withString("orderCode",orderCode).navigation();
            // Closes this screen so that back from the order details does not return here.
            finish();
        });


    }
}
