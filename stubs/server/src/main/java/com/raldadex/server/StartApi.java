package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** The server's answers for the splash and the discover tab, the push device binding and the events. */
public class StartApi {

    private static final DateTimeFormatter BANNER_DAY = DateTimeFormatter.ofPattern("MM-dd");

    public static void register(Router router, Store store) {
        router.get("/api/v1/countries", call -> Router.success("data", countries(store, call)));
        router.get("/api/v1/countries/{id}/cities", call -> Router.success("city_list", cities(store, call)));
        router.get("/api/v1/countries/hot_spots", call -> Router.success("data", hotSpots(store, call)));
        router.get("/app_api/countries/country_codes", call -> Router.wrap("codes", countryCodes(store, call)));
        router.get("/api/v2/landmark_districts", call -> data("landmark_districts", districts(store, call)));
        router.get("/api/v2/static_infos/latest_app_version", call -> Router.wrap("app_version", appVersion(store)));
        router.get("/api/v3/banners", call -> banners(store, call));
        router.get("/api/v3/hot_destinations", call -> data("cities", hotDestinations(store, call)));
        router.get("/app_api/v1/homepage/cities", call -> data("cities", foodGuideCities(store, call)));
        router.get("/api/v3/houses/simple_infos", call -> Router.wrap("data", viewedHouses(store, call)));
        router.post("/api/v1/devices", call -> bindDevice(store, call));
        router.post("/api/v2/trackers/track_event", call -> keep(store, call, "track_event", "event_name"));
        router.post("/api/collect_app", call -> keep(store, call, "collect_app", "action"));
        router.post("/app_api/v1/track", call -> keep(store, call, "track", "event_name").get("event"));
        // AnalyticsUtil's booking and payment steps: the booking page's stay, and the order paid
        router.get("/api/v2/orders/new", call -> keep(store, call, "order_booking", "room_id"));
        router.get("/api/v2/orders/{id}/pay", call -> keep(store, call, "pay_order"));
        router.get("/api/v2/orders/{id}/pay_success", call -> keep(store, call, "pay_success"));
    }

    /** Every country: its id, its name in the app's language and in English, and its picture. */
    private static JsonArray countries(Store store, Call call) {
        JsonArray countries = new JsonArray();
        for (JsonElement item : store.list("countries")) {
            JsonObject country = item.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.addProperty("country_id", country.get("id").getAsString());
            shown.addProperty("country_name", call.name(country));
            shown.addProperty("country_ename", country.get("name").getAsString());
            shown.addProperty("background_img_url", store.imageUrl);
            countries.add(shown);
        }
        return countries;
    }

    /** The cities of a known country; refused with 404 for an unknown one. */
    private static JsonArray cities(Store store, Call call) {
        String countryId = store.get("countries", call.path("id")).get("id").getAsString();
        JsonArray cities = new JsonArray();
        for (JsonObject city : store.where("cities", "country_id", countryId)) {
            cities.add(cityOf(call, city));
        }
        return cities;
    }

    /** The countries marked hot, each with its hot cities. */
    private static JsonArray hotSpots(Store store, Call call) {
        JsonArray spots = new JsonArray();
        for (JsonObject country : store.where("countries", "hot", "true")) {
            JsonObject spot = new JsonObject();
            spot.addProperty("country_id", country.get("id").getAsString());
            spot.addProperty("country_name", call.name(country));
            JsonArray cities = new JsonArray();
            for (JsonObject city : store.where("cities", "country_id", country.get("id").getAsString())) {
                if (city.get("hot").getAsBoolean()) {
                    cities.add(cityOf(call, city));
                }
            }
            spot.add("cities", cities);
            spots.add(spot);
        }
        return spots;
    }

    /** The dialling codes, written as the app keeps them: "0086" for China's 86. */
    private static JsonArray countryCodes(Store store, Call call) {
        JsonArray codes = new JsonArray();
        for (JsonElement item : store.list("country_codes")) {
            JsonObject code = new JsonObject();
            code.addProperty("code", "00" + item.getAsJsonObject().get("dial_code").getAsString());
            code.addProperty("name", call.name(item.getAsJsonObject()));
            codes.add(code);
        }
        return codes;
    }

    /**
     * The districts of the city asked for, each with its landmarks' names and how many of the
     * seed's houses stand in it; refused with 422 without a city, 404 for an unknown one.
     */
    private static JsonArray districts(Store store, Call call) {
        String cityId = store.get("cities", call.required("city_id")).get("id").getAsString();
        JsonArray districts = new JsonArray();
        for (JsonObject district : store.where("districts", "city_id", cityId)) {
            String id = district.get("id").getAsString();
            JsonArray spots = new JsonArray();
            for (JsonObject landmark : store.where("landmarks", "district_id", id)) {
                spots.add(call.name(landmark));
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("id", id);
            shown.addProperty("name", call.name(district));
            shown.addProperty("english_name", district.get("name").getAsString());
            int homes = store.where("houses", "district_id", id).size();
            shown.addProperty("desc", homes + (homes == 1 ? " home" : " homes"));
            shown.addProperty("img_url", store.imageUrl);
            shown.add("spots_names", spots);
            districts.add(shown);
        }
        return districts;
    }

    /** The latest version of the app in the seed: its version code as text. */
    private static JsonObject appVersion(Store store) {
        JsonObject latest = store.seed.getAsJsonObject("app_version");
        JsonObject version = new JsonObject();
        version.addProperty("app_version", latest.get("version_code").getAsString());
        version.addProperty("description", latest.get("description").getAsString());
        version.addProperty("redirect_download_url", latest.get("download_url").getAsString());
        return version;
    }

    /** The banner's cities (the home page's city mode), with today's date and the banner's temperature. */
    private static JsonObject banners(Store store, Call call) {
        JsonArray cities = new JsonArray();
        for (JsonElement item : store.list("banners")) {
            JsonObject banner = item.getAsJsonObject();
            JsonObject city = store.get("cities", banner.get("city_id").getAsString());
            JsonObject shown = new JsonObject();
            shown.addProperty("id", city.get("id").getAsInt());
            shown.addProperty("name", call.name(city));
            shown.addProperty("country_name", call.name(store.get("countries", city.get("country_id").getAsString())));
            shown.addProperty("picture_url", store.imageUrl);
            shown.addProperty("date", LocalDate.now().format(BANNER_DAY));
            shown.addProperty("temperature", banner.get("temperature").getAsString());
            cities.add(shown);
        }
        JsonObject answer = data("cities", cities);
        answer.getAsJsonObject("data").addProperty("use_adword", false);
        return answer;
    }

    /** The hot destinations, each with the number of the seed's houses in that city. */
    private static JsonArray hotDestinations(Store store, Call call) {
        JsonArray cities = new JsonArray();
        for (JsonElement item : store.list("hot_destinations")) {
            JsonObject city = store.get("cities", item.getAsJsonObject().get("city_id").getAsString());
            JsonObject shown = new JsonObject();
            shown.addProperty("id", city.get("id").getAsInt());
            shown.addProperty("name", call.name(city));
            shown.addProperty("picture_url", store.imageUrl);
            shown.addProperty("house_count", store.where("houses", "city_id", city.get("id").getAsString()).size());
            cities.add(shown);
        }
        return cities;
    }

    /** The cities that have a food guide, each with the number of its restaurants. */
    private static JsonArray foodGuideCities(Store store, Call call) {
        JsonArray cities = new JsonArray();
        for (JsonElement item : store.list("food_guides")) {
            JsonObject city = store.get("cities", item.getAsJsonObject().get("city_id").getAsString());
            JsonObject image = new JsonObject();
            image.addProperty("webpUrl", store.imageUrl);
            JsonObject shown = new JsonObject();
            shown.addProperty("id", city.get("id").getAsInt());
            shown.addProperty("name", call.name(city));
            shown.addProperty("poiCount", store.where("restaurants", "city_id", city.get("id").getAsString()).size());
            shown.add("img", image);
            cities.add(shown);
        }
        return cities;
    }

    /**
     * The recently viewed houses, in the order of the ids sent ("house_ids[]"), with their city,
     * district and whether the signed-in user keeps them as favourites; ids of no house are left out.
     */
    private static JsonArray viewedHouses(Store store, Call call) {
        JsonObject user = call.userOrNull();
        JsonArray houses = new JsonArray();
        for (String id : call.params("house_ids")) {
            JsonObject house = store.find("houses", id);
            if (house == null) {
                continue;
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("id", id);
            shown.addProperty("name", call.name(house));
            shown.addProperty("picture_url", store.imageUrl);
            shown.addProperty("city_name", call.name(store.get("cities", house.get("city_id").getAsString())));
            shown.addProperty("location_tag_name", call.name(store.get("districts", house.get("district_id").getAsString())));
            shown.addProperty("is_collection", user != null && FavouriteApi.isFavourite(store, user, id));
            houses.add(shown);
        }
        return houses;
    }

    /** Whether the user keeps the house among the favourites that FavouriteApi's requests make. */

    /**
     * Keeps the push binding of a device (named by its Device-Id header, else by its push channel):
     * a new binding of the same device replaces the old. Refused with 422 without the push ids,
     * 401 when a token is sent that is not current.
     */
    private static JsonObject bindDevice(Store store, Call call) {
        JsonElement pushIds = call.body.get("android_device");
        if (pushIds == null || !pushIds.isJsonObject() || !pushIds.getAsJsonObject().has("channel_id")) {
            throw ApiError.badRequest("android_device is missing");
        }
        JsonObject user = call.userOrNull();
        if (user == null && call.param("token") != null) {
            throw ApiError.unauthorized();
        }
        String channel = pushIds.getAsJsonObject().get("channel_id").getAsString();
        String header = call.headers.getFirst("Device-Id");
        String device = header == null || header.isEmpty() ? channel : header;
        List<JsonObject> devices = store.records("devices");
        devices.removeIf(binding -> binding.get("device").getAsString().equals(device));
        JsonObject binding = new JsonObject();
        binding.addProperty("device", device);
        binding.addProperty("channel_id", channel);
        binding.add("push_user_id", pushIds.getAsJsonObject().get("user_id"));
        binding.add("user_id", user == null ? null : user.get("id"));
        binding.addProperty("time", Instant.now().toString());
        devices.add(binding);
        return Router.success("device", binding);
    }

    /**
     * Keeps an event as sent (its path, query and body fields but the token) under its channel in
     * store.records("events"); refused with 422 when a required field is missing.
     * Answers {"status": "success", "event": the event kept}; Retrofit's track reads the event itself.
     */
    private static JsonObject keep(Store store, Call call, String channel, String... required) {
        for (String name : required) {
            call.required(name);
        }
        JsonObject event = call.body.deepCopy();
        for (Map.Entry<String, List<String>> field : call.query.entrySet()) {
            event.addProperty(field.getKey(), field.getValue().get(0));
        }
        event.remove("token");
        event.remove("login_string");
        call.pathParams.forEach(event::addProperty);
        event.addProperty("channel", channel);
        event.addProperty("time", Instant.now().toString());
        store.records("events").add(event);
        return Router.success("event", event);
    }

    /** A city as the country and hot spot lists give it. */
    private static JsonObject cityOf(Call call, JsonObject city) {
        JsonObject shown = new JsonObject();
        shown.addProperty("city_id", city.get("id").getAsString());
        shown.addProperty("city_name", call.name(city));
        return shown;
    }



    /** {"data": {key: value}}. */
    private static JsonObject data(String key, JsonElement value) {
        return Router.wrap("data", Router.wrap(key, value));
    }

}
