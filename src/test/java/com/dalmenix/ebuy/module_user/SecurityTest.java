/*
 * Checks the account-security screens: changing the pay password, changing the login password, and
 * binding a Facebook account. Every check runs against the first user in the ServerRule data.
 * openAccountSafe signs in and walks from the mine tab's settings through settings row 1, so each
 * test starts where a user would. One ModifyPayPwdActivity serves both password kinds, chosen by
 * which row was clicked. change() types the old and new passwords and presses ok, and each outcome
 * is read from the next toast and the server's stored user.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.click;
import static com.dalmenix.ebuy.module_user.UserTesting.next;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static com.dalmenix.ebuy.module_user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.dalmenix.ebuy.module_user.ui.activity.AccountSafeActivity;
import com.dalmenix.ebuy.module_user.ui.activity.BindThirdActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.ModifyPayPwdActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.ServerRule;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.User;
import com.priretia.base.widget.TopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** Account security, from the settings row. */
    private AccountSafeActivity openAccountSafe() {
        UserTesting.login();
        SettingsTest.row(SettingsTest.openSettings(), 1).performClick();
        return next(AccountSafeActivity.class);
    }

    /**
     * The signed-in account is the first entry in users, as the password and f_uid assertions
     * show.
     */
    private JsonObject serverUser() {
        return server.server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static void change(ModifyPayPwdActivity screen, String oldPassword, String newPassword) {
        // Both fields are typed before the click, and an empty string is allowed through so local
        // validation can be tested.
        type(screen, R.id.user_edt_old_pwd, oldPassword);
        type(screen, R.id.user_edt_new_pwd, newPassword);
        click(screen, R.id.user_btn_ok);
    }

    @Test
    public void payPasswordChangeNeedsTheOldOne() {
        // Seeds a known pay password on the server, so the first attempt is wrong and the second
        // matches.
        serverUser().addProperty("pay_password", "123456");
        click(openAccountSafe(), R.id.user_fl_modify_pay_pwd);
        ModifyPayPwdActivity pay = next(ModifyPayPwdActivity.class);
        assertEquals(pay.getString(R.string.user_payment_password_modification),
                ((TopBar) pay.findViewById(R.id.user_tb_modify_pwd)).getTitleTextView().getText().toString());
        change(pay, "111111", "654321");
        assertEquals("wrong pay password", nextToast());
        change(pay, "123456", "654321");
        assertEquals("pay password changed", nextToast());
        assertEquals("654321", serverUser().get("pay_password").getAsString());
    }

    @Test
    public void loginPasswordChangeEndsTheSessionAndAsksForLoginAgain() {
        AccountSafeActivity safe = openAccountSafe();
        click(safe, R.id.user_fl_modify_acount_pwd);
        ModifyPayPwdActivity account = next(ModifyPayPwdActivity.class);
        // The login-password screen masks the new password field.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) account.findViewById(R.id.user_edt_new_pwd)).getInputType());
        change(account, "", "newsecret");
        // An empty old password is rejected locally with a string resource, before any server
        // answer.
        assertEquals(account.getString(R.string.user_new_pwd_or_old_pwd_not_empty), nextToast());
        change(account, "wrong", "newsecret");
        assertEquals("wrong password", nextToast());

        // The sid is captured beforehand because a successful change clears the current user.
        // userOf(sid) then confirms the server session ended.
        String sid = User.getCurrentUser().getSid();
        change(account, UserTesting.PASSWORD, "newsecret");
        assertEquals(account.getString(R.string.user_success), nextToast());
        assertNull(User.getCurrentUser());
        assertNull(server.server.userOf(sid));
        // Both screens close and the login screen opens next.
        assertTrue(safe.isFinishing() && account.isFinishing());
        next(LoginActivity.class);
        assertEquals("newsecret", serverUser().get("password").getAsString());
    }

    @Test
    public void facebookAnswerBindsTheAccountOnce() throws Exception {
        click(openAccountSafe(), R.id.user_fl_bind_wechat);
        BindThirdActivity bind = next(BindThirdActivity.class);
        // The third AccessToken argument is the Facebook user id, which the server stores as
        // f_uid.
        AccessToken token = new AccessToken("token", "100000000000000", "fb-77", Collections.emptyList(),
                Collections.emptyList(), null, null, null, null);
        // Calling the bind screen's Facebook callback directly stands for the SDK's login answer.
        LoginTest.facebookCallback(bind).onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        assertEquals("Facebook account bound", nextToast());
        assertTrue(bind.isFinishing());
        assertEquals("fb-77", serverUser().get("f_uid").getAsString());

        // Giving the second user fb-88 makes the next bind collide with an account that already
        // holds that id.
        server.server.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("f_uid", "fb-88");
        BindThirdActivity again = Robolectric.buildActivity(BindThirdActivity.class).setup().get();
        AccessToken other = new AccessToken("token", "100000000000000", "fb-88", Collections.emptyList(),
                Collections.emptyList(), null, null, null, null);
        LoginTest.facebookCallback(again).onSuccess(new LoginResult(other, Collections.emptySet(), Collections.emptySet()));
        assertEquals("this Facebook account is bound to another user", nextToast());
    }
}
