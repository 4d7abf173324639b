/*
 * Drives the category tab under Robolectric against the server rule's category data. openTab opens
 * main tab 1 and waits until the left menu lists the four top categories and the right grid lists
 * the first category's children, so each test starts from a loaded screen. Tests then tap menu
 * rows, call the refresh listener directly or empty the category list, and check which menu row is
 * drawn as checked. Search launches are read back through Routes.started after the test registers
 * the search route to a plain Activity.
 */
package com.dalmenix.ebuy.module_classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_classify.debug.DebugActivity;
import com.dalmenix.ebuy.module_classify.ui.fragment.ClassifyFragment;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * Expected texts in list order: openTab and the waits compare whole lists with equals, so both
     * order and count must match what the server returns.
     */
    private static final List<String> TOP = Arrays.asList("Phones", "Computers", "Clothing", "Food");
    private static final List<String> PHONES = Arrays.asList("Smartphones", "Phone cases", "Chargers");
    private static final List<String> CLOTHING = Arrays.asList("Shirts", "Shoes", "Hats");

    private static RecyclerView menu(View page) {
        return page.findViewById(R.id.class_rv_menu);
    }

    private static RecyclerView grid(View page) {
        return page.findViewById(R.id.class_rv_child_menu);
    }

    /** The classify tab, once the top categories and the first one's children are shown. */
    private static View openTab() {
        // Waiting on both lists, not only the menu, means the first category's children have also
        // arrived before a test taps anything.
        View page = MainTabs.open(1, ClassifyFragment.class).getView();
        Wait.until(() -> MainTabs.texts(menu(page), R.id.class_tv_menu_name).equals(TOP)
                && MainTabs.texts(grid(page), R.id.class_tv_menu).equals(PHONES));
        return page;
    }

    /** Menu rows drawn as checked: white, with the line shown. */
    private static List<Integer> checkedRows(View page) {
        // laidOut is called so the rows exist as children before they are counted; each index is a
        // child position in the laid-out menu.
        RecyclerView menu = MainTabs.laidOut(menu(page));
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // A row counts as checked only when both hold, the line visible and the background
            // opaque white; the cast assumes every row background is a ColorDrawable.
            if (row.findViewById(R.id.class_menu_line).getVisibility() == View.VISIBLE
                    && ((ColorDrawable) row.getBackground()).getColor() == 0xffffffff) {
                checked.add(i);
            }
        }
        return checked;
    }

    private static void tapMenu(View page, int row) {
        MainTabs.laidOut(menu(page)).getChildAt(row).performClick();
    }

    @Test
    public void topCategoriesShowWithTheFirstChecked() {
        View page = openTab();
        // A list comparison, so a second checked row fails as well as a wrong one.
        assertEquals(Arrays.asList(0), checkedRows(page));
    }

    @Test
    public void aTappedCategoryShowsItsChildren() {
        View page = openTab();
        // Row 2 is the third top category, whose children are CLOTHING.
        tapMenu(page, 2);
        Wait.until(() -> MainTabs.texts(grid(page), R.id.class_tv_menu).equals(CLOTHING));
        assertEquals(Arrays.asList(2), checkedRows(page));
    }

    @Test
    public void refreshReselectsTheFirstCategory() {
        View page = openTab();
        tapMenu(page, 2);
        Wait.until(() -> MainTabs.texts(grid(page), R.id.class_tv_menu).equals(CLOTHING));

        SwipeRefreshLayout refresh = page.findViewById(R.id.class_refresh);
        refresh.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly does what a pull gesture does. setRefreshing(true) comes first so the wait
        // below can see the spinner cleared.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Both must hold: the refresh has finished and the grid is back to the first category's
        // children, which shows the first row was reselected.
        Wait.until(() -> !refresh.isRefreshing() && MainTabs.texts(grid(page), R.id.class_tv_menu).equals(PHONES));
        assertEquals(Arrays.asList(0), checkedRows(page));

        // Tapping again after the refresh checks that selection still moves the check mark and
        // loads children.
        tapMenu(page, 2);
        Wait.until(() -> MainTabs.texts(grid(page), R.id.class_tv_menu).equals(CLOTHING));
        assertEquals(Arrays.asList(2), checkedRows(page));
    }

    @Test
    public void noCategoriesLeaveTheMenuEmpty() {
        // Empties the server's categories before the tab is built, so openTab, which waits for
        // TOP, is not used here.
        server.server.data().add("categories", new JsonArray());
        View page = MainTabs.open(1, ClassifyFragment.class).getView();
        SwipeRefreshLayout refresh = page.findViewById(R.id.class_refresh);
        refresh.setRefreshing(true); // the answer, not yet handled, stops it
        Wait.until(() -> !refresh.isRefreshing());
        assertEquals(0, menu(page).getAdapter().getItemCount());
    }

    @Test
    public void searchBarOpensSearch() {
        // Maps the search route to a plain Activity so the started intent can be read back.
        Routes.add("/home/Search", RouteType.ACTIVITY, Activity.class);
        View page = openTab();
        ((ViewGroup) ((ViewGroup) page).getChildAt(0)).getChildAt(0).performClick();
        Intent search = Routes.started();
        assertEquals(Activity.class.getName(), search.getComponent().getClassName());
        // A search opened from the bar carries no category id.
        assertFalse(search.hasExtra("cid"));
    }

    @Test
    public void aSubCategoryOpensSearchWithItsId() {
        Routes.add("/home/Search", RouteType.ACTIVITY, Activity.class);
        View page = openTab();
        // Child 1 of the grid is the second child of the first category; its search intent carries
        // that category's id, 12.
        MainTabs.laidOut(grid(page)).getChildAt(1).performClick();
        assertEquals(12, Routes.started().getIntExtra("cid", 0));
    }

    @Test
    public void debugActivityOpensTheContainerWithClassify() {
        // Setting up DebugActivity starts a ContainerActivity intent, which is then built with
        // that intent; its first fragment must load the top categories.
        Robolectric.buildActivity(DebugActivity.class).setup();
        Intent container = Routes.started();
        assertEquals(ContainerActivity.class.getName(), container.getComponent().getClassName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, container).setup().get();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> MainTabs.texts(menu(page), R.id.class_tv_menu_name).equals(TOP));
    }
}
