/*
 * Loads the current user's browsing footprints when it is constructed and exposes them as
 * HistoryItemViewModel rows bound to the footprint row layout. After each successful load, isEmpty
 * tells observers whether the list came back empty. Failures only show a toast.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;

import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.Footprint;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HistoryViewModel extends BaseViewModel {

    public SingleLiveEvent<Boolean> isEmpty = new SingleLiveEvent<>();
    public ObservableArrayList<HistoryItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<HistoryItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.user_item_browse_footprint);
    public BindingRecyclerViewAdapter<HistoryItemViewModel> adapter = new BindingRecyclerViewAdapter<>();
    private UserRepository userRepository=new UserRepository(getLifecycleProvider());

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        // The request starts inside the constructor, so it runs as soon as the view model is
        // created, and nothing in this class issues it again.
        getFootprints();
    }

    private void getFootprints() {
        // Only page 1 is requested.
        userRepository.getFootprint(1, User.getCurrentUser().getSid(), new NetCallBack<Footprint>() {
            @Override
            public void onSuccess(Footprint footprint) {
                // Clearing first means a repeated response replaces the rows rather than appending
                // to them.
                items.clear();
                for (Footprint.FootprintItem item : footprint.getList()) {
                    items.add(new HistoryItemViewModel(HistoryViewModel.this, item));
                }
                // Emitted only after the list has been rebuilt; for example, a response with zero
                // footprints sends true.
                isEmpty.setValue(items.isEmpty());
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
