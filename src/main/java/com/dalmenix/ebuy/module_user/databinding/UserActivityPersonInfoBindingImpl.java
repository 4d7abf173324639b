/*
 * Keeps the personal-info views in step with PersonInfoViewModel. Setting the view model sets bit
 * 0x2, a change to its user ObservableField sets 0x1, and invalidateAll sets 0x4; each asks for a
 * rebind. executeBindings takes and clears the bits under the lock. Avatar and nickname are
 * refreshed on any bit, while the sex text comes from getSexStr and follows only the view-model
 * and full-refresh bits.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

public class UserActivityPersonInfoBindingImpl extends UserActivityPersonInfoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three row containers have ids but no expressions. They take slots 4 to 6, after the
        // root and the three bound views in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_ll_attar, 4);
        sViewsWithIds.put(R.id.user_ll_nickname, 5);
        sViewsWithIds.put(R.id.user_ll_sex, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public UserActivityPersonInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7-slot array covers exactly indices 0 to 6 read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserActivityPersonInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single registration slot, 0, used for
        // viewModel.user.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userIvAttar.setTag(null);
        this.userTvNickname.setTag(null);
        this.userTvSex.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4, so the first pass writes the avatar, nickname and sex even with no
        // view model.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; other ids return false, and a wrongly typed value throws
        // at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.PersonInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.PersonInfoViewModel ViewModel) {
        // Null is allowed: the next pass then writes null nickname and sex texts and an avatar
        // string ending in null.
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
                return onChangeViewModelUser((android.databinding.ObservableField<com.priretia.base.model.bean.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(android.databinding.ObservableField<com.priretia.base.model.bean.User> ViewModelUser, int fieldId) {
        // Only BR._all marks the user bit; returning true makes the base class schedule the
        // rebind.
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
            mDirtyFlags = 0;
        }
        com.dalmenix.ebuy.module_user.ui.viewmodel.PersonInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserNick = null;
        android.databinding.ObservableField<com.priretia.base.model.bean.User> viewModelUserField = null;
        com.priretia.base.model.bean.User viewModelUser = null;
        java.lang.String viewModelUserAvatar = null;
        java.lang.String viewModelGetSexStr = null;
        java.lang.String avatarUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // the sex text is only re-read when the view model itself changes
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSexStr()
                    viewModelGetSexStr = viewModel.getSexStr();
                }
            }

                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUserField = viewModel.user;
                }
                // Moves the listener to the current user field, so a user.set comes back as
                // onFieldChange with local id 0; a null field drops the old listener.
                updateRegistration(0, viewModelUserField);

                if (viewModelUserField != null) {
                    // read viewModel.user.get()
                    viewModelUser = viewModelUserField.get();
                }

                // With no view model or no user, nick and avatar stay null.
                if (viewModelUser != null) {
                    // read viewModel.user.nick
                    viewModelUserNick = viewModelUser.getNick();
                    // read viewModel.user.avatar
                    viewModelUserAvatar = viewModelUser.getAvatar();
                }

                // read ("http://api.shop.example/picture/index?id=") + (viewModelUserAvatar)
                avatarUrl = ("http://api.shop.example/picture/index?id=") + (viewModelUserAvatar);
        }
        // The avatar id is appended to a fixed address prefix, so a null avatar yields that prefix
        // followed by the text null.
        if ((dirtyFlags & 0x7L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.userIvAttar, avatarUrl, 0);
            TextViewBindingAdapter.setText(this.userTvNickname, viewModelUserNick);
        }
        // Example: a user.set alone yields 0x1, which refreshes the avatar and nickname but skips
        // this sex update.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.userTvSex, viewModelGetSexStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
