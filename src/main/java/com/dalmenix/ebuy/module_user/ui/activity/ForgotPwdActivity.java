/*
 * Resets a password in two steps. One button asks the server to send a verification code to the
 * phone number. The other validates the form locally, then submits the phone number, code and both
 * password entries. The screen closes only when the reset succeeds.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;

import java.util.List;

import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 忘记密码：手机收到验证码后设置新密码
 */
public class ForgotPwdActivity extends BaseRxAppCompatActivity {
    private EditText edtPhone;
    private EditText edtCode;
    private EditText edtPass;
    private EditText edtRePass;
    private UserRepository userRepository = new UserRepository(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_forgot_pwd);
        edtPhone = findViewById(R.id.user_edt_phone);
        edtCode = findViewById(R.id.user_edt_verify);
        edtPass = findViewById(R.id.user_edt_password);
        edtRePass = findViewById(R.id.user_edt_password_again);
        findViewById(R.id.user_btn_get_verify_code).setOnClickListener(v -> getVerifyCode());
        findViewById(R.id.user_btn_ok).setOnClickListener(v -> resetPassword());
    }

    private void getVerifyCode() {
        // The phone number is sent trimmed but otherwise unchecked. A rejection comes back through
        // onFail as the server's message.
        userRepository.getVerifyCode(2, edtPhone.getText().toString().trim(), "+855", 0, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort(R.string.user_success);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty password, then mismatch,
     * then empty code. For example, pass "abc", rePass "abd" and an empty code shows only the
     * mismatch toast.
     */
    private void resetPassword() {
        String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String pass = edtPass.getText().toString().trim();
        // Both entries are trimmed before comparing, so " abc" and "abc" count as equal.
        String rePass = edtRePass.getText().toString().trim();
        if (StringUtils.isTrimEmpty(pass)) {
            ToastUtils.showShort(R.string.user_pass_word_can_not_empty);
            return;
        }
        if (!pass.equals(rePass)) {
            ToastUtils.showShort(R.string.user_inconsistent_password_entered_twice);
            return;
        }
        if (StringUtils.isTrimEmpty(code)) {
            ToastUtils.showShort(R.string.user_verification_code_must_be_filled);
            return;
        }
        // Both password entries are sent, even though they have already been checked for equality
        // here.
        userRepository.resetPassword("", phone, code, pass, rePass, new NetCallBack<List>() {
            @Override
            public void onSuccess(List result) {
                ToastUtils.showShort(R.string.user_success);
                // Finishing here returns to the previous screen. On failure the form stays filled
                // in.
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
