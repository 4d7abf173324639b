/*
 * Drives the cart tab of the main screen against the rule's server, whose JSON data holds the
 * users, carts and goods that the tests read and change. open() logs a server user in by saving a
 * User with the sid the server issued, then shows CartFragment as tab 3. openWithCart() waits
 * until both store rows and the second store's first goods row are bound. Rows are reached by
 * adapter position, through the outer store RecyclerView and then each store's inner goods
 * RecyclerView. Each click is followed by one Wait pass before the asserts, and server-side
 * effects are read straight from the server's JSON, such as cartCount for one cart row.
 */
package com.dalmenix.ebuy.module_cart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_cart.debug.DebugActivity;
import com.dalmenix.ebuy.module_cart.ui.fragment.CartFragment;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priretia.base.model.bean.OrderItem;
import com.priretia.base.model.bean.User;
import com.priretia.base.widget.TopBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CartFragmentTest {
    @Rule public final ARouterReset arouter = new ARouterReset();
    @Rule public final ServerRule server = new ServerRule();

    /**
     * Root view of the fragment opened last; each open() replaces it.
     */
    private View root;
    /**
     * Session id of the user that open() logged in; aFailedQuantityChangeShowsItsMessage ends this
     * session on the server.
     */
    private String sid;

    /** The main screen's cart tab, with user 1 (phone x1 and earbuds x2 of store 1, lamp x3 of stock 3 of store 2), user 2 (empty cart) or nobody logged in. */
    private void open(int userIndex) {
        // A negative index skips the login; when a user was saved before, the caller logs out
        // first.
        if (userIndex >= 0) {
            User user = new User();
            // The sid comes from the server's own login of that user's JSON, so the cart's
            // requests carry a session the server knows.
            user.setSid(sid = server.server.login(server.server.data().getAsJsonArray("users").get(userIndex).getAsJsonObject()));
            User.saveUser(user);
        }
        Providers.startPicasso();
        root = MainTabs.open(3, CartFragment.class).getView();
    }

    private void openWithCart() {
        open(0);
        // User 1 has two stores; checking goodsRow(1, 0) as well makes sure the second store's
        // inner list has also been laid out.
        Wait.until(() -> stores().getAdapter().getItemCount() == 2 && goodsRow(1, 0) != null);
    }

    private RecyclerView stores() {
        return root.findViewById(R.id.cart_rv);
    }

    private View storeRow(int store) {
        // Null until the row is bound and laid out, so callers can poll on it.
        RecyclerView.ViewHolder holder = stores().findViewHolderForAdapterPosition(store);
        return holder == null ? null : holder.itemView;
    }

    private View goodsRow(int store, int goods) {
        View row = storeRow(store);
        RecyclerView.ViewHolder holder = row == null ? null
                : ((RecyclerView) row.findViewById(R.id.cart_goods_rv)).findViewHolderForAdapterPosition(goods);
        // Null when either the store row or its goods row is not there yet.
        return holder == null ? null : holder.itemView;
    }

    private void click(View view) {
        view.performClick();
        // The Wait pass lets the tap's follow-up run before the test reads views or server data.
        Wait.until(() -> true);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private boolean checked(View parent, int id) {
        return ((CheckBox) parent.findViewById(id)).isChecked();
    }

    private int cartCount(int rowId) {
        // Returns -1 when no row has that id, for example after a delete.
        for (JsonElement e : server.server.data().getAsJsonArray("carts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == rowId) return row.get("count").getAsInt();
        }
        return -1;
    }

    private void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheCartByStoreAndTheEmptyViewWhenLoggedOutOrEmpty() {
        openWithCart();
        // Stores appear in the order of user 1's cart, store 1 and then store 2.
        assertEquals("Mekong Digital", text(storeRow(0), R.id.cart_tv_store_name));
        assertEquals("Angkor Home", text(storeRow(1), R.id.cart_tv_store_name));
        // Position 1 of store 0 is the earbuds, held at quantity 2.
        View earbuds = goodsRow(0, 1);
        assertEquals("Earbuds", text(earbuds, R.id.cart_tv_goods_name));
        assertEquals("White", text(earbuds, R.id.cart_tv_goods_sku));
        // Shown with two decimals; checkout carries the same price as 19900.
        assertEquals("199.00", text(earbuds, R.id.cart_tv_goods_price));
        assertEquals("2", text(earbuds, R.id.cart_tv_num));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cart_ll_content).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cart_empty_layout).getVisibility());

        // With nobody logged in, the cart shows the empty layout instead of the content.
        User.logOut();
        open(-1);
        Wait.until(() -> true);
        assertEquals(View.GONE, root.findViewById(R.id.cart_ll_content).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cart_empty_layout).getVisibility());

        // User 2 has an empty cart, so the content hides once the reply arrives.
        open(1);
        Wait.until(() -> root.findViewById(R.id.cart_ll_content).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cart_empty_layout).getVisibility());
    }

    @Test
    public void selectionDrivesStoreCheckSelectAllTotalAndCount() {
        openWithCart();
        CheckBox selectAll = root.findViewById(R.id.cart_cb_select_all);
        // Checking the lamp, the only goods of store 2, also checks its store; select-all stays
        // off while store 1 is unchecked.
        click(goodsRow(1, 0).findViewById(R.id.cart_goods_check));
        assertTrue(checked(storeRow(1), R.id.cart_store_check));
        assertFalse(selectAll.isChecked());
        // The lamp row alone: 3 units at 45.50 give 136.50.
        assertEquals("Total: 136.50", text(root, R.id.cart_tv_total_price));
        // The button counts checked rows, not units, so the lamp's 3 units count as 1.
        assertEquals("Checkout (1)", text(root, R.id.cart_btn_settlement));

        click(storeRow(0).findViewById(R.id.cart_store_check));
        assertTrue(checked(goodsRow(0, 0), R.id.cart_goods_check) && checked(goodsRow(0, 1), R.id.cart_goods_check));
        assertTrue(selectAll.isChecked());
        // Store 1 adds 1697.00, that is 1299.00 for the phone plus 2 × 199.00 for the earbuds, to
        // the 136.50 of the lamp; the three checked rows show as Checkout (3).
        assertEquals("Total: 1833.50", text(root, R.id.cart_tv_total_price));
        assertEquals("Checkout (3)", text(root, R.id.cart_btn_settlement));

        // select-all follows the rows
        click(goodsRow(0, 1).findViewById(R.id.cart_goods_check));
        assertFalse(checked(storeRow(0), R.id.cart_store_check));
        assertFalse(selectAll.isChecked());
        // While not every row is checked, select-all checks every row and store; the second tap
        // clears them all.
        click(selectAll);
        assertTrue(checked(goodsRow(0, 1), R.id.cart_goods_check) && checked(storeRow(0), R.id.cart_store_check));
        click(selectAll);
        assertFalse(checked(goodsRow(1, 0), R.id.cart_goods_check) || checked(storeRow(1), R.id.cart_store_check));
        assertEquals("Checkout (0)", text(root, R.id.cart_btn_settlement));
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() {
        openWithCart();
        // Plus on the phone raises the server count from 1 to 2, and the shown number follows.
        click(goodsRow(0, 0).findViewById(R.id.cart_iv_add));
        Wait.until(() -> cartCount(1) == 2);
        assertEquals("2", text(goodsRow(0, 0), R.id.cart_tv_num));

        // The lamp is already at its stock of 3, so plus leaves 3 both on screen and on the
        // server.
        click(goodsRow(1, 0).findViewById(R.id.cart_iv_add));
        Wait.until(() -> true);
        assertEquals("3", text(goodsRow(1, 0), R.id.cart_tv_num));
        assertEquals(3, cartCount(3));

        // Earbuds go from 2 to 1; a second minus at 1 stays at 1, the lower bound.
        click(goodsRow(0, 1).findViewById(R.id.cart_iv_less));
        Wait.until(() -> cartCount(2) == 1);
        click(goodsRow(0, 1).findViewById(R.id.cart_iv_less));
        assertEquals("1", text(goodsRow(0, 1), R.id.cart_tv_num));
        assertEquals(1, cartCount(2));

        // the count the server settles on replaces the local one
        server.server.data().getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("skus")
                .get(0).getAsJsonObject().addProperty("stock", 1);
        // With the phone at 2 and its stock set to 1, the test waits until both the shown and the
        // stored count read 1.
        click(goodsRow(0, 0).findViewById(R.id.cart_iv_less));
        Wait.until(() -> "1".equals(text(goodsRow(0, 0), R.id.cart_tv_num)) && cartCount(1) == 1);
    }

    @Test
    public void aFailedQuantityChangeShowsItsMessage() {
        openWithCart();
        // With the session ended on the server, the next quantity change fails and its message
        // shows as a toast.
        server.server.logout(sid);
        click(goodsRow(0, 0).findViewById(R.id.cart_iv_add));
        waitToast("please log in");
    }

    @Test
    public void editModeSwitchesTheTopBarTextAndTheBottomButtons() {
        openWithCart();
        TopBar topBar = root.findViewById(R.id.cart_tb);
        View settlement = root.findViewById(R.id.cart_btn_settlement), delete = root.findViewById(R.id.cart_btn_del);
        assertEquals("Edit", topBar.getRightTextView().getText().toString());
        assertTrue(settlement.isShown() && !delete.isShown());
        // The top bar's right text toggles edit mode, in which delete and move replace checkout.
        click(topBar.getRightTextView());
        assertEquals("Done", topBar.getRightTextView().getText().toString());
        assertTrue(!settlement.isShown() && delete.isShown() && root.findViewById(R.id.cart_btn_move).isShown());
        click(topBar.getRightTextView());
        assertEquals("Edit", topBar.getRightTextView().getText().toString());
        assertTrue(settlement.isShown());
    }

    @Test
    public void movesCheckedGoodsToFavourites() {
        openWithCart();
        click(goodsRow(1, 0).findViewById(R.id.cart_goods_check));
        // Moves the only checked row, the lamp; the server then lists goods 201 in user 1's
        // favourites.
        click(root.findViewById(R.id.cart_btn_move));
        waitToast("1 goods moved to favourites");
        assertEquals("[201]", server.server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("fav_goods").toString());
    }

    @Test
    public void deletesCheckedRowsAndReloads() {
        openWithCart();
        // Deleting checked store 1 removes both its rows, so one store is left on screen and one
        // cart row on the server.
        click(storeRow(0).findViewById(R.id.cart_store_check));
        click(root.findViewById(R.id.cart_btn_del));
        Wait.until(() -> stores().getAdapter().getItemCount() == 1 && storeRow(0) != null);
        assertEquals("Angkor Home", text(storeRow(0), R.id.cart_tv_store_name));
        assertEquals(1, server.server.data().getAsJsonArray("carts").size());
    }

    @Test
    public void anEmptyReplyToADeleteStillReloads() {
        openWithCart();
        // This handler empties the server's carts and replies with an empty array; the fragment
        // still reloads, finds nothing and hides the content.
        server.server.register("BY_Shopcart_dels", r -> {
            r.data().add("carts", new JsonArray());
            return new JsonArray();
        });
        click(storeRow(0).findViewById(R.id.cart_store_check));
        click(storeRow(1).findViewById(R.id.cart_store_check));
        click(root.findViewById(R.id.cart_btn_del));
        Wait.until(() -> root.findViewById(R.id.cart_ll_content).getVisibility() == View.GONE);
    }

    @Test
    public void checkoutPassesTheCheckedRowsToSubmitOrder() {
        Routes.add("/home/SubmitOrder", RouteType.ACTIVITY, Activity.class);
        openWithCart();
        // With nothing checked, checkout only shows a toast and starts nothing.
        click(root.findViewById(R.id.cart_btn_settlement));
        waitToast("Please select at least one item");

        click(goodsRow(0, 1).findViewById(R.id.cart_goods_check));
        click(goodsRow(1, 0).findViewById(R.id.cart_goods_check));
        click(root.findViewById(R.id.cart_btn_settlement));
        Intent submit = Routes.started();
        // False marks a cart checkout; the default true would fail this assert if the extra were
        // missing.
        assertFalse(submit.getBooleanExtra("isBuyOne", true));
        // The list extra is JSON of OrderItem grouped by store and holds only checked rows: the
        // earbuds from store 1 and the lamp from store 2.
        List<OrderItem> items = new Gson().fromJson(submit.getStringExtra("list"), new TypeToken<List<OrderItem>>() {}.getType());
        assertEquals(2, items.size());
        assertEquals("Mekong Digital", items.get(0).getStoreName());
        OrderItem.OrderItemBean earbuds = items.get(0).getList().get(0);
        assertEquals(1, items.get(0).getList().size());
        assertEquals(2, earbuds.getPid());
        // Prices travel as integers, 19900 for the 199.00 shown in the row.
        assertEquals(19900, earbuds.getPrice());
        assertEquals(2, earbuds.getNum());
        assertEquals(2, items.get(1).getStoreId());
        assertEquals("Desk lamp", items.get(1).getList().get(0).getName());
    }

    @Test
    public void debugActivityOpensTheCartInTheContainer() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The module's DebugActivity starts one activity and finishes; that intent is then used to
        // build the ContainerActivity, which must hold a CartFragment.
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertTrue(debug.isFinishing());
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        assertTrue(container.getSupportFragmentManager().getFragments().get(0) instanceof CartFragment);
    }
}
