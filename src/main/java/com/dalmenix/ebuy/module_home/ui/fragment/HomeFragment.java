/*
 * Builds the home screen: a two-column grid of mixed sections whose data and refresh signal come
 * from the view model. `initViewObservable` wires the views first, because the observer and the
 * load-more listener both use `homeAdapter`. It then calls `getHomeData`. Each `jsonReady`
 * emission ends the refresh spinner and redraws the list, and on success it requests
 * recommendations for the current `page`. Pull-to-refresh resets `page` to 1 before reloading.
 * Load-more advances `page` and asks the view model for that page, handing it the adapter.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priretia.base.widget.CustomLoadMoreView;
import com.dalmenix.ebuy.module_home.BR;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.databinding.HomeFragmentHomeBinding;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeAdapter;
import com.dalmenix.ebuy.module_home.ui.viewmodel.HomeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ConvertUtils;

@Route(path = "/home/Home")
public class HomeFragment extends BaseFragment<HomeFragmentHomeBinding, HomeViewModel> {

    /**
     * One-based recommendation page, shared by the refresh listener, the load-more listener and
     * the `jsonReady` observer.
     */
    private int page = 1;
    private HomeAdapter homeAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.home_fragment_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Must come before the first data request, since the observer calls `homeAdapter` as soon
        // as data arrives.
        initView();

        viewModel.getHomeData();

        // jsonReady follows each getHomeData call. The refresh spinner stops whatever the result,
        // the list shows the refilled sections, and recommendations load only on true.
        viewModel.jsonReady.observe(this, aBoolean -> {
            binding.homeSlRefresh.setRefreshing(false);
            homeAdapter.notifyDataSetChanged();
            if (aBoolean != null && aBoolean) {
                viewModel.getRecommendData(page, homeAdapter);
            }
        });
    }

    private void initView() {
        binding.homeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll distance over which the search bar goes from transparent to opaque: 200dp
                // minus the bar's height, read once the bar is laid out.
                int bound = ConvertUtils.dp2px(200) - binding.homeFlSearchBar.getHeight();
                // Fade in the search bar background as the list scrolls down
                int distance = binding.homeRv.computeVerticalScrollOffset();
                if (distance <= 0) {
                    binding.homeFlSearchBar.setBackgroundColor(Color.argb(0, 31, 131, 255));
                } else if (distance <= bound) {
                    // Linear mapping of scroll to alpha. With a bound of 400px and an offset of
                    // 100px, the ratio is 0.25 and the alpha is 63. An offset of 0 or less stays
                    // fully transparent, and anything past the bound is fully opaque.
                    int alpha = (int) (((float) distance / bound) * 255f);
                    binding.homeFlSearchBar.setBackgroundColor(Color.argb(alpha, 31, 131, 255));
                } else {
                    binding.homeFlSearchBar.setBackgroundColor(Color.argb(255, 31, 131, 255));
                }
                // A dy magnitude of 20px or less leaves the button as it is, so small jitters do
                // not flicker it. Scrolling up hides the back-to-top button, and scrolling down
                // shows it.
                if (dy < -20) {
                    binding.homeFlBtn.setVisibility(View.INVISIBLE);
                } else if (dy > 20) {
                    binding.homeFlBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.homeSlRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        // Lets the spinner travel down to 200px.
        binding.homeSlRefresh.setProgressViewOffset(false, 0, 200);
        binding.homeSlRefresh.setOnRefreshListener(() -> {
            // A refresh starts recommendations again from page 1. The `jsonReady` observer then
            // loads that page once the home data is back.
            page = 1;
            viewModel.getHomeData();
        });

        binding.homeFlBtn.setOnClickListener((view) -> {
            binding.homeRv.scrollToPosition(0);
        });

        // The adapter is given the view model's `items` list itself, which is why the observer
        // only needs `notifyDataSetChanged` after the view model refills it.
        homeAdapter = new HomeAdapter(viewModel.items);
        homeAdapter.bindToRecyclerView(binding.homeRv);
        homeAdapter.disableLoadMoreIfNotFullPage();
        homeAdapter.setLoadMoreView(new CustomLoadMoreView());
        homeAdapter.setOnLoadMoreListener(() -> {
            page += 1;
            viewModel.getRecommendData(page, homeAdapter);
        }, binding.homeRv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data, such as the load-more footer, span both columns.
                if (position >= viewModel.items.size()) {
                    return 2;
                }
                // Goods cards take one column each, giving two per row. Every other section type
                // spans the full width.
                if (viewModel.items.get(position) instanceof HomeGoods.HomeGoodsBean) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        binding.homeRv.setLayoutManager(gridLayoutManager);
    }
}
