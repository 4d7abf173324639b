/*
 * Lets a signed-in user link a Facebook account to their shop account. With no current user it
 * only starts LoginActivity. Otherwise it marks an already linked account as bound and registers a
 * Facebook login callback; a successful Facebook login sends the Facebook user id together with
 * the app user's id and sid to UserRepository.bindFaceBook. Facebook's result comes back through
 * onActivityResult, which must forward it to the shared CallbackManager for the callback to fire.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class BindThirdActivity extends BaseRxAppCompatActivity {

    /**
     * Built during field initialization with this activity, before onCreate runs.
     */
    private UserRepository userRepository = new UserRepository(this);
    /**
     * One manager is shared by the button registration in onCreate and the forwarding in
     * onActivityResult.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_bind_third);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        User user = User.getCurrentUser();
        if (user == null) {
            // This activity is not finished here, so it stays on the back stack beneath the login
            // screen.
            startActivity(new Intent(this, LoginActivity.class));
        }
        else {
            LoginButton login_button = findViewById(R.id.user_facebook_login_button);

            // Facebook account already bound: hide the login button and show the notice
            if (!"0".equals(user.getF_uid()) && !"".equals(user.getF_uid())) {
                login_button.setVisibility(View.GONE);
                ImageView iv_bind_icon = findViewById(R.id.user_iv_bind_icon);
                iv_bind_icon.setImageResource(R.drawable.user_icon_ok);
                TextView tv_bind_notice = findViewById(R.id.user_tv_bind_notice);
                tv_bind_notice.setVisibility(View.VISIBLE);
            }

            // Registered even when the button was hidden, so it only fires if a login is started.
            login_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // user is captured from onCreate, so the id and sid sent are those of the user
                    // who was current when the screen opened.
                    userRepository.bindFaceBook(loginResult.getAccessToken().getUserId(), user.getId(), user.getSid(), new NetCallBack<String>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(String message) {
                            ToastUtils.showShort(message);
                            // The screen closes only after the server confirms the link; on
                            // failure it stays open so the user can retry.
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtils.showShort(message);
                        }
                    });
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this call, the Facebook login result never reaches the callback registered in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
