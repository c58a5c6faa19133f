// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory HTTP server speaking the app's protocol: every path of HttpUri under /logistics-server/
 * (also accepted without that prefix), answered with the envelope {status, responseCode, message,
 * entry, hasNext}. Static files (city list, pages, pictures) are served from the same host.
 * Endpoint groups register their routes through {@link #route}; one class per group.
 */
public final class StubServer {

    public static final String CONTEXT = "/logistics-server/";
    public static final String COOKIE_HEADER = "lanvovia-cookie";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private boolean verbose;

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        server.verbose = true;
        System.out.println("stub server: " + server.baseUrl());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port (see {@link #port()}).
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    private StubServer(int port) throws IOException {
        store = new Store(loadSeed());
        UserApi.register(this);
        ConfigApi.register(this);
        AccountApi.register(this);
        CouponApi.register(this);
        QuickOrderApi.register(this);
        UploadApi.register(this);
        CompanyApi.register(this);
        AdvertApi.register(this);
        FeeApi.register(this);
        SpeechApi.register(this);
        CollectionApi.register(this);
        BehaviorApi.register(this);
        MessageApi.register(this);
        ShareApi.register(this);
        EvaluateApi.register(this);
        MyCompanyApi.register(this);
        PackApi.register(this);
        AddressApi.register(this);
        OrderApi.register(this);
        OrderCentreApi.register(this);
        PayApi.register(this);
        WayBillApi.register(this);
        DriverApi.register(this);
        NoticeApi.register(this);
        ContentApi.register(this);
        FeedbackApi.register(this);
        GeneralCompanyApi.register(this);
        LegacyUserApi.register(this);
        LegacyLineApi.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last verification code "sent" to this phone, as the phone would receive it; null if none.
     */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    public Store store() {
        return store;
    }

    /**
     * Registers an endpoint. login=true: a request without cookie fails with 401, one with an
     * unknown cookie with 1001; the handler then finds the user in {@link Req#user()}.
     */
    public void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found on the class path");
            }
            return Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()) : path.replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            }

            Store.StoredFile file;
            synchronized (store) {
                file = store.file(path);
            }
            if (file != null) {
                send(ex, 200, file.type, file.data);
                return;
            }
            if (path.startsWith(Store.FILES)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }

            Route route = routes.get(path);
            Reply reply;
            if (route == null) {
                reply = Reply.fail(404, "接口不存在: " + path);
            } else {
                reply = call(route, ex, body);
            }
            send(ex, reply.raw != null ? reply.code : 200, "application/json; charset=utf-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply call(Route route, HttpExchange ex, byte[] body) {
        String cookie = ex.getRequestHeaders().getFirst(COOKIE_HEADER);
        synchronized (store) {
            try {
                Req req = new Req(store, ex, body, cookie);
                if (route.login) {
                    if (cookie == null || cookie.isEmpty()) {
                        return Reply.fail(401, "请先登录");
                    }
                    if (req.user() == null) {
                        return Reply.fail(1001, "登录已失效，请重新登录");
                    }
                }
                return Reply.of(route.handler.handle(req));
            } catch (ApiError e) {
                return Reply.fail(e.code, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Reply.fail(500, "服务器错误: " + e);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
