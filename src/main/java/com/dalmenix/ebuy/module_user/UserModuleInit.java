/*
 * Module start-up hook: onInitAhead starts the Facebook SDK and app-event logging with the
 * Application and reports true, while onInitLow does nothing and returns false.
 */
package com.dalmenix.ebuy.module_user;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.priretia.base.base.IModuleInit;

public class UserModuleInit implements IModuleInit {
    @Override
    public boolean onInitAhead(Application application) {
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        return true;
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }
}
