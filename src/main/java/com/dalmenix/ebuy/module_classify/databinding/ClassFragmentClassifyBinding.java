/*
 * Declares the binding for class_fragment_classify: the three views that have ids are exposed as
 * final fields, and the bound ClassifyViewModel is held in mViewModel. Setting the view model is
 * left to the subclass. Every static inflate or bind overload ends in inflateInternal or bind with
 * the same layout id, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalmenix.ebuy.module_classify.databinding;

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
import android.widget.FrameLayout;

import com.dalmenix.ebuy.module_classify.R;
import com.dalmenix.ebuy.module_classify.ui.viewmodel.ClassifyViewModel;

public abstract class ClassFragmentClassifyBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout classFlContent;
  @NonNull
  public final SwipeRefreshLayout classRefresh;
  @NonNull
  public final RecyclerView classRvMenu;
  /**
   * Written by the subclass's setViewModel; getViewModel returns null until a view model is set.
   */
  @Bindable
  protected ClassifyViewModel mViewModel;

  protected ClassFragmentClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout classFlContent, SwipeRefreshLayout classRefresh, RecyclerView classRvMenu) {
    // The subclass passes 0 for _localFieldCount, so no observable fields are tracked for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.classFlContent = classFlContent;
    this.classRefresh = classRefresh;
    this.classRvMenu = classRvMenu;
  }

  public abstract void setViewModel(@Nullable ClassifyViewModel viewModel);

  @Nullable
  public ClassifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ClassFragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated view to root; false only uses
    // root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ClassFragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ClassFragmentClassifyBinding>inflateInternal(inflater, R.layout.class_fragment_classify, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ClassFragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ClassFragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach, so the caller must add the root view somewhere.
    return ViewDataBinding.<ClassFragmentClassifyBinding>inflateInternal(inflater, R.layout.class_fragment_classify, null, false, bindingComponent);
  }

  public static ClassFragmentClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ClassFragmentClassifyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of an inflated class_fragment_classify with the matching tag;
    // otherwise DataBinderMapperImpl throws instead of returning a binding.
    return (ClassFragmentClassifyBinding)bind(bindingComponent, view, R.layout.class_fragment_classify);
  }
}
