/*
 * Fetches catalog categories under a parent id through the shared RetrofitClient and hands the raw
 * response to the caller's NetCallBack as a String.
 */
package com.dalmenix.ebuy.module_classify.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.serviece.NetCallBack;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 *
 * @describe class仓库
 */
public class CatalogRepository {
    private LifecycleProvider lifecycleProvider;
    public CatalogRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     *
     * 根据父id获取分类
     */
    public void getCatalogs(int pid,NetCallBack<String> netCallBack) {
        // Sends a "BY_Config_cate" request with "parent" set to pid. String as the data class
        // leaves JSON parsing to the callback, and the stored lifecycle provider goes along with
        // the request.
        RetrofitClient.getInstance().execute(new RetrofitClient
                .Builder()
                .setType("BY_Config_cate")
                .addParam("parent",pid).setDataClass(String.class)
                .setLifecycleProvider(lifecycleProvider), netCallBack);
    }

}
