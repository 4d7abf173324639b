/*
 * Runs a goods search and shows the results with paging, sorting, a price filter and a grid/list
 * toggle. The query text and category ids come from the arguments bundle. Sort flags, price bounds
 * and `page` live in fields. Every control changes those fields and then calls `search`, which
 * sends one request built from all of them. The response replaces the list when `page` is 1,
 * appends to it otherwise, and ends by showing or hiding the empty view. Every change except
 * load-more resets `page` to 1 first, so the old results are replaced rather than extended.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.TextDrawable;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.ui.adapter.SearchGoodsAdapter;
import com.dalmenix.ebuy.module_home.widget.FilterDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class SearchResultFragment extends RxFragment implements View.OnClickListener {
    /**
     * Values of `currentLayout`: GRID is two columns, LINE is one row per item.
     */
    private static final int GRID = 0;
    private static final int LINE = 1;

    private SearchGoodsAdapter adapter;
    private HomeRepository homeRepository = new HomeRepository(this);
    private FilterDialog mFilterDialog;
    private EmptyViewLayout emptyViewLayout;
    private RecyclerView searchResultRV;

    private TextView tvNormal;
    private TextView tvSales;
    private TextDrawable tdPrice;

    private int page = 1;
    /**
     * The sort and filter fields are sent as they are with every request. At most one of
     * `priceDesc`, `priceAsc` and `sales` is 1 after any tab tap, and 0 means the option is off.
     */
    private int priceMax;
    private int currentLayout = GRID;
    private int priceDesc;
    private int priceAsc;
    private int sales;
    private int priceMin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_search_result, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        // A rebuilt view shows the grid, the default tab and an empty filter: the state starts
        // over with it.
        page = 1;
        currentLayout = GRID;
        // All sort flags and price bounds go back to 0, which matches the plain sort tab.
        priceDesc = priceAsc = sales = priceMin = priceMax = 0;
        searchResultRV = view.findViewById(R.id.home_search_result_rv);
        adapter = createGridAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        searchResultRV.setLayoutManager(layoutManager);
        searchResultRV.setAdapter(adapter);

        mFilterDialog = new FilterDialog(getActivity());
        // Reads both price bounds from the dialog and reruns the search from page 1 with the
        // current sort kept.
        mFilterDialog.setOnOkBtnClickListener(v -> {
            priceMin = mFilterDialog.getPriceMin();
            priceMax = mFilterDialog.getPriceMax();
            mFilterDialog.dismiss();
            page = 1;
            search();
        });

        tvNormal = view.findViewById(R.id.home_tv_normal);
        tvSales = view.findViewById(R.id.home_tv_sales);
        tdPrice = view.findViewById(R.id.home_td_price);
        tvNormal.setOnClickListener(this);
        tvSales.setOnClickListener(this);
        tdPrice.setOnClickListener(this);
        view.findViewById(R.id.home_tv_filter).setOnClickListener(v -> {
            mFilterDialog.show();
        });
        emptyViewLayout = view.findViewById(R.id.home_el);

    }

    /**
     * The grid and list factories differ only in the item layout. Each binds itself to
     * `searchResultRV` and wires load-more to the shared `page` and `search`.
     */
    private SearchGoodsAdapter createGridAdapter() {
        SearchGoodsAdapter adapter = new SearchGoodsAdapter(R.layout.home_item_home_goods);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ARouter.getInstance().build("/home/GoodsDetail")
                    .withInt("pid", this.adapter.getItem(position).getId())
                    .navigation();
        });
        adapter.bindToRecyclerView(searchResultRV);
        // Paging stays off until the first page fills the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            page += 1;
            search();
        }, searchResultRV);
        return adapter;
    }

    private SearchGoodsAdapter createLineAdapter() {
        SearchGoodsAdapter adapter = new SearchGoodsAdapter(R.layout.home_item_search_goods);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ARouter.getInstance().build("/home/GoodsDetail")
                    .withInt("pid", this.adapter.getItem(position).getId())
                    .navigation();
        });
        adapter.bindToRecyclerView(searchResultRV);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            page += 1;
            search();
        }, searchResultRV);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search();
    }

    /**
     * A new query from the search bar: its results start again at page 1.
     */
    public void newSearch() {
        page = 1;
        search();
    }

    /**
     * Does nothing without an arguments bundle. Missing ids read as 0, and a missing text is
     * passed on as null.
     */
    public void search() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int cid = bundle.getInt("cid");
            int sid = bundle.getInt("sid");
            int cidPri = bundle.getInt("cidPri");
            getSearchResult(bundle.getString("text"), cid, sid, cidPri);
        }
    }

    private void getSearchResult(String key, int cid, int sid, int cidPri) {

        // Sends ten results per page, along with the price bounds and sort flags as they are now.
        homeRepository.searchGoods(key, cid, sid, cidPri, priceMin, priceMax, priceDesc, priceAsc, sales, page, 10, new NetCallBack<HomeGoods>() {
            @Override
            public void onSuccess(HomeGoods goods) {
                if (adapter != null && goods != null) {
                    // Page 1 or lower replaces the list. Later pages append. As an example, with a
                    // count of 15, the first page shows 10 and keeps paging open, and the second
                    // page reaches 15 and calls `loadMoreEnd`.
                    if (page <= 1) {
                        adapter.setNewData(goods.getList());
                    } else {
                        adapter.addData(goods.getList());
                    }
                    if (adapter.getData().size() >= goods.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
                // Rolls `page` back, so a retry asks for the failed page again.
                if (page > 1) page--;
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike. The empty view is driven by what the
                // adapter holds, so a failed later page still keeps the rows shown so far.
                if (adapter.getData().isEmpty()) {
                    emptyViewLayout.showEmptyView(R.string.home_no_result_goods, R.drawable.home_icon_star_store_empty);
                } else {
                    emptyViewLayout.hideEmptyView();
                }
            }
        });
    }

    /**
     * Swaps in a fresh adapter and layout manager for the other mode. The new adapter starts with
     * no rows, so the search restarts at page 1 with the current sort and filter.
     */
    public void changeLayout() {
        if (currentLayout == GRID) {
            adapter = createLineAdapter();
            currentLayout = LINE;
            searchResultRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            adapter = createGridAdapter();
            currentLayout = GRID;
            searchResultRV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        searchResultRV.setAdapter(adapter);
        page = 1;
        search();
    }

    @Override
    public void onClick(View v) {
        // The tapped tab is coloured and the others go black. Each of the three tabs is cast to
        // `TextView`, so `tdPrice` has to be one too.
        resetTvColor();
        TextView tv = (TextView) v;
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        if (v == tvNormal) {
            priceAsc = 0;
            priceDesc = 0;
            sales = 0;
        } else if (v == tdPrice) {
            // Price toggles direction. Tapping it from any other state sorts descending with the
            // down arrow. Tapping again while descending switches to ascending with the up arrow,
            // and the next tap goes back to descending.
            if (priceDesc == 1) {
                priceAsc = 1;
                priceDesc = 0;
                tdPrice.setDrawableRight(R.drawable.home_icon_price_up);
            } else {
                priceDesc = 1;
                priceAsc = 0;
                tdPrice.setDrawableRight(R.drawable.home_icon_price_down);
            }
            sales = 0;
        } else if (v == tvSales) {
            sales = 1;
            priceAsc = 0;
            priceDesc = 0;
        }
        // A new sort invalidates the loaded pages, so results restart at page 1.
        page = 1;
        search();
    }

    private void resetTvColor() {
        tvNormal.setTextColor(Color.BLACK);
        tvSales.setTextColor(Color.BLACK);
        tdPrice.setTextColor(Color.BLACK);
    }
}
