/*
 * Registers the booking handlers. An order is built from the form, checked against the room's
 * guests, the contact and Stays' stock for every night, and then kept in the orders records. The
 * list, details, price, cancel, coupon and payment handlers all find it again there by id and
 * signed-in user. A coupon comes from the seed's coupons or coupon_codes lists, and freezing it
 * writes its code and value into the order. toPay, the refusal check across the user's other
 * orders, and cancel all read those same two fields. Every handler except the payment one is
 * wrapped by refusing, which turns an ApiError other than 401 into a failed status answer.
 */
package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's answers for booking, coupons, payment options and orders. An order is a record of
 * "orders" (what Stays reads to count the stock): the form's room, rate plan, dates, rooms, guests
 * and contact, its price, the coupon it holds and its status: "wait_pay" for a house that books
 * instantly, else "wait_confirm" until its host confirms it (no host does here, so it stays
 * waiting), and "canceled" once it is cancelled. The payment services are billing services that
 * are not rebuilt here: the server only gives what each of their SDKs takes, and no order is ever
 * paid.
 */
public class OrderApi {

    private static final String TO_PAY = "wait_pay";
    private static final String WAIT_CONFIRM = "wait_confirm";
    private static final String CANCELED = "canceled";

    /**
     * What an order shows in each status: the status in the app's Status.OrderStatus form (its
     * details), the action it waits for, and the orders list's name and tip.
     */
    private enum Shown {
        TO_PAY_SHOWN(TO_PAY, "sms_confirmed", "show_pay", "To pay", "The room is held until you pay"),
        WAITING_SHOWN(WAIT_CONFIRM, "sms_submited", "show_cancel", "Waiting for the host",
                "You can pay once the host confirms the booking"),
        CANCELED_SHOWN(CANCELED, "sms_over_canceled", "show_none", "Cancelled", "The order was cancelled");

        final String status;
        final String orderStatus;
        final String action;
        final String name;
        final String tip;

        Shown(String status, String orderStatus, String action, String name, String tip) {
            this.status = status;
            this.orderStatus = orderStatus;
            this.action = action;
            this.name = name;
            this.tip = tip;
        }

        static Shown of(JsonObject order) {
            for (Shown shown : values()) {
                if (shown.status.equals(order.get("status").getAsString())) {
                    return shown;
                }
            }
            throw new IllegalStateException("No order status " + order.get("status"));
        }
    }
    /** The merchant's account with the payment services, and the card SDK's (GarnoDex) settings. */
    private static final String MERCHANT = "150260";
    private static final String CARD_TERMINAL = "15026001";
    private static final String CARD_SECURE_CODE = "raldadex-stand-in";

    public static void register(Router router, Store store) {
        Stays stays = new Stays(store);
        router.post("/api/v3/orders", refusing(call -> placeOrder(store, stays, call)));
        router.get("/api/v3/orders", refusing(call -> success(orderLists(store, call))));
        router.get("/api/v1/orders/{id}", refusing(call -> success(details(store, stays, call, order(store, call)))));
        router.get("/api/v2/orders/{id}", refusing(call -> success(priceDetails(store, stays, order(store, call)))));
        router.put("/api/v1/orders/{id}/cancel", refusing(call -> cancel(order(store, call), call)));
        router.get("/api/v1/coupons", refusing(call -> success(coupons(store, call))));
        router.put("/api/v1/coupons/{code}/check", refusing(call -> success(coupon(store, call))));
        router.put("/api/v1/coupons/{code}/freeze", refusing(call -> freeze(store, call)));
        router.put("/api/v1/coupons/{code}/unfreeze", refusing(call -> unfreeze(store, call)));
        router.get("/pay/new.json", call -> payOptions(store, call));
    }

    /**
     * Places an order for the signed-in user: the room's plan for the nights, as many rooms as
     * guest lists, each within the room's guests, while every night has the rooms left. Its price
     * is the plan's price of the nights times the rooms, as query_price gives it.
     */
    private static JsonObject placeOrder(Store store, Stays stays, Call call) {
        JsonObject user = call.user();
        JsonObject found = stays.room(call.required("room_id"));
        JsonObject room = found.getAsJsonObject("room");
        JsonObject plan = Stays.ratePlan(room, call.param("room_rate_plan_id"));
        String start = call.required("start_day");
        String end = call.required("end_day");
        List<LocalDate> nights = Stays.nights(Stays.day(start), Stays.day(end));
        JsonArray guests = call.body.has("attendences") ? call.body.getAsJsonArray("attendences") : new JsonArray();
        int rooms = call.intParam("room_number", guests.size());
        if (rooms < 1 || rooms != guests.size()) {
            throw ApiError.badRequest("Please give the guests of each room");
        }
        checkGuests(room, guests);
        checkContact(call);
        for (LocalDate night : nights) {
            if (night.isBefore(store.today)) {
                throw ApiError.badRequest("The stay cannot start before today");
            }
            if (stays.stock(room, night) < rooms) {
                throw ApiError.badRequest("Sold out: no room left on " + night);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(store.nextId()));
        order.addProperty("user_id", user.get("id").getAsString());
        order.addProperty("house_id", found.getAsJsonObject("house").get("id").getAsString());
        order.addProperty("room_id", room.get("id").getAsString());
        order.addProperty("rate_plan_id", plan.get("id").getAsString());
        order.addProperty("start_day", start);
        order.addProperty("end_day", end);
        order.addProperty("room_number", rooms);
        order.add("attendences", guests);
        for (String field : new String[]{"first_name", "last_name", "cellphone_code", "cellphone_num", "email", "arrive_at", "remark"}) {
            order.addProperty(field, call.param(field));
        }
        order.addProperty("price", stays.total(room, plan, nights) * rooms);
        order.addProperty("coupon_value", 0);
        order.add("coupon_code", null);
        boolean instant = found.getAsJsonObject("house").get("instant_booking").getAsBoolean();
        order.addProperty("status", instant ? TO_PAY : WAIT_CONFIRM);
        store.records("orders").add(order);
        JsonObject placed = details(store, stays, call, order);
        placed.addProperty("submit_success_tips", instant ? "The room is held for you until you pay or cancel the order."
                : "The host confirms your booking; you can pay once it is confirmed.");
        placed.addProperty("user_id", user.get("id").getAsString());
        placed.addProperty("login_string", user.get("token").getAsString());
        return success(placed);
    }

    /** Each room's guests: one adult at least, and no more guests than the room takes. */
    private static void checkGuests(JsonObject room, JsonArray guests) {
        int most = room.get("guests").getAsInt();
        for (int i = 0; i < guests.size(); i++) {
            JsonObject list = guests.get(i).getAsJsonObject();
            int adults = intOf(list, "adult_number");
            if (adults < 1 || adults + intOf(list, "children_number") > most) {
                throw ApiError.badRequest("Room " + (i + 1) + " takes 1 to " + most + " guests, one adult at least");
            }
        }
    }

    /** The order contact: a name and a phone number to reach the guest. */
    private static void checkContact(Call call) {
        for (String field : new String[]{"first_name", "last_name", "cellphone_num"}) {
            String value = call.param(field);
            if (value == null || value.trim().isEmpty()) {
                throw ApiError.badRequest("Please fill in the contact's name and phone number");
            }
        }
    }

    /** The user's orders, newest first: those still valid, and the cancelled ones. */
    private static JsonObject orderLists(Store store, Call call) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        List<JsonObject> orders = ordersOf(store, call.user());
        Collections.reverse(orders);
        for (JsonObject order : orders) {
            (isCanceled(order) ? invalid : valid).add(listItem(store, call, order));
        }
        JsonObject lists = new JsonObject();
        lists.add("valid_orders", valid);
        lists.add("invalid_orders", invalid);
        return lists;
    }

    /** An order as the orders tab shows it; its price is what is left to pay. */
    private static JsonObject listItem(Store store, Call call, JsonObject order) {
        JsonObject item = new JsonObject();
        item.addProperty("id", order.get("id").getAsString());
        addState(item, order);
        item.addProperty("order_status_name", Shown.of(order).name);
        item.addProperty("order_status_tip", Shown.of(order).tip);
        item.addProperty("house_name", call.name(house(store, order)));
        item.addProperty("house_picture_url", store.imageUrl);
        item.addProperty("room_name", call.name(roomOf(store, order)));
        item.addProperty("start_day", order.get("start_day").getAsString());
        item.addProperty("end_day", order.get("end_day").getAsString());
        item.addProperty("price_unit", "¥");
        item.addProperty("price", toPay(order));
        item.addProperty("room_count", order.get("room_number").getAsInt());
        item.addProperty("stay_duration", nightsOf(order).size());
        item.addProperty("adult_number", guestCount(order, "adult_number"));
        item.addProperty("children_number", guestCount(order, "children_number"));
        return item;
    }

    /**
     * An order as its details give it (and the booking form's answer): the price before the coupon,
     * which the pay page takes the coupon's value off, and each room's guests.
     */
    private static JsonObject details(Store store, Stays stays, Call call, JsonObject order) {
        JsonObject house = house(store, order);
        JsonObject details = new JsonObject();
        details.addProperty("order_id", order.get("id").getAsString());
        addState(details, order);
        details.addProperty("order_status", Shown.of(order).orderStatus);
        details.addProperty("house_id", house.get("id").getAsString());
        details.addProperty("house_name", call.name(house));
        details.addProperty("room_name", call.name(roomOf(store, order)));
        details.addProperty("room_count", order.get("room_number").getAsInt());
        details.addProperty("start_day", order.get("start_day").getAsString());
        details.addProperty("end_day", order.get("end_day").getAsString());
        details.addProperty("append_count", 0);
        details.addProperty("price", order.get("price").getAsInt());
        details.addProperty("can_rate", false);
        details.addProperty("can_require_drawback", 0);
        details.addProperty("is_auto_confirm", house.get("instant_booking").getAsBoolean());
        details.addProperty("coupon_usage", !order.get("coupon_code").isJsonNull());
        details.add("coupon_code", order.get("coupon_code"));
        details.addProperty("coupon_value", order.get("coupon_value").getAsInt());
        details.addProperty("is_price_changed", false);
        details.addProperty("leave_pay_confirm", "The order stays in your orders, to pay until you cancel it. Leave the payment?");
        details.addProperty("payment_tips", "Pay to confirm the room; it is held for you until then.");
        details.addProperty("pay_success_tips", "Paid: the host expects you on " + order.get("start_day").getAsString() + ".");
        JsonArray guests = new JsonArray();
        for (JsonElement list : order.getAsJsonArray("attendences")) {
            JsonObject shown = new JsonObject();
            shown.addProperty("adult_number", intOf(list.getAsJsonObject(), "adult_number"));
            shown.addProperty("children_number", intOf(list.getAsJsonObject(), "children_number"));
            JsonElement ages = list.getAsJsonObject().get("children_ages");
            shown.add("children_ages", ages != null && ages.isJsonArray() ? ages : new JsonArray());
            guests.add(shown);
        }
        details.add("attendences", guests);
        return details;
    }

    /**
     * The order's price night by night for each room: the plan's price and the room's own price;
     * the total to pay against the rooms' own prices, and the part of it paid in percent.
     */
    private static JsonObject priceDetails(Store store, Stays stays, JsonObject order) {
        JsonObject room = roomOf(store, order);
        JsonObject plan = Stays.ratePlan(room, order.get("rate_plan_id").getAsString());
        int original = 0;
        JsonArray rooms = new JsonArray();
        for (JsonElement list : order.getAsJsonArray("attendences")) {
            JsonArray nights = new JsonArray();
            for (LocalDate night : nightsOf(order)) {
                JsonObject item = new JsonObject();
                item.addProperty("day", night.toString());
                item.addProperty("wday", night.getDayOfWeek().getValue() % 7);
                item.addProperty("price", stays.price(room, plan, night));
                item.addProperty("original_price", stays.price(room, null, night));
                original += stays.price(room, null, night);
                nights.add(item);
            }
            JsonObject shown = new JsonObject();
            shown.addProperty("adult_number", intOf(list.getAsJsonObject(), "adult_number"));
            shown.addProperty("children_number", intOf(list.getAsJsonObject(), "children_number"));
            shown.add("line_items", nights);
            rooms.add(shown);
        }
        JsonObject price = new JsonObject();
        price.addProperty("price", toPay(order));
        price.addProperty("original_price", original);
        price.addProperty("discount", original == 0 ? 100 : Math.round(toPay(order) * 100f / original));
        price.addProperty("is_price_changed", false);
        price.add("attendences", rooms);
        return price;
    }

    /** Cancels an order that is waiting or still to pay: its rooms go back to the stock, its coupon is let go. */
    private static JsonObject cancel(JsonObject order, Call call) {
        if (isCanceled(order)) {
            throw ApiError.badRequest("This order can no longer be cancelled");
        }
        order.addProperty("status", CANCELED);
        order.add("coupon_code", null);
        order.addProperty("coupon_value", 0);
        order.add("drawback_reason", call.body.get("order_drawback_reason"));
        return success(null);
    }

    /** The user's coupons that fit the order: those its price reaches and no other order holds. */
    private static JsonArray coupons(Store store, Call call) {
        JsonObject order = order(store, call, call.required("order_id"));
        JsonArray fitting = new JsonArray();
        for (JsonElement coupon : store.list("coupons")) {
            if (refusal(store, order, coupon.getAsJsonObject()) == null) {
                fitting.add(couponOf(store, coupon.getAsJsonObject()));
            }
        }
        return fitting;
    }

    /** The coupon of a code, when it fits the order. */
    private static JsonObject coupon(Store store, Call call) {
        JsonObject order = order(store, call, call.required("order_id"));
        JsonObject coupon = fitting(store, order, call.path("code"));
        return couponOf(store, coupon);
    }

    /** Holds a fitting coupon for the order, which is still to pay: its price drops by the coupon. */
    private static JsonObject freeze(Store store, Call call) {
        JsonObject order = order(store, call, call.required("order_id"));
        if (!TO_PAY.equals(order.get("status").getAsString())) {
            throw ApiError.badRequest("This order is not to pay");
        }
        if (!order.get("coupon_code").isJsonNull()) {
            throw ApiError.badRequest("The order holds the coupon " + order.get("coupon_code").getAsString() + " already");
        }
        JsonObject coupon = fitting(store, order, call.path("code"));
        order.addProperty("coupon_code", coupon.get("code").getAsString());
        order.addProperty("coupon_value", coupon.get("amount").getAsInt());
        return success(null);
    }

    /** Lets the coupon that the order holds go. */
    private static JsonObject unfreeze(Store store, Call call) {
        JsonObject order = order(store, call, call.required("order_id"));
        if (order.get("coupon_code").isJsonNull() || !order.get("coupon_code").getAsString().equals(call.path("code"))) {
            throw ApiError.badRequest("The order does not hold the coupon " + call.path("code"));
        }
        order.add("coupon_code", null);
        order.addProperty("coupon_value", 0);
        return success(null);
    }

    /** A seed coupon or coupon code by its code, checked to fit the order; refused otherwise. */
    private static JsonObject fitting(Store store, JsonObject order, String code) {
        JsonObject coupon = byCode(store, "coupons", code);
        coupon = coupon != null ? coupon : byCode(store, "coupon_codes", code);
        if (coupon == null) {
            throw ApiError.badRequest("No coupon has the code " + code);
        }
        String refused = refusal(store, order, coupon);
        if (refused != null) {
            throw ApiError.badRequest(refused);
        }
        return coupon;
    }

    private static JsonObject byCode(Store store, String list, String code) {
        List<JsonObject> found = store.where(list, "code", code == null ? "" : code.trim());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Why the coupon does not fit the order (its price too low, held by another order), or null. */
    private static String refusal(Store store, JsonObject order, JsonObject coupon) {
        String code = coupon.get("code").getAsString();
        int least = coupon.get("min_order").getAsInt();
        if (order.get("price").getAsInt() < least) {
            return "The coupon " + code + " is for orders of ¥" + least + " or more";
        }
        for (JsonObject other : store.records("orders")) {
            if (other != order && !isCanceled(other) && other.get("user_id").equals(order.get("user_id"))
                    && code.equals(other.get("coupon_code").isJsonNull() ? null : other.get("coupon_code").getAsString())) {
                return "The coupon " + code + " is held by your order " + other.get("id").getAsString();
            }
        }
        return null;
    }

    /** A coupon as the app lists it: its code, its value and the days it can be used. */
    private static JsonObject couponOf(Store store, JsonObject coupon) {
        JsonObject shown = new JsonObject();
        shown.addProperty("coupon_code", coupon.get("code").getAsString());
        shown.addProperty("value", coupon.get("amount").getAsInt());
        shown.addProperty("start_time", store.today.toString());
        shown.addProperty("end_time", store.today.plusDays(coupon.get("valid_days").getAsInt()).toString());
        return shown;
    }

    /**
     * What the SDK of the chosen way to pay (yu_pay, Status.PayType) takes to pay an order that is
     * still to pay: the wallet's signed order text, WeChat's pay request, UnionPay's transaction
     * number, or the card SDK's request. Refused with 422 for another order or way.
     */
    private static JsonObject payOptions(Store store, Call call) {
        JsonObject order = order(store, call, call.required("order_id"));
        if (!TO_PAY.equals(order.get("status").getAsString())) {
            throw ApiError.badRequest("This order is not to pay");
        }
        String id = order.get("id").getAsString();
        String amount = String.valueOf(toPay(order));
        String way = call.required("yu_pay");
        JsonElement options;
        if (way.equals("alipay_app_forex")) {
            String text = "partner=\"" + MERCHANT + "\"&out_trade_no=\"" + id + "\"&subject=\"Order " + id
                    + "\"&currency=\"CNY\"&total_fee=\"" + amount + "\"";
            // The sign here is a keyless hex SHA-256 of the text and carries no sign_type, unlike
            // Alipay's order string, which carries an RSA signature made with the merchant's
            // private key.
            options = new JsonPrimitive(text + "&sign=\"" + sign(text) + "\"");
        } else if (way.equals("weixin_oversea_app")) {
            JsonObject request = new JsonObject();
            request.addProperty("appid", "wx" + MERCHANT);
            request.addProperty("partnerid", MERCHANT);
            request.addProperty("prepayid", "wxpre" + id + "x" + amount);
            request.addProperty("noncestr", store.newToken());
            request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            request.addProperty("package", "Sign=WXPay");
            // The sign is a keyless SHA-256 of this object's JSON text, unlike WeChat Pay, which
            // signs the sorted key=value parameters with the merchant's API key.
            request.addProperty("sign", sign(request.toString()));
            options = request;
        } else if (way.equals("now_unionpay_app")) {
            JsonObject request = new JsonObject();
            // The transaction number is built here from the order id and the amount due,
            // zero-padded to eight digits: order 42 with 1234 to pay gives TN4200001234. UnionPay
            // issues a tn itself through the merchant's backend, so it has no record of this one.
            request.addProperty("tn", "TN" + id + String.format("%08d", toPay(order)));
            options = request;
        } else if (way.startsWith("ocean_pay")) {
            options = cardRequest(order, id, amount);
        } else {
            throw ApiError.badRequest("No way to pay is called " + way);
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("order_id", id);
        payment.addProperty("yu_pay", way);
        payment.add("options", options);
        JsonObject answer = new JsonObject();
        answer.add("payment", payment);
        return answer;
    }

    /** The card SDK's request: the merchant, the order and its contact as the billing fields. */
    private static JsonObject cardRequest(JsonObject order, String id, String amount) {
        JsonObject request = new JsonObject();
        request.addProperty("account", MERCHANT);
        request.addProperty("terminal", CARD_TERMINAL);
        request.addProperty("secureCode", CARD_SECURE_CODE);
        request.addProperty("order_number", id);
        request.addProperty("order_currency", "CNY");
        request.addProperty("order_amount", amount);
        request.addProperty("billing_firstName", text(order, "first_name"));
        request.addProperty("billing_lastName", text(order, "last_name"));
        request.addProperty("billing_email", text(order, "email"));
        request.addProperty("billing_phone", text(order, "cellphone_code") + text(order, "cellphone_num"));
        request.addProperty("billing_country", "CN");
        request.addProperty("billing_city", "-");
        request.addProperty("billing_address", "-");
        request.addProperty("billing_zip", "-");
        request.addProperty("backUrl", "http://www.travelsite.example:80/pay/back?order_id=" + id);
        return request;
    }

    /** The order of the path's id; refused unless it is the signed-in user's. */
    private static JsonObject order(Store store, Call call) {
        return order(store, call, call.path("id"));
    }

    private static JsonObject order(Store store, Call call, String id) {
        String userId = call.user().get("id").getAsString();
        for (JsonObject order : store.records("orders")) {
            if (order.get("id").getAsString().equals(id) && order.get("user_id").getAsString().equals(userId)) {
                return order;
            }
        }
        throw ApiError.badRequest("No order " + id + " of yours");
    }

    private static List<JsonObject> ordersOf(Store store, JsonObject user) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : store.records("orders")) {
            if (order.get("user_id").equals(user.get("id"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * The order's state as the orders list reads it (its status), and the action it waits for; its
     * details give the status in the app's Status.OrderStatus form.
     */
    private static void addState(JsonObject shown, JsonObject order) {
        shown.addProperty("order_status", order.get("status").getAsString());
        shown.addProperty("operation_state_name", Shown.of(order).action);
    }

    private static boolean isCanceled(JsonObject order) {
        return CANCELED.equals(order.get("status").getAsString());
    }

    private static int toPay(JsonObject order) {
        return order.get("price").getAsInt() - order.get("coupon_value").getAsInt();
    }

    private static List<LocalDate> nightsOf(JsonObject order) {
        return Stays.nights(Stays.day(order.get("start_day").getAsString()), Stays.day(order.get("end_day").getAsString()));
    }

    private static int guestCount(JsonObject order, String field) {
        int count = 0;
        for (JsonElement list : order.getAsJsonArray("attendences")) {
            count += intOf(list.getAsJsonObject(), field);
        }
        return count;
    }

    private static JsonObject house(Store store, JsonObject order) {
        return store.get("houses", order.get("house_id").getAsString());
    }

    private static JsonObject roomOf(Store store, JsonObject order) {
        return new Stays(store).room(order.get("room_id").getAsString()).getAsJsonObject("room");
    }

    private static int intOf(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }


    /** A hex SHA-256 of the text: the stand-in's signature of a payment request. */
    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"status": "success", "data": data}: the travel server's answer that its callers check. */
    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /**
     * Answers a refusal other than a missing sign-in (401) as the travel server's callers read it,
     * {"status": "failed", "msg": why}, which they show the user.
     */
    private static Router.Handler refusing(Router.Handler handler) {
        return call -> {
            try {
                return handler.handle(call);
            } catch (ApiError e) {
                if (e.status == 401) {
                    throw e;
                }
                JsonObject failed = new JsonObject();
                failed.addProperty("status", "failed");
                failed.addProperty("msg", e.getMessage());
                return failed;
            }
        };
    }
}
