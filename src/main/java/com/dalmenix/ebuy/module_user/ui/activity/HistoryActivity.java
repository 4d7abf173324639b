/*
 * Shows the browsing history screen through the mvvmhabit base activity, which inflates the layout
 * returned by initContentView and binds the HistoryViewModel to the layout variable named by
 * initVariableId; initViewObservable then turns an empty-state placeholder on or off as the view
 * model's isEmpty value changes.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityHistoryBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.base.BaseActivity;

public class HistoryActivity extends BaseActivity<UserActivityHistoryBinding,HistoryViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_history;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // A null value leaves the placeholder as it is; true shows the footprint empty message and
        // icon, false hides it.
        viewModel.isEmpty.observe(this, aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                    binding.userEmptyLayout.showEmptyView(R.string.user_you_hove_no_foot_print,R.drawable.user_icon_foot_print_empty);
                } else {
                    binding.userEmptyLayout.hideEmptyView();
                }
            }
        });
    }
}
