/*
 * Lists the current user's shipping addresses and, when isChoose is set, lets one row be picked.
 * getAddressList rebuilds every row from the server reply and resets the choice. onItemClick moves
 * the single check mark between rows by the positions stored in lastCheckPosition. The user is
 * read once when the view model is built, so a later login is not seen.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableArrayList;

import com.priretia.base.model.bean.Address;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.AddressRepository;
import com.dalmenix.ebuy.module_user.ui.activity.EditShippingAddressActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ShippingAddressViewModel extends BaseViewModel {
    private AddressRepository addressRepository = new AddressRepository(getLifecycleProvider());
    /**
     * Captured once at construction; getAddressList uses this value every time.
     */
    private User user = User.getCurrentUser();
    /**
     * When false, taps on rows do nothing.
     */
    public boolean isChoose;
    //完成界面
    public SingleLiveEvent<Boolean> finish = new SingleLiveEvent<>();
    /**
     * Receives true when the reply contains no addresses.
     */
    public SingleLiveEvent<Boolean> isEmpty = new SingleLiveEvent<>();
    public ObservableArrayList<AddressItemViewModel> items = new ObservableArrayList<>();
    /**
     * Each row binds its AddressItemViewModel to the layout's viewModel variable.
     */
    public ItemBinding<AddressItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.user_item_shipping_address);
    public BindingRecyclerViewAdapter<AddressItemViewModel> adapter = new BindingRecyclerViewAdapter<>();
    public BindingCommand goToAddAddress = new BindingCommand<>(() -> startActivity(EditShippingAddressActivity.class));
    /**
     * The position of the checked row, or -1 when no row is checked.
     */
    public int lastCheckPosition = -1;
    public ShippingAddressViewModel(Application application) {
        super(application);
    }

    public void getAddressList(){
        if (user==null){
            startActivity(LoginActivity.class);
            // The finish event lets the view close itself after opening login.
            finish.setValue(true);
            return;
        }
        addressRepository.getAddressList(user.getSid(), new NetCallBack<List>() {
            @Override
            public void onSuccess(List data) {
                items.clear();
                // The rows are rebuilt unchecked, so no row is chosen any more.
                lastCheckPosition = -1;
                Gson gson = FormatUtils.getInstance().getGson();
                for (int i = 0; i < data.size(); i++) {

                    // Each element of the untyped list is turned into an Address by writing it to
                    // JSON and reading it back.
                    Address address = gson.fromJson(gson.toJson(data.get(i)), Address.class);
                    String country = address.getCountry();
                    // The codes "+855" and "+86" are replaced by localized country names, and any
                    // other value is kept as it is.
                    if (country.equals("+855")){
                        address.setCountry(getApplication().getString(R.string.user_cambodia));
                    } else if (country.equals("+86")){
                        address.setCountry(getApplication().getString(R.string.user_china));
                    }
                    // Each row gets its index i, which matches its place in items.
                    items.add(new AddressItemViewModel(ShippingAddressViewModel.this, address, i));
                }
                isEmpty.setValue(items.isEmpty());
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * For example, if lastCheckPosition is 2, a tap on row 5 checks row 5, unchecks row 2 and
     * leaves lastCheckPosition at 5.
     */
    public void onItemClick(int position){
        if (!isChoose){
            return;
        }
        // A second tap on the checked row changes nothing, so a row can't be unchecked this way.
        if (lastCheckPosition == position){
            return;
        }
        AddressItemViewModel item = items.get(position);
        item.isCheck = true;
        // Setting the same object back makes the observable list report a change, so the row is
        // redrawn with its new check state.
        items.set(position, item);
        // On the first pick lastCheckPosition is -1, so there is no earlier row to uncheck.
        if (lastCheckPosition>=0)
        {
            AddressItemViewModel last = items.get(lastCheckPosition);
            last.isCheck = false;
            items.set(lastCheckPosition, last);
        }
        lastCheckPosition = position;
    }
}
