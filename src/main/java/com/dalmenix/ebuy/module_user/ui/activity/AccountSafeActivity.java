/*
 * Shows an account settings screen whose three rows each open another screen: two open
 * ModifyPayPwdActivity with different mode constants, and one opens BindThirdActivity.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalmenix.ebuy.module_user.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class AccountSafeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_account_safe);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Listeners are attached only after setContentView, because findViewById needs the
        // inflated layout to find the rows.
        initView();
    }

    private void initView() {
        // Both password rows reuse one screen and differ only in the constant passed, PAY_PWD here
        // and ACOUNT_PWD below.
        findViewById(R.id.user_fl_modify_pay_pwd).setOnClickListener(view -> ModifyPayPwdActivity.startModifyPayPwdActivity(this, ModifyPayPwdActivity.PAY_PWD));
        findViewById(R.id.user_fl_bind_wechat).setOnClickListener(view -> startActivity(new Intent(this, BindThirdActivity.class)));
        findViewById(R.id.user_fl_modify_acount_pwd).setOnClickListener(view -> ModifyPayPwdActivity.startModifyPayPwdActivity(this, ModifyPayPwdActivity.ACOUNT_PWD));
    }
}
