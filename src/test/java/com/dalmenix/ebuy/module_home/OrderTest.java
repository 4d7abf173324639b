/*
 * Covers ordering and paying under Robolectric against the server rule. Before each test two user
 * routes go to a plain Activity and the server's orders are emptied, so counts start at zero.
 * login rewrites user 1's wallet, coupons and, if asked, pay password in the server data and then
 * logs in; buyNow or checkout yields the intent to the order form, open builds SubmitOrderActivity
 * from it and stores it in form, pick and submit act on that form, and payScreen builds the pay
 * screen from submit's intent. Tests then check the started intents and the server's orders,
 * wallet, stock and carts.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_home.ui.activity.ChoosePayTypeActivity;
import com.dalmenix.ebuy.module_home.ui.activity.GoodsDetailActivity;
import com.dalmenix.ebuy.module_home.ui.activity.PaySuccessActivity;
import com.dalmenix.ebuy.module_home.ui.activity.SubmitOrderActivity;
import com.dalmenix.ebuy.module_user.ui.activity.WingPayActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.Address;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Ordering and paying: from goods detail's "buy now" or the cart's checkout to the paid or unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    private JsonObject user;
    /**
     * Set by open; row, pick and submit all read it, so open must come first.
     */
    private Activity form;

    @Before
    public void start() {
        Providers.startPicasso();
        Routes.add("/user/ShippingAddress", RouteType.ACTIVITY, Activity.class);
        Routes.add("/user/OrderDetail", RouteType.ACTIVITY, Activity.class);
        // these tests count the orders they make: they start from an empty order book
        server.server.data().add("orders", new JsonArray());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        HomeTesting.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonArray data(String key) {
        return server.server.data().getAsJsonArray(key);
    }

    private int orders() {
        // Answers 0 when the server data has no orders key at all.
        return server.server.data().has("orders") ? data("orders").size() : 0;
    }

    /** User 1 (Dara) with 125.50 in the wallet and coupon 1 of store 1 (50.00 off over 1000.00); phone and earbuds x2 of store 1, lamp x3 of store 2 in the cart. */
    private void login(boolean payPassword) {
        JsonObject dara = data("users").get(0).getAsJsonObject();
        // Amounts are kept in hundredths: 12550 is 125.50, matching totalPrice 5050 for ¥50.50
        // later.
        dara.addProperty("wallet", 12550);
        dara.add("coupons", new Gson().toJsonTree(new int[]{1}));
        // Removing coupons_used leaves coupon 1 unused for every test.
        dara.remove("coupons_used");
        if (payPassword) {
            // With true the user already has a pay password, so the pay screen goes straight to
            // the password entry, as theWalletNeverGoesBelowZero needs.
            dara.addProperty("pay_password", "123456");
            dara.getAsJsonObject("extra").addProperty("pay_secret", "set");
        }
        user = HomeTesting.login(server);
    }

    /** Goods detail's "buy now" for a single-spec goods: the route to the order form. */
    private Intent buyNow(int pid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("pid", pid);
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        HomeTesting.until(() -> name.equals(text(detail, R.id.home_tv_goods_name)));
        detail.findViewById(R.id.home_btn_buy_now).performClick();
        return Routes.started();
    }

    /** The cart's checkout with every row checked: the route to the order form. */
    private Intent checkout() {
        // The cart fragment comes from its route and is added to a bare AppCompatActivity with
        // commitNow, so its view exists immediately.
        Fragment cart = (Fragment) ARouter.getInstance().build("/cart/Cart").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        RecyclerView stores = cart.getView().findViewById(com.dalmenix.ebuy.module_cart.R.id.cart_rv);
        // Two store groups must be bound before select all and settlement are clicked.
        HomeTesting.until(() -> stores.getAdapter().getItemCount() == 2);
        cart.getView().findViewById(com.dalmenix.ebuy.module_cart.R.id.cart_cb_select_all).performClick();
        cart.getView().findViewById(com.dalmenix.ebuy.module_cart.R.id.cart_btn_settlement).performClick();
        return Routes.started();
    }

    /** Opens the order form from the route's intent and waits for its prices. */
    private void open(Intent route, String total) {
        assertEquals(SubmitOrderActivity.class.getName(), route.getComponent().getClassName());
        form = Robolectric.buildActivity(SubmitOrderActivity.class, route).setup().get();
        // Waits for both the expected total and the first store row, since pick and row need that
        // holder.
        HomeTesting.until(() -> total.equals(text(form, R.id.home_tv_total_price)) && row(0) != null);
    }

    private View row(int position) {
        // Answers null while the row is not laid out; callers wait for it.
        RecyclerView.ViewHolder holder = ((RecyclerView) form.findViewById(R.id.home_rv_skus)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens a row's coupons or shop promotions and picks one of the dialog's entries. */
    private void pick(int position, int which, int entry) {
        row(position).findViewById(which).performClick();
        // A one-element array lets the lambda keep the dialog it found; the wait needs the dialog
        // showing and the wanted entry bound before its receive button is clicked.
        Dialog[] dialog = new Dialog[1];
        HomeTesting.until(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && ((RecyclerView) dialog[0].findViewById(R.id.home_rv_promotions)).findViewHolderForAdapterPosition(entry) != null);
        ((RecyclerView) dialog[0].findViewById(R.id.home_rv_promotions)).findViewHolderForAdapterPosition(entry)
                .itemView.findViewById(R.id.home_btn_receive).performClick();
    }

    private Intent submit() {
        form.findViewById(R.id.home_btn_submit_order).performClick();
        // Every submit here must start ChoosePayTypeActivity.
        Intent pay = Routes.started();
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    private ChoosePayTypeActivity payScreen(Intent pay) {
        ChoosePayTypeActivity screen = Robolectric.buildActivity(ChoosePayTypeActivity.class, pay).setup().get();
        // The balance label appears once the wallet has loaded.
        HomeTesting.until(() -> text(screen, R.id.user_rb_balance).startsWith("Balance("));
        return screen;
    }

    private static void typePassword(String pass) {
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.home_et_password);
        // Clearing first makes the field pass through empty before the new digits are set.
        field.setText("");
        field.setText(pass);
    }

    @Test
    public void buyNowFromGoodsDetailPricesTheDefaultAddressAndOpensThePayScreen() {
        login(false);
        open(buyNow(201, "Desk lamp"), "¥50.50");
        assertEquals("Dara", text(form, R.id.home_consignee_name));
        assertEquals("+855Phnom PenhChamkar MonTonle Bassac12 Street 310", text(form, R.id.home_consignee_address));
        // store 2 charges 5.00 freight below a goods total of 100.00
        assertEquals("¥45.50", text(form, R.id.home_tv_goods_total_price));
        assertEquals("¥5.00", text(form, R.id.home_tv_post_price));
        assertEquals("Angkor Home", text(row(0), R.id.home_tv_store_name));
        form.findViewById(R.id.home_iv_close).performClick();
        // Closing the notice hides its bar.
        assertEquals(View.GONE, form.findViewById(R.id.home_ll_notice_bar).getVisibility());

        Intent pay = submit();
        assertTrue(pay.getBooleanExtra("isBuyOne", false));
        // 5050 is ¥50.50 in hundredths; goodsId 2001 is the psku, with quantity 1, store 2 and
        // default address 1.
        assertEquals(5050, pay.getLongExtra("totalPrice", 0));
        assertEquals(2001, pay.getIntExtra("goodsId", 0));
        assertEquals(1, pay.getIntExtra("goodsNum", 0));
        assertEquals(2, pay.getIntExtra("storeId", 0));
        assertEquals(1, pay.getIntExtra("addressId", 0));
        // The order form finishes once it has moved on to payment.
        assertTrue(form.isFinishing());
    }

    @Test
    public void cartCheckoutPricesEachStoreWithItsFreight() {
        login(false);
        // store 1: 1699.00 + 10.00 freight; store 2: 136.50, free freight from 100.00
        open(checkout(), "¥1843.50");
        assertEquals("¥10.00", text(form, R.id.home_tv_post_price));
        assertEquals("Angkor Home", text(row(1), R.id.home_tv_store_name));
        Intent pay = submit();
        // Cart ids are grouped per store: store 1's rows 1 and 2 joined with a dash, a comma
        // before store 2's row 3; storeIds follow the same order.
        assertEquals("1-2,3", pay.getStringExtra("cartIds"));
        assertEquals("1,2", pay.getStringExtra("storeIds"));
        // 184350 is the shown ¥1843.50 in hundredths.
        assertEquals(184350, pay.getLongExtra("totalPrice", 0));
    }

    @Test
    public void couponAndShopPromotionAreRepricedAndARefusedPickKeepsTheOneBefore() {
        login(false);
        open(checkout(), "¥1843.50");
        pick(0, R.id.home_ll_coupon, 0);
        // Coupon 1 takes 50.00 off: 1843.50 becomes 1793.50.
        HomeTesting.until(() -> "¥1793.50".equals(text(form, R.id.home_tv_total_price)));
        assertEquals("¥50.00", text(form, R.id.home_tv_goods_minus_price));
        assertEquals("¥50.00 off over ¥1000.00", text(row(0), R.id.home_tv_coupon_title));

        // store 1's promotions: free freight over 1000.00 (taken), 200.00 off over 5000.00 (refused)
        pick(0, R.id.home_ll_shop_promotions, 0);
        // Free freight removes store 1's 10.00: 1793.50 becomes 1783.50.
        HomeTesting.until(() -> "¥1783.50".equals(text(form, R.id.home_tv_total_price)));
        assertEquals("¥10.00", text(form, R.id.home_tv_freight_minus_price));
        pick(0, R.id.home_ll_shop_promotions, 1);
        toast("the promotion does not apply to this order");
        Intent pay = submit();
        // One id per store in store order, 0 where nothing was chosen; the refused second
        // promotion left 11 in place.
        assertEquals("11,0", pay.getStringExtra("storeDiscountIds"));
        assertEquals("1,0", pay.getStringExtra("userDiscountIds"));
        assertEquals(178350, pay.getLongExtra("totalPrice", 0));
    }

    @Test
    public void anotherAddressIsRepricedWithThePicksKept() {
        login(false);
        open(checkout(), "¥1843.50");
        pick(0, R.id.home_ll_coupon, 0);
        HomeTesting.until(() -> "¥1793.50".equals(text(form, R.id.home_tv_total_price)));
        // shop promotions looked at, none taken
        row(0).findViewById(R.id.home_ll_shop_promotions).performClick();
        HomeTesting.until(() -> ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the dialog picks nothing.
        ShadowDialog.getLatestDialog().cancel();

        form.findViewById(R.id.home_rl_select_address).performClick();
        Intent choose = Routes.started();
        assertTrue(choose.getBooleanExtra("isChoose", false));
        Address office = new Gson().fromJson(data("addresses").get(1), Address.class);
        // Returns the second server address with request code 6, as the address screen would.
        shadowOf(form).receiveResult(choose, 6, new Intent().putExtra("address", office));
        HomeTesting.until(() -> "Dara's office".equals(text(form, R.id.home_consignee_name)));
        // The total is repriced for the new address but stays 1793.50, with the coupon kept and no
        // promotion shown.
        HomeTesting.until(() -> "¥1793.50".equals(text(form, R.id.home_tv_total_price)));
        assertEquals("", text(row(0), R.id.home_tv_shop_promotions_title));
        assertEquals("¥50.00 off over ¥1000.00", text(row(0), R.id.home_tv_coupon_title));
        Intent pay = submit();
        assertEquals(2, pay.getIntExtra("addressId", 0));
        assertEquals("1,0", pay.getStringExtra("userDiscountIds"));
        assertEquals(179350, pay.getLongExtra("totalPrice", 0));
    }

    @Test
    public void eachStoreKeepsItsOwnNote() {
        login(false);
        open(checkout(), "¥1843.50");
        ((EditText) row(1).findViewById(R.id.home_edt_note)).setText("ring first ");
        // a promotion for store 2 redraws its row
        pick(1, R.id.home_ll_shop_promotions, 0);
        HomeTesting.until(() -> row(1) != null && !text(row(1), R.id.home_tv_shop_promotions_title).isEmpty());
        // The note typed with a trailing space reads back without it, and store 1's row has none
        // of store 2's note.
        assertEquals("ring first", text(row(1), R.id.home_edt_note));
        assertEquals("", text(row(0), R.id.home_edt_note));
        ((EditText) row(0).findViewById(R.id.home_edt_note)).setText("fragile");
        // Notes are sent as a JSON array in store order.
        assertEquals("[\"fragile\",\"ring first\"]", submit().getStringExtra("note"));
    }

    @Test
    public void walletPaymentSetsThePayPasswordRefusesAWrongOneAndPays() {
        login(false);
        open(buyNow(201, "Desk lamp"), "¥50.50");
        ChoosePayTypeActivity screen = payScreen(submit());
        assertEquals("Balance(¥125.50)", text(screen, R.id.user_rb_balance));

        // With no pay password yet, go-to-pay opens the set-password dialog; mismatched entries
        // are refused before the password is stored on the server user.
        screen.findViewById(R.id.home_btn_go_to_pay).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.home_et_password)).setText("123456");
        ((EditText) set.findViewById(R.id.home_et_repeat_password)).setText("123465");
        set.findViewById(R.id.home_btn_ok).performClick();
        toast("The two entries differ");
        ((EditText) set.findViewById(R.id.home_et_repeat_password)).setText("123456");
        set.findViewById(R.id.home_btn_ok).performClick();
        toast("The pay password is set");
        assertEquals("123456", user.get("pay_password").getAsString());

        screen.findViewById(R.id.home_btn_go_to_pay).performClick();
        // The password dialog shows the amount to pay.
        assertEquals("50.50", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.home_tv_amount));
        typePassword("654321");
        toast("wrong pay password");
        // A wrong password creates no order.
        assertEquals(0, orders());
        typePassword("123456");
        // The right password pays: price 5050, order status 1, wallet 12550 - 5050 = 7500 and the
        // lamp's stock down to 2.
        Intent success = Routes.started();
        assertEquals(5050, success.getLongExtra("price", 0));
        JsonObject order = data("orders").get(0).getAsJsonObject();
        assertEquals(order.get("order_code").getAsString(), success.getStringExtra("orderCode"));
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals(7500, user.get("wallet").getAsLong());
        assertEquals(2, data("goods").get(2).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
    }

    @Test
    public void theWalletNeverGoesBelowZero() {
        login(true);
        open(checkout(), "¥1843.50");
        ChoosePayTypeActivity screen = payScreen(submit());
        screen.findViewById(R.id.home_btn_go_to_pay).performClick();
        typePassword("123456");
        // 184350 exceeds the wallet's 12550, so nothing changes: wallet, orders and the three cart
        // rows stay.
        toast("not enough balance");
        assertEquals(12550, user.get("wallet").getAsLong());
        assertEquals(0, orders());
        assertEquals(3, data("carts").size());
    }

    @Test
    public void stockIsNotOversold() {
        login(false);
        open(checkout(), "¥1843.50");
        // Two pay screens are open at once; the lamp is ordered first through Wing pay, then the
        // cart's payment is refused for stock, leaving one order and stock 2.
        ChoosePayTypeActivity cartPay = payScreen(submit());
        open(buyNow(201, "Desk lamp"), "¥50.50");
        ChoosePayTypeActivity lampPay = payScreen(submit());
        lampPay.findViewById(R.id.user_rb_wing_pay).performClick();
        lampPay.findViewById(R.id.home_btn_go_to_pay).performClick();
        Routes.started();
        // three lamps were in stock and one is ordered: the cart's three are refused
        cartPay.findViewById(R.id.user_rb_wing_pay).performClick();
        cartPay.findViewById(R.id.home_btn_go_to_pay).performClick();
        toast("only 2 left of Desk lamp");
        assertEquals(1, orders());
        assertEquals(2, data("goods").get(2).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
    }

    @Test
    public void wingPayLeavesTheOrderUnpaidAndItsPageReportsBack() throws Exception {
        login(false);
        open(buyNow(201, "Desk lamp"), "¥50.50");
        ChoosePayTypeActivity screen = payScreen(submit());
        screen.findViewById(R.id.user_rb_wing_pay).performClick();
        screen.findViewById(R.id.home_btn_go_to_pay).performClick();
        Intent wing = Routes.started();
        // Wing pay makes an order with status 0 and leaves the wallet untouched.
        JsonObject order = data("orders").get(0).getAsJsonObject();
        assertEquals(order.get("order_code").getAsString(), wing.getStringExtra("orderCode"));
        assertEquals(order.get("pay_code").getAsString(), wing.getStringExtra("payCode"));
        assertEquals(0, order.get("order_status").getAsInt());
        assertEquals(12550, user.get("wallet").getAsLong());

        WingPayActivity page = Robolectric.buildActivity(WingPayActivity.class, wing).setup().get();
        WebView web = page.findViewById(com.dalmenix.ebuy.module_user.R.id.user_wv_web);
        String url = "https://api.shop.example/tool/wing?pay_code=" + wing.getStringExtra("payCode");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The loaded URL is rebuilt on the server rule's base from tool/ onwards, and its page
        // must say Not paid.
        try (InputStream in = new URL(server.server.url() + url.substring(url.indexOf("tool/"))).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Not paid"));
        }
        assertEquals(0, order.get("order_status").getAsInt());

        // the payment service reports the order paid (set by the test alone), then its page links back
        order.addProperty("order_status", 1);
        // The app link payresult with close=1 opens the pay success screen for this order and
        // finishes the payment page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.dalmenix.ebuy://payresult?close=1");
        Intent success = Routes.started();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(order.get("order_code").getAsString(), success.getStringExtra("orderCode"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void paySuccessShowsTheAmountAndLeadsToTheOrderOrHome() {
        // Price 5050 shows as 50.50; viewing the order starts a route carrying the order code and
        // finishes the screen.
        ARouter.getInstance().build("/home/paySuccess").withLong("price", 5050).withString("orderCode", "E1").navigation();
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, Routes.started()).setup().get();
        assertEquals("50.50", text(paid, R.id.home_tv_pay_money));
        paid.findViewById(R.id.home_btn_view_order).performClick();
        assertEquals("E1", Routes.started().getStringExtra("orderCode"));
        assertTrue(paid.isFinishing());

        // Without a price extra the amount is hidden; going home also finishes the screen.
        ARouter.getInstance().build("/home/paySuccess").withString("orderCode", "E1").navigation();
        PaySuccessActivity unknown = Robolectric.buildActivity(PaySuccessActivity.class, Routes.started()).setup().get();
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.home_tv_pay_money).getVisibility());
        unknown.findViewById(R.id.home_btn_go_home_page).performClick();
        assertTrue(unknown.isFinishing());
    }
}
