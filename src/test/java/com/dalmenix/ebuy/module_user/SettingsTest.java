/*
 * Exercises the settings screen and its subscreens, first as a guest and then signed in.
 * openSettings and row are static so SecurityTest can reuse them. row finds a QMUI list row by its
 * title from user_setting_array, so the indices used here follow that array rather than the views'
 * order. Navigation is followed with next() and Routes.started(). Profile edits, feedback and the
 * language choice are checked in the ServerRule data, the current User and SPUtils.
 */
package com.dalmenix.ebuy.module_user;

import static com.dalmenix.ebuy.module_user.UserTesting.click;
import static com.dalmenix.ebuy.module_user.UserTesting.next;
import static com.dalmenix.ebuy.module_user.UserTesting.nextToast;
import static com.dalmenix.ebuy.module_user.UserTesting.type;
import static com.dalmenix.ebuy.module_user.UserTesting.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_user.ui.activity.AboutActivity;
import com.dalmenix.ebuy.module_user.ui.activity.AccountSafeActivity;
import com.dalmenix.ebuy.module_user.ui.activity.CustomServiceActivity;
import com.dalmenix.ebuy.module_user.ui.activity.FeedbackActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LanguageSettingsActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.PersonInfoActivity;
import com.dalmenix.ebuy.module_user.ui.activity.SettingActivity;
import com.dalmenix.ebuy.module_user.ui.activity.ShippingAddressActivity;
import com.dalmenix.ebuy.testing.ARouterReset;
import com.dalmenix.ebuy.testing.MainTabs;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.User;
import com.priretia.base.utils.LanguageUtils;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public final ServerRule server = new ServerRule();
    @Rule public final ARouterReset arouter = new ARouterReset();

    /** Settings, from the mine tab's gear. */
    static SettingActivity openSettings() {
        // Reaches settings through the mine tab's gear, which works both signed in and as a guest.
        MineTest.openMineTab().findViewById(R.id.user_iv_setting).performClick();
        return next(SettingActivity.class);
    }

    /** The settings row of user_setting_array[index]. */
    static View row(SettingActivity settings, int index) {
        String title = settings.getResources().getStringArray(R.array.user_setting_array)[index];
        // Matches by text with contentEquals, since the row's getText returns a CharSequence.
        for (QMUICommonListItemView row : views(settings.findViewById(R.id.user_groupListView), QMUICommonListItemView.class)) {
            if (title.contentEquals(row.getText())) {
                return row;
            }
        }
        // Fails the test when no row carries the title.
        throw new AssertionError("no row " + title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject serverUser() {
        // The first users entry is the account UserTesting.login signs in.
        return server.server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void aGuestsSettingsAskForLoginAndShareAboutAndFeedbackWork() {
        SettingActivity settings = openSettings();
        // A guest's header shows the please-log-in text instead of a nickname.
        assertEquals(settings.getString(R.string.user_please_log_in), text(settings, R.id.user_tv_nickname));
        click(settings, R.id.user_ll_header);
        next(LoginActivity.class);
        // Rows 0 to 2 are gated: as a guest, each click starts LoginActivity.
        for (int gated = 0; gated < 3; gated++) {
            row(settings, gated).performClick();
            assertEquals(LoginActivity.class.getName(), Routes.started().getComponent().getClassName());
        }

        // Row 3 opens a share dialog showing the download url.
        row(settings, 3).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("ebuy download url:\nhttp://down.shop.example/",
                ((TextView) share.findViewById(com.priretia.base.R.id.base_tv_share_value)).getText().toString());
        share.dismiss();

        row(settings, 4).performClick();
        AboutActivity about = next(AboutActivity.class);
        assertEquals("1.0.0", text(about, R.id.user_tv_version));

        row(settings, 5).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        click(feedback, R.id.user_btn_submit);
        assertEquals(feedback.getString(R.string.user_feedback_can_not_be_empty), nextToast());
        type(feedback, R.id.user_edt_feedback, "The cart is slow");
        click(feedback, R.id.user_btn_submit);
        assertEquals(feedback.getString(R.string.user_feedback_success), nextToast());
        assertTrue(feedback.isFinishing());
        // Feedback lands as the first report, with the typed text and the app version.
        JsonObject report = server.server.data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("The cart is slow", report.get("desc").getAsString());
        assertEquals("1.0.0", report.get("app_ver").getAsString());
    }

    @Test
    public void aUsersSettingsOpenTheirScreensAndLogOutEndsTheSessionEverywhere() {
        UserTesting.login();
        View mine = MineTest.openMineTab();
        mine.findViewById(R.id.user_iv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        assertEquals("Dara", text(settings, R.id.user_tv_nickname));
        // Signed in, row 0 opens shipping addresses and row 1 opens account security.
        row(settings, 0).performClick();
        assertEquals(ShippingAddressActivity.class.getName(), Routes.started().getComponent().getClassName());
        row(settings, 1).performClick();
        assertEquals(AccountSafeActivity.class.getName(), Routes.started().getComponent().getClassName());

        // Logging out clears the current user at once. The headers on settings and the mine tab
        // refresh separately, so both are polled until they show the guest text.
        click(settings, R.id.user_btn_log_out);
        assertNull(User.getCurrentUser());
        String guest = settings.getString(R.string.user_please_log_in);
        Wait.until(() -> guest.equals(text(settings, R.id.user_tv_nickname))
                && guest.equals(((TextView) mine.findViewById(R.id.user_tv_nick)).getText().toString()));
    }

    @Test
    public void profileShowsTheServersCopyAndChangesNickSexAndAvatar() throws Exception {
        UserTesting.login();
        // Changes the nickname on the server before the profile opens. The profile shows the
        // server's copy and updates the local User to match.
        serverUser().addProperty("nick", "Dara K");
        SettingActivity settings = openSettings();
        click(settings, R.id.user_ll_header);
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        Wait.until(() -> "Dara K".equals(text(profile, R.id.user_tv_nickname)));
        assertEquals("Dara K", User.getCurrentUser().getNick());
        assertEquals("Male", text(profile, R.id.user_tv_sex));

        click(profile, R.id.user_ll_nickname);
        Dialog nickDialog = ShadowDialog.getLatestDialog();
        EditText nick = views(nickDialog.getWindow().getDecorView(), EditText.class).get(0);
        // The dialog's second Button is the confirm button.
        Button ok = views(nickDialog.getWindow().getDecorView(), Button.class).get(1);
        // A nickname of only spaces counts as blank and is rejected.
        nick.setText("  ");
        ok.performClick();
        assertEquals(profile.getString(R.string.user_nickname_can_not_be_blank), nextToast());
        nick.setText("Dara Sok");
        ok.performClick();
        Wait.until(() -> !nickDialog.isShowing());
        assertEquals("Dara Sok", text(profile, R.id.user_tv_nickname));
        assertEquals("Dara Sok", serverUser().get("nick").getAsString());
        // The settings header also picks up the new nickname.
        assertEquals("Dara Sok", text(settings, R.id.user_tv_nickname));

        click(profile, R.id.user_ll_sex);
        // The RadioButton at index 2 selects Female, stored as sex 2 on both the server and the
        // local user.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RadioButton.class).get(2).performClick();
        Wait.until(() -> "Female".equals(text(profile, R.id.user_tv_sex)));
        assertEquals(2, serverUser().get("sex").getAsInt());
        assertEquals(2, User.getCurrentUser().getSex());

        // A 40x30 PNG in the cache directory plays the gallery pick.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.user_ll_attar);
        // The second TextView of the avatar dialog leads to an ACTION_GET_CONTENT picker.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).get(1).performClick();
        Intent gallery = Routes.started();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar is set once the upload finishes. It must equal the server's value and be kept
        // in SPUtils under "image_md5".
        Wait.until(() -> !User.getCurrentUser().getAvatar().isEmpty());
        assertEquals(serverUser().get("avatar").getAsString(), User.getCurrentUser().getAvatar());
        assertEquals(User.getCurrentUser().getAvatar(), SPUtils.getInstance().getString("image_md5"));
    }

    @Test
    public void languageChoiceIsKeptAndRestartsTheApp() {
        UserTesting.login();
        SettingActivity settings = openSettings();
        row(settings, 2).performClick();
        LanguageSettingsActivity language = next(LanguageSettingsActivity.class);
        RecyclerView list = MainTabs.laidOut(language.findViewById(R.id.user_rv_list));
        // Row 3 starts checked as the current language.
        assertTrue(((Checkable) list.getChildAt(3).findViewById(R.id.user_rb_language_select)).isChecked());

        // Row 2 is English: picking it saves the choice and restarts the app.
        list.getChildAt(2).performClick();
        assertEquals(LanguageUtils.ENGLISH, SPUtils.getInstance().getString("language"));
        Intent restart = Routes.started();
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        // The restart clears the task, and the application's locale becomes "en".
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // Lays the list out again so it rebinds, after which row 3 is no longer checked.
        MainTabs.laidOut(list);
        assertFalse(((Checkable) list.getChildAt(3).findViewById(R.id.user_rb_language_select)).isChecked());
    }

    @Test
    public void customServiceRouteDialsTheServicePhone() {
        // Opens the screen by its route alone, without passing through settings.
        ARouter.getInstance().build("/user/CustomService").navigation();
        CustomServiceActivity service = next(CustomServiceActivity.class);
        click(service, R.id.user_btn_call);
        Intent dial = Routes.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial uri is "tel:" followed by the phone number from the string resource.
        assertEquals("tel:" + service.getString(R.string.user_custom_service_phone), dial.getDataString());
    }
}
