/*
 * Drives the add/edit shipping address screen around the Address held in the observable address
 * field. getAddressStr renders that address's region part. getAddressList loads one level of
 * region options into addressList. addAddressInfo, saveAddressInfo and delAddress send the address
 * to AddressRepository under the current user's sid, toast the outcome, and close the screen only
 * when the server reports success.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.priretia.base.model.bean.Address;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.AddressRepository;
import com.dalmenix.ebuy.module_user.model.bean.LevelArea;
import com.dalmenix.ebuy.module_user.widget.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class EditShippingAddressViewModel extends BaseViewModel {

    public ObservableField<Address> address = new ObservableField<>();
    private AddressRepository addressRepository = new AddressRepository(getLifecycleProvider());
    /**
     * Read once when the view model is created, and all three write calls use this sid, so a later
     * login change is not seen here.
     */
    private User user = User.getCurrentUser();
    /**
     * Region options for the level last requested through getAddressList; each response replaces
     * the whole list in a single setValue.
     */
    public MutableLiveData<List<AddressItem>> addressList = new MutableLiveData<>();

    public EditShippingAddressViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Region text only, without the detail line: country to area when the country id is "1", area
     * to country otherwise. Each null part becomes empty text, and the result is empty text when
     * no address is set.
     */
    public String getAddressStr() {
        Address ads = address.get();
        if (ads == null) return "";
        return "1".equals(ads.getCountry_id()) ?
                StringUtils.null2Length0(ads.getCountry()) +
                        StringUtils.null2Length0(ads.getProvince()) +
                        StringUtils.null2Length0(ads.getCity()) +
                        StringUtils.null2Length0(ads.getArea())
                : StringUtils.null2Length0(ads.getArea()) +
                StringUtils.null2Length0(ads.getCity()) +
                StringUtils.null2Length0(ads.getProvince()) +
                StringUtils.null2Length0(ads.getCountry());
    }

    public void saveAddressInfo() {
        addressRepository.updateAddress(user.getSid(), address.get(), new NetCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A true result counts as success, so the screen toasts and closes; false only
                // toasts and leaves the screen open.
                if (aBoolean) {
                    ToastUtils.showShort(R.string.user_edit_success);
                    finish();
                } else {
                    ToastUtils.showShort(R.string.user_edit_fail);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * currentLevel picks which LevelArea name becomes each option's label: 0 gives country, 1
     * province, 2 city, and any other value, such as 3 or -1, gives district. parentId is passed
     * straight to the repository.
     */
    public void getAddressList(int currentLevel, int parentId) {
        addressRepository.getLevelList(parentId, new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = FormatUtils.getInstance().getGson();
                // The body is first parsed into generic objects, then each one is written back to
                // JSON and read as a LevelArea, which yields typed fields without a typed list
                // token.
                ArrayList<Object> objs = gson.fromJson(s, ArrayList.class);
                List<AddressItem> items = new ArrayList<>();
                for (Object obj : objs) {
                    AddressItem item;
                    LevelArea levelArea = gson.fromJson(gson.toJson(obj), LevelArea.class);
                    item = new AddressItem();
                    // Every new option starts unchecked and takes its id from the LevelArea.
                    item.setChecked(false);
                    if (currentLevel == 0)
                        item.setAddress(levelArea.getCountry());
                    else if (currentLevel == 1)
                        item.setAddress(levelArea.getProvince());
                    else if (currentLevel == 2)
                        item.setAddress(levelArea.getCity());
                    else
                        item.setAddress(levelArea.getDistrict());
                    item.setId(levelArea.getId());
                    items.add(item);
                }
                addressList.setValue(items);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void delAddress() {
        addressRepository.delAddress(user.getSid(), address.get().getId(), new NetCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Only an Integer of exactly 1 counts as a deletion. Any other number toasts a
                // failure, and a null result does nothing at all.
                if (integer != null) {
                    if (integer == 1) {
                        ToastUtils.showShort(R.string.user_success);
                        finish();
                    } else {
                        ToastUtils.showShort(R.string.user_fail);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void addAddressInfo() {
        addressRepository.addAddress(user.getSid(), address.get(), new NetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply string counts as success when it has non-blank content; empty or
                // whitespace-only text counts as failure.
                if (!StringUtils.isTrimEmpty(s)) {
                    ToastUtils.showShort(R.string.user_success);
                    finish();
                } else {
                    ToastUtils.showShort(R.string.user_fail);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
