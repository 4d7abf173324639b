/*
 * Implements the recharge binding, whose layout has no binding expressions: the constructor
 * locates the root and six id-mapped views, and the dirty-flag methods keep the usual shape, but
 * executeBindings only clears the flags. setViewModel just stores the reference, so assigning a
 * view model triggers no rebind and changes nothing on screen; the stored value is read back
 * through getViewModel.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

public class UserActivityRechargeBindingImpl extends UserActivityRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 hold the id-mapped views; slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.user_ll_type_one, 1);
        sViewsWithIds.put(R.id.user_pay_type_one, 2);
        sViewsWithIds.put(R.id.user_ll_type_two, 3);
        sViewsWithIds.put(R.id.user_pay_type_two, 4);
        sViewsWithIds.put(R.id.user_edt_money, 5);
        sViewsWithIds.put(R.id.user_btn_next_step, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserActivityRechargeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserActivityRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing in this layout is observed, which matches
        // onFieldChange having no cases.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag; it keeps hasPendingBindings true until the
                // next pass clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModel; the value must be a RechargeViewModel or the cast
        // throws a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.RechargeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.RechargeViewModel ViewModel) {
        // Sets no dirty flag and requests no rebind, so hasPendingBindings is unaffected by this
        // call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; no view is updated in any pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every call returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    /**
     * Replaced by 0x2 through invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
