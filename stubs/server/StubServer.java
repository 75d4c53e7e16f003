/*
 * Serves local data over HTTP on the loopback address, with one context per path prefix. Each
 * handler reads its file from the data folder on every request, so edits to those files show on
 * the next call. `send` always answers status 200, and a JSON error while building the feed or
 * nearby reply is rethrown as an IOException.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers, which can't be had here, on this machine (127.0.0.1):
 * the ad-configuration server (answers /api/ads/{package} from ad_config.json, which a tester can
 * edit, and /api/apps, the "other apps" list, from apps.json, with their images under /images/),
 * the places service's nearby search (/maps/api/place/nearbysearch/json: the mosques of
 * mosques.json within the radius), the feed
 * server (answers /api/home?last_id=N by pages of feed.json after that id), the feedback endpoint
 * (/api/suggestion, which keeps what it receives) and the recitation server (/audio/...: a short
 * WAV tone for any surah and ayah).
 */
public final class StubServer {
    public static final int PAGE = 5;
    private final HttpServer server;
    private final Path data;
    /** The feedback received (form-encoded bodies of /api/suggestion), oldest first: the stand-in keeps them. */
    public final java.util.List<String> suggestions = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/ads/", exchange -> send(exchange, "application/json", read("ad_config.json")));
        server.createContext("/api/home", exchange -> send(exchange, "application/json", feedPage(exchange)));
        server.createContext("/api/suggestion", exchange -> {
            suggestions.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, "application/json",
                "{\"isSuccess\":true,\"message\":\"Thank you for your feedback\"}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/apps", exchange -> send(exchange, "application/json", read("apps.json")));
        server.createContext("/images/", exchange -> send(exchange, "image/png",
                read(Path.of(exchange.getRequestURI().getPath()).getFileName().toString())));
        server.createContext("/maps/api/place/nearbysearch/json", exchange -> send(exchange, "application/json", nearby(exchange)));
        server.createContext("/audio/", exchange -> send(exchange, "audio/wav", tone()));
    }

    public StubServer start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    private byte[] read(String name) throws IOException { return Files.readAllBytes(data.resolve(name)); }

    private byte[] feedPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int lastId = 0;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("last_id=")) lastId = Integer.parseInt(pair.substring(8));
            }
        }
        try {
            JSONArray all = new JSONArray(new String(read("feed.json"), StandardCharsets.UTF_8));
            JSONArray page = new JSONArray();
            for (int i = 0; i < all.length() && page.length() < PAGE; i++) {
                JSONObject item = all.getJSONObject(i);
                if (item.getInt("id") > lastId) page.put(item);
            }
            return new JSONObject().put("success", true).put("data", page).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The mosques of mosques.json within the query's radius (metres) of its location, nearest first. */
    private byte[] nearby(HttpExchange exchange) throws IOException {
        // Unlike the real Places nearby search, which ranks results by prominence unless
        // `rankby=distance` is asked and returns a status field, this stub sorts by its own
        // computed distance and adds a `distance` field to each result. It reads only `location`
        // and `radius`, ignoring any other parameter, and uses 5000 m when no radius is given.
        double lat = 0, lng = 0, radius = 5000;
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("radius")) radius = Double.parseDouble(kv[1]);
            if (kv[0].equals("location")) {
                String[] ll = kv[1].split(",");
                lat = Double.parseDouble(ll[0]);
                lng = Double.parseDouble(ll[1]);
            }
        }
        try {
            JSONArray all = new JSONArray(new String(read("mosques.json"), StandardCharsets.UTF_8));
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject place = all.getJSONObject(i);
                JSONObject at = place.getJSONObject("geometry").getJSONObject("location");
                double distance = metres(lat, lng, at.getDouble("lat"), at.getDouble("lng"));
                if (distance <= radius) found.add(place.put("distance", distance));
            }
            found.sort(java.util.Comparator.comparingDouble(place -> place.optDouble("distance")));
            return new JSONObject().put("results", new JSONArray(found)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Half a second of a 440 Hz tone as 8 kHz 8-bit mono WAV. */
    static byte[] tone() {
        int rate = 8000, samples = rate / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 16);
        out.write(1); out.write(0); out.write(1); out.write(0);
        writeInt(out, rate); writeInt(out, rate);
        out.write(1); out.write(0); out.write(8); out.write(0);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) out.write((value >> (8 * i)) & 0xff);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new StubServer(port, Path.of(args.length > 1 ? args[1] : "stubs/server")).start();
        System.out.println("stub servers on http://127.0.0.1:" + port + "/");
    }
}
