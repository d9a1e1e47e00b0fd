package com.marysanchez.floatingtube.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video info service and its files (own code). The info name followed by a
 * video id answers the file name and the file's address on this server for a video of the
 * catalogue, an error otherwise; that address (the info name, the id and ".mp4") serves bytes made
 * here from the id.
 */
public class VideoFileService {
    /** The name VideoDownloader asks for a video's file. */
    static final String VIDEO_INFO = "XvOLlZBiHvHh1VQrT9K6CMcWGe+lmwzaKVp0eT+WEFR4LHTWjPveWf+DTzff6ZDsrE+ytQRnNnThjakx8yLNJeVooJqRdR9Tu+uU+WUC3O4=";
    /** Size of a served file. */
    public static final int FILE_SIZE = 300 * 1024;

    public static void handle(AppServer server, HttpExchange ex, String rest) throws IOException {
        boolean file = rest.endsWith(".mp4");
        String id = file ? rest.substring(0, rest.length() - 4) : rest;
        if (VideoService.find(id) == null) {
            server.send(ex, 404, "{\"error\":\"unknown video\"}");
        } else if (file) {
            byte[] body = new byte[FILE_SIZE];
            new Random(id.hashCode()).nextBytes(body);
            // A Range of one span (bytes=a-b, a-, -n) gets 206 and that part, one past the end 416.
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = Pattern.compile("bytes=(\\d{0,9})-(\\d{0,9})").matcher(range == null ? "" : range.trim());
            boolean ranged = m.matches() && !(m.group(1) + m.group(2)).isEmpty();
            int start = !ranged ? 0 : m.group(1).isEmpty() ? Math.max(0, FILE_SIZE - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
            int end = !ranged || m.group(1).isEmpty() || m.group(2).isEmpty() ? FILE_SIZE - 1 : Math.min(Integer.parseInt(m.group(2)), FILE_SIZE - 1);
            if (start >= FILE_SIZE) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + FILE_SIZE);
                server.send(ex, 416, "{\"error\":\"range not satisfiable\"}");
            } else if (!ranged || start > end) {
                server.send(ex, 200, "video/mp4", body);
            } else {
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + FILE_SIZE);
                server.send(ex, 206, "video/mp4", Arrays.copyOfRange(body, start, end + 1));
            }
        } else {
            server.send(ex, 200, "{\"filename\":" + VideoService.json(id + ".mp4") + ",\"url\":"
                    + VideoService.json(server.url() + "/" + VIDEO_INFO + id + ".mp4") + "}");
        }
    }
}
