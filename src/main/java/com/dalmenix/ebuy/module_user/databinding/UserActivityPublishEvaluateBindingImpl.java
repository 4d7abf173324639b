/*
 * Implements the publish-evaluate binding: it locates the layout's views once, tracks changes in a
 * bit mask of dirty flags, and on each rebind points the goods image view at a picture address
 * built from the view model's imgId. Setting the view model, or a change in its imgId LiveData,
 * sets a flag and requests a rebind. executeBindings then takes and clears the flags under the
 * object's lock and, if any relevant flag is set, re-registers the LiveData observer and pushes
 * the new image address. The constructor's invalidateAll makes sure the first pass runs.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

public class UserActivityPublishEvaluateBindingImpl extends UserActivityPublishEvaluateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are absent because
        // the root and the goods image view are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_top_bar, 2);
        sViewsWithIds.put(R.id.user_sb_goods, 3);
        sViewsWithIds.put(R.id.user_view, 4);
        sViewsWithIds.put(R.id.user_edt_goods_comment, 5);
        sViewsWithIds.put(R.id.user_up_pic_form, 6);
        sViewsWithIds.put(R.id.user_line, 7);
        sViewsWithIds.put(R.id.user_iv_store_icon, 8);
        sViewsWithIds.put(R.id.user_tv_store_score, 9);
        sViewsWithIds.put(R.id.user_tv_description_match, 10);
        sViewsWithIds.put(R.id.user_sb_description_match, 11);
        sViewsWithIds.put(R.id.user_tv_logistics_services, 12);
        sViewsWithIds.put(R.id.user_sb_logistics_services, 13);
        sViewsWithIds.put(R.id.user_tv_service_attitude, 14);
        sViewsWithIds.put(R.id.user_sb_service_attitude, 15);
    }
    /**
     * The root ConstraintLayout, slot 0 of the bindings array.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public UserActivityPublishEvaluateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root, the goods image view and the fourteen id-mapped views, indices
        // 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private UserActivityPublishEvaluateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for viewModel.imgId; the array indices pick
        // each view in the order the base constructor expects.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[7]
            , (com.dalmenix.ebuy.module_user.widget.ScoreBar) bindings[11]
            , (com.dalmenix.ebuy.module_user.widget.ScoreBar) bindings[3]
            , (com.dalmenix.ebuy.module_user.widget.ScoreBar) bindings[13]
            , (com.dalmenix.ebuy.module_user.widget.ScoreBar) bindings[15]
            , (com.priretia.base.widget.TopBar) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (com.priretia.base.widget.uploadpic.UploadPicBar) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags used to locate these two views during mapping.
        this.mboundView0.setTag(null);
        this.userIvGoodsImg.setTag(null);
        setRootTag(root);
        // Queues the first binding pass so the image is set even if no view model is ever
        // assigned; with a null view model the address ends in the text null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 alone is enough because executeBindings reacts to any bit in 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists while any flag bit is set, that is, between a change and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the viewModel id; any other id is ignored and reported as false,
        // and a value of another class than PublishEvaluateViewModel fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.PublishEvaluateViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.PublishEvaluateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 marks the view model itself as changed, so the next pass re-reads imgId
            // from the new instance.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it now; repeated calls before it runs
        // merge into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the imgId LiveData registered in executeBindings; no other id is
        // tracked.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImgId((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImgId(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ViewModelImgId, int fieldId) {
        // LiveData changes arrive with BR._all, so only that id raises flag 0x1; returning true
        // tells the base class to request a rebind.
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
            // Copying and zeroing the flags under the lock lets changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalmenix.ebuy.module_user.ui.viewmodel.PublishEvaluateViewModel viewModel = mViewModel;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> viewModelImgId1 = null;
        java.lang.String javaLangStringUrlindexId = null;
        java.lang.Integer viewModelImgIdGetValue = null;

        // 0x7 covers imgId, the view model and full invalidation, so any of them recomputes the
        // address.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.imgId
                    viewModelImgId1 = viewModel.imgId;
                }
                // Moves observer slot 0 to the current LiveData, or drops it when the view model
                // or its imgId is null; updates reach this binding only once a lifecycle owner is
                // set on it.
                updateLiveDataRegistration(0, viewModelImgId1);


                if (viewModelImgId1 != null) {
                    // read viewModel.imgId.getValue()
                    viewModelImgIdGetValue = viewModelImgId1.getValue();
                }


                // read (picture url) + (viewModel.imgId.getValue())
                javaLangStringUrlindexId = ("http://api.shop.example/picture/index?id=") + (viewModelImgIdGetValue);
        }
        // Same mask test as above, so the image view is updated in exactly the passes that
        // recomputed the address.
        if ((dirtyFlags & 0x7L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.userIvGoodsImg, javaLangStringUrlindexId, 0);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.imgId
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
