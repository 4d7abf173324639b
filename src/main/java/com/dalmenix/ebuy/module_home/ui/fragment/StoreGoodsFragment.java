/*
 * Shows a store's goods in a two-column grid and loads them in pages. initEvent reads the store id
 * from the arguments made by newInstance, and onLazyLoad fetches one page for that store. Page 1
 * replaces the rows and later pages are appended. The load-more listener advances page before
 * calling onLazyLoad again, and a failed request steps it back.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.ui.adapter.HomeGoodsAdapter;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class StoreGoodsFragment extends BaseLazyLoadFragment {
    private HomeGoodsAdapter adapter;
    private HomeRepository homeRepository = new HomeRepository(this);
    /**
     * -1 means no store id, and every load is skipped until initEvent sets one.
     */
    private int sid = -1;
    /**
     * 1-based page number shared by onLazyLoad and the load-more listener.
     */
    private int page = 1;
    public static StoreGoodsFragment newInstance(int sid) {
        Bundle bundle = new Bundle();
        bundle.putInt("sid",sid);
        StoreGoodsFragment fragment = new StoreGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onLazyLoad() {
        if(sid > -1){
            // Only sid and page change between calls; every other argument is a fixed value.
            homeRepository.searchGoods("",0,sid,0,0,0,0,0,0,page,
                    10,new NetCallBack<HomeGoods>() {
                        @Override
                        public void onSuccess(HomeGoods homeGoods) {
                            if (page <= 1) {
                                adapter.setNewData(homeGoods.getList());
                            } else {
                                adapter.addData(homeGoods.getList());
                            }
                            // Paging stops once the held rows reach the server's total: with a
                            // count of 23, pages of 10, 10 and 3 bring the size to 23, so
                            // loadMoreEnd is called instead of loadMoreComplete.
                            if (adapter.getData().size() >= homeGoods.getCount()) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onFail(String info) {
                            ToastUtils.showShort(info);
                            // Rolls `page` back and marks the footer as failed, so a retry asks
                            // for the failed page again.
                            if (page > 1) page--;
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.home_view_pager_item_store_catlog, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.home_rv_catalog);
        adapter = new HomeGoodsAdapter();
        adapter.setOnItemClickListener((adapter, v, position) -> {
            // The lambda's adapter parameter hides the field, so the field is reached through
            // this, and position indexes its current data.
            List<HomeGoods.HomeGoodsBean> list = this.adapter.getData();
            ARouter.getInstance().build("/home/GoodsDetail").withInt("pid",list.get(position).getId()).navigation();
        });
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // page is advanced before the request so that onLazyLoad asks for the next page.
            page++;
            onLazyLoad();
        }, recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void initEvent() {
        Bundle bundle = getArguments();
        if(bundle != null){
            sid = bundle.getInt("sid");
        }
    }
}
