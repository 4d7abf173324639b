/*
 * Declares the mine-page binding: sixteen view references fixed at construction, a bindable
 * MineViewModel slot read through getViewModel, and static factories that inflate
 * user_fragment_mine or bind an existing view of it. The plain factories look up the default
 * binding component and forward to deprecated overloads that take the component explicitly, and
 * those call ViewDataBinding's inflateInternal or bind. setViewModel is left abstract; the shown
 * implementation stores the model in mViewModel, sets a dirty bit and schedules a rebind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.MineViewModel;
import com.priretia.base.widget.TextDrawable;

/**
 * Holds the views of the mine page: the user header, the favourite and footprint counts, the wallet and coupon entries and the order shortcuts. Subclasses bind MineViewModel to them.
 */
public abstract class UserFragmentMineBinding extends ViewDataBinding {
  /**
   * Copy icon; the mine implementation keeps a reference to it but binds nothing to it.
   */
  @NonNull
  public final ImageView userIvCopy;

  @NonNull
  public final ImageView userIvSetting;

  @NonNull
  public final ImageView userIvUserLogo;

  @NonNull
  public final LinearLayout userLlCoupon;

  @NonNull
  public final LinearLayout userLlWallet;

  @NonNull
  public final TextDrawable userTdAfterSale;

  @NonNull
  public final TextDrawable userTdComment;

  @NonNull
  public final TextDrawable userTdDelivery;

  @NonNull
  public final TextDrawable userTdReceipt;

  @NonNull
  public final TextDrawable userTdRepay;

  @NonNull
  public final TextView userTvAllOrder;

  @NonNull
  public final TextView userTvHistory;

  @NonNull
  public final TextView userTvInviteCode;

  @NonNull
  public final TextView userTvNick;

  @NonNull
  public final TextView userTvStarGoods;

  @NonNull
  public final TextView userTvStarStore;

  @Bindable
  protected MineViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass tracks, and the mine
   * implementation passes 2; the views arrive already cast and are stored unchanged.
   */
  protected UserFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView userIvCopy,
      ImageView userIvSetting,
      ImageView userIvUserLogo,
      LinearLayout userLlCoupon,
      LinearLayout userLlWallet,
      TextDrawable userTdAfterSale,
      TextDrawable userTdComment,
      TextDrawable userTdDelivery,
      TextDrawable userTdReceipt,
      TextDrawable userTdRepay,
      TextView userTvAllOrder,
      TextView userTvHistory,
      TextView userTvInviteCode,
      TextView userTvNick,
      TextView userTvStarGoods,
      TextView userTvStarStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userIvCopy = userIvCopy;
    this.userIvSetting = userIvSetting;
    this.userIvUserLogo = userIvUserLogo;
    this.userLlCoupon = userLlCoupon;
    this.userLlWallet = userLlWallet;
    this.userTdAfterSale = userTdAfterSale;
    this.userTdComment = userTdComment;
    this.userTdDelivery = userTdDelivery;
    this.userTdReceipt = userTdReceipt;
    this.userTdRepay = userTdRepay;
    this.userTvAllOrder = userTvAllOrder;
    this.userTvHistory = userTvHistory;
    this.userTvInviteCode = userTvInviteCode;
    this.userTvNick = userTvNick;
    this.userTvStarGoods = userTvStarGoods;
    this.userTvStarStore = userTvStarStore;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  /**
   * Null until setViewModel has been called, directly or through setVariable.
   */
  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated page is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserFragmentMineBinding>inflateInternal(inflater, R.layout.user_fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserFragmentMineBinding>inflateInternal(inflater, R.layout.user_fragment_mine, null, false, component);
  }

  @NonNull
  public static UserFragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated user_fragment_mine layout.
    return (UserFragmentMineBinding)bind(component, view, R.layout.user_fragment_mine);
  }
}
