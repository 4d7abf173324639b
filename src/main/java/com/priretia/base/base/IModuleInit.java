/*
 * Implemented by each module's init class, which AppApplication instantiates by name and calls
 * around router setup.
 */
package com.priretia.base.base;

import android.app.Application;

/**
 * 模块初始化：Application 启动时先调 onInitAhead，之后调 onInitLow
 */
public interface IModuleInit {
    boolean onInitAhead(Application application);

    boolean onInitLow(Application application);
}
