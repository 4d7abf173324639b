package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in shop server: the shopping cart (one per user) and moving goods to favourites.
 * Data (data.json): "stores": [{id, title}], "goods": [{id, sid (store id), name, main_img (picture id),
 * skus: [{id, desc, price (hundredths), stock}]}], "carts": [{id (cart row id), uid, sku_id, count}].
 * A user's favourite goods ids are kept in the user's state under "fav_goods".
 */
public final class CartApi {
    private CartApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Shopcart_all", CartApi::all);
        server.register("BY_Shopcart_add", CartApi::add);
        server.register("BY_Shopcart_setCount", CartApi::setCount);
        server.register("BY_Shopcart_dels", CartApi::dels);
        server.register("BY_Shopcart_favs", CartApi::favs);
    }

    /** The user's cart grouped by store: [{id, title, cards: [{id, pid, icon_url, name, sku_desc, price, count, quantity}]}]. */
    private static Object all(Request r) {
        int uid = r.user().get("id").getAsInt();
        JsonArray answer = new JsonArray();
        for (JsonElement s : r.data().getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            JsonArray cards = new JsonArray();
            for (JsonElement e : r.data().getAsJsonArray("carts")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject goods = goodsOfSku(r, row.get("sku_id").getAsInt());
                if (row.get("uid").getAsInt() == uid && goods.get("sid").getAsInt() == store.get("id").getAsInt()) {
                    JsonObject sku = sku(goods, row.get("sku_id").getAsInt());
                    JsonObject card = new JsonObject();
                    card.add("id", row.get("id"));
                    card.add("pid", goods.get("id"));
                    card.add("icon_url", goods.get("main_img"));
                    card.add("name", goods.get("name"));
                    card.add("sku_desc", sku.get("desc"));
                    card.add("price", sku.get("price"));
                    card.add("count", row.get("count"));
                    card.add("quantity", sku.get("stock"));
                    cards.add(card);
                }
            }
            if (cards.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("id", store.get("id"));
                group.add("title", store.get("title"));
                group.add("cards", cards);
                answer.add(group);
            }
        }
        return answer;
    }

    /** psku_id, count: adds to the user's row of that SKU, or opens one; never beyond the stock. */
    private static Object add(Request r) {
        int uid = r.user().get("id").getAsInt();
        int skuId = r.intParam("psku_id");
        int count = r.intParam("count");
        JsonObject goods = goodsOfSku(r, skuId);
        if (goods == null) {
            throw new ApiException("no such goods");
        }
        if (count < 1) {
            throw new ApiException("bad count");
        }
        JsonArray carts = r.data().getAsJsonArray("carts");
        JsonObject row = null;
        int nextId = 1;
        for (JsonElement e : carts) {
            JsonObject o = e.getAsJsonObject();
            nextId = Math.max(nextId, o.get("id").getAsInt() + 1);
            if (o.get("uid").getAsInt() == uid && o.get("sku_id").getAsInt() == skuId) {
                row = o;
            }
        }
        int total = count + (row == null ? 0 : row.get("count").getAsInt());
        int stock = sku(goods, skuId).get("stock").getAsInt();
        if (total > stock) {
            throw new ApiException("only " + stock + " left");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId);
            row.addProperty("uid", uid);
            row.addProperty("sku_id", skuId);
            carts.add(row);
        }
        row.addProperty("count", total);
        return "added to cart";
    }

    /** id (cart row), count: the count is held within 1 and the stock; answers {count} as settled. */
    private static Object setCount(Request r) {
        JsonObject row = row(r, r.intParam("id"));
        int stock = sku(goodsOfSku(r, row.get("sku_id").getAsInt()), row.get("sku_id").getAsInt()).get("stock").getAsInt();
        if (stock < 1) {
            throw new ApiException("sold out");
        }
        row.addProperty("count", Math.max(1, Math.min(r.intParam("count"), stock)));
        JsonObject answer = new JsonObject();
        answer.add("count", row.get("count"));
        return answer;
    }

    /** ids: comma-joined cart row ids of the user; answers the ids removed. */
    private static Object dels(Request r) {
        int uid = r.user().get("id").getAsInt();
        List<Integer> ids = ids(r.param("ids"));
        List<Integer> removed = new ArrayList<>();
        for (Iterator<JsonElement> it = r.data().getAsJsonArray("carts").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (row.get("uid").getAsInt() == uid && ids.contains(row.get("id").getAsInt())) {
                removed.add(row.get("id").getAsInt());
                it.remove();
            }
        }
        return removed;
    }

    /** ids: comma-joined goods ids, added to the user's favourites (the cart stays as it is). */
    private static Object favs(Request r) {
        JsonObject user = r.user();
        List<Integer> ids = ids(r.param("ids"));
        if (ids.isEmpty()) {
            throw new ApiException("no goods chosen");
        }
        JsonArray favs = AccountApi.array(user, "fav_goods");
        int added = 0;
        for (int id : ids) {
            if (AccountApi.byId(r, "goods", id) == null) {
                throw new ApiException("no such goods");
            }
            boolean known = false;
            for (JsonElement e : favs) {
                known |= e.getAsInt() == id;
            }
            if (!known) {
                favs.add(id);
                added++;
            }
        }
        return added + " goods moved to favourites";
    }

    private static JsonObject row(Request r, int id) {
        int uid = r.user().get("id").getAsInt();
        for (JsonElement e : r.data().getAsJsonArray("carts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == id && row.get("uid").getAsInt() == uid) {
                return row;
            }
        }
        throw new ApiException("no such cart item");
    }

    static JsonObject goodsOfSku(Request r, int skuId) {
        for (JsonElement e : r.data().getAsJsonArray("goods")) {
            if (sku(e.getAsJsonObject(), skuId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, int skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsInt() == skuId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String id : (text == null ? "" : text).split(",")) {
            try {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            } catch (NumberFormatException e) {
                throw new ApiException("bad ids");
            }
        }
        return ids;
    }
}
