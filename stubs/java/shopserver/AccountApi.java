package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in shop server: the account (sign-up by SMS code, password reset, Facebook sign-in and binding,
 * profile, passwords, pay password), the wallet (balance, history, top-up orders and their pre-payment),
 * the user's coupons, footprint and favourites, and the image upload endpoint.
 * State kept in each user (data.json "users"): "ic_code" (own invite code), "wallet" (hundredths),
 * "wallet_his": [{dt_type, plus, minus, create_time (s), after_money}], "pay_password",
 * "coupons": [ids of the coupons received (StoreApi)], "coupons_used": [ids] (the order that uses one adds it),
 * "fav_goods" / "fav_stores": [ids] (GoodsApi's BY_User_fav and the cart add to them), "steps": [{pid, time (s)}]
 * newest first (goods detail adds them). Top level: "coupons" (StoreApi), "wallet_orders": [{order_code, uid,
 * wallet, pay_code, paid}], "sms": {phone: {code, expire}}.
 * Orders of the orders issue ("orders": [{uid, order_status, com_status, refund_ing}]) give the order counts.
 */
public final class AccountApi {
    /** An SMS code is good for five minutes. */
    static final long CODE_SECONDS = 300;
    private static final Random RANDOM = new Random();
    /** Fields of a user the app never sees. */
    static final String[] PRIVATE = {"password", "pay_password", "wallet_his", "coupons", "coupons_used", "fav_goods", "fav_stores", "steps"};

    private AccountApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Msg_sms", AccountApi::sms);
        server.register("BY_User_reg", AccountApi::reg);
        server.register("BY_User_resetPass", AccountApi::resetPass);
        server.register("BY_Facebook_reg", AccountApi::facebookReg);
        server.register("BY_Facebook_binding", AccountApi::facebookBinding);
        server.register("BY_User_info", r -> UserApi.view(r.user(), r.param("sid")));
        server.register("BY_User_editNick", AccountApi::editNick);
        server.register("BY_User_updateSex", AccountApi::updateSex);
        server.register("BY_User_changePass", AccountApi::changePass);
        server.register("BY_User_setPay", AccountApi::setPay);
        server.register("BY_User_updatePayPass", AccountApi::updatePayPass);
        server.register("BY_User_stat", AccountApi::stat);
        server.register("BY_User_walletHis", AccountApi::walletHis);
        server.register("BY_Order_addWallet", AccountApi::addWallet);
        server.register("BY_Order_prepay", AccountApi::prepay);
        server.register("BY_Discount_user", AccountApi::coupons);
        server.register("BY_User_stepList", AccountApi::steps);
        server.register("BY_User_favList", AccountApi::favList);
        server.register("BY_App_report", AccountApi::report);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject userByPhone(Request r, String phone) {
        for (JsonElement e : r.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject byId(Request r, String key, int id) {
        if (r.data().has(key)) {
            for (JsonElement e : r.data().getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static int intOf(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String textOf(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void checkPassword(String pass) {
        if (pass == null || pass.trim().isEmpty()) {
            throw new ApiException("password can not be empty");
        }
    }

    /** sms_type, post (dialling prefix), phone: keeps a new six-digit code for the phone; the stand-in "sends" it to the log. */
    private static Object sms(Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("\\d{6,15}")) {
            throw new ApiException("bad phone number");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject sent = new JsonObject();
        sent.addProperty("code", code);
        sent.addProperty("expire", now() + CODE_SECONDS);
        if (!r.data().has("sms")) {
            r.data().add("sms", new JsonObject());
        }
        r.data().getAsJsonObject("sms").add(phone, sent);
        System.out.println("SMS to " + r.param("post") + " " + phone + ": " + code);
        return "sent";
    }

    /** The code last sent to the phone must match and be unexpired; it is used up. */
    private static void useCode(Request r, String phone, String code) {
        JsonObject sms = r.data().has("sms") ? r.data().getAsJsonObject("sms") : new JsonObject();
        JsonObject sent = sms.has(phone) ? sms.getAsJsonObject(phone) : null;
        if (sent == null || !sent.get("code").getAsString().equals(code)) {
            throw new ApiException("wrong verification code");
        }
        if (sent.get("expire").getAsLong() < now()) {
            throw new ApiException("verification code expired");
        }
        sms.remove(phone);
    }

    /** name, phone, pass, code, ic_code (the inviter's code, may be empty), came_from: a phone registers once. */
    private static Object reg(Request r) {
        String phone = r.param("phone");
        if (phone == null || userByPhone(r, phone) != null) {
            throw new ApiException("this phone is already registered");
        }
        checkPassword(r.param("pass"));
        useCode(r, phone, r.param("code"));
        JsonArray users = r.data().getAsJsonArray("users");
        int id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("phone", phone);
        user.addProperty("password", r.param("pass"));
        user.addProperty("nick", phone);
        user.addProperty("avatar", "");
        user.addProperty("sex", 0);
        user.addProperty("f_uid", "");
        user.addProperty("ic_code", "E" + (1000 + id + 1));
        user.addProperty("invited_by", r.param("ic_code") == null ? "" : r.param("ic_code"));
        JsonObject extra = new JsonObject();
        extra.addProperty("pay_secret", "");
        user.add("extra", extra);
        users.add(user);
        return "registered";
    }

    /** phone, code, pass, rePass: a new password for the phone's account, by an SMS code. */
    private static Object resetPass(Request r) {
        JsonObject user = userByPhone(r, r.param("phone"));
        if (user == null) {
            throw new ApiException("no such account");
        }
        checkPassword(r.param("pass"));
        if (!r.param("pass").equals(r.param("rePass"))) {
            throw new ApiException("the two passwords differ");
        }
        useCode(r, r.param("phone"), r.param("code"));
        user.addProperty("password", r.param("pass"));
        r.server().logoutAll(user);
        return new JsonArray();
    }

    /** name, email, f_id: signs in the account bound to the Facebook id, or opens one for it. */
    private static Object facebookReg(Request r) {
        String fid = r.param("f_id");
        if (fid == null || fid.isEmpty()) {
            throw new ApiException("no Facebook id");
        }
        JsonArray users = r.data().getAsJsonArray("users");
        int id = 0;
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (fid.equals(textOf(user, "f_uid"))) {
                return UserApi.view(user, r.server().login(user));
            }
            id = Math.max(id, user.get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("phone", "");
        user.addProperty("nick", r.param("name") == null || r.param("name").isEmpty() ? "Facebook user" : r.param("name"));
        user.addProperty("avatar", "");
        user.addProperty("sex", 0);
        user.addProperty("f_uid", fid);
        user.addProperty("ic_code", "E" + (1000 + id + 1));
        JsonObject extra = new JsonObject();
        extra.addProperty("pay_secret", "");
        user.add("extra", extra);
        users.add(user);
        return UserApi.view(user, r.server().login(user));
    }

    /** f_id, uid, sid: binds the Facebook id to the logged-in account, once per Facebook id. */
    private static Object facebookBinding(Request r) {
        JsonObject user = r.user();
        if (user.get("id").getAsInt() != r.intParam("uid")) {
            throw new ApiException("not your account");
        }
        String fid = r.param("f_id");
        for (JsonElement e : r.data().getAsJsonArray("users")) {
            if (e != user && fid.equals(textOf(e.getAsJsonObject(), "f_uid"))) {
                throw new ApiException("this Facebook account is bound to another user");
            }
        }
        user.addProperty("f_uid", fid);
        return "Facebook account bound";
    }

    private static Object editNick(Request r) {
        String nick = r.param("nick");
        if (nick == null || nick.trim().isEmpty()) {
            return false;
        }
        r.user().addProperty("nick", nick.trim());
        return true;
    }

    /** sex: 0 not told, 1 male, 2 female. */
    private static Object updateSex(Request r) {
        int sex = r.intParam("sex");
        if (sex < 0 || sex > 2) {
            return false;
        }
        r.user().addProperty("sex", sex);
        return true;
    }

    /** pass (old), newPass: the old one must match; every session of the user ends. */
    private static Object changePass(Request r) {
        JsonObject user = r.user();
        if (!textOf(user, "password").equals(r.param("pass"))) {
            throw new ApiException("wrong password");
        }
        checkPassword(r.param("newPass"));
        user.addProperty("password", r.param("newPass"));
        r.server().logoutAll(user);
        return new JsonArray();
    }

    static void checkPayPassword(String pass) {
        if (pass == null || !pass.matches("\\d{6}")) {
            throw new ApiException("the pay password must be six digits");
        }
    }

    /** pass: the first pay password; extra.pay_secret tells the app one is set. */
    private static Object setPay(Request r) {
        JsonObject user = r.user();
        if (!textOf(user, "pay_password").isEmpty()) {
            throw new ApiException("the pay password is already set");
        }
        checkPayPassword(r.param("pass"));
        user.addProperty("pay_password", r.param("pass"));
        user.getAsJsonObject("extra").addProperty("pay_secret", "set");
        return new JsonArray();
    }

    private static Object updatePayPass(Request r) {
        JsonObject user = r.user();
        if (textOf(user, "pay_password").isEmpty() || !textOf(user, "pay_password").equals(r.param("pass"))) {
            throw new ApiException("wrong pay password");
        }
        checkPayPassword(r.param("newPass"));
        user.addProperty("pay_password", r.param("newPass"));
        return "pay password changed";
    }

    /** {msg, order: counts by order state, user: favourites, today's steps, wallet}. */
    private static Object stat(Request r) {
        JsonObject user = r.user();
        int uid = user.get("id").getAsInt();
        int[] counts = new int[5];
        if (r.data().has("orders")) {
            for (JsonElement e : r.data().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (intOf(o, "uid") != uid) {
                    continue;
                }
                int status = intOf(o, "order_status");
                if (status == 0) {
                    counts[0]++;
                } else if (status == 1 || status == 2) {
                    counts[1]++;
                } else if (status == 3) {
                    counts[2]++;
                } else if (status == 4 && intOf(o, "com_status") == 0) {
                    counts[3]++;
                }
                if (o.has("refund_ing") && o.get("refund_ing").getAsBoolean()) {
                    counts[4]++;
                }
            }
        }
        JsonObject order = new JsonObject();
        String[] keys = {"add_ed", "pay_ed", "express_ed", "sure_ed", "refund_ing"};
        for (int i = 0; i < keys.length; i++) {
            order.addProperty(keys[i], counts[i]);
        }
        int today = 0;
        for (JsonElement e : array(user, "steps")) {
            today += e.getAsJsonObject().get("time").getAsLong() / 86400 == now() / 86400 ? 1 : 0;
        }
        JsonObject u = new JsonObject();
        u.addProperty("fav_goods", array(user, "fav_goods").size());
        u.addProperty("fav_store", array(user, "fav_stores").size());
        u.addProperty("fav_user", 0);
        u.addProperty("step_today", today);
        u.addProperty("score", intOf(user, "score"));
        u.addProperty("wallet_valid", user.has("wallet") ? user.get("wallet").getAsLong() : 0);
        JsonObject stat = new JsonObject();
        stat.add("msg", new JsonObject());
        stat.add("order", order);
        stat.add("user", u);
        return stat;
    }

    /** One page (1-based) of the items, newest first when asked. */
    static JsonObject page(List<JsonElement> items, String key, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < items.size() && i < page * size; i++) {
            list.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        answer.addProperty("count", items.size());
        return answer;
    }

    static List<JsonElement> newestFirst(JsonArray array) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(0, e);
        }
        return items;
    }

    /** dt_type ("" = all), page, size: the user's wallet history, newest first. */
    private static Object walletHis(Request r) {
        String type = r.param("dt_type");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : newestFirst(array(r.user(), "wallet_his"))) {
            if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("dt_type").getAsString())) {
                items.add(e);
            }
        }
        return page(items, "list", r.intParam("page"), r.intParam("size"));
    }

    /** wallet (hundredths), note: an unpaid top-up order. */
    private static Object addWallet(Request r) {
        JsonObject user = r.user();
        long wallet;
        try {
            wallet = Long.parseLong(r.param("wallet"));
        } catch (NumberFormatException e) {
            throw new ApiException("bad amount");
        }
        if (wallet <= 0) {
            throw new ApiException("bad amount");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_code", "W" + System.currentTimeMillis() + RANDOM.nextInt(1000));
        order.addProperty("uid", user.get("id").getAsInt());
        order.addProperty("wallet", wallet);
        order.addProperty("paid", false);
        array(r.data(), "wallet_orders").add(order);
        JsonObject answer = new JsonObject();
        answer.add("order_code", order.get("order_code"));
        return answer;
    }

    /** order_code, pay_type: a pay code for the user's unpaid top-up order (shop orders: OrderApi); Wing Pay's stand-in never pays it. */
    private static Object prepay(Request r) {
        int uid = r.user().get("id").getAsInt();
        for (JsonElement e : array(r.data(), "wallet_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("order_code").getAsString().equals(r.param("order_code")) && intOf(order, "uid") == uid) {
                if (order.get("paid").getAsBoolean()) {
                    throw new ApiException("the order is paid");
                }
                order.addProperty("pay_code", "P" + order.get("order_code").getAsString().substring(1));
                JsonObject answer = new JsonObject();
                answer.add("pay_code", order.get("pay_code"));
                answer.add("total_fee", order.get("wallet"));
                answer.addProperty("pay_type", r.intParam("pay_type"));
                answer.addProperty("expire", now() + 900);
                return answer;
            }
        }
        return OrderApi.prepay(r);
    }

    /** store_id (0 = all), status (1 unused, 2 used, 3 expired), page, size: the user's coupons grouped by store (a page of stores). */
    private static Object coupons(Request r) {
        int storeId = r.intParam("store_id");
        int status = r.intParam("status");
        List<JsonElement> groups = new ArrayList<>();
        JsonArray used = array(r.user(), "coupons_used");
        for (JsonElement e : array(r.user(), "coupons")) {
            JsonObject coupon = byId(r, "coupons", e.getAsInt());
            if (coupon == null) {
                continue;
            }
            int state = used.contains(e) ? 2 : coupon.get("end_time").getAsLong() < now() ? 3 : 1;
            if (state != status || (storeId != 0 && intOf(coupon, "sid") != storeId)) {
                continue;
            }
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("id").getAsInt() == intOf(coupon, "sid")) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                JsonObject store = byId(r, "stores", intOf(coupon, "sid"));
                group = new JsonObject();
                group.addProperty("id", intOf(coupon, "sid"));
                group.addProperty("title", textOf(store, "title"));
                group.addProperty("logo", textOf(store, "logo"));
                group.add("discount", new JsonArray());
                groups.add(group);
            }
            JsonObject row = coupon.deepCopy();
            row.addProperty("status", state);
            group.getAsJsonArray("discount").add(row);
        }
        return page(groups, "mall_store", r.intParam("page"), r.intParam("size"));
    }

    /** A goods entry as the lists show it: logo, name and the lowest SKU price. */
    static JsonObject goodsRow(JsonObject goods) {
        JsonObject row = new JsonObject();
        row.add("id", goods.get("id"));
        row.addProperty("name", textOf(goods, "name"));
        row.addProperty("logo", textOf(goods, "main_img"));
        JsonObject cheapest = null;
        for (JsonElement s : array(goods, "skus")) {
            if (cheapest == null || s.getAsJsonObject().get("price").getAsInt() < cheapest.get("price").getAsInt()) {
                cheapest = s.getAsJsonObject();
            }
        }
        row.addProperty("price", intOf(cheapest, "price"));
        row.addProperty("ori_price", cheapest != null && cheapest.has("ori_price") ? intOf(cheapest, "ori_price") : intOf(cheapest, "price"));
        row.addProperty("comment_count", intOf(goods, "comment_count"));
        row.addProperty("comment_rate", goods.has("comment_rate") ? goods.get("comment_rate").getAsFloat() : 0f);
        return row;
    }

    /** step_type: the goods the user looked at, newest first. */
    private static Object steps(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(r.user(), "steps")) {
            JsonObject goods = byId(r, "goods", e.getAsJsonObject().get("pid").getAsInt());
            if (goods != null) {
                JsonObject row = goodsRow(goods);
                JsonObject step = new JsonObject();
                step.addProperty("gid", String.valueOf(goods.get("id").getAsInt()));
                step.add("name", row.get("name"));
                step.add("img", row.get("logo"));
                step.add("price", row.get("price"));
                list.add(step);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    static String favKey(int favType) {
        if (favType == 1) {
            return "fav_goods";
        }
        if (favType == 3) {
            return "fav_stores";
        }
        throw new ApiException("bad fav_type");
    }

    /** fav_type (1 goods, 3 stores), page, size: the user's favourites, newest first. */
    private static Object favList(Request r) {
        int type = r.intParam("fav_type");
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : newestFirst(array(r.user(), favKey(type)))) {
            JsonObject o = byId(r, type == 1 ? "goods" : "stores", e.getAsInt());
            if (o == null) {
                continue;
            }
            if (type == 1) {
                items.add(goodsRow(o));
            } else {
                JsonObject store = new JsonObject();
                store.add("id", o.get("id"));
                store.addProperty("name", textOf(o, "title"));
                store.addProperty("logo", textOf(o, "logo"));
                items.add(store);
            }
        }
        return page(items, "list", r.intParam("page"), r.intParam("size"));
    }

    /** app_ver, sid (may be empty), desc, pic, link: kept in "reports". */
    private static Object report(Request r) {
        if (r.param("desc") == null || r.param("desc").trim().isEmpty()) {
            throw new ApiException("please describe the problem");
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", r.server().userOf(r.param("sid")) == null ? 0 : intOf(r.server().userOf(r.param("sid")), "id"));
        for (String key : new String[]{"app_ver", "desc", "pic", "link"}) {
            report.addProperty(key, r.param(key) == null ? "" : r.param(key));
        }
        report.addProperty("create_time", now());
        array(r.data(), "reports").add(report);
        return new JsonArray();
    }

    /**
     * POST picture/upload?type=&sid=, multipart part "image": keeps the picture and answers
     * {code, msg, data: [{id, imgurl}]}; type "avatar" makes it the user's avatar.
     */
    static void upload(ShopServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        String type = "";
        String sid = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("type=")) {
                type = pair.substring(5);
            } else if (pair.startsWith("sid=")) {
                sid = pair.substring(4);
            }
        }
        JsonObject answer = new JsonObject();
        byte[] image = part(ShopServer.readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
        synchronized (server) {
            JsonObject user = server.userOf(sid);
            if (user == null || image == null) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", user == null ? "please log in" : "no image");
            } else {
                int id = server.savePicture(image);
                if ("avatar".equals(type)) {
                    user.addProperty("avatar", String.valueOf(id));
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("id", id);
                picture.addProperty("imgurl", server.url() + "picture/index?id=" + id);
                JsonArray data = new JsonArray();
                data.add(picture);
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                answer.add("data", data);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The bytes of the multipart part named "image", or null. */
    static byte[] part(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
        for (String part : text.split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"image\"")) {
                String content = part.substring(end + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
