/*
 * Signs the user in through UserRepository, either with a name and password or through Facebook.
 * On success, both paths save the returned User, set the JPush alias to the user's id, broadcast
 * "refresh_user_info" through Messenger, show a toast and close the screen. The Facebook button
 * reports through callbackManager, which only hears the result because onActivityResult forwards
 * it to it. For that reason onCreate creates callbackManager before initView registers the
 * callback. Other buttons open the sign-up and forgot-password screens.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

@Route(path = "/user/Login")
public class LoginActivity extends BaseRxAppCompatActivity {

    private EditText edtName,edtPass;
    private UserRepository userRepository;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        userRepository = new UserRepository(this);
        callbackManager = CallbackManager.Factory.create();
        initView();
    }

    private void initView(){
        findViewById(R.id.user_btn_signup).setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, SignupActivity.class));
        });
        findViewById(R.id.user_tv_forgotpwd).setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, ForgotPwdActivity.class));
        });

        edtName = findViewById(R.id.user_edt_username);
        edtPass = findViewById(R.id.user_edt_password);

        findViewById(R.id.user_btn_login).setOnClickListener(v -> login());

        LoginButton loginButton = findViewById(R.id.user_facebook_login_button);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile may not be loaded yet, so the name falls back to an empty string.
                // The email is always sent empty, and the Facebook user id from the access token
                // serves as the open id.
                String name = Profile.getCurrentProfile() == null ? "" : Profile.getCurrentProfile().getName();
                String email = "";
                String openId = loginResult.getAccessToken().getUserId();
                userRepository.loginByFaceBook(name, email, openId, new NetCallBack<User>() {
                    @Override
                    public void onSuccess(User user) {
                        User.saveUser(user);
                        // The alias is the user's numeric id as a string, with 1 as the sequence
                        // number.
                        JPushInterface.setAlias(getApplicationContext(),1,String.valueOf(user.getId()));
                        //发送刷新用户信息的消息
                        Messenger.getDefault().sendNoMsg("refresh_user_info");
                        ToastUtils.showShort(R.string.user_login_success);
                        finish();
                    }

                    @Override
                    public void onFail(String err) {
                        ToastUtils.showShort(err);
                        // Logging out of Facebook after a failed server login clears the Facebook
                        // session, so the next tap starts a fresh Facebook login.
                        LoginManager.getInstance().logOut();
                    }

                    @Override
                    public void onFinish() {

                    }
                }) ;

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showShort(error.getLocalizedMessage());
            }
        });
    }

    private void login(){
        // Both fields are trimmed and passed to the repository as they are, even when empty.
        String name = edtName.getText().toString().trim();
        String pass = edtPass.getText().toString().trim();

        userRepository.login(name, pass, new NetCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                User.saveUser(user);
                JPushInterface.setAlias(getApplicationContext(),1,String.valueOf(user.getId()));
                //发送刷新用户信息的消息
                Messenger.getDefault().sendNoMsg("refresh_user_info");
                ToastUtils.showShort(R.string.user_login_success);
                finish();
            }

            @Override
            public void onFail(String err) {
                ToastUtils.showShort(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook LoginButton result only reaches the callback registered in initView because
        // it is forwarded here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
