/*
 * Declares the typed handle for the order-detail screen layout: one final reference per view with
 * an id, the slot for the bound OrderDetailViewModel, and static factories that inflate or bind
 * R.layout.user_activity_order_detail. Every factory ends in ViewDataBinding's inflateInternal or
 * bind. Those pick the concrete subclass for this layout and run its constructor, so callers get
 * this abstract type with all view fields already filled. The subclass owns the dirty-flag logic
 * and the view-model setter; this type only exposes what screens reach directly.
 */
package com.dalmenix.ebuy.module_user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.OrderDetailViewModel;

/**
 * Abstract so the view fields and factories are shared, while the concrete binding for this layout
 * implements setViewModel and the rebind passes.
 */
public abstract class UserActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardView userCdAddressInfo;

  @NonNull
  public final CardView userCdLogisticsInfo;

  @NonNull
  public final View userLine;

  @NonNull
  public final LinearLayout userLlContactCustomService;

  @NonNull
  public final RelativeLayout userRlGoodsDetail;

  @NonNull
  public final RecyclerView userRvGoodsList;

  @NonNull
  public final TopBar userTbOrderDetail;

  @NonNull
  public final TextView userTvCreateTime;

  @NonNull
  public final TextView userTvDestination;

  @NonNull
  public final TextView userTvFreight;

  @NonNull
  public final TextView userTvLogisticsCode;

  @NonNull
  public final TextView userTvOrderDetail;

  @NonNull
  public final TextView userTvOrderNo;

  @NonNull
  public final TextView userTvOrderPayNo;

  @NonNull
  public final TextView userTvOrderStatus;

  @NonNull
  public final TextView userTvPayTime;

  @NonNull
  public final TextView userTvPostFee;

  @NonNull
  public final TextView userTvRealFee;

  @NonNull
  public final TextView userTvRealPay;

  @NonNull
  public final TextView userTvShippingAddress;

  @NonNull
  public final TextView userTvShippingName;

  @NonNull
  public final TextView userTvShippingPhone;

  @NonNull
  public final TextView userTvStoreName;

  @Bindable
  protected OrderDetailViewModel mViewModel;

  /**
   * Stores each view that the subclass pulls from its mapped view array. _localFieldCount tells
   * the base class how many observable fields may be registered for change tracking; the subclass
   * passes 1.
   */
  protected UserActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView userCdAddressInfo, CardView userCdLogisticsInfo, View userLine,
      LinearLayout userLlContactCustomService, RelativeLayout userRlGoodsDetail,
      RecyclerView userRvGoodsList, TopBar userTbOrderDetail, TextView userTvCreateTime,
      TextView userTvDestination, TextView userTvFreight, TextView userTvLogisticsCode,
      TextView userTvOrderDetail, TextView userTvOrderNo, TextView userTvOrderPayNo,
      TextView userTvOrderStatus, TextView userTvPayTime, TextView userTvPostFee,
      TextView userTvRealFee, TextView userTvRealPay, TextView userTvShippingAddress,
      TextView userTvShippingName, TextView userTvShippingPhone, TextView userTvStoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCdAddressInfo = userCdAddressInfo;
    this.userCdLogisticsInfo = userCdLogisticsInfo;
    this.userLine = userLine;
    this.userLlContactCustomService = userLlContactCustomService;
    this.userRlGoodsDetail = userRlGoodsDetail;
    this.userRvGoodsList = userRvGoodsList;
    this.userTbOrderDetail = userTbOrderDetail;
    this.userTvCreateTime = userTvCreateTime;
    this.userTvDestination = userTvDestination;
    this.userTvFreight = userTvFreight;
    this.userTvLogisticsCode = userTvLogisticsCode;
    this.userTvOrderDetail = userTvOrderDetail;
    this.userTvOrderNo = userTvOrderNo;
    this.userTvOrderPayNo = userTvOrderPayNo;
    this.userTvOrderStatus = userTvOrderStatus;
    this.userTvPayTime = userTvPayTime;
    this.userTvPostFee = userTvPostFee;
    this.userTvRealFee = userTvRealFee;
    this.userTvRealPay = userTvRealPay;
    this.userTvShippingAddress = userTvShippingAddress;
    this.userTvShippingName = userTvShippingName;
    this.userTvShippingPhone = userTvShippingPhone;
    this.userTvStoreName = userTvStoreName;
  }

  public abstract void setViewModel(@Nullable OrderDetailViewModel viewModel);

  @Nullable
  public OrderDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default DataBindingComponent. When attachToRoot is true the inflated
   * tree is added to root; otherwise root only supplies layout params.
   */
  @NonNull
  public static UserActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserActivityOrderDetailBinding>inflateInternal(inflater, R.layout.user_activity_order_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no parent layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static UserActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserActivityOrderDetailBinding>inflateInternal(inflater, R.layout.user_activity_order_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast
   * assumes the library resolves that view to this layout's binding.
   */
  public static UserActivityOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserActivityOrderDetailBinding)bind(component, view, R.layout.user_activity_order_detail);
  }
}
