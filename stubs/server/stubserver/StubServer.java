// Stand-in of the app's server: a small working replacement of the insurance JSON API, run on loopback
// (HTTPS 443 and HTTP 80) for tests and manual runs. Hosts reach it through stubs/server/hosts.
// Insurance replies are {"status":1000,"data":...} / {"status":<other>,"data":"<message>"}; the shop API
// /client/v1/* (ShopApi) answers {"code":0,"message":"","data":...}. Uploaded files are served back by GET,
// the seed's pictures as a placeholder.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: returns the "data" of a success reply, or throws ApiError. */
    public interface Route {
        Object handle(Req r);
    }

    /** A failure reply {"status": status, "data": message}. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply sent as it is, for endpoints whose envelope is not {"status","data"}. */
    public static class Raw {
        final JsonElement body;

        public Raw(JsonElement body) {
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String PASSWORD = "changeit";
    private static StubServer instance;

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    private StubServer(File base) throws IOException {
        store = new Store(new File(base, "stubs/server/seed.json"));
        AccountApi.register(this);
        HomeApi.register(this);
        AddressApi.register(this);
        MessageApi.register(this);
        ContactApi.register(this);
        ProductApi.register(this);
        OrderApi.register(this);
        PolicyApi.register(this);
        WalletApi.register(this);
        CardApi.register(this);
        XinwangApi.register(this);
        UploadApi.register(this);
        ArticleApi.register(this);
        TopicPkApi.register(this);
        CommunityApi.register(this);
        ApplyApi.register(this);
        ProfileApi.register(this);
        ShopApi.register(this);
        ShopMineApi.register(this);
        MineApi.register(this);
        OldProductApi.register(this);
        DiscoverApi.register(this);
        OldTabsApi.register(this);
        FormApi.register(this);
        MedalApi.register(this);
        ClaimApi.register(this);
        ChelunApi.register(this);
        MemberApi.register(this);
        CoinApi.register(this);
        UnionApi.register(this);
        WelfareApi.register(this);
        OldestApi.register(this);
        OldestHomeApi.register(this);
        OldestMineApi.register(this);
        OldestOrderApi.register(this);
        OldestBuyApi.register(this);
        OldestCategoryApi.register(this);
        OldestTrafficApi.register(this);
        CarApi.register(this);
    }

    /** Starts the server once per JVM, with paths relative to the working directory. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer s = new StubServer(new File("."));
                s.listen(new File("target/stub-server.p12"));
                instance = s;
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return instance;
    }

    /** The last SMS code the server "sent" to tel, or null. */
    public static String lastSmsCode(String tel) {
        StubServer s = start();
        synchronized (s.store) {
            return s.store.sms.get(tel);
        }
    }

    /** Forgets the codes "sent" so far, so that a test waits for its own. */
    public static void forgetSmsCodes() {
        StubServer s = start();
        synchronized (s.store) {
            s.store.sms.clear();
        }
    }

    /** Sets a field of the version notice (is_maintain "2" puts the app in maintenance), as the operator would. */
    public static void setVersion(String key, String value) {
        StubServer s = start();
        synchronized (s.store) {
            s.store.object("version").addProperty(key, value);
        }
    }

    /** The shop's back office ships a paid shop order by express. */
    public static void shipShopOrder(int orderId, String company, String sn) {
        StubServer s = start();
        synchronized (s.store) {
            ShopApi.ship(s.store, orderId, company, sn);
        }
    }

    /** The insurer's back office sets the day a policy (num_id) starts ("" when it has none). */
    public static void setPolicyStart(String numId, String day) {
        StubServer s = start();
        synchronized (s.store) {
            for (JsonObject u : s.store.users.values()) {
                JsonObject p = Store.find(s.store.list(u, "policies"), "num_id", numId);
                if (p != null) {
                    p.addProperty("s_time", day);
                }
            }
        }
    }

    /** The insurer's back office sets a field of a product (pro_num) to a JSON value, or removes it with null; answers what it was. */
    public static String setProductField(String proNum, String key, String json) {
        StubServer s = start();
        synchronized (s.store) {
            JsonObject p = Store.find(s.store.array("products"), "pro_num", proNum);
            JsonElement was = p.remove(key);
            if (json != null) {
                p.add(key, new Gson().fromJson(json, JsonElement.class));
            }
            return was == null ? null : was.toString();
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub server listening on " + System.getProperty("stub.addr", "127.0.0.1") + ":443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    /**
     * Registers a route; paths are matched case-insensitively, the host is ignored. A path ending in
     * "/*" also answers every path one segment longer (a trailing id, read with Req.lastSegment()).
     */
    void route(Route route, String... paths) {
        for (String p : paths) {
            routes.put(p.toLowerCase(Locale.ROOT), route);
        }
    }

    private void listen(File keyStore) throws Exception {
        // -Dstub.addr picks another loopback address (with a hosts file that points there), so runs side by side
        InetAddress lo = InetAddress.getByName(System.getProperty("stub.addr", "127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        if (keyStore.isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::serve);
            https.setExecutor(Executors.newFixedThreadPool(4));
            https.start();
        } else {
            System.err.println("stub server: " + keyStore + " missing (run stubs/server/mkcert.sh), https is off");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null && path.lastIndexOf('/') > 0) {
                route = routes.get(path.substring(0, path.lastIndexOf('/')).toLowerCase(Locale.ROOT) + "/*");
            }
            byte[] file;
            synchronized (store) {
                file = store.uploads.get(path);
            }
            // the seed's pictures (under /img/ of its two picture hosts) are each a plain placeholder
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            if (file == null && path.startsWith("/img/") && host.matches("cdn\\.(insurer|shop)\\.example")) {
                file = OldestTrafficApi.placeholder();
            }
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Type", UploadApi.contentType(path));
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            if (route == null) {
                code = 404;
                reply = "{\"status\":404,\"data\":\"接口不存在\"}";
            } else {
                Map<String, byte[]> files = new HashMap<>();
                Req r = new Req(store, path, params(ex, files), files,
                        ex.getRequestHeaders().getFirst("Authorization"));
                Object out;
                try {
                    synchronized (store) {
                        out = route.handle(r);
                    }
                } catch (ApiError e) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", e.status);
                    o.addProperty("data", e.getMessage());
                    out = new Raw(o);
                }
                if (out instanceof Raw) {
                    reply = GSON.toJson(((Raw) out).body);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", 1000);
                    o.add("data", GSON.toJsonTree(out));
                    reply = GSON.toJson(o);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = "{\"status\":500,\"data\":\"服务器错误\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Form parameters from the query string and an x-www-form-urlencoded or multipart body; the
     * contents of file parts go into files, by field name.
     */
    static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, type, p, files);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void parseUrlEncoded(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so part bodies can be cut out and re-decoded as UTF-8.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            // A file part is kept by its file name, its content in files.
            if (f.find()) {
                p.put(m.group(1), f.group(1));
                files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
