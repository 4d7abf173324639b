/*
 * Holds typed references to the thirteen views of the store detail layout and a bindable
 * StoreDetailViewModel. Static factories either inflate that layout or attach to a view that is
 * already inflated. The overloads without a component argument forward to the deprecated ones with
 * DataBindingUtil's default component. Every path ends in ViewDataBinding's inflateInternal or
 * bind, using the same layout resource. Setting the view model is left abstract, so the concrete
 * subclass can mark its bindings dirty and schedule a rebind.
 */
package com.dalmenix.ebuy.module_home.databinding;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretia.base.widget.TextDrawable;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.ui.viewmodel.StoreDetailViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

public abstract class HomeActivityStoreDetailBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton homeBtnStar;

  @NonNull
  public final FrameLayout homeFlCates;

  @NonNull
  public final ImageView homeIvBack;

  @NonNull
  public final QMUIRadiusImageView homeIvStore;

  @NonNull
  public final LinearLayout homeLlBottomBar;

  @NonNull
  public final LinearLayout homeLlSearchBar;

  @NonNull
  public final LinearLayout homeLlTopBar;

  @NonNull
  public final Banner homeStoreBanner;

  @NonNull
  public final TabLayout homeTbStore;

  @NonNull
  public final TextDrawable homeTdCustomService;

  @NonNull
  public final TextView homeTvStoreName;

  @NonNull
  public final TextView homeTvStoreStarNum;

  @NonNull
  public final ViewPager homeVpStore;

  @Bindable
  protected StoreDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass watches; the Impl passes 1.
   * The views arrive already cast from the mapped bindings array, and the constructor only stores
   * them without checking for null.
   */
  protected HomeActivityStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton homeBtnStar, FrameLayout homeFlCates, ImageView homeIvBack,
      QMUIRadiusImageView homeIvStore, LinearLayout homeLlBottomBar, LinearLayout homeLlSearchBar,
      LinearLayout homeLlTopBar, Banner homeStoreBanner, TabLayout homeTbStore,
      TextDrawable homeTdCustomService, TextView homeTvStoreName, TextView homeTvStoreStarNum,
      ViewPager homeVpStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBtnStar = homeBtnStar;
    this.homeFlCates = homeFlCates;
    this.homeIvBack = homeIvBack;
    this.homeIvStore = homeIvStore;
    this.homeLlBottomBar = homeLlBottomBar;
    this.homeLlSearchBar = homeLlSearchBar;
    this.homeLlTopBar = homeLlTopBar;
    this.homeStoreBanner = homeStoreBanner;
    this.homeTbStore = homeTbStore;
    this.homeTdCustomService = homeTdCustomService;
    this.homeTvStoreName = homeTvStoreName;
    this.homeTvStoreStarNum = homeTvStoreStarNum;
    this.homeVpStore = homeVpStore;
  }

  /**
   * Implementations store the model, flag the bindings dirty and request a rebind, so the views
   * update on a later pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable StoreDetailViewModel viewModel);

  /**
   * Returns null until setViewModel has been called, and again after it is called with null.
   */
  @Nullable
  public StoreDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityStoreDetailBinding>inflateInternal(inflater, R.layout.home_activity_store_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<HomeActivityStoreDetailBinding>inflateInternal(inflater, R.layout.home_activity_store_detail, null, false, component);
  }

  public static HomeActivityStoreDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityStoreDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a home_activity_store_detail inflation; a null
    // component is accepted.
    return (HomeActivityStoreDetailBinding)bind(component, view, R.layout.home_activity_store_detail);
  }
}
