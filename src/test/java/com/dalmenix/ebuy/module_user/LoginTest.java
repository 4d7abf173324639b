/*
 * Robolectric tests drive password login, Facebook sign-in, sign-up and password reset against the
 * fake server. They check toasts, the user held by User.getCurrentUser() and whether the screen
 * finishes. openLogin navigates by route and builds LoginActivity from the intent that results.
 * sentCode reads the code the server recorded for a phone under its "sms" data, so a test can type
 * the real code or a surely wrong one. Server messages are checked as literal text and the others
 * against string resources.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.click;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static com.dalmenix.ebuy.module_user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_user.ui.activity.ForgotPwdActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.SignupActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    private LoginActivity openLogin() {
        ARouter.getInstance().build("/user/Login").navigation();
        Intent intent = Routes.started();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * If no code has been sent to that phone, the missing "sms" entry makes this throw a
     * NullPointerException.
     */
    private String sentCode(String phone) {
        return server.server.data().getAsJsonObject("sms").getAsJsonObject(phone).get("code").getAsString();
    }

    @Test
    public void passwordLoginKeepsTheUserAndAFailedOneShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.user_edt_username, UserTesting.PHONE);
        type(login, R.id.user_edt_password, "wrong");
        click(login, R.id.user_btn_login);
        // A wrong password shows the server's message and leaves no current user, and the same
        // screen then accepts the right password.
        assertEquals("wrong password", nextToast());
        assertNull(User.getCurrentUser());

        type(login, R.id.user_edt_password, UserTesting.PASSWORD);
        click(login, R.id.user_btn_login);
        assertEquals(login.getString(R.string.user_login_success), nextToast());
        assertEquals("Dara", User.getCurrentUser().getNick());
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookAnswerSignsInTheFacebookAccount() throws Exception {
        LoginActivity login = openLogin();
        // The token carries "fb-42" as the Facebook user id. onSuccess is called directly with it,
        // and the signed-in user's f_uid must come back as that id.
        AccessToken token = new AccessToken("token", "100000000000000", "fb-42", Collections.emptyList(),
                Collections.emptyList(), null, null, null, null);
        facebookCallback(login).onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        Wait.until(() -> User.getCurrentUser() != null);
        assertEquals("Facebook user", User.getCurrentUser().getNick());
        assertEquals("fb-42", User.getCurrentUser().getF_uid());
        assertTrue(login.isFinishing());
    }

    /** The FacebookCallback the activity registered with its CallbackManager. */
    @SuppressWarnings("unchecked")
    static FacebookCallback<LoginResult> facebookCallback(Object activity) throws Exception {
        Field managerField = activity.getClass().getDeclaredField("callbackManager");
        managerField.setAccessible(true);
        CallbackManager manager = (CallbackManager) managerField.get(activity);
        Field callbacks = manager.getClass().getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object wrapper = ((Map<?, ?>) callbacks.get(manager)).values().iterator().next();
        for (Field f : wrapper.getClass().getDeclaredFields()) {
            if (FacebookCallback.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return (FacebookCallback<LoginResult>) f.get(wrapper);
            }
        }
        throw new AssertionError("no Facebook callback registered");
    }

    @Test
    public void signUpWithTheSmsCodeOnceAndRefusesUnequalPasswordsAndAWrongCode() {
        LoginActivity login = openLogin();
        click(login, R.id.user_btn_signup);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, Routes.started()).setup().get();
        type(signup, R.id.user_edt_phone, "85599990000");
        click(signup, R.id.user_btn_get_verify_code);
        assertEquals(signup.getString(R.string.user_success), nextToast());
        type(signup, R.id.user_edt_password, "pass1");
        type(signup, R.id.user_edt_password_again, "pass2");
        // Whichever of "000000" and "111111" differs from the sent code is typed, so the code is
        // surely wrong. The two passwords also differ, and the test expects the password toast
        // first.
        type(signup, R.id.user_edt_verify, "000000".equals(sentCode("85599990000")) ? "111111" : "000000");
        click(signup, R.id.user_btn_signup);
        assertEquals(signup.getString(R.string.user_inconsistent_password_entered_twice), nextToast());

        // With matching passwords the wrong code is what remains, and the server's refusal comes
        // back.
        type(signup, R.id.user_edt_password_again, "pass1");
        click(signup, R.id.user_btn_signup);
        assertEquals("wrong verification code", nextToast());

        // The real code succeeds and finishes the sign-up screen.
        type(signup, R.id.user_edt_verify, sentCode("85599990000"));
        click(signup, R.id.user_btn_signup);
        assertEquals(signup.getString(R.string.user_success), nextToast());
        assertTrue(signup.isFinishing());

        // The login screen opened at the start is still used here and accepts the new account.
        UserTesting.type(login, R.id.user_edt_username, "85599990000");
        UserTesting.type(login, R.id.user_edt_password, "pass1");
        click(login, R.id.user_btn_login);
        assertEquals(login.getString(R.string.user_login_success), nextToast());

        // A second sign-up for the same phone, with a freshly sent valid code, is refused as
        // already registered.
        SignupActivity again = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(again, R.id.user_edt_phone, "85599990000");
        click(again, R.id.user_btn_get_verify_code);
        // The toast from sending the code is read and dropped, so the next check reads the sign-up
        // answer.
        nextToast();
        type(again, R.id.user_edt_password, "pass1");
        type(again, R.id.user_edt_password_again, "pass1");
        type(again, R.id.user_edt_verify, sentCode("85599990000"));
        click(again, R.id.user_btn_signup);
        assertEquals("this phone is already registered", nextToast());
    }

    @Test
    public void expiredCodeIsRefusedAndForgotPasswordSetsANewOne() {
        LoginActivity login = openLogin();
        click(login, R.id.user_tv_forgotpwd);
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class, Routes.started()).setup().get();
        type(forgot, R.id.user_edt_phone, UserTesting.PHONE);
        click(forgot, R.id.user_btn_get_verify_code);
        nextToast();
        type(forgot, R.id.user_edt_verify, sentCode(UserTesting.PHONE));
        type(forgot, R.id.user_edt_password, "newpass");
        type(forgot, R.id.user_edt_password_again, "newpass");
        // The server's entry is changed in place. Its expiry, in seconds since the epoch, is moved
        // to one second ago, and the old value is kept so it can be put back.
        JsonObject sent = server.server.data().getAsJsonObject("sms").getAsJsonObject(UserTesting.PHONE);
        long expire = sent.get("expire").getAsLong();
        sent.addProperty("expire", System.currentTimeMillis() / 1000 - 1);
        click(forgot, R.id.user_btn_ok);
        assertEquals("verification code expired", nextToast());

        // Restoring the expiry lets the same form succeed, and the new password then logs in.
        sent.addProperty("expire", expire);
        click(forgot, R.id.user_btn_ok);
        assertEquals(forgot.getString(R.string.user_success), nextToast());
        type(login, R.id.user_edt_username, UserTesting.PHONE);
        type(login, R.id.user_edt_password, "newpass");
        click(login, R.id.user_btn_login);
        Wait.until(() -> User.getCurrentUser() != null);
    }
}
