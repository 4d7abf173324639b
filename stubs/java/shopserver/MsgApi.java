package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in shop server: each user's messages (data key "messages", each with id, uid, msg_type 1 = system or
 * 2 = order, title, content, create_time in seconds, logo). System messages come with the data; order
 * messages are written by {@link #orderMessage} when an order of the user changes.
 */
public final class MsgApi {
    public static final int SYS = 1;
    public static final int ORDER = 2;

    private MsgApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Msg_list", MsgApi::list);
    }

    /** One page (page from 1, size rows) of the logged-in user's messages of msg_type, newest first, with their count. */
    private static Object list(Request r) {
        int uid = r.user().get("id").getAsInt();
        int type = r.intParam("msg_type");
        int page = Math.max(1, r.intParam("page"));
        int size = r.intParam("size") > 0 ? r.intParam("size") : 10;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.data().getAsJsonArray("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (msg.get("uid").getAsInt() == uid && msg.get("msg_type").getAsInt() == type) {
                mine.add(msg);
            }
        }
        mine.sort((a, b) -> a.get("create_time").getAsLong() != b.get("create_time").getAsLong()
                ? Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong())
                : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", mine.size());
        return answer;
    }

    /** Writes an order message for the user; the order interfaces call it when one of the user's orders changes. */
    public static void orderMessage(ShopServer server, int userId, String title, String content) {
        synchronized (server) {
            JsonArray messages = server.data().getAsJsonArray("messages");
            JsonObject msg = new JsonObject();
            msg.addProperty("id", messages.size() + 1);
            msg.addProperty("uid", userId);
            msg.addProperty("msg_type", ORDER);
            msg.addProperty("title", title);
            msg.addProperty("content", content);
            msg.addProperty("create_time", System.currentTimeMillis() / 1000);
            messages.add(msg);
        }
    }
}
