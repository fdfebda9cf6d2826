/*
 * Stand-in for the app's PHP video server, which can't be had here. It serves, on localhost:8080,
 * only the endpoints that the app's screens call, from stubs/videos.tsv (a video a line: id,
 * category id, 1 for a notification video or 0, title), ten videos a page from `offset`.
 * Run it from the project's root with the JDK alone: java stubs/VideoServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BiPredicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoServer {

    static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/videos.tsv"))) {
            videos.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/getSearchVideos.php",
                exchange -> answer(exchange, videos, (video, query) -> holds(video[3], query.get("keyword"))));
        server.createContext("/getNotificationVideos.php",
                exchange -> answer(exchange, videos, (video, query) -> video[2].equals("1")));
        server.createContext("/getHomeVideosByCategoryId.php",
                exchange -> answer(exchange, videos, (video, query) -> video[1].equals(query.get("categoryid"))));
        server.start();
        System.out.println("Video server on http://localhost:8080/");
    }

    /* Titles hold a text in any case; a text that is not sent keeps every title */
    static boolean holds(String title, String text) {
        return text == null || title.toLowerCase().contains(text.toLowerCase());
    }

    /* Answers the page from `offset` of the videos wanted that hold `filter`, as a JSON array */
    static void answer(HttpExchange exchange, List<String[]> videos, BiPredicate<String[], Map<String, String>> wanted)
            throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        StringJoiner json = new StringJoiner(",", "[", "]");
        videos.stream()
                .filter(video -> wanted.test(video, query) && holds(video[3], query.get("filter")))
                .skip(Integer.parseInt(query.getOrDefault("offset", "0")))
                .limit(PAGE_SIZE)
                .forEach(video -> json.add(String.format("{\"id\":%s,\"categoryid\":%s,\"title\":\"%s\"}",
                        video[0], video[1], video[3].replace("\\", "\\\\").replace("\"", "\\\""))));
        byte[] body = json.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
