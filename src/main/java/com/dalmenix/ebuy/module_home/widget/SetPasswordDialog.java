/*
 * Dialog that asks for a payment password twice and hands the trimmed first entry to a
 * GetPasswordListener once both entries pass checkForm. The overrides give the base dialog its
 * layout, centre gravity and background. Cancel dismisses the dialog. OK shows a toast on bad
 * input, and after a valid entry the dialog stays open unless the listener closes it.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.EditText;

import com.priretia.base.widget.base.CustomBaseDialog;
import com.dalmenix.ebuy.module_home.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 设置支付密码
 */
public class SetPasswordDialog extends CustomBaseDialog {

    /**
     * Called with the password after both checks pass.
     */
    public interface GetPasswordListener {

        void onGetPassword(String password);
    }

    private GetPasswordListener getPasswordListener;

    public SetPasswordDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Integer getLayout() {
        return R.layout.home_dialog_set_password;
    }

    @Override
    protected Integer getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected Integer getBackgroundRes() {
        return com.priretia.base.R.drawable.bg_dialog_center;
    }

    @Override
    protected Integer getWindowAnimations() {
        return null;
    }

    private EditText etPassword, etRepeatPassword;

    @Override
    protected void initView() {
        // Both fields are looked up once here, and the OK handler reads their current text on each
        // click.
        etPassword = findViewById(R.id.home_et_password);
        etRepeatPassword = findViewById(R.id.home_et_repeat_password);
        findViewById(R.id.home_btn_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.home_btn_ok).setOnClickListener(view -> {
            // Both entries are trimmed, so leading and trailing spaces are neither counted nor
            // compared.
            String password = etPassword.getText().toString().trim();
            String repeatPassword = etRepeatPassword.getText().toString().trim();
            if (checkForm(password, repeatPassword)) {
                if (getPasswordListener != null) {
                    getPasswordListener.onGetPassword(password);
                }
            }
        });
    }

    /**
     * Tests length first, then equality, stopping at the first failure with a toast. For example,
     * "12345" fails on length; "123456" with repeat "123457" fails on the match; "123456" twice
     * passes. Only the character count is tested, not the kind of characters.
     */
    private boolean checkForm(String password, String repeatPassword) {
        if (password.length() != 6) {
            ToastUtils.showShort(R.string.home_pay_password_must_be_six_number);
            return false;
        }
        if (!password.equals(repeatPassword)) {
            ToastUtils.showShort(R.string.home_inconsistent_password_entered_twice);
            return false;
        }
        return true;
    }

    /**
     * 设置获取密码监听器
     */
    public void setGetPasswordListener(GetPasswordListener getPasswordListener) {
        this.getPasswordListener = getPasswordListener;
    }
}
