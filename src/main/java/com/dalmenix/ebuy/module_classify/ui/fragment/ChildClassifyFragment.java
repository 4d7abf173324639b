/*
 * Shows the children of one parent category as a three-column grid of icons and names.
 * getChildMenu is called from outside; it asks CatalogRepository for the given id's children,
 * refills the list in place and refreshes the adapter. onCreateView must have run first, since the
 * callback uses the adapter it creates. Tapping a cell opens the search route with that child's
 * id.
 */
package com.dalmenix.ebuy.module_classify.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.dalmenix.ebuy.module_classify.R;
import com.dalmenix.ebuy.module_classify.model.CatalogRepository;
import com.dalmenix.ebuy.module_classify.model.bean.Catalog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 *
 * @describe 分类子页面
 */
public class ChildClassifyFragment extends RxFragment {
    /**
     * The fragment itself is the lifecycle provider given to the repository.
     */
    private CatalogRepository catalogRepository = new CatalogRepository(this);
    /**
     * The adapter is built over this same list object, so after notifyDataSetChanged the grid
     * shows what getChildMenu put into it.
     */
    private List<Catalog> list = new ArrayList<>();
    private BaseQuickAdapter<Catalog, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_fragment_child_classify, container, false);
        RecyclerView rv = view.findViewById(R.id.class_rv_child_menu);
        adapter = new BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.class_item_child_classify, list) {
            @Override
            protected void convert(BaseViewHolder helper, Catalog item) {
                helper.setText(R.id.class_tv_menu, item.getName());
                // Each cell's image is requested by the catalog's icon id, with the launcher icon
                // shown until it loads.
                Glide.with(mContext).load("http://api.shop.example/picture/index?id=" + item.getIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher))
                        .into((ImageView) helper.getView(R.id.class_iv_menu));
            }
        };
        adapter.setOnItemClickListener((adapter, v, position) -> {
            // position indexes list directly, which matches the grid because the adapter shares
            // this list.
            int id = list.get(position).getId();
            ARouter.getInstance().build("/home/Search")
                    .withInt("cid",id)
                    .navigation();
        });
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.setAdapter(adapter);
        return view;
    }

    public static ChildClassifyFragment newInstance() {
        return new ChildClassifyFragment();
    }

    /**
     *
     * 外部调用
     */
    public void getChildMenu(int pid) {
        catalogRepository.getCatalogs(pid, new NetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                list.clear();
                Gson gson = FormatUtils.getInstance().getGson();
                // The JSON is first parsed into an untyped List, then each element is
                // re-serialized and parsed as a Catalog. For example, a two-element array yields
                // two Catalogs with only the first checked, and an empty array leaves the grid
                // empty.
                List rawList = gson.fromJson(json, List.class);
                for (int i = 0, len = rawList.size(); i < len; i++) {
                    Catalog catalog = gson.fromJson(gson.toJson(rawList.get(i)), Catalog.class);
                    if (i == 0) {
                        catalog.setChecked(true);
                    }
                    list.add(catalog);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // On failure the previous children stay on screen and only the message is shown.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
