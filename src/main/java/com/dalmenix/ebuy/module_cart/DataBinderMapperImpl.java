/*
 * Resolves this module's one binding layout: a layout id becomes a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked before a
 * CartFragmentCartBindingImpl is built. getLayoutId goes the other way, from tag to layout id.
 * Both lookups answer null or 0 for anything this module doesn't own, which lets a merged mapper
 * try another.
 */
package com.dalmenix.ebuy.module_cart;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dalmenix.ebuy.module_cart.databinding.CartFragmentCartBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CARTFRAGMENTCART = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalmenix.ebuy.module_cart.R.layout.cart_fragment_cart, LAYOUT_CARTFRAGMENTCART);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key and local numbers start at 1, so 0 means the
    // layout isn't this module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag decides the match below, so a known layout whose root has no tag fails here
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARTFRAGMENTCART: {
          // The tag must equal this exact string; any other tag for this layout throws rather than
          // building a binding on the wrong views.
          if ("layout/cart_fragment_cart_0".equals(tag)) {
            return new CartFragmentCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cart_fragment_cart is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is present the method still returns null, as
      // no case here builds a binding from several root views.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/cart_fragment_cart_0", com.dalmenix.ebuy.module_cart.R.layout.cart_fragment_cart);
    }
  }
}
