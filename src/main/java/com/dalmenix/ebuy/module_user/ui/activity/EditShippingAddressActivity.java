/*
 * Drives one form for both adding and editing a shipping address. All edits go into the single
 * Address held in viewModel.address. Text fields are copied into it only when save is pressed,
 * while region picks are written into it straight away. Picking a region chains dialogs: each
 * selection stores that level on the Address and asks the view model for the next level's list,
 * whose emission opens the next dialog through the observer.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityEditShippingAddressBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.EditShippingAddressViewModel;
import com.dalmenix.ebuy.module_user.widget.bean.AddressItem;
import com.priretia.base.model.bean.Address;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 新增或编辑收货地址：编辑时带着 "address"（Parcelable）进入，可删除；地区按国家、省、市、区逐级选择
 */
public class EditShippingAddressActivity extends BaseActivity<UserActivityEditShippingAddressBinding, EditShippingAddressViewModel> {
    /**
     * 正在选择的地区级别：0 国家、1 省、2 市、3 区
     */
    private int level;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // The layout's binding variable named viewModel receives the view model, per
        // initVariableId.
        return R.layout.user_activity_edit_shipping_address;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // A missing extra means add mode. A fresh Address is then used so that save and region
        // picks always have a non-null object to write into.
        Address address = getIntent().getParcelableExtra("address");
        boolean isEdit = address != null;
        viewModel.address.set(isEdit ? address : new Address());
        binding.userTb.getTitleTextView().setText(isEdit ? R.string.user_edit_shipping_address : R.string.user_add_shipping_address);
        if (isEdit) {
            binding.userEdtContact.setText(address.getContact());
            binding.userEdtMobile.setText(address.getMobile());
            binding.userEdtDetail.setText(address.getDetail());
            // Any non-zero df counts as default. On save the checkbox writes back exactly 1 or 0.
            binding.userCbDefault.setChecked(address.getDf() != 0);
            binding.userTb.setTextRight(R.string.user_delete);
            // Delete is offered only in edit mode, because a new address has nothing stored to
            // delete yet.
            binding.userTb.setRightClickListener(v -> viewModel.delAddress());
        }
        binding.userTvRegion.setText(viewModel.getAddressStr());
        binding.userTvRegion.setOnClickListener(v -> {
            // Each tap restarts the chain at the country level, with parent id 0 for the top-level
            // list.
            level = 0;
            viewModel.getAddressList(0, 0);
        });
        binding.userBtnSave.setOnClickListener(v -> {
            // Fields are trimmed before being stored, so an input of only spaces is saved as an
            // empty string.
            Address ads = viewModel.address.get();
            ads.setContact(binding.userEdtContact.getText().toString().trim());
            ads.setMobile(binding.userEdtMobile.getText().toString().trim());
            ads.setDetail(binding.userEdtDetail.getText().toString().trim());
            ads.setDf(binding.userCbDefault.isChecked() ? 1 : 0);
            // isEdit is captured when initData runs, so the same screen keeps saving or adding for
            // its whole life.
            if (isEdit) {
                viewModel.saveAddressInfo();
            } else {
                viewModel.addAddressInfo();
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Each new list from the view model opens one selection dialog. The current value of level
        // decides which Address fields the pick fills.
        viewModel.addressList.observe(this, this::showRegions);
    }

    /**
     * 显示当前级别的地区；选中一项后记下它，再加载下一级，直到区
     */
    private void showRegions(List<AddressItem> items) {
        // An empty or null list opens no dialog, and level keeps the value it was advanced to.
        if (items == null || items.isEmpty()) {
            return;
        }
        // names is built in list order, so the dialog's index which maps straight back to
        // items.get(which).
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getAddress();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            AddressItem item = items.get(which);
            Address ads = viewModel.address.get();
            // Example: at level 0 the user picks a country with id 5. Country and country_id "5"
            // are set, level becomes 1, and getAddressList(1, 5) loads its provinces.
            if (level == 0) {
                ads.setCountry(item.getAddress());
                ads.setCountry_id(String.valueOf(item.getId()));
            } else if (level == 1) {
                ads.setProvince(item.getAddress());
                ads.setProvince_id(String.valueOf(item.getId()));
            } else if (level == 2) {
                ads.setCity(item.getAddress());
                ads.setCity_id(String.valueOf(item.getId()));
            } else {
                ads.setArea(item.getAddress());
                ads.setArea_id(String.valueOf(item.getId()));
            }
            binding.userTvRegion.setText(viewModel.getAddressStr());
            // After an area pick, level stays 3 and nothing more is loaded, which ends the chain.
            if (level < 3) {
                level++;
                viewModel.getAddressList(level, item.getId());
            }
        }).show();
    }
}
