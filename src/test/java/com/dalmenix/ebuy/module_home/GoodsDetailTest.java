/*
 * Exercises the goods detail screen under Robolectric against the server rule's goods, users,
 * carts and comments. open builds GoodsDetailActivity with a pid extra, stores it in detail and
 * waits for the goods name; the text, toast, option and drawableTop helpers then read that
 * activity, its dialogs and the latest toast. Tests that need a session call HomeTesting.login
 * first and afterwards check the server's JSON (steps, carts, fav_goods) that the screen's actions
 * changed. Other screens are reached through routes the test maps to a plain Activity and reads
 * back with Routes.started.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_home.ui.activity.GoodsDetailActivity;
import com.dalmenix.ebuy.module_home.ui.activity.StoreDetailActivity;
import com.dalmenix.ebuy.module_home.widget.MarkBar;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.google.gson.JsonObject;
import com.priretia.base.model.config.PublicNetParams;
import com.priretia.base.widget.TopBar;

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

import shopserver.GoodsApi;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * Runs before each test, so Picasso is set up through the shared providers before any activity
     * is built.
     */
    @Before
    public void startPicasso() {
        Providers.startPicasso();
    }

    /**
     * The activity under test; text(int) reads from it, so open or a direct assignment must come
     * before any such call.
     */
    private GoodsDetailActivity detail;

    /** Opens goods pid as the route /home/GoodsDetail does, and waits for its name. */
    private GoodsDetailActivity open(int pid, String name) {
        // Only pid goes into the intent; name is used just to know when the detail answer has been
        // bound.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("pid", pid);
        detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        HomeTesting.until(() -> text(R.id.home_tv_goods_name).equals(name));
        return detail;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Static form for views other than the activity, such as a dialog's decor view or a list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Polls the latest toast's text until it matches, letting frames run between checks.
        HomeTesting.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SKU dialog's option box with that name. */
    private static CheckBox option(Dialog dialog, String name) {
        RecyclerView rows = dialog.findViewById(R.id.home_rv_sku_list);
        // Waits for the spec rows to be bound, then searches each row's chip layout for the first
        // box with that text; AssertionError if no row has it.
        HomeTesting.until(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup chips = rows.getChildAt(i).findViewById(R.id.home_sfl_sku_layout);
            for (int j = 0; j < chips.getChildCount(); j++) {
                if (((CheckBox) chips.getChildAt(j)).getText().toString().equals(name)) {
                    return (CheckBox) chips.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no option " + name);
    }

    private static int drawableTop(TextView view) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top
        // drawable; its shadow reports the resource it was created from.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void detailShowsPricesCommentStoreAndDescriptionAndStepsTheFootprint() throws Exception {
        // login returns the server's own user object, not the copy saved on the device, so steps
        // the server appends later are visible through it.
        JsonObject user = HomeTesting.login(server);
        open(101, "Phone X");
        assertEquals("¥1299.00", text(R.id.home_tv_goods_price));
        assertEquals("¥1399.00", text(R.id.home_tv_goods_ori_price));
        assertEquals("Reviews(2)", text(R.id.home_tv_evaluate_num));
        assertEquals("Sophea", text(R.id.home_tv_user_name));
        assertEquals("Mekong Digital", text(R.id.home_tv_store_name));
        assertEquals(7, ((RecyclerView) detail.findViewById(R.id.home_rv_shop_recommendation)).getAdapter().getItemCount());
        // The description is loaded as a URL built from the pid; the test fetches that URL itself
        // to check the page body the server serves.
        String url = shadowOf((WebView) detail.findViewById(R.id.home_web_view)).getLastLoadedUrl();
        assertEquals(PublicNetParams.getGoodsDescreptionUrl(101), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("6.1 inch screen"));
        }
        // Opening the detail while logged in records a footprint whose first step is this goods.
        assertEquals(101, user.getAsJsonArray("steps").get(0).getAsJsonObject().get("pid").getAsInt());
    }

    @Test
    public void offShelfGoodsShowTheEmptyViewAndLinksOpenGoods() {
        // Opens through an app link with id=109 instead of a pid extra; for that goods the empty
        // view is shown and the scroll view hidden.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.dalmenix.ebuy://goods?id=109"));
        detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        HomeTesting.until(() -> detail.findViewById(R.id.home_empty_view_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.home_scroll).getVisibility());
    }

    @Test
    public void chosenSpecsMatchOnePskuWithItsPriceAndStock() {
        open(101, "Phone X");
        // The choose-spec row opens the SKU dialog, taken as the latest dialog.
        detail.findViewById(R.id.home_fl_sku_choose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        option(dialog, "Black").performClick();
        option(dialog, "128G").performClick();
        // Black with 128G matches one psku, whose price 1449.00 replaces the goods price of
        // 1299.00.
        assertEquals("¥1449.00", text(dialog.getWindow().getDecorView(), R.id.home_tv_sku_price));
        dialog.findViewById(R.id.home_iv_add).performClick();
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.home_tv_num));

        option(dialog, "White").performClick();
        assertEquals("¥1499.00", text(dialog.getWindow().getDecorView(), R.id.home_tv_sku_price));
        // Three taps of add leave the quantity at 2 once White is chosen, so the quantity is
        // bounded for that choice.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.home_iv_add).performClick();
        }
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.home_tv_num));
        assertTrue(text(R.id.home_tv_checked_sku).contains("White"));

        // Tapping White again unchecks it: no psku matches, the price falls back to 1299.00 and
        // the chosen-spec text shows the Colour prompt instead of a value.
        option(dialog, "White").performClick();
        assertEquals("¥1299.00", text(dialog.getWindow().getDecorView(), R.id.home_tv_sku_price));
        assertTrue(text(R.id.home_tv_checked_sku).contains("Colour"));
    }

    @Test
    public void singleSpecGoodsGoToTheCartOrStraightToTheOrder() {
        // Both routes go to a plain Activity so the started intents can be read.
        Routes.add("/user/Login", RouteType.ACTIVITY, Activity.class);
        Routes.add("/home/SubmitOrder", RouteType.ACTIVITY, Activity.class);
        open(102, "Earbuds");
        detail.findViewById(R.id.home_btn_buy_now).performClick();
        // logged out, buying asks for the login first
        assertFalse(Routes.started().hasExtra("list"));

        HomeTesting.login(server);
        detail.findViewById(R.id.home_fl_sku_choose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // one spec: the only psku is chosen, and its stock bounds the quantity
        dialog.findViewById(R.id.home_iv_add).performClick();
        dialog.findViewById(R.id.home_btn_add_cart).performClick();
        toast("Added to the cart");
        // The row at index 1 of the server's carts is the one this add made, sku 1003 with count
        // 4.
        JsonObject row = server.server.data().getAsJsonArray("carts").get(1).getAsJsonObject();
        assertEquals(1003, row.get("sku_id").getAsInt());
        assertEquals(4, row.get("count").getAsInt());

        // Now logged in, buy now goes to the order form with isBuyOne set and a JSON list in which
        // the psku id 1003 appears under the key pid.
        detail.findViewById(R.id.home_btn_buy_now).performClick();
        Intent order = Routes.started();
        assertTrue(order.getBooleanExtra("isBuyOne", false));
        assertTrue(order.getStringExtra("list").contains("\"pid\":1003"));
    }

    @Test
    public void favouriteTogglesBothWaysAndAFailureKeepsIt() {
        JsonObject user = HomeTesting.login(server);
        open(102, "Earbuds");
        TextView star = detail.findViewById(R.id.home_td_goods_star);
        star.performClick();
        // The star's state is read from its top drawable; each click toggles the server's
        // fav_goods between [102] and empty.
        HomeTesting.until(() -> drawableTop(star) == R.drawable.home_icon_heart_star);
        assertEquals("[102]", user.getAsJsonArray("fav_goods").toString());
        star.performClick();
        HomeTesting.until(() -> drawableTop(star) == R.drawable.home_icon_heart_un_star);
        assertEquals("[]", user.getAsJsonArray("fav_goods").toString());
        star.performClick();
        HomeTesting.until(() -> drawableTop(star) == R.drawable.home_icon_heart_star);

        // Ends the session only on the server by the device user's sid, so the app still sends the
        // request and gets refused.
        server.server.logout(com.priretia.base.model.bean.User.getCurrentUser().getSid());
        star.performClick();
        toast("please log in");
        // After the refused click the star stays filled: a failed toggle does not change the icon.
        assertEquals(R.drawable.home_icon_heart_star, drawableTop(star));
    }

    @Test
    public void allCommentsPageToTheCountAskAFailedPageAgainAndBackCloses() {
        open(102, "Earbuds");
        // All comments opens inside the same activity: the top bar title changes and the comment
        // list appears afterwards, hence the wait for it to be non-null.
        detail.findViewById(R.id.home_btn_all_comment).performClick();
        TopBar bar = detail.findViewById(R.id.home_tb);
        assertEquals("Reviews", bar.getTitleTextView().getText().toString());
        HomeTesting.until(() -> detail.findViewById(R.id.home_rv_comments) != null);
        RecyclerView comments = detail.findViewById(R.id.home_rv_comments);
        // The first page fills 11 entries; after Paging.failThenRetry on the comment-list call the
        // count reaches 12.
        HomeTesting.until(() -> comments.getAdapter().getItemCount() == 11);
        Paging.failThenRetry(server.server, "BY_StoreGoods_comList", GoodsApi::register, comments);
        HomeTesting.until(() -> comments.getAdapter().getItemCount() == 12);
        MarkBar mark = comments.getChildAt(0).findViewById(R.id.home_mb_mark_bar);
        // Only the last mark counts: after 5 then 2, star 1 is drawn marked and star 2 unmarked.
        mark.setMark(5);
        mark.setMark(2);
        assertEquals(shadowOf(((android.widget.ImageView) mark.getChildAt(1)).getDrawable()).getCreatedFromResId(), R.drawable.home_icon_marked);
        assertEquals(shadowOf(((android.widget.ImageView) mark.getChildAt(2)).getDrawable()).getCreatedFromResId(), R.drawable.home_icon_no_mark);

        // Back from the comments returns to the detail title rather than finishing the activity.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Goods detail", bar.getTitleTextView().getText().toString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void shareCouponsStoreAndServiceFromTheGoodsPage() {
        Routes.add("/user/CustomService", RouteType.ACTIVITY, Activity.class);
        HomeTesting.login(server);
        open(101, "Phone X");
        ((TopBar) detail.findViewById(R.id.home_tb)).getImgRight().performClick();
        // The share dialog shows a download link carrying the goods id.
        assertEquals("http://down.shop.example?id=101",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_tv_share_value));
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.home_fl_coupon_choose).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.home_rv_coupons);
        // Store 1 offers two coupons; receiving the first twice gives the success toast and then
        // the already-received toast.
        HomeTesting.until(() -> coupons.getChildCount() == 2);
        assertEquals("¥50.00 off over ¥1000.00", text(coupons.getChildAt(0), R.id.home_tv_coupon_condition));
        coupons.getChildAt(0).findViewById(R.id.home_btn_receive).performClick();
        toast("coupon received");
        coupons.getChildAt(0).findViewById(R.id.home_btn_receive).performClick();
        toast("you have already received this coupon");

        detail.findViewById(R.id.home_btn_go_store).performClick();
        // The store opens StoreDetailActivity directly with sid 1, while custom service goes
        // through its route.
        Intent store = Routes.started();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("sid", 0));
        detail.findViewById(R.id.home_td_custom_service).performClick();
        assertEquals(Activity.class.getName(), Routes.started().getComponent().getClassName());
    }

    @Test
    public void appLinksInTheDescriptionOpenGoodsAndClose() {
        open(101, "Phone X");
        WebView web = detail.findViewById(R.id.home_web_view);
        // The web client takes over app-scheme links: goods 102 is started and close=1 finishes
        // this detail.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.dalmenix.ebuy://goods?id=102&close=1"));
        assertEquals(102, Routes.started().getIntExtra("pid", 0));
        assertTrue(detail.isFinishing());
    }
}
