/*
 * Base type of the cart screen's binding: it holds the layout's views as public final fields plus
 * the CartViewModel variable, and offers static inflate and bind factories. Every factory goes
 * through ViewDataBinding with R.layout.cart_fragment_cart; that layout id leads the app's mapper
 * to the module mapper, whose tag check creates CartFragmentCartBindingImpl, the subclass that
 * fills the fields and implements setViewModel. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalmenix.ebuy.module_cart.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ebuy.module_cart.R;
import com.dalmenix.ebuy.module_cart.ui.viewmodel.CartViewModel;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.TopBar;

public abstract class CartFragmentCartBinding extends ViewDataBinding {
  @NonNull
  public final Button cartBtnDel;

  @NonNull
  public final Button cartBtnMove;

  @NonNull
  public final Button cartBtnSettlement;

  @NonNull
  public final CheckBox cartCbSelectAll;

  @NonNull
  public final EmptyViewLayout cartEmptyLayout;

  @NonNull
  public final LinearLayout cartLlContent;

  @NonNull
  public final RecyclerView cartRv;

  @NonNull
  public final TopBar cartTb;

  @NonNull
  public final TextView cartTvTotalPrice;

  @Bindable
  protected CartViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the subclass tracks; each view is stored once
   * here and can't be replaced later.
   */
  protected CartFragmentCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cartBtnDel, Button cartBtnMove, Button cartBtnSettlement, CheckBox cartCbSelectAll,
      EmptyViewLayout cartEmptyLayout, LinearLayout cartLlContent, RecyclerView cartRv, TopBar cartTb,
      TextView cartTvTotalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartBtnDel = cartBtnDel;
    this.cartBtnMove = cartBtnMove;
    this.cartBtnSettlement = cartBtnSettlement;
    this.cartCbSelectAll = cartCbSelectAll;
    this.cartEmptyLayout = cartEmptyLayout;
    this.cartLlContent = cartLlContent;
    this.cartRv = cartRv;
    this.cartTb = cartTb;
    this.cartTvTotalPrice = cartTvTotalPrice;
  }

  public abstract void setViewModel(@Nullable CartViewModel viewModel);

  @Nullable
  public CartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CartFragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view isn't
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartFragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CartFragmentCartBinding>inflateInternal(inflater, R.layout.cart_fragment_cart, root, attachToRoot, component);
  }

  @NonNull
  public static CartFragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartFragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout_ attributes get no container to
    // apply to until the view is added somewhere.
    return ViewDataBinding.<CartFragmentCartBinding>inflateInternal(inflater, R.layout.cart_fragment_cart, null, false, component);
  }

  public static CartFragmentCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartFragmentCartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cart_fragment_cart, since the mapper throws for
    // any other tag on this layout id.
    return (CartFragmentCartBinding)bind(component, view, R.layout.cart_fragment_cart);
  }
}
