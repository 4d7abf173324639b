package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's API server: the JDK's HttpServer answering the protocol RetrofitClient speaks
 * (POST {base}api, form fields with "type" naming the interface; answer {code, msg, data}, code 0 = success)
 * and the picture endpoint (GET {base}picture/index?id=N: an uploaded picture, or for an id that the data
 * names a plain PNG of one colour taken from the id). State lives in memory; the starting data is
 * shopserver/data.json beside this class. Run alone: see the README.
 */
public class ShopServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> pictures = new ConcurrentHashMap<>();
    /** The fields of the data that hold picture ids (a comma-separated list in goods' imgs). */
    private static final List<String> PICTURE_FIELDS = Arrays.asList("main_img", "imgs", "img", "icon", "logo", "image_id", "avatar");
    private final Set<String> namedPictures = new HashSet<>();
    private int firstUploadId = 1;
    private HttpServer http;

    public ShopServer() {
        try (InputStreamReader in = new InputStreamReader(
                ShopServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        namePictures(data, null);
        UserApi.register(this);
        AccountApi.register(this);
        CartApi.register(this);
        GoodsApi.register(this);
        StoreApi.register(this);
        OrderApi.register(this);
        AddressApi.register(this);
        OrderLifeCycleApi.register(this);
        AppApi.register(this);
        CatalogApi.register(this);
        MsgApi.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/api", server::api);
        server.http.createContext("/picture/index", server::picture);
        server.http.createContext("/picture/upload", exchange -> AccountApi.upload(server, exchange));
        server.http.createContext("/goods/description", exchange -> GoodsApi.description(server, exchange));
        server.http.createContext("/tool/wing", exchange -> OrderApi.wing(server, exchange));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String type, Api api) {
        apis.put(type, api);
    }

    public JsonObject data() {
        return data;
    }

    /** Opens a session for the user and returns its sid. */
    public String login(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user);
        return sid;
    }

    public void logout(String sid) {
        sessions.remove(sid);
    }

    /** Ends every session of the user. */
    public void logoutAll(JsonObject user) {
        sessions.values().removeIf(u -> u == user);
    }

    public JsonObject userOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Keeps a picture and answers its id for the picture endpoint. */
    public int savePicture(byte[] bytes) {
        int id = firstUploadId + pictures.size();
        pictures.put(id, bytes);
        return id;
    }

    /** Collects the picture ids that the data names; uploads take the ids above the highest. */
    private void namePictures(JsonElement element, String field) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> namePictures(e.getValue(), e.getKey()));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> namePictures(e, field));
        } else if (element.isJsonPrimitive() && PICTURE_FIELDS.contains(field)) {
            for (String id : element.getAsString().split(",")) {
                id = id.trim();
                if (!id.isEmpty()) {
                    namedPictures.add(id);
                    try {
                        firstUploadId = Math.max(firstUploadId, Integer.parseInt(id) + 1);
                    } catch (NumberFormatException ignored) {
                        // not a number: no upload can take it
                    }
                }
            }
        }
    }

    /** A small PNG of one colour, the hue taken from the id, so that different pictures are told apart. */
    private static byte[] plainPicture(String id) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() * 0.618034f) % 1f, 0.6f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        Api api = apis.get(params.get("type"));
        try {
            if (api == null) {
                throw new ApiException("unknown type " + params.get("type"));
            }
            Object result;
            synchronized (this) {
                result = api.handle(new Request(this, params));
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", gson.toJsonTree(result));
        } catch (ApiException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] bytes = null;
        if (query != null && query.startsWith("id=")) {
            String id = query.substring(3);
            try {
                bytes = pictures.get(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // not an uploaded picture
            }
            if (bytes == null && namedPictures.contains(id)) {
                bytes = plainPicture(id);
            }
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
