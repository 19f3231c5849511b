// Stand-in for the dispatch (trip) server, which can't be had here: takes the app's create-trip
// requests over HTTP on this machine and keeps the trips it accepted in memory.
// Run alone: java -cp target/test-classes:<gson jar> unnamed.TripServer [port]
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TripServer {
    private final HttpServer server;
    private final Map<String, JsonObject> trips = new ConcurrentHashMap<>();

    /** Listens on port, or on a free one for 0. */
    public TripServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/trip/create", this::create);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void create(HttpExchange exchange) throws IOException {
        JsonObject trip = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject from = trip.getAsJsonObject("fromAddress");
        String tripId = trip.has("tripId") ? trip.get("tripId").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (from == null || !from.has("location")) {
            answer.addProperty("message", "The trip has no start location");
        } else if (trips.putIfAbsent(tripId, trip) != null) {
            answer.addProperty("message", "Trip " + tripId + " was created already");
        } else {
            System.out.println("trip " + tripId + " from " + from.get("address"));
        }
        answer.addProperty("success", !answer.has("message"));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        TripServer server = new TripServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("trip server at " + server.getUrl());
    }
}
