/*
 * Declares the typed handle for the personal-info layout: final references to the avatar image,
 * the three row containers and the nickname and sex texts, plus the PersonInfoViewModel slot. All
 * inflate and bind factories resolve R.layout.user_activity_person_info through ViewDataBinding,
 * which builds the concrete subclass. That subclass fills these fields and implements
 * setViewModel.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.PersonInfoViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class UserActivityPersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView userIvAttar;

  @NonNull
  public final LinearLayout userLlAttar;

  @NonNull
  public final LinearLayout userLlNickname;

  @NonNull
  public final LinearLayout userLlSex;

  @NonNull
  public final TextView userTvNickname;

  @NonNull
  public final TextView userTvSex;

  @Bindable
  protected PersonInfoViewModel mViewModel;

  /**
   * The subclass supplies these views from its mapped array, plus a local field count of 1 for the
   * observed user field.
   */
  protected UserActivityPersonInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRadiusImageView userIvAttar, LinearLayout userLlAttar,
      LinearLayout userLlNickname, LinearLayout userLlSex, TextView userTvNickname,
      TextView userTvSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userIvAttar = userIvAttar;
    this.userLlAttar = userLlAttar;
    this.userLlNickname = userLlNickname;
    this.userLlSex = userLlSex;
    this.userTvNickname = userTvNickname;
    this.userTvSex = userTvSex;
  }

  public abstract void setViewModel(@Nullable PersonInfoViewModel viewModel);

  @Nullable
  public PersonInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default component. attachToRoot decides whether root becomes the parent or
   * only supplies layout params.
   */
  @NonNull
  public static UserActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityPersonInfoBinding>inflateInternal(inflater, R.layout.user_activity_person_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, for callers that add the root view themselves.
   */
  @NonNull
  public static UserActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserActivityPersonInfoBinding>inflateInternal(inflater, R.layout.user_activity_person_info, null, false, component);
  }

  /**
   * Binds an existing view of this layout; the cast relies on the library resolving it to this
   * layout's binding.
   */
  public static UserActivityPersonInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityPersonInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserActivityPersonInfoBinding)bind(component, view, R.layout.user_activity_person_info);
  }
}
