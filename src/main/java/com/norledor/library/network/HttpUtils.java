/*
 * Fetches a URL on the calling thread and returns the whole body decoded as UTF-8. A status
 * outside 200–299 becomes an IOException.
 */
package com.norledor.library.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking HTTP GET. */
public class HttpUtils {
    /** The response body; throws on a network error or a non-2xx status. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 15 s, so a stalled connect or a stalled read fails with a
        // SocketTimeoutException, not a hang.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            // For example, a 404 from the server throws "HTTP 404 for <url>", and a 301 redirect
            // that was not followed throws as well.
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the body.
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every throw, so the connection is released either way.
            conn.disconnect();
        }
    }
}
