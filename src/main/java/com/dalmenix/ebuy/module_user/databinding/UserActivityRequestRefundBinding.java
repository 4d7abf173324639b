/*
 * Gives typed access to the request-refund layout's views and holds a bindable
 * RequestRefundViewModel. The views are the submit button, the refund-note field, the goods-status
 * and return-reason frames, the goods image, the top bar, and the text views for goods name,
 * status, reason and refund amounts. Instances come from the static inflate and bind factories,
 * which pass the user_activity_request_refund layout id to ViewDataBinding; overloads without a
 * component use DataBindingUtil's default one. setViewModel is abstract and is provided by a
 * subclass.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel;

public abstract class UserActivityRequestRefundBinding extends ViewDataBinding {
  @NonNull
  public final Button userBtnSubmit;

  @NonNull
  public final EditText userEdtRefundNote;

  @NonNull
  public final FrameLayout userFlGoodsStatus;

  @NonNull
  public final FrameLayout userFlReasonForReturn;

  @NonNull
  public final ImageView userIvGoodsImg;

  @NonNull
  public final TopBar userTbRequestRefund;

  @NonNull
  public final TextView userTvGoodsName;

  @NonNull
  public final TextView userTvGoodsStatus;

  @NonNull
  public final TextView userTvReason;

  @NonNull
  public final TextView userTvRefundMoney;

  @NonNull
  public final TextView userTvRefundTotalPrice;

  /**
   * Null until setViewModel stores one; getViewModel returns whatever was stored last, including
   * null.
   */
  @Bindable
  protected RequestRefundViewModel mViewModel;

  /**
   * Eleven views are stored in parameter order; the two FrameLayouts and the five TextViews share
   * types, so a misordered argument would compile but point a field at the wrong view.
   */
  protected UserActivityRequestRefundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button userBtnSubmit, EditText userEdtRefundNote,
      FrameLayout userFlGoodsStatus, FrameLayout userFlReasonForReturn, ImageView userIvGoodsImg,
      TopBar userTbRequestRefund, TextView userTvGoodsName, TextView userTvGoodsStatus,
      TextView userTvReason, TextView userTvRefundMoney, TextView userTvRefundTotalPrice) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.userBtnSubmit = userBtnSubmit;
    this.userEdtRefundNote = userEdtRefundNote;
    this.userFlGoodsStatus = userFlGoodsStatus;
    this.userFlReasonForReturn = userFlReasonForReturn;
    this.userIvGoodsImg = userIvGoodsImg;
    this.userTbRequestRefund = userTbRequestRefund;
    this.userTvGoodsName = userTvGoodsName;
    this.userTvGoodsStatus = userTvGoodsStatus;
    this.userTvReason = userTvReason;
    this.userTvRefundMoney = userTvRefundMoney;
    this.userTvRefundTotalPrice = userTvRefundTotalPrice;
  }

  public abstract void setViewModel(@Nullable RequestRefundViewModel viewModel);

  @Nullable
  public RequestRefundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserActivityRequestRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null until the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityRequestRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the layout gets no parent layout params.
    return ViewDataBinding.<UserActivityRequestRefundBinding>inflateInternal(inflater, R.layout.user_activity_request_refund, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityRequestRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityRequestRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and no attachment.
    return ViewDataBinding.<UserActivityRequestRefundBinding>inflateInternal(inflater, R.layout.user_activity_request_refund, null, false, component);
  }

  public static UserActivityRequestRefundBinding bind(@NonNull View view) {
    // The view must come from user_activity_request_refund; the result is cast to this binding
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityRequestRefundBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserActivityRequestRefundBinding)bind(component, view, R.layout.user_activity_request_refund);
  }
}
