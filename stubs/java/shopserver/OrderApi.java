package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in shop server: checkout and payment. The order form's prices, freight and discounts per store
 * (BY_Shopcart_postNow for one SKU, BY_Shopcart_postFee for cart rows grouped by store), the orders made from
 * them (BY_Order_addOne, BY_Order_add: one order per store, stock taken, the coupon used, cart rows removed,
 * paid from the wallet or left unpaid for Wing Pay), their pre-payment (AccountApi's BY_Order_prepay hands shop
 * orders here), the pay password check, shop promotions, the default address and the Wing Pay stand-in page.
 * Data (data.json): "freight": [{sid, post (hundredths per order), free_over (goods total from which the freight
 * is free, 0 = never)}], "sales": [{id, sid, reach_type, reach, reach_num, start_time, end_time}] (shop
 * promotions), "addresses": [{id, uid, df (1 = default), contact, mobile, country_id, country, province, city,
 * area, detail, province_id, city_id, area_id}]. Orders go to "orders": [{id, order_code, uid, sid, store_name,
 * order_status (0 to pay, 1 paid), com_status, real_fee, goods_fee, post_fee, dis_goods, dis_post, note,
 * address_info (JSON text), create_time, pay_time, pay_code, pay_third_code, item_list: [{id, order_code, pid,
 * psku_id, name, sku_desc, img, price, count}]}]. The wallet and pay password are the user's "wallet" and
 * "pay_password" (AccountApi); coupons are the user's "coupons" / "coupons_used" (StoreApi, AccountApi).
 * Rules of a promotion or coupon by reach_type: 1-3 need a goods total of reach, 4-6 reach pieces; 1 and 4 pay
 * reach_num percent of the goods, 2 and 5 take reach_num off, 3 and 6 make the freight free.
 */
public final class OrderApi {
    private OrderApi() {
    }

    public static void register(ShopServer server) {
        server.register("BY_Address_getDefault", OrderApi::defaultAddress);
        server.register("BY_Discount_sales", OrderApi::sales);
        server.register("BY_User_checkPayPass", OrderApi::checkPayPass);
        server.register("BY_Shopcart_postNow", r -> price(r, nowPart(r)).post);
        server.register("BY_Shopcart_postFee", r -> {
            JsonArray posts = new JsonArray();
            for (Part part : cartParts(r)) {
                posts.add(price(r, part).post);
            }
            return posts;
        });
        server.register("BY_Order_addOne", r -> order(r, List.of(nowPart(r)), new String[]{r.param("note")}));
        server.register("BY_Order_add", r -> {
            JsonArray notes = r.param("notes_json") == null || r.param("notes_json").isEmpty()
                    ? new JsonArray() : new JsonParser().parse(r.param("notes_json")).getAsJsonArray();
            String[] texts = new String[notes.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = notes.get(i).getAsString();
            }
            return order(r, cartParts(r), texts);
        });
    }

    /** One line of an order: goods, SKU, count and the cart row it came from (0 for buy-now). */
    private static final class Line {
        final JsonObject goods;
        final JsonObject sku;
        final int count;
        final int cartRow;

        Line(JsonObject goods, JsonObject sku, int count, int cartRow) {
            this.goods = goods;
            this.sku = sku;
            this.count = count;
            this.cartRow = cartRow;
        }
    }

    /** One store's part of an order form with the promotion and coupon picked for it, and its price once known. */
    private static final class Part {
        final JsonObject store;
        final List<Line> lines = new ArrayList<>();
        int saleId;
        int couponId;
        JsonObject post;

        Part(JsonObject store) {
            if (store == null) {
                throw new ApiException("no such store");
            }
            this.store = store;
        }
    }

    /** The user's address marked default, or null. */
    private static Object defaultAddress(Request r) {
        int uid = r.user().get("id").getAsInt();
        for (JsonElement e : AccountApi.array(r.data(), "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (AccountApi.intOf(a, "uid") == uid && AccountApi.intOf(a, "df") == 1) {
                return a;
            }
        }
        return null;
    }

    /** store_id: the store's promotions that are running now. */
    private static Object sales(Request r) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : AccountApi.array(r.data(), "sales")) {
            if (AccountApi.intOf(e.getAsJsonObject(), "sid") == r.intParam("store_id") && running(e.getAsJsonObject())) {
                answer.add(e);
            }
        }
        return answer;
    }

    private static Object checkPayPass(Request r) {
        String pass = AccountApi.textOf(r.user(), "pay_password");
        if (pass.isEmpty()) {
            throw new ApiException("please set a pay password first");
        }
        if (!pass.equals(r.param("pass"))) {
            throw new ApiException("wrong pay password");
        }
        return new JsonArray();
    }

    /** store_id, psku_id, count, store_discount_id, user_discount_id: one SKU bought at once. */
    private static Part nowPart(Request r) {
        JsonObject goods = CartApi.goodsOfSku(r, r.intParam("psku_id"));
        Part part = new Part(AccountApi.byId(r, "stores", r.intParam("store_id")));
        if (goods == null || goods.get("sid").getAsInt() != part.store.get("id").getAsInt()) {
            throw new ApiException("no such goods");
        }
        part.lines.add(new Line(goods, CartApi.sku(goods, r.intParam("psku_id")), r.intParam("count"), 0));
        part.saleId = r.intParam("store_discount_id");
        part.couponId = r.intParam("user_discount_id");
        return part;
    }

    /** ids ("1-2,3": cart rows per store), store_ids ("1,2"), store_discount_ids, user_discount_ids ("" or "0,4"). */
    private static List<Part> cartParts(Request r) {
        int uid = r.user().get("id").getAsInt();
        String[] groups = split(r.param("ids"));
        String[] stores = split(r.param("store_ids"));
        String[] sales = split(r.param("store_discount_ids"));
        String[] coupons = split(r.param("user_discount_ids"));
        if (groups.length == 0 || groups.length != stores.length) {
            throw new ApiException("bad ids");
        }
        List<Part> parts = new ArrayList<>();
        for (int i = 0; i < groups.length; i++) {
            Part part = new Part(AccountApi.byId(r, "stores", number(stores[i])));
            for (String id : groups[i].split("-")) {
                JsonObject row = null;
                for (JsonElement e : r.data().getAsJsonArray("carts")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("id").getAsInt() == number(id) && o.get("uid").getAsInt() == uid) {
                        row = o;
                    }
                }
                JsonObject goods = row == null ? null : CartApi.goodsOfSku(r, row.get("sku_id").getAsInt());
                if (goods == null || goods.get("sid").getAsInt() != part.store.get("id").getAsInt()) {
                    throw new ApiException("no such cart item");
                }
                part.lines.add(new Line(goods, CartApi.sku(goods, row.get("sku_id").getAsInt()), row.get("count").getAsInt(), number(id)));
            }
            part.saleId = i < sales.length ? number(sales[i]) : 0;
            part.couponId = i < coupons.length ? number(coupons[i]) : 0;
            parts.add(part);
        }
        return parts;
    }

    /**
     * The part's goods total, freight and discounts as the app's Post: {buy_money, buy_post, buy_count, dis_goods,
     * dis_post}. Refuses goods off the shelf, counts beyond the stock, and a promotion or coupon that does not apply.
     */
    private static Part price(Request r, Part part) {
        JsonObject address = null;
        for (JsonElement e : AccountApi.array(r.data(), "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (AccountApi.intOf(a, "id") == r.intParam("address_id") && AccountApi.intOf(a, "uid") == r.user().get("id").getAsInt()) {
                address = a;
            }
        }
        if (address == null) {
            throw new ApiException("please choose a shipping address");
        }
        long money = 0;
        int pieces = 0;
        for (Line line : part.lines) {
            if (line.goods.has("on_sale") && !line.goods.get("on_sale").getAsBoolean()) {
                throw new ApiException(GoodsApi.OFF_SHELF);
            }
            if (line.count < 1) {
                throw new ApiException("bad count");
            }
            if (line.count > line.sku.get("stock").getAsInt()) {
                throw new ApiException("only " + line.sku.get("stock").getAsInt() + " left of " + line.goods.get("name").getAsString());
            }
            money += (long) line.sku.get("price").getAsInt() * line.count;
            pieces += line.count;
        }
        int sid = part.store.get("id").getAsInt();
        long post = 0;
        for (JsonElement e : AccountApi.array(r.data(), "freight")) {
            JsonObject f = e.getAsJsonObject();
            if (AccountApi.intOf(f, "sid") == sid) {
                post = AccountApi.intOf(f, "free_over") > 0 && money >= AccountApi.intOf(f, "free_over") ? 0 : AccountApi.intOf(f, "post");
            }
        }
        JsonObject user = r.user();
        JsonObject coupon = part.couponId == 0 ? null : AccountApi.byId(r, "coupons", part.couponId);
        if (part.couponId != 0 && (coupon == null || !GoodsApi.contains(user, "coupons", part.couponId)
                || GoodsApi.contains(user, "coupons_used", part.couponId))) {
            throw new ApiException("the coupon can not be used");
        }
        JsonObject sale = null;
        for (JsonElement e : AccountApi.array(r.data(), "sales")) {
            if (AccountApi.intOf(e.getAsJsonObject(), "id") == part.saleId && part.saleId != 0) {
                sale = e.getAsJsonObject();
            }
        }
        if (part.saleId != 0 && sale == null) {
            throw new ApiException("no such promotion");
        }
        long disGoods = 0;
        long disPost = 0;
        for (JsonObject rule : new JsonObject[]{sale, coupon}) {
            if (rule == null) {
                continue;
            }
            int type = AccountApi.intOf(rule, "reach_type");
            if (AccountApi.intOf(rule, "sid") != sid || !running(rule) || (type <= 3 ? money : pieces) < AccountApi.intOf(rule, "reach")) {
                throw new ApiException((rule == sale ? "the promotion" : "the coupon") + " does not apply to this order");
            }
            int num = AccountApi.intOf(rule, "reach_num");
            if (type % 3 == 1) {
                disGoods += Math.max(0, money - money * num / 100);
            } else if (type % 3 == 2) {
                disGoods += num;
            } else {
                disPost = post;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("buy_money", money);
        p.addProperty("buy_post", post);
        p.addProperty("buy_count", pieces);
        p.addProperty("dis_goods", Math.min(disGoods, money));
        p.addProperty("dis_post", disPost);
        part.post = p;
        return part;
    }

    private static long pay(Part part) {
        JsonObject p = part.post;
        return p.get("buy_money").getAsLong() + p.get("buy_post").getAsLong() - p.get("dis_goods").getAsLong() - p.get("dis_post").getAsLong();
    }

    /**
     * wallet: the amount paid from the wallet (hundredths; 0 leaves the orders unpaid), which must be the whole
     * amount to pay and within the balance. Makes one order per part, takes the stock, uses the coupons and
     * removes the cart rows; answers {key, order: [{order_code, need_pay, order_id}]}.
     */
    private static Object order(Request r, List<Part> parts, String[] notes) {
        JsonObject user = r.user();
        long wallet;
        try {
            wallet = r.param("wallet") == null ? 0 : Math.round(Double.parseDouble(r.param("wallet")));
        } catch (NumberFormatException e) {
            throw new ApiException("bad amount");
        }
        long need = 0;
        for (Part part : parts) {
            need += pay(price(r, part));
        }
        long balance = user.has("wallet") ? user.get("wallet").getAsLong() : 0;
        if (wallet < 0 || (wallet > 0 && wallet != need)) {
            throw new ApiException("the amount to pay is " + need);
        }
        if (wallet > balance) {
            throw new ApiException("not enough balance");
        }
        JsonObject address = null;
        for (JsonElement e : AccountApi.array(r.data(), "addresses")) {
            if (AccountApi.intOf(e.getAsJsonObject(), "id") == r.intParam("address_id")) {
                address = e.getAsJsonObject().deepCopy();
            }
        }
        address.remove("uid");
        JsonArray orders = AccountApi.array(r.data(), "orders");
        JsonArray answer = new JsonArray();
        for (int i = 0; i < parts.size(); i++) {
            Part part = parts.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", orders.size() + 1);
            o.addProperty("order_code", String.format("E%d%04d", AccountApi.now(), orders.size() + 1));
            o.add("uid", user.get("id"));
            o.add("sid", part.store.get("id"));
            o.add("store_name", part.store.get("title"));
            o.addProperty("order_status", wallet > 0 ? 1 : 0);
            o.addProperty("com_status", 0);
            o.addProperty("real_fee", pay(part));
            o.add("goods_fee", part.post.get("buy_money"));
            o.add("post_fee", part.post.get("buy_post"));
            o.add("dis_goods", part.post.get("dis_goods"));
            o.add("dis_post", part.post.get("dis_post"));
            o.addProperty("store_discount_id", part.saleId);
            o.addProperty("user_discount_id", part.couponId);
            o.addProperty("note", i < notes.length && notes[i] != null ? notes[i] : "");
            o.addProperty("address_info", address.toString());
            o.addProperty("create_time", AccountApi.now());
            if (wallet > 0) {
                o.addProperty("pay_time", AccountApi.now());
            }
            o.addProperty("pay_third_code", "");
            JsonArray items = new JsonArray();
            for (Line line : part.lines) {
                JsonObject item = new JsonObject();
                item.addProperty("id", orders.size() * 100 + items.size() + 1);
                item.add("order_code", o.get("order_code"));
                item.add("pid", line.goods.get("id"));
                item.add("psku_id", line.sku.get("id"));
                item.add("name", line.goods.get("name"));
                item.add("sku_desc", line.sku.get("desc"));
                item.add("img", line.goods.get("main_img"));
                item.add("price", line.sku.get("price"));
                item.addProperty("count", line.count);
                items.add(item);
                line.sku.addProperty("stock", line.sku.get("stock").getAsInt() - line.count);
                line.goods.addProperty("sales", AccountApi.intOf(line.goods, "sales") + line.count);
                for (Iterator<JsonElement> it = r.data().getAsJsonArray("carts").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").getAsInt() == line.cartRow) {
                        it.remove();
                    }
                }
            }
            o.add("item_list", items);
            if (part.couponId != 0) {
                AccountApi.array(user, "coupons_used").add(part.couponId);
            }
            orders.add(o);
            MsgApi.orderMessage(r.server(), user.get("id").getAsInt(), wallet > 0 ? "Order paid" : "Order placed",
                    "Order " + o.get("order_code").getAsString() + " of " + part.store.get("title").getAsString()
                            + (wallet > 0 ? " is paid and waits to be shipped." : " waits for payment."));
            JsonObject row = new JsonObject();
            row.add("order_code", o.get("order_code"));
            row.add("need_pay", o.get("real_fee"));
            row.addProperty("order_id", String.valueOf(o.get("id").getAsInt()));
            answer.add(row);
        }
        if (wallet > 0) {
            user.addProperty("wallet", balance - wallet);
            JsonObject his = new JsonObject();
            his.addProperty("dt_type", 61);
            his.addProperty("plus", 0);
            his.addProperty("minus", wallet);
            his.addProperty("create_time", AccountApi.now());
            his.addProperty("after_money", balance - wallet);
            AccountApi.array(user, "wallet_his").add(his);
        }
        JsonObject generated = new JsonObject();
        generated.addProperty("key", "");
        generated.add("order", answer);
        return generated;
    }

    /** order_code ("A,B"), pay_type: one pay code for the user's unpaid shop orders; Wing Pay's stand-in never pays it. */
    static Object prepay(Request r) {
        String[] codes = split(r.param("order_code"));
        List<JsonObject> found = new ArrayList<>();
        long total = 0;
        for (String code : codes) {
            for (JsonElement e : AccountApi.array(r.data(), "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (code.equals(AccountApi.textOf(o, "order_code")) && AccountApi.intOf(o, "uid") == r.user().get("id").getAsInt()) {
                    if (AccountApi.intOf(o, "order_status") != 0) {
                        throw new ApiException("the order is paid");
                    }
                    found.add(o);
                    total += o.get("real_fee").getAsLong();
                }
            }
        }
        if (found.isEmpty() || found.size() != codes.length) {
            throw new ApiException("no such order");
        }
        String payCode = "P" + codes[0].substring(1);
        for (JsonObject o : found) {
            o.addProperty("pay_code", payCode);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pay_code", payCode);
        answer.addProperty("total_fee", total);
        answer.addProperty("pay_type", r.intParam("pay_type"));
        answer.addProperty("expire", AccountApi.now() + 900);
        return answer;
    }

    /**
     * Stand-in for the Wing Pay payment page: GET tool/wing?pay_code=P. It shows what is to be paid and answers
     * unpaid: it takes no payment and never marks an order paid. Its link goes back to the app: to the first
     * order's detail, or for a wallet top-up (no shop order behind it) only closes the page.
     */
    static void wing(ShopServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String payCode = query != null && query.startsWith("pay_code=") ? query.substring(9) : "";
        long total = 0;
        String back = null;
        synchronized (server) {
            for (String key : new String[]{"orders", "wallet_orders"}) {
                for (JsonElement e : AccountApi.array(server.data(), key)) {
                    JsonObject o = e.getAsJsonObject();
                    if (!payCode.isEmpty() && payCode.equals(AccountApi.textOf(o, "pay_code"))) {
                        total += o.has("real_fee") ? o.get("real_fee").getAsLong() : o.get("wallet").getAsLong();
                        if (back == null) {
                            back = "orders".equals(key) ? "orderDetail?orderCode=" + o.get("order_code").getAsString() + "&" : "back?";
                        }
                    }
                }
            }
        }
        byte[] body = (back == null ? "<html><body>no such payment</body></html>"
                : "<html><body><h3>Wing Pay</h3><p>To pay: " + total / 100 + "." + String.format("%02d", total % 100)
                + "</p><p>Not paid (stand-in: no payment is taken)</p><a href=\"com.dalmenix.ebuy://"
                + back + "close=1\">Back</a></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(back == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean running(JsonObject rule) {
        long now = AccountApi.now();
        return rule.get("start_time").getAsLong() <= now && now <= rule.get("end_time").getAsLong();
    }

    private static String[] split(String text) {
        return text == null || text.trim().isEmpty() ? new String[0] : text.split(",");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("bad ids");
        }
    }
}
