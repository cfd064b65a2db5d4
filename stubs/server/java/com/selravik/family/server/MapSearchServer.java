package com.selravik.family.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the map search service that MapSearchApi calls through RetrofitTianMapUtil: plain
 * HTTP on 127.0.0.1 with a free port (url(), which the app takes as its TianMapBaseUrl setting).
 * It searches the places of the server stand-in's state: "mapPlaces" {name, address, lonlat
 * ("lon,lat"), phone, poiType, hotPointID, source, province, city, county, town, road, each name
 * with its _code} and "mapRegions" {name, gb, pgb, level, center {lng, lat}}. Answers are the
 * service's own JSON, not the NetResult envelope: v2/search {pois}, geocoder {result
 * {addressComponent}}, v2/administrative {data {district}}.
 */
public class MapSearchServer {

    private static String url;

    private final AppServer server;

    MapSearchServer(AppServer server) throws IOException {
        this.server = server;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What the app saves as its TianMapBaseUrl. */
    public static String url() {
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        synchronized (server) {
            State state = server.state;
            switch (exchange.getRequestURI().getPath()) {
                case "/v2/search": {
                    // the places of the city "specify" whose name or address holds the key word
                    JsonObject search = JsonParser.parseString(query.get("postStr")).getAsJsonObject();
                    String keyWord = search.get("keyWord").getAsString();
                    List<JsonObject> pois = state.where("mapPlaces", "city_code", search.get("specify").getAsString()).stream()
                            .filter(place -> State.text(place, "name").contains(keyWord) || State.text(place, "address").contains(keyWord))
                            .skip(search.get("start").getAsInt()).limit(search.get("count").getAsInt())
                            .collect(Collectors.toList());
                    answer.addProperty("count", pois.size());
                    answer.add("pois", AppServer.list(pois));
                    break;
                }
                case "/geocoder": {
                    // the address of the place nearest the point
                    JsonObject point = JsonParser.parseString(query.get("postStr")).getAsJsonObject();
                    double lon = point.get("lon").getAsDouble();
                    double lat = point.get("lat").getAsDouble();
                    JsonObject nearest = null;
                    double nearestDistance = Double.MAX_VALUE;
                    for (JsonObject place : state.rows("mapPlaces")) {
                        String[] lonLat = State.text(place, "lonlat").split(",");
                        double distance = Math.pow(Double.parseDouble(lonLat[0]) - lon, 2) + Math.pow(Double.parseDouble(lonLat[1]) - lat, 2);
                        if (distance < nearestDistance) {
                            nearest = place;
                            nearestDistance = distance;
                        }
                    }
                    JsonObject component = nearest.deepCopy();
                    component.add("poi", nearest.get("name"));
                    component.addProperty("nation", "中国");
                    // The distances are always zero and the positions empty in this stub, while
                    // the public map service's geocoder reports the measured distance and
                    // direction to the nearest address, point of interest and road.
                    component.addProperty("address_distance", 0);
                    component.addProperty("poi_distance", 0);
                    component.addProperty("road_distance", "0");
                    component.addProperty("address_position", "");
                    component.addProperty("poi_position", "");
                    JsonObject result = new JsonObject();
                    result.add("addressComponent", component);
                    result.addProperty("formatted_address", State.text(nearest, "address") + State.text(nearest, "name"));
                    answer.add("result", result);
                    break;
                }
                case "/v2/administrative": {
                    JsonObject data = new JsonObject();
                    data.add("district", AppServer.list(state.where("mapRegions", "name", query.get("keyword"))));
                    answer.add("data", data);
                    break;
                }
                default:
                    status = 404;
                    answer.addProperty("msg", "no such path");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        AppServer.send(exchange, status, bytes);
    }
}
