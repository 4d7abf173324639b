package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in shop server: the app's own interfaces, its newest version and its ad positions. */
public final class AppApi {
    private AppApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_App_version", AppApi::version);
        server.register("BY_App_splash", r -> r.data().getAsJsonArray("splash"));
    }

    /** The newest of the versions (compared number by number); a relative download path is on this server. */
    private static Object version(Request r) {
        JsonObject newest = null;
        for (JsonElement e : r.data().getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || compare(v.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new ApiException("no version");
        }
        JsonObject answer = newest.deepCopy();
        String down = answer.get("down").getAsString();
        if (!down.startsWith("http")) {
            answer.addProperty("down", r.server().url() + down);
        }
        return answer;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
