/*
 * A view model with no state or behavior of its own beyond what its base class provides.
 */
package com.dalmenix.ebuy.module_home.ui.viewmodel;

import android.app.Application;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AllEvaluationViewModel extends BaseViewModel {

    public AllEvaluationViewModel(Application application) {
        super(application);
    }
}
