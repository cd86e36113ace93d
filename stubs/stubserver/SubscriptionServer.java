// Stand-in for the app's subscription server (the address R.string.sub_server_url names): a small
// HTTP server on this machine (JDK com.sun.net.httpserver) answering SplashService.SubApi from its
// own tables. A token it does not know has expired; only a test's own registerActiveToken makes
// one active. The start and the tests start it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionServer {
    /** The plan it serves: the yearly subscription. */
    public static final String PLAN_SKU = "com.bestapps.snapfonts.subscription.yearly.01";
    public static final String PLAN_STATISTICS = "y_3d_5999_s0_a";

    private static final Map<String, Long> sExpiry = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static volatile String sAdsId;
    private static volatile Headers sHeaders = new Headers();

    private SubscriptionServer() {
    }

    /** Starts on localhost:port; does nothing when it already runs. */
    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sServer.createContext("/", SubscriptionServer::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Headers headers = new Headers();
        headers.putAll(exchange.getRequestHeaders());
        sHeaders = headers;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        JSONObject data = new JSONObject();
        answer.put("code", 200);
        if (path.equals("/subscription/update_check")) {
            JSONObject request = JSON.parseObject(body).getJSONObject("data");
            data.put("expiry_time", sExpiry.getOrDefault(request.getString("token"), 0L));
            data.put("server_time", System.currentTimeMillis());
            answer.put("data", data);
        } else if (path.equals("/subscription/plan")) {
            data.put("sku", PLAN_SKU);
            data.put("price_type", 1);
            data.put("check_type", 1);
            data.put("statistics", PLAN_STATISTICS);
            answer.put("data", data);
        } else if (path.equals("/device/ads_id")) {
            sAdsId = JSON.parseObject(body).getString("ads_id");
        } else if (path.equals("/device/ip")) {
            answer = new JSONObject();
            answer.put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        } else {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Test only: the token is active until expiryMillis (ms since the epoch). */
    public static void registerActiveToken(String token, long expiryMillis) {
        sExpiry.put(token, expiryMillis);
    }

    /** The advertising id last sent to device/ads_id, null when none. */
    public static String getLastAdsId() {
        return sAdsId;
    }

    /** A request header of the last request (e.g. Nonce, did, adid, dtype, app, version), or null. */
    public static String getLastHeader(String name) {
        return sHeaders.getFirst(name);
    }

    /** Test only: forgets the registered tokens and the recorded id and headers. */
    public static void reset() {
        sExpiry.clear();
        sAdsId = null;
        sHeaders = new Headers();
    }
}
