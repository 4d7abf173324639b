/*
 * Exposes the home fragment layout's button, search-bar frame, list and pull-to-refresh container
 * as typed fields, and holds a bindable HomeViewModel. The static inflate and bind overloads work
 * like those of the store detail binding. Those without a component use DataBindingUtil's default
 * component, and all of them resolve against home_fragment_home. The subclass supplies
 * setViewModel.
 */
package com.dalmenix.ebuy.module_home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.ui.viewmodel.HomeViewModel;

public abstract class HomeFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button homeFlBtn;

  @NonNull
  public final FrameLayout homeFlSearchBar;

  @NonNull
  public final RecyclerView homeRv;

  @NonNull
  public final SwipeRefreshLayout homeSlRefresh;

  /**
   * Changed only through the subclass's setViewModel, and reported under BR.viewModel.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The Impl passes 0 for _localFieldCount because this layout watches no observable fields. The
   * views are stored as given.
   */
  protected HomeFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button homeFlBtn, FrameLayout homeFlSearchBar, RecyclerView homeRv,
      SwipeRefreshLayout homeSlRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeFlBtn = homeFlBtn;
    this.homeFlSearchBar = homeFlSearchBar;
    this.homeRv = homeRv;
    this.homeSlRefresh = homeSlRefresh;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the layout parameters and the caller adds the view
    // later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentHomeBinding>inflateInternal(inflater, R.layout.home_fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<HomeFragmentHomeBinding>inflateInternal(inflater, R.layout.home_fragment_home, null, false, component);
  }

  public static HomeFragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from home_fragment_home; component may be null.
    return (HomeFragmentHomeBinding)bind(component, view, R.layout.home_fragment_home);
  }
}
