package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** Stand-in shop server: the category tree (data key "categories", each with id, parent, name, icon). */
public final class CatalogApi {
    private CatalogApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Config_cate", CatalogApi::children);
    }

    /** The categories whose parent is the "parent" param (0: the top level), in data order. */
    private static Object children(Request r) {
        int parent = r.intParam("parent");
        JsonArray result = new JsonArray();
        for (JsonElement e : r.data().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parent").getAsInt() == parent) {
                result.add(e.deepCopy());
            }
        }
        return result;
    }
}
