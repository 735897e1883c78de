package com.us.server;

/*
 * Stand-in for the com.us ad server (an outside ad service): a JDK HttpServer on 127.0.0.1 that
 * answers the SDK's request (RequestUrl: posid, pg, adn, offset, tabid, sort ...) with
 * {"offset","code","tabid","title","ads":[...]} built from what was asked: `count` ads for the
 * posid (setCount; 0 gives an empty page), each opening as setOpenType says, its detail and landing
 * page /landing/<pkg>. Media, landing pages,
 * click redirects and tracking pixels are served by the same server:
 *   /ads            the ad page             /media/<name>.png  a picture
 *   /media/<n>.mp4  a few bytes of "video"  /landing/<pkg>     a landing page
 *   /click/<pkg>    302 to market://details?id=<pkg>          /track/...  204 (logged)
 * Start: new AdServerStub().start(0); point the SDK at adsUrl() (RequestUrl.setBase or the system
 * property us.ad.server). requests() lists "METHOD path?query" of every request.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AdServerStub {
    public static final int OPEN_MARKET = 8;
    public static final int OPEN_BROWSER = 256;
    public static final int OPEN_APP = 512;
    public static final int OPEN_WEB = 0;

    public HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, Integer> counts = new HashMap<>();
    public final Map<String, Integer> openTypes = new HashMap<>();
    public final Map<String, Boolean> videos = new HashMap<>();
    public int defaultCount = 3;

    public AdServerStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String adsUrl() {
        return base() + "/ads";
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public synchronized void setCount(String posId, int count) {
        counts.put(posId, count);
    }

    public synchronized void setOpenType(String posId, int openType) {
        openTypes.put(posId, openType);
    }

    /** The posid's ads carry a VAST document (base64 in "html") with a video and tracking URLs. */
    public synchronized void setVideo(String posId, boolean video) {
        videos.put(posId, video);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (path.equals("/ads")) {
                send(ex, 200, "application/json", page(params(query)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/media/")) {
                send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } else if (path.startsWith("/landing/")) {
                String pkg = path.substring("/landing/".length());
                send(ex, 200, "text/html", ("<html><head><title>" + pkg + "</title></head><body>" + pkg
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/click/")) {
                ex.getResponseHeaders().add("Location", "market://details?id=" + path.substring("/click/".length()));
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/track/")) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public synchronized String page(Map<String, String> p) {
        String posId = p.getOrDefault("posid", "");
        String tabId = p.getOrDefault("tabid", "0");
        int offset = parse(p.get("offset"));
        int count = counts.containsKey(posId) ? counts.get(posId) : defaultCount;
        int openType = openTypes.containsKey(posId) ? openTypes.get(posId) : OPEN_MARKET;
        boolean video = Boolean.TRUE.equals(videos.get(posId));
        StringBuilder ads = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int n = offset + i + 1;
            String pkg = "com.example.ad" + posId + "_" + n;
            String click;
            if (openType == OPEN_MARKET) {
                click = "market://details?id=" + pkg;
            } else if (openType == OPEN_BROWSER || openType == OPEN_WEB) {
                click = base() + "/landing/" + pkg;
            } else {
                click = base() + "/click/" + pkg;
            }
            if (i > 0) {
                ads.append(',');
            }
            ads.append('{')
                    .append(kv("type", 0)).append(',')
                    .append(kv("openType", openType)).append(',')
                    .append(kv("packageName", pkg)).append(',')
                    .append(kv("clickUrl", click)).append(',')
                    .append(kv("webUrl", openType == OPEN_WEB ? base() + "/landing/" + pkg : "")).append(',')
                    .append(kv("detailPageUrl", base() + "/landing/" + pkg)).append(',')
                    .append(kv("landingUrl", base() + "/landing/" + pkg)).append(',')
                    .append(kv("deepLink", openType == OPEN_APP ? "example-ad://open/" + pkg : "")).append(',')
                    .append(kv("title", "Ad " + posId + "-" + n)).append(',')
                    .append(kv("description", "An ad for placement " + posId)).append(',')
                    .append(kv("buttonText", "Install")).append(',')
                    .append(kv("iconUrl", base() + "/media/icon" + n + ".png")).append(',')
                    .append(kv("imageUrl", base() + "/media/image" + n + ".png")).append(',')
                    .append(kv("backgroundUrl", base() + "/media/image" + n + ".png")).append(',')
                    .append(kv("html", video ? Base64.getEncoder().encodeToString(vast(pkg).getBytes(StandardCharsets.UTF_8)) : ""))
                    .append(',').append(kv("state", 0))
                    .append('}');
        }
        return "{" + kv("offset", offset + count) + "," + kv("code", 0) + "," + kv("tabid", tabId) + ","
                + kv("title", "placement " + posId) + ",\"ads\":[" + ads + "]}";
    }

    public String vast(String pkg) {
        String t = base() + "/track/vast/";
        StringBuilder events = new StringBuilder();
        for (String e : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute",
                "pause", "resume"}) {
            events.append("<Tracking event=\"").append(e).append("\"><![CDATA[").append(t).append(e).append("?pkg=")
                    .append(pkg).append("]]></Tracking>");
        }
        return "<VAST version=\"3.0\"><Ad id=\"" + pkg + "\"><InLine><AdSystem>stub</AdSystem><AdTitle>" + pkg
                + "</AdTitle><Impression><![CDATA[" + t + "impression?pkg=" + pkg + "]]></Impression><Creatives><Creative>"
                + "<Linear><Duration>00:00:05</Duration><TrackingEvents>" + events + "</TrackingEvents><VideoClicks>"
                + "<ClickThrough><![CDATA[market://details?id=" + pkg + "]]></ClickThrough><ClickTracking><![CDATA[" + t
                + "click?pkg=" + pkg + "]]></ClickTracking></VideoClicks><MediaFiles><MediaFile type=\"video/mp4\">"
                + "<![CDATA[" + base() + "/media/" + pkg + ".mp4]]></MediaFile></MediaFiles></Linear></Creative>"
                + "</Creatives></InLine></Ad></VAST>";
    }

    public static String kv(String key, Object value) {
        if (value instanceof Number) {
            return "\"" + key + "\":" + value;
        }
        return "\"" + key + "\":\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /**
     * Every picture is a 600 by 314 block of a single colour taken from the path's hash, not an ad
     * creative.
     */
    public static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(600, 314, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x40 + (seed & 0x7f), 0x80, 0xC0 - ((seed >> 8) & 0x3f)));
        g.fillRect(0, 0, 600, 314);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
