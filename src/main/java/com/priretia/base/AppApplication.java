/*
 * Starts the app process. Every module init class listed by name is created by reflection, all
 * their onInitAhead calls run, ARouter is set up, and then all their onInitLow calls run. It also
 * exposes the process-wide instance and a lazily opened Room database.
 */
package com.priretia.base;

import android.arch.persistence.room.Room;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.IModuleInit;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 应用入口：初始化 MVVM 框架、ARouter，并运行每个模块的 IModuleInit
 */
public class AppApplication extends BaseApplication {
    /** 各模块的初始化类，新增模块时在此加一行 */
    private static final String[] MODULE_INITS = {
            "com.dalmenix.ebuy.AppModuleInit",
            "com.dalmenix.ebuy.module_user.UserModuleInit",
    };
    /**
     * Set at the start of onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static AppApplication instance;
    private AppDataBase appDataBase;

    public static AppApplication getInstance() {
        return instance;
    }

    /** 本地数据库（搜索历史），第一次用时打开；查询在主线程进行 */
    public synchronized AppDataBase getAppDataBase() {
        // Being synchronized means concurrent first calls build only one database. Queries on the
        // main thread are allowed, so they block the calling thread.
        if (appDataBase == null) {
            appDataBase = Room.databaseBuilder(this, AppDataBase.class, "ebuy.db").allowMainThreadQueries().build();
        }
        return appDataBase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The module list is built once and reused for both passes, so each module's two calls go
        // to the same object.
        List<IModuleInit> inits = moduleInits();
        for (IModuleInit init : inits) {
            init.onInitAhead(this);
        }
        // Router logging and debug mode are turned on only in debuggable builds, and must be set
        // before ARouter.init.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        for (IModuleInit init : inits) {
            init.onInitLow(this);
        }
    }

    private static List<IModuleInit> moduleInits() {
        List<IModuleInit> inits = new ArrayList<>();
        for (String name : MODULE_INITS) {
            try {
                // Each class needs a public no-arg constructor and must implement IModuleInit.
                // Otherwise startup fails, with IllegalStateException for reflection errors or
                // ClassCastException for the cast.
                inits.add((IModuleInit) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return inits;
    }
}
