/*
 * Concrete binding for the edit shipping address layout. One pass over the view tree collects the
 * root and seven views with ids, and the constructor hands them to the base class in its parameter
 * order and then schedules a rebind. The layout binds no expressions. Storing the view model is
 * all setViewModel does, and executeBindings only clears the dirty flags.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

/**
 * The edit shipping address layout has no expressions: the activity fills the views.
 */
public class UserActivityEditShippingAddressBindingImpl extends UserActivityEditShippingAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the layout order from 1, with slot 0 being the root: the top bar takes 1
        // and the save button 7.
        sViewsWithIds.put(R.id.user_tb, 1);
        sViewsWithIds.put(R.id.user_edt_contact, 2);
        sViewsWithIds.put(R.id.user_edt_mobile, 3);
        sViewsWithIds.put(R.id.user_tv_region, 4);
        sViewsWithIds.put(R.id.user_edt_detail, 5);
        sViewsWithIds.put(R.id.user_cb_default, 6);
        sViewsWithIds.put(R.id.user_btn_save, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserActivityEditShippingAddressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserActivityEditShippingAddressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its base field expects, e.g. slot 7 to Button for
        // userBtnSave and slot 1 to TopBar for userTb. Moving an id to another slot means changing
        // both the map and these casts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (com.priretia.base.widget.TopBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set; the rebind it triggers just clears the flags.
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
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.EditShippingAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.EditShippingAddressViewModel ViewModel) {
        // The layout has no expressions, so the view model is only kept.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock, so hasPendingBindings turns false once a batch starts.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    // 0x1L: viewModel, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
