// Stand-in for the app's servers (its own API, the statistics host and the third-party hosts, plus an SMTP listener): one
// JDK HttpServer on a free loopback port, answers computed from data.json and from what earlier requests stored.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.Util.UrlSettings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** The secret shared with the native-lib stand-in (system property; else environment VIDEO_STUB_SECRET). */
    public static final String SECRET = "video.stub.secret";

    /** One endpoint: computes the answer to a request. */
    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    private static StubServer running;

    public final String base;
    /** The secret this server signs and encrypts with: the setting's value when it started. */
    final String secret;
    /** data.json, read once per server. */
    public final JSONObject data;
    /** What earlier requests stored, by name (registered users, comments, hits, devices, nonces...). */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private StubServer(String dataFile, String secret) throws IOException {
        this.secret = secret;
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Catalog catalog = new Catalog(this);
        AppApi.register(this, catalog);
        Members.register(this);
        Statistics.register(this);
        Douban.register(this, catalog);
        So360.register(this, catalog);
        Collect.register(this, catalog);
        Media.register(this, catalog);
        Jiexi.register(this, catalog);
        Danmu.register(this, catalog);
    }

    /**
     * Starts the server (once per JVM) and returns its base URL. Sets a random secret for this run unless
     * one is set already. The data file is stubs/server/data.json, or the system property video.stub.data.
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            if (System.getProperty(SECRET) == null) {
                String env = System.getenv("VIDEO_STUB_SECRET");
                byte[] random = new byte[24];
                new SecureRandom().nextBytes(random);
                System.setProperty(SECRET, env != null && !env.isEmpty() ? env : Base64.getEncoder().encodeToString(random));
            }
            running = new StubServer(System.getProperty("video.stub.data", "stubs/server/data.json"), System.getProperty(SECRET));
            running.http.start();
            Mail.start(running);
        }
        return running.base;
    }

    public static synchronized StubServer get() {
        return running;
    }

    /** Points the app at base: its API host (UrlSettings + reloadUrls) and the third-party hosts of ApiUrls. */
    public static void pointApp(String base) {
        UrlSettings.baseUrl = base;
        ApiUrls.reloadUrls();
        ApiUrls.statisticsUrl = rebase(ApiUrls.statisticsUrl, base);
        ApiUrls.soIndexUrl = rebase(ApiUrls.soIndexUrl, base);
        ApiUrls.doubanHotTvPageUrl = rebase(ApiUrls.doubanHotTvPageUrl, base);
        ApiUrls.doubanHotMovieUrl = rebase(ApiUrls.doubanHotMovieUrl, base);
        ApiUrls.doubanHotTvUrl = rebase(ApiUrls.doubanHotTvUrl, base);
        ApiUrls.doubanTagsUrl = rebase(ApiUrls.doubanTagsUrl, base);
        ApiUrls.doubanSearchUrl = rebase(ApiUrls.doubanSearchUrl, base);
    }

    /** url with its scheme://host[:port] replaced by base. */
    static String rebase(String url, String base) {
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return base + (path < 0 ? "" : url.substring(path));
    }

    /** Adds the endpoint for one path; a path ending in "/" also takes every path below it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The endpoint added for path, so that a test can wrap it and put it back. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** The list stored under name, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> List<T> list(String name) {
        return (List<T>) store.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** The data's text with every {base} replaced by this server's base URL. */
    public String withBase(String text) {
        return text.replace("{base}", base);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null && path.lastIndexOf('/') > 0) {
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            answer = handler == null ? Answer.status(404, "no such path")
                    : handler.handle(new Request(exchange));
        } catch (Exception e) {
            answer = Answer.status(500, String.valueOf(e));
        }
        byte[] bytes = answer.body;
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        answer.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(answer.status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head && answer.pace > 0) {
                // the body at its pace: a chunk each 50 ms
                for (int from = 0, chunk = Math.max(1, answer.pace / 20); from < bytes.length; from += chunk) {
                    out.write(bytes, from, Math.min(chunk, bytes.length - from));
                    out.flush();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            } else if (!head) {
                out.write(bytes);
            }
        }
    }

    /** A request: method, headers, the raw body, and its parameters (query, form or JSON body). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            raw = exchange.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            } else if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
                JSON.parseObject(body).forEach((k, v) -> params.put(k, String.valueOf(v)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(type);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Uploaded files of a multipart body, by field name (the file's name is the field's parameter). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        private void multipart(String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    params.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }
    }

    /** An answer: status, content type, headers, body. */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        int pace;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Sends the body at this many bytes a second (0: at once). */
        public Answer pace(int bytesPerSecond) {
            pace = bytesPerSecond;
            return this;
        }

        public static Answer json(Object value) {
            return new Answer(200, "application/json; charset=utf-8", JSON.toJSONString(value));
        }

        public static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text);
        }

        public static Answer bytes(int status, String type, byte[] body) {
            return new Answer(status, type, body);
        }

        public static Answer status(int status, String text) {
            return new Answer(status, "text/plain; charset=utf-8", text);
        }
    }
}
