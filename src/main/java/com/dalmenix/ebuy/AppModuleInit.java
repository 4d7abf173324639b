/*
 * Initialises the app module at startup: the early hook starts JPush for the application and
 * reports success, while the later hook only logs and returns false.
 */
package com.dalmenix.ebuy;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.priretia.base.base.IModuleInit;

import me.goldze.mvvmhabit.utils.KLog;

public class AppModuleInit implements IModuleInit {

    @Override
    public boolean onInitAhead(Application application) {
        initJPush(application);
        KLog.e("APP模块初始化 -- onInitAhead");
        return true;
    }

    @Override
    public boolean onInitLow(Application application) {
        KLog.e("APP模块初始化 -- onInitLow");
        return false;
    }

    /**
     * 初始化极光推送
     */
    private void initJPush(Application application) {
        // Debug mode is switched on before init, so JPush's own startup is logged as well.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(application);
    }
}
