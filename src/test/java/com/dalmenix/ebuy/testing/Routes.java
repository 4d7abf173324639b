package com.dalmenix.ebuy.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

/** Route targets whose modules are not in the build yet, and the activities the app starts. */
public final class Routes {
    private Routes() {
    }

    /** Registers target under path (after ARouterReset, which forgets it again for the next test). */
    public static void add(String path, RouteType type, Class<?> target) {
        String group = path.split("/")[1];
        ARouter.getInstance().addRouteGroup(atlas ->
                atlas.put(path, RouteMeta.build(type, target, path, group, null, -1, Integer.MIN_VALUE)));
    }

    /** The next activity started, waiting for it. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
