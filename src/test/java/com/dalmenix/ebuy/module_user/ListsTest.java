/*
 * Robolectric tests seed the first server user's JSON record, log in, tap a shortcut on the mine
 * tab and check the list screen that follows. They cover what rows show, where a row click leads
 * and how paging goes on after a failed request. Seeding must come before shortcut, so the screen
 * reads the changed data. next(...) gives the activity of the requested class that the tap leads
 * to, and Wait covers the asynchronous loads.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.next;
import static com.dalmenix.ebuy.module_user.UserTesting.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.ui.activity.CouponActivity;
import com.dalmenix.ebuy.module_user.ui.activity.HistoryActivity;
import com.dalmenix.ebuy.module_user.ui.activity.StarGoodsActivity;
import com.dalmenix.ebuy.module_user.ui.activity.StarStoreActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.AccountApi;

/** The mine tab's lists: coupons, footprint, starred goods and stores. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** Logs in and taps the mine tab's shortcut. */
    private static void shortcut(int id) {
        UserTesting.login();
        MineTest.openMineTab().findViewById(id).performClick();
    }

    /**
     * Returns the first user object held in the server's data itself, so adding to it changes what
     * the server answers from then on.
     */
    private JsonObject serverUser() {
        return server.server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Lays out the list first so the row index refers to an existing child, then finds the view by
     * id within that row.
     */
    private static <T extends View> T rowView(RecyclerView list, int row, int id) {
        return MainTabs.laidOut(list).getChildAt(row).findViewById(id);
    }

    /** The coupon page of that status, once it has loaded that many stores. */
    private static RecyclerView couponPage(CouponActivity coupons, int status, int stores) {
        ((ViewPager) coupons.findViewById(R.id.user_vp_coupon)).setCurrentItem(status - 1);
        for (Fragment page : coupons.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == status) {
                RecyclerView list = page.getView().findViewById(R.id.user_rv_coupon_list);
                Wait.until(() -> Paging.loaded(list) == stores);
                return list;
            }
        }
        throw new AssertionError("no page " + status);
    }

    /**
     * Reads the text of the given view from the first coupon in the nested coupon list of the
     * first store row.
     */
    private static String couponText(RecyclerView stores, int id) {
        return MainTabs.texts(MainTabs.laidOut(stores).getChildAt(0).findViewById(R.id.home_rv_coupons), id).get(0);
    }

    @Test
    public void couponsInThreeTabsByStatusLinkToTheirStores() {
        // The user holds coupons 1, 2 and 4, with 2 marked used, and each of the three tabs then
        // shows one store.
        serverUser().add("coupons", new JsonParser().parse("[1, 2, 4]"));
        serverUser().add("coupons_used", new JsonParser().parse("[2]"));
        shortcut(R.id.user_ll_coupon);
        CouponActivity coupons = next(CouponActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.user_tl_coupon);
        assertEquals("Expired", tabs.getTabAt(2).getText().toString());

        RecyclerView unused = couponPage(coupons, 1, 1);
        assertEquals("Mekong Digital", MainTabs.texts(unused, R.id.home_tv_store_name).get(0));
        assertEquals("50.00", couponText(unused, R.id.user_tv_coupon_value));
        assertEquals("¥50.00 off over ¥1000.00", couponText(unused, R.id.user_tv_coupon_condition));
        // Both the store button and the first coupon's use button lead to store 1, read from the
        // sid extra of the started intent.
        ListsTest.<View>rowView(unused, 0, R.id.home_btn_go_to_store).performClick();
        assertEquals(1, Routes.started().getIntExtra("sid", 0));
        MainTabs.laidOut(rowView(unused, 0, R.id.home_rv_coupons)).getChildAt(0).findViewById(R.id.user_btn_go_to_use).performClick();
        assertEquals(1, Routes.started().getIntExtra("sid", 0));

        RecyclerView used = couponPage(coupons, 2, 1);
        assertEquals("Over ¥500.00: pay 90% of the price", couponText(used, R.id.user_tv_coupon_condition));
        assertEquals("Used", couponText(used, R.id.user_btn_go_to_use));
        RecyclerView expired = couponPage(coupons, 3, 1);
        assertEquals("Angkor Home", MainTabs.texts(expired, R.id.home_tv_store_name).get(0));
        assertEquals("Expired", couponText(expired, R.id.user_btn_go_to_use));
    }

    @Test
    public void footprintListsTheGoodsLookedAtAndOpensThem() {
        // One step for product 201 is appended to the user's existing steps before login, and the
        // list then shows two goods.
        serverUser().getAsJsonArray("steps").add(new JsonParser().parse("{\"pid\": 201, \"time\": 1767398400}"));
        shortcut(R.id.user_tv_history);
        HistoryActivity history = next(HistoryActivity.class);
        RecyclerView list = views(history.getWindow().getDecorView(), RecyclerView.class).get(0);
        // The names arrive asynchronously, so the test waits for the exact two-name list rather
        // than a count.
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_goods_name).equals(Arrays.asList("Earbuds", "Desk lamp")));
        assertEquals(Arrays.asList("$199.00", "$45.50"), MainTabs.texts(list, R.id.user_tv_goods_price));
        assertEquals(View.GONE, history.findViewById(R.id.user_empty_layout).getVisibility());
        // The second row opens product 201, the product of the step added above.
        MainTabs.laidOut(list).getChildAt(1).performClick();
        assertEquals(201, Routes.started().getIntExtra("pid", 0));
    }

    @Test
    public void starredGoodsPageToTheCountAskAFailedPageAgainAndUnStarringReloadsPageOne() {
        // Eleven starred goods give a first page of 10 rows and an eleventh once failThenRetry has
        // run with "BY_User_favList".
        serverUser().add("fav_goods", new JsonParser().parse("[101, 102, 103, 104, 105, 106, 107, 108, 109, 201, 202]"));
        shortcut(R.id.user_tv_star_goods);
        StarGoodsActivity starred = next(StarGoodsActivity.class);
        RecyclerView list = starred.findViewById(R.id.user_rv_list);
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_star_goods_name).size() == 10);
        assertEquals("Tea pot", MainTabs.texts(list, R.id.user_tv_star_goods_name).get(0));
        Paging.failThenRetry(server.server, "BY_User_favList", AccountApi::register, list);
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_star_goods_name).size() == 11);
        assertEquals("Phone X", MainTabs.texts(list, R.id.user_tv_star_goods_name).get(10));

        // Unstarring row 10, the last one, leaves 10 rows and 10 ids on the server, and "Phone X"
        // is gone from the list.
        rowView(list, 10, R.id.user_btn_un_star).performClick();
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_star_goods_name).size() == 10);
        assertFalse(MainTabs.texts(list, R.id.user_tv_star_goods_name).contains("Phone X"));
        assertEquals(10, serverUser().getAsJsonArray("fav_goods").size());
        rowView(list, 0, R.id.user_rl_goods_info).performClick();
        // After the reload, the first row opens product 202.
        assertEquals(202, Routes.started().getIntExtra("pid", 0));
    }

    @Test
    public void starredStoresOpenTheStoreAndUnStarringEmptiesTheList() {
        serverUser().add("fav_stores", new JsonParser().parse("[1, 2]"));
        shortcut(R.id.user_tv_star_store);
        StarStoreActivity starred = next(StarStoreActivity.class);
        RecyclerView list = starred.findViewById(R.id.user_rv_list);
        // The stores come back as Angkor Home, then Mekong Digital, and the first row opens store
        // 2.
        Wait.until(() -> MainTabs.texts(list, R.id.user_tv_store_name).equals(Arrays.asList("Angkor Home", "Mekong Digital")));
        rowView(list, 0, R.id.user_rl_store_info).performClick();
        assertEquals(2, Routes.started().getIntExtra("sid", 0));

        // Each pass unstars whatever is now row 0 and waits for what should remain: one store
        // after the first pass and none after the second.
        for (List<String> left : Arrays.asList(Collections.singletonList("Mekong Digital"), Collections.<String>emptyList())) {
            rowView(list, 0, R.id.user_btn_un_star).performClick();
            Wait.until(() -> MainTabs.texts(list, R.id.user_tv_store_name).equals(left));
        }
        // With no stores left, the empty view is visible and its first TextView holds the
        // empty-list text.
        View empty = starred.findViewById(R.id.user_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(starred.getString(R.string.user_your_star_store_is_empty), views(empty, TextView.class).get(0).getText().toString());
    }

    @Test
    public void starredStoresAskAFailedPageAgainAndUnStarringOnPageTwoReloadsPageOne() {
        // Stores 1 and 2 plus the ids of 9 store copies make 11 starred stores. That gives 10 rows
        // on the first page, 11 after the retried page, and 10 again once row 10 is unstarred.
        JsonArray fav = new JsonArray();
        fav.add(1);
        fav.add(2);
        Paging.copies(server.server.data().getAsJsonArray("stores"), 0, 9).forEach(store -> fav.add(store.get("id")));
        serverUser().add("fav_stores", fav);
        shortcut(R.id.user_tv_star_store);
        StarStoreActivity starred = next(StarStoreActivity.class);
        RecyclerView list = starred.findViewById(R.id.user_rv_list);
        Wait.until(() -> Paging.loaded(list) == 10);
        Paging.failThenRetry(server.server, "BY_User_favList", AccountApi::register, list);
        Wait.until(() -> Paging.loaded(list) == 11);

        rowView(list, 10, R.id.user_btn_un_star).performClick();
        Wait.until(() -> Paging.loaded(list) == 10);
    }

    @Test
    public void aFailedCouponPageIsAskedAgain() {
        // Coupon 1 plus one copy of coupon 0 for each of 10 store copies, each copy moved to its
        // store through sid, makes 11 coupons. The unused page first waits for 10 store rows, then
        // for 11 after the retry.
        JsonArray mine = new JsonArray();
        mine.add(1);
        JsonArray coupons = server.server.data().getAsJsonArray("coupons");
        for (JsonObject store : Paging.copies(server.server.data().getAsJsonArray("stores"), 0, 10)) {
            JsonObject coupon = Paging.copies(coupons, 0, 1).get(0);
            coupon.add("sid", store.get("id"));
            mine.add(coupon.get("id"));
        }
        serverUser().add("coupons", mine);
        shortcut(R.id.user_ll_coupon);
        RecyclerView list = couponPage(next(CouponActivity.class), 1, 10);
        Paging.failThenRetry(server.server, "BY_Discount_user", AccountApi::register, list);
        Wait.until(() -> Paging.loaded(list) == 11);
    }
}
