/*
 * Registers handlers on the Router that keep favourite houses and restaurants as records in the
 * Store, and that build the restaurant guide's pages from the seed's cities, food_guides,
 * restaurants and dishes. Each handler looks up what it names with store.get and answers through
 * Router.success or a status object, while ApiError carries refusals. A favourite lookup walks the
 * kind's whole record list, newest first by reversing insertion order. collect and addRestaurants
 * call favourite before keep, and that check is what keeps one record per user and item. The
 * guide, group, restaurant and list answers share the post shape built by post, and page cuts each
 * list using the start and end that the query sends as JSON text.
 */
package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's answers for favourites and the restaurant guide. A user's favourite houses are the
 * "favourites" records (user_id, resource_id: the house, city_id), the favourite restaurants the
 * "food_favourites" records (user_id, ref_id: the restaurant, city_id). The guide's lists are made
 * of posts ("fiiishs"): a dish of a restaurant, with the restaurant and its place.
 */
public class FavouriteApi {

    static final String HOUSES = "favourites";
    static final String RESTAURANTS = "food_favourites";
    /** The server's prices are whole yuan, as the app's travel prices are. */
    private static final String CURRENCY = "CNY";
    private static final int PAGE = 10;
    private static final int CARDS = 4;

    private final Store store;

    private FavouriteApi(Store store) {
        this.store = store;
    }

    public static void register(Router router, Store store) {
        FavouriteApi api = new FavouriteApi(store);
        router.post("/api/v1/collections", api::collect);
        router.delete("/api/v1/collections/{id}", api::uncollect);
        router.get("/api/v1/collections/{id}/is_collected", api::isCollected);
        router.get("/api/v1/collections/{city}", api::cityHouses);
        router.get("/api/v2/favorites/cities", api::favouriteCities);
        router.get("/api/v4/favorites/export", api::export);
        router.post("/app_api/v1/favs", api::addRestaurants);
        router.delete("/app_api/v1/favs", api::removeRestaurants);
        router.get("/app_api/v1/favs", api::restaurants);
        router.get("/app_api/v1/cities/{id}", api::guide);
        router.get("/app_api/v1/cities/{id}/groups/{group}", api::groupList);
        router.get("/app_api/v1/fiiishs", api::dishList);
        router.get("/app_api/v1/pois/nearby_fiiishs", api::nearbyList);
        router.get("/app_api/v1/pois/{id}", api::restaurant);
        router.get("/app_api/v1/pois/{id}/products", api::restaurantDishes);
    }

    // Favourite houses.

    /** Adds the house ("resource_id") to the user's favourites; a house kept already stays once. */
    private Object collect(Call call) {
        JsonObject user = call.user();
        JsonObject house = store.get("houses", call.required("resource_id"));
        if (favourite(HOUSES, "resource_id", user, id(house)) == null) {
            keep(HOUSES, "resource_id", user, house);
        }
        return status("success");
    }

    /** Removes the house from the user's favourites; refused with 404 when it is not one. */
    private Object uncollect(Call call) {
        JsonObject kept = favourite(HOUSES, "resource_id", call.user(), call.path("id"));
        if (kept == null) {
            throw ApiError.notFound("favourite house " + call.path("id"));
        }
        store.records(HOUSES).remove(kept);
        return status("success");
    }

    /** "success" when the user keeps the house, else "failed": the house page reads the status. */
    private Object isCollected(Call call) {
        JsonObject house = store.get("houses", call.path("id"));
        if (favourite(HOUSES, "resource_id", call.user(), id(house)) != null) {
            return status("success");
        }
        JsonObject answer = status("failed");
        answer.addProperty("msg", "not a favourite");
        return answer;
    }

    /** The user's favourite houses in the city, the latest first. */
    private Object cityHouses(Call call) {
        JsonObject user = call.user();
        JsonObject city = store.get("cities", call.path("city"));
        JsonArray houses = new JsonArray();
        for (JsonObject kept : favourites(HOUSES, user)) {
            if (id(city).equals(kept.get("city_id").getAsString())) {
                houses.add(houseShown(store.get("houses", kept.get("resource_id").getAsString()), city));
            }
        }
        return Router.success("data", houses);
    }

    /** A favourite house as its city's list shows it: name, place, score and photos. */
    private JsonObject houseShown(JsonObject house, JsonObject city) {
        JsonObject shown = new JsonObject();
        shown.addProperty("house_id", id(house));
        shown.addProperty("house_name", text(house, "name"));
        shown.addProperty("is_collected", true);
        shown.addProperty("city_name", text(city, "name"));
        JsonObject district = store.find("districts", text(house, "district_id"));
        shown.addProperty("location_tag_name", district == null ? "" : text(district, "name"));
        JsonArray reviews = house.getAsJsonArray("reviews");
        int count = reviews == null ? 0 : reviews.size();
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += reviews.get(i).getAsJsonObject().get("score").getAsDouble();
        }
        shown.addProperty("comment_count", count);
        JsonArray score = new JsonArray();
        score.add(count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
        shown.add("rate_score", score);
        JsonArray photos = new JsonArray();
        for (int i = 0; i < Math.max(1, house.get("photos").getAsInt()); i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url", store.imageUrl);
            photos.add(photo);
        }
        shown.add("house_photo_paths", photos);
        return shown;
    }

    /** Each city in which the user keeps favourites, with its houses and restaurants counted. */
    private Object favouriteCities(Call call) {
        JsonObject user = call.user();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        List<JsonObject> all = new ArrayList<JsonObject>(store.records(HOUSES));
        all.addAll(store.records(RESTAURANTS));
        all.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        for (JsonObject kept : all) {
            if (mine(kept, user)) {
                counts.merge(kept.get("city_id").getAsString(), 1, Integer::sum);
            }
        }
        JsonArray cities = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject shown = new JsonObject();
            shown.addProperty("city_id", count.getKey());
            shown.addProperty("city_name", text(store.get("cities", count.getKey()), "name"));
            shown.addProperty("collection_photo_path", store.imageUrl);
            shown.addProperty("collection_count", count.getValue());
            cities.add(shown);
        }
        return Router.success("data", cities);
    }

    /** Mails the user's favourites to the address: kept as a "favourite_exports" record. */
    private Object export(Call call) {
        String email = call.required("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.badRequest("not an email address: " + email);
        }
        JsonObject user = call.user();
        JsonObject export = new JsonObject();
        export.addProperty("id", store.nextId());
        export.addProperty("user_id", id(user));
        export.addProperty("email", email);
        export.add("houses", refs(HOUSES, "resource_id", user));
        export.add("restaurants", refs(RESTAURANTS, "ref_id", user));
        // This stub sends no mail: the request only adds the favourite_exports record for the
        // address and then answers success.
        store.records("favourite_exports").add(export);
        return status("success");
    }

    // Favourite restaurants.

    /** Adds the restaurants ("ref_ids", a JSON list) to the user's favourites. */
    private Object addRestaurants(Call call) {
        JsonObject user = call.user();
        JsonArray added = new JsonArray();
        for (JsonObject restaurant : restaurantsNamed(call)) {
            if (favourite(RESTAURANTS, "ref_id", user, id(restaurant)) == null) {
                added.add(foodShown(keep(RESTAURANTS, "ref_id", user, restaurant)));
            }
        }
        return Router.success("data", added);
    }

    /** Removes the restaurants from the user's favourites; refused with 404 when none was one. */
    private Object removeRestaurants(Call call) {
        JsonObject user = call.user();
        JsonArray removed = new JsonArray();
        for (JsonObject restaurant : restaurantsNamed(call)) {
            JsonObject kept = favourite(RESTAURANTS, "ref_id", user, id(restaurant));
            if (kept != null) {
                store.records(RESTAURANTS).remove(kept);
                removed.add(foodShown(kept));
            }
        }
        if (removed.size() == 0) {
            throw ApiError.notFound("favourite restaurant " + call.param("ref_ids"));
        }
        return Router.success("data", removed);
    }

    /**
     * With "ref_ids": those of the restaurants that the user keeps (the restaurant page's check);
     * else the user's favourite restaurants in "city_id", the latest first, from "start" on, at
     * most "limit" of them.
     */
    private Object restaurants(Call call) {
        JsonObject user = call.user();
        JsonArray found = new JsonArray();
        if (call.param("ref_ids") != null) {
            for (JsonObject restaurant : restaurantsNamed(call)) {
                JsonObject kept = favourite(RESTAURANTS, "ref_id", user, id(restaurant));
                if (kept != null) {
                    found.add(foodShown(kept));
                }
            }
            return Router.success("data", found);
        }
        String cityId = id(store.get("cities", call.required("city_id")));
        List<JsonObject> inCity = new ArrayList<JsonObject>();
        for (JsonObject kept : favourites(RESTAURANTS, user)) {
            if (cityId.equals(kept.get("city_id").getAsString())) {
                inCity.add(kept);
            }
        }
        int start = call.intParam("start", 0);
        int limit = call.intParam("limit", PAGE);
        for (JsonObject kept : page(inCity, start, start + limit)) {
            found.add(foodShown(kept));
        }
        return Router.success("data", found);
    }

    /** A favourite restaurant as the favourites list shows it: its id, name and picture. */
    private JsonObject foodShown(JsonObject kept) {
        JsonObject restaurant = store.get("restaurants", kept.get("ref_id").getAsString());
        JsonObject poi = new JsonObject();
        poi.addProperty("name", text(restaurant, "name"));
        poi.add("img", image());
        JsonObject shown = new JsonObject();
        shown.addProperty("ref_id", restaurant.get("id").getAsInt());
        shown.add("poi", poi);
        return shown;
    }

    /** The restaurants that "ref_ids" names ("[88, 89]"); refused with 404 for an unknown one. */
    private List<JsonObject> restaurantsNamed(Call call) {
        JsonElement ids = json(call.required("ref_ids"));
        JsonArray list = ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        if (ids.isJsonPrimitive()) {
            list.add(ids);
        }
        List<JsonObject> restaurants = new ArrayList<JsonObject>();
        for (JsonElement id : list) {
            restaurants.add(store.get("restaurants", id.getAsString()));
        }
        if (restaurants.isEmpty()) {
            throw ApiError.badRequest("ref_ids is empty");
        }
        return restaurants;
    }

    // The guide.

    /** A city's guide: the city with its restaurants counted, and its groups with a few cards each. */
    private Object guide(Call call) {
        JsonObject city = store.get("cities", call.path("id"));
        JsonObject shown = new JsonObject();
        shown.addProperty("id", city.get("id").getAsInt());
        shown.addProperty("countryId", city.get("country_id").getAsInt());
        shown.addProperty("name", text(city, "name"));
        shown.addProperty("poiCount", store.where("restaurants", "city_id", id(city)).size());
        JsonArray groups = new JsonArray();
        for (JsonObject guide : store.where("food_guides", "city_id", id(city))) {
            for (JsonElement group : guide.getAsJsonArray("groups")) {
                groups.add(guideGroup(city, group.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("city", shown);
        data.add("fiiishGroup", groups(groups));
        return Router.success("data", data);
    }

    /** One group of the guide: its first cards and the request of its full list. */
    private JsonObject guideGroup(JsonObject city, JsonObject group) {
        String type = groupType(group);
        JsonObject shown = new JsonObject();
        shown.addProperty("type", type);
        shown.add("title", title(text(group, "title")));
        shown.add("title_req", request("/app_api/v1/cities/" + id(city) + "/groups/" + id(group), type, null));
        shown.add("fiiishs", array(page(groupPosts(group), 0, CARDS)));
        return shown;
    }

    /** A page of a guide group's full list; refused with 404 when the city has no such group. */
    private Object groupList(Call call) {
        JsonObject city = store.get("cities", call.path("id"));
        for (JsonObject guide : store.where("food_guides", "city_id", id(city))) {
            JsonObject group = Store.findIn(guide.getAsJsonArray("groups"), call.path("group"));
            if (group != null) {
                return list(call, groupType(group), text(group, "title"), text(city, "name"), groupPosts(group));
            }
        }
        throw ApiError.notFound("guide group " + call.path("group"));
    }

    /** Restaurants are listed on the first level, dishes (each at its restaurant) on the second. */
    private static String groupType(JsonObject group) {
        return "restaurants".equals(text(group, "kind")) ? "city_pois_level_1" : "city_pois_level_2";
    }

    /** A group's posts: each restaurant with its first dish, or each dish at its restaurant. */
    private List<JsonObject> groupPosts(JsonObject group) {
        boolean restaurants = "restaurants".equals(text(group, "kind"));
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement item : group.getAsJsonArray("items")) {
            if (restaurants) {
                JsonObject restaurant = store.get("restaurants", item.getAsString());
                posts.add(restaurantPost(restaurant));
            } else {
                JsonObject dish = store.get("dishes", item.getAsString());
                posts.add(dishPost(dish, store.get("restaurants", text(dish, "restaurant_id"))));
            }
        }
        return posts;
    }

    /** A page of the posts of the dishes in the request's scope ({"product_ids": [...]}). */
    private Object dishList(Call call) {
        JsonElement scope = listParam(call, "scope");
        JsonElement ids = scope.isJsonObject() ? scope.getAsJsonObject().get("product_ids") : null;
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest("scope names no dish");
        }
        List<JsonObject> posts = new ArrayList<JsonObject>();
        List<String> names = new ArrayList<String>();
        List<String> places = new ArrayList<String>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject dish = store.get("dishes", id.getAsString());
            JsonObject restaurant = store.get("restaurants", text(dish, "restaurant_id"));
            posts.add(dishPost(dish, restaurant));
            names.add(text(dish, "name"));
            places.add(text(restaurant, "name"));
        }
        return list(call, "product_fiiishs", String.join(", ", names), String.join(", ", places), posts);
    }

    /**
     * A page of the restaurants near a place ("latitude", "longitude"), in the city when
     * "city_id" is sent, the nearest first, each with its first dish and its distance.
     */
    private Object nearbyList(Call call) {
        JsonElement cityId = listParam(call, "city_id");
        if (listParam(call, "latitude").isJsonNull() || listParam(call, "longitude").isJsonNull()) {
            throw ApiError.badRequest("the place is missing");
        }
        double lat = listParam(call, "latitude").getAsDouble();
        double lng = listParam(call, "longitude").getAsDouble();
        List<JsonObject> near = new ArrayList<JsonObject>();
        for (JsonElement item : store.list("restaurants")) {
            JsonObject restaurant = item.getAsJsonObject();
            if (cityId.isJsonNull() || cityId.getAsString().isEmpty() || cityId.getAsString().equals(text(restaurant, "city_id"))) {
                near.add(restaurant);
            }
        }
        near.sort(Comparator.comparingDouble(restaurant -> SearchApi.km(restaurant, lat, lng)));
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject restaurant : near) {
            JsonObject post = restaurantPost(restaurant);
            double metres = SearchApi.km(restaurant, lat, lng) * 1000;
            post.getAsJsonObject("title").addProperty("sub_title",
                    metres < 1000 ? Math.round(metres) + "m" : Math.round(metres / 100) / 10.0 + "km");
            posts.add(post);
        }
        return list(call, "pois_nearby", null, null, posts);
    }

    /**
     * A restaurant with its name in its country's language, its kitchen, hours, address and place,
     * and the group of its dishes.
     */
    private Object restaurant(Call call) {
        JsonObject restaurant = store.get("restaurants", call.path("id"));
        JsonObject info = new JsonObject();
        info.add("cooking_styles", restaurant.get("tags"));
        info.addProperty("open_times", text(restaurant, "opening_hours"));
        JsonObject location = new JsonObject();
        location.addProperty("address", text(restaurant, "address"));
        location.addProperty("cellphone", text(restaurant, "phone"));
        JsonObject poi = poi(restaurant);
        poi.addProperty("nameLocal", text(restaurant, "name_local"));
        poi.add("restaurant_info", info);
        poi.add("location_info", location);

        JsonArray cards = new JsonArray();
        for (JsonObject dish : dishes(restaurant)) {
            JsonObject scope = new JsonObject();
            JsonArray ids = new JsonArray();
            ids.add(dish.get("id"));
            scope.add("product_ids", ids);
            JsonObject card = dishPost(dish, restaurant);
            card.add("req", request("/app_api/v1/fiiishs", "product_fiiishs", scope));
            cards.add(card);
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "poi_products");
        group.add("title", title("Dishes at " + text(restaurant, "name")));
        group.add("title_req", request("/app_api/v1/pois/" + id(restaurant) + "/products", "poi_products", null));
        group.add("fiiishs", cards);
        JsonArray groups = new JsonArray();
        groups.add(group);

        JsonObject data = new JsonObject();
        data.add("poi", poi);
        data.add("fiiishGroup", groups(groups));
        return Router.success("data", data);
    }

    /** A page of the posts of a restaurant's dishes. */
    private Object restaurantDishes(Call call) {
        JsonObject restaurant = store.get("restaurants", call.path("id"));
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject dish : dishes(restaurant)) {
            posts.add(dishPost(dish, restaurant));
        }
        return list(call, "poi_products", text(restaurant, "name"), text(restaurant, "description"), posts);
    }

    // Posts, pages and requests.

    /** A post: the dish (none: no product) at the restaurant, its words, a picture and the day it was made. */
    private JsonObject post(JsonObject dish, JsonObject restaurant, String title, String text) {
        JsonObject post = new JsonObject();
        post.add("title", title(title));
        post.addProperty("createdAt", store.today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        JsonArray images = new JsonArray();
        images.add(image());
        content.add("imgs", images);
        post.add("content", content);
        if (dish != null) {
            JsonObject product = new JsonObject();
            product.addProperty("id", dish.get("id").getAsInt());
            product.addProperty("name", text(dish, "name"));
            product.addProperty("currency", CURRENCY);
            product.addProperty("price", text(dish, "price"));
            post.add("product", product);
        }
        post.add("poi", poi(restaurant));
        return post;
    }

    /** A restaurant's post: its first dish and its description. */
    private JsonObject restaurantPost(JsonObject restaurant) {
        List<JsonObject> dishes = dishes(restaurant);
        return post(dishes.isEmpty() ? null : dishes.get(0), restaurant, text(restaurant, "name"), text(restaurant, "description"));
    }

    /** A dish's post: the dish at its restaurant. */
    private JsonObject dishPost(JsonObject dish, JsonObject restaurant) {
        return post(dish, restaurant, text(dish, "name"), text(dish, "name") + " at " + text(restaurant, "name"));
    }

    /** The restaurant as the posts and its page name it: id, name, city, country and place. */
    private JsonObject poi(JsonObject restaurant) {
        JsonObject city = store.get("cities", text(restaurant, "city_id"));
        JsonObject poi = new JsonObject();
        poi.addProperty("id", restaurant.get("id").getAsInt());
        poi.addProperty("countryId", city.get("country_id").getAsInt());
        poi.addProperty("cityId", city.get("id").getAsInt());
        poi.addProperty("name", text(restaurant, "name"));
        poi.addProperty("latitude", restaurant.get("lat").getAsDouble());
        poi.addProperty("longitude", restaurant.get("lng").getAsDouble());
        return poi;
    }

    /** A list's page: the posts from "start" to "end" (a page when end is not sent). */
    private Object list(Call call, String type, String title, String subTitle, List<JsonObject> posts) {
        int start = listParam(call, "start").isJsonNull() ? 0 : listParam(call, "start").getAsInt();
        JsonElement end = listParam(call, "end");
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        if (title != null) {
            JsonObject titles = title(title);
            titles.addProperty("subTitle", subTitle);
            group.add("title", titles);
        }
        group.add("fiiishs", array(page(posts, start, end.isJsonNull() ? start + PAGE : end.getAsInt())));
        JsonObject data = new JsonObject();
        data.add("fiiishGroup", group);
        return Router.success("data", data);
    }

    /**
     * A field of a list's query as JSON (JsonNull when not sent). The app sends each value as its
     * JSON text, encoded once more by AgentClient.getFiiishList: what is still encoded after the
     * query's own decoding is decoded again.
     */
    private static JsonElement listParam(Call call, String name) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return json(value.contains("%") ? Call.decode(value) : value);
    }

    private static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw ApiError.badRequest("not JSON: " + text);
        }
    }

    /** The request of a full list: its path, its type and its first page's parameters. */
    private static JsonObject request(String api, String type, JsonObject scope) {
        JsonObject params = new JsonObject();
        if (scope != null) {
            params.add("scope", scope);
        }
        params.addProperty("start", 0);
        params.addProperty("end", PAGE);
        JsonObject request = new JsonObject();
        request.addProperty("api", api);
        request.addProperty("type", type);
        request.add("params", params);
        return request;
    }

    private static <T> List<T> page(List<T> items, int start, int end) {
        int from = Math.max(0, Math.min(start, items.size()));
        return items.subList(from, Math.max(from, Math.min(end, items.size())));
    }

    private List<JsonObject> dishes(JsonObject restaurant) {
        List<JsonObject> dishes = new ArrayList<JsonObject>();
        for (JsonElement id : restaurant.getAsJsonArray("dish_ids")) {
            dishes.add(store.get("dishes", id.getAsString()));
        }
        return dishes;
    }


    // Records.

    /** The user's favourites of one kind, the latest first. */
    private List<JsonObject> favourites(String kind, JsonObject user) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject kept : store.records(kind)) {
            if (mine(kept, user)) {
                mine.add(kept);
            }
        }
        Collections.reverse(mine);
        return mine;
    }

    private JsonObject favourite(String kind, String field, JsonObject user, String refId) {
        for (JsonObject kept : favourites(kind, user)) {
            if (refId.equals(kept.get(field).getAsString())) {
                return kept;
            }
        }
        return null;
    }

    /** Whether the user (none when null) keeps the house among the favourite houses. */
    static boolean isFavourite(Store store, JsonObject user, String houseId) {
        if (user != null) {
            for (JsonObject kept : store.records(HOUSES)) {
                if (user.get("id").getAsString().equals(kept.get("user_id").getAsString())
                        && houseId.equals(kept.get("resource_id").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps a favourite of the item (a house or a restaurant: both hold their "city_id"). */
    private JsonObject keep(String kind, String field, JsonObject user, JsonObject item) {
        JsonObject kept = new JsonObject();
        kept.addProperty("id", store.nextId());
        kept.addProperty("user_id", id(user));
        kept.addProperty(field, id(item));
        kept.addProperty("city_id", text(item, "city_id"));
        store.records(kind).add(kept);
        return kept;
    }

    private JsonArray refs(String kind, String field, JsonObject user) {
        JsonArray refs = new JsonArray();
        for (JsonObject kept : favourites(kind, user)) {
            refs.add(kept.get(field));
        }
        return refs;
    }

    private static boolean mine(JsonObject kept, JsonObject user) {
        return id(user).equals(kept.get("user_id").getAsString());
    }

    // Small builders.

    private JsonObject image() {
        JsonObject image = new JsonObject();
        image.addProperty("url", store.imageUrl);
        image.addProperty("webp_url", store.imageUrl);
        return image;
    }

    private static JsonObject title(String title) {
        JsonObject shown = new JsonObject();
        shown.addProperty("title", title);
        return shown;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject groups(JsonArray groups) {
        JsonObject holder = new JsonObject();
        holder.add("groups", groups);
        return holder;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }


    private static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
