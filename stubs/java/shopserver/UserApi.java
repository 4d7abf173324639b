package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in shop server: users and their sessions. */
public final class UserApi {
    private UserApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_User_login", UserApi::login);
    }

    /** name is the account (phone); answers the user with a new sid, never the password. */
    private static Object login(Request r) {
        for (JsonElement e : r.data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phone").getAsString().equals(r.param("name"))) {
                if (!user.get("password").getAsString().equals(r.param("pass"))) {
                    throw new ApiException("wrong password");
                }
                return view(user, r.server().login(user));
            }
        }
        throw new ApiException("no such account");
    }

    /** The user as the app sees it: without the password and the server's own lists, with the session's sid. */
    static JsonObject view(JsonObject user, String sid) {
        JsonObject copy = user.deepCopy();
        for (String key : AccountApi.PRIVATE) {
            copy.remove(key);
        }
        copy.addProperty("sid", sid);
        return copy;
    }
}
