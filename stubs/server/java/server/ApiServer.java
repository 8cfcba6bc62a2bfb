package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers in the JSON shape the app parses ({"status":{"code","message"},"data","ads"}).
 * Its state lives in memory (Store) and every answer is computed from the request. Each area of
 * the app registers its endpoints from its own *Api class.
 */
public class ApiServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request; its result is a Reply, or data that goes out as a "200" reply. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        StartApi.register(this);
        AccountApi.register(this);
        NewsApi.register(this);
        ArticleApi.register(this);
        TopicApi.register(this);
        MallApi.register(this);
        WalletApi.register(this);
        MeApi.register(this);
        BackgroundApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = new ApiServer(port).start();
        System.out.println("API server listening on " + server.baseUrl());
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Keeps an area's module, where runs and tests read or seed its state (module(type)). */
    <T> T add(T module) {
        modules.put(module.getClass(), module);
        return module;
    }

    public <T> T module(Class<T> type) {
        return type.cast(modules.get(type));
    }

    /** An exact path, such as "/api/user/login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Every path that starts with the prefix, such as "/api/set/notification/read/". */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(this, exchange, readAll(exchange.getRequestBody()));
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> entry : prefixRoutes.entrySet()) {
                    if (request.path.startsWith(entry.getKey())) {
                        route = entry.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                reply = Reply.notFound();
            } else {
                Object result = route.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            }
            log(request.method + " " + exchange.getRequestURI() + " -> " + reply.summary());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("500", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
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

    /** A data file under stubs/server/data, read from the class path. */
    public static String resource(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }

    /** Text for an HTML page or attribute. */
    public static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG picture of one colour (hex RGB), for seeded art. */
    public static byte[] solidPng(int width, int height, String rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Integer.parseInt(rgb, 16));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** Items of one page, pages counted from 1. */
    public static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }
}
