/*
 * Drives the shipping-address screen from a ShippingAddressViewModel. The RecyclerView gets a
 * linear layout manager and an adapter built from the model's item binding, observable address
 * list and adapter. The add button gets its label and click command. setViewModel and changes to
 * the observed items list set bits in mDirtyFlags and request a rebind. executeBindings takes
 * those bits and applies only the setters whose masks match, so the fixed setup runs only on a
 * full rebind.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class UserActivityShippingAddressBindingImpl extends UserActivityShippingAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar and empty view have no expressions and are looked up by id into slots 3 and
        // 4; slots 1 and 2 are the list and the button.
        sViewsWithIds.put(R.id.user_tb, 3);
        sViewsWithIds.put(R.id.user_empty_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public UserActivityShippingAddressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserActivityShippingAddressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: viewModel.items in slot 0.
        super(bindingComponent, root, 1
            , (com.priretia.base.widget.EmptyViewLayout) bindings[4]
            , (com.priretia.base.widget.TopBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules a full rebind so the first pass sets the layout manager, the label and the
        // adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and is part of every mask executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.ShippingAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.ShippingAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches the 0x7 and 0x6 masks, so a new view model replaces the adapter
            // inputs and the click command but not the layout manager or the label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel> ViewModelItems, int fieldId) {
        // Only a whole-value notification marks bit 0x1; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under one lock keeps a change that lands mid-pass for
            // the next rebind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel> viewModelItemBinding = null;
        android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel> viewModelItems = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelGoToAddAddress = null;
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.ShippingAddressViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel> viewModelAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // All four values stay null when there is no view model.
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.goToAddAddress
                    viewModelGoToAddAddress = viewModel.goToAddAddress;
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
            // Runs on every matching pass, so slot 0 follows the items list of the current view
            // model.
            updateRegistration(0, viewModelItems);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Depends on no model value, so it runs only under 0x4, the full-rebind bit.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
            // The label joins two string resources read from the button's own resources.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.user_plus) + this.mboundView2.getResources().getString(R.string.user_add_shipping_address));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on 0x1, 0x2 or 0x4. For flags 0x1 from an items change, 0x1 & 0x7 = 1, so the
            // adapter is rebound, while 0x1 & 0x6 = 0 leaves the click command alone.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelItems, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The click command depends only on the view model, so list changes under bit 0x1
            // never reach this setter.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelGoToAddAddress, false);
        }
    }
    // dirty flag
    // 0x1L: viewModel.items, 0x2L: viewModel, 0x4L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
