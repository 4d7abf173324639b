/*
 * Exposes the recharge layout's id-bearing views as final fields: the two pay-type rows with their
 * radio buttons, the amount field and the next-step button. It also holds a bindable
 * RechargeViewModel. Static inflate and bind factories produce an instance for the
 * user_activity_recharge layout through ViewDataBinding, and the overloads lacking a component
 * argument fill in DataBindingUtil's default component. A subclass supplies setViewModel.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.RechargeViewModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class UserActivityRechargeBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton userBtnNextStep;

  @NonNull
  public final EditText userEdtMoney;

  @NonNull
  public final LinearLayout userLlTypeOne;

  @NonNull
  public final LinearLayout userLlTypeTwo;

  @NonNull
  public final RadioButton userPayTypeOne;

  @NonNull
  public final RadioButton userPayTypeTwo;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  protected RechargeViewModel mViewModel;

  /**
   * The six views are assigned in parameter order, so callers must pass them in exactly this
   * sequence; swapping the two LinearLayouts or the two RadioButtons would compile yet wire the
   * wrong rows.
   */
  protected UserActivityRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton userBtnNextStep, EditText userEdtMoney, LinearLayout userLlTypeOne,
      LinearLayout userLlTypeTwo, RadioButton userPayTypeOne, RadioButton userPayTypeTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userBtnNextStep = userBtnNextStep;
    this.userEdtMoney = userEdtMoney;
    this.userLlTypeOne = userLlTypeOne;
    this.userLlTypeTwo = userLlTypeTwo;
    this.userPayTypeOne = userPayTypeOne;
    this.userPayTypeTwo = userPayTypeTwo;
  }

  public abstract void setViewModel(@Nullable RechargeViewModel viewModel);

  @Nullable
  public RechargeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root right away; false only uses root for
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityRechargeBinding>inflateInternal(inflater, R.layout.user_activity_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the binding's root view to a container itself.
    return ViewDataBinding.<UserActivityRechargeBinding>inflateInternal(inflater, R.layout.user_activity_recharge, null, false, component);
  }

  public static UserActivityRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the result is cast to this binding type.
    return (UserActivityRechargeBinding)bind(component, view, R.layout.user_activity_recharge);
  }
}
