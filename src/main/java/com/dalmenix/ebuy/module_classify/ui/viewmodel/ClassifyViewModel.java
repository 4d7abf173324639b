/*
 * Holds the top-level category list for the classify screen, loading it at construction and again
 * on each getMenus call. Results replace the public list in place, then listChange tells the
 * fragment true after a successful parse or false after a failure. searchClick is a binding
 * command that opens the search route without a category.
 */
package com.dalmenix.ebuy.module_classify.ui.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.dalmenix.ebuy.module_classify.model.CatalogRepository;
import com.dalmenix.ebuy.module_classify.model.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 *
 * @describe  分类模块
 */
public class ClassifyViewModel extends BaseViewModel {
    public SingleLiveEvent<Boolean> listChange = new SingleLiveEvent<>();
    /**
     * Requests are tied to this view model's lifecycle provider.
     */
    private CatalogRepository catalogRepository = new CatalogRepository(getLifecycleProvider());
    public BindingCommand searchClick = new BindingCommand(() -> {
        ARouter.getInstance().build("/home/Search")
                .navigation();
    });
    public List<Catalog> list = new ArrayList<>();

    public ClassifyViewModel(@NonNull Application application) {
        super(application);
        getMenus();
    }

    public void getMenus() {
        // Requested with parent id 0, while the child fragment passes a selected entry's id.
        catalogRepository.getCatalogs(0, new NetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                list.clear();
                Gson gson = FormatUtils.getInstance().getGson();
                // Parsed in two steps, as in the child fragment: an untyped List first, then each
                // element re-serialized into a Catalog. Only index 0 is checked, which matches the
                // fragment's stored checked position of 0.
                List rawList = gson.fromJson(json, List.class);
                for (int i = 0, len = rawList.size(); i < len; i++) {
                    Catalog catalog = gson.fromJson(gson.toJson(rawList.get(i)), Catalog.class);
                    if (i == 0) {
                        catalog.setChecked(true);
                    }
                    list.add(catalog);
                }
                listChange.setValue(true);
            }

            @Override
            public void onFail(String message) {
                // On failure the list keeps its previous contents, and false still reaches the
                // observer so the spinner stops.
                ToastUtils.showShort(message);
                listChange.postValue(false);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
