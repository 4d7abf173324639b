/*
 * Maps no layouts itself: both getDataBinder overloads return null and getLayoutId returns 0 for
 * every input, so any layout is resolved by the mappers that collectDependencies supplies.
 * convertBrIdToString resolves the two shared property ids and gives null for any other id.
 */
package com.dalmenix.ebuy;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper. The app module has no binding layouts of its own; its dependencies are the
 * libraries and the feature modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id with no entry, so only 0 and 1 resolve: 1 gives
    // "viewModel", 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the libraries and of each feature module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Each call builds new mapper instances, the two library mappers first and then the five
    // feature modules.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new com.dalmenix.ebuy.module_classify.DataBinderMapperImpl());
    result.add(new com.dalmenix.ebuy.module_message.DataBinderMapperImpl());
    result.add(new com.dalmenix.ebuy.module_user.DataBinderMapperImpl());
    result.add(new com.dalmenix.ebuy.module_home.DataBinderMapperImpl());
    result.add(new com.dalmenix.ebuy.module_cart.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
