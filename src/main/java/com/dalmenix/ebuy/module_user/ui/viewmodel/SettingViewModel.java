/*
 * Holds the current user and the last avatar image id for the settings screen, and reloads both
 * whenever another view model broadcasts "refresh_user_info".
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;

import com.priretia.base.model.bean.User;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.SPUtils;

public class SettingViewModel extends BaseViewModel {
    public ObservableField<User> user = new ObservableField<>();
    /**
     * Holds the "image_md5" value saved by an avatar upload, so the view can react to avatar
     * changes.
     */
    public ObservableField<String> attarChangeLiveData = new ObservableField<>();
    public SettingViewModel(Application application) {
        super(application);

        user.set(User.getCurrentUser());
    }

    @Override
    public void registerRxBus() {
        // This refreshes from storage rather than the server, so senders must save the user before
        // they broadcast.
        Messenger.getDefault().register(this, "refresh_user_info", ()->{
            this.user.set(User.getCurrentUser());
            attarChangeLiveData.set(SPUtils.getInstance().getString("image_md5"));
        });
    }
}
