/*
 * Pushes a HistoryItemViewModel into one footprint row. It observes no fields, as its local field
 * count is 0 and onFieldChange always returns false, so the row changes only when setViewModel or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads item, getPrice
 * and goToGoodsDetail once and writes all four bindings together.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;

/**
 * Binds one HistoryItemViewModel: the goods image, name and price, and a row tap that runs
 * goToGoodsDetail.
 */
public class UserItemBrowseFootprintBindingImpl extends UserItemBrowseFootprintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is located by id; every slot comes from a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserItemBrowseFootprintBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserItemBrowseFootprintBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing inside the view model is watched, so a later change to its
        // item or price shows only after a new setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once the views are captured, leaving the tags of all four views
        // null.
        this.mboundView0.setTag(null);
        this.userIvGoodsImg.setTag(null);
        this.userTvGoodsName.setTag(null);
        this.userTvGoodsPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; together with 0x1 it forms the 0x3 mask, so either
                // one rewrites the whole row.
                mDirtyFlags = 0x2L;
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
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 falls within the 0x3 mask, so the next pass rewrites every view in the row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is ever registered, so every change report is
        // declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel viewModel = mViewModel;
        // viewModel.item
        com.dalmenix.ebuy.module_user.model.bean.Footprint.FootprintItem viewModelItem = null;
        java.lang.String viewModelPrice = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelGoToGoodsDetail = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the three locals stay null and the bindings below are
                // applied with those null values.
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.item;
                    // read viewModel.getPrice()
                    viewModelPrice = viewModel.getPrice();
                    // read viewModel.goToGoodsDetail
                    viewModelGoToGoodsDetail = viewModel.goToGoodsDetail;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The click goes on the row's root layout, so a tap anywhere in the row runs
            // goToGoodsDetail.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelGoToGoodsDetail, false);
            // The item's img value is appended to a fixed picture URL prefix and handed to
            // setImageUri.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.userIvGoodsImg, "http://api.shop.example/picture/index?id=" + (viewModelItem == null ? null : viewModelItem.getImg()), 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvGoodsName, viewModelItem == null ? null : viewModelItem.getName());
            // The price text is used exactly as getPrice returns it; no formatting happens here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvGoodsPrice, viewModelPrice);
        }
    }
    // dirty flag
    // 0x1L: viewModel, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
