/*
 * Covers the home tab of the main screen under Robolectric. Before each test it turns off the
 * first-run privacy dialog flag, builds MainActivity, takes the first fragment's home list and
 * HomeAdapter, and waits for 16 entries. types lists each entry's item type and row scrolls to a
 * position and waits for its holder, so tests can check section order, paging, refresh and which
 * screens taps start. Started screens are read back through Routes.started.
 */
package com.dalmenix.ebuy.module_home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalmenix.ebuy.MainActivity;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.ui.activity.GoodsDetailActivity;
import com.dalmenix.ebuy.module_home.ui.activity.SearchActivity;
import com.dalmenix.ebuy.module_home.ui.activity.WebViewActivity;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeAdapter;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    private RecyclerView rv;
    private HomeAdapter adapter;

    /** The main screen opens on the home tab, which loads the home document and the first goods page. */
    @Before
    public void openHomeTab() {
        Providers.startPicasso();
        // Stored before MainActivity is built, so the value is already in place when the screen
        // starts.
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 of the main activity is the home tab.
        rv = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.home_rv);
        adapter = (HomeAdapter) rv.getAdapter();
        // 16 entries: six section blocks (types 0 to 4 and 6) followed by ten goods of type 5 from
        // the first page.
        HomeTesting.until(() -> adapter.getData().size() == 16);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (MultiItemEntity item : adapter.getData()) {
            types.add(item.getItemType());
        }
        return types;
    }

    private View row(int position) {
        rv.scrollToPosition(position);
        // A holder exists only once the row is laid out, so the scroll is followed by a wait;
        // positions are adapter positions.
        HomeTesting.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedShowsTheSectionsThenTheBestSellingGoods() {
        // banner, categories, then one block per non-empty image list typed by its layout
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5), types());
        // Index 6 is the first goods entry, right after the six sections.
        assertEquals("Cable", ((HomeGoods.HomeGoodsBean) adapter.getData().get(6)).getName());
        View card = row(6);
        assertEquals("¥9.90", ((TextView) card.findViewById(R.id.home_tv_home_goods_price)).getText().toString());
        assertEquals("¥11.88", ((TextView) card.findViewById(R.id.home_tv_home_goods_ori_price)).getText().toString());
    }

    @Test
    public void goodsPageToTheCountAndRefreshStartsAgain() {
        HomeTesting.scrollToEnd(rv);
        // One scroll to the end loads the rest: 6 sections plus 13 goods; a second scroll adds
        // nothing, so 13 is the full goods count.
        HomeTesting.until(() -> adapter.getData().size() == 6 + 13);
        HomeTesting.scrollToEnd(rv);
        assertEquals(6 + 13, adapter.getData().size());

        // Removing the first section from the server data lets the refresh be seen: the list must
        // then start at type 1 and hold only the first ten goods.
        server.server.data().getAsJsonArray("home").remove(0);
        // a pull to refresh reloads the sections and the first page, not the last one paged to
        refresh();
        HomeTesting.until(() -> types().equals(Arrays.asList(1, 2, 3, 4, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5)));
    }

    /** What the refresh layout does when pulled down. */
    private void refresh() {
        try {
            // SwipeRefreshLayout keeps its listener in the private field mListener; the list's
            // parent is taken as that layout. A reflection failure becomes an AssertionError so
            // the test fails.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(rv.getParent())).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bannersAndImagesOpenTheWebPageOrTheGoods() {
        ((ViewGroup) ((ViewGroup) row(0)).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first image opens WebViewActivity with the url extra.
        Intent web = Routes.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop.example/news", web.getStringExtra("url"));

        // An image in the two-image block opens goods 102 through GoodsDetailActivity.
        row(3).findViewById(R.id.home_iv_two).performClick();
        Intent goods = Routes.started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(102, goods.getIntExtra("pid", 0));

        row(5).findViewById(R.id.home_iv_single_img).performClick();
        // The single-image block opens a page whose title extra is set.
        assertEquals("About us", Routes.started().getStringExtra("title"));
    }

    @Test
    public void categoryOpensItsSearchResults() {
        RecyclerView catalog = row(1).findViewById(R.id.home_rv_catalog);
        // Waits for the three categories to be laid out; the first opens search with cid 1.
        HomeTesting.until(() -> catalog.getChildCount() == 3);
        catalog.getChildAt(0).performClick();
        Intent search = Routes.started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("cid", 0));
    }
}
