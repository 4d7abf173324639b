package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityEditShippingAddressBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.EditShippingAddressViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 新增或编辑收货地址
 */
public class EditShippingAddressActivity extends BaseActivity<UserActivityEditShippingAddressBinding, EditShippingAddressViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_edit_shipping_address;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
