/*
 * Changes either the payment password or the login password, depending on the "type" extra that
 * startModifyPayPwdActivity sets. onCreate adapts the title, hints and input rules to that type
 * and checks the two fields on tap, and changePassWord sends the request through UserRepository. A
 * successful login-password change ends the session: the user is logged out, AccountSafeActivity
 * is finished, "user_log_out" is broadcast and the login screen opens. A payment-password change
 * only shows the server's reply and the screen stays open.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class ModifyPayPwdActivity extends BaseRxAppCompatActivity {

    public static final int PAY_PWD = 0;
    public static final int ACOUNT_PWD = 1;
    /**
     * Set from the intent in onCreate and read again in changePassWord to choose which request to
     * send.
     */
    private int type = PAY_PWD;
    private EditText edtOldPwd,edtNewPwd;
    private UserRepository userRepository = new UserRepository(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_modify_pay_pwd);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Intent intent = getIntent();
        // A missing extra means the payment password.
        type = intent.getIntExtra("type",PAY_PWD);

        TopBar topbar = findViewById(R.id.user_tb_modify_pwd);
        edtOldPwd = findViewById(R.id.user_edt_old_pwd);
        edtNewPwd = findViewById(R.id.user_edt_new_pwd);
        // Any value other than PAY_PWD gets the login-password setup.
        if(type == PAY_PWD){
            topbar.getTitleTextView().setText(getString(R.string.user_payment_password_modification));
            edtNewPwd.setHint(getString(R.string.user_please_enter_the_payment_password));
            edtOldPwd.setHint(getString(R.string.user_please_enter_the_payment_password));
        }else{
            topbar.getTitleTextView().setText(getString(R.string.user_login_password_modification));
            edtNewPwd.setHint(getString(R.string.user_please_enter_your_password));
            edtOldPwd.setHint(getString(R.string.user_please_enter_your_password));
            // Login passwords are capped at 16 characters, typed as text passwords and masked. The
            // payment-password fields keep whatever input settings the layout gives them.
            edtNewPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16){}});
            edtOldPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16){}});
            edtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edtOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        findViewById(R.id.user_btn_ok).setOnClickListener(v -> {
            String oldPwd = edtOldPwd.getText().toString().trim();
            String newPwd = edtNewPwd.getText().toString().trim();
            // Both fields are required; if either one is empty, a toast is shown and nothing is
            // sent.
            if(StringUtils.isTrimEmpty(oldPwd) || StringUtils.isTrimEmpty(newPwd)){
                ToastUtils.showShort(R.string.user_new_pwd_or_old_pwd_not_empty);
                return;
            }
            changePassWord(oldPwd, newPwd);
        });
    }

    private void changePassWord(String oldPwd, String newPwd) {
        User user = User.getCurrentUser();
        // Without a signed-in user there is no sid to send, so the login screen opens instead and
        // this screen closes.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only ACOUNT_PWD takes this branch; every other type value uses updatePayPwd.
        if(type == ACOUNT_PWD){
            userRepository.updatePassword(user.getSid(), oldPwd, newPwd, new NetCallBack<List>() {
                @Override
                public void onSuccess(List result) {
                    // A null result shows nothing and leaves the user signed in. Any non-null
                    // list, even an empty one, counts as success.
                    if(result !=null){
                        ToastUtils.showShort(R.string.user_success);
                        User.logOut();
                        // AccountSafeActivity is finished as well, leaving the new login screen in
                        // place of the account screens.
                        AppManager.getAppManager().finishActivity(AccountSafeActivity.class);
                        //发送退出登录的消息
                        Messenger.getDefault().sendNoMsg("user_log_out");
                        startActivity(new Intent(ModifyPayPwdActivity.this,LoginActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFail(String err) {
                    ToastUtils.showShort(err);
                }

                @Override
                public void onFinish() {

                }
            });
        }else{
            userRepository.updatePayPwd(user.getSid(), oldPwd, newPwd, new NetCallBack<String>() {

                @Override
                public void onSuccess(String state) {
                    // The server's state text is shown as it is, and the screen is not closed on
                    // success.
                    ToastUtils.showShort(state);
                }

                @Override
                public void onFail(String errStr) {
                    ToastUtils.showShort(errStr);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * type should be PAY_PWD or ACOUNT_PWD. It is stored under the "type" key that onCreate reads.
     */
    public static void startModifyPayPwdActivity(Activity context, int type){
        Intent intent = new Intent(context,ModifyPayPwdActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
