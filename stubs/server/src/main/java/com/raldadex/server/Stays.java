package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Nights, prices and stock, shared by the areas that show or sell a room: a room's price for a
 * night is its seed's base price, or its weekend price on Friday and Saturday nights and on
 * holidays, changed by the rate plan's discount (percent); a night's stock is the room's stock,
 * none on its seed's sold-out days (counted from the day the server started), less the rooms that
 * orders still hold ("orders" records with room_id, start_day, end_day, room_number and a status
 * that is not "canceled").
 */
public class Stays {

    private final Store store;

    public Stays(Store store) {
        this.store = store;
    }

    /** A day as the app sends it: 2026-12-24 or 2026/12/24; refused with 422 otherwise. */
    public static LocalDate day(String text) {
        try {
            return LocalDate.parse(text == null ? "" : text.trim().replace('/', '-'));
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("not a day: " + text);
        }
    }

    /** The nights from start to end (end excluded); refused when end is not after start. */
    public static List<LocalDate> nights(LocalDate start, LocalDate end) {
        if (!end.isAfter(start)) {
            throw ApiError.badRequest("the stay must end after it starts");
        }
        List<LocalDate> nights = new ArrayList<LocalDate>();
        for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
            nights.add(night);
        }
        return nights;
    }

    /** The room and its house: {"room": ..., "house": ...}; refused with 404 for an unknown id. */
    public JsonObject room(String roomId) {
        for (JsonElement house : store.list("houses")) {
            JsonObject room = Store.findIn(house.getAsJsonObject().getAsJsonArray("rooms"), roomId);
            if (room != null) {
                JsonObject found = new JsonObject();
                found.add("room", room);
                found.add("house", house);
                return found;
            }
        }
        throw ApiError.notFound("room " + roomId);
    }

    /** The room's rate plan; its first when the id is null; refused with 404 for an unknown one. */
    public static JsonObject ratePlan(JsonObject room, String ratePlanId) {
        JsonArray plans = room.getAsJsonArray("rate_plans");
        JsonObject plan = ratePlanId == null || ratePlanId.isEmpty() ? plans.get(0).getAsJsonObject()
                : Store.findIn(plans, ratePlanId);
        if (plan == null) {
            throw ApiError.notFound("rate plan " + ratePlanId);
        }
        return plan;
    }

    public boolean isHoliday(LocalDate day) {
        String monthDay = String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
        for (JsonElement holiday : store.list("holidays")) {
            if (holiday.getAsJsonObject().get("date").getAsString().equals(monthDay)) {
                return true;
            }
        }
        return false;
    }

    /** One room's price for one night under the rate plan (null: the room's own price). */
    public int price(JsonObject room, JsonObject plan, LocalDate night) {
        boolean weekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
        int price = room.get(weekend || isHoliday(night) ? "weekend_price" : "base_price").getAsInt();
        int discount = plan == null ? 0 : plan.get("discount").getAsInt();
        return price * (100 + discount) / 100;
    }

    /** The rooms left for the night: the seed's stock, none on a sold-out day, less those booked. */
    public int stock(JsonObject room, LocalDate night) {
        for (JsonElement day : room.getAsJsonArray("sold_out_days")) {
            if (store.today.plusDays(day.getAsInt()).equals(night)) {
                return 0;
            }
        }
        int left = room.get("stock").getAsInt();
        String roomId = room.get("id").getAsString();
        for (JsonObject order : store.records("orders")) {
            if (roomId.equals(order.get("room_id").getAsString()) && !"canceled".equals(order.get("status").getAsString())
                    && !night.isBefore(day(order.get("start_day").getAsString()))
                    && night.isBefore(day(order.get("end_day").getAsString()))) {
                left -= order.get("room_number").getAsInt();
            }
        }
        return Math.max(left, 0);
    }

    /** Whether the room has the number of rooms free on every night of the stay (none before today). */
    public boolean bookable(JsonObject room, List<LocalDate> nights, int rooms) {
        for (LocalDate night : nights) {
            if (night.isBefore(store.today) || stock(room, night) < rooms) {
                return false;
            }
        }
        return true;
    }

    /** The stay's price for one room under the plan: the sum of its nights. */
    public int total(JsonObject room, JsonObject plan, List<LocalDate> nights) {
        int total = 0;
        for (LocalDate night : nights) {
            total += price(room, plan, night);
        }
        return total;
    }
}
