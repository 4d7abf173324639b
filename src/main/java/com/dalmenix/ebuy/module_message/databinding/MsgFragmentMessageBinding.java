/*
 * Abstract binding for msg_fragment_message that exposes its tab layout and view pager and holds
 * an optional MsgViewModel. Every inflate overload passes this layout id to
 * ViewDataBinding.inflateInternal. Each bind overload looks the view up against the same id.
 * Overloads without a component use DataBindingUtil's default one.
 */
package com.dalmenix.ebuy.module_message.databinding;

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

import com.dalmenix.ebuy.module_message.R;
import com.dalmenix.ebuy.module_message.ui.viewmodel.MsgViewModel;

public abstract class MsgFragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout msgTbMsg;

  @NonNull
  public final ViewPager msgVpMsg;

  @Bindable
  protected MsgViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected MsgFragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout msgTbMsg, ViewPager msgVpMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgTbMsg = msgTbMsg;
    this.msgVpMsg = msgVpMsg;
  }

  /**
   * The subclass stores the model; no view in this layout reads it.
   */
  public abstract void setViewModel(@Nullable MsgViewModel viewModel);

  @Nullable
  public MsgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MsgFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsgFragmentMessageBinding>inflateInternal(inflater, R.layout.msg_fragment_message, root, attachToRoot, component);
  }

  @NonNull
  public static MsgFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<MsgFragmentMessageBinding>inflateInternal(inflater, R.layout.msg_fragment_message, null, false, component);
  }

  @NonNull
  public static MsgFragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgFragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout with its layout tag, as checked in
    // DataBinderMapperImpl.getDataBinder.
    return (MsgFragmentMessageBinding)bind(component, view, R.layout.msg_fragment_message);
  }
}
