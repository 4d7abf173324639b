package com.dalmenix.ebuy.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import shopserver.ApiException;
import shopserver.ShopServer;

/** Load-more of the app's lists, and data enough to page. */
public final class Paging {
    private Paging() {
    }

    /** The rows the list's adapter holds (its footer aside). */
    public static int loaded(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Scrolls to the list's end while the server's api of that type fails, waits for the failure's toast, puts
     * the api back (register) and taps the footer to retry.
     */
    public static void failThenRetry(ShopServer server, String type, Consumer<ShopServer> register, RecyclerView list) {
        ShadowToast.reset();
        server.register(type, r -> {
            throw new ApiException("busy");
        });
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.until(() -> {
            // frames run (layout of pages and lists) while it waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            MainTabs.laidOut(list);
            return "busy".equals(ShadowToast.getTextOfLatestToast());
        });
        register.accept(server);
        MainTabs.laidOut(list).getChildAt(list.getChildCount() - 1).performClick();
        MainTabs.laidOut(list);
    }

    /** n copies of the array's entry at index, each with an id above all the array's; returned to be adjusted. */
    public static List<JsonObject> copies(JsonArray array, int index, int n) {
        int id = 0;
        for (JsonElement e : array) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        List<JsonObject> copies = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            JsonObject copy = array.get(index).getAsJsonObject().deepCopy();
            copy.addProperty("id", id + i);
            array.add(copy);
            copies.add(copy);
        }
        return copies;
    }
}
