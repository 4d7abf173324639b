/*
 * Drives the user module's order screens under Robolectric against the test server held by
 * ServerRule. Each test reads that server's JSON data before and after an action to check its
 * effect on orders, stock, messages and comments. tab() opens the order list on one tab and waits
 * for a given number of rows. row() lays the list out so view holders exist, and actions() turns a
 * row's visible buttons into words in BUTTONS order. Detail, pay, logistics, evaluation and store
 * screens are reached through ARouter: Routes.started() returns the intent the router launched,
 * and the test builds the target activity from it. The last tests call UserRepository directly to
 * collect server refusals, and check that a failed list page is asked for again.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static com.dalmenix.ebuy.module_user.UserTesting.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.ui.activity.AllOrderActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LogisticsInfoActivity;
import com.dalmenix.ebuy.module_user.ui.activity.OrderDetailActivity;
import com.dalmenix.ebuy.module_user.ui.activity.PublishEvaluateActivity;
import com.dalmenix.ebuy.module_user.widget.ScoreBar;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.TopBar;
import com.priretia.base.widget.uploadpic.UploadPicBar;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import shopserver.OrderLifeCycleApi;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Every helper that inspects orders, goods, messages or comments reads server.server.data(),
     * so assertions see the server's state after the app's requests.
     */
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * BUTTONS and ACTIONS are parallel arrays. The view at BUTTONS[i] is reported as the word
     * ACTIONS[i], so expected strings such as "logistics sure" follow this order.
     */
    private static final int[] BUTTONS = {R.id.user_btn_cancellation_of_order, R.id.user_btn_pay, R.id.user_btn_remind_the_shipment,
            R.id.user_btn_view_logistics, R.id.user_btn_confirm_receipt, R.id.user_btn_evaluate, R.id.user_btn_delete_order};
    private static final String[] ACTIONS = {"cancel", "pay", "remind", "logistics", "sure", "evaluate", "delete"};
    /** User 1's orders, newest first: to pay, to ship, shipped, received, evaluated, cancelled. */
    private static final String TO_PAY = "E2026010600006", TO_SHIP = "E2026010500005", SHIPPED = "E2026010400004",
            RECEIVED = "E2026010300003", CANCELLED = "E2026010100001";

    /**
     * The AllOrderActivity built by the latest tab() call. Tests that read strings through it or
     * deliver a result to it must call tab() first.
     */
    private AllOrderActivity orders;

    @Before
    public void login() {
        // On a device the manifest's providers start with the app; here Picasso's is started by hand.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalmenix.ebuy.com.squareup.picasso");
        // Every test in this class runs signed in, so list and detail requests load that user's
        // orders.
        UserTesting.login();
    }

    /** The order list opened on a tab (as the mine tab's shortcuts do), once n rows have loaded. */
    private RecyclerView tab(int type, int n) {
        // The "type" extra picks the starting tab, and the same number is used in the fragment tag
        // below, so the tab index and the pager item must match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderActivity.class).putExtra("type", type);
        orders = Robolectric.buildActivity(AllOrderActivity.class, intent).setup().get();
        // A one-element array lets the polling lambda store the page it finds.
        Fragment[] page = new Fragment[1];
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<item id>" naming,
        // and the page only exists once the pager has created it.
        Wait.until(() -> (page[0] = orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.user_vp_orders + ":" + type)) != null);
        RecyclerView list = page[0].getView().findViewById(R.id.user_rv_order_list);
        // Waits for exactly n loaded rows. For example, tab(0, 6) expects all six orders, while a
        // filtered tab expects only its own count.
        Wait.until(() -> Paging.loaded(list) == n);
        return list;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // An explicit measure and layout makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition can return them; the 6000-pixel height leaves room for
        // every row these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Lays the list out again on each call, so rows changed by setNewData or by a reload are
        // bound before the lookup.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String actions(View row) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = row.findViewById(BUTTONS[i]);
            // Buttons missing from a layout are skipped, and a row with no visible button gives an
            // empty string.
            if (button != null && visible(button)) {
                shown.add(ACTIONS[i]);
            }
        }
        return String.join(" ", shown);
    }

    private JsonObject order(String code) {
        // A linear search by order_code. A null result means the server no longer holds the order,
        // which the delete test relies on.
        for (JsonElement e : server.server.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int stock(int skuId) {
        // Scans every goods entry's skus for the id.
        for (JsonElement g : server.server.data().getAsJsonArray("goods")) {
            for (JsonElement sku : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("id").getAsInt() == skuId) {
                    return sku.getAsJsonObject().get("stock").getAsInt();
                }
            }
        }
        // Throws instead of returning a sentinel, so a missing sku fails the test rather than
        // being compared as a number.
        throw new AssertionError("no sku " + skuId);
    }

    private OrderDetailActivity detail(String code) {
        // Navigating by route records the started intent. The activity is then built from that
        // intent, so it receives orderCode as an extra exactly as routed.
        ARouter.getInstance().build("/user/OrderDetail").withString("orderCode", code).navigation();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Routes.started()).setup().get();
        // The detail counts as loaded once its goods list has at least one row.
        Wait.until(() -> ((RecyclerView) detail.findViewById(R.id.user_rv_goods_list)).getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void eachStatusShowsOnlyItsActionsAndTheTabsFilterByStatus() {
        RecyclerView all = tab(0, 6);
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = actions(row(all, i));
        }
        // Rows come newest first: unpaid, to ship, shipped, received, evaluated, cancelled. The
        // unpaid order offers cancel and pay, and the evaluated one keeps only logistics.
        assertArrayEquals(new String[]{"cancel pay", "remind", "logistics sure", "logistics evaluate", "logistics", "delete"}, shown);
        assertEquals(orders.getString(R.string.user_buyer_has_cancelled_the_order),
                ((TextView) row(all, 5).findViewById(R.id.user_tv_pay_status)).getText().toString());

        // The PAGE_TAKE tab keeps only shipped orders. It expects two rows, and row 1 is also
        // checked by its goods name.
        RecyclerView shipped = tab(AllOrderActivity.PAGE_TAKE, 2);
        assertEquals("logistics sure", actions(row(shipped, 1)));
        assertEquals("Earbuds", ((TextView) row(shipped, 1).findViewById(R.id.user_tv_goods_name)).getText().toString());
    }

    @Test
    public void detailOpensByRouteAndACancelledOrderCanBeDeletedThere() {
        OrderDetailActivity detail = detail(CANCELLED);
        assertEquals("Cancelled", ((TextView) detail.findViewById(R.id.user_tv_order_status)).getText().toString());
        assertEquals("Dara", ((TextView) detail.findViewById(R.id.user_tv_shipping_name)).getText().toString());
        assertTrue(visible(detail.findViewById(R.id.user_btn_delete_order)));
        assertFalse(visible(detail.findViewById(R.id.user_btn_pay)));
        detail.findViewById(R.id.user_btn_delete_order).performClick();
        assertEquals("order deleted", nextToast());
        assertTrue(detail.isFinishing());
        // A null lookup shows the server dropped the order, not just the screen.
        assertNull(order(CANCELLED));
    }

    @Test
    public void cancellingAnUnpaidOrderFromItsDetailPutsTheGoodsBack() {
        OrderDetailActivity detail = detail(TO_PAY);
        assertTrue(visible(detail.findViewById(R.id.user_btn_pay)));
        // Records sku 1003's stock before the cancel. Cancelling returns the ordered quantity, so
        // with 2 units ordered the stock must rise by exactly 2.
        int stock = stock(1003);
        detail.findViewById(R.id.user_btn_cancellation_of_order).performClick();
        assertEquals(detail.getString(R.string.user_success), nextToast());
        assertTrue(detail.isFinishing());
        assertEquals(21, order(TO_PAY).get("order_status").getAsInt());
        assertEquals(stock + 2, stock(1003));
        // The server appends a notice to messages, so the last entry is the one this cancel
        // created.
        JsonArray messages = server.server.data().getAsJsonArray("messages");
        assertEquals("Order cancelled", messages.get(messages.size() - 1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void payingAnUnpaidOrderOpensWingPayWithItsPayCode() {
        RecyclerView toPay = tab(AllOrderActivity.PAGE_PAY, 1);
        row(toPay, 0).findViewById(R.id.user_btn_pay).performClick();
        Intent wing = Routes.started();
        // The pay code is the order code with its first character replaced by "P", as substring(1)
        // shows.
        assertEquals("P" + TO_PAY.substring(1), wing.getStringExtra("payCode"));
        // Opening the pay screen alone leaves the order unpaid on the server.
        assertEquals(0, order(TO_PAY).get("order_status").getAsInt());
    }

    @Test
    public void remindingShipmentOnlyShowsAToast() {
        RecyclerView toShip = tab(AllOrderActivity.PAGE_SEND, 1);
        row(toShip, 0).findViewById(R.id.user_btn_remind_the_shipment).performClick();
        // Only the toast is checked; nothing in the server data is asserted for a reminder.
        assertEquals(orders.getString(R.string.user_mind_success), nextToast());
    }

    @Test
    public void confirmingReceiptMovesTheOrderOutOfTheToReceiveTab() {
        RecyclerView shipped = tab(AllOrderActivity.PAGE_TAKE, 2);
        row(shipped, 0).findViewById(R.id.user_btn_confirm_receipt).performClick();
        assertEquals("receipt confirmed", nextToast());
        // The tab reloads asynchronously after the change, so the test polls the adapter's data
        // until the confirmed order is gone.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) shipped.getAdapter()).getData().isEmpty());
        assertEquals(4, order(SHIPPED).get("order_status").getAsInt());
    }

    @Test
    public void logisticsShowTheCarrierAndTracesNewestFirst() {
        RecyclerView shipped = tab(AllOrderActivity.PAGE_TAKE, 2);
        row(shipped, 0).findViewById(R.id.user_btn_view_logistics).performClick();
        Intent intent = Routes.started();
        // The address extra joins country, city, district and street with no separator.
        assertEquals("CambodiaPhnom PenhChamkar MonTonle Bassac12 Street 310", intent.getStringExtra("rec_address"));
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        RecyclerView traces = logistics.findViewById(R.id.user_rv_logistics);
        // Two traces are expected, with the newest at position 0.
        Wait.until(() -> traces.getAdapter().getItemCount() == 2);
        assertEquals("ZTO Express", ((TextView) logistics.findViewById(R.id.user_tv_logistics_company)).getText().toString());
        assertEquals("Out for delivery in Chamkar Mon", ((TextView) row(traces, 0).findViewById(R.id.user_tv_detail)).getText().toString());
        // The last trace hides its down line.
        assertFalse(visible(row(traces, 1).findViewById(R.id.user_line_down)));
        // the row that was last is reused: only the last row hides its line
        BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) traces.getAdapter();
        // Appending a copy of the first trace turns three rows into data where the old last row,
        // position 1, is no longer last. It must show its line again, and only position 2 hides
        // it.
        List<Object> three = new ArrayList<>(adapter.getData());
        three.add(three.get(0));
        adapter.setNewData(three);
        for (int i = 0; i < 3; i++) {
            assertEquals(i < 2, visible(row(traces, i).findViewById(R.id.user_line_down)));
        }
    }

    @Test
    public void evaluatingUploadsThePhotosAndTheListHidesEvaluateAfterwards() throws Exception {
        RecyclerView all = tab(0, 6);
        // Row 3 is the received order, the only one that offers evaluate.
        row(all, 3).findViewById(R.id.user_btn_evaluate).performClick();
        Intent intent = Routes.started();
        assertEquals(RECEIVED, intent.getStringExtra("orderCode"));
        assertEquals(3, intent.getIntExtra("imgId", 0));
        PublishEvaluateActivity publish = Robolectric.buildActivity(PublishEvaluateActivity.class, intent).setup().get();
        // The top bar's right text acts as the send button.
        TextView send = ((TopBar) publish.findViewById(R.id.user_top_bar)).getRightTextView();
        // Sending before any score is set is refused with a toast.
        send.performClick();
        assertEquals(publish.getString(R.string.user_please_improve_the_scores), nextToast());
        for (int bar : new int[]{R.id.user_sb_goods, R.id.user_sb_description_match, R.id.user_sb_logistics_services, R.id.user_sb_service_attitude}) {
            ((ScoreBar) publish.findViewById(bar)).getChildAt(4).performClick();
        }
        ((EditText) publish.findViewById(R.id.user_edt_goods_comment)).setText("Bright and warm");
        // take a photo: the camera writes it where the FileProvider uri points
        publish.findViewById(R.id.fl_upload_pic).performClick();
        // The take-photo option in the source dialog is found by a tag equal to its label string.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(publish.getString(R.string.user_take_photo)).performClick();
        Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dalmenix.ebuy.fileProvider", uri.getAuthority());
        // The test writes the photo itself: a 4x4 JPEG whose file name is the uri's last path
        // segment.
        File photo = new File(Environment.getExternalStorageDirectory(), "ebuy/capture/" + uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the picture can only come from the file written above.
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload bar holds one image once the photo is processed, and only then is sending
        // retried.
        Wait.until(() -> ((UploadPicBar) publish.findViewById(R.id.user_up_pic_form)).getImgs().size() == 1);
        send.performClick();
        assertEquals("thanks for the evaluation", nextToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        JsonArray comments = server.server.data().getAsJsonArray("comments");
        // The comment just published is the last entry, with the typed note and one attachment.
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("Bright and warm", comment.get("note").getAsString());
        assertEquals(1, comment.getAsJsonArray("attachs").size());
        assertEquals(1, order(RECEIVED).get("com_status").getAsInt());

        // Delivering RESULT_OK for the evaluate intent back to the list makes it reload; row 3
        // then shows logistics alone.
        shadowOf(orders).receiveResult(intent, Activity.RESULT_OK, null);
        Wait.until(() -> actions(row(all, 3)).equals("logistics"));
    }

    @Test
    public void theStoreNameOpensTheStore() {
        // Registers the store route against a plain Activity so the navigation resolves and
        // Routes.started() records it.
        Routes.add("/home/StoreDetail", RouteType.ACTIVITY, Activity.class);
        RecyclerView all = tab(0, 6);
        row(all, 1).findViewById(R.id.user_tv_store_name).performClick();
        // Row 1 is the to-ship order, whose store id reaches the route as "sid".
        assertEquals(2, Routes.started().getIntExtra("sid", 0));
    }

    @Test
    public void theServerRefusesAMoveItsStatusDoesNotAllow() {
        // Calling the repository directly lets each server refusal reach the callback without a
        // screen in between.
        UserRepository repository = new UserRepository(null);
        String sid = User.getCurrentUser().getSid();
        assertEquals("only an unpaid order can be cancelled", refused(c -> repository.cancelOrder(sid, SHIPPED, c)));
        assertEquals("the order has not been shipped", refused(c -> repository.confirmReceipt(sid, TO_SHIP, c)));
        assertEquals("only a cancelled order can be deleted", refused(c -> repository.deleteOrder(sid, RECEIVED, c)));
        assertEquals("the order has not been received", refused(c -> repository.publishComment(sid, SHIPPED, 5, 5, "[\"ok\"]", "", 5, 5, 5, c)));
        // This order code is not among the constants. The server already holds a comment for it,
        // which produces the evaluated refusal.
        assertEquals("the goods have been evaluated", refused(c -> repository.publishComment(sid, "E2026010200002", 2, 5, "[\"ok\"]", "", 5, 5, 5, c)));
        assertEquals("the order has not been paid", refused(c -> repository.requestRefund(sid, 1, "", "", 0, 8, 0, TO_PAY, c)));
        // A refund for the shipped order is refused because an after-sale request is already open
        // for it.
        assertEquals("an after-sale request is already open", refused(c -> repository.requestRefund(sid, 1, "", "", 0, 6, 0, SHIPPED, c)));
        // Asks for a code the server data does not contain.
        assertEquals("no such order", refused(c -> repository.getOrderDetail(sid, "E2026010700007", c)));
    }

    /** The failure message of a request. */
    private static String refused(Consumer<NetCallBack> request) {
        // A one-element array lets the anonymous callback hand its result back to this method.
        String[] message = new String[1];
        request.accept(new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A success stores "accepted", so a request that was not refused fails the
                // comparison with a readable value.
                message[0] = "accepted";
            }

            @Override
            public void onFail(String msg) {
                message[0] = msg;
            }

            @Override
            public void onFinish() {
            }
        });
        // Only onSuccess or onFail ends the wait; onFinish alone sets nothing.
        Wait.until(() -> message[0] != null);
        return message[0];
    }

    @Test
    public void theListPagesToTheCountAndAsksAFailedPageAgain() {
        Paging.copies(server.server.data().getAsJsonArray("orders"), 0, 5);
        // The first load waits for ten rows, and the final wait expects 11 once the next page
        // arrives.
        RecyclerView list = tab(0, 10);
        // Makes a BY_Order_list request fail. The list must then ask for that page again rather
        // than stop paging.
        Paging.failThenRetry(server.server, "BY_Order_list", OrderLifeCycleApi::register, list);
        Wait.until(() -> Paging.loaded(list) == 11);
    }
}
