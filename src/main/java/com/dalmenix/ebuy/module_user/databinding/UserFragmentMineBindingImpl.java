/*
 * Turns MineViewModel state into view updates through a bit set of dirty flags: setViewModel,
 * invalidateAll and onFieldChange set bits and request a rebind, and executeBindings later takes
 * and clears the bits under the object lock and rewrites only the groups of views whose bits are
 * set. The observable fields user and statistics are registered as local fields 0 and 1 inside
 * executeBindings, so later changes to them come back through onFieldChange. Click commands are
 * attached only when the view model itself changes or a full rebind runs.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

/**
 * Binds MineViewModel.user to the header (avatar, nickname or the log-in prompt, invite code),
 * MineViewModel.statistics to the favourite and footprint counts, and the view model's commands to
 * the entries.
 */
public class UserFragmentMineBindingImpl extends UserFragmentMineBinding {

    /**
     * No included layouts, so mapBindings resolves every slot from this layout's own tags and ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 16 is the only view that is not bound. Slots 1 to 15 carry binding_N tags.
        sViewsWithIds.put(R.id.user_iv_copy, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Entry point used when inflating: mapBindings walks the view tree once and fills the slot
     * array that the private constructor then unpacks.
     */
    public UserFragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, covering slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indices must follow the base constructor's parameter order; for example slot 16 is the
     * copy icon and slot 1 the settings icon, so a swapped index would hand over the wrong view or
     * fail its cast.
     */
    private UserFragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: viewModel.user and viewModel.statistics.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.priretia.base.widget.TextDrawable) bindings[15]
            , (com.priretia.base.widget.TextDrawable) bindings[14]
            , (com.priretia.base.widget.TextDrawable) bindings[12]
            , (com.priretia.base.widget.TextDrawable) bindings[13]
            , (com.priretia.base.widget.TextDrawable) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once the views are captured; slot 16 is skipped because it was
        // found by id, not by tag.
        this.mboundView0.setTag(null);
        for (int i = 1; i <= 15; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // Attaches this binding to the root view so a later bind or lookup on that view can return
        // it.
        setRootTag(root);
        // Schedules the first full pass; until it runs the views show only what the layout itself
        // sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed: the full-rebind bit falls in every mask used by
        // executeBindings, so any pending finer bits would add nothing.
        synchronized(this) {
                // 0x8 is the full rebind bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment any bit is set until the next executeBindings clears them.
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
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in all three masks of executeBindings, so a new view model refreshes
            // the header, the counts and the commands.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's viewModel property about the new value; the views
        // themselves change only when the requested rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported for the whole field marks it dirty.
        if (fieldId != BR._all) {
            return false;
        }
        // Ids are those passed to updateRegistration: 0 for viewModel.user sets bit 0x1 and 1 for
        // viewModel.statistics sets 0x2; returning true asks the framework to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        // An unknown local id is declined and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that lands while
            // views are being written sets fresh bits and gets its own pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.MineViewModel viewModel = mViewModel;
        // viewModel.user.get()
        com.priretia.base.model.bean.User viewModelUserGet = null;
        // viewModel.statistics.get().user
        com.dalmenix.ebuy.module_user.model.bean.Statistics.UserBean viewModelStatisticsUser = null;

        // 0xd is user, view model or full rebind: the header.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null view model leaves viewModelUser null, which unregisters local field 0 and
            // falls through to the logged-out header below.
            android.databinding.ObservableField<com.priretia.base.model.bean.User> viewModelUser = viewModel == null ? null : viewModel.user;
            // Local field 0 must match case 0 in onFieldChange.
            updateRegistration(0, viewModelUser);
            if (viewModelUser != null) {
                viewModelUserGet = viewModelUser.get();
            }
            // The avatar value is appended to a fixed picture URL prefix and handed to
            // setImageUri.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.userIvUserLogo, "http://api.shop.example/picture/index?id=" + (viewModelUserGet == null ? null : viewModelUserGet.getAvatar()), 0);
            // With no user, the nickname comes from a string resource instead of the user bean.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvNick, viewModelUserGet == null
                    ? this.userTvNick.getResources().getString(R.string.user_please_log_in) : viewModelUserGet.getNick());
            // With no user, the invite code text is set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvInviteCode, viewModelUserGet == null ? null : viewModelUserGet.getIc_code());
        }
        // 0xe is statistics, view model or full rebind: the counts.
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.ObservableField<com.dalmenix.ebuy.module_user.model.bean.Statistics> viewModelStatistics = viewModel == null ? null : viewModel.statistics;
            updateRegistration(1, viewModelStatistics);
            // Both the field and its current value are checked, so a statistics field holding null
            // shows zero counts just as a missing view model does.
            if (viewModelStatistics != null && viewModelStatistics.get() != null) {
                viewModelStatisticsUser = viewModelStatistics.get().getUser();
            }
            // Each count and its label are joined by a newline: a fav_goods value of 12 gives
            // "12", a line break, then the star-goods string; with no data the number shown is 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvStarGoods, (viewModelStatisticsUser == null ? 0 : viewModelStatisticsUser.getFav_goods())
                    + "\n" + this.userTvStarGoods.getResources().getString(R.string.user_star_goods));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvStarStore, (viewModelStatisticsUser == null ? 0 : viewModelStatisticsUser.getFav_store())
                    + "\n" + this.userTvStarStore.getResources().getString(R.string.user_star_store));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userTvHistory, (viewModelStatisticsUser == null ? 0 : viewModelStatisticsUser.getStep_today())
                    + "\n" + this.userTvHistory.getResources().getString(R.string.user_foot_print));
        }
        // 0xc is view model or full rebind: the commands.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // Runs only with a non-null view model, and a user or statistics change alone never
            // re-attaches commands; the avatar and the nickname both run loginClick.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userIvSetting, viewModel.settingClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userIvUserLogo, viewModel.loginClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTvNick, viewModel.loginClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTvStarGoods, viewModel.starGoodsClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTvStarStore, viewModel.starStoreClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTvHistory, viewModel.historyClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userLlWallet, viewModel.walletClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userLlCoupon, viewModel.couponClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTvAllOrder, viewModel.allOrderClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTdRepay, viewModel.payClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTdDelivery, viewModel.sendClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTdReceipt, viewModel.takeClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTdComment, viewModel.commentClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.userTdAfterSale, viewModel.afterSaleClick, false);
        }
    }
    // dirty flag
    // 0x1L: viewModel.user, 0x2L: viewModel.statistics, 0x4L: viewModel, 0x8L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
