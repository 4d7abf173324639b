package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Stand-in shop server: each user's shipping addresses and the region tree they are picked from.
 * Data (data.json): "areas": [{id, parent (0 for a country), and the name under its level's key: country (with
 * its dial code "code"), province, city or district}]; "addresses": [{id, uid, country (dial code), country_id,
 * province, province_id, city, city_id, area, area_id (the ids as text), detail, contact, mobile, df (1 = the user's
 * default)}].
 * A user with addresses has exactly one default.
 */
public final class AddressApi {
    static final String[] LEVELS = {"country", "province", "city", "district"};

    private AddressApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Config_area", AddressApi::area);
        server.register("BY_Address_all", r -> mine(r, r.user().get("id").getAsInt()));
        server.register("BY_Address_add", AddressApi::add);
        server.register("BY_Address_upd", AddressApi::upd);
        server.register("BY_Address_del", AddressApi::del);
        server.register("BY_Address_setDefault", AddressApi::setDefault);
    }

    /** parent: the regions under it, as JSON text [{id, country|province|city|district}]. */
    private static Object area(Request r) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : r.data().getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (area.get("parent").getAsInt() == r.intParam("parent")) {
                JsonObject item = new JsonObject();
                item.add("id", area.get("id"));
                item.add(LEVELS[level(r, area)], area.get(LEVELS[level(r, area)]));
                answer.add(item);
            }
        }
        return answer.toString();
    }

    private static int level(Request r, JsonObject area) {
        int level = 0;
        for (JsonObject a = area; a.get("parent").getAsInt() != 0; a = AccountApi.byId(r, "areas", a.get("parent").getAsInt())) {
            level++;
        }
        return level;
    }

    /** The user's addresses, the default first. */
    static JsonArray mine(Request r, int uid) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : AccountApi.array(r.data(), "addresses")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                if (e.getAsJsonObject().get("df").getAsInt() == 1) {
                    JsonArray first = new JsonArray();
                    first.add(e);
                    first.addAll(answer);
                    answer = first;
                } else {
                    answer.add(e);
                }
            }
        }
        return answer;
    }

    /** The fields of add and upd; the region names come from the tree, whose ids must form one chain. */
    private static void fill(Request r, JsonObject address) {
        String[] ids = {"country", "province_id", "city_id", "area_id"};
        String[] keys = {"country_id", "province", "city", "area"};
        int parent = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject area = AccountApi.byId(r, "areas", r.intParam(ids[i]));
            if (area == null || area.get("parent").getAsInt() != parent) {
                throw new ApiException("please choose the region");
            }
            parent = area.get("id").getAsInt();
            if (i == 0) {
                address.addProperty("country", area.get("code").getAsString());
                address.addProperty("country_id", String.valueOf(parent));
            } else {
                address.addProperty(keys[i], area.get(LEVELS[i]).getAsString());
                address.addProperty(ids[i], String.valueOf(parent));
            }
        }
        for (String key : new String[]{"detail", "contact", "mobile"}) {
            if (r.param(key) == null || r.param(key).trim().isEmpty()) {
                throw new ApiException("please fill in the " + key);
            }
            address.addProperty(key, r.param(key).trim());
        }
    }

    /** Answers the new address's id as text. The first address, or one sent with df=1, becomes the default. */
    private static Object add(Request r) {
        int uid = r.user().get("id").getAsInt();
        JsonObject address = new JsonObject();
        fill(r, address);
        int id = 0;
        for (JsonElement e : AccountApi.array(r.data(), "addresses")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        address.addProperty("id", id + 1);
        address.addProperty("uid", uid);
        address.addProperty("df", 0);
        r.data().getAsJsonArray("addresses").add(address);
        if (r.intParam("df") == 1 || mine(r, uid).size() == 1) {
            makeDefault(r, uid, id + 1);
        }
        return String.valueOf(id + 1);
    }

    /** id plus the fields of add; df=1 makes it the default (the default stays one until another is chosen). */
    private static Object upd(Request r) {
        JsonObject address = own(r);
        fill(r, address);
        if (r.intParam("df") == 1) {
            makeDefault(r, address.get("uid").getAsInt(), address.get("id").getAsInt());
        }
        return true;
    }

    /** id: answers 1 when deleted; the first address left becomes the default when the default goes. */
    private static Object del(Request r) {
        JsonObject address = own(r);
        int uid = address.get("uid").getAsInt();
        for (Iterator<JsonElement> it = r.data().getAsJsonArray("addresses").iterator(); it.hasNext(); ) {
            if (it.next() == address) {
                it.remove();
            }
        }
        JsonArray left = mine(r, uid);
        if (address.get("df").getAsInt() == 1 && left.size() > 0) {
            left.get(0).getAsJsonObject().addProperty("df", 1);
        }
        return 1;
    }

    private static Object setDefault(Request r) {
        JsonObject address = own(r);
        makeDefault(r, address.get("uid").getAsInt(), address.get("id").getAsInt());
        return new JsonArray();
    }

    private static void makeDefault(Request r, int uid, int id) {
        for (JsonElement e : mine(r, uid)) {
            e.getAsJsonObject().addProperty("df", e.getAsJsonObject().get("id").getAsInt() == id ? 1 : 0);
        }
    }

    /** The logged-in user's address named by id. */
    private static JsonObject own(Request r) {
        int uid = r.user().get("id").getAsInt();
        for (JsonElement e : mine(r, uid)) {
            if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("id")) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException("no such address");
    }
}
