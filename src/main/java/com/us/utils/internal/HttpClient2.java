/*
 * Performs a blocking GET with HttpURLConnection and returns status, body text and error in one
 * result object instead of throwing. The one-argument form uses the default config: 15-second
 * connect and read timeouts and no User-Agent.
 */
package com.us.utils.internal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad SDK's plain HTTP GET (ad requests, tracking pixels). A failure to connect gives code -1.
 */
public final class HttpClient2 {

    public static class HttpConfig {
        public int connectTimeout = 15000;
        public int readTimeout = 15000;
        public String userAgent;
    }

    public static class HttpResponse2 {
        /**
         * Stays -1 until a status is read, and any exception sets it back to -1 even after a
         * status arrived.
         */
        public int code = -1;
        public String body = "";
        public String error;
    }

    public static HttpResponse2 get(String url) {
        return get(url, new HttpConfig());
    }

    public static HttpResponse2 get(String url, HttpConfig config) {
        HttpResponse2 response = new HttpResponse2();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            if (config.userAgent != null) {
                conn.setRequestProperty("User-Agent", config.userAgent);
            }
            response.code = conn.getResponseCode();
            // Codes 400 and above carry their body on the error stream, which may be null, and
            // then body stays empty.
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop, and the bytes are
                // then decoded as UTF-8 whatever charset the server declares.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                response.body = out.toString("UTF-8");
            }
        } catch (Exception e) {
            response.code = -1;
            response.error = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
