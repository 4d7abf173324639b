/*
 * Backs one row of the shipping-address list: it holds one Address, its list position and a check
 * flag. It opens the edit screen with that address passed as a parcelable under the "address" key,
 * forwards row taps to the parent ShippingAddressViewModel by index, and builds the row's one-line
 * address text.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.priretia.base.model.bean.Address;
import com.dalmenix.ebuy.module_user.ui.activity.EditShippingAddressActivity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class AddressItemViewModel extends ItemViewModel<ShippingAddressViewModel> {

    public Address address;
    /**
     * Selection flag for the row; it starts false and nothing in this class changes it.
     */
    public boolean isCheck = false;
    public int position;

    public AddressItemViewModel(@NonNull ShippingAddressViewModel viewModel, Address address, int position) {
        super(viewModel);
        this.address = address;
        this.position = position;
    }

    public BindingCommand goToEditAddress = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle=new Bundle();
            bundle.putParcelable("address", address);
            viewModel.startActivity(EditShippingAddressActivity.class, bundle);
        }
    });

    /**
     * Only the index is handed to the parent, so position has to match the row's place in the
     * parent's list.
     */
    public BindingCommand chooseClick = new BindingCommand(() -> {
        viewModel.onItemClick(position);
    });

    /**
     * When the country id is "1" the parts run country, province, city, area, detail; for any
     * other id the order is reversed, detail first. Unlike the edit screen's version, the detail
     * line is included and null parts are not replaced with empty text.
     */
    public String getAddressStr() {
        return "1".equals(address.getCountry_id()) ?
                address.getCountry() +
                address.getProvince() +
                address.getCity() +
                address.getArea() +
                address.getDetail()
                : address.getDetail() +
                address.getArea() +
                address.getCity() +
                address.getProvince() +
                address.getCountry();
    }
}
