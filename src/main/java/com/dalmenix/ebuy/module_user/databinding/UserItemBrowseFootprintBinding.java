/*
 * Declares the footprint-row binding: three view references captured at construction, a bindable
 * HistoryItemViewModel slot, and static factories that inflate user_item_browse_footprint or bind
 * an existing view of it. Non-deprecated factories fetch the default binding component and pass it
 * to their deprecated counterparts, which call into ViewDataBinding. setViewModel is abstract and
 * left to the subclass.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryItemViewModel;

/**
 * Holds the views of one footprint row. Subclasses bind HistoryItemViewModel to them.
 */
public abstract class UserItemBrowseFootprintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userIvGoodsImg;

  @NonNull
  public final TextView userTvGoodsName;

  @NonNull
  public final TextView userTvGoodsPrice;

  @Bindable
  protected HistoryItemViewModel mViewModel;

  /**
   * The subclass supplies the local field count and the views it found; here they are only stored.
   */
  protected UserItemBrowseFootprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView userIvGoodsImg,
      TextView userTvGoodsName,
      TextView userTvGoodsPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userIvGoodsImg = userIvGoodsImg;
    this.userTvGoodsName = userTvGoodsName;
    this.userTvGoodsPrice = userTvGoodsPrice;
  }

  /**
   * The shown implementation stores the model, marks it dirty and requests a rebind, so the screen
   * changes only when that rebind runs.
   */
  public abstract void setViewModel(@Nullable HistoryItemViewModel viewModel);

  /**
   * Null until a view model has been set.
   */
  @Nullable
  public HistoryItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserItemBrowseFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserItemBrowseFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserItemBrowseFootprintBinding>inflateInternal(inflater, R.layout.user_item_browse_footprint, root, attachToRoot, component);
  }

  @NonNull
  public static UserItemBrowseFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserItemBrowseFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the root view itself.
    return ViewDataBinding.<UserItemBrowseFootprintBinding>inflateInternal(inflater, R.layout.user_item_browse_footprint, null, false, component);
  }

  @NonNull
  public static UserItemBrowseFootprintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserItemBrowseFootprintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated user_item_browse_footprint layout.
    return (UserItemBrowseFootprintBinding)bind(component, view, R.layout.user_item_browse_footprint);
  }
}
