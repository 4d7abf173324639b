/*
 * Builds the category screen from a menu list backed by ClassifyViewModel.list and a
 * ChildClassifyFragment showing the selected entry's children. Tapping a menu row moves the
 * checked flag and has the child fragment load that entry's children. Each listChange event stops
 * the pull-to-refresh spinner and redraws the menu, and pulling to refresh reloads the top-level
 * list.
 */
package com.dalmenix.ebuy.module_classify.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalmenix.ebuy.module_classify.BR;
import com.dalmenix.ebuy.module_classify.R;
import com.dalmenix.ebuy.module_classify.databinding.ClassFragmentClassifyBinding;
import com.dalmenix.ebuy.module_classify.ui.adapter.MenuAdapter;
import com.dalmenix.ebuy.module_classify.ui.viewmodel.ClassifyViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 *
 * @describe 分类
 */
@Route(path = "/classify/Classify")
public class ClassifyFragment extends BaseFragment<ClassFragmentClassifyBinding, ClassifyViewModel> {
    private MenuAdapter adapter;
    /**
     * Index of the row currently marked checked. It starts at 0 because the view model checks the
     * first entry on each successful load.
     */
    private int lastCheckedCatalogPosition = 0;
    private boolean isFirst = true;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.class_fragment_classify;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        ChildClassifyFragment childFragment = ChildClassifyFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.class_fl_content, childFragment).commit();
        // The adapter shares the view model's list object, so the view model's refills appear once
        // the adapter is notified.
        adapter = new MenuAdapter(viewModel.list);
        // Registered before setAdapter so that holders get the click handler. Example: with row 0
        // checked, tapping row 2 loads row 2's children, checks row 2, unchecks row 0, redraws
        // both rows and stores 2. Tapping the already checked row does nothing.
        adapter.setOnItemClickListener(position -> {
            if (lastCheckedCatalogPosition == position) return;
            childFragment.getChildMenu(viewModel.list.get(position).getId());
            viewModel.list.get(position).setChecked(true);
            viewModel.list.get(lastCheckedCatalogPosition).setChecked(false);
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(lastCheckedCatalogPosition);
            lastCheckedCatalogPosition = position;
        });
        binding.classRvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.classRvMenu.setAdapter(adapter);
        viewModel.listChange.observe(this, aBoolean -> {
            // Only a successful load (true) with entries fetches children for the first entry,
            // while false marks a failed request. In every case the spinner stops and the menu
            // redraws.
            if (aBoolean != null && aBoolean && isFirst && !viewModel.list.isEmpty()) {
                lastCheckedCatalogPosition = 0;
                childFragment.getChildMenu(viewModel.list.get(0).getId());
            }
            binding.classRefresh.setRefreshing(false);
            adapter.notifyDataSetChanged();
        });
        // A refresh refetches the top-level menu and re-arms the first-entry child load in the
        // observer.
        binding.classRefresh.setOnRefreshListener(() -> {
            viewModel.getMenus();
            isFirst = true;
        });
    }
}
