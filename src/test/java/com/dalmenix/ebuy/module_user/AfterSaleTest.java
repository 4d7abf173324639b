/*
 * Robolectric tests drive the after-sale screens against the fake shop server held by ServerRule,
 * then check both what the screens show and what the server stored. Each test starts logged in.
 * Each screen after the first is built from the intent Routes.started() returns once the previous
 * step has navigated, so the steps must run in this order. The first test goes from order detail
 * through refund type to the request form, the second opens the refund list and one refund's
 * detail, and the third checks paging of the refund list.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.OrdersTest.laidOut;
import static com.dalmenix.ebuy.module_user.OrdersTest.row;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_user.ui.activity.ChooseRefundTypeActivity;
import com.dalmenix.ebuy.module_user.ui.activity.OrderDetailActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RefundDetailActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RefundListActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RequestRefundActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.OrderLifeCycleApi;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * Runs before every test: the Picasso content provider is set up under that authority before
     * any screen is built, then UserTesting.login() gives the test a logged-in user.
     */
    @Before
    public void login() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalmenix.ebuy.com.squareup.picasso");
        UserTesting.login();
    }

    /** Taps row i of the radio sheet that the view opens. */
    private static void choose(android.view.View opener, int i) {
        opener.performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        laidOut(rows).getChildAt(i).performClick();
    }

    @Test
    public void aRefundAskedFromTheOrderDetailReachesTheShop() {
        ARouter.getInstance().build("/user/OrderDetail").withString("orderCode", "E2026010500005").navigation();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Routes.started()).setup().get();
        RecyclerView goods = detail.findViewById(R.id.user_rv_goods_list);
        // The goods load asynchronously, so the test waits for the single goods row before
        // clicking its refund button.
        Wait.until(() -> goods.getAdapter().getItemCount() == 1);
        row(goods, 0).findViewById(R.id.user_btn_refund).performClick();
        ChooseRefundTypeActivity type = Robolectric.buildActivity(ChooseRefundTypeActivity.class, Routes.started()).setup().get();
        type.findViewById(R.id.user_rl_refunds).performClick();
        RequestRefundActivity request = Robolectric.buildActivity(RequestRefundActivity.class, Routes.started()).setup().get();
        assertEquals("¥96.00", ((TextView) request.findViewById(R.id.user_tv_refund_total_price)).getText().toString());
        request.findViewById(R.id.user_btn_submit).performClick();
        // Submitting before a goods status and a reason are chosen must give this toast.
        assertEquals(request.getString(R.string.user_please_choose_goods_status_and_refund_reason), nextToast());
        // Choosing row 1 for goods status and row 2 for reason shows up later in the stored refund
        // as goods_status 1 and reason_status 2.
        choose(request.findViewById(R.id.user_fl_goods_status), 1);
        choose(request.findViewById(R.id.user_fl_reason_for_return), 2);
        ((EditText) request.findViewById(R.id.user_edt_refund_note)).setText("Ordered twice");
        request.findViewById(R.id.user_btn_submit).performClick();
        assertEquals("after-sale request sent", nextToast());
        // The refund is read from the server data, from the first item of the order at index 4.
        JsonObject refund = server.server.data().getAsJsonArray("orders").get(4).getAsJsonObject()
                .getAsJsonArray("item_list").get(0).getAsJsonObject().getAsJsonObject("refund");
        // Only the JSON before the "time" key is compared, so the check covers the fields the
        // steps set: apply_type 2 after the chosen refund type, the two chosen indices, the typed
        // note, an empty attach and status 0.
        assertEquals("{\"apply_type\":2,\"goods_status\":1,\"reason_status\":2,\"detail\":\"Ordered twice\",\"attach\":\"\",\"status\":0",
                refund.toString().substring(0, refund.toString().indexOf(",\"time\"")));
    }

    @Test
    public void theAfterSaleListShowsTheRefundedGoodsAndTheirDetail() {
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.user_rv_refund_list);
        // Rows arrive asynchronously, and waiting for at least one keeps row(rows, 0) from
        // failing.
        Wait.until(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("Earbuds", ((TextView) row(rows, 0).findViewById(R.id.user_tv_goods_name)).getText().toString());
        row(rows, 0).findViewById(R.id.user_td_view_detail).performClick();
        Intent intent = Routes.started();
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        assertEquals(detail.getResources().getStringArray(R.array.user_refund_status)[1],
                ((TextView) detail.findViewById(R.id.user_tv_order_status)).getText().toString());
        assertEquals(String.format(detail.getString(R.string.user_refund_money), "199.00"),
                ((TextView) detail.findViewById(R.id.user_tv_refund_money)).getText().toString());
    }

    @Test
    public void theAfterSaleListPagesToTheCountAndAsksAFailedPageAgain() {
        // Paging.copies gets the orders array, index 3 and a count of 10, which puts more refunded
        // orders on the server than one page holds. The waits expect 10 rows first and 11 once
        // failThenRetry, given the "BY_Order_list" name, has run against the list.
        Paging.copies(server.server.data().getAsJsonArray("orders"), 3, 10);
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.user_rv_refund_list);
        Wait.until(() -> Paging.loaded(rows) == 10);
        Paging.failThenRetry(server.server, "BY_Order_list", OrderLifeCycleApi::register, rows);
        Wait.until(() -> Paging.loaded(rows) == 11);
    }
}
