/*
 * Base binding for the edit shipping address layout. Seven views become public final fields set
 * once in the constructor, and the EditShippingAddressViewModel variable is kept for the
 * implementing class. Every static inflate and bind overload resolves to the
 * user_activity_edit_shipping_address layout, using the default binding component when none is
 * given.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.EditShippingAddressViewModel;
import com.priretia.base.widget.TopBar;

/**
 * Holds the views of the edit shipping address layout.
 */
public abstract class UserActivityEditShippingAddressBinding extends ViewDataBinding {
  /**
   * The binding only holds these references and writes no text or state into them; whatever they
   * show is set by outside code.
   */
  @NonNull
  public final Button userBtnSave;

  @NonNull
  public final CheckBox userCbDefault;

  @NonNull
  public final EditText userEdtContact;

  @NonNull
  public final EditText userEdtDetail;

  @NonNull
  public final EditText userEdtMobile;

  @NonNull
  public final TopBar userTb;

  @NonNull
  public final TextView userTvRegion;

  @Bindable
  protected EditShippingAddressViewModel mViewModel;

  /**
   * Parameters follow the field names in alphabetical order, not the layout order. For example,
   * the save button comes first here but holds slot 7, and the top bar holds slot 1.
   */
  protected UserActivityEditShippingAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button userBtnSave,
      CheckBox userCbDefault,
      EditText userEdtContact,
      EditText userEdtDetail,
      EditText userEdtMobile,
      TopBar userTb,
      TextView userTvRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userBtnSave = userBtnSave;
    this.userCbDefault = userCbDefault;
    this.userEdtContact = userEdtContact;
    this.userEdtDetail = userEdtDetail;
    this.userEdtMobile = userEdtMobile;
    this.userTb = userTb;
    this.userTvRegion = userTvRegion;
  }

  /**
   * Implemented by the subclass, which stores the value for getViewModel.
   */
  public abstract void setViewModel(@Nullable EditShippingAddressViewModel viewModel);

  @Nullable
  public EditShippingAddressViewModel getViewModel() {
    // Null until setViewModel has run.
    return mViewModel;
  }

  @NonNull
  public static UserActivityEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates user_activity_edit_shipping_address and returns its binding; when attachToRoot is
    // true the root is added to the given parent.
    return ViewDataBinding.<UserActivityEditShippingAddressBinding>inflateInternal(inflater, R.layout.user_activity_edit_shipping_address, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<UserActivityEditShippingAddressBinding>inflateInternal(inflater, R.layout.user_activity_edit_shipping_address, null, false, component);
  }

  @NonNull
  public static UserActivityEditShippingAddressBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityEditShippingAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a user_activity_edit_shipping_address hierarchy for the cast to
    // this type to hold.
    return (UserActivityEditShippingAddressBinding)bind(component, view, R.layout.user_activity_edit_shipping_address);
  }
}
