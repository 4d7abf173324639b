/*
 * Fills the store detail screen from StoreDetailViewModel: the store's title, its follower count,
 * its logo image and the follow button label. The shared state is a dirty-flag bitmask guarded by
 * synchronized(this). Setting the view model, a replaced store value and invalidateAll each set
 * one bit and request a rebind. executeBindings later takes and clears the mask, and reapplies all
 * four views whenever any of the low three bits is set. The store ObservableField is registered as
 * local field 0, so its change notices come back through onFieldChange.
 */
package com.dalmenix.ebuy.module_home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretia.base.widget.TextDrawable;
import com.dalmenix.ebuy.module_home.BR;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.Store;
import com.dalmenix.ebuy.module_home.ui.viewmodel.StoreDetailViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;

public class HomeActivityStoreDetailBindingImpl extends HomeActivityStoreDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout IDs to binding slots 5–13. Slots 0–4 are the root and the four views that
        // receive bound values, which get no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_ll_top_bar, 5);
        sViewsWithIds.put(R.id.home_iv_back, 6);
        sViewsWithIds.put(R.id.home_ll_search_bar, 7);
        sViewsWithIds.put(R.id.home_store_banner, 8);
        sViewsWithIds.put(R.id.home_vp_store, 9);
        sViewsWithIds.put(R.id.home_tb_store, 10);
        sViewsWithIds.put(R.id.home_ll_bottom_bar, 11);
        sViewsWithIds.put(R.id.home_fl_cates, 12);
        sViewsWithIds.put(R.id.home_td_custom_service, 13);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public HomeActivityStoreDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 14-entry array, slots 0 to 13,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeActivityStoreDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for viewModel.store. The casts pick views by
        // the slot numbers assigned in the static block and by mapBindings.
        super(bindingComponent, root, 1
            , (QMUIRoundButton) bindings[4]
            , (FrameLayout) bindings[12]
            , (ImageView) bindings[6]
            , (QMUIRadiusImageView) bindings[1]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (Banner) bindings[8]
            , (TabLayout) bindings[10]
            , (TextDrawable) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ViewPager) bindings[9]
            );
        // Tags on the bound views and on the root are cleared once the views are located.
        // setRootTag then associates root with this binding.
        this.homeBtnStar.setTag(null);
        this.homeIvStore.setTag(null);
        this.homeTvStoreName.setTag(null);
        this.homeTvStoreStarNum.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the views are filled even if no view model is ever set; the
        // null-model defaults from executeBindings then apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask, including its all-ones starting value, with 0x4 alone, which
                // still passes the 0x7 test in executeBindings.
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
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other ID returns false. An object of the
        // wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((StoreDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StoreDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. It is OR-ed in so that bits already pending are
            // kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a rebind instead of binding immediately, so several changes before the next
        // pass are handled by one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever ObservableField was last registered by
                // updateRegistration(0, …) in executeBindings.
                return onChangeViewModelStore(((ObservableField<Store>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStore(ObservableField<Store> ViewModelStore, int fieldId) {
        // Only BR._all, the notice for a whole-value change, marks bit 0x1 and returns true. Any
        // other field ID returns false and causes no rebind.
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
            // The mask is copied and cleared under the lock, so a change that arrives while this
            // pass runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStoreIsFocusInt1 = false;
        int viewModelStoreFocus = 0;
        // Read once, so every read in this pass uses the same view model.
        StoreDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelStoreFocusInt1String6 = null;
        ObservableField<Store> viewModelStore = null;
        java.lang.String viewModelStoreLogo = null;
        java.lang.String viewModelStoreTitle = null;
        java.lang.String viewModelStoreIsFocusInt1String3 = null;

        // Any of bits 0x1, 0x2 or 0x4 means the values are recomputed. For example, after only
        // setViewModel the mask is 0x2, and 0x2 & 0x7 = 0x2 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.store
                    viewModelStore = viewModel.store;
                }
                // Points local field 0 at the current store field and replaces any earlier
                // registration. With null no field is watched, so a replaced view model's store no
                // longer triggers rebinds.
                updateRegistration(0, viewModelStore);


                if (viewModelStore != null) {
                    // read viewModel.store.get()
                    Store viewModelStoreGet = viewModelStore.get();

                    // If the model, the field or its value is null, the defaults stay in place:
                    // title and logo null, focus 0 and is_focus treated as not 1. The follower
                    // text then formats 0, and the button shows home_focus.
                    if (viewModelStoreGet != null) {
                        // read viewModel.store.get().logo
                        viewModelStoreLogo = viewModelStoreGet.getLogo();
                        // read viewModel.store.get().is_focus
                        viewModelStoreIsFocusInt1 = viewModelStoreGet.getIs_focus() == ((int) 1);
                        // read viewModel.store.get().focus
                        viewModelStoreFocus = viewModelStoreGet.getFocus();
                        // read viewModel.store.get().title
                        viewModelStoreTitle = viewModelStoreGet.getTitle();
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelStoreIsFocusInt1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read (picture url prefix + viewModel.store.get().logo)
                    viewModelStoreLogo = "http://api.store.example/picture/index?id=" + viewModelStoreLogo;



                // read java.lang.String.format(homeTvStoreStarNum.getResources().getString(R.string.home_number_of_followers), viewModel.store.get().focus)
                viewModelStoreFocusInt1String6 = java.lang.String.format(homeTvStoreStarNum.getResources().getString(R.string.home_number_of_followers), viewModelStoreFocus);

            // read homeBtnStar.getResources().getString(viewModel.store.get().is_focus == 1 ? R.string.home_focused : R.string.home_focus)
            viewModelStoreIsFocusInt1String3 = homeBtnStar.getResources().getString(viewModelStoreIsFocusInt1 ? R.string.home_focused : R.string.home_focus);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The four setters run together, because any dirty bit recomputes every value above.
            TextViewBindingAdapter.setText(this.homeBtnStar, viewModelStoreIsFocusInt1String3);
            ViewAdapter.setImageUri(this.homeIvStore, viewModelStoreLogo, 0);
            TextViewBindingAdapter.setText(this.homeTvStoreName, viewModelStoreTitle);
            TextViewBindingAdapter.setText(this.homeTvStoreStarNum, viewModelStoreFocusInt1String6);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.store
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.store.get().is_focus == 1 is false
        flag 4 (0x10L): viewModel.store.get().is_focus == 1 is true
     flag mapping end*/
}
