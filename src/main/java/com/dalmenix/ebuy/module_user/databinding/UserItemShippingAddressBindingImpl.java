/*
 * Pushes an AddressItemViewModel's data into the views of the shipping-address item. The
 * constructor maps seven views from the layout and clears their tags, then calls invalidateAll.
 * invalidateAll sets dirty bit 0x2 and asks for a rebind. setViewModel, called directly or through
 * setVariable with BR.viewModel, stores the model, sets bit 0x1 and asks for a rebind.
 * executeBindings takes a snapshot of the flags and clears them under the object lock. If any bit
 * in 0x3 is set, it reads the model and its Address and writes text, checked state, visibility and
 * click commands to the views.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priretia.base.model.bean.Address;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class UserItemShippingAddressBindingImpl extends UserItemShippingAddressBinding {

    /**
     * Both tables stay null, so mapBindings has no included layouts and no id-only views to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * The RadioButton shows the item's check state, and mboundView4 shows the mobile number.
     */
    private final RadioButton mboundView1;
    private final TextView mboundView4;

    /**
     * The field starts with every bit set. The constructor's invalidateAll then replaces that
     * value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public UserItemShippingAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array. Indexes 0 to 6 are the views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserItemShippingAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable is watched. Indexes 3, 6, 5 and 2 become
        // the superclass's public view fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag is cleared after mapping, so the views' tags are left free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.userFlDefault.setTag(null);
        this.userIvAddressEdit.setTag(null);
        this.userTvAddressDetail.setTag(null);
        this.userTvAddressGoodsName.setTag(null);
        // The root tag lets the binding be found again from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any earlier bits instead of adding to them. Because 0x2
                // falls inside the 0x3 mask, the next pass refreshes every view even when no model
                // is set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, which tells the caller that
        // this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AddressItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AddressItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the flag update is under the lock, and the model field itself is assigned
            // before it.
            mDirtyFlags |= 0x1L;
        }
        // This notifies listeners of the @Bindable viewModel property that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them in one locked step means a setViewModel call during
        // this pass sets a fresh bit and schedules another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsCheck = false;
        java.lang.String viewModelAddressContact = null;
        int userFlDefaultVisibility = 0;
        int addressDf = 0;
        java.lang.String viewModelAddressMobile = null;
        java.lang.String userTvAddressDetailText = null;
        Address viewModelAddress = null;
        java.lang.String viewModelAddressStr = null;
        BindingCommand viewModelChooseClick = null;
        boolean addressDfInt0 = false;
        BindingCommand viewModelGoToEditAddress = null;

        AddressItemViewModel viewModel = mViewModel;
        // With a null model, the locals keep their defaults. The texts and commands are null,
        // isCheck is false, and addressDf is 0, so the default badge is INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAddressStr = viewModel.getAddressStr();
                viewModelIsCheck = viewModel.isCheck;
                viewModelChooseClick = viewModel.chooseClick;
                viewModelGoToEditAddress = viewModel.goToEditAddress;
                viewModelAddress = viewModel.address;
            }
            // The detail text is the shipping-address label, then the colon string, then
            // viewModelAddressStr. If that value is null, Java string concatenation appends
            // "null".
            userTvAddressDetailText = userTvAddressDetail.getResources().getString(R.string.user_shipping_address)
                    + userTvAddressDetail.getResources().getString(R.string.user_colon) + viewModelAddressStr;
            if (viewModelAddress != null) {
                viewModelAddressContact = viewModelAddress.getContact();
                addressDf = viewModelAddress.getDf();
                viewModelAddressMobile = viewModelAddress.getMobile();
            }
            // For example, df = 1 gives VISIBLE. df = 0, or a missing Address, leaves addressDf at
            // 0 and gives INVISIBLE.
            addressDfInt0 = addressDf == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (addressDfInt0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the default badge is hidden for non-default addresses
            userFlDefaultVisibility = addressDfInt0 ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Clicking the root row runs chooseClick. Clicking the edit icon runs
                // goToEditAddress.
                ViewAdapter.onClickCommand(this.mboundView0, viewModelChooseClick, false);
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelIsCheck);
                TextViewBindingAdapter.setText(this.mboundView4, viewModelAddressMobile);
                this.userFlDefault.setVisibility(userFlDefaultVisibility);
                ViewAdapter.onClickCommand(this.userIvAddressEdit, viewModelGoToEditAddress, false);
                TextViewBindingAdapter.setText(this.userTvAddressDetail, userTvAddressDetailText);
                TextViewBindingAdapter.setText(this.userTvAddressGoodsName, viewModelAddressContact);
        }
    }
}
