// Stands in for the app's server, which can't be had here: a small working server on this machine
// that answers the app's calls (the group types, the groups of a type page by page, adding a group)
// from its own data file and the groups added since it started, and serves the types' images.
// Standalone: java stubserver.GroupServer [port] [data file]; the images lie in images/ beside the
// data file.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupServer {
    /** Groups a page: more than a screen shows, so that the list scrolls. */
    static final int PAGE_SIZE = 10;

    static class Group {
        String id;
        String groupName;
        String groupType;
        String groupUrl;
        String bg_url;
    }

    static class Data {
        Map<String, List<Group>> types;
        Map<String, List<Group>> groups;
    }

    static class Pagination {
        String offset;
    }

    static class Answer {
        boolean isSuccess;
        List<Group> data;
        Pagination pagination;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Path images;
    private final Map<String, String> typeNames = new HashMap<>();
    private final HttpServer server;

    public GroupServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(Files.readString(dataFile), Data.class);
        images = dataFile.toAbsolutePath().getParent().resolve("images");
        for (List<Group> types : data.types.values()) {
            for (Group type : types) {
                typeNames.put(type.id, type.groupName);
            }
        }
        for (Map.Entry<String, List<Group>> entry : data.groups.entrySet()) {
            for (Group group : entry.getValue()) {
                group.groupType = typeNames.get(entry.getKey());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/group_types", exchange -> groupTypes(exchange));
        server.createContext("/groups", exchange -> groups(exchange));
        server.createContext("/add_group", exchange -> addGroup(exchange));
        server.createContext("/images/", exchange -> image(exchange));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The types filed under the id sent, each with the address of its image on this server. */
    private void groupTypes(HttpExchange exchange) throws IOException {
        List<Group> types = new ArrayList<>();
        for (Group type : data.types.getOrDefault(params(exchange.getRequestURI().getRawQuery()).get("id"), List.of())) {
            Group answer = new Group();
            answer.id = type.id;
            answer.groupName = type.groupName;
            answer.bg_url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + type.bg_url;
            types.add(answer);
        }
        send(exchange, !types.isEmpty(), types, null);
    }

    /** A page of a type's groups from the offset sent (else the first); the offset sent back is where the next starts. */
    private synchronized void groups(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        List<Group> groups = data.groups.getOrDefault(params.get("group_type_id"), List.of());
        int from = Math.min(Integer.parseInt(params.getOrDefault("offset", "0")), groups.size());
        List<Group> page = new ArrayList<>(groups.subList(from, Math.min(from + PAGE_SIZE, groups.size())));
        Pagination pagination = new Pagination();
        pagination.offset = String.valueOf(from + page.size());
        send(exchange, !page.isEmpty(), page, pagination);
    }

    /** Stores the group sent under its type, in memory. */
    private synchronized void addGroup(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Group group = new Group();
        group.groupName = params.get("group_name");
        group.groupUrl = params.get("group_url");
        group.groupType = typeNames.get(params.get("group_type_id"));
        data.groups.computeIfAbsent(params.get("group_type_id"), id -> new ArrayList<>()).add(group);
        send(exchange, true, null, null);
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = images.resolve(exchange.getRequestURI().getPath().substring("/images/".length()));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        reply(exchange, Files.readAllBytes(file));
    }

    private void send(HttpExchange exchange, boolean isSuccess, List<Group> list, Pagination pagination) throws IOException {
        Answer answer = new Answer();
        answer.isSuccess = isSuccess;
        answer.data = list;
        answer.pagination = pagination;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/groups.json");
        new GroupServer(port, dataFile);
        System.out.println("The server stand-in listens on http://localhost:" + port + "/");
    }
}
