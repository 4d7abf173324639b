/*
 * Robolectric tests of the main screen's mine tab. openMineTab builds MainActivity, opens its
 * fifth bottom tab and returns the MineFragment's view, which the tests read and click. Server
 * data is seeded before login and before the tab opens, since the tab shows counts from that data.
 * badge reads the count shown beside an order shortcut, and shortcut clicks are checked through
 * the intent Routes.started() returns.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.dalmenix.ebuy.MainActivity;
import com.dalmenix.ebuy.module_user.ui.activity.AllOrderActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.WalletActivity;
import com.dalmenix.ebuy.module_user.ui.fragment.MineFragment;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** The main screen on its mine tab (/user/Mine). */
    static View openMineTab() {
        // The other four tab routes are added as plain Fragment, so each tab of the main screen
        // has a route to build.
        for (String path : new String[]{"/home/Home", "/classify/Classify", "/message/Message", "/cart/Cart"}) {
            Routes.add(path, RouteType.FRAGMENT, Fragment.class);
        }
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom tab strip's first child holds the tab views, and child 4 is the fifth one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.dalmenix.ebuy.R.id.pager_bottom_tab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        // Idling the main looper lets the tab switch finish before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The last MineFragment found is used. If there is none, mine stays null and getView()
        // throws a NullPointerException.
        Fragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f;
            }
        }
        return mine.getView();
    }

    /**
     * The badge is taken as the second child of the target's parent, and it reads as "" unless it
     * is visible.
     */
    private static String badge(View root, int target) {
        ViewGroup frame = (ViewGroup) root.findViewById(target).getParent();
        TextView badge = (TextView) frame.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void mineTabShowsTheUserCountsAndOrderBadgesAndCopiesTheInviteLink() {
        // User 1 has two orders with status 0 and one with status 3, while user 2's order is not
        // counted. So the badges read "2" and "1", and the third shows nothing.
        JsonArray orders = new JsonParser().parse("[{\"uid\": 1, \"order_status\": 0}, {\"uid\": 1, \"order_status\": 0},"
                + " {\"uid\": 1, \"order_status\": 3}, {\"uid\": 2, \"order_status\": 3}]").getAsJsonArray();
        server.server.data().add("orders", orders);
        // Two starred goods make the starred goods shortcut read "2" above its label.
        server.server.data().getAsJsonArray("users").get(0).getAsJsonObject().add("fav_goods", new JsonParser().parse("[101, 201]"));
        UserTesting.login();
        View mine = openMineTab();
        Wait.until(() -> "2".equals(badge(mine, R.id.user_td_repay)));
        assertEquals("1", badge(mine, R.id.user_td_receipt));
        assertEquals("", badge(mine, R.id.user_td_delivery));
        assertEquals("Dara", ((TextView) mine.findViewById(R.id.user_tv_nick)).getText().toString());
        assertEquals("2\nGoods", ((TextView) mine.findViewById(R.id.user_tv_star_goods)).getText().toString());

        // Copying puts the invite link on the clipboard and shows the success toast.
        mine.findViewById(R.id.user_iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://api.shop.example/web/registered.html?code=E1001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_invite_code_copy_success), nextToast());
    }

    @Test
    public void shortcutsOpenTheirScreensAndLoginWhenLoggedOut() {
        // Logged out, the wallet shortcut leads to the login screen. After login, openMineTab
        // builds a new main screen, and the same shortcut opens the wallet.
        View loggedOut = openMineTab();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_please_log_in),
                ((TextView) loggedOut.findViewById(R.id.user_tv_nick)).getText().toString());
        loggedOut.findViewById(R.id.user_ll_wallet).performClick();
        assertEquals(LoginActivity.class.getName(), Routes.started().getComponent().getClassName());

        UserTesting.login();
        View mine = openMineTab();
        mine.findViewById(R.id.user_ll_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), Routes.started().getComponent().getClassName());
        // The comment shortcut opens the order list with type set to PAGE_COMMENT.
        mine.findViewById(R.id.user_td_comment).performClick();
        Intent orders = Routes.started();
        assertEquals(AllOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(AllOrderActivity.PAGE_COMMENT, orders.getIntExtra("type", -1));
    }
}
