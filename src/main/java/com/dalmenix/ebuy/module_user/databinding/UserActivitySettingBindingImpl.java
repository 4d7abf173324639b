/*
 * Fills the setting screen's avatar and nickname from SettingViewModel.user, and shows a log-in
 * prompt in place of the nickname when there is no user. setViewModel and changes to the observed
 * user field set bits in mDirtyFlags and request a rebind. executeBindings takes those bits and
 * reads the user once. It then chooses between the nickname and the prompt through two extra bits
 * that it sets only in its local copy of the flags.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

public class UserActivitySettingBindingImpl extends UserActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The header row, group list and log-out button carry no expressions and are looked up by
        // id into slots 3 to 5. Slots 1 and 2 are the avatar and nickname views, found by their
        // binding tags.
        sViewsWithIds.put(R.id.user_ll_header, 3);
        sViewsWithIds.put(R.id.user_groupListView, 4);
        sViewsWithIds.put(R.id.user_btn_log_out, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserActivitySettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserActivitySettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: viewModel.user in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView) bindings[4]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userIvAttar.setTag(null);
        this.userTvNickname.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings fills the avatar and nickname.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because 0x7, the only input mask executeBindings tests,
                // includes it.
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
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is within 0x7, so swapping the view model rereads the user and refreshes both
            // views.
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
        // Only a whole-value change of the user field marks bit 0x1; other field ids are ignored.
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
            // Clearing under the lock keeps any change made during this pass for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.user
        android.databinding.ObservableField<com.priretia.base.model.bean.User> viewModelUser = null;
        // nickname text, or the log-in prompt when there is no user
        java.lang.String strUsername = null;
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.SettingViewModel viewModel = mViewModel;
        // viewModel.user.get()
        com.priretia.base.model.bean.User viewModelUserGet = null;
        // viewModel.user.nick
        java.lang.String viewModelUserUsername = null;
        // viewModel.user.avatar
        java.lang.String viewModelUserAvatar = null;
        // viewModel.user.get() == null
        boolean viewModelUserUsernameJavaLangObjectNull = false;
        java.lang.String viewModelUserAvatarJavaLangStringUserAvatarJavaLangStringImgJavaLangString = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.user;
                }
                // Registration runs even when viewModel is null, so slot 0 tracks the user field
                // of the current view model, or none.
                updateRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    // read viewModel.user.get()
                    viewModelUserGet = viewModelUser.get();
                }

                if (viewModelUserGet != null) {
                    // read viewModel.user.avatar
                    viewModelUserAvatar = viewModelUserGet.getAvatar();
                }

                // The avatar address is the fixed picture prefix followed by the avatar value as
                // text.
                viewModelUserAvatarJavaLangStringUserAvatarJavaLangStringImgJavaLangString = "http://api.shop.example/picture/index?id=" + viewModelUserAvatar;
                // viewModel.user.get() == null
                viewModelUserUsernameJavaLangObjectNull = (viewModelUserGet) == (null);
            // This check repeats the outer one, so it always passes here. It sets 0x10 for no user
            // or 0x8 for a user, and only in the local flags, never in mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelUserUsernameJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x8L) != 0) {

                // The nickname is read only when 0x8 marked a present user; with flags 0x1 and a
                // user set, dirtyFlags becomes 0x9 and getNick is called.
                if (viewModelUserGet != null) {
                    // read viewModel.user.nick
                    viewModelUserUsername = viewModelUserGet.getNick();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModelUserUsernameJavaLangObjectNull) {

                    // With no user, the string resource user_please_log_in, read through the
                    // nickname view's resources, is shown instead of a nickname.
                    strUsername = userTvNickname.getResources().getString(R.string.user_please_log_in);
                }
                else {

                    strUsername = viewModelUserUsername;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views are refreshed together on any input bit, since the avatar and nickname
            // depend on the same user value.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.userIvAttar, viewModelUserAvatarJavaLangStringUserAvatarJavaLangStringImgJavaLangString, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvNickname, strUsername);
        }
    }
    // dirty flag
    // 0x1L: viewModel.user, 0x2L: viewModel, 0x4L: full rebind,
    // 0x8L: viewModel.user present, 0x10L: viewModel.user absent
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
