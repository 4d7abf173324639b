/*
 * Base binding for the coupon screen layout. It exposes the tab strip and pager as public fields
 * and keeps the CouponViewModel variable for the implementing class to set. Its static inflate and
 * bind entry points all end in ViewDataBinding's inflateInternal or bind with the layout
 * user_activity_coupon. The overloads without a component use the default one.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.CouponViewModel;

/**
 * Holds the views of the coupon layout: the status tabs and the pager of coupon lists.
 */
public abstract class UserActivityCouponBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the bound view tree, so callers reach the tabs and pager
   * without findViewById.
   */
  @NonNull
  public final TabLayout userTlCoupon;

  @NonNull
  public final ViewPager userVpCoupon;

  /**
   * Written by the implementing class's setViewModel and returned by getViewModel; null until set.
   */
  @Bindable
  protected CouponViewModel mViewModel;

  /**
   * The two views arrive already cast by the implementing class; _localFieldCount tells the base
   * how many observables it watches.
   */
  protected UserActivityCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout userTlCoupon,
      ViewPager userVpCoupon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userTlCoupon = userTlCoupon;
    this.userVpCoupon = userVpCoupon;
  }

  /**
   * The implementing class decides whether setting this also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CouponViewModel viewModel);

  @Nullable
  public CouponViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component; attachToRoot keeps
    // LayoutInflater's meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityCouponBinding>inflateInternal(inflater, R.layout.user_activity_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<UserActivityCouponBinding>inflateInternal(inflater, R.layout.user_activity_coupon, null, false, component);
  }

  @NonNull
  public static UserActivityCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a user_activity_coupon hierarchy for the cast to this type to
    // hold.
    return (UserActivityCouponBinding)bind(component, view, R.layout.user_activity_coupon);
  }
}
