/*
 * Holds typed references to the views of the publish-evaluate layout that carry ids, plus a
 * bindable view model. Its static factories either inflate that layout or attach to a view that
 * already holds it. Each factory overload without a component argument forwards to its deprecated
 * twin, passing DataBindingUtil's default component, and those twins hand the layout id to
 * ViewDataBinding, which builds the concrete subclass. Callers then store a view model through
 * setViewModel, which a subclass implements, and read it back through getViewModel.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.priretia.base.widget.TopBar;
import com.priretia.base.widget.uploadpic.UploadPicBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.viewmodel.PublishEvaluateViewModel;
import com.dalmenix.ebuy.module_user.widget.ScoreBar;

/**
 * Binding logic such as setViewModel comes from a subclass; this class fixes the public view
 * fields and the factory signatures.
 */
public abstract class UserActivityPublishEvaluateBinding extends ViewDataBinding {
  @NonNull
  public final EditText userEdtGoodsComment;

  @NonNull
  public final ImageView userIvGoodsImg;

  @NonNull
  public final ImageView userIvStoreIcon;

  @NonNull
  public final View userLine;

  @NonNull
  public final ScoreBar userSbDescriptionMatch;

  @NonNull
  public final ScoreBar userSbGoods;

  @NonNull
  public final ScoreBar userSbLogisticsServices;

  @NonNull
  public final ScoreBar userSbServiceAttitude;

  @NonNull
  public final TopBar userTopBar;

  @NonNull
  public final TextView userTvDescriptionMatch;

  @NonNull
  public final TextView userTvLogisticsServices;

  @NonNull
  public final TextView userTvServiceAttitude;

  @NonNull
  public final TextView userTvStoreScore;

  @NonNull
  public final UploadPicBar userUpPicForm;

  @NonNull
  public final View userView;

  @Bindable
  protected PublishEvaluateViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored as-is into its final field, so all of them must come from the same inflated layout.
   */
  protected UserActivityPublishEvaluateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText userEdtGoodsComment, ImageView userIvGoodsImg,
      ImageView userIvStoreIcon, View userLine, ScoreBar userSbDescriptionMatch,
      ScoreBar userSbGoods, ScoreBar userSbLogisticsServices, ScoreBar userSbServiceAttitude,
      TopBar userTopBar, TextView userTvDescriptionMatch, TextView userTvLogisticsServices,
      TextView userTvServiceAttitude, TextView userTvStoreScore, UploadPicBar userUpPicForm,
      View userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userEdtGoodsComment = userEdtGoodsComment;
    this.userIvGoodsImg = userIvGoodsImg;
    this.userIvStoreIcon = userIvStoreIcon;
    this.userLine = userLine;
    this.userSbDescriptionMatch = userSbDescriptionMatch;
    this.userSbGoods = userSbGoods;
    this.userSbLogisticsServices = userSbLogisticsServices;
    this.userSbServiceAttitude = userSbServiceAttitude;
    this.userTopBar = userTopBar;
    this.userTvDescriptionMatch = userTvDescriptionMatch;
    this.userTvLogisticsServices = userTvLogisticsServices;
    this.userTvServiceAttitude = userTvServiceAttitude;
    this.userTvStoreScore = userTvStoreScore;
    this.userUpPicForm = userUpPicForm;
    this.userView = userView;
  }

  public abstract void setViewModel(@Nullable PublishEvaluateViewModel viewModel);

  @Nullable
  public PublishEvaluateViewModel getViewModel() {
    // Returns null until a view model is set, or after null has been passed to setViewModel.
    return mViewModel;
  }

  @NonNull
  public static UserActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned binding's root
    // view is not yet added to it.
    return ViewDataBinding.<UserActivityPublishEvaluateBinding>inflateInternal(inflater, R.layout.user_activity_publish_evaluate, root, attachToRoot, component);
  }

  @NonNull
  public static UserActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the inflated root gets no layout params from a
    // parent.
    return ViewDataBinding.<UserActivityPublishEvaluateBinding>inflateInternal(inflater, R.layout.user_activity_publish_evaluate, null, false, component);
  }

  public static UserActivityPublishEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityPublishEvaluateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already holds this layout; the result is cast to this binding type, so
    // the view must come from user_activity_publish_evaluate.
    return (UserActivityPublishEvaluateBinding)bind(component, view, R.layout.user_activity_publish_evaluate);
  }
}
