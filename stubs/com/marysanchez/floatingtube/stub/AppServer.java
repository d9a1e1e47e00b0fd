package com.marysanchez.floatingtube.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (not the maker's server, which can't be had here): one small
 * HTTP server on this machine that answers the hidden names the app sends (each request is
 * {@code /<name>} or {@code /<name><argument>}, the name unchanged), and the video service the
 * online part uses. Started by the tests, the start command and by hand:
 * {@code java ... com.marysanchez.floatingtube.stub.AppServer [port]} (default 8089).
 */
public class AppServer {
    /** Answers one request; {@code rest} is what follows the route's name in the path. */
    public interface Route {
        void handle(AppServer server, HttpExchange exchange, String rest) throws IOException;
    }

    /** The name that MainActivityPlayer asks for its ad configuration. */
    static final String AD_CONFIG = "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneBpV40xLjo4C9tGPWV8oWhTEPKVhVaPuwQ==";
    /** The name that the splash's licence check asks. */
    static final String LICENSE = "XvOLlZBiHvFsVx07XD6cIEuFDV3FGDWUE7Q9fyMPfjsQphEn6DlneL6lbMcQo1WrL3glxZiAAcZRKkTeSemt/w==";

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The ad provider type this server hands out (its own setting). */
    public volatile int adsType = 1;
    /** Number of requests answered, so a caller can tell whether a request was made. */
    public volatile int requests;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        routes.put(AD_CONFIG, (s, ex, rest) -> s.send(ex, 200, "{\"adsType\":" + adsType + "}"));
        // The licence is always refused.
        routes.put(LICENSE, (s, ex, rest) -> s.send(ex, 200, "{\"isAllowAll\":false,\"countryList\":[]}"));
        routes.put("youtube/search", VideoService::search);
        routes.put("youtube/popular", VideoService::popular);
        routes.put("youtube/related", VideoService::related);
        routes.put("youtube/videos", VideoService::videos);
        routes.put("youtube/suggest", VideoService::suggest);
        routes.put("youtube/thumbnail/", VideoService::thumbnail);
        routes.put("youtube/embed/", VideoService::embed);
        routes.put(VideoFileService.VIDEO_INFO, VideoFileService::handle);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to store as the app's {@code server_url} setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        requests++;
        String path = ex.getRequestURI().getRawPath().substring(1);
        String best = null;
        for (String name : routes.keySet()) {
            if (path.startsWith(name) && (best == null || name.length() > best.length())) {
                best = name;
            }
        }
        try {
            if (best == null) {
                send(ex, 404, "{\"error\":\"not found\"}");
            } else {
                routes.get(best).handle(this, ex, path.substring(best.length()));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /** Sends a JSON body. */
    public void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a body with its length; a HEAD request gets the same headers and no body. */
    public void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("app server at " + server.url());
    }
}
