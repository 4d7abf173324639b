/*
 * Defines the data-binding class for the shipping-address list item layout. It holds the four
 * views that the layout exposes by id, plus the AddressItemViewModel variable. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.user_item_shipping_address. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setViewModel and writes the
 * model's data into the views.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.AddressItemViewModel;

public abstract class UserItemShippingAddressBinding extends ViewDataBinding {
  public final FrameLayout userFlDefault;

  public final ImageView userIvAddressEdit;

  public final TextView userTvAddressDetail;

  public final TextView userTvAddressGoodsName;

  /**
   * Only the subclass's setViewModel writes this field, and getViewModel returns it as is, so it
   * stays null until a model is set.
   */
  @Bindable
  protected AddressItemViewModel mViewModel;

  /**
   * The subclass picks these views out of the mapped view array and passes them in.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected UserItemShippingAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout userFlDefault, ImageView userIvAddressEdit, TextView userTvAddressDetail,
      TextView userTvAddressGoodsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userFlDefault = userFlDefault;
    this.userIvAddressEdit = userIvAddressEdit;
    this.userTvAddressDetail = userTvAddressDetail;
    this.userTvAddressGoodsName = userTvAddressGoodsName;
  }

  /**
   * This is abstract so that the implementation can mark its dirty flags and schedule a rebind
   * whenever a model is assigned.
   */
  public abstract void setViewModel(AddressItemViewModel viewModel);

  public AddressItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This uses the default binding component and otherwise behaves like the four-argument overload.
   */
  public static UserItemShippingAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserItemShippingAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on this layout resource being tied to this binding type.
    return (UserItemShippingAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_item_shipping_address, root, attachToRoot, component);
  }

  public static UserItemShippingAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserItemShippingAddressBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, and the caller
    // must add it to a container.
    return (UserItemShippingAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_item_shipping_address, null, false, component);
  }

  /**
   * This wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static UserItemShippingAddressBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserItemShippingAddressBinding bind(View view,
      Object component) {
    return (UserItemShippingAddressBinding)bind(component, view, R.layout.user_item_shipping_address);
  }
}
