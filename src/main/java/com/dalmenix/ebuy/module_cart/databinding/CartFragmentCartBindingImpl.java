/*
 * Concrete binding for cart_fragment_cart: the constructor maps the inflated tree into a 12-slot
 * array, hands the views to the base class, clears the mapping tags and schedules the first bind.
 * It tracks one observable, viewModel.isEdit, as local field 0; a change to it or to the view
 * model sets a bit in mDirtyFlags and requests a rebind. executeBindings then recomputes the
 * TopBar's right-hand text and the visibility of two bars.
 */
package com.dalmenix.ebuy.module_cart.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_cart.BR;
import com.dalmenix.ebuy.module_cart.R;

public class CartFragmentCartBindingImpl extends CartFragmentCartBinding  {

    /**
     * No included layouts are mapped, so mapBindings fills slots only by tag and by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array: cart_rv goes to slot 6, which the
     * constructor casts to RecyclerView and passes as cartRv; slots 0 to 3 aren't listed and are
     * filled from the views' tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cart_empty_layout, 4);
        sViewsWithIds.put(R.id.cart_ll_content, 5);
        sViewsWithIds.put(R.id.cart_rv, 6);
        sViewsWithIds.put(R.id.cart_cb_select_all, 7);
        sViewsWithIds.put(R.id.cart_tv_total_price, 8);
        sViewsWithIds.put(R.id.cart_btn_settlement, 9);
        sViewsWithIds.put(R.id.cart_btn_move, 10);
        sViewsWithIds.put(R.id.cart_btn_del, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The two LinearLayouts whose visibility follows isEdit; exactly one of them is shown at a
     * time.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public CartFragmentCartBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CartFragmentCartBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of tracked observables, isEdit as local field 0; the casts must follow
        // the parent constructor's parameter order, which is why slot 11 comes first as
        // cartBtnDel.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (com.priretia.base.widget.EmptyViewLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (com.priretia.base.widget.TopBar) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Tags were needed only to find views during mapping and are cleared once each view is
        // held in a field.
        this.cartTb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view for later lookup; invalidateAll comes last so the
        // first bind runs after every field is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, replacing the initial all-ones value; executeBindings tests 0x7, so any
     * single bit recomputes every output.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts only BR.viewModel (1) and returns false for any other id; a value that isn't a
     * CartViewModel throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_cart.ui.viewmodel.CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_cart.ui.viewmodel.CartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEdit((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean.set reports its change with field id 0 (BR._all), so only that id marks
     * bit 0x1; returning true tells the base class a rebind is needed.
     */
    private boolean onChangeViewModelIsEdit(android.databinding.ObservableBoolean ViewModelIsEdit, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change arriving while binding sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelIsEdit = null;
        boolean viewModelIsEditGet = false;
        java.lang.String viewModelIsEditCartTbRightText = null;
        int viewModelIsEditViewGONEViewVISIBLE = 0;
        int viewModelIsEditViewVISIBLEViewGONE = 0;
        com.dalmenix.ebuy.module_cart.ui.viewmodel.CartViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEdit
                    viewModelIsEdit = viewModel.isEdit;
                }
                // Runs even when viewModelIsEdit is null, so the listener on the isEdit of a
                // replaced or cleared view model is dropped.
                updateRegistration(0, viewModelIsEdit);

                // With no view model isEdit counts as false: null gives the cart_edit text,
                // mboundView2 VISIBLE and mboundView3 GONE, while true gives cart_done, GONE and
                // VISIBLE.
                if (viewModelIsEdit != null) {
                    // read viewModel.isEdit.get()
                    viewModelIsEditGet = viewModelIsEdit.get();
                }
                // read viewModel.isEdit.get() ? @string/cart_done : @string/cart_edit
                viewModelIsEditCartTbRightText = ((viewModelIsEditGet) ? (cartTb.getResources().getString(R.string.cart_done)) : (cartTb.getResources().getString(R.string.cart_edit)));
                // read viewModel.isEdit.get() ? View.GONE : View.VISIBLE
                viewModelIsEditViewGONEViewVISIBLE = ((viewModelIsEditGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isEdit.get() ? View.VISIBLE : View.GONE
                viewModelIsEditViewVISIBLEViewGONE = ((viewModelIsEditGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalmenix.ebuy.module_cart.ui.adapter.BindingAdapter.setRightText(this.cartTb, viewModelIsEditCartTbRightText);
            this.mboundView2.setVisibility(viewModelIsEditViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelIsEditViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEdit
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
