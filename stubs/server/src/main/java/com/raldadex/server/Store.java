package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's data: the seed file, read once, and what requests make (users and their tokens
 * here; each area keeps its own records in named lists), kept in memory while the server runs.
 * The server answers one request at a time, so nothing here is locked.
 */
public class Store {

    /** The seed file as read. */
    public final JsonObject seed;
    /** The day the server started: the seed's day offsets ("sold_out_days") count from it. */
    public final LocalDate today = LocalDate.now();
    /** Where photo URLs point: the server's placeholder image on the app's image host. */
    public final String imageUrl = "http://www.travelsite.example:80/images/placeholder.png";

    /** The pictures that requests uploaded, by their name under /images/ (the rest are the placeholder). */
    public final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<String, List<JsonObject>>();

    public Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A new id, unique among everything that requests make. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** A top-level list of the seed, e.g. "houses". */
    public JsonArray list(String name) {
        JsonArray list = seed.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    /** The item of a seed list whose "id" is the given one; null when none is. */
    public JsonObject find(String list, String id) {
        return findIn(list(list), id);
    }

    /** The item of a seed list with that id; refused with 404 when none is. */
    public JsonObject get(String list, String id) {
        JsonObject item = find(list, id);
        if (item == null) {
            throw ApiError.notFound(list + " " + id);
        }
        return item;
    }

    /** The items of a seed list whose field holds the given value. */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement item : list(list)) {
            JsonElement held = item.getAsJsonObject().get(field);
            if (held != null && !held.isJsonNull() && held.getAsString().equals(value)) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    public static JsonObject findIn(JsonArray items, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement item : items) {
            JsonElement held = item.getAsJsonObject().get("id");
            if (held != null && held.getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records that requests made under a name ("orders", "favourites"), oldest first. */
    public List<JsonObject> records(String name) {
        return records.computeIfAbsent(name, k -> new ArrayList<JsonObject>());
    }

    /** A new user with a fresh token (an account made by sign-up). */
    public JsonObject newUser(String cellphone, String countryCode, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(nextId()));
        user.addProperty("cellphone", cellphone);
        user.addProperty("country_code", countryCode);
        user.addProperty("password", password);
        user.addProperty("token", newToken());
        users.put(user.get("id").getAsString(), user);
        return user;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }


    public List<JsonObject> users() {
        return new ArrayList<JsonObject>(users.values());
    }

    /** The user whose current token this is; null for an unknown or ended one. */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonObject user : users.values()) {
            JsonElement held = user.get("token");
            if (held != null && !held.isJsonNull() && held.getAsString().equals(token)) {
                return user;
            }
        }
        return null;
    }
}
