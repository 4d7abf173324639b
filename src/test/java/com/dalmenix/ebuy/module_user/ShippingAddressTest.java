/*
 * Drives the user module's shipping address screens under Robolectric against an in-process shop
 * server, checking both what the views show and what the server stores. Each test logs in first.
 * Later screens are built from the intents the app starts, read with Routes.started(), so the
 * extras the app sets reach them. Helpers find views by type, wait for a list to reach a row
 * count, run the looper before clicks, answer the chain of region dialogs and read an address back
 * from the server data by id.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.OrdersTest.row;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_user.ui.activity.EditShippingAddressActivity;
import com.dalmenix.ebuy.module_user.ui.activity.ShippingAddressActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.Address;
import com.priretia.base.widget.TopBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {
    /**
     * Starts a shop server for each test and points the app's api base url at it.
     */
    @Rule public final ServerRule server = new ServerRule();
    /**
     * Binds ARouter to this test's Application before any navigation runs.
     */
    @Rule public final ARouterReset arouter = new ARouterReset();

    /**
     * The region dialog last answered by pick. It is null until the first pick, so the first pick
     * accepts any dialog that is showing.
     */
    private Dialog picked;

    @Before
    public void login() {
        UserTesting.login();
    }

    /**
     * Searches depth-first from view, checking the view itself before its children in order.
     * Returns the first match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address list once n rows have loaded. */
    private static RecyclerView rows(ShippingAddressActivity activity, int n) {
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        // Waits for exactly n rows, so a count that jumps past n makes the wait time out after ten
        // seconds.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    private static void tap(View view) {
        // Runs the messages due in the next two seconds of main-looper time before clicking, so
        // work the screen posted with a delay is done first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    /** Picks item i of the region dialog that comes up next. */
    private void pick(int i) {
        // Each choice opens the next dialog. Waiting for a dialog other than the last one picked
        // keeps a pick from clicking the dialog it has just answered.
        Wait.until(() -> ShadowDialog.getLatestDialog() != picked && ShadowDialog.getLatestDialog().isShowing());
        picked = ShadowDialog.getLatestDialog();
        ((AlertDialog) picked).getListView().performItemClick(null, i, i);
    }

    private JsonObject address(int id) {
        for (JsonElement e : server.server.data().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Null means no stored address has that id, which is how the delete is checked.
        return null;
    }

    @Test
    public void theChooserHandsThePickedAddressBackAndAReloadForgetsThePick() {
        // Builds the route with isChoose, so the intent Robolectric records carries the flag and
        // the activity below is built from it.
        ARouter.getInstance().build("/user/ShippingAddress").withBoolean("isChoose", true).navigation();
        ActivityController<ShippingAddressActivity> controller = Robolectric.buildActivity(ShippingAddressActivity.class, Routes.started()).setup();
        ShippingAddressActivity chooser = controller.get();
        // The server's data holds two addresses when this test starts.
        RecyclerView list = rows(chooser, 2);
        TextView ok = ((TopBar) chooser.findViewById(R.id.user_tb)).getRightTextView();
        tap(row(list, 1));
        // Pausing and resuming reloads the list, and the test expects the reload to clear the pick
        // on row 1.
        controller.pause().resume();
        Wait.until(() -> !find(row(list, 1), android.widget.RadioButton.class).isChecked());
        tap(ok);
        assertEquals(chooser.getString(R.string.user_please_select_the_shipping_address_first), nextToast());
        tap(row(list, 1));
        tap(ok);
        // With a row picked, the top bar's right text returns that address with result code 6 and
        // closes the screen.
        assertEquals(6, shadowOf(chooser).getResultCode());
        Address address = shadowOf(chooser).getResultIntent().getParcelableExtra("address");
        assertEquals("3 Sivatha Road", address.getDetail());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerEditedAndDeleted() {
        // Built without an intent, so the screen manages addresses instead of choosing one.
        ActivityController<ShippingAddressActivity> controller = Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        ShippingAddressActivity manage = controller.get();
        rows(manage, 2);
        // the "add a shipping address" button closes the screen's layout
        ViewGroup root = (ViewGroup) ((ViewGroup) manage.findViewById(android.R.id.content)).getChildAt(0);
        tap(root.getChildAt(root.getChildCount() - 1));
        EditShippingAddressActivity add = Robolectric.buildActivity(EditShippingAddressActivity.class, Routes.started()).setup().get();
        ((EditText) add.findViewById(R.id.user_edt_contact)).setText("Dara");
        ((EditText) add.findViewById(R.id.user_edt_mobile)).setText("85512345678");
        ((EditText) add.findViewById(R.id.user_edt_detail)).setText("5 Street 278");
        // The region picker asks four times in turn. Picking items 0, 0, 0 and 1 gives the four
        // names, joined without separators, asserted below.
        add.findViewById(R.id.user_tv_region).performClick();
        pick(0);
        pick(0);
        pick(0);
        pick(1);
        assertEquals("CambodiaPhnom PenhChamkar MonBoeung Keng Kang",
                ((TextView) add.findViewById(R.id.user_tv_region)).getText().toString());
        ((CheckBox) add.findViewById(R.id.user_cb_default)).setChecked(true);
        // Saving with the default box checked moves the default flag: the new address, id 4, gets
        // df 1 and address 1 drops to 0.
        add.findViewById(R.id.user_btn_save).performClick();
        assertEquals(add.getString(R.string.user_success), nextToast());
        assertTrue(add.isFinishing());
        assertEquals("Boeung Keng Kang", address(4).get("area").getAsString());
        assertEquals(1, address(4).get("df").getAsInt());
        assertEquals(0, address(1).get("df").getAsInt());

        controller.pause().resume();
        // Resuming reloads the list, which now holds three addresses.
        RecyclerView list = rows(manage, 3);
        tap(row(list, 1).findViewById(R.id.user_iv_address_edit));
        // This edit intent is kept and used again below to open the same address for deletion.
        Intent edit = Routes.started();
        EditShippingAddressActivity change = Robolectric.buildActivity(EditShippingAddressActivity.class, edit).setup().get();
        ((EditText) change.findViewById(R.id.user_edt_detail)).setText("14 Street 310");
        change.findViewById(R.id.user_btn_save).performClick();
        assertEquals(change.getString(R.string.user_edit_success), nextToast());
        // Row 1's edit button opened address id 1, so its detail changes on the server.
        assertEquals("14 Street 310", address(1).get("detail").getAsString());

        EditShippingAddressActivity delete = Robolectric.buildActivity(EditShippingAddressActivity.class, edit).setup().get();
        ((TopBar) delete.findViewById(R.id.user_tb)).getRightTextView().performClick();
        // The top bar's right text on the edit screen deletes the address, after which the server
        // has no id 1.
        assertEquals(delete.getString(R.string.user_success), nextToast());
        assertEquals(null, address(1));
    }
}
