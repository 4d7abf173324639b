package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in shop server: the home page, search and goods detail.
 * Data (data.json): "home" (the home layout document: [{type, title, data}]), "hot_words", and on each of
 * the "goods" (see CartApi) cid (platform category), scid (store category), sales, imgs, express_delivery,
 * place_origin, support_replace, description, on_sale (false: off the shelf), specs [{id, val, child:
 * [{id, name}]}], and on each sku ori_price and spec ("group:option;" per spec group). "comments": [{pid, uid,
 * sku_desc, note, score, time}]. Per user: "fav_goods" (goods ids), "fav_stores" (store ids) and "steps" (the
 * footprint: [{pid, time}], latest first).
 */
public final class GoodsApi {
    static final String OFF_SHELF = "该商品已下架";

    private GoodsApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_App_index", r -> r.data().getAsJsonArray("home"));
        server.register("BY_Store_hotKeys", GoodsApi::hotKeys);
        server.register("BY_StoreGoods_sales", r -> page(r, onSale(r, g -> true), true));
        server.register("BY_StoreGoods_list", GoodsApi::list);
        server.register("BY_StoreGoods_detail", GoodsApi::detail);
        server.register("BY_StoreGoods_comList", GoodsApi::comments);
        server.register("BY_User_fav", GoodsApi::fav);
    }

    /** The goods description page that goods detail shows: GET goods/description?id=N. */
    static void description(ShopServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JsonObject goods = null;
        for (JsonElement e : server.data().getAsJsonArray("goods")) {
            if (query != null && query.equals("id=" + e.getAsJsonObject().get("id").getAsInt())) {
                goods = e.getAsJsonObject();
            }
        }
        byte[] body = (goods == null ? "<html><body>no such goods</body></html>"
                : "<html><body><h3>" + goods.get("name").getAsString() + "</h3><p>"
                + goods.get("description").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(goods == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object hotKeys(Request r) {
        JsonArray answer = new JsonArray();
        for (JsonElement word : r.data().getAsJsonArray("hot_words")) {
            if (answer.size() < r.intParam("size")) {
                JsonObject hotKey = new JsonObject();
                hotKey.add("word", word);
                answer.add(hotKey);
            }
        }
        return answer;
    }

    /**
     * kword (in the name), cid (platform category or its parent), sid (store), cid_pri (store category),
     * price_min/price_max (cents, 0 = open), then one order: sales, price_desc or price_asc, else as listed.
     */
    private static Object list(Request r) {
        String word = r.param("kword") == null ? "" : r.param("kword").toLowerCase();
        int cid = r.intParam("cid"), sid = r.intParam("sid"), cidPri = r.intParam("cid_pri");
        int min = r.intParam("price_min"), max = r.intParam("price_max");
        List<JsonObject> found = onSale(r, g -> g.get("name").getAsString().toLowerCase().contains(word)
                && (cid == 0 || g.get("cid").getAsInt() == cid || parent(r, g.get("cid").getAsInt()) == cid)
                && (sid == 0 || g.get("sid").getAsInt() == sid)
                && (cidPri == 0 || g.get("scid").getAsInt() == cidPri)
                && (min == 0 || price(g) >= min) && (max == 0 || price(g) <= max));
        if (r.intParam("price_desc") == 1) {
            found.sort(Comparator.comparingInt(GoodsApi::price).reversed());
        } else if (r.intParam("price_asc") == 1) {
            found.sort(Comparator.comparingInt(GoodsApi::price));
        }
        return page(r, found, r.intParam("sales") == 1);
    }

    /** uid (0 = nobody), pid: the goods with its specs, store and comments; a step in the user's footprint. */
    private static Object detail(Request r) {
        JsonObject g = AccountApi.byId(r, "goods", r.intParam("pid"));
        if (g == null) {
            throw new ApiException("no such goods");
        }
        if (g.has("on_sale") && !g.get("on_sale").getAsBoolean()) {
            throw new ApiException(OFF_SHELF);
        }
        JsonObject user = AccountApi.byId(r, "users", r.intParam("uid"));
        JsonObject store = AccountApi.byId(r, "stores", g.get("sid").getAsInt());
        JsonObject d = new JsonObject();
        for (String key : new String[]{"id", "name", "main_img", "imgs", "sid", "sales", "express_delivery", "place_origin", "support_replace"}) {
            d.add(key, g.get(key));
        }
        d.addProperty("is_fav", user != null && contains(user, "fav_goods", g.get("id").getAsInt()) ? "1" : "0");
        JsonObject s = new JsonObject();
        for (String key : new String[]{"title", "logo", "logisticsDesc", "storeDesc", "goodsDesc"}) {
            s.add(key, store.get(key));
        }
        s.addProperty("userLove", StoreApi.followers(r, store));
        d.add("store", s);
        JsonArray skuInfo = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement c : group.getAsJsonArray("child")) {
                c.getAsJsonObject().add("parent", group.get("id"));
            }
            skuInfo.add(group);
        }
        d.add("sku_info", skuInfo);
        d.addProperty("sku_type", skuInfo.size() == 0 ? 1 : 2);
        JsonArray pskus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject(), p = new JsonObject();
            p.add("id", sku.get("id"));
            p.add("price", sku.get("price"));
            p.add("ori_price", sku.get("ori_price"));
            p.add("sku_id", sku.get("spec"));
            p.add("quantity", sku.get("stock"));
            p.add("icon_url", g.get("main_img"));
            p.add("sku_desc", sku.get("desc"));
            pskus.add(p);
        }
        d.add("psku_info", pskus);
        JsonArray same = new JsonArray();
        for (JsonObject other : onSale(r, o -> o.get("sid").equals(g.get("sid")) && !o.get("id").equals(g.get("id")))) {
            same.add(card(r, other));
        }
        JsonObject set = new JsonObject();
        set.add("goods", same);
        JsonArray sets = new JsonArray();
        sets.add(set);
        d.add("set_info", sets);
        JsonArray preview = new JsonArray();
        for (JsonObject c : comments(r, g.get("id").getAsInt())) {
            if (preview.size() < 2) {
                JsonObject p = new JsonObject();
                JsonObject author = AccountApi.byId(r, "users", c.get("uid").getAsInt());
                p.add("nick", author.get("nick"));
                p.add("avatar", author.get("avatar"));
                p.add("com_note", c.get("note"));
                p.add("update_time", c.get("time"));
                p.add("com_score", c.get("score"));
                preview.add(p);
            }
        }
        d.add("comment", preview);
        if (user != null) {
            step(user, g.get("id").getAsInt());
        }
        return d;
    }

    /** pid, page, size: the goods' comments, latest first. */
    private static Object comments(Request r) {
        List<JsonObject> all = comments(r, r.intParam("pid"));
        JsonArray list = new JsonArray();
        for (JsonObject c : slice(r, all)) {
            JsonObject author = AccountApi.byId(r, "users", c.get("uid").getAsInt());
            JsonObject row = new JsonObject();
            row.add("user_nick", author.get("nick"));
            row.add("user_head", author.get("avatar"));
            row.add("com_note", c.get("note"));
            row.add("sku_desc", c.get("sku_desc"));
            row.add("update_time", c.get("time"));
            row.add("com_score", c.get("score"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", all.size());
        return answer;
    }

    /** id, fav_type (1 goods, 3 store), fav_val (1 add, 0 remove): answers the user's list of that type. */
    private static Object fav(Request r) {
        JsonObject user = r.user();
        int id = r.intParam("id");
        String key = r.intParam("fav_type") == 3 ? "fav_stores" : "fav_goods";
        if (AccountApi.byId(r, key.equals("fav_goods") ? "goods" : "stores", id) == null) {
            throw new ApiException("no such " + (key.equals("fav_goods") ? "goods" : "store"));
        }
        JsonArray list = AccountApi.array(user, key);
        list.remove(new JsonPrimitive(id));
        if (r.intParam("fav_val") == 1) {
            list.add(id);
        }
        return list;
    }

    private static void step(JsonObject user, int pid) {
        JsonArray steps = user.has("steps") ? user.getAsJsonArray("steps") : new JsonArray();
        JsonArray updated = new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("pid", pid);
        step.addProperty("time", System.currentTimeMillis() / 1000);
        updated.add(step);
        for (JsonElement e : steps) {
            if (e.getAsJsonObject().get("pid").getAsInt() != pid) {
                updated.add(e);
            }
        }
        user.add("steps", updated);
    }

    /** A page (page, size) of the goods as cards; with bySales the best sold first. */
    static JsonObject page(Request r, List<JsonObject> goods, boolean bySales) {
        if (bySales) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : slice(r, goods)) {
            list.add(card(r, g));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", goods.size());
        return answer;
    }

    static <T> List<T> slice(Request r, List<T> all) {
        int size = Math.max(1, r.intParam("size"));
        int from = (Math.max(1, r.intParam("page")) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** A goods card: the cheapest sku's price and original price, its comment count and good share. */
    private static JsonObject card(Request r, JsonObject g) {
        JsonObject cheapest = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            if (cheapest == null || e.getAsJsonObject().get("price").getAsInt() < cheapest.get("price").getAsInt()) {
                cheapest = e.getAsJsonObject();
            }
        }
        List<JsonObject> comments = comments(r, g.get("id").getAsInt());
        long good = comments.stream().filter(c -> c.get("score").getAsInt() >= 4).count();
        JsonObject card = new JsonObject();
        card.add("id", g.get("id"));
        card.add("name", g.get("name"));
        card.add("main_img", g.get("main_img"));
        card.add("price", cheapest.get("price"));
        card.add("ori_price", cheapest.get("ori_price"));
        card.addProperty("comment_count", comments.size());
        card.addProperty("comment_rate_fav", comments.isEmpty() ? 1.0 : good / (double) comments.size());
        return card;
    }

    static int price(JsonObject g) {
        int min = Integer.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            min = Math.min(min, e.getAsJsonObject().get("price").getAsInt());
        }
        return min;
    }

    static List<JsonObject> onSale(Request r, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.data().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if ((!g.has("on_sale") || g.get("on_sale").getAsBoolean()) && filter.test(g)) {
                found.add(g);
            }
        }
        return found;
    }

    private static List<JsonObject> comments(Request r, int pid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.data().getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("time").getAsLong()).reversed());
        return found;
    }

    /** The parent of a platform category, when the data has the category tree. */
    private static int parent(Request r, int cid) {
        if (r.data().has("categories")) {
            for (JsonElement e : r.data().getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsInt() == cid) {
                    return e.getAsJsonObject().get("parent").getAsInt();
                }
            }
        }
        return 0;
    }

    static boolean contains(JsonObject user, String key, int id) {
        return user.has(key) && user.getAsJsonArray(key).contains(new JsonPrimitive(id));
    }
}
