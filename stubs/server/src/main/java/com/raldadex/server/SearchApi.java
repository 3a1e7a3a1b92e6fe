package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The server's answers for search, houses, rooms, dates and prices. */
public class SearchApi {

    /** Houses on one page of the house list. */
    private static final int PAGE_SIZE = 10;
    /** The filters window's top price: a high_cost of it or more sets no upper bound. */
    private static final int NO_TOP_PRICE = 1000;
    /** What a review earns, in percent of the house's lowest nightly price. */
    private static final int REVIEW_REWARD_PERCENT = 5;
    /** The request that lists the food posts near a house page by page (the food area serves it). */
    private static final String NEARBY_FOOD_API = "/app_api/v1/pois/nearby_fiiishs";
    private static final String WEB_HOST = "http://m.travelsite.example";

    private final Store store;
    private final Stays stays;

    private SearchApi(Store store) {
        this.store = store;
        this.stays = new Stays(store);
    }

    public static void register(Router router, Store store) {
        SearchApi api = new SearchApi(store);
        router.get("/api/v1/houses/search_tips", call -> Router.success("data", api.searchTips(call)));
        router.get("/api/v1/tags/nearby", call -> Router.success("data", api.nearbyDistricts(call)));
        router.get("/api/v2/tags", call -> Router.success("data", api.tags(call)));
        router.get("/api/v2/houses", api::houseList);
        router.get("/api/v3/houses/{id}", call -> Router.success("data", api.houseDetails(call)));
        router.get("/api/v3/houses/{id}/room_prices", call -> Router.success("data", Router.wrap("rooms", api.rooms(call, api.house(call)))));
        router.get("/api/v2/houses/{id}/related_houses", call -> Router.success("data", Router.wrap("nearby_houses", api.relatedHouses(call))));
        router.get("/api/v2/houses/{id}/rate_images", call -> Router.success("data", api.ratePhotos(call)));
        router.get("/api/v1/houses/{id}/overview_photos", api::overviewPhotos);
        router.get("/api/v1/houses/{id}/get_referral_info", call -> Router.success("data", api.shareInfo(call)));
        router.get("/api/v1/houses/{id}/recommend", call -> Router.success("data", api.recommended(call)));
        router.get("/app_api/v1/pois/nearby", call -> Router.wrap("data", Router.wrap("fiiishGroup", api.nearbyFood(call))));
        router.get("/api/v2/collections/{id}", call -> Router.success("data", api.collection(call)));
    }

    /**
     * The places and houses whose name holds the typed text ("key", URL-encoded once more by the
     * app): cities, then districts and landmarks (offered as their city, under their own name, so
     * that the house list narrows to them by keyword), then houses.
     */
    private JsonArray searchTips(Call call) {
        String key = call.param("key") == null ? "" : Call.decode(call.param("key")).trim();
        JsonArray tips = new JsonArray();
        if (key.isEmpty()) {
            return tips;
        }
        for (String list : new String[]{"cities", "districts", "landmarks"}) {
            for (JsonElement item : store.list(list)) {
                JsonObject place = item.getAsJsonObject();
                if (named(place, key)) {
                    String cityId = place.has("city_id") ? place.get("city_id").getAsString() : place.get("id").getAsString();
                    tips.add(tip(call.name(place), cityId, "city", false));
                }
            }
        }
        JsonObject user = call.userOrNull();
        for (JsonElement item : store.list("houses")) {
            JsonObject house = item.getAsJsonObject();
            if (named(house, key)) {
                tips.add(tip(call.name(house), id(house), "house", FavouriteApi.isFavourite(store, user, id(house))));
            }
        }
        return tips;
    }

    /** The city nearest to the position sent, with its districts, nearest first, and their house counts. */
    private JsonObject nearbyDistricts(Call call) {
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        List<JsonObject> cities = items("cities");
        cities.sort(Comparator.comparingDouble(city -> km(city, lat, lng)));
        JsonObject city = cities.get(0);
        List<JsonObject> districts = store.where("districts", "city_id", id(city));
        districts.sort(Comparator.comparingDouble(district -> km(district, lat, lng)));
        JsonArray tags = new JsonArray();
        for (JsonObject district : districts) {
            JsonObject tag = tag(call, district);
            tag.addProperty("house_count", String.valueOf(store.where("houses", "district_id", id(district)).size()));
            tags.add(tag);
        }
        JsonObject nearby = new JsonObject();
        nearby.addProperty("city_id", id(city));
        nearby.addProperty("city_name", call.name(city));
        nearby.addProperty("city_house_count", String.valueOf(store.where("houses", "city_id", id(city)).size()));
        nearby.add("district_tags", tags);
        return nearby;
    }

    /** The filters window's tags: the features that the place's houses have, and its districts. */
    private JsonObject tags(Call call) {
        List<JsonObject> houses = inPlace(call);
        JsonArray features = new JsonArray();
        for (JsonObject feature : items("features")) {
            if (houses.stream().anyMatch(house -> house.getAsJsonArray("features").contains(feature.get("id")))) {
                features.add(tag(call, feature));
            }
        }
        JsonArray districts = new JsonArray();
        for (JsonObject district : items("districts")) {
            if (houses.stream().anyMatch(house -> house.get("district_id").equals(district.get("id")))) {
                districts.add(tag(call, district));
            }
        }
        JsonObject tags = new JsonObject();
        tags.add("feature_tags", features);
        tags.add("district_tags", districts);
        return tags;
    }

    /**
     * One page of the houses that match everything SearchHouses sends: the place (country, city,
     * landmark_district_id, keyword, district_tag_ids), the features (all of them), the room
     * types (a room for that many guests), instant booking (confirm_response=1), the dates (a
     * room of that kind free on every night) and the price range (the lowest nightly price), in
     * the order asked for: "5" by rating, else the seed's order.
     */
    private JsonObject houseList(Call call) {
        List<LocalDate> nights = nights(call);
        boolean dated = dated(call);
        int low = call.intParam("low_cost", 0);
        int high = call.intParam("high_cost", NO_TOP_PRICE);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject house : inPlace(call)) {
            List<JsonObject> rooms = roomsFor(call, house, nights, dated);
            if (rooms.isEmpty() || !hasFeatures(call, house)
                    || ("1".equals(call.param("confirm_response")) && !house.get("instant_booking").getAsBoolean())) {
                continue;
            }
            int price = lowest(rooms, nights);
            if (price >= low && (high >= NO_TOP_PRICE || price <= high)) {
                found.add(houseStar(call, house, rooms, nights, price));
            }
        }
        if ("5".equals(call.param("sort"))) {
            found.sort(Comparator.comparingDouble((JsonObject house) -> -house.getAsJsonArray("rate_score").get(0).getAsDouble())
                    .thenComparingInt(house -> -house.get("comment_count").getAsInt()));
        }
        int page = Math.max(call.intParam("page", 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            data.add(found.get(i));
        }
        JsonObject answer = Router.success("data", data);
        answer.addProperty("total_page", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    /** One house of the list: its place, features, rating, photos and lowest nightly price. */
    private JsonObject houseStar(Call call, JsonObject house, List<JsonObject> rooms, List<LocalDate> nights, int price) {
        JsonObject star = new JsonObject();
        star.addProperty("house_id", id(house));
        star.addProperty("house_encoded_id", id(house));
        star.addProperty("house_name", call.name(house));
        star.addProperty("is_collected", FavouriteApi.isFavourite(store, call.userOrNull(), id(house)));
        star.addProperty("has_stock", rooms.stream().anyMatch(room -> stays.bookable(room, nights, 1)));
        star.addProperty("is_realtime_stock", house.get("instant_booking").getAsBoolean());
        star.addProperty("city_name", cityName(call, house));
        star.addProperty("location_tag_name", districtName(call, house));
        star.addProperty("feature_tag_name", featureNames(call, house));
        star.addProperty("lowest_price", price);
        star.addProperty("comment_count", house.getAsJsonArray("reviews").size());
        star.add("rate_score", score(house));
        star.addProperty("reward", String.valueOf(reward(price)));
        star.add("house_photo_paths", photos(house));
        return star;
    }

    /** The house page: where it is, its photos, reviews, host and rooms priced for the dates. */
    private JsonObject houseDetails(Call call) {
        JsonObject house = house(call);
        JsonObject city = store.get("cities", house.get("city_id").getAsString());
        JsonObject host = new JsonObject();
        host.addProperty("nickname", house.get("host").getAsString());
        host.addProperty("avatar_url", image("host-" + id(house)));
        host.addProperty("url", WEB_HOST + "/houses/" + id(house) + "/host");
        JsonObject details = new JsonObject();
        details.addProperty("id", id(house));
        details.addProperty("name", call.name(house));
        details.addProperty("country_id", city.get("country_id").getAsInt());
        details.addProperty("city_id", city.get("id").getAsInt());
        details.addProperty("city_name", call.name(city));
        details.addProperty("location_tag_name", districtName(call, house));
        details.addProperty("location", house.get("address").getAsString());
        details.addProperty("latitude", house.get("lat").getAsString());
        details.addProperty("longitude", house.get("lng").getAsString());
        details.addProperty("traffic_info", trafficInfo(call, house));
        details.addProperty("slogans", house.get("description").getAsString());
        details.addProperty("picture_url", image("house-" + id(house) + "-1"));
        details.addProperty("picture_count", house.get("photos").getAsInt());
        details.add("pictures", photos(house));
        details.addProperty("rate_count", house.getAsJsonArray("reviews").size());
        details.add("rates_score", score(house).get(0));
        details.addProperty("rate_reward", String.valueOf(reward(lowest(allRooms(house), nights(call)))));
        JsonArray rates = new JsonArray();
        reviews(house).forEach(review -> rates.add(rate(review)));
        details.add("rates", rates);
        details.addProperty("discount_type", "");
        details.add("hunter_info", host);
        details.add("rooms", rooms(call, house));
        return details;
    }

    /**
     * Each room of the house for the stay asked (tonight when none is): its lowest nightly price
     * over its rate plans, its own nightly price, and "open" when a room is free on every night,
     * else "full".
     */
    private JsonArray rooms(Call call, JsonObject house) {
        List<LocalDate> nights = nights(call);
        JsonArray rooms = new JsonArray();
        for (JsonObject room : allRooms(house)) {
            int beds = room.get("beds").getAsInt();
            JsonArray devices = new JsonArray();
            devices.add(room.get("area").getAsInt() + " m²");
            devices.add(room.get("guests").getAsInt() + " guests");
            JsonObject shown = new JsonObject();
            shown.addProperty("id", id(room));
            shown.addProperty("name", call.name(room));
            shown.addProperty("picture_url", image("room-" + id(room)));
            shown.addProperty("bed_devices", beds + (beds == 1 ? " bed" : " beds"));
            shown.add("devices", devices);
            shown.addProperty("lowest_price", lowest(List.of(room), nights));
            shown.addProperty("original_price", nightly(room, null, nights));
            shown.addProperty("room_state", stays.bookable(room, nights, 1) ? "open" : "full");
            shown.addProperty("is_realtime", house.get("instant_booking").getAsBoolean());
            shown.addProperty("has_meal", anyPlan(room, "breakfast", "true"));
            shown.addProperty("can_free_cancel", anyPlan(room, "drawback", "free"));
            rooms.add(shown);
        }
        return rooms;
    }

    /** The other houses of the house's city, nearest first, with their lowest price for the stay. */
    private JsonArray relatedHouses(Call call) {
        JsonObject house = house(call);
        List<LocalDate> nights = nights(call);
        JsonArray related = new JsonArray();
        for (JsonObject other : neighbours(house)) {
            double km = km(other, house.get("lat").getAsDouble(), house.get("lng").getAsDouble());
            JsonObject shown = new JsonObject();
            shown.addProperty("id", id(other));
            shown.addProperty("name", call.name(other));
            shown.addProperty("picture_webp_url", image("house-" + id(other) + "-1"));
            shown.addProperty("distance", km < 1 ? String.valueOf(Math.round(km * 1000)) : String.format(Locale.ROOT, "%.1f", km));
            shown.addProperty("distance_unit", km < 1 ? "m" : "km");
            shown.addProperty("lowest_price", lowest(allRooms(other), nights));
            related.add(shown);
        }
        return related;
    }

    /** The photos that guests added to their reviews of the house, newest review first. */
    private JsonArray ratePhotos(Call call) {
        JsonArray photos = new JsonArray();
        for (JsonObject review : reviews(house(call))) {
            for (int i = 1; i <= review.get("photos").getAsInt(); i++) {
                JsonObject photo = rate(review);
                photo.remove("content");
                photo.addProperty("small_image_webp_url", image("review-" + id(review) + "-" + i));
                photo.addProperty("large_image_webp_url", image("review-" + id(review) + "-" + i));
                photos.add(photo);
            }
        }
        return photos;
    }

    /**
     * The photo screen's pictures: the house's, then one of each room with how many guests it
     * takes and its lowest nightly price tonight; and whether the user keeps the house.
     */
    private JsonObject overviewPhotos(Call call) {
        JsonObject house = house(call);
        JsonArray pictures = new JsonArray();
        for (JsonElement photo : photos(house)) {
            JsonObject picture = new JsonObject();
            picture.addProperty("type", "Overview");
            picture.add("webp_url", photo.getAsJsonObject().get("url"));
            pictures.add(picture);
        }
        List<LocalDate> tonight = Stays.nights(store.today, store.today.plusDays(1));
        for (JsonObject room : allRooms(house)) {
            JsonObject picture = new JsonObject();
            picture.addProperty("type", "Room");
            picture.addProperty("webp_url", image("room-" + id(room)));
            picture.addProperty("room_id", id(room));
            picture.addProperty("room_name", call.name(room));
            picture.addProperty("people_count", room.get("guests").getAsString());
            picture.addProperty("price", String.valueOf(lowest(List.of(room), tonight)));
            pictures.add(picture);
        }
        JsonObject answer = Router.success("data", pictures);
        answer.addProperty("is_collected", FavouriteApi.isFavourite(store, call.userOrNull(), id(house)));
        return answer;
    }

    /** What sharing the house sends: its title, a text for each place, its web page and its photos. */
    private JsonObject shareInfo(Call call) {
        JsonObject house = house(call);
        String text = house.get("description").getAsString();
        JsonObject share = new JsonObject();
        share.addProperty("title", call.name(house) + " · " + cityName(call, house));
        share.addProperty("weixin_desc", text);
        String link = WEB_HOST + "/houses/" + id(house);
        share.addProperty("pengyouquan_desc", text);
        share.addProperty("weibo_desc", text + " " + link);
        share.addProperty("referral_url", link);
        share.addProperty("referral_desc", text);
        JsonArray urls = new JsonArray();
        for (JsonElement photo : photos(house)) {
            urls.add(photo.getAsJsonObject().get("url"));
        }
        share.add("photo_urls", urls);
        return share;
    }

    /** After a payment: the other houses of the city with a room free for the stay, nearest first. */
    private JsonArray recommended(Call call) {
        JsonObject house = house(call);
        List<LocalDate> nights = nights(call);
        JsonObject user = call.userOrNull();
        JsonArray houses = new JsonArray();
        for (JsonObject other : neighbours(house)) {
            List<JsonObject> free = new ArrayList<JsonObject>();
            for (JsonObject room : allRooms(other)) {
                if (stays.bookable(room, nights, 1)) {
                    free.add(room);
                }
            }
            if (!free.isEmpty()) {
                JsonObject shown = new JsonObject();
                shown.addProperty("house_id", id(other));
                shown.addProperty("house_name", call.name(other));
                shown.addProperty("first_photo_path", image("house-" + id(other) + "-1"));
                shown.addProperty("lowest_price", String.valueOf(lowest(free, nights)));
                shown.addProperty("is_collected", FavouriteApi.isFavourite(store, user, id(other)));
                houses.add(shown);
            }
        }
        return houses;
    }

    /**
     * The restaurants of the city near the position sent, nearest first, each as a food post of
     * its first dish; with the request of the whole list (NEARBY_FOOD_API).
     */
    private JsonObject nearbyFood(Call call) {
        double lat = number(call, "latitude");
        double lng = number(call, "longitude");
        String cityId = call.param("city_id");
        List<JsonObject> restaurants = cityId == null || cityId.isEmpty() ? items("restaurants") : store.where("restaurants", "city_id", cityId);
        restaurants.sort(Comparator.comparingDouble(restaurant -> km(restaurant, lat, lng)));
        JsonArray posts = new JsonArray();
        for (JsonObject restaurant : restaurants) {
            posts.add(foodPost(restaurant, km(restaurant, lat, lng)));
        }
        JsonObject params = new JsonObject();
        params.addProperty("country_id", call.param("country_id"));
        params.addProperty("city_id", cityId);
        params.addProperty("latitude", lat);
        params.addProperty("longitude", lng);
        params.addProperty("start", 0);
        params.addProperty("end", PAGE_SIZE);
        JsonObject request = new JsonObject();
        request.addProperty("api", NEARBY_FOOD_API);
        request.add("params", params);
        JsonObject group = new JsonObject();
        group.add("title_req", request);
        group.add("fiiishs", posts);
        return group;
    }

    private JsonObject foodPost(JsonObject restaurant, double km) {
        JsonObject city = store.get("cities", restaurant.get("city_id").getAsString());
        JsonObject dish = store.get("dishes", restaurant.getAsJsonArray("dish_ids").get(0).getAsString());
        JsonObject title = new JsonObject();
        title.add("title", restaurant.get("name"));
        title.addProperty("sub_title", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
        JsonObject photo = new JsonObject();
        photo.addProperty("webp_url", image("dish-" + id(dish)));
        JsonArray photos = new JsonArray();
        photos.add(photo);
        JsonObject content = new JsonObject();
        content.add("text", restaurant.get("description"));
        content.add("imgs", photos);
        JsonObject creator = new JsonObject();
        creator.add("nickname", restaurant.get("name"));
        creator.addProperty("type", "poi");
        creator.addProperty("avatar_url", image("restaurant-" + id(restaurant)));
        JsonObject product = new JsonObject();
        product.addProperty("id", dish.get("id").getAsInt());
        product.add("name", dish.get("name"));
        product.addProperty("currency", "¥");
        product.addProperty("price", dish.get("price").getAsString());
        JsonObject poi = new JsonObject();
        poi.addProperty("id", restaurant.get("id").getAsInt());
        poi.addProperty("countryId", city.get("country_id").getAsInt());
        poi.addProperty("cityId", city.get("id").getAsInt());
        poi.add("name", restaurant.get("name"));
        JsonObject post = new JsonObject();
        post.add("title", title);
        post.add("content", content);
        post.add("creator", creator);
        post.add("product", product);
        post.add("poi", poi);
        return post;
    }

    /**
     * A themed collection: its title, description and banner, and its houses in one group per
     * city (a tab each), each with its lowest nightly price tonight; refused with 404 when unknown.
     */
    private JsonObject collection(Call call) {
        JsonObject collection = store.get("collections", call.path("id"));
        List<LocalDate> tonight = Stays.nights(store.today, store.today.plusDays(1));
        JsonObject user = call.userOrNull();
        JsonArray groups = new JsonArray();
        for (JsonElement houseId : collection.getAsJsonArray("house_ids")) {
            JsonObject house = store.get("houses", houseId.getAsString());
            JsonObject product = new JsonObject();
            int price = lowest(allRooms(house), tonight);
            product.addProperty("house_id", id(house));
            product.addProperty("name", call.name(house));
            product.addProperty("img_url", image("house-" + id(house) + "-1"));
            product.addProperty("feature_tag_name", featureNames(call, house));
            product.addProperty("city_name", cityName(call, house));
            product.addProperty("location_tag_name", districtName(call, house));
            product.addProperty("price", price);
            product.addProperty("comment_count", house.getAsJsonArray("reviews").size());
            product.add("rate_score", score(house));
            product.addProperty("reward", reward(price));
            product.addProperty("is_collected", FavouriteApi.isFavourite(store, user, id(house)));
            groupOf(groups, cityName(call, house)).getAsJsonArray("products").add(product);
        }
        JsonObject shown = new JsonObject();
        shown.add("title", collection.get("title"));
        shown.add("description", collection.get("description"));
        shown.addProperty("banner_image_url", image("collection-" + id(collection)));
        shown.add("tourism_product_groups", groups);
        return shown;
    }

    /** The group of that name, added at the end when there is none yet. */
    private static JsonObject groupOf(JsonArray groups, String name) {
        for (JsonElement group : groups) {
            if (group.getAsJsonObject().get("name").getAsString().equals(name)) {
                return group.getAsJsonObject();
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.add("products", new JsonArray());
        groups.add(group);
        return group;
    }

    /**
     * The houses of the place that the request names: its country_id, city_id (404 when unknown; a
     * city decides the country, whatever country_id says), landmark_district_id (a district, or a
     * landmark's district), district_tag_ids (any of them) and keyword (the name of its city,
     * district or a landmark of its district, or part of its own).
     */
    private List<JsonObject> inPlace(Call call) {
        String countryId = call.param("country_id");
        String cityId = call.param("city_id");
        if (cityId != null && !cityId.isEmpty()) {
            countryId = store.get("cities", cityId).get("country_id").getAsString();
        }
        String district = call.param("landmark_district_id");
        JsonObject landmark = store.find("landmarks", district);
        if (landmark != null) {
            district = landmark.get("district_id").getAsString();
        }
        List<String> districts = call.params("district_tag_ids");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
        List<JsonObject> houses = new ArrayList<JsonObject>();
        for (JsonObject house : items("houses")) {
            JsonObject city = store.get("cities", house.get("city_id").getAsString());
            String districtId = house.get("district_id").getAsString();
            if ((countryId == null || countryId.isEmpty() || countryId.equals(city.get("country_id").getAsString()))
                    && (cityId == null || cityId.isEmpty() || cityId.equals(id(city)))
                    && (district == null || district.isEmpty() || district.equals(districtId))
                    && (districts.isEmpty() || districts.contains(districtId))
                    && (keyword.isEmpty() || namedPlace(house, city, keyword))) {
                houses.add(house);
            }
        }
        return houses;
    }

    private boolean namedPlace(JsonObject house, JsonObject city, String keyword) {
        String district = house.get("district_id").getAsString();
        if (named(house, keyword) || named(city, keyword) || named(store.get("districts", district), keyword)) {
            return true;
        }
        return store.where("landmarks", "district_id", district).stream().anyMatch(landmark -> named(landmark, keyword));
    }

    /** Whether the house has every feature asked (feature_tag_ids). */
    private static boolean hasFeatures(Call call, JsonObject house) {
        List<String> held = new ArrayList<String>();
        for (JsonElement feature : house.getAsJsonArray("features")) {
            held.add(feature.getAsString());
        }
        return held.containsAll(call.params("feature_tag_ids"));
    }

    /**
     * The house's rooms of the kinds asked (room_type: a room for at least that many guests, any
     * of them), free on every night when the request has dates.
     */
    private List<JsonObject> roomsFor(Call call, JsonObject house, List<LocalDate> nights, boolean dated) {
        List<String> kinds = List.of("single", "double", "triple", "forth", "multiple");
        int guests = Integer.MAX_VALUE;
        for (String kind : call.params("room_type")) {
            if (kinds.contains(kind)) {
                guests = Math.min(guests, kinds.indexOf(kind) + 1);
            }
        }
        int fewest = guests == Integer.MAX_VALUE ? 0 : guests;
        List<JsonObject> rooms = new ArrayList<JsonObject>();
        for (JsonObject room : allRooms(house)) {
            if (room.get("guests").getAsInt() >= fewest && (!dated || stays.bookable(room, nights, 1))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** The lowest nightly price of the rooms over the nights, under their cheapest rate plan. */
    private int lowest(List<JsonObject> rooms, List<LocalDate> nights) {
        int lowest = Integer.MAX_VALUE;
        for (JsonObject room : rooms) {
            for (JsonElement plan : room.getAsJsonArray("rate_plans")) {
                lowest = Math.min(lowest, nightly(room, plan.getAsJsonObject(), nights));
            }
        }
        return lowest == Integer.MAX_VALUE ? 0 : lowest;
    }

    /** The room's total over the nights under the plan (null: its own price), per night, in whole yuan. */
    private int nightly(JsonObject room, JsonObject plan, List<LocalDate> nights) {
        return (int) Math.round(stays.total(room, plan, nights) / (double) nights.size());
    }

    /** The stay that the request names by start_day and end_day; tonight when it names none. */
    private List<LocalDate> nights(Call call) {
        if (!dated(call)) {
            return Stays.nights(store.today, store.today.plusDays(1));
        }
        return Stays.nights(Stays.day(call.param("start_day")), Stays.day(call.param("end_day")));
    }

    private static boolean dated(Call call) {
        String start = call.param("start_day");
        String end = call.param("end_day");
        return start != null && !start.isEmpty() && end != null && !end.isEmpty();
    }

    /** The house that the path names; refused with 404 when unknown. */
    private JsonObject house(Call call) {
        return store.get("houses", call.path("id"));
    }

    /** The other houses of the house's city, nearest first. */
    private List<JsonObject> neighbours(JsonObject house) {
        List<JsonObject> others = store.where("houses", "city_id", house.get("city_id").getAsString());
        others.remove(house);
        double lat = house.get("lat").getAsDouble();
        double lng = house.get("lng").getAsDouble();
        others.sort(Comparator.comparingDouble(other -> km(other, lat, lng)));
        return others;
    }

    /** The house's reviews in the seed, newest first. */
    private static List<JsonObject> reviews(JsonObject house) {
        List<JsonObject> reviews = new ArrayList<JsonObject>();
        for (JsonElement item : house.getAsJsonArray("reviews")) {
            reviews.add(item.getAsJsonObject());
        }
        reviews.sort(Comparator.comparingInt(review -> review.get("days_ago").getAsInt()));
        return reviews;
    }

    /** A review as the house page shows it: who wrote it, the stars and the text. */
    private JsonObject rate(JsonObject review) {
        JsonObject rate = new JsonObject();
        rate.add("user_name", review.get("user"));
        rate.addProperty("user_avatar", image("user-" + review.get("user").getAsString()));
        rate.add("star", review.get("score"));
        rate.add("content", review.get("content"));
        return rate;
    }

    /** [the mean of the house's review scores, to one decimal]; [0] without reviews. */
    private static JsonArray score(JsonObject house) {
        double sum = 0;
        JsonArray reviews = house.getAsJsonArray("reviews");
        for (JsonElement review : reviews) {
            sum += review.getAsJsonObject().get("score").getAsDouble();
        }
        JsonArray score = new JsonArray();
        score.add(reviews.size() == 0 ? 0 : Math.round(sum * 10 / reviews.size()) / 10.0);
        return score;
    }

    private static int reward(int price) {
        return price * REVIEW_REWARD_PERCENT / 100;
    }

    /** The way to the house: the nearest landmark of its city and how far it is. */
    private String trafficInfo(Call call, JsonObject house) {
        List<JsonObject> landmarks = store.where("landmarks", "city_id", house.get("city_id").getAsString());
        double lat = house.get("lat").getAsDouble();
        double lng = house.get("lng").getAsDouble();
        landmarks.sort(Comparator.comparingDouble(landmark -> km(landmark, lat, lng)));
        if (landmarks.isEmpty()) {
            return "";
        }
        return Math.round(km(landmarks.get(0), lat, lng) * 1000) + " m to " + call.name(landmarks.get(0));
    }

    /** The house's photos: {"url": ...} each, as many as its seed counts. */
    private JsonArray photos(JsonObject house) {
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= house.get("photos").getAsInt(); i++) {
            photos.add(Router.wrap("url", new JsonPrimitive(image("house-" + id(house) + "-" + i))));
        }
        return photos;
    }

    /** The placeholder image under a name of its own, so that each photo has its own URL. */
    private String image(String name) {
        return store.imageUrl + "?" + name;
    }

    private String cityName(Call call, JsonObject house) {
        return call.name(store.get("cities", house.get("city_id").getAsString()));
    }

    private String districtName(Call call, JsonObject house) {
        return call.name(store.get("districts", house.get("district_id").getAsString()));
    }

    private String featureNames(Call call, JsonObject house) {
        List<String> names = new ArrayList<String>();
        for (JsonElement id : house.getAsJsonArray("features")) {
            names.add(call.name(store.get("features", id.getAsString())));
        }
        return String.join(" · ", names);
    }

    private static List<JsonObject> allRooms(JsonObject house) {
        List<JsonObject> rooms = new ArrayList<JsonObject>();
        for (JsonElement room : house.getAsJsonArray("rooms")) {
            rooms.add(room.getAsJsonObject());
        }
        return rooms;
    }

    private static boolean anyPlan(JsonObject room, String field, String value) {
        for (JsonElement plan : room.getAsJsonArray("rate_plans")) {
            if (plan.getAsJsonObject().get(field).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }


    private List<JsonObject> items(String list) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : store.list(list)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject tip(String prompt, String id, String type, boolean collected) {
        JsonObject tip = new JsonObject();
        tip.addProperty("prompt", prompt);
        tip.addProperty("prompt_id", id);
        tip.addProperty("prompt_type", type);
        tip.addProperty("isCollection", collected);
        return tip;
    }

    private static JsonObject tag(Call call, JsonObject item) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id(item));
        tag.addProperty("name", call.name(item));
        return tag;
    }

    /** Whether the item's name, in either language, holds the text (case aside). */
    private static boolean named(JsonObject item, String text) {
        String wanted = text.toLowerCase(Locale.ROOT);
        for (String field : new String[]{"name", "name_cn"}) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** A number of the query; 0 when it is missing, refused with 422 when it is not a number. */
    private static double number(Call call, String name) {
        String value = call.param(name);
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name + " is not a number");
        }
    }

    /** The distance in km between the item's "lat"/"lng" and a position. */
    static double km(JsonObject item, double lat, double lng) {
        double lat1 = Math.toRadians(item.get("lat").getAsDouble());
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - item.get("lng").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String id(JsonObject item) {
        return item.get("id").getAsString();
    }



}
