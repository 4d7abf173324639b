package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in shop server: store pages, their posters, news and coupons.
 * Data (data.json): on each of the "stores" (see CartApi) logo, fans (followers from outside the app),
 * logisticsDesc, storeDesc, goodsDesc (scores), cates [{id, name}], posters [{img, url_type, url, title}],
 * news [{title, content, image_id, update_time}]; "coupons": [{id, sid (store), reach_type, reach, reach_num,
 * start_time, end_time, limit (per user), has_num (left)}]. Per user: "coupons" (ids of the coupons received,
 * once per copy).
 */
public final class StoreApi {
    private StoreApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Store_info", StoreApi::info);
        server.register("BY_MallStorePoster_poster", r -> existing(r).getAsJsonArray("posters"));
        server.register("BY_Store_poster", StoreApi::news);
        server.register("BY_Discount_store", StoreApi::coupons);
        server.register("BY_Discount_get", StoreApi::receive);
    }

    /** uid (0 = nobody), store_id: the store header with its followers and whether the user follows it. */
    private static Object info(Request r) {
        JsonObject store = existing(r);
        JsonObject user = AccountApi.byId(r, "users", r.intParam("uid"));
        JsonObject answer = new JsonObject();
        answer.add("title", store.get("title"));
        answer.add("logo", store.get("logo"));
        answer.addProperty("focus", followers(r, store));
        answer.addProperty("is_focus", user != null && GoodsApi.contains(user, "fav_stores", store.get("id").getAsInt()) ? 1 : 0);
        JsonArray cates = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("cates")) {
            JsonObject cate = e.getAsJsonObject().deepCopy();
            cate.add("sid", store.get("id"));
            cates.add(cate);
        }
        answer.add("cates", cates);
        return answer;
    }

    /** store_id, page, size: the store's news, latest first. */
    private static Object news(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : existing(r).getAsJsonArray("news")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingLong((JsonObject n) -> n.get("update_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        GoodsApi.slice(r, all).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", all.size());
        return answer;
    }

    /** store_id: the store's coupons that are still running. */
    private static Object coupons(Request r) {
        int sid = existing(r).get("id").getAsInt();
        long now = System.currentTimeMillis() / 1000;
        JsonArray answer = new JsonArray();
        for (JsonElement e : r.data().getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("sid").getAsInt() == sid && c.get("start_time").getAsLong() <= now && now <= c.get("end_time").getAsLong()) {
                answer.add(c);
            }
        }
        return answer;
    }

    /** did: one copy of the coupon for the user, while copies are left and the user is under the limit. */
    private static Object receive(Request r) {
        JsonObject user = r.user();
        JsonObject coupon = AccountApi.byId(r, "coupons", r.intParam("did"));
        if (coupon == null) {
            throw new ApiException("no such coupon");
        }
        int held = 0;
        for (JsonElement e : AccountApi.array(user, "coupons")) {
            held += e.getAsInt() == coupon.get("id").getAsInt() ? 1 : 0;
        }
        if (held >= coupon.get("limit").getAsInt()) {
            throw new ApiException("you have already received this coupon");
        }
        if (coupon.get("has_num").getAsInt() < 1) {
            throw new ApiException("no coupons left");
        }
        coupon.addProperty("has_num", coupon.get("has_num").getAsInt() - 1);
        user.getAsJsonArray("coupons").add(coupon.get("id"));
        return "coupon received";
    }

    /** The fans from outside the app and the app's users who follow the store. */
    static int followers(Request r, JsonObject store) {
        int count = store.get("fans").getAsInt();
        for (JsonElement e : r.data().getAsJsonArray("users")) {
            count += GoodsApi.contains(e.getAsJsonObject(), "fav_stores", store.get("id").getAsInt()) ? 1 : 0;
        }
        return count;
    }

    private static JsonObject existing(Request r) {
        JsonObject store = AccountApi.byId(r, "stores", r.intParam("store_id"));
        if (store == null) {
            throw new ApiException("no such store");
        }
        return store;
    }
}
