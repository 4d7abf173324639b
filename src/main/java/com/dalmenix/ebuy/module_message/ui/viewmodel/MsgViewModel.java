/*
 * An empty view model for the message screen; it only passes the Application to BaseViewModel.
 */
package com.dalmenix.ebuy.module_message.ui.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MsgViewModel extends BaseViewModel {

    public MsgViewModel(Application application) {
        super(application);
    }
}
