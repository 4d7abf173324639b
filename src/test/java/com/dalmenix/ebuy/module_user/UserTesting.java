package com.dalmenix.ebuy.module_user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.testing.Wait;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account tests. */
final class UserTesting {
    static final String PHONE = "85512345678";
    static final String PASSWORD = "secret1";

    private UserTesting() {
    }

    /** Logs the first demo user in through the app's repository and keeps it on the device. */
    static User login() {
        new UserRepository(null).login(PHONE, PASSWORD, new NetCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                User.saveUser(user);
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onFinish() {
            }
        });
        Wait.until(() -> User.getCurrentUser() != null);
        return User.getCurrentUser();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the next toast, waiting for it. */
    static String nextToast() {
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
