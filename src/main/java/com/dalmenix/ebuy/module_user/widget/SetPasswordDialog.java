/*
 * A centred dialog that asks for a payment password twice. On OK, both inputs are trimmed and
 * checked. The password must be exactly six characters long and must match the repeat. Only when
 * both checks pass is the password given to the listener, if one is set. A failed check shows a
 * toast instead.
 */
package com.dalmenix.ebuy.module_user.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.priretia.base.widget.base.CustomBaseDialog;
import com.dalmenix.ebuy.module_user.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 设置支付密码
 */

public class SetPasswordDialog extends CustomBaseDialog {
    private GetPasswordListener getPasswordListener;
    private EditText et_password;
    private EditText et_repeat_password;
    public SetPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayout() {
        return R.layout.user_dialog_set_password;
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
    protected void initView() {
        et_password = findViewById(R.id.home_et_password);
        et_repeat_password = findViewById(R.id.home_et_repeat_password);
        findViewById(R.id.home_btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.home_btn_ok).setOnClickListener((v) ->{
            String password = et_password.getText().toString().trim();
            String repeatPassowr = et_repeat_password.getText().toString().trim();
            // On success the handler does not dismiss the dialog, so closing it is left to the
            // listener or the cancel button.
            if(checkForm(password, repeatPassowr)){//校验
                if(getPasswordListener != null){
                    getPasswordListener.onGetPassword(password);
                }
            }
        });
    }

    @Override
    protected Integer getWindowAnimations() {
        return null;
    }

    /**
     * The length is checked before the match, so a short password reports the length message even
     * if the two entries differ. For example, "123456" and "123457" pass the length check and then
     * fail the match, so the handler gets false.
     */
    private boolean checkForm(String password, String repeatPassword){
        //校验密码
        if(password.length() != 6){
            ToastUtils.showShort(R.string.user_pay_password_must_be_six_number);
            return false;
        }
        if(!password.equals(repeatPassword)){
            ToastUtils.showShort(R.string.user_inconsistent_password_entered_twice);
            return false;
        }
        return true;
    }

    public void setGetPasswordListener(GetPasswordListener getPasswordListener) {
        this.getPasswordListener = getPasswordListener;
    }

    public interface GetPasswordListener{
        /**
         * 获取到密码
         */
        void onGetPassword(String password);
    }
}
