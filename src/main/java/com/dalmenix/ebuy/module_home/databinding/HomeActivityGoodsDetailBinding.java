/*
 * Declares the typed view fields and the variable slot for the goods detail screen's binding, and
 * leaves the actual value binding to the generated subclass. The static inflate and bind helpers
 * all funnel into ViewDataBinding. It inflates or wraps the home_activity_goods_detail layout and
 * asks the registered mappers, including this module's DataBinderMapperImpl, to build the concrete
 * binding. That mapper rejects a root whose tag does not name this layout. Callers keep the
 * returned binding and push a GoodsDetailViewModel in through setViewModel, after which
 * getViewModel returns it.
 */
package com.dalmenix.ebuy.module_home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priretia.base.widget.DrawLineTextView;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_home.ui.viewmodel.GoodsDetailViewModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

/**
 * Each public view field is final and is filled once in the constructor, so callers reach views
 * through the binding instead of looking them up by id.
 */
public abstract class HomeActivityGoodsDetailBinding extends ViewDataBinding {
  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final QMUIRoundButton homeBtnAllComment;

  @NonNull
  public final QMUIRoundButton homeBtnConcat;

  @NonNull
  public final QMUIRoundButton homeBtnGoStore;

  @NonNull
  public final EmptyViewLayout homeEmptyViewLayout;

  @NonNull
  public final FrameLayout homeFlCommentContent;

  @NonNull
  public final FrameLayout homeFlCouponChoose;

  @NonNull
  public final LinearLayout homeFlSkuChoose;

  @NonNull
  public final View homeGoodsBar;

  @NonNull
  public final View homeIlComment;

  @NonNull
  public final ImageView homeIvStore;

  @NonNull
  public final View homeLine;

  @NonNull
  public final View homeLineComment;

  @NonNull
  public final LinearLayout homeLlScore;

  @NonNull
  public final RelativeLayout homeRlStoreDetail;

  @NonNull
  public final RecyclerView homeRvShopRecommendation;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final TopBar homeTb;

  @NonNull
  public final TextView homeTvCheckedSku;

  @NonNull
  public final TextView homeTvEvaluateNum;

  @NonNull
  public final TextView homeTvGoodsName;

  @NonNull
  public final DrawLineTextView homeTvGoodsOriPrice;

  @NonNull
  public final TextView homeTvGoodsPrice;

  @NonNull
  public final TextView homeTvStoreName;

  @NonNull
  public final TextView homeTvViewAllShop;

  @NonNull
  public final WebView homeWebView;

  @Bindable
  protected GoodsDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields it may register listeners
   * for; the subclass passes 1. The views arrive already cast from the subclass's mapped bindings
   * array.
   */
  protected HomeActivityGoodsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner homeBanner, QMUIRoundButton homeBtnAllComment, QMUIRoundButton homeBtnConcat,
      QMUIRoundButton homeBtnGoStore, EmptyViewLayout homeEmptyViewLayout,
      FrameLayout homeFlCommentContent, FrameLayout homeFlCouponChoose, LinearLayout homeFlSkuChoose,
      View homeGoodsBar, View homeIlComment, ImageView homeIvStore, View homeLine,
      View homeLineComment, LinearLayout homeLlScore, RelativeLayout homeRlStoreDetail,
      RecyclerView homeRvShopRecommendation, NestedScrollView homeScroll, TopBar homeTb,
      TextView homeTvCheckedSku, TextView homeTvEvaluateNum, TextView homeTvGoodsName,
      DrawLineTextView homeTvGoodsOriPrice, TextView homeTvGoodsPrice, TextView homeTvStoreName,
      TextView homeTvViewAllShop, WebView homeWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBanner = homeBanner;
    this.homeBtnAllComment = homeBtnAllComment;
    this.homeBtnConcat = homeBtnConcat;
    this.homeBtnGoStore = homeBtnGoStore;
    this.homeEmptyViewLayout = homeEmptyViewLayout;
    this.homeFlCommentContent = homeFlCommentContent;
    this.homeFlCouponChoose = homeFlCouponChoose;
    this.homeFlSkuChoose = homeFlSkuChoose;
    this.homeGoodsBar = homeGoodsBar;
    this.homeIlComment = homeIlComment;
    this.homeIvStore = homeIvStore;
    this.homeLine = homeLine;
    this.homeLineComment = homeLineComment;
    this.homeLlScore = homeLlScore;
    this.homeRlStoreDetail = homeRlStoreDetail;
    this.homeRvShopRecommendation = homeRvShopRecommendation;
    this.homeScroll = homeScroll;
    this.homeTb = homeTb;
    this.homeTvCheckedSku = homeTvCheckedSku;
    this.homeTvEvaluateNum = homeTvEvaluateNum;
    this.homeTvGoodsName = homeTvGoodsName;
    this.homeTvGoodsOriPrice = homeTvGoodsOriPrice;
    this.homeTvGoodsPrice = homeTvGoodsPrice;
    this.homeTvStoreName = homeTvStoreName;
    this.homeTvViewAllShop = homeTvViewAllShop;
    this.homeWebView = homeWebView;
  }

  /**
   * Implemented in the subclass, where it also marks the binding dirty and schedules a rebind
   * instead of binding during the call.
   */
  public abstract void setViewModel(@Nullable GoodsDetailViewModel viewModel);

  @Nullable
  public GoodsDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; either way root supplies the
    // layout params.
    return ViewDataBinding.<HomeActivityGoodsDetailBinding>inflateInternal(inflater, com.dalmenix.ebuy.module_home.R.layout.home_activity_goods_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<HomeActivityGoodsDetailBinding>inflateInternal(inflater, com.dalmenix.ebuy.module_home.R.layout.home_activity_goods_detail, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout rather than inflating a new one.
   */
  public static HomeActivityGoodsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityGoodsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through the mappers: a view from a different layout makes DataBinderMapperImpl
    // throw IllegalArgumentException, and an untagged view a RuntimeException.
    return (HomeActivityGoodsDetailBinding)bind(component, view, com.dalmenix.ebuy.module_home.R.layout.home_activity_goods_detail);
  }
}
