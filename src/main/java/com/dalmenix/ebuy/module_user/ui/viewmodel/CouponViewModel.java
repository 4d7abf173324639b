/*
 * Coupon screen view model that adds nothing to BaseViewModel beyond passing the Application to
 * it.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CouponViewModel extends BaseViewModel {
    public CouponViewModel(@NonNull Application application) {
        super(application);
    }
}
