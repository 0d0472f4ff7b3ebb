// Stand-in for the app's game-list server (the real one cannot be had), serving answers computed from stubs/server/games.tsv.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class GameServer {
    private static final int PAGE_SIZE = 6;

    static class Game {
        final int id, times;
        final String name, type;

        Game(int id, String name, String type, int times) {
            this.id = id; this.name = name; this.type = type; this.times = times;
        }
    }

    private static final Comparator<Game> BY_TIMES =
            (a, b) -> a.times != b.times ? Integer.compare(b.times, a.times) : Integer.compare(a.id, b.id);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8399;
        start(port);
        System.out.println("GameServer listening on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        List<Game> games = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/games.tsv"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            String[] f = line.split("\t");
            games.add(new Game(games.size() + 1, f[0], f[1], Integer.parseInt(f[2].trim())));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> handle(ex, games));
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, List<Game> games) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        int id = path.matches("/play/\\d{1,6}") ? Integer.parseInt(path.substring(6)) : 0;
        if (path.equals("/games")) {
            send(ex, 200, "application/json; charset=utf-8", gamesJson(games, query(ex.getRequestURI().getRawQuery()), host));
        } else if (path.equals("/category")) {
            send(ex, 200, "application/json; charset=utf-8", categoryJson(games, host));
        } else if (id >= 1 && id <= games.size()) {
            String name = games.get(id - 1).name;
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found");
        }
    }

    private static String gamesJson(List<Game> games, Map<String, String> q, String host) {
        String cata = q.get("cata"), key = q.get("key");
        List<Game> matches = new ArrayList<>();
        for (Game g : games) {
            if ((cata == null || g.type.equals(cata))
                    && (key == null || g.name.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)))) {
                matches.add(g);
            }
        }
        if ("times".equals(q.get("ord"))) matches.sort(BY_TIMES);
        String p = q.getOrDefault("page", "");
        int page = p.matches("\\d{1,8}") && Integer.parseInt(p) > 0 ? Integer.parseInt(p) : 1;
        int total = Math.max(1, (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min((page - 1) * PAGE_SIZE, matches.size());
        List<Game> hot = new ArrayList<>(games);
        hot.sort(BY_TIMES);
        List<Game> banner = new ArrayList<>(games.subList(Math.max(0, games.size() - 3), games.size()));
        Collections.reverse(banner);
        return "{\"data\":" + array(matches.subList(from, Math.min(from + PAGE_SIZE, matches.size())), host)
                + ",\"databanner\":" + array(banner, host)
                + ",\"datahot\":" + array(hot.subList(0, Math.min(8, hot.size())), host)
                + ",\"currentPage\":" + page + ",\"totalPage\":" + total
                + ",\"nextPage\":" + (page < total ? page + 1 : page) + "}";
    }

    private static String categoryJson(List<Game> games, String host) {
        Map<String, List<Game>> cats = new LinkedHashMap<>();
        for (Game g : games) cats.computeIfAbsent(g.type, k -> new ArrayList<>()).add(g);
        StringBuilder sb = new StringBuilder("{\"data\":[");
        int i = 0;
        for (Map.Entry<String, List<Game>> e : cats.entrySet()) {
            if (i++ > 0) sb.append(',');
            sb.append("{\"CataID\":").append(i).append(",\"CataName\":").append(str(e.getKey()))
                    .append(",\"CataList\":").append(array(e.getValue(), host)).append('}');
        }
        return sb.append("]}").toString();
    }

    private static String array(List<Game> list, String host) {
        StringBuilder sb = new StringBuilder("[");
        for (Game g : list) {
            if (sb.length() > 1) sb.append(',');
            String base = "http://" + host + "/";
            sb.append("{\"ID\":").append(g.id).append(",\"name\":").append(str(g.name))
                    .append(",\"type\":").append(str(g.type)).append(",\"times\":").append(g.times)
                    .append(",\"icon\":").append(str(base + "icon/" + g.id + ".png"))
                    .append(",\"banner\":").append(str(base + "banner/" + g.id + ".png"))
                    .append(",\"url\":").append(str(base + "play/" + g.id)).append(",\"intro\":\"\"}");
        }
        return sb.append(']').toString();
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
