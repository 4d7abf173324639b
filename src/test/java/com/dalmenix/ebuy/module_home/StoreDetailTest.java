/*
 * Robolectric tests of StoreDetailActivity opened by store id. They cover the header, follow
 * toggle and banner; routing to store search, category search and customer service; the goods,
 * coupons and news pages of its pager; and retrying a failed page. open keeps the activity in
 * store, which text and page read, so every test opens a store first. Where a click should
 * navigate, the test reads the started intent with Routes.started and checks its target class and
 * extras.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_home.ui.activity.GoodsDetailActivity;
import com.dalmenix.ebuy.module_home.ui.activity.SearchActivity;
import com.dalmenix.ebuy.module_home.ui.activity.StoreDetailActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.GoodsApi;
import shopserver.StoreApi;

/** A tall screen, so that the pages below the store header show more than one row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StoreDetailTest {
    /**
     * A new rule pair is made for each test, because JUnit creates a fresh instance of the class
     * per test.
     */
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    @Before
    public void startPicasso() {
        Providers.startPicasso();
    }

    private StoreDetailActivity store;

    /** Opens the store as the route /home/StoreDetail does. */
    private void open(int sid) {
        // The sid extra picks the store. In categoriesWaitForTheStore it is 99, for which the
        // server answers "no such store".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("sid", sid);
        store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    /** The list of the pager's page, once it has rows. */
    private RecyclerView page(int index) {
        ViewPager pager = store.findViewById(R.id.home_vp_store);
        pager.setCurrentItem(index);
        // First selects the page, then waits until the fragment the adapter gives for that index
        // has a view.
        HomeTesting.until(() -> ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        RecyclerView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.home_rv_catalog);
        // Waiting for at least one child lets callers index getChildAt(0) without a null.
        HomeTesting.until(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void headerBannersAndTabsAndTheFollowToggle() {
        // The JsonObject from login carries the user's fav_stores, which the test reads after
        // following.
        JsonObject user = HomeTesting.login(server);
        open(1);
        HomeTesting.until(() -> text(R.id.home_tv_store_name).equals("Mekong Digital"));
        assertEquals("120 followers", text(R.id.home_tv_store_star_num));
        assertEquals("Follow", text(R.id.home_btn_star));
        assertEquals("News", ((TabLayout) store.findViewById(R.id.home_tb_store)).getTabAt(2).getText().toString());

        // Following raises the count from 120 to 121 and stores store id 1 in fav_stores. The
        // second click brings the button and the count back.
        store.findViewById(R.id.home_btn_star).performClick();
        HomeTesting.until(() -> text(R.id.home_btn_star).equals("Following"));
        assertEquals("121 followers", text(R.id.home_tv_store_star_num));
        assertEquals("[1]", user.getAsJsonArray("fav_stores").toString());
        store.findViewById(R.id.home_btn_star).performClick();
        HomeTesting.until(() -> text(R.id.home_btn_star).equals("Follow"));
        assertEquals("120 followers", text(R.id.home_tv_store_star_num));

        // The banner's first child holds its pages. Clicking the first page starts goods detail
        // with pid 101.
        ViewGroup pages = (ViewGroup) ((ViewGroup) store.findViewById(R.id.home_store_banner)).getChildAt(0);
        HomeTesting.until(() -> pages.getChildCount() == 2);
        pages.getChildAt(0).performClick();
        Intent goods = Routes.started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(101, goods.getIntExtra("pid", 0));
    }

    @Test
    public void searchInTheStoreAndByItsCategories() {
        // Maps the customer-service route to a plain Activity, so that button has somewhere to go.
        Routes.add("/user/CustomService", RouteType.ACTIVITY, Activity.class);
        open(1);
        // The search bar starts SearchActivity with sid 1, so the search stays inside this store.
        store.findViewById(R.id.home_ll_search_bar).performClick();
        Intent search = Routes.started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("sid", 0));

        // Waits for the header before opening categories; categoriesWaitForTheStore shows they
        // need a loaded store.
        HomeTesting.until(() -> text(R.id.home_tv_store_name).equals("Mekong Digital"));
        store.findViewById(R.id.home_fl_cates).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cates = (ListView) popup.getContentView();
        HomeTesting.until(() -> cates.getChildCount() == 2);
        // Picking the row at position 1 starts a search with cidPri 2, still limited by sid 1.
        cates.performItemClick(cates.getChildAt(1), 1, 1);
        Intent byCate = Routes.started();
        assertEquals(2, byCate.getIntExtra("cidPri", 0));
        assertEquals(1, byCate.getIntExtra("sid", 0));

        store.findViewById(R.id.home_td_custom_service).performClick();
        assertEquals(Activity.class.getName(), Routes.started().getComponent().getClassName());
    }

    @Test
    public void categoriesWaitForTheStore() {
        open(99);
        HomeTesting.until(() -> "no such store".equals(ShadowToast.getTextOfLatestToast()));
        store.findViewById(R.id.home_fl_cates).performClick();
        // With the store not loaded, the categories button opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void goodsCouponsAndNewsTabs() {
        HomeTesting.login(server);
        open(1);
        RecyclerView goods = page(0);
        assertEquals("Phone X", ((TextView) goods.getChildAt(0).findViewById(R.id.home_tv_home_goods_name)).getText().toString());
        // The original price is shown with a ¥ sign and two decimals, as in ¥1399.00.
        assertEquals("¥1399.00", ((TextView) goods.getChildAt(0).findViewById(R.id.home_tv_home_goods_ori_price)).getText().toString());
        goods.getChildAt(0).performClick();
        assertEquals(101, Routes.started().getIntExtra("pid", 0));

        RecyclerView coupons = page(1);
        HomeTesting.until(() -> coupons.getChildCount() == 2);
        assertEquals("Over ¥500.00: pay 90% of the price",
                ((TextView) coupons.getChildAt(1).findViewById(R.id.home_tv_coupon_condition)).getText().toString());
        coupons.getChildAt(1).findViewById(R.id.home_btn_receive).performClick();
        HomeTesting.until(() -> "coupon received".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toasts so that the next wait can only match a toast shown after the second
        // click.
        ShadowToast.reset();
        // that was its last copy
        coupons.getChildAt(1).findViewById(R.id.home_btn_receive).performClick();
        HomeTesting.until(() -> "no coupons left".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView news = page(2);
        // The expected date is formatted here from the same timestamp with the pattern yyyy/MM/dd,
        // not written out as a fixed string.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(1767312000000L), ((TextView) news.getChildAt(0).findViewById(R.id.home_tv_publish_time)).getText().toString());
        assertEquals("Holiday hours", ((TextView) news.getChildAt(0).findViewById(R.id.home_tv_title)).getText().toString());
    }

    @Test
    public void aFailedGoodsOrNewsPageIsAskedAgain() {
        // 11 of each: store 1 sells 8 goods
        Paging.copies(server.server.data().getAsJsonArray("goods"), 0, 3);
        JsonArray news = server.server.data().getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("news");
        // Nine copies of the first news item are added. deepCopy gives each one its own object
        // rather than adding the same element nine times.
        for (int i = 0; i < 9; i++) {
            news.add(news.get(0).deepCopy());
        }
        open(1);
        RecyclerView goods = page(0);
        // A page holds 10, so the first load stops at 10 and the retried second page must add the
        // 11th.
        HomeTesting.until(() -> Paging.loaded(goods) == 10);
        Paging.failThenRetry(server.server, "BY_StoreGoods_list", GoodsApi::register, goods);
        HomeTesting.until(() -> Paging.loaded(goods) == 11);
        RecyclerView newsList = page(2);
        HomeTesting.until(() -> Paging.loaded(newsList) == 10);
        // The news page goes through the same fail-and-retry using BY_Store_poster and
        // StoreApi::register.
        Paging.failThenRetry(server.server, "BY_Store_poster", StoreApi::register, newsList);
        HomeTesting.until(() -> Paging.loaded(newsList) == 11);
    }
}
