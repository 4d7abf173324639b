/*
 * Binds the history screen's list to a HistoryViewModel through a bit set of dirty flags.
 * setViewModel, a change of the observed items list, or invalidateAll set a bit under the object's
 * lock and ask for a rebind; executeBindings later takes the bits, rereads the view model's items,
 * adapter and itemBinding, and pushes them to the RecyclerView. Slot 0 is the only watched field:
 * it follows whichever items list the view model held at the last binding pass.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds HistoryViewModel's items to the footprint list.
 */
public class UserActivityHistoryBindingImpl extends UserActivityHistoryBinding {

    /**
     * No included layouts, so mapBindings has no include info to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is not bound. Slot 1 is the list.
        sViewsWithIds.put(R.id.user_empty_layout, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;

    /**
     * mapBindings walks the root's views and fills the array by tag and by the id table above.
     */
    public UserActivityHistoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the count of observable local fields; slot 0 is viewModel.items.
     */
    private UserActivityHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.priretia.base.widget.EmptyViewLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag that mapBindings used to find this view leaves the tag free for other
        // code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets DataBindingUtil find this binding from the root view.
        setRootTag(root);
        // Without this the first frame would show an empty list until a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is full rebind. It is the only bit that sets the layout manager.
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
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set before the first frame, the flags are 0x4 | 0x2 = 0x6, so one pass does both the
            // full and the view model work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered on viewModel.items in executeBindings, so this cast matches
                // what was registered.
                return onChangeViewModelItems((android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel> ViewModelItems, int fieldId) {
        // Only a whole-list notice marks the items bit; returning true makes the base class
        // schedule a rebind.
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
        // Taking and clearing the flags under the lock means a change made while binding runs sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel> viewModelItemBinding = null;
        android.databinding.ObservableArrayList<com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel> viewModelItems = null;
        // viewModel
        com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel> viewModelAdapter = null;

        // The three view model fields are read together when items, the view model or a full rebind
        // is dirty.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null view model all three locals stay null, and the list is bound to
                // nothing.
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
            // Moves the slot 0 listener to the current items list, or drops it when that list is
            // null.
            updateRegistration(0, viewModelItems);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on full rebind, so the layout manager is set once, not on every list
            // change.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        // A change of items alone (0x1) passes this test but not the 0x4 one, so the adapter is
        // set again while the layout manager stays.
        if ((dirtyFlags & 0x7L) != 0) {

            // Null item ids and view holder factory leave the library's defaults in use.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelItemBinding, viewModelItems, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    // dirty flag
    // 0x1L: viewModel.items, 0x2L: viewModel, 0x4L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
