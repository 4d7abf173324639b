/*
 * Routes data binding lookups for this module's three layouts. A layout resource id is first
 * reduced to a local code through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked
 * before the matching binding class is built. The reverse lookups turn a layout tag back into a
 * resource id and a variable id back into its name, using nested tables that load on first use.
 * Layouts it does not know yield null or 0, leaving them to the mappers returned by
 * collectDependencies.
 */
package com.dalmenix.ebuy.module_home;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalmenix.ebuy.module_home.databinding.HomeActivityGoodsDetailBindingImpl;
import com.dalmenix.ebuy.module_home.databinding.HomeActivityStoreDetailBindingImpl;
import com.dalmenix.ebuy.module_home.databinding.HomeFragmentHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_HOMEACTIVITYGOODSDETAIL = 1;

  private static final int LAYOUT_HOMEACTIVITYSTOREDETAIL = 2;

  private static final int LAYOUT_HOMEFRAGMENTHOME = 3;

  /**
   * Maps each of the module's layout resource ids to a local code from 1 to 3; SparseIntArray.get
   * returns 0 for absent keys, which getDataBinder reads as a layout that is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalmenix.ebuy.module_home.R.layout.home_activity_goods_detail, LAYOUT_HOMEACTIVITYGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalmenix.ebuy.module_home.R.layout.home_activity_store_detail, LAYOUT_HOMEACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalmenix.ebuy.module_home.R.layout.home_fragment_home, LAYOUT_HOMEFRAGMENTHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A code of 0 means the layout is not one of these three, so the method falls through to null
    // and the caller can try the mappers from collectDependencies.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of every layout handled here carries a layout tag, and a missing one is a hard
      // error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEACTIVITYGOODSDETAIL: {
          // The tag must name the same layout as the id, e.g. id home_activity_goods_detail with
          // tag "layout/home_activity_goods_detail_0"; a view inflated from another layout throws
          // below instead.
          if ("layout/home_activity_goods_detail_0".equals(tag)) {
            return new HomeActivityGoodsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_goods_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYSTOREDETAIL: {
          if ("layout/home_activity_store_detail_0".equals(tag)) {
            return new HomeActivityStoreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_store_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTHOME: {
          if ("layout/home_fragment_home_0".equals(tag)) {
            return new HomeFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root view whose tag could be checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no layout here has a case in this form, so even a
      // tagged view ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: "layout/home_fragment_home_0" yields R.layout.home_fragment_home,
    // while a null or unknown tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and "viewModel" for 1, matching BR; SparseArray.get gives null for any
    // other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Layouts from the base adapters library and from mvvmhabit are resolved by their own mappers,
    // which the framework consults alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holders are initialized on first use, so this string table is built only once a tag
   * lookup happens.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/home_activity_goods_detail_0", com.dalmenix.ebuy.module_home.R.layout.home_activity_goods_detail);
      sKeys.put("layout/home_activity_store_detail_0", com.dalmenix.ebuy.module_home.R.layout.home_activity_store_detail);
      sKeys.put("layout/home_fragment_home_0", com.dalmenix.ebuy.module_home.R.layout.home_fragment_home);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
