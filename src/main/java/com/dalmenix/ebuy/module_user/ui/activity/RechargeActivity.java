/*
 * Lets the signed-in user enter a recharge amount and pick one of two payment options, then hands
 * the amount to the view model in whole hundredths. Setup first redirects to login when there is
 * no current user. If the user's pay secret is null or empty, it shows a dialog the user cannot
 * cancel, and the password entered there goes to the view model. A true value on
 * setPayPasswordResult dismisses that dialog. The two option rows act as a radio pair by flipping
 * their check boxes.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.priretia.base.model.bean.User;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityRechargeBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.RechargeViewModel;
import com.dalmenix.ebuy.module_user.widget.SetPasswordDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class RechargeActivity extends BaseActivity<UserActivityRechargeBinding, RechargeViewModel> {

    /**
     * Set in initViewObservable and read later by setPayPassword; the password listener is
     * registered only after the null check below, so it always sees a non-null user.
     */
    private User user;
    /**
     * Created on first need and reused, so a repeat of initViewObservable shows the same dialog
     * instead of stacking a new one.
     */
    private SetPasswordDialog setPasswordDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_recharge;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        //处理设置支付密码
        viewModel.setPayPasswordResult.observe(this, aBoolean -> {
            if (null != aBoolean && aBoolean) {
                if (null != setPasswordDialog) {
                    setPasswordDialog.dismiss();
                }
            }
        });

        user = User.getCurrentUser();
        if (user == null) {
            startActivity(LoginActivity.class);
            return;
        }

        // Wired only after a user is known, so nextStep never runs without one.
        findViewById(R.id.user_btn_next_step).setOnClickListener(view -> nextStep());

        //未设置过支付密码，显示支付密码设置窗口
        if (null == user.getExtra().getPay_secret() || user.getExtra().getPay_secret().isEmpty()) {
            if(null == setPasswordDialog) {
                setPasswordDialog = new SetPasswordDialog(this);
                setPasswordDialog.setCancelable(false);
            }
            setPasswordDialog.show();
            setPasswordDialog.setGetPasswordListener(this::setPayPassword);
        }
        // Selects option one only when option two is currently checked; if neither box is checked,
        // tapping a row changes nothing.
        binding.userLlTypeOne.setOnClickListener(view -> {
            if (binding.userPayTypeTwo.isChecked()) {
                binding.userPayTypeOne.setChecked(true);
                binding.userPayTypeTwo.setChecked(false);
            }
        });
        binding.userLlTypeTwo.setOnClickListener(view -> {
            if (binding.userPayTypeOne.isChecked()) {
                binding.userPayTypeTwo.setChecked(true);
                binding.userPayTypeOne.setChecked(false);
            }
        });
    }

    /**
     * Passes the current user's sid with the raw password; the view model reports success through
     * setPayPasswordResult.
     */
    private void setPayPassword(String password) {
        viewModel.setPassword(user.getSid(), password);
    }

    /**
     * Reads the trimmed amount, rejects more than two decimal places, and sends the amount in
     * hundredths. For example, "12.345" splits into "12" and "345" and is rejected, while "12.3"
     * passes and becomes 1230.
     */
    private void nextStep() {
        String money = binding.userEdtMoney.getText().toString().trim();
        // 只允许两位小数
        String[] split = money.split("\\.");
        // The check looks only at the text after the first dot; input such as "1.2.3" passes here
        // but then fails in parseDouble.
        if (split.length > 1 && split[1].length() > 2) {
            ToastUtils.showShort(R.string.user_your_input_money_is_error);
            return;
        }
        try {
            // Math.round absorbs floating error, so 12.3 * 100 (1230.0000000000002) becomes 1230.
            // An empty or non-numeric string throws and ends in the same error toast.
            viewModel.recharge(Math.round(Double.parseDouble(money) * 100));
        } catch (Exception e) {
            ToastUtils.showShort(R.string.user_your_input_money_is_error);
        }
    }
}
