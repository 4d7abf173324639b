/*
 * Drives MainActivity under Robolectric against the rule's local server: the bottom tabs, the
 * privacy dialog on first start, and the update check that can end in a DownloadManager download.
 * Tests that are not about privacy first store isFirstShowPrivacyDialog as false so the dialog
 * stays away. The privacy tests stop the server before starting, so the update check gets no reply
 * while the dialog is checked. Routes registers ARouter paths as fragments or activities and reads
 * back the intents they start. Dialogs are found through ShadowDialog, and each button click is
 * followed by a main-looper idle so its handler has run.
 */
package com.dalmenix.ebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets its own server rule; tests change its data or stop it through server.server.
     */
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * The cast holds for the support AlertDialogs these tests expect; another dialog type would
     * throw ClassCastException here.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** AlertDialog hands its button clicks on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this idle the posted handler has not run yet, so the later asserts would not see
        // the stored flag or the finishing activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean darkStatusBarText(Activity activity) {
        // The AND picks the light-status-bar flag out of the decor's other system UI flags; when
        // it is set the status bar draws dark icons and text.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void tabsSwitchTheFragmentsFromARouterAndTheStatusBarText() {
        // The five tab paths are registered as plain Fragment, in this order, so the tab at index
        // 3 is Cart and the one at 4 is Mine.
        for (String path : new String[]{"/home/Home", "/classify/Classify", "/message/Message", "/cart/Cart", "/user/Mine"}) {
            Routes.add(path, RouteType.FRAGMENT, Fragment.class);
        }
        // Marks the privacy dialog as already answered so that it does not open over the tabs.
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // Only home is added at start; other tabs are added on their first tap, so the count goes
        // 1, then 2 after Cart, then 3 after Mine.
        assertEquals(1, added.size());
        Fragment home = added.get(0);
        // The tab views sit in the first child of the bottom bar, in the same order as the paths
        // above.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_bottom_tab)).getChildAt(0);
        assertEquals("Cart", ((TextView) tabs.getChildAt(3)).getText().toString());

        tabs.getChildAt(3).performClick();
        // Cart is at index 1 because it is the second fragment added, after home.
        Fragment cart = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isHidden());
        assertFalse(cart.isHidden());
        // Cart asks for dark status bar text, and Mine, below, asks for light.
        assertTrue(darkStatusBarText(main));

        tabs.getChildAt(4).performClick();
        assertTrue(cart.isHidden());
        assertFalse(darkStatusBarText(main));

        tabs.getChildAt(3).performClick();
        assertFalse(cart.isHidden());
        // Tapping Cart again shows its existing fragment instead of adding one, so the count stays
        // at 3: home, cart and mine.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void privacyDialogReadOpensTheAgreementAndExitEndsTheApp() {
        server.server.stop();
        // The agreement page maps to a bare Activity so its intent and extras can be read back.
        Routes.add("/home/webActivity", RouteType.ACTIVITY, Activity.class);
        // A WelcomeActivity is kept open to show that exit also finishes it, not only
        // MainActivity.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored flag, setup shows the privacy dialog.
        AlertDialog dialog = latestDialog();
        assertEquals("Privacy policy", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // Neutral is the read button: it opens the agreement page and leaves the dialog showing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent web = Routes.started();
        assertEquals("Privacy agreement", web.getStringExtra("title"));
        assertEquals("http://privacy.shop.example/", web.getStringExtra("url"));
        assertTrue(dialog.isShowing());

        // Negative is exit: both open activities end up finishing.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void privacyAgreeIsStoredAndAskedOnlyOnce() {
        server.server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Positive is agree; the default true in this read would come back if nothing had been
        // stored.
        assertFalse(SPUtils.getInstance().getBoolean("isFirstShowPrivacyDialog", true));
        Robolectric.buildActivity(MainActivity.class).setup();
        // There is still only one shown dialog after both starts, because the second MainActivity
        // read the stored flag and skipped the dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newerVersionIsDownloadedThroughDownloadManager() {
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The update check answers off the main thread, so the test polls until its dialog
        // appears.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = latestDialog();
        assertEquals("new version：eBuy 1.1.0", ((TextView) update.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // Positive queues one request for the server's apk and registers one receiver for download
        // completion.
        click(update, AlertDialog.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(server.server.url() + "download/ebuy-1.1.0.apk", shadowOf(request).getUri().toString());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());

        // Destroying the activity unregisters that receiver, which leaves none.
        main.destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
    }

    @Test
    public void versionsAreComparedNumberByNumber() {
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        // A single version with a text suffix is still offered as newer, which is what comparing
        // number by number must allow.
        server.server.data().add("versions", new JsonParser().parse(
                "[{\"version\": \"1.1-beta\", \"name\": \"eBuy 1.1 beta\", \"desc\": \"Beta\", \"down\": \"download/ebuy-1.1.apk\"}]"));
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("new version：eBuy 1.1 beta",
                ((TextView) latestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void failedUpdateCheckShowsItsMessage() {
        SPUtils.getInstance().put("isFirstShowPrivacyDialog", false);
        // An empty versions list makes the check report "no version" as a toast, and no dialog
        // opens.
        server.server.data().add("versions", new JsonArray());
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> "no version".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
