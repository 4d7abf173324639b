/*
 * Declares the shipping-address screen's binding: public references to the empty-state view and
 * the top bar, a @Bindable ShippingAddressViewModel, and static factories for the
 * user_activity_shipping_address layout. The overloads without a component use DataBindingUtil's
 * default component and forward to the component-taking forms, which inflate or bind through
 * ViewDataBinding.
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

import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.ShippingAddressViewModel;

public abstract class UserActivityShippingAddressBinding extends ViewDataBinding {
  @NonNull
  public final EmptyViewLayout userEmptyView;

  @NonNull
  public final TopBar userTb;

  /**
   * Read by getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  protected ShippingAddressViewModel mViewModel;

  /**
   * The list and add button are not passed here; the subclass keeps them in its own private
   * fields.
   */
  protected UserActivityShippingAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyViewLayout userEmptyView, TopBar userTb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userEmptyView = userEmptyView;
    this.userTb = userTb;
  }

  public abstract void setViewModel(@Nullable ShippingAddressViewModel viewModel);

  @Nullable
  public ShippingAddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityShippingAddressBinding>inflateInternal(inflater, R.layout.user_activity_shipping_address, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a view hierarchy with no parent.
    return ViewDataBinding.<UserActivityShippingAddressBinding>inflateInternal(inflater, R.layout.user_activity_shipping_address, null, false, component);
  }

  @NonNull
  public static UserActivityShippingAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityShippingAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return (UserActivityShippingAddressBinding)bind(component, view, R.layout.user_activity_shipping_address);
  }
}
