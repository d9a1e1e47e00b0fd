/*
 * Answers the video routes from the fixed local catalogue, not the real service's data: ranking is
 * plain word overlap with ties broken by views, and a page token is just the decimal offset of the
 * next result.
 */
package com.marysanchez.floatingtube.stub;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;
import javax.imageio.ImageIO;

/**
 * Stand-in for the online video service the app's online part asks (not the real service, which
 * can't be had here): search, most popular, related, details, suggestions, thumbnails and a plain
 * embed page, all computed over the made-up catalogue in {@code catalogue.tsv}. List answers are
 * {@code {"ids":[..],"nextPageToken":".."}}, the token being the next offset (absent on the last page).
 */
public class VideoService {
    static final class Video {
        String id, title, channel, published, description;
        int seconds;
        long views, likes, dislikes;
        Set<String> words = new LinkedHashSet<>();
    }

    private static List<Video> catalogue;

    static synchronized List<Video> catalogue() throws IOException {
        if (catalogue == null) {
            InputStream in = VideoService.class.getResourceAsStream("catalogue.tsv");
            byte[] data = in != null ? readAll(in)
                    : Files.readAllBytes(new File("stubs/com/marysanchez/floatingtube/stub/catalogue.tsv").toPath());
            List<Video> list = new ArrayList<>();
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                String[] f = line.split("\t");
                Video v = new Video();
                v.id = f[0]; v.title = f[1]; v.channel = f[2]; v.seconds = Integer.parseInt(f[3]);
                v.published = f[4]; v.views = Long.parseLong(f[5]); v.likes = Long.parseLong(f[6]);
                v.dislikes = Long.parseLong(f[7]); v.description = f[8];
                v.words.addAll(words(v.title + " " + v.channel + " " + v.description));
                list.add(v);
            }
            catalogue = list;
        }
        return catalogue;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static final List<String> COMMON = java.util.Arrays.asList("the", "for", "and", "with", "from", "you", "how", "why");

    /** Lower-case words of three letters or more, common ones left out. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() >= 3 && !COMMON.contains(w)) out.add(w);
        }
        return out;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            try {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** Videos with a score above 0, best score first, then most viewed. */
    private static List<Video> ranked(ToIntFunction<Video> score) throws IOException {
        List<Video> out = new ArrayList<>();
        for (Video v : catalogue()) if (score.applyAsInt(v) > 0) out.add(v);
        // Unlike the real service's own ordering, this sorts by score and then by views: scores 2,
        // 2, 1 with views 5, 9, 7 come out as the 9-view video, the 5-view one, then the score-1
        // one.
        out.sort(Comparator.comparingInt(score).reversed().thenComparing(v -> -v.views));
        return out;
    }

    private static void sendPage(AppServer server, HttpExchange ex, List<Video> all) throws IOException {
        Map<String, String> q = query(ex);
        // A token past the end, say 20 of 5 videos, gives to = 5, an empty ids list and no
        // nextPageToken; a token or size that is not a number throws, which AppServer answers with
        // 500.
        int from = Integer.parseInt(q.getOrDefault("pageToken", "0"));
        int size = Integer.parseInt(q.getOrDefault("maxResults", "10"));
        int to = Math.min(all.size(), from + size);
        StringBuilder sb = new StringBuilder("{\"ids\":[");
        for (int i = from; i < to; i++) sb.append(i > from ? "," : "").append(json(all.get(i).id));
        sb.append("]");
        if (to < all.size()) sb.append(",\"nextPageToken\":\"").append(to).append("\"");
        server.send(ex, 200, sb.append("}").toString());
    }

    /** {@code youtube/search?q=..}: videos sharing words with the query. */
    public static void search(AppServer server, HttpExchange ex, String rest) throws IOException {
        List<String> asked = words(query(ex).getOrDefault("q", ""));
        sendPage(server, ex, ranked(v -> count(v.words, asked)));
    }

    /** {@code youtube/popular}: every video, most viewed first. */
    public static void popular(AppServer server, HttpExchange ex, String rest) throws IOException {
        sendPage(server, ex, ranked(v -> 1));
    }

    /** {@code youtube/related?id=..}: other videos of the same channel or sharing title words. */
    public static void related(AppServer server, HttpExchange ex, String rest) throws IOException {
        Video of = find(query(ex).get("id"));
        if (of == null) {
            server.send(ex, 404, "{\"error\":\"no such video\"}");
            return;
        }
        List<String> titleWords = words(of.title);
        // A same-channel video scores 2 and each shared title word 3, so one shared word outranks
        // a channel match alone; the asked video scores 0 and drops out.
        sendPage(server, ex, ranked(v -> v == of ? 0
                : (v.channel.equals(of.channel) ? 2 : 0) + 3 * count(words(v.title), titleWords)));
    }

    /** {@code youtube/videos?id=a,b}: details of the known ids, in the order asked. */
    public static void videos(AppServer server, HttpExchange ex, String rest) throws IOException {
        StringBuilder sb = new StringBuilder("{\"items\":[");
        boolean first = true;
        for (String id : query(ex).getOrDefault("id", "").split(",")) {
            Video v = find(id);
            if (v == null) continue;
            sb.append(first ? "" : ",").append("{\"id\":").append(json(v.id))
                    .append(",\"title\":").append(json(v.title))
                    .append(",\"description\":").append(json(v.description))
                    .append(",\"channelTitle\":").append(json(v.channel))
                    .append(",\"thumbnail\":").append(json(server.url() + "/youtube/thumbnail/" + v.id))
                    .append(",\"durationSeconds\":").append(v.seconds)
                    .append(",\"publishedAt\":").append(json(v.published))
                    .append(",\"viewCount\":").append(v.views)
                    .append(",\"likeCount\":").append(v.likes)
                    .append(",\"dislikeCount\":").append(v.dislikes).append("}");
            first = false;
        }
        server.send(ex, 200, sb.append("]}").toString());
    }

    /** {@code youtube/suggest?q=..}: up to 10 lower-case titles with a word starting with the text. */
    public static void suggest(AppServer server, HttpExchange ex, String rest) throws IOException {
        String prefix = query(ex).getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        List<String> out = new ArrayList<>();
        for (Video v : ranked(v -> 1)) {
            String title = v.title.toLowerCase(Locale.ROOT);
            if (out.size() < 10 && !prefix.isEmpty()
                    && (title.startsWith(prefix) || title.contains(" " + prefix))) {
                out.add(json(title));
            }
        }
        server.send(ex, 200, "[" + String.join(",", out) + "]");
    }

    /** {@code youtube/thumbnail/<id>}: a plain coloured PNG, one colour per channel. */
    public static void thumbnail(AppServer server, HttpExchange ex, String rest) throws IOException {
        Video v = find(rest);
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        // The tint comes from the channel name's hash, so each channel keeps one colour; an
        // unknown id still gets a grey PNG body, sent with status 404.
        int rgb = v == null ? 0x888888 : Color.HSBtoRGB((v.channel.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        server.send(ex, v == null ? 404 : 200, "image/png", out.toByteArray());
    }

    /** {@code youtube/embed/<id>}: the plain stand-in for the video host's web player. */
    public static void embed(AppServer server, HttpExchange ex, String rest) throws IOException {
        Video v = find(rest);
        String html = "<html><body style=\"background:#000;color:#fff\"><p>"
                + (v == null ? "Unknown video" : escape(v.title) + " (" + escape(v.channel) + ")")
                + "</p></body></html>";
        server.send(ex, v == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Video find(String id) throws IOException {
        for (Video v : catalogue()) if (v.id.equals(id)) return v;
        return null;
    }

    private static int count(java.util.Collection<String> have, List<String> asked) {
        int n = 0;
        for (String w : new LinkedHashSet<>(asked)) if (have.contains(w)) n++;
        return n;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
