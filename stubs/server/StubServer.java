// Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's + Gson) that
// computes every answer from a JSON data file. Run: java -cp <gson jar> stubs/server/StubServer.java [data.json] [port]
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
    /** Users: userId and nickname; posts: userId and text; videos: videoUrl and title. */
    public static class Data {
        public List<Map<String, String>> users = new ArrayList<>();
        /** follower -> followed */
        public Map<String, List<String>> follows = new HashMap<>();
        public Map<String, List<Map<String, String>>> tabs = new HashMap<>();
        public Map<String, List<Map<String, String>>> videos = new HashMap<>();
    }

    private static final Gson GSON = new Gson();
    private final Data data;
    private final Set<String> invites = new HashSet<>();

    private StubServer(Data data) {
        this.data = data;
    }

    public static HttpServer start(int port, Data data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StubServer(data)::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/server/data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            start(port, GSON.fromJson(reader, Data.class));
        }
        System.out.println("Serving " + file + " on port " + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query, exchange.getRequestHeaders().getFirst("uid"));
        } catch (IllegalArgumentException refusal) {
            status = 400;
            answer = Map.of("message", refusal.getMessage());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String path, Map<String, String> query, String me) {
        List<Map<String, String>> list = new ArrayList<>();
        switch (path) {
            case "/dynamic/list":
                for (Map<String, String> post : page(known(data.tabs.get(query.get("tab")), "tab", query.get("tab")), query)) {
                    list.add(Map.of("nickname", user(post.get("userId")).get("nickname"), "text", post.get("text")));
                }
                return Map.of("list", list);
            case "/user/list":
                user(me);
                String type = query.get("type");
                if (!"funs".equals(type) && !"follow".equals(type)) {
                    throw new IllegalArgumentException("Unknown list: " + type);
                }
                for (Map<String, String> user : data.users) {
                    String id = user.get("userId");
                    if (type.equals("funs") ? data.follows.getOrDefault(id, List.of()).contains(me)
                            : data.follows.getOrDefault(me, List.of()).contains(id)) {
                        list.add(user);
                    }
                }
                return page(list, query);
            case "/user/search":
                String keyword = query.getOrDefault("keyword", "").toLowerCase();
                return data.users.stream().filter(user -> user.get("nickname").toLowerCase().contains(keyword)).toArray();
            case "/user/invite":
                Map<String, String> user = user(query.get("userId"));
                if (!invites.add(query.get("data") + "/" + query.get("userId"))) {
                    throw new IllegalArgumentException(user.get("nickname") + " is already invited");
                }
                return Map.of("message", "Invited " + user.get("nickname"));
            case "/video/list":
                return page(known(data.videos.get(query.get("type")), "video type", query.get("type")), query);
            default:
                throw new IllegalArgumentException("Unknown request " + path);
        }
    }

    private static <T> T known(T value, String what, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Unknown " + what + ": " + name);
        }
        return value;
    }

    private Map<String, String> user(String id) {
        return known(data.users.stream().filter(user -> user.get("userId").equals(id)).findFirst().orElse(null), "user", id);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), list.size());
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(list.size())));
        return list.subList(offset, Math.min(list.size(), offset + limit));
    }
}
