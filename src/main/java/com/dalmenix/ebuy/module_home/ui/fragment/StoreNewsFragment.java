/*
 * Shows a store's news items in a vertical list and loads them in pages; each row shows the
 * publish time, title, content and a picture. The store id flows from newInstance's arguments into
 * sid through initEvent, and onLazyLoad fetches pages of ten items for it. Page 1 replaces the
 * adapter data and later pages are appended. The load-more listener bumps page before each further
 * fetch.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.StoreNews;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class StoreNewsFragment extends BaseLazyLoadFragment {
    private BaseQuickAdapter<StoreNews.ListBean, BaseViewHolder> adapter;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private int page = 1;
    private HomeRepository homeRepository = new HomeRepository(this);
    /**
     * Stays -1 until initEvent reads the argument, and onLazyLoad does nothing while it is -1.
     */
    private int sid = -1;

    public static StoreNewsFragment newInstance(int sid) {
        Bundle bundle = new Bundle();
        bundle.putInt("sid",sid);
        StoreNewsFragment fragment = new StoreNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onLazyLoad() {
        if(sid > -1){
            homeRepository.getStoreNews(sid,page,10,new NetCallBack<StoreNews>() {
                @Override
                public void onSuccess(StoreNews storeNews) {
                    if (page <= 1) {
                        adapter.setNewData(storeNews.getList());
                    } else {
                        adapter.addData(storeNews.getList());
                    }
                    // Loading ends once the held items reach the total count; for example, a count
                    // of 7 is met by the first page, so loadMoreEnd is called at once.
                    if (adapter.getData().size() >= storeNews.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }

                @Override
                public void onFail(String info) {
                    ToastUtils.showShort(info);
                    // Rolls `page` back and marks the footer as failed, so a retry asks for the
                    // failed page again.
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
        // The adapter is built without a starting list, so rows appear only after setNewData runs
        // on the first successful page.
        adapter = new BaseQuickAdapter<StoreNews.ListBean, BaseViewHolder>(R.layout.home_item_store_news) {
            @Override
            protected void convert(BaseViewHolder holder, StoreNews.ListBean item) {
                // update_time is in seconds and is scaled to milliseconds in long arithmetic
                // before it is formatted.
                holder.setText(R.id.home_tv_publish_time,format.format(item.getUpdate_time() * 1000L))
                        .setText(R.id.home_tv_title,item.getTitle())
                        .setText(R.id.home_tv_content,item.getContent());
                // The picture URL is made by appending the item's image id as the id query value,
                // and the image is loaded straight into the row's ImageView.
                Picasso.get().load("http://api.shop.example/picture/index?id=" + item.getImage_id()).into(((ImageView)holder.getView(R.id.home_iv_new_img)));
            }
        };
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // page advances before the request so that onLazyLoad asks for the next page; onFail
            // steps it back if that request fails.
            page++;
            onLazyLoad();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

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
