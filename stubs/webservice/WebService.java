/*
 * Stand-in for the app's web service, which can't be had here: a small local server on a free
 * port of this machine. It answers schools.php, tdeliveries.php, banks.php, licenses.php and
 * help.php from a data file, serves the help image, and keeps the requests that new_license.php
 * and new_delivery.php receive.
 */
package webservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebService {
    private final JsonObject data;
    private final HttpServer server;
    /** The requests that the forms sent, numbered from 1 in this order. */
    public final List<Map<String, String>> kept = new ArrayList<>();

    /** Starts the service on a free port, answering from the data file at that class path resource. */
    public WebService(String dataResource) throws IOException {
        try (InputStream in = WebService.class.getResourceAsStream(dataResource)) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/webservice/", this::answer);
        server.start();
    }

    /** The base address that the app's requests go to. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/webservice/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String file = path.substring(path.lastIndexOf('/') + 1);
        JsonObject answer = new JsonObject();
        switch (file) {
            case "schools.php":
                for (String list : new String[]{"schools", "cities", "licenses", "schools_licenses"}) {
                    answer.add(list, data.get(list));
                }
                send(exchange, 200, "application/json", answer.toString());
                return;
            case "tdeliveries.php":
            case "banks.php":
            case "licenses.php":
                send(exchange, 200, "application/json", data.get(file.replace(".php", "")).toString());
                return;
            case "help.php":
                String id = query.get("id");
                answer.addProperty("id", id);
                if ("4".equals(id)) {
                    answer.addProperty("story", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/webservice/help.png");
                } else if (id != null && data.getAsJsonObject("help").has(id)) {
                    answer.add("story", data.getAsJsonObject("help").get(id));
                }
                send(exchange, 200, "application/json", answer.toString());
                return;
            case "help.png":
                try (InputStream in = WebService.class.getResourceAsStream("help.png")) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
                return;
            case "new_license.php":
                keep(exchange, "Name", "Id", "doctype");
                return;
            case "new_delivery.php":
                keep(exchange, "Name", "ID");
                return;
            default:
                send(exchange, 404, "text/plain", "not found");
        }
    }

    /** Refuses a request that lacks a needed field, else keeps it under the next number. */
    private void keep(HttpExchange exchange, String... needed) throws IOException {
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        for (String field : needed) {
            if (fields.getOrDefault(field, "").isEmpty()) {
                answer.addProperty("status", "false");
                answer.addProperty("msg", "الحقل " + field + " مطلوب");
                send(exchange, 200, "application/json", answer.toString());
                return;
            }
        }
        int number;
        synchronized (kept) {
            kept.add(fields);
            number = kept.size();
        }
        JsonObject saved = new JsonObject();
        fields.forEach(saved::addProperty);
        answer.addProperty("status", "true");
        answer.addProperty("msg", "تم استلام طلبك رقم " + number);
        answer.add("data", saved);
        send(exchange, 200, "application/json", answer.toString());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int at = pair.indexOf('=');
            String key = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
