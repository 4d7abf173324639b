/*
 * Keeps the refund-request screen's views in step with a RequestRefundViewModel. The selected
 * order item fills the goods image, name and SKU text, and the note field is bound both ways to
 * the view model's detail string. setViewModel and changes to the two observed fields each set a
 * bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and refreshes only the views whose masks match. Typing in the note field flows the
 * other way, through userEdtRefundNoteandroidTextAttrChanged, which writes the text into
 * viewModel.detail.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

public class UserActivityRequestRefundBindingImpl extends UserActivityRequestRefundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expressions. Each value is that view's slot in the
        // bindings array, so slots 5 to 12 line up with the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_tb_request_refund, 5);
        sViewsWithIds.put(R.id.user_btn_submit, 6);
        sViewsWithIds.put(R.id.user_fl_goods_status, 7);
        sViewsWithIds.put(R.id.user_tv_goods_status, 8);
        sViewsWithIds.put(R.id.user_fl_reason_for_return, 9);
        sViewsWithIds.put(R.id.user_tv_reason, 10);
        sViewsWithIds.put(R.id.user_tv_refund_total_price, 11);
        sViewsWithIds.put(R.id.user_tv_refund_money, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener userEdtRefundNoteandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.detail.get()
            //         is viewModel.detail.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(userEdtRefundNote);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.detail != null
            boolean viewModelDetailJavaLangObjectNull = false;
            // viewModel.detail
            android.databinding.ObservableField<java.lang.String> viewModelDetail = null;
            // viewModel
            com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel viewModel = mViewModel;

            // If the view model or its detail field is null, the typed text is dropped rather than
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDetail = viewModel.detail;

                viewModelDetailJavaLangObjectNull = (viewModelDetail) != (null);
                if (viewModelDetailJavaLangObjectNull) {

                    // Storing the text notifies the listener registered for the detail field in
                    // slot 1, which marks bit 0x2, so the next pass writes the value back into the
                    // note field.
                    viewModelDetail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public UserActivityRequestRefundBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 13 views: slots 0 to 4 come from the layout's binding tags and
        // slots 5 to 12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserActivityRequestRefundBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding tracks: slot 0 for viewModel.item
        // and slot 1 for viewModel.detail, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.priretia.base.widget.TopBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the binding markers now that the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.userEdtRefundNote.setTag(null);
        this.userIvGoodsImg.setTag(null);
        this.userTvGoodsName.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first executeBindings fills every view and installs
        // the note watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is enough: every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still waiting, for example 0x4 after setViewModel
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable exists in this layout; any other id returns false so the
        // caller knows it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside both the 0xd and 0xe masks, so a new view model refreshes the
            // item views and the note text. It does not reinstall the watcher, which needs 0x8.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the @Bindable viewModel changed; this is separate
        // from rescheduling its own views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for item, 1
        // for detail.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail.ItemListBean>) object, fieldId);
            case 1 :
                return onChangeViewModelDetail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItem(android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail.ItemListBean> ViewModelItem, int fieldId) {
        // Only a whole-value change is acted on; any other field id returns false and leaves the
        // flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetail(android.databinding.ObservableField<java.lang.String> ViewModelDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.item
        android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.OrderDetail.ItemListBean> viewModelItem = null;
        // viewModel.detail
        android.databinding.ObservableField<java.lang.String> viewModelDetail = null;
        // viewModel.item.sku_desc
        java.lang.String viewModelItemSkuDesc = null;
        // viewModel.detail.get()
        java.lang.String viewModelDetailGet = null;
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel viewModel = mViewModel;
        // viewModel.item.img
        int viewModelItemImg = 0;
        // viewModel.item.get()
        com.dalmenix.ebuy.module_user.model.bean.OrderDetail.ItemListBean viewModelItemGet = null;
        java.lang.String viewModelItemImgViewAdapterUriUrlData = null;
        // viewModel.item.name
        java.lang.String viewModelItemName = null;

        // 0xf covers all four input bits, and the inner masks split the work: 0xd is item,
        // viewModel or full, and 0xe is detail, viewModel or full. For example, flags 0x2 from a
        // note change give 0x2 & 0xd = 0, so the goods views are skipped, and 0x2 & 0xe = 2, so
        // only the note is read.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.item;
                }
                // Registration runs even when viewModelItem is null, so slot 0 follows whatever
                // item field the current view model holds, including none.
                updateRegistration(0, viewModelItem);

                if (viewModelItem != null) {
                    // read viewModel.item.get()
                    viewModelItemGet = viewModelItem.get();
                }

                // With no item, the image id stays 0 and the name and SKU text stay null.
                if (viewModelItemGet != null) {
                    viewModelItemImg = viewModelItemGet.getImg();
                    // read viewModel.item.sku_desc
                    viewModelItemSkuDesc = viewModelItemGet.getSku_desc();
                    viewModelItemName = viewModelItemGet.getName();
                }

                // The goods image address is a fixed picture prefix with the numeric image id
                // appended; an id of 42 gives a query ending in id=42.
                viewModelItemImgViewAdapterUriUrlData = "http://api.shop.example/picture/index?id=" + viewModelItemImg;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.detail
                    viewModelDetail = viewModel.detail;
                }
                updateRegistration(1, viewModelDetail);

                if (viewModelDetail != null) {
                    // read viewModel.detail.get()
                    viewModelDetailGet = viewModelDetail.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Applied on bit 0x2, 0x4 or 0x8, this shows viewModel.detail in the note field, which
            // is the model-to-view half of the two-way binding.
            TextViewBindingAdapter.setText(this.userEdtRefundNote, viewModelDetailGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelItemSkuDesc);
            ViewAdapter.setImageUri(this.userIvGoodsImg, viewModelItemImgViewAdapterUriUrlData, 0);
            TextViewBindingAdapter.setText(this.userTvGoodsName, viewModelItemName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only on a full rebind because the listener object never changes, so data
            // changes have no reason to reinstall it.
            TextViewBindingAdapter.setTextWatcher(this.userEdtRefundNote, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, userEdtRefundNoteandroidTextAttrChanged);
        }
    }
    // dirty flag
    // 0x1L: viewModel.item, 0x2L: viewModel.detail, 0x4L: viewModel, 0x8L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
