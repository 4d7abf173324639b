/*
 * Tests the wallet screens of the user module against the in-process shop server: the balance,
 * setting a pay password and topping up, the WingPay web page's links back into the app, and
 * paging of the balance history. Tests reach screens by tapping entries as a user does, building
 * each next activity from the intent the app started. Results are checked both on screen and in
 * the server's data. The history test adds rows to the server first, then uses Paging to make one
 * load-more page fail and then succeed.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.click;
import static com.dalmenix.ebuy.module_user.UserTesting.next;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static com.dalmenix.ebuy.module_user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_user.ui.activity.OrderDetailActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RechargeActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RechargeDetailActivity;
import com.dalmenix.ebuy.module_user.ui.activity.WalletActivity;
import com.dalmenix.ebuy.module_user.ui.activity.WingPayActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priretia.base.model.bean.User;
import com.priretia.base.widget.TopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopserver.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** The wallet, from the mine tab. */
    private WalletActivity openWallet() {
        UserTesting.login();
        MineTest.openMineTab().findViewById(R.id.user_ll_wallet).performClick();
        // Fails if the wallet entry started any other activity.
        return next(WalletActivity.class);
    }

    private JsonObject serverUser() {
        // The first stored user, which the tests take to be the user UserTesting.login signs in.
        return server.server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static void setPayPassword(Dialog dialog, String password, String again) {
        ((EditText) dialog.findViewById(R.id.home_et_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.home_et_repeat_password)).setText(again);
        // The dialog answers each press of OK with a toast, which the test reads with nextToast.
        dialog.findViewById(R.id.home_btn_ok).performClick();
    }

    @Test
    public void walletShowsTheBalanceAndTopUpSetsThePayPasswordThenOpensWingPay() {
        WalletActivity wallet = openWallet();
        TextView balance = wallet.findViewById(R.id.user_tv_balance_num);
        // The balance arrives from the server after the screen opens, which is why the test waits
        // for it.
        Wait.until(() -> "¥125.50".equals(balance.getText().toString()));

        click(wallet, R.id.user_ll_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        // The test expects the pay password dialog to be showing as soon as the recharge screen
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        setPayPassword(dialog, "12345", "12345");
        // Five digits are rejected before the two entries are compared.
        assertEquals(recharge.getString(R.string.user_pay_password_must_be_six_number), nextToast());
        setPayPassword(dialog, "123456", "123455");
        assertEquals(recharge.getString(R.string.user_inconsistent_password_entered_twice), nextToast());
        setPayPassword(dialog, "123456", "123456");
        assertEquals(recharge.getString(R.string.user_pay_password_set_success), nextToast());
        // Only the matching pair closes the dialog. It also stores the password on the server and
        // a pay secret on the local user.
        assertFalse(dialog.isShowing());
        assertEquals("123456", serverUser().get("pay_password").getAsString());
        assertFalse(User.getCurrentUser().getExtra().getPay_secret().isEmpty());

        type(recharge, R.id.user_edt_money, "12.345");
        click(recharge, R.id.user_btn_next_step);
        // An amount with three decimal places is rejected.
        assertEquals(recharge.getString(R.string.user_your_input_money_is_error), nextToast());
        type(recharge, R.id.user_edt_money, "12.34");
        click(recharge, R.id.user_btn_next_step);
        Intent pay = Routes.started();
        assertEquals(WingPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = server.server.data().getAsJsonArray("wallet_orders").get(0).getAsJsonObject();
        // The amount is stored in hundredths: 12.34 becomes 1234.
        assertEquals(1234, order.get("wallet").getAsInt());
        // The pay code the server gave the order reaches WingPay as the payCode extra.
        assertEquals(order.get("pay_code").getAsString(), pay.getStringExtra("payCode"));

        WingPayActivity wing = Robolectric.buildActivity(WingPayActivity.class, pay).setup().get();
        WebView web = wing.findViewById(R.id.user_wv_web);
        // WingPay loads the server's wing page with that pay code as a query parameter.
        assertEquals("https://api.shop.example/tool/wing?pay_code=" + pay.getStringExtra("payCode"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void wingPayPageAnswersOpenThePaymentResultOrTheOrder() {
        // Both targets are registered here, so the page's links have a route to start.
        Routes.add("/home/paySuccess", RouteType.ACTIVITY, Activity.class);
        Routes.add("/user/OrderDetail", RouteType.ACTIVITY, OrderDetailActivity.class);
        UserTesting.login();
        Intent intent = new Intent().putExtra("payCode", "P1").putExtra("orderCode", "A100");
        WingPayActivity wing = Robolectric.buildActivity(WingPayActivity.class, intent).setup().get();
        WebView web = wing.findViewById(R.id.user_wv_web);
        // The app takes over the payresult link. It starts the pay result route with the screen's
        // own orderCode, A100, and leaves WingPay open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.dalmenix.ebuy://payresult"));
        assertEquals("A100", Routes.started().getStringExtra("orderCode"));
        assertFalse(wing.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.dalmenix.ebuy://orderDetail?orderCode=A200&close=1");
        Intent detail = Routes.started();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A200", detail.getStringExtra("orderCode"));
        // An orderDetail link opens the order it names, A200, and close=1 also closes WingPay.
        assertTrue(wing.isFinishing());
    }

    @Test
    public void balanceHistoryPagesUntilTheCountAsksAFailedPageAgainAndNamesEachKind() {
        JsonArray history = serverUser().getAsJsonArray("wallet_his");
        // Adds nine rows one day apart, each +1.00 (plus 100), with dt_type cycling through 62 to
        // 67. For example, i = 8 gives dt_type 62 + 8 % 6 = 64 and after_money 12650 + 800 =
        // 13450.
        for (int i = 0; i < 9; i++) {
            history.add(new JsonParser().parse("{\"dt_type\": " + (62 + i % 6) + ", \"plus\": 100, \"minus\": 0, "
                    + "\"create_time\": " + (1767398400 + i * 86400) + ", \"after_money\": " + (12650 + i * 100) + "}"));
        }
        WalletActivity wallet = openWallet();
        ((TopBar) wallet.findViewById(R.id.user_tb_wallet)).getRightTextView().performClick();
        RechargeDetailActivity detail = next(RechargeDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.user_rv_recharge_list);
        // The first page shows ten rows, and the wait covers the network reply.
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_type).size() == 10);
        assertEquals(Arrays.asList("Income", "Top up", "Refund", "Rebate", "Refund", "Refund", "Income", "Top up", "Refund", "Payment"),
                MainTabs.texts(list, R.id.user_tv_type));
        assertEquals("+1.00", MainTabs.texts(list, R.id.user_tv_change).get(0));

        // The next page's call fails once with busy. The api is then put back and the footer
        // tapped to load that page again.
        Paging.failThenRetry(server.server, "BY_User_walletHis", AccountApi::register, list);
        // The retried page adds exactly one row.
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_type).size() == 11);
        assertEquals("Balance:¥200.00", MainTabs.texts(list, R.id.user_tv_balance).get(10));
        assertEquals("-74.50", MainTabs.texts(list, R.id.user_tv_change).get(9));
    }
}
