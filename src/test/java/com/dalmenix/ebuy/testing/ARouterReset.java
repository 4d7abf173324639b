package com.dalmenix.ebuy.testing;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * ARouter keeps its state in statics, and Robolectric reuses one sandbox (so the same loaded classes) for
 * all tests of an SDK while it makes a new Application for each test: the second test's App.onCreate()
 * finds ARouter already initialised and still bound to the first test's Application. This rule binds it
 * to the current test's Application again (destroy() works in debug mode only: ARouter.openDebug()).
 */
public class ARouterReset extends ExternalResource {
    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notInitialised) {
            // ARouter.init() has not run in this sandbox yet
        }
        ARouter.openDebug();
        ARouter.init(app);
    }
}
