/*
 * Robolectric tests of MsgFragment, opened as main tab 2, for a logged-in user and a logged-out
 * one. logIn logs in with a real request through RetrofitClient and saves the user. orderMessages
 * adds order messages on the server before the tab opens. page, list, titles, scrollToEnd and
 * footer read the fragment's child pages and the state of the list's load-more footer. The tests
 * cover both tabs, the empty view, the login route, paging up to the server's count and retrying a
 * failed page.
 */
package com.dalmenix.ebuy.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.module_message.ui.fragment.MsgFragment;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Paging;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import shopserver.MsgApi;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** Logs in through the server and keeps the answer, as the app's login does. */
    private static void logIn(String phone, String pass) {
        // The one-element array lets the anonymous callback hand out the user, since a captured
        // local must be effectively final.
        User[] user = new User[1];
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_login")
                .addParam("name", phone).addParam("pass", pass).setDataClass(User.class), new NetCallBack<User>() {
            @Override public void onSuccess(User u) { User.saveUser(u); user[0] = u; }
            // A failed login throws an AssertionError carrying the server's message.
            @Override public void onFail(String message) { throw new AssertionError(message); }
            @Override public void onFinish() { }
        });
        // Waits until onSuccess has run, so the saved user exists before any fragment opens.
        Wait.until(() -> user[0] != null);
    }

    private void orderMessages(int n) {
        for (int i = 1; i <= n; i++) {
            // Messages are titled "Order 1" upward. The list shows the newest first, so "Order 1"
            // ends up last.
            MsgApi.orderMessage(server.server, 1, "Order " + i, "Order " + i + " was shipped");
        }
    }

    /** The message page (0: orders, 1: system), once the pager has made it. */
    private static View page(MsgFragment tabs, int page) {
        View[] view = new View[1];
        // The assignment inside the condition keeps the view of child fragment page once that
        // fragment exists and has been given a view.
        Wait.until(() -> tabs.getChildFragmentManager().getFragments().size() > page
                && (view[0] = tabs.getChildFragmentManager().getFragments().get(page).getView()) != null);
        return view[0];
    }

    private static RecyclerView list(MsgFragment tabs, int page) {
        return page(tabs, page).findViewById(R.id.msg_rv_list);
    }

    private static List<String> titles(RecyclerView list) {
        return MainTabs.texts(list, R.id.msg_tv_title);
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // The last adapter position is the footer. Laying out after the scroll is what binds it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainTabs.laidOut(list);
    }

    private static String footer(RecyclerView list) {
        // Takes the last child as the footer and returns the resource name of whichever state,
        // fail or end, is visible. It returns null if neither is.
        View footer = list.getChildAt(list.getChildCount() - 1);
        for (int id : new int[]{com.priretia.base.R.id.base_load_more_fail, com.priretia.base.R.id.base_load_more_end}) {
            if (footer.findViewById(id) != null && footer.findViewById(id).getVisibility() == View.VISIBLE) {
                return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
            }
        }
        return null;
    }

    @Test
    public void orderAndSystemMessagesOfTheLoggedInUser() {
        Providers.startPicasso();
        logIn("85512345678", "secret1");
        orderMessages(1);
        MsgFragment tabs = MainTabs.open(2, MsgFragment.class);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.msg_tb_msg);
        assertEquals("System messages", tabLayout.getTabAt(1).getText().toString());

        Wait.until(() -> titles(list(tabs, 0)).equals(Arrays.asList("Order 1")));
        // Order rows hide the image view, and the system rows below show it.
        assertEquals(View.GONE, list(tabs, 0).getChildAt(0).findViewById(R.id.msg_iv).getVisibility());

        ((ViewPager) tabs.getView().findViewById(R.id.msg_vp_msg)).setCurrentItem(1);
        Wait.until(() -> titles(list(tabs, 1)).equals(Arrays.asList("New Year sale", "Welcome to eBuy")));
        View row = list(tabs, 1).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_iv).getVisibility());
        // The expected time comes from the app's own FormatUtils format rather than a fixed
        // string.
        assertEquals(FormatUtils.getInstance().getSimpleDateFormat().format(1767312000000L),
                MainTabs.texts(list(tabs, 1), R.id.msg_tv_time).get(0));
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        logIn("85587654321", "secret2");
        MsgFragment tabs = MainTabs.open(2, MsgFragment.class);
        ViewGroup empty = page(tabs, 0).findViewById(R.id.msg_empty_layout);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("You have no messages yet", ((TextView) empty.getChildAt(1)).getText().toString());
    }

    @Test
    public void loggedOutOpensLogin() {
        // Maps the login route to a plain Activity. With no current user, opening the tab must
        // start it.
        Routes.add("/user/Login", RouteType.ACTIVITY, Activity.class);
        assertNull(User.getCurrentUser());
        MainTabs.open(2, MsgFragment.class);
        assertEquals(Activity.class.getName(), Routes.started().getComponent().getClassName());
    }

    @Test
    public void pagingStopsAtTheServersCount() {
        logIn("85512345678", "secret1");
        orderMessages(11);
        MsgFragment tabs = MainTabs.open(2, MsgFragment.class);
        Wait.until(() -> titles(list(tabs, 0)).size() == 10);
        RecyclerView list = list(tabs, 0);
        scrollToEnd(list);
        // With 11 messages, the second page adds one row: 11 rows plus the footer make 12 items.
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        assertEquals("Order 1", titles(list).get(titles(list).size() - 1));
        // The newest-first order puts "Order 1" last, and the footer then shows the end state.
        assertEquals("base_load_more_end", footer(list));
    }

    @Test
    public void aFailedPageIsAskedAgainOnRetry() {
        logIn("85512345678", "secret1");
        orderMessages(21);
        MsgFragment tabs = MainTabs.open(2, MsgFragment.class);
        Wait.until(() -> titles(list(tabs, 0)).size() == 10);
        RecyclerView list = list(tabs, 0);

        Paging.failThenRetry(server.server, "BY_Msg_list", MsgApi::register, list);
        // With 21 messages, the retried page must follow on from the first 10, so "Order 11" sits
        // at index 10.
        Wait.until(() -> list.getAdapter().getItemCount() > 11);
        assertEquals("Order 11", titles(list).get(10));
    }
}
