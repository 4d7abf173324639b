/*
 * Base binding for the footprint layout. It exposes the empty-state container as a public field
 * and keeps the HistoryViewModel variable. Every static inflate and bind call goes to
 * user_activity_history, with the default component when none is passed. The list view is not
 * exposed as a field.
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

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.HistoryViewModel;
import com.priretia.base.widget.EmptyViewLayout;

/**
 * Holds the views of the footprint layout. Subclasses bind HistoryViewModel's items to the list.
 */
public abstract class UserActivityHistoryBinding extends ViewDataBinding {
  /**
   * The only view the caller can reach through the binding; it is taken from slot 2 of the
   * bindings array.
   */
  @NonNull
  public final EmptyViewLayout userEmptyLayout;

  @Bindable
  protected HistoryViewModel mViewModel;

  /**
   * _localFieldCount tells the base how many observables the subclass watches; the history binding
   * passes 1, for the items list.
   */
  protected UserActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyViewLayout userEmptyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userEmptyLayout = userEmptyLayout;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the list picks up the
   * new view model's items.
   */
  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  @Nullable
  public HistoryViewModel getViewModel() {
    // Null until setViewModel has run.
    return mViewModel;
  }

  @NonNull
  public static UserActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityHistoryBinding>inflateInternal(inflater, R.layout.user_activity_history, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<UserActivityHistoryBinding>inflateInternal(inflater, R.layout.user_activity_history, null, false, component);
  }

  @NonNull
  public static UserActivityHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a user_activity_history hierarchy for the cast to this type to
    // hold.
    return (UserActivityHistoryBinding)bind(component, view, R.layout.user_activity_history);
  }
}
