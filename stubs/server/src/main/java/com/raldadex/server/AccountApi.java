/*
 * Serves the account, guest, order-contact, referral and feedback routes that register binds on a
 * Router; each handler reads a Call and either answers with a JsonObject or throws ApiError. Users
 * are the Store's JsonObjects and are changed in place. A user is found by phone through the key
 * that dial and phone build, for example "86#13812345678" from "+86" and "13812345678". SMS codes
 * live only in the codes map under that same key: sendCode replaces any earlier code for the
 * phone, and useCode must pass, which removes the code, before sign-up, a password reset or a
 * phone change goes ahead. A session is the user's token field: login adds one only when none is
 * set, renew replaces it, and logOut removes it.
 */
package com.raldadex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The server's answers for accounts, guests, referral and feedback; it also stands in for the SMS
 * service, whose codes it prints on the console.
 */
public class AccountApi {

    /** How long an SMS code can be used. */
    private static final long CODE_LIFE = TimeUnit.MINUTES.toMillis(10);
    /** The image store bucket that the feedback screen uploads its photos to. */
    private static final String BUCKET = "raldadex-img";

    private final Store store;
    private final Random random = new Random();
    /** The SMS codes sent, by phone ("dial code#number"): the code, its purpose and its end. */
    private final Map<String, JsonObject> codes = new HashMap<String, JsonObject>();

    private AccountApi(Store store) {
        this.store = store;
    }

    public static void register(Router router, Store store) {
        AccountApi api = new AccountApi(store);
        router.get("/api/v2/users/is_exist", call -> message(api.userByPhone(call) != null));
        router.post("/api/v2/users/send_sms_code", api::sendCode);
        router.post("/api/v2/users/validate_sms_code", call -> message(api.codeFits(call)));
        router.post("/api/v2/users/sign_up", api::signUp);
        router.post("/api/v2/users/login", api::login);
        router.put("/api/v2/users/reset_password", api::resetPassword);
        router.get("/api/v2/users/me", call -> api.view(call.user()));
        router.get("/api/v1/users/{id}", call -> success("data", api.oldView(api.self(call))));
        router.post("/api/v1/users/{id}/upload_avatar", api::uploadAvatar);
        router.put("/api/v2/users/update_cellphone", api::updateCellphone);
        router.put("/api/v2/users/update_password", api::updatePassword);
        router.delete("/app_api/sessions/{id}", api::logOut);
        router.post("/api/v2/users/oauth", AccountApi::noOauth);
        router.put("/api/v2/users/oauth_binding", AccountApi::noOauth);
        router.delete("/api/v2/users/oauth_unbinding", AccountApi::noOauth);
        router.get("/api/v2/user_attendences", api::guests);
        router.post("/api/v2/user_attendences", call -> api.saveGuest(call, null));
        router.put("/api/v2/user_attendences/{id}", call -> api.saveGuest(call, api.guest(call)));
        router.delete("/api/v2/user_attendences/{id}", api::deleteGuest);
        router.get("/api/v2/users/order_contact", call -> success("data", api.orderContact(call.user())));
        router.put("/api/v2/users/order_contact", api::saveOrderContact);
        router.get("/api/v2/referral_codes/my", api::referral);
        router.get("/api/v2/referral_codes/can_register",
                call -> success("can_register", !call.user().has("referred_by")));
        // After every /api/v2/users/<name> route, which this one would take otherwise.
        router.put("/api/v2/users/{id}", api::edit);
        router.post("/api/v2/suggests", api::suggest);
        router.get("/api/v2/static_infos/upload_token", api::uploadToken);
    }

    /** The yes-or-no answer of the account checks (ResponseNetBean). */
    private static JsonObject message(boolean yes) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", yes);
        return answer;
    }

    /** {"status": "success"}, with one more field when a name is given. */
    private static JsonObject success(String name, Object value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (name != null) {
            answer.add(name, Router.GSON.toJsonTree(value));
        }
        return answer;
    }

    /** A dialling code as digits: "0086" and "+86" are "86". */
    private static String dial(String code) {
        String digits = code == null ? "" : code.trim();
        return digits.startsWith("+") ? digits.substring(1) : digits.startsWith("00") ? digits.substring(2) : digits;
    }

    /** The phone that a request names, as the codes are kept: "86#13812345678". */
    private static String phone(Call call) {
        return dial(call.required("country_code")) + "#" + call.required("cellphone").trim();
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject userByPhone(Call call) {
        String phone = phone(call);
        for (JsonObject user : store.users()) {
            if (phone.equals(dial(text(user, "country_code")) + "#" + text(user, "cellphone"))) {
                return user;
            }
        }
        return null;
    }

    // Sign-up, sign-in and the SMS codes

    /** Makes a code for the phone, "sends" it on the console, and keeps it for ten minutes. */
    private Object sendCode(Call call) {
        String phone = phone(call);
        String purpose = call.param("action") == null ? "sms" : call.param("action");
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("purpose", purpose);
        code.addProperty("expires", System.currentTimeMillis() + CODE_LIFE);
        codes.put(phone, code);
        System.out.println("SMS to +" + phone.replace('#', ' ') + ": code " + text(code, "code") + " (" + purpose + ")");
        return success(null, null);
    }

    /** Whether the request's sms_code is the phone's current code. */
    private boolean codeFits(Call call) {
        JsonObject code = codes.get(phone(call));
        return code != null && code.get("expires").getAsLong() > System.currentTimeMillis()
                && text(code, "code").equals(call.required("sms_code").trim());
    }

    /** Checks the request's code and uses it up; refused when it is wrong or old. */
    private void useCode(Call call) {
        if (!codeFits(call)) {
            throw ApiError.badRequest("The verification code is wrong or has expired");
        }
        codes.remove(phone(call));
    }

    private static String newPassword(Call call, String field) {
        String password = call.required(field);
        if (password.length() < 6) {
            throw ApiError.badRequest("The password needs at least 6 characters");
        }
        return password;
    }

    private Object signUp(Call call) {
        if (userByPhone(call) != null) {
            throw ApiError.badRequest("This phone number is already registered");
        }
        String password = newPassword(call, "password");
        useCode(call);
        JsonObject user = store.newUser(call.required("cellphone").trim(), call.required("country_code"), password);
        user.addProperty("nickname", text(user, "cellphone"));
        user.addProperty("created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return view(user);
    }

    /** Signs in with the password: the user's token, a new one after a log-out. */
    private Object login(Call call) {
        JsonObject user = userByPhone(call);
        if (user == null) {
            throw ApiError.badRequest("This phone number is not registered");
        }
        if (!text(user, "password").equals(call.required("password"))) {
            throw ApiError.badRequest("Wrong password");
        }
        if (!user.has("token")) {
            user.addProperty("token", store.newToken());
        }
        return view(user);
    }

    /** A new password for the phone, checked by its code; it signs the user in afresh. */
    private Object resetPassword(Call call) {
        JsonObject user = userByPhone(call);
        if (user == null) {
            throw ApiError.badRequest("This phone number is not registered");
        }
        String password = newPassword(call, "password");
        useCode(call);
        return view(renew(user, password));
    }

    /** Sets a password and ends the user's other sessions with a new token. */
    private JsonObject renew(JsonObject user, String password) {
        user.addProperty("password", password);
        user.addProperty("token", store.newToken());
        return user;
    }

    // The profile

    /** The user that the request's token names, who must be the one in the path. */
    private JsonObject self(Call call) {
        JsonObject user = call.user();
        if (!text(user, "id").equals(call.path("id"))) {
            throw ApiError.notFound("users " + call.path("id"));
        }
        return user;
    }

    /** The user as the sign-in and "me" calls give it (NewTravelUserBean). */
    private JsonObject view(JsonObject user) {
        JsonObject view = new JsonObject();
        view.addProperty("user_id", text(user, "id"));
        view.addProperty("token", text(user, "token"));
        view.addProperty("nickname", text(user, "nickname"));
        view.addProperty("email", text(user, "email"));
        view.addProperty("cellphone", text(user, "country_code") + "#" + text(user, "cellphone"));
        view.addProperty("avatar_url", text(user, "avatar_url"));
        view.addProperty("created_at", text(user, "created_at"));
        view.addProperty("has_email", user.has("email"));
        view.addProperty("has_cellphone", user.has("cellphone"));
        view.addProperty("has_weixin", false);
        view.addProperty("has_bank_setup", false);
        view.addProperty("coupon_count", coupons(user));
        view.addProperty("favorites_count", mine(store.records("favourites"), user).size()
                + mine(store.records("food_favourites"), user).size());
        view.addProperty("referral_code", referralCode(user));
        view.addProperty("referral_url", referralUrl(user));
        JsonObject sns = new JsonObject();
        for (String site : new String[]{"weixin", "facebook", "google"}) {
            sns.addProperty(site, false);
        }
        view.add("sns_connection", sns);
        return view;
    }

    /** The user as the older user-info call gives it (TravelUserBean). */
    private JsonObject oldView(JsonObject user) {
        JsonObject view = new JsonObject();
        view.addProperty("user_id", text(user, "id"));
        view.addProperty("login_string", text(user, "token"));
        view.addProperty("nickname", text(user, "nickname"));
        view.addProperty("email", text(user, "email"));
        view.addProperty("avatar_path", text(user, "avatar_url"));
        view.addProperty("mobile_phone", text(user, "cellphone"));
        return view;
    }

    /** The seed's coupons that every user has, but those that the user's live orders hold. */
    private int coupons(JsonObject user) {
        int count = store.list("coupons").size();
        for (JsonObject order : mine(store.records("orders"), user)) {
            count -= text(order, "coupon_code") != null && !"canceled".equals(text(order, "status")) ? 1 : 0;
        }
        return count;
    }

    private static List<JsonObject> mine(List<JsonObject> records, JsonObject user) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject record : records) {
            if (text(user, "id").equals(text(record, "user_id"))) {
                found.add(record);
            }
        }
        return found;
    }

    /** Changes the nickname, or the e-mail (typed twice, used by no one else). */
    private Object edit(Call call) {
        JsonObject user = self(call);
        JsonObject changes = call.body.has("user") ? call.body.getAsJsonObject("user") : new JsonObject();
        String nickname = text(changes, "nickname");
        String email = text(changes, "email");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw ApiError.badRequest("The nickname is empty");
            }
            user.addProperty("nickname", nickname.trim());
        }
        if (email != null) {
            email = email.trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.badRequest("The e-mail address is not valid");
            }
            if (!email.equals(text(changes, "email_confirmation"))) {
                throw ApiError.badRequest("The two e-mail addresses differ");
            }
            for (JsonObject other : store.users()) {
                if (other != user && email.equalsIgnoreCase(text(other, "email"))) {
                    throw ApiError.badRequest("This e-mail address is already used");
                }
            }
            user.addProperty("email", email);
        }
        return view(user);
    }

    /**
     * Keeps the picture of a multipart upload (user_id, login_string, user[avatar]) and makes the
     * user's avatar URL name it.
     */
    private Object uploadAvatar(Call call) {
        Map<String, byte[]> parts = multipart(call);
        JsonObject user = store.userByToken(part(parts, "login_string"));
        if (user == null || !text(user, "id").equals(part(parts, "user_id"))) {
            throw ApiError.unauthorized();
        }
        if (!text(user, "id").equals(call.path("id"))) {
            throw ApiError.notFound("users " + call.path("id"));
        }
        byte[] picture = parts.get("user[avatar]");
        if (picture == null || picture.length == 0) {
            throw ApiError.badRequest("user[avatar] is missing");
        }
        String name = "avatars/" + text(user, "id") + "-" + store.nextId() + ".png";
        store.images.put(name, picture);
        user.addProperty("avatar_url", store.imageUrl.replace("placeholder.png", name));
        return success("data", oldView(user));
    }

    private static String part(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = call.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.badRequest("the body is not multipart");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps each byte as one char, so the picture's bytes come back unchanged.
        String body = new String(call.rawBody, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** A new phone number, checked by the code sent to it; binding also sets a password. */
    private Object updateCellphone(Call call) {
        JsonObject user = call.user();
        JsonObject owner = userByPhone(call);
        if (owner != null && owner != user) {
            throw ApiError.badRequest("This phone number is already registered");
        }
        String password = call.param("password");
        if (password != null && !password.isEmpty()) {
            user.addProperty("password", newPassword(call, "password"));
        }
        useCode(call);
        user.addProperty("cellphone", call.required("cellphone").trim());
        user.addProperty("country_code", call.required("country_code"));
        return view(user);
    }

    /** A new password in place of the current one, which must be given; other sessions end. */
    private Object updatePassword(Call call) {
        JsonObject user = call.user();
        if (!text(user, "password").equals(call.param("current_password"))) {
            throw ApiError.badRequest("Current password is wrong");
        }
        String password = newPassword(call, "password");
        if (!password.equals(call.param("password_confirmation"))) {
            throw ApiError.badRequest("The two new passwords differ");
        }
        return view(renew(user, password));
    }

    /** Ends the session: the user's token is no longer good. */
    private Object logOut(Call call) {
        self(call).remove("token");
        return success(null, null);
    }

    /** Sign-in through other sites needs their servers, which cannot be reached here. */
    private static Object noOauth(Call call) {
        String site = call.param("site") == null ? "another site" : call.param("site");
        throw ApiError.badRequest("Signing in with " + site + " is not available");
    }

    // Guests and the order contact

    private Object guests(Call call) {
        JsonObject data = new JsonObject();
        data.add("user_attendences", Router.GSON.toJsonTree(mine(store.records("guests"), call.user())));
        return success("data", data);
    }

    /** The user's guest that the path names. */
    private JsonObject guest(Call call) {
        for (JsonObject guest : mine(store.records("guests"), call.user())) {
            if (text(guest, "id").equals(call.path("id"))) {
                return guest;
            }
        }
        throw ApiError.notFound("user_attendences " + call.path("id"));
    }

    /** Adds a guest (guest null) or changes one: English names needed, the passports may stay empty. */
    private Object saveGuest(Call call, JsonObject guest) {
        JsonObject user = call.user();
        JsonObject sent = call.body.has("user_attendence") ? call.body.getAsJsonObject("user_attendence") : new JsonObject();
        for (String field : new String[]{"first_name", "last_name"}) {
            if (text(sent, field) == null || text(sent, field).trim().isEmpty()) {
                throw ApiError.badRequest(field + " is missing");
            }
        }
        if (guest == null) {
            guest = new JsonObject();
            guest.addProperty("id", store.nextId());
            guest.addProperty("user_id", text(user, "id"));
            store.records("guests").add(guest);
        }
        for (String field : new String[]{"first_name", "last_name", "passport", "tw_passport"}) {
            guest.addProperty(field, text(sent, field) == null ? "" : text(sent, field).trim());
        }
        return success("data", guest);
    }

    private Object deleteGuest(Call call) {
        store.records("guests").remove(guest(call));
        return success(null, null);
    }

    /** The user's order contact (ContactInfoBean.DataEntity); null until one is saved. */
    private JsonObject orderContact(JsonObject user) {
        List<JsonObject> saved = mine(store.records("order_contacts"), user);
        if (saved.isEmpty()) {
            return null;
        }
        JsonObject contact = saved.get(0).deepCopy();
        contact.remove("user_id");
        contact.addProperty("real_name", text(contact, "first_name") + " " + text(contact, "last_name"));
        return contact;
    }

    /** Saves the order contact: the name and the phone are needed, the e-mail may stay empty. */
    private Object saveOrderContact(Call call) {
        JsonObject user = call.user();
        JsonObject contact = new JsonObject();
        contact.addProperty("user_id", text(user, "id"));
        for (String field : new String[]{"first_name", "last_name", "cellphone_code", "cellphone_num"}) {
            contact.addProperty(field, call.required(field).trim());
        }
        contact.addProperty("email", call.param("email") == null ? "" : call.param("email").trim());
        store.records("order_contacts").removeAll(mine(store.records("order_contacts"), user));
        store.records("order_contacts").add(contact);
        return success(null, null);
    }

    // Referral and feedback

    /** The user's own referral code, made the first time it is asked for. */
    private String referralCode(JsonObject user) {
        if (!user.has("referral_code")) {
            user.addProperty("referral_code", "R" + Long.toString(Long.parseLong(text(user, "id")), 36).toUpperCase()
                    + Integer.toString(1000 + random.nextInt(9000)));
        }
        return text(user, "referral_code");
    }

    private String referralUrl(JsonObject user) {
        return text(store.seed.getAsJsonObject("referral"), "url") + referralCode(user);
    }

    /** The user's code, what a friend gets for it, and how many signed up with it. */
    private Object referral(Call call) {
        JsonObject user = call.user();
        int registered = 0;
        for (JsonObject other : store.users()) {
            registered += referralCode(user).equals(text(other, "referred_by")) ? 1 : 0;
        }
        JsonObject answer = success("code", referralCode(user));
        answer.addProperty("referral_url", referralUrl(user));
        answer.addProperty("referral_coupon_value", text(store.seed.getAsJsonObject("referral"), "coupon_value"));
        answer.addProperty("registered_count", registered);
        return answer;
    }

    /** Keeps a suggestion: its text, the contact to answer, and the keys of its photos. */
    private Object suggest(Call call) {
        JsonObject user = call.userOrNull();
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("id", store.nextId());
        suggestion.addProperty("user_id", user == null ? null : text(user, "id"));
        suggestion.addProperty("content", call.required("content"));
        suggestion.addProperty("contact", call.required("contact"));
        suggestion.add("photo_keys", Router.GSON.toJsonTree(call.params("photo_keys")));
        store.records("suggestions").add(suggestion);
        System.out.println("Feedback " + suggestion);
        return success(null, null);
    }

    /**
     * An upload token of the image store's form (access key, signature, the policy in URL-safe
     * Base64), good for an hour; the storage service itself cannot be reached from here.
     */
    private Object uploadToken(Call call) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String token = "stand-in:" + store.newToken() + ":" + Base64.getUrlEncoder()
                .encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject entry = new JsonObject();
        entry.addProperty("bucket", BUCKET);
        entry.addProperty("token", token);
        JsonArray tokens = new JsonArray();
        tokens.add(entry);
        JsonObject answer = success("tokens", tokens);
        answer.addProperty("uptoken", token);
        answer.addProperty("bucket", BUCKET);
        answer.addProperty("server_url", store.imageUrl.replace("/placeholder.png", ""));
        return answer;
    }
}
