package com.dalmenix.ebuy.module_home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dalmenix.ebuy.testing.ServerRule;
import com.dalmenix.ebuy.testing.Wait;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priretia.base.model.bean.User;


import java.time.Duration;

/** Shared steps of the home module's tests. */
final class HomeTesting {
    private HomeTesting() {
    }

    /** Logs user 1 (Dara) in on the device, as the login screen leaves it; answers the server's user. */
    static JsonObject login(ServerRule server) {
        JsonObject user = server.server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        JsonObject saved = user.deepCopy();
        saved.addProperty("sid", server.server.login(user));
        User.saveUser(new Gson().fromJson(saved, User.class));
        return user;
    }

    /** Lets the frames run (layout of lists and pages) until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition) {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Scrolls the list to its end, where the load-more row asks for the next page. */
    static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
