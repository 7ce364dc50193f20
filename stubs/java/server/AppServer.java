package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (not part of the app): answers POST /v3/api/[unitkey]/[action] with
 * {"rt":{...},"dp":{path: value}} computed from its own data (seed JSON in stubs/data) and the request.
 * Each unit's actions are in server.units.&lt;UnitKey in CamelCase&gt;; queued notes (form field "s") are
 * handled by server.notes.&lt;action in CamelCase&gt;. Runs in-process on 127.0.0.1.
 */
public class AppServer {

    private final HttpServer http;
    public final Store store;

    private int inFlight;
    private long lastReply;

    public AppServer() throws IOException {
        this(0);
    }

    /** on a given port of 127.0.0.1 (0: a free one) */
    public AppServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v3/api/", this::api);
        http.createContext("/static/", this::file);
        http.createContext("/v4/", Courses.of(store)::answer);
        http.start();
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        log("listening on " + store.baseUrl);
    }

    /** the URL the app's AppConfig.apiBaseUrl points at */
    public String apiBaseUrl() {
        return store.baseUrl + "/v3/api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** a call is being answered, or was answered a moment ago */
    public synchronized boolean busy() {
        return inFlight > 0 || System.currentTimeMillis() - lastReply < 150;
    }

    private synchronized void count(int delta) {
        inFlight += delta;
        lastReply = System.currentTimeMillis();
    }

    public static void log(String msg) {
        System.out.println("[server] " + msg);
    }

    private void api(HttpExchange ex) throws IOException {
        count(1);
        try {
            Thread.sleep(30); // a network's round trip: what the app reads from its own pool comes first, as on a device
            answer(ex);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            count(-1);
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/v3/api/".length()).split("/");
        Map<String, String> form = form(ex.getRequestBody());
        Call call = new Call(store, parts[0], parts.length > 1 ? parts[1] : "init", form);
        JSONObject body;
        int status = 200;
        synchronized (store) {
            try {
                call.handleNotes(form.get("s"));
                body = call.dispatch();
            } catch (Exception e) {
                e.printStackTrace();
                body = new JSONObject();
                status = 500;
            }
        }
        log(call.unitKey + "/" + call.action + " " + form.get("p") + " -> " + abbreviate(body.getJSONObject("rt")));
        send(ex, status, body.toJSONString().getBytes("UTF-8"), "application/json; charset=utf-8");
    }

    /** a file of stubs/data/static (web pages with [server] filled in; others as downloads), else placeholder art: a blank 1x1 PNG */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/static/".length());
        try (InputStream in = AppServer.class.getClassLoader().getResourceAsStream("stubs/static/" + name)) {
            if (in != null && !name.isEmpty()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                if (name.endsWith(".html")) {
                    send(ex, 200, buf.toString("UTF-8").replace("[server]", store.baseUrl).getBytes("UTF-8"), "text/html; charset=utf-8");
                } else {
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
                    String type = java.net.URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, buf.toByteArray(), type == null ? "application/octet-stream" : type);
                }
                return;
            }
        }
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mP8/x8AAwMCAO+ip1sAAAAASUVORK5CYII=");
        send(ex, 200, png, "image/png");
    }

    private static String abbreviate(Object o) {
        String s = String.valueOf(o);
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static JSONObject parse(String json) {
        if (json == null || json.trim().isEmpty()) return new JSONObject(true);
        Object o = JSON.parse(json, Feature.OrderedField);
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject(true);
    }
}
