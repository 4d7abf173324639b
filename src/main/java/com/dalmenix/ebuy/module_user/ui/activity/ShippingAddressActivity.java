/*
 * Lists the user's shipping addresses and, when opened with isChoose true, lets the user pick one
 * and return it to the caller. initParam injects isChoose from the route's extras, and initData
 * copies it into the view model and adds an OK action to the toolbar. The view model drives the
 * screen through two observed values: finish closes it and isEmpty toggles the empty placeholder.
 * The list is fetched again in every onResume.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityShippingAddressBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.ShippingAddressViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

@Route(path = "/user/ShippingAddress")
public class ShippingAddressActivity extends BaseActivity<UserActivityShippingAddressBinding, ShippingAddressViewModel> {
    /**
     * Filled from the "isChoose" intent extra by ARouter injection in initParam; stays false when
     * the extra is absent.
     */
    @Autowired(name = "isChoose")
    public boolean isChoose = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_shipping_address;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        viewModel.finish.observe(this,b->{
            finish();
        });
        // A null value leaves the placeholder in its current state; only true or false toggles it.
        viewModel.isEmpty.observe(this,empty->{
            if(empty != null){
                if(empty){
                    binding.userEmptyView.showEmptyView(R.string.user_you_have_no_address, R.drawable.user_icon_address_empty);
                }else{
                    binding.userEmptyView.hideEmptyView();
                }
            }
        });
    }

    @Override
    public void initParam() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        // Reads isChoose as set by the injection in initParam.
        viewModel.isChoose = isChoose;
        if(isChoose){
            binding.userTb.setTextRight(R.string.user_ok);
            binding.userTb.setRightClickListener(v->{
                // A negative lastCheckPosition means no row has been picked yet, so the screen
                // stays open and a toast asks for a selection.
                if(viewModel.lastCheckPosition < 0){
                    ToastUtils.showShort(R.string.user_please_select_the_shipping_address_first);
                    return;
                }
                Intent i = new Intent();
                i.putExtra("address",viewModel.items.get(viewModel.lastCheckPosition).address);
                // The caller gets result code 6 with the chosen address under the "address" key.
                setResult(6,i);
                finish();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is loaded again each time, not only
        // on first launch.
        viewModel.getAddressList();
    }
}
