/*
 * Builds requests for the shared RetrofitClient: each names a type key, says what to parse the
 * result into, and carries the lifecycle provider given to the constructor, while the result goes
 * to the caller's NetCallBack.
 */
package com.dalmenix.ebuy.model;

import com.dalmenix.ebuy.model.bean.Splash;
import com.dalmenix.ebuy.model.bean.VersionInfo;
import com.google.gson.reflect.TypeToken;
import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.serviece.NetCallBack;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * 壳工程的接口：版本更新与启动页广告
 */
public class AppRepository {
    private LifecycleProvider lifecycleProvider;

    public AppRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 获取最新版本信息
     */
    public void getUpdateInfo(NetCallBack<VersionInfo> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_App_version")
                .setDataClass(VersionInfo.class)
                .setLifecycleProvider(lifecycleProvider), callBack);
    }

    /**
     * 获取启动页广告
     */
    public void getAppSplash(NetCallBack<List<Splash>> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_App_splash")
                .setDataType(new TypeToken<List<Splash>>() {
                }.getType())
                .setLifecycleProvider(lifecycleProvider), callBack);
    }
}
