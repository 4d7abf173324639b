/*
 * Checks that the app, the home module and the base library share one resource table: app_name has
 * the same id in two R classes, the base R resolves it to "eBuy", and the app's theme is AppTheme.
 */
package com.dalmenix.ebuy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appAndModuleRShareTheResourcesApk() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, com.dalmenix.ebuy.module_home.R.string.app_name);
        assertEquals("eBuy", app.getString(com.priretia.base.R.string.app_name));
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    }
}
