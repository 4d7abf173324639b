/*
 * Builds the settings screen: a profile header, a list of setting rows drawn from a string array,
 * a log-out button and a share dialog, all wired up in initViewObservable. Tapping a row maps the
 * row's text back to its index in that array, and goToActivity switches on the index to open a
 * screen or the share dialog. The first three rows need a signed-in user and send a guest to
 * LoginActivity instead. Log-out clears the view model's user, the stored session, the Facebook
 * login and the push alias, then broadcasts a "user_log_out" message. Avatar changes reported by
 * the view model reload the header image.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.facebook.login.LoginManager;
import com.priretia.base.model.bean.User;
import com.priretia.base.utils.GlideApp;
import com.priretia.base.utils.StringSignature;
import com.priretia.base.widget.ShareDialog;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivitySettingBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.SettingViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.Messenger;

public class SettingActivity extends BaseActivity<UserActivitySettingBinding, SettingViewModel> {
    /**
     * Built once in initViewObservable and shown by shareEbuy when the row at index 3 is tapped.
     */
    private ShareDialog shareDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Decides by the stored session from User.getCurrentUser(), while the nickname click below
        // decides by the view model's user field.
        binding.userLlHeader.setOnClickListener(v -> {
            if(User.getCurrentUser() == null){
                startActivity(LoginActivity.class);
            }else{
                startActivity(PersonInfoActivity.class);
            }
        });
        initGroupListView();
        // Clears the view model's user field before ending the session, so the screen's user state
        // is null by the time the "user_log_out" message goes out to other subscribers.
        binding.userBtnLogOut.setOnClickListener(v -> {
            viewModel.user.set(null);
            User.logOut();
            LoginManager.getInstance().logOut();
            // The second argument is the sequence number JPush reports back with the result of the
            // alias deletion.
            JPushInterface.deleteAlias(getApplicationContext(), 1);
            Messenger.getDefault().sendNoMsg("user_log_out");
        });//注销登录

        binding.userTvNickname.setOnClickListener(v->{
            if(viewModel.user.get() == null){
                startActivity(LoginActivity.class);
            }
        });

        // Each change of attarChangeLiveData reloads the avatar by id; the time-based signature
        // gives every load a new cache key, so Glide fetches the picture again instead of reusing
        // a cached copy.
        viewModel.attarChangeLiveData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                GlideApp.with(SettingActivity.this)
                        .load("http://api.shop.example/picture/index?id="+viewModel.user.get().getAvatar())
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))//刷新图片
                        .into(binding.userIvAttar);
            }
        });
        shareDialog = new ShareDialog(this);
        shareDialog.setValue("ebuy download url:\nhttp://down.shop.example/");
    }

    /**
     * Creates one row per entry of user_setting_array and gives every row the same listener. The
     * listener finds the tapped row's index by comparing its text with each array entry, so row
     * order must match the cases in goToActivity. Reordering the array changes which screen a row
     * opens, and two identical entries would each call goToActivity.
     */
    private void initGroupListView() {
        String[] stringArray = getResources().getStringArray(R.array.user_setting_array);
        View.OnClickListener onClickListener = v -> {
            for(int i = 0; i < stringArray.length; ++i) {
                if(v instanceof QMUICommonListItemView){
                    QMUICommonListItemView itemView = (QMUICommonListItemView) v;
                    if (stringArray[i].contentEquals(itemView.getText())){
                        goToActivity(i);
                    }
                }

            }
        };
        //设置分割线
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this)
                .setSeparatorDrawableRes(R.drawable.user_bg_line, 0, 0, 0);

        for(int i = 0, len = stringArray.length; i < len; ++i) {
            QMUICommonListItemView addItemView =
                    binding.userGroupListView.createItemView(stringArray[i]);
            addItemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
            section.addItemView(addItemView, onClickListener);
        }
        section.addTo(binding.userGroupListView);
    }

    private void goToActivity(int position) {
        // Indexes 0 to 2 need a signed-in user: with no user, tapping the row at index 1 opens
        // LoginActivity instead of AccountSafeActivity. Indexes above 5 match no case and do
        // nothing.
        boolean isIntercept = position == 0 || position == 1 || position == 2;
        if(isIntercept && viewModel.user.get() == null){
            startActivity(LoginActivity.class);
            return;
        }
        switch (position){
            case 0:
                startActivity(ShippingAddressActivity.class);
                break;
            case 1:
                startActivity(AccountSafeActivity.class);
                break;
            case 2:
                startActivity(LanguageSettingsActivity.class);
                break;
            case 3:
                shareEbuy();
                break;
            case 4:
                startActivity(AboutActivity.class);
                break;
            case 5:
                startActivity(FeedbackActivity.class);
                break;
        }
    }

    /**
     * Shows the dialog whose download text was set in initViewObservable.
     */
    private void shareEbuy() {
        shareDialog.show();
    }
}
