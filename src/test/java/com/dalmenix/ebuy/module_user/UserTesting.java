package com.dalmenix.ebuy.module_user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.testing.Providers;
import com.dalmenix.ebuy.testing.Routes;
import com.dalmenix.ebuy.testing.Wait;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the account tests. */
final class UserTesting {
    static final String PHONE = "85512345678";
    static final String PASSWORD = "secret1";

    private UserTesting() {
    }

    /** Logs the first demo user in through the app's repository and keeps it on the device. */
    static User login() {
        Providers.startPicasso();
        new UserRepository(null).login(PHONE, PASSWORD, new NetCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                User.saveUser(user);
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onFinish() {
            }
        });
        Wait.until(() -> User.getCurrentUser() != null);
        return User.getCurrentUser();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the next toast, waiting for it. */
    static String nextToast() {
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The activity the app starts next, which must be of that class, made from the app's intent. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = Routes.started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The views of that type under root (a dialog's decor view, say), in order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
