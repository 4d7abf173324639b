package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in shop server: the life cycle of the users' orders after they are made (OrderApi makes them and takes
 * their pre-payment), their listings, evaluation, after-sale and logistics.
 * Data (data.json): OrderApi's "orders" (order_code, uid, sid, order_status, com_status (1 = every item
 * evaluated), real_fee, post_fee, create_time, pay_time, pay_third_code, address_info (JSON text), item_list:
 * [{id, order_code, pid, psku_id, name, sku_desc, img, price, count}]) with, added here: on the order refund_ing,
 * exp_no, logistics_company and traces: [{context, time}] oldest first; on an item com_status and refund:
 * {apply_type, goods_status, reason_status, detail, attach, status, time}.
 * order_status: 0 to pay, 1 paid, 2 to ship, 3 shipped, 4 received (evaluated once com_status is 1), 21 cancelled.
 * Each move is allowed from one status only: cancel 0 -> 21, sure 3 -> 4, comment on a received item once,
 * delete a cancelled order, an after-sale request on an item of a paid order once. Shipping (to 3, with exp_no and
 * traces) is the shop's move, so it has no interface here. Refund status: 0 asked, 1 refunding, 2 refunded,
 * 3 refused. Each status change leaves the user an order message (MsgApi).
 */
public final class OrderLifeCycleApi {
    private OrderLifeCycleApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Order_list", OrderLifeCycleApi::list);
        server.register("BY_Order_detail", OrderLifeCycleApi::detail);
        server.register("BY_Order_cancel", OrderLifeCycleApi::cancel);
        server.register("BY_Order_sure", OrderLifeCycleApi::sure);
        server.register("BY_Order_del", OrderLifeCycleApi::del);
        server.register("BY_Order_comment", OrderLifeCycleApi::comment);
        server.register("BY_Order_refundApply", OrderLifeCycleApi::refundApply);
        server.register("BY_Logistics_ztoLogistics", OrderLifeCycleApi::logistics);
    }

    /**
     * order_status "其他": every order with its item_list; "0", "2", "3", "4": one row per item of the orders in
     * that status; "5": one row per item with a refund (pay_status = the refund status). Newest first; page, size.
     */
    private static Object list(Request r) {
        int uid = r.user().get("id").getAsInt();
        String status = r.param("order_status");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : AccountApi.newestFirst(AccountApi.array(r.data(), "orders"))) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsInt() != uid) {
                continue;
            }
            if ("其他".equals(status)) {
                JsonObject row = head(r, order);
                JsonArray items = new JsonArray();
                for (JsonElement i : order.getAsJsonArray("item_list")) {
                    items.add(item(i.getAsJsonObject(), order));
                }
                row.add("item_list", items);
                rows.add(row);
                continue;
            }
            for (JsonElement i : order.getAsJsonArray("item_list")) {
                JsonObject item = i.getAsJsonObject();
                boolean refund = item.has("refund");
                int orderStatus = order.get("order_status").getAsInt();
                // a paid order (1) waits for shipping as "to ship" (2) does
                if ("5".equals(status) ? refund : String.valueOf(orderStatus == 1 ? 2 : orderStatus).equals(status)) {
                    JsonObject row = head(r, order);
                    for (String key : new String[]{"name", "price", "img", "sku_desc", "count", "com_status"}) {
                        row.add(key, item.get(key));
                    }
                    row.add("item_id", item.get("id"));
                    if (refund) {
                        row.add("pay_status", item.getAsJsonObject("refund").get("status"));
                        row.addProperty("real_fee", item.get("price").getAsInt() * item.get("count").getAsInt());
                    }
                    rows.add(row);
                }
            }
        }
        return AccountApi.page(rows, "list", r.intParam("page"), r.intParam("size"));
    }

    /** The order fields a list row and the detail share. */
    private static JsonObject head(Request r, JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"order_code", "sid", "order_status", "com_status", "real_fee", "post_fee", "exp_no",
                "create_time", "pay_time", "pay_third_code"}) {
            row.add(key, order.get(key));
        }
        JsonObject store = AccountApi.byId(r, "stores", order.get("sid").getAsInt());
        row.addProperty("stitle", AccountApi.textOf(store, "title"));
        row.addProperty("store_name", AccountApi.textOf(store, "title"));
        JsonElement address = order.get("address_info");
        row.addProperty("address_info", address.isJsonPrimitive() ? address.getAsString() : address.toString());
        return row;
    }

    private static JsonObject item(JsonObject item, JsonObject order) {
        JsonObject row = item.deepCopy();
        row.remove("refund");
        row.add("exp_no", order.get("exp_no"));
        return row;
    }

    /** order_code: the order with its item_list. */
    private static Object detail(Request r) {
        JsonObject order = own(r);
        JsonObject detail = head(r, order);
        JsonArray items = new JsonArray();
        for (JsonElement i : order.getAsJsonArray("item_list")) {
            items.add(item(i.getAsJsonObject(), order));
        }
        detail.add("item_list", items);
        return detail;
    }

    /** The logged-in user's order named by order_code. */
    private static JsonObject own(Request r) {
        int uid = r.user().get("id").getAsInt();
        for (JsonElement e : AccountApi.array(r.data(), "orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("order_code").getAsString().equals(r.param("order_code")) && order.get("uid").getAsInt() == uid) {
                return order;
            }
        }
        throw new ApiException("no such order");
    }

    /** The user's order in the one status the move is allowed from. */
    private static JsonObject own(Request r, int status, String refusal) {
        JsonObject order = own(r);
        if (order.get("order_status").getAsInt() != status) {
            throw new ApiException(refusal);
        }
        return order;
    }

    private static void changed(Request r, JsonObject order, String what) {
        MsgApi.orderMessage(r.server(), order.get("uid").getAsInt(), what, "Order " + order.get("order_code").getAsString());
    }

    /** An unpaid order only; its goods go back into stock. */
    private static Object cancel(Request r) {
        JsonObject order = own(r, 0, "only an unpaid order can be cancelled");
        order.addProperty("order_status", 21);
        for (JsonElement i : order.getAsJsonArray("item_list")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject goods = CartApi.goodsOfSku(r, AccountApi.intOf(item, "psku_id"));
            if (goods != null) {
                JsonObject sku = CartApi.sku(goods, item.get("psku_id").getAsInt());
                sku.addProperty("stock", sku.get("stock").getAsInt() + item.get("count").getAsInt());
            }
        }
        changed(r, order, "Order cancelled");
        return new JsonArray();
    }

    /** A shipped order only. */
    private static Object sure(Request r) {
        JsonObject order = own(r, 3, "the order has not been shipped");
        order.addProperty("order_status", 4);
        changed(r, order, "Receipt confirmed");
        return "receipt confirmed";
    }

    /** A cancelled order only. */
    private static Object del(Request r) {
        JsonObject order = own(r, 21, "only a cancelled order can be deleted");
        for (Iterator<JsonElement> it = r.data().getAsJsonArray("orders").iterator(); it.hasNext(); ) {
            if (it.next() == order) {
                it.remove();
            }
        }
        return "order deleted";
    }

    /**
     * order_code, item_ids (one item), scores (goods, 1-5), notes_json (["text"]), attachs_json (JSON array of
     * picture ids or empty), express_scores, delivery_scores, service_scores: a received item, once. The note
     * joins the goods' comments.
     */
    private static Object comment(Request r) {
        JsonObject order = own(r, 4, "the order has not been received");
        JsonObject item = item(order, r.intParam("item_ids"));
        if (AccountApi.intOf(item, "com_status") == 1) {
            throw new ApiException("the goods have been evaluated");
        }
        for (String key : new String[]{"scores", "express_scores", "delivery_scores", "service_scores"}) {
            if (r.intParam(key) < 1 || r.intParam(key) > 5) {
                throw new ApiException("please score 1 to 5");
            }
        }
        JsonArray notes = json(r.param("notes_json"));
        JsonArray attachs = json(r.param("attachs_json"));
        if (notes.size() == 0 || notes.get(0).getAsString().trim().isEmpty()) {
            throw new ApiException("the evaluation can not be empty");
        }
        JsonObject comment = new JsonObject();
        comment.add("pid", item.get("pid"));
        comment.add("uid", order.get("uid"));
        comment.add("sku_desc", item.get("sku_desc"));
        comment.add("note", notes.get(0));
        comment.addProperty("score", r.intParam("scores"));
        comment.add("attachs", attachs);
        comment.addProperty("time", AccountApi.now());
        AccountApi.array(r.data(), "comments").add(comment);
        item.addProperty("com_status", 1);
        boolean all = true;
        for (JsonElement i : order.getAsJsonArray("item_list")) {
            all &= AccountApi.intOf(i.getAsJsonObject(), "com_status") == 1;
        }
        order.addProperty("com_status", all ? 1 : 0);
        return "thanks for the evaluation";
    }

    private static JsonArray json(String text) {
        try {
            return text == null || text.isEmpty() ? new JsonArray() : new JsonParser().parse(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiException("bad json");
        }
    }

    private static JsonObject item(JsonObject order, int id) {
        for (JsonElement i : order.getAsJsonArray("item_list")) {
            if (i.getAsJsonObject().get("id").getAsInt() == id) {
                return i.getAsJsonObject();
            }
        }
        throw new ApiException("no such goods in the order");
    }

    /**
     * order_code, item_id, apply_type (1 refund, 2 return and refund, 3 exchange), goods_status, reason_status,
     * detail, attach: an item of a paid order (to ship, shipped or received), once.
     */
    private static Object refundApply(Request r) {
        JsonObject order = own(r);
        int status = order.get("order_status").getAsInt();
        if (status < 1 || status > 4) {
            throw new ApiException("the order has not been paid");
        }
        JsonObject item = item(order, r.intParam("item_id"));
        if (item.has("refund")) {
            throw new ApiException("an after-sale request is already open");
        }
        if (r.intParam("apply_type") < 1 || r.intParam("apply_type") > 3) {
            throw new ApiException("please choose the after-sale type");
        }
        JsonObject refund = new JsonObject();
        for (String key : new String[]{"apply_type", "goods_status", "reason_status"}) {
            refund.addProperty(key, r.intParam(key));
        }
        refund.addProperty("detail", r.param("detail") == null ? "" : r.param("detail"));
        refund.addProperty("attach", r.param("attach") == null ? "" : r.param("attach"));
        refund.addProperty("status", 0);
        refund.addProperty("time", AccountApi.now());
        item.add("refund", refund);
        order.addProperty("refund_ing", true);
        changed(r, order, "After-sale requested");
        return "after-sale request sent";
    }

    /** exp_no (lang unused: the traces are kept in one language): the carrier and the traces, newest first. */
    private static Object logistics(Request r) {
        for (JsonElement e : AccountApi.array(r.data(), "orders")) {
            JsonObject order = e.getAsJsonObject();
            String expNo = AccountApi.textOf(order, "exp_no");
            if (!expNo.isEmpty() && expNo.equals(r.param("exp_no"))) {
                JsonArray data = new JsonArray();
                for (JsonElement t : AccountApi.newestFirst(order.getAsJsonArray("traces"))) {
                    data.add(t);
                }
                JsonObject answer = new JsonObject();
                answer.add("logistics_company", order.get("logistics_company"));
                answer.add("data", data);
                return answer;
            }
        }
        throw new ApiException("no logistics information");
    }
}
