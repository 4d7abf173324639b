/*
 * Robolectric tests that drive SearchActivity against the test server, then wait on the data in
 * the result adapter rather than on the drawn rows. The helpers all read the activity held in
 * search, which open sets, so each test calls open before results, names, waitFor or type. The
 * first test covers the search history and hot words. The second covers category search and
 * paging. The third covers price and sales sorting, the price filter, the layout switch and the
 * empty result.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.ui.activity.SearchActivity;
import com.dalmenix.ebuy.module_home.ui.adapter.SearchGoodsAdapter;
import com.dalmenix.ebuy.module_home.widget.CustomFlexBoxLayout;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.ServerRule;
import com.priretia.base.AppApplication;
import com.priretia.base.model.bean.dao.SearchHistoryDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.GoodsApi;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * JUnit makes a new instance of this class, and so of both rules, for every test method.
     */
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    @Before
    public void startPicasso() {
        Providers.startPicasso();
    }

    /**
     * Replaced on each open, so after a second open in one test every helper reads the new
     * activity.
     */
    private SearchActivity search;

    private SearchActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return search;
    }

    private RecyclerView results() {
        return search.findViewById(R.id.home_search_result_rv);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data list, not the child views, so rows that are not laid out yet
        // are counted too.
        for (HomeGoods.HomeGoodsBean goods : ((SearchGoodsAdapter) results().getAdapter()).getData()) {
            names.add(goods.getName());
        }
        return names;
    }

    private void waitFor(String first, int size) {
        // With size 0 the first-name check is skipped, since get(0) on an empty list would throw.
        // For example, waitFor("Phone X", 2) passes once there are exactly two results and Phone X
        // is first.
        HomeTesting.until(() -> results() != null && names().size() == size && (size == 0 || names().get(0).equals(first)));
    }

    private void type(String text) {
        EditText edit = search.findViewById(R.id.home_edt_search);
        edit.setText(text);
        // Fires the same editor action as the keyboard's search key. The tests use type("") as a
        // search with no word, which fills a first page of 10.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPageKeepsTheHistoryAndShowsHotWords() {
        // the home search box starts the search page by class
        open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        CustomFlexBoxLayout hot = search.findViewById(R.id.home_wl_discover);
        HomeTesting.until(() -> hot.getChildCount() == 5);
        // With no history stored yet, the history head is hidden. The test ends with the same
        // check after the history is cleared.
        assertEquals(View.GONE, search.findViewById(R.id.home_search_head).getVisibility());

        type("phone");
        waitFor("Phone X", 2);
        SearchHistoryDao dao = AppApplication.getInstance().getAppDataBase().searchHistoryDao();
        // The typed word must now be a row in the app's search history table.
        assertNotNull(dao.findByText("phone"));

        search.findViewById(R.id.home_iv_arrow_left).performClick();
        // Going back rebuilds the search page, so the history box is looked up afresh instead of
        // kept in a variable.
        HomeTesting.until(() -> search.findViewById(R.id.home_wl_history) != null);
        CustomFlexBoxLayout history = search.findViewById(R.id.home_wl_history);
        assertEquals("phone", ((TextView) history.getChildAt(0)).getText().toString());

        CustomFlexBoxLayout hotAgain = search.findViewById(R.id.home_wl_discover);
        HomeTesting.until(() -> hotAgain.getChildCount() == 5);
        // Tapping the third hot word runs a search for it: its text fills the field, and it joins
        // "phone" in the history, making two rows.
        hotAgain.getChildAt(2).performClick();
        waitFor("Desk lamp", 1);
        assertEquals("lamp", ((EditText) search.findViewById(R.id.home_edt_search)).getText().toString());
        assertEquals(2, dao.getAll().size());

        search.findViewById(R.id.home_iv_arrow_left).performClick();
        HomeTesting.until(() -> search.findViewById(R.id.home_iv_clear) != null);
        // Clearing must empty the table and hide the head again.
        search.findViewById(R.id.home_iv_clear).performClick();
        assertTrue(dao.getAll().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.home_search_head).getVisibility());
    }

    @Test
    public void categoryOpensResultsThatPageToTheCountAndAskAFailedPageAgain() {
        // A cid extra opens results for that category instead of the search page.
        open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("cid", 1));
        // sub-categories of Phones: the off-shelf phone is left out
        waitFor("Phone X", 5);

        open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        type("");
        waitFor("Phone X", 10);
        // Paging.failThenRetry gets the request type, GoodsApi::register and the list. Afterwards
        // the second page must arrive and take the list from 10 to 13.
        Paging.failThenRetry(server.server, "BY_StoreGoods_list", GoodsApi::register, results());
        HomeTesting.until(() -> names().size() == 13);
        // One more scroll to the end must add nothing, because the server reports 13 in all.
        HomeTesting.scrollToEnd(results());
        assertEquals(13, names().size());
        // a new word starts again at page 1
        type("e");
        waitFor("Phone X", 10);
    }

    @Test
    public void priceSortTogglesAndFilterAndLayoutApply() {
        open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        type("");
        waitFor("Phone X", 10);
        // The first click puts Laptop first and the second puts Cable first. The third puts Laptop
        // first again, so price toggles between two orders.
        search.findViewById(R.id.home_td_price).performClick();
        waitFor("Laptop", 10);
        search.findViewById(R.id.home_td_price).performClick();
        waitFor("Cable", 10);
        search.findViewById(R.id.home_td_price).performClick();
        waitFor("Laptop", 10);
        search.findViewById(R.id.home_tv_sales).performClick();
        waitFor("Cable", 10);
        // Choosing sales turns the price label back to opaque black (0xff000000).
        assertEquals(0xff000000, ((TextView) search.findViewById(R.id.home_td_price)).getCurrentTextColor());

        search.findViewById(R.id.home_tv_filter).performClick();
        // The filter opens as a dialog, so its fields are found in the latest dialog's window.
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) filter.findViewById(R.id.home_edt_price_min)).setText("20");
        ((EditText) filter.findViewById(R.id.home_edt_price_max)).setText("50");
        filter.findViewById(R.id.home_btn_ok).performClick();
        // still by sales, within 20 to 50
        waitFor("Charger", 3);
        assertEquals("[Charger, Desk lamp, Tea pot]", names().toString());

        // The switch changes to a one-column list, and its row layout has no original-price view.
        search.findViewById(R.id.home_iv_switch).performClick();
        waitFor("Charger", 3);
        assertTrue(results().getLayoutManager() instanceof LinearLayoutManager);
        assertNull(results().getChildAt(0).findViewById(R.id.home_tv_home_goods_ori_price));

        type("nothing like this");
        // A word that matches nothing makes the empty layout visible.
        HomeTesting.until(() -> search.findViewById(R.id.home_el).getVisibility() == View.VISIBLE);
    }
}
