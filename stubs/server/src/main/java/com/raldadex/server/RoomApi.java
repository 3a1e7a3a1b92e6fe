package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The server's answers for a room, its calendar, its rate plans and the price of a stay. */
public class RoomApi {

    /** The discount type that the app marks in red with its tip: a plan sold below the room's price. */
    private static final String DISCOUNT_TYPE = "RetailerDiscount";

    public static void register(Router router, Store store) {
        Stays stays = new Stays(store);
        router.get("/api/v3/rooms/{id}", call -> Router.success("data", room(store, stays, call)));
        router.get("/api/v1/rooms/{id}/price_stocks", call -> Router.success("data", priceStocks(store, stays, call)));
        router.get("/api/v2/rooms/{id}/room_rate_plans", call -> Router.success("data", ratePlans(stays, call)));
        router.get("/api/v1/holidays", call -> Router.success("data", holidays(store, stays, call)));
        router.get("/api/v2/orders/query_price", call -> Router.success("data", price(stays, call)));
        router.get("/api/v1/drawback_policy", call -> Router.success("data", drawbackPolicy(store, call)));
    }

    /**
     * The room as its page shows it: its house, photos, beds, fittings and rules, how many rooms
     * are left over the dates asked (the least of their nights; -1 without dates or for a house
     * whose host confirms each order, 0 when a night is full or past), and each rate plan with
     * its price a night for those dates (tonight's without dates).
     */
    private static JsonObject room(Store store, Stays stays, Call call) {
        JsonObject found = stays.room(call.path("id"));
        JsonObject room = found.getAsJsonObject("room");
        JsonObject house = found.getAsJsonObject("house");
        List<LocalDate> asked = stay(call);
        List<LocalDate> nights = asked == null ? Collections.singletonList(store.today) : asked;
        int guests = room.get("guests").getAsInt();
        JsonObject shown = new JsonObject();
        shown.addProperty("house_id", house.get("id").getAsString());
        shown.addProperty("house_name", call.name(house));
        shown.addProperty("room_name", call.name(room));
        shown.add("room_photo_paths", photos(store, house));
        shown.addProperty("check_in_time", house.get("check_in").getAsString());
        shown.addProperty("check_out_time", house.get("check_out").getAsString());
        shown.addProperty("drawback_policy_desc", drawbackOfPlans(call, room));
        shown.addProperty("children_policy_desc", "Up to " + guests + " guests in this room, children included; children stay with an adult.");
        int beds = room.get("beds").getAsInt();
        JsonArray bedConfig = new JsonArray();
        bedConfig.add(beds + (beds == 1 ? " bed" : " beds"));
        shown.add("bed_config_desc", bedConfig);
        shown.add("room_device_list", house.getAsJsonArray("facilities"));
        // The seed's rooms all have a window.
        JsonObject window = new JsonObject();
        window.addProperty("is_available", true);
        shown.add("room_devices", Router.wrap("window", window));
        shown.addProperty("dimension", room.get("area").getAsInt());
        shown.addProperty("standard_guests", guests);
        shown.addProperty("max_guests", guests);
        shown.addProperty("max_adults", guests);
        shown.addProperty("max_children", guests - 1);
        shown.addProperty("is_stock_opened", true);
        shown.addProperty("min_stock", asked == null ? -1 : minStock(stays, room, house, asked));
        JsonArray plans = new JsonArray();
        JsonObject best = null;
        for (JsonElement item : room.getAsJsonArray("rate_plans")) {
            JsonObject plan = item.getAsJsonObject();
            plans.add(planPrice(call, stays, room, plan, nights));
            if (plan.get("discount").getAsInt() < 0 && (best == null || plan.get("discount").getAsInt() < best.get("discount").getAsInt())) {
                best = plan;
            }
        }
        shown.add("room_rate_plans", plans);
        if (best != null) {
            shown.addProperty("discount_type", DISCOUNT_TYPE);
            shown.addProperty("discount_tag_text", -best.get("discount").getAsInt() + "% off: " + call.name(best));
        }
        return shown;
    }

    /** Rooms left on the tightest night, for a house that sells at once; else -1 (the host confirms) or 0 (full). */
    private static int minStock(Stays stays, JsonObject room, JsonObject house, List<LocalDate> nights) {
        if (!stays.bookable(room, nights, 1)) {
            return 0;
        }
        if (!house.get("instant_booking").getAsBoolean()) {
            return -1;
        }
        int least = Integer.MAX_VALUE;
        for (LocalDate night : nights) {
            least = Math.min(least, stays.stock(room, night));
        }
        return least;
    }

    /** One rate plan of the room page: its price a night over the nights, and the room's own price. */
    private static JsonObject planPrice(Call call, Stays stays, JsonObject room, JsonObject plan, List<LocalDate> nights) {
        int price = Math.round((float) stays.total(room, plan, nights) / nights.size());
        int original = Math.round((float) stays.total(room, null, nights) / nights.size());
        JsonObject shown = new JsonObject();
        shown.addProperty("plan_id", plan.get("id").getAsInt());
        shown.addProperty("plan_name", call.name(plan));
        shown.addProperty("price", price);
        shown.addProperty("original_price", original);
        if (price < original) {
            shown.addProperty("discount_type", DISCOUNT_TYPE);
            shown.addProperty("discount_price", original);
        }
        return shown;
    }

    /**
     * The calendar of the room, day by day from start_day to end_day: the room's own price, the
     * rooms left (none on a past day), whether the night cannot be booked, and its holiday.
     */
    private static JsonObject priceStocks(Store store, Stays stays, Call call) {
        JsonObject room = stays.room(call.path("id")).getAsJsonObject("room");
        JsonObject days = new JsonObject();
        for (LocalDate day : days(call)) {
            int stock = day.isBefore(store.today) ? 0 : stays.stock(room, day);
            JsonObject shown = new JsonObject();
            shown.addProperty("price", String.valueOf(stays.price(room, null, day)));
            shown.addProperty("stock", String.valueOf(stock));
            shown.addProperty("max_stock", String.valueOf(stock));
            shown.addProperty("is_retained", String.valueOf(stock == 0));
            shown.addProperty("is_holiday", String.valueOf(stays.isHoliday(day)));
            shown.addProperty("holiday_name", holidayName(store, day));
            days.add(day.toString(), shown);
        }
        return Router.wrap("price_stocks", days);
    }

    /**
     * The room's rate plans (keys in camel case): each valid when the room is free on every night
     * of the dates asked (always without dates), and whether and how it is refunded.
     */
    private static JsonArray ratePlans(Stays stays, Call call) {
        JsonObject room = stays.room(call.path("id")).getAsJsonObject("room");
        List<LocalDate> nights = stay(call);
        boolean valid = nights == null || stays.bookable(room, nights, 1);
        JsonArray plans = new JsonArray();
        for (JsonElement item : room.getAsJsonArray("rate_plans")) {
            JsonObject plan = item.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.addProperty("roomRateplanId", plan.get("id").getAsInt());
            shown.addProperty("name", call.name(plan));
            shown.addProperty("valid", valid);
            shown.addProperty("drawbackPolicy", refundable(plan) ? plan.get("drawback").getAsString() : "forbidden");
            shown.addProperty("drawbackDesc", drawbackOf(plan));
            plans.add(shown);
        }
        return plans;
    }

    /** Every day from start_day to end_day, each with whether it is a holiday and its name. */
    private static JsonObject holidays(Store store, Stays stays, Call call) {
        JsonObject days = new JsonObject();
        for (LocalDate day : days(call)) {
            JsonObject shown = new JsonObject();
            shown.addProperty("is_holiday", stays.isHoliday(day));
            shown.addProperty("holiday_name", holidayName(store, day));
            days.add(day.toString(), shown);
        }
        return days;
    }

    /**
     * The price of room_number rooms under the rate plan for the nights, night by night for each
     * room with its guests (attendences[i]); can_buy when enough rooms are free on every night and
     * each room's guests fit in it. discount is the plan's price in percent of the room's own.
     */
    private static JsonObject price(Stays stays, Call call) {
        JsonObject room = stays.room(call.required("room_id")).getAsJsonObject("room");
        String planId = call.param("room_rate_plan_id");
        // The calendar sends 0 until a plan is picked: the room's first plan is meant.
        JsonObject plan = Stays.ratePlan(room, "0".equals(planId) ? null : planId);
        List<LocalDate> nights = Stays.nights(Stays.day(call.required("start_day")), Stays.day(call.required("end_day")));
        List<int[]> guests = attendences(call);
        int rooms = call.intParam("room_number", 0);
        rooms = rooms > 0 ? rooms : Math.max(guests.size(), 1);
        boolean fits = true;
        JsonArray details = new JsonArray();
        for (int i = 0; i < rooms; i++) {
            int[] those = i < guests.size() ? guests.get(i) : new int[2];
            fits &= those[0] + those[1] <= room.get("guests").getAsInt();
            JsonArray lines = new JsonArray();
            for (LocalDate night : nights) {
                JsonObject line = new JsonObject();
                line.addProperty("day", night.toString());
                line.addProperty("selling_price", stays.price(room, plan, night));
                line.addProperty("original_selling_price", stays.price(room, null, night));
                lines.add(line);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("adult_number", those[0]);
            detail.addProperty("children_number", those[1]);
            detail.add("line_items", lines);
            details.add(detail);
        }
        int discount = 100 + plan.get("discount").getAsInt();
        JsonObject shown = new JsonObject();
        shown.addProperty("can_buy", fits && stays.bookable(room, nights, rooms));
        shown.addProperty("price", rooms * stays.total(room, plan, nights));
        shown.addProperty("original_price", rooms * stays.total(room, null, nights));
        shown.addProperty("discount", discount);
        if (discount < 100) {
            shown.addProperty("discount_type", DISCOUNT_TYPE);
        }
        shown.addProperty("stay_duration", nights.size());
        shown.add("price_details", details);
        return shown;
    }

    /** The adults and children of each room: attendences[i][adult_number] and [children_number]. */
    private static List<int[]> attendences(Call call) {
        List<int[]> rooms = new ArrayList<int[]>();
        for (int i = 0; call.param("attendences[" + i + "][adult_number]") != null; i++) {
            rooms.add(new int[]{call.intParam("attendences[" + i + "][adult_number]", 0),
                    call.intParam("attendences[" + i + "][children_number]", 0)});
        }
        return rooms;
    }

    /**
     * The house's refund policy for a stay from start_day, from its refundable plans: the whole
     * price back until the longest notice that they ask for, nothing after; nothing at all when no
     * plan of the house is refunded.
     */
    private static JsonObject drawbackPolicy(Store store, Call call) {
        JsonObject house = store.get("houses", call.required("house_id"));
        LocalDate start = Stays.day(call.required("start_day"));
        int notice = -1;
        for (JsonElement room : house.getAsJsonArray("rooms")) {
            for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("rate_plans")) {
                if (refundable(plan.getAsJsonObject())) {
                    notice = Math.max(notice, plan.getAsJsonObject().get("drawback_days").getAsInt());
                }
            }
        }
        JsonArray tiers = new JsonArray();
        String tips = "No refund once booked";
        if (notice >= 0) {
            LocalDate lastFree = start.minusDays(notice);
            tiers.add(tier(lastFree, notice, 100));
            tips = lastFree.isBefore(store.today) ? "No refund: free cancellation ended on " + lastFree
                    : "Free cancellation until " + lastFree;
        }
        tiers.add(tier(start, 0, 0));
        JsonObject shown = new JsonObject();
        shown.addProperty("short_tips", tips);
        shown.addProperty("tos", "Plans sold without refund are not refunded. A refund goes back the way the order was paid.");
        shown.add("drawback_policy", tiers);
        return shown;
    }

    /** One step of a refund policy, its values as text: up to last_day, at least min days ahead, percent back. */
    private static JsonObject tier(LocalDate lastDay, int min, int percent) {
        JsonObject tier = new JsonObject();
        tier.addProperty("last_day", lastDay.toString());
        tier.addProperty("min", String.valueOf(min));
        tier.addProperty("percent", String.valueOf(percent));
        return tier;
    }

    private static boolean refundable(JsonObject plan) {
        return !"none".equals(plan.get("drawback").getAsString());
    }

    /** How a plan is refunded, in a sentence. */
    private static String drawbackOf(JsonObject plan) {
        return refundable(plan) ? "Free cancellation up to " + plan.get("drawback_days").getAsInt() + " days before check-in"
                : "No refund once booked";
    }

    /** Each plan of the room with how it is refunded. */
    private static String drawbackOfPlans(Call call, JsonObject room) {
        StringBuilder text = new StringBuilder();
        for (JsonElement plan : room.getAsJsonArray("rate_plans")) {
            text.append(text.length() == 0 ? "" : "\n").append(call.name(plan.getAsJsonObject()))
                    .append(": ").append(drawbackOf(plan.getAsJsonObject()));
        }
        return text.toString();
    }

    /** The nights of start_day to end_day when both are sent; null when neither is. */
    private static List<LocalDate> stay(Call call) {
        String start = call.param("start_day");
        String end = call.param("end_day");
        if ((start == null || start.isEmpty()) && (end == null || end.isEmpty())) {
            return null;
        }
        return Stays.nights(Stays.day(start), Stays.day(end));
    }

    /** Every day from start_day to end_day, both included; refused with 422 without them. */
    private static List<LocalDate> days(Call call) {
        LocalDate end = Stays.day(call.required("end_day"));
        List<LocalDate> days = new ArrayList<LocalDate>();
        for (LocalDate day = Stays.day(call.required("start_day")); !day.isAfter(end); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    /** The seed's name of the holiday on that day; "" on other days. */
    private static String holidayName(Store store, LocalDate day) {
        String monthDay = String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
        for (JsonElement holiday : store.list("holidays")) {
            if (holiday.getAsJsonObject().get("date").getAsString().equals(monthDay)) {
                return holiday.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The house's photos: as many as its seed counts, each the server's placeholder image. */
    private static JsonArray photos(Store store, JsonObject house) {
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= house.get("photos").getAsInt(); i++) {
            photos.add(store.imageUrl + "?photo=" + i);
        }
        return photos;
    }



}
