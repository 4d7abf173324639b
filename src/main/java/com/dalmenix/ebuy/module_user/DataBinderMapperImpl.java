/*
 * Maps this module's layouts to their data-binding classes. A static SparseIntArray turns each
 * resource layout id into a small local constant. getDataBinder switches on that constant, checks
 * the root view's tag against the one string expected for that layout, and constructs the matching
 * binding. getLayoutId maps the other way, from tag string to resource id. convertBrIdToString
 * names the binding variable ids, and collectDependencies supplies the mappers of two libraries so
 * their layouts resolve too.
 */
package com.dalmenix.ebuy.module_user;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalmenix.ebuy.module_user.databinding.UserActivityCouponBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityEditShippingAddressBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityHistoryBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityOrderDetailBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityPersonInfoBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityPublishEvaluateBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityRechargeBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityRequestRefundBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivitySettingBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserActivityShippingAddressBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserFragmentMineBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserItemBrowseFootprintBindingImpl;
import com.dalmenix.ebuy.module_user.databinding.UserItemShippingAddressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_USERACTIVITYCOUPON = 1;

  private static final int LAYOUT_USERACTIVITYEDITSHIPPINGADDRESS = 2;

  private static final int LAYOUT_USERACTIVITYHISTORY = 3;

  private static final int LAYOUT_USERACTIVITYORDERDETAIL = 4;

  private static final int LAYOUT_USERACTIVITYPERSONINFO = 5;

  private static final int LAYOUT_USERACTIVITYPUBLISHEVALUATE = 6;

  private static final int LAYOUT_USERACTIVITYRECHARGE = 7;

  private static final int LAYOUT_USERACTIVITYREQUESTREFUND = 8;

  private static final int LAYOUT_USERACTIVITYSETTING = 9;

  private static final int LAYOUT_USERACTIVITYSHIPPINGADDRESS = 10;

  private static final int LAYOUT_USERFRAGMENTMINE = 11;

  private static final int LAYOUT_USERITEMBROWSEFOOTPRINT = 12;

  private static final int LAYOUT_USERITEMSHIPPINGADDRESS = 13;

  /**
   * The capacity of 13 matches the thirteen layouts put below; it is only an initial size, so more
   * entries would still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are R.layout resource ids and values are the local constants. Every layout here needs a
    // matching case in getDataBinder and an entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_coupon, LAYOUT_USERACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_edit_shipping_address, LAYOUT_USERACTIVITYEDITSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_history, LAYOUT_USERACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_order_detail, LAYOUT_USERACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_person_info, LAYOUT_USERACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_publish_evaluate, LAYOUT_USERACTIVITYPUBLISHEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_recharge, LAYOUT_USERACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_request_refund, LAYOUT_USERACTIVITYREQUESTREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_setting, LAYOUT_USERACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_shipping_address, LAYOUT_USERACTIVITYSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_mine, LAYOUT_USERFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item_browse_footprint, LAYOUT_USERITEMBROWSEFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item_shipping_address, LAYOUT_USERITEMSHIPPINGADDRESS);
  }

  /**
   * For a known layout, a missing tag raises a RuntimeException and a wrong tag an
   * IllegalArgumentException, so a view from another layout is never bound silently. For example,
   * R.layout.user_activity_history maps to 3, and the view's tag must equal
   * "layout/user_activity_history_0" to get a UserActivityHistoryBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout outside this module yields 0 here and skips to the final null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a non-String tag simply fails the match
      // and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYCOUPON: {
          if ("layout/user_activity_coupon_0".equals(tag)) {
            return new UserActivityCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYEDITSHIPPINGADDRESS: {
          if ("layout/user_activity_edit_shipping_address_0".equals(tag)) {
            return new UserActivityEditShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_edit_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYHISTORY: {
          if ("layout/user_activity_history_0".equals(tag)) {
            return new UserActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYORDERDETAIL: {
          if ("layout/user_activity_order_detail_0".equals(tag)) {
            return new UserActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYPERSONINFO: {
          if ("layout/user_activity_person_info_0".equals(tag)) {
            return new UserActivityPersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYPUBLISHEVALUATE: {
          if ("layout/user_activity_publish_evaluate_0".equals(tag)) {
            return new UserActivityPublishEvaluateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_publish_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYRECHARGE: {
          if ("layout/user_activity_recharge_0".equals(tag)) {
            return new UserActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYREQUESTREFUND: {
          if ("layout/user_activity_request_refund_0".equals(tag)) {
            return new UserActivityRequestRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_request_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYSETTING: {
          if ("layout/user_activity_setting_0".equals(tag)) {
            return new UserActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYSHIPPINGADDRESS: {
          if ("layout/user_activity_shipping_address_0".equals(tag)) {
            return new UserActivityShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTMINE: {
          if ("layout/user_fragment_mine_0".equals(tag)) {
            return new UserFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMBROWSEFOOTPRINT: {
          if ("layout/user_item_browse_footprint_0".equals(tag)) {
            return new UserItemBrowseFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_item_browse_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEMSHIPPINGADDRESS: {
          if ("layout/user_item_shipping_address_0".equals(tag)) {
            return new UserItemShippingAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_item_shipping_address is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layouts, since every case either returns or throws.
    return null;
  }

  /**
   * This is the multi-view variant. A null or empty array returns null before any lookup.
   * Otherwise, after the same missing-tag check, it returns null for every layout, since none here
   * is bound from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag such as "layout/user_fragment_mine_0" to
   * R.layout.user_fragment_mine. A null or unknown tag gives 0, the same "not found" value used
   * for the local constants.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id other than 0 and 1, since SparseArray.get yields null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call holding two new mappers, one for the data-binding base
   * adapters and one for mvvmhabit, whose BaseFragment and BaseViewModel this code extends.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for binding variable ids; these must stay in step with BR, where _all is 0 and viewModel
   * is 1.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Kept in a nested class so the map is built only when getLayoutId first touches it, through
   * Java's lazy class initialisation.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // These tag strings must match the ones checked in getDataBinder exactly, or a tag would
      // resolve here but fail at binding.
      sKeys.put("layout/user_activity_coupon_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_coupon);
      sKeys.put("layout/user_activity_edit_shipping_address_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_edit_shipping_address);
      sKeys.put("layout/user_activity_history_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_history);
      sKeys.put("layout/user_activity_order_detail_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_order_detail);
      sKeys.put("layout/user_activity_person_info_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_person_info);
      sKeys.put("layout/user_activity_publish_evaluate_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_publish_evaluate);
      sKeys.put("layout/user_activity_recharge_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_recharge);
      sKeys.put("layout/user_activity_request_refund_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_request_refund);
      sKeys.put("layout/user_activity_setting_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_setting);
      sKeys.put("layout/user_activity_shipping_address_0", com.dalmenix.ebuy.module_user.R.layout.user_activity_shipping_address);
      sKeys.put("layout/user_fragment_mine_0", com.dalmenix.ebuy.module_user.R.layout.user_fragment_mine);
      sKeys.put("layout/user_item_browse_footprint_0", com.dalmenix.ebuy.module_user.R.layout.user_item_browse_footprint);
      sKeys.put("layout/user_item_shipping_address_0", com.dalmenix.ebuy.module_user.R.layout.user_item_shipping_address);
    }
  }
}
