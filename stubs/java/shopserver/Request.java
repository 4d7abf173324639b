package shopserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in shop server: the form fields of one request, and the logged-in user they name by sid. */
public class Request {
    private final ShopServer server;
    private final Map<String, String> params;

    Request(ShopServer server, Map<String, String> params) {
        this.server = server;
        this.params = params;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException("bad " + name);
        }
    }

    /** The user of the session named by sid; refused when there is none. */
    public JsonObject user() {
        JsonObject user = server.userOf(params.get("sid"));
        if (user == null) {
            throw new ApiException("please log in");
        }
        return user;
    }

    public JsonObject data() {
        return server.data();
    }

    public ShopServer server() {
        return server;
    }
}
