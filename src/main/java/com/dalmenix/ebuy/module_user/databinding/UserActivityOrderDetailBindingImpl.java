/*
 * Keeps the order-detail views in step with OrderDetailViewModel. Each of three events sets a bit
 * in mDirtyFlags and asks for a rebind: setting the view model (0x2), a change to its orderDetail
 * ObservableField (0x1), and invalidateAll (0x4). executeBindings later takes and clears those
 * bits under the lock, reads the view model, and writes the texts and the logistics card's
 * visibility. The orderDetail field is registered as local field 0, so its notifications come back
 * through onFieldChange; the shipping phone only follows the 0x2 and 0x4 bits.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

public class UserActivityOrderDetailBindingImpl extends UserActivityOrderDetailBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that have ids but no expressions their slot in the bindings array. Slots 0
        // to 8 hold the root and the views whose tags the constructor clears, so the ids here
        // start at 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_tb_order_detail, 9);
        sViewsWithIds.put(R.id.user_tv_order_status, 10);
        sViewsWithIds.put(R.id.user_cd_address_info, 11);
        sViewsWithIds.put(R.id.user_tv_shipping_name, 12);
        sViewsWithIds.put(R.id.user_tv_shipping_address, 13);
        sViewsWithIds.put(R.id.user_tv_destination, 14);
        sViewsWithIds.put(R.id.user_tv_logistics_code, 15);
        sViewsWithIds.put(R.id.user_rl_goods_detail, 16);
        sViewsWithIds.put(R.id.user_rv_goods_list, 17);
        sViewsWithIds.put(R.id.user_tv_freight, 18);
        sViewsWithIds.put(R.id.user_tv_post_fee, 19);
        sViewsWithIds.put(R.id.user_tv_real_pay, 20);
        sViewsWithIds.put(R.id.user_tv_real_fee, 21);
        sViewsWithIds.put(R.id.user_line, 22);
        sViewsWithIds.put(R.id.user_ll_contact_custom_service, 23);
        sViewsWithIds.put(R.id.user_tv_order_detail, 24);
        sViewsWithIds.put(R.id.user_tv_order_no, 25);
        sViewsWithIds.put(R.id.user_tv_order_pay_no, 26);
        sViewsWithIds.put(R.id.user_tv_create_time, 27);
        sViewsWithIds.put(R.id.user_tv_pay_time, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Written by executeBindings but not exposed on the public type; these take tagged slots 4 to
     * 7.
     */
    @NonNull
    private final android.widget.TextView orderCodeText;
    @NonNull
    private final android.widget.TextView payThirdCodeText;
    @NonNull
    private final android.widget.TextView createTimeText;
    @NonNull
    private final android.widget.TextView payTimeText;
    /**
     * Slot 8. The constructor only clears its tag, and nothing in this class writes to it
     * afterwards.
     */
    @NonNull
    private final android.widget.FrameLayout contentFrame;

    /**
     * mapBindings walks root once and fills a 29-slot array, indices 0 to 28, matching the highest
     * index read below. sIncludes is null, so no included layouts are tracked.
     */
    public UserActivityOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private UserActivityOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only viewModel.orderDetail is observed. The
        // casts follow the slot numbers, so a layout edit that changes a view's type breaks here
        // with ClassCastException.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.CardView) bindings[11]
            , (android.support.v7.widget.CardView) bindings[2]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.support.v7.widget.RecyclerView) bindings[17]
            , (com.priretia.base.widget.TopBar) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the view tags once mapping has located the views, so the tags are free for app
        // use.
        this.rootLayout.setTag(null);
        this.orderCodeText = (android.widget.TextView) bindings[4];
        this.orderCodeText.setTag(null);
        this.payThirdCodeText = (android.widget.TextView) bindings[5];
        this.payThirdCodeText.setTag(null);
        this.createTimeText = (android.widget.TextView) bindings[6];
        this.createTimeText.setTag(null);
        this.payTimeText = (android.widget.TextView) bindings[7];
        this.payTimeText.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[8];
        this.contentFrame.setTag(null);
        this.userCdLogisticsInfo.setTag(null);
        this.userTvShippingPhone.setTag(null);
        this.userTvStoreName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone falls inside both the 0x7 and 0x6 masks, so
                // it forces every write in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the executeBindings pass that zeroes mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; other ids return false and change nothing. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.OrderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.OrderDetailViewModel ViewModel) {
        // The field write, dirty bit and notification all happen before requestRebind, so the
        // scheduled pass sees the new object. A null view model is allowed: the next pass writes
        // null to most texts and hides the logistics card.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot that executeBindings hands to updateRegistration for
        // viewModel.orderDetail; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderDetail((android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderDetail(android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail> ViewModelOrderDetail, int fieldId) {
        // Only BR._all, which ObservableField.set reports, marks bit 0x1. Returning true tells the
        // base class to schedule a rebind.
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
        // The flags are copied and zeroed inside the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeNameWithArrow = null;
        com.dalmenix.ebuy.module_user.ui.viewmodel.OrderDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelGetTimeStrPayTime = null;
        java.lang.String viewModelGetTimeStrCreateTime = null;
        java.lang.Long payTime = null;
        java.lang.String orderCode = null;
        // With no view model or no detail, orderStatus and createTime stay 0 and payTime stays
        // null, and these values still flow into the writes below.
        int orderStatus = 0;
        boolean orderStatusIsZero = false;
        android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail> viewModelOrderDetailField = null;
        com.dalmenix.ebuy.module_user.model.bean.OrderDetail viewModelOrderDetail = null;
        java.lang.String viewModelOrderDetailStoreName = null;
        java.lang.String viewModelOrderDetailPayThirdCode = null;
        long createTime = 0;
        java.lang.String rightArrow = null;
        java.lang.String[] viewModelGetShippInfo = null;
        java.lang.String shippingPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.orderDetail
                    viewModelOrderDetailField = viewModel.orderDetail;
                }
                // Re-registering on every pass moves the listener to whichever field the current
                // view model holds; passing null drops the earlier listener.
                updateRegistration(0, viewModelOrderDetailField);

                if (viewModelOrderDetailField != null) {
                    // read viewModel.orderDetail.get()
                    viewModelOrderDetail = viewModelOrderDetailField.get();
                }

                if (viewModelOrderDetail != null) {
                    orderCode = viewModelOrderDetail.getOrder_code();
                    payTime = viewModelOrderDetail.getPay_time();
                    viewModelOrderDetailPayThirdCode = viewModelOrderDetail.getPay_third_code();
                    orderStatus = viewModelOrderDetail.getOrder_status();
                    createTime = viewModelOrderDetail.getCreate_time();
                    viewModelOrderDetailStoreName = viewModelOrderDetail.getStore_name();
                }

                // payTime may still be null here and is passed on unchanged, while createTime is a
                // primitive and goes through as 0 when no detail is loaded.
                if (viewModel != null) {
                    // read viewModel.timeStr
                    viewModelGetTimeStrPayTime = viewModel.getTimeStr(payTime);
                    // read viewModel.timeStr
                    viewModelGetTimeStrCreateTime = viewModel.getTimeStr(createTime);
                }

                // read userTvStoreName.getResources()
                rightArrow = userTvStoreName.getResources().getString(R.string.user_right_arrow);

                // read orderStatus == 0
                orderStatusIsZero = orderStatus == 0;
            // Sets local bits 0x8 or 0x10 from the status; the writes below check only the 0x7 and
            // 0x6 masks.
            if((dirtyFlags & 0x7L) != 0) {
                if(orderStatusIsZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModelOrderDetailStoreName + (userTvStoreName.getResources())
                storeNameWithArrow = viewModelOrderDetailStoreName + (rightArrow);

            // the shipping info is only re-read when the view model itself changes
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShippInfo
                    viewModelGetShippInfo = viewModel.getShippInfo();
                }
                // getFromArray returns null when the array has fewer than two entries, so a short
                // shipping array empties the phone text instead of throwing.
                if (viewModelGetShippInfo != null) {
                    // read viewModel.getShippInfo()[1]
                    shippingPhone = getFromArray(viewModelGetShippInfo, 1);
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.orderCodeText, orderCode);
            TextViewBindingAdapter.setText(this.payThirdCodeText, viewModelOrderDetailPayThirdCode);
            TextViewBindingAdapter.setText(this.createTimeText, viewModelGetTimeStrCreateTime);
            TextViewBindingAdapter.setText(this.payTimeText, viewModelGetTimeStrPayTime);
            // Status 0, including the default when no detail is loaded, hides the card with GONE;
            // status 2, for example, shows it.
            this.userCdLogisticsInfo.setVisibility(((orderStatusIsZero) ? android.view.View.GONE : android.view.View.VISIBLE));
            // A null store name still concatenates, giving the text null followed by the arrow
            // string.
            TextViewBindingAdapter.setText(this.userTvStoreName, storeNameWithArrow);
        }
        // Example: an orderDetail.set alone gives flags 0x1, which passes the 0x7 check but not
        // 0x6, so the phone text keeps its old value.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.userTvShippingPhone, shippingPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orderDetail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.orderDetail.order_status == 0 ? View.GONE : View.VISIBLE
        flag 4 (0x10L): viewModel.orderDetail.order_status == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
