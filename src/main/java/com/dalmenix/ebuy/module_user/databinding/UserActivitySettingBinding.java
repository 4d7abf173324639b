/*
 * Declares the setting screen's binding: public references to the log-out button, group list,
 * avatar image, header row and nickname text, a @Bindable SettingViewModel, and static factories
 * for the user_activity_setting layout. Each inflate and bind overload without a component
 * argument forwards to its component-taking form, using DataBindingUtil's default component.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.SettingViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public abstract class UserActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final Button userBtnLogOut;

  @NonNull
  public final QMUIGroupListView userGroupListView;

  @NonNull
  public final QMUIRadiusImageView userIvAttar;

  @NonNull
  public final LinearLayout userLlHeader;

  @NonNull
  public final TextView userTvNickname;

  /**
   * Read by getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   * The view arguments come from the subclass's already mapped bindings array.
   */
  protected UserActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button userBtnLogOut, QMUIGroupListView userGroupListView, QMUIRadiusImageView userIvAttar,
      LinearLayout userLlHeader, TextView userTvNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userBtnLogOut = userBtnLogOut;
    this.userGroupListView = userGroupListView;
    this.userIvAttar = userIvAttar;
    this.userLlHeader = userLlHeader;
    this.userTvNickname = userTvNickname;
  }

  /**
   * The implementation stores the model, marks a dirty bit and schedules a rebind rather than
   * updating views at once.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, the parent the inflated
    // layout is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivitySettingBinding>inflateInternal(inflater, R.layout.user_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the layout is inflated without a parent.
    return ViewDataBinding.<UserActivitySettingBinding>inflateInternal(inflater, R.layout.user_activity_setting, null, false, component);
  }

  @NonNull
  public static UserActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from user_activity_setting instead of inflating a new one.
    return (UserActivitySettingBinding)bind(component, view, R.layout.user_activity_setting);
  }
}
