package com.raldadex.travel.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The server's replies as the screens read them with Gson: each key must land in the field the
 * screens read, with a type that takes the value.
 */
public class ResponseBeansTest {

    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    private static <T> T throughIntent(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(bean);
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void bookingRepliesAreRead() throws Exception {
        RoomDetailsBean room = GSON.fromJson("{\"status\":\"success\",\"data\":{"
                + "\"house_id\":\"5120\",\"house_name\":\"Kamo River House\",\"room_name\":\"Tatami room\","
                + "\"room_photo_paths\":[\"http://img.example/r1.webp\"],\"check_in_time\":\"15:00\","
                + "\"check_out_time\":\"11:00\",\"dimension\":25.5,\"append_num\":1,\"standard_guests\":2,"
                + "\"min_guests\":1,\"max_guests\":4,\"max_adults\":3,\"max_children\":2,\"min_age_checkin\":18,"
                + "\"child_max_age\":12,\"attendence_info_mode\":1,\"is_attendence_multi\":true,"
                + "\"is_stock_opened\":true,\"min_stock\":-1,\"bed_config_desc\":[\"1 double bed\"],"
                + "\"room_device_list\":[\"WiFi\",\"Kettle\"],\"room_devices\":{\"window\":{\"is_available\":true}},"
                + "\"player_metas\":[\"first_name\",\"passport\"],"
                + "\"room_rate_plans\":[{\"plan_id\":301,\"plan_name\":\"With breakfast\",\"price\":680,"
                + "\"original_price\":800,\"discount_price\":120,\"discount_type\":\"RetailerDiscount\"}]}}",
                RoomDetailsBean.class);
        // The room goes to the booking form in the Intent
        RoomDetailsBean.RoomDetails details = throughIntent(room.getData());
        assertEquals(25.5f, details.dimension, 0);
        assertEquals(4, details.max_guests);
        assertEquals(-1, details.min_stock);
        assertTrue(details.is_attendence_multi);
        assertTrue(details.room_devices.window.is_available);
        assertEquals("passport", details.player_metas.get(1));
        assertEquals(301, details.room_rate_plans.get(0).plan_id);
        assertEquals(120, details.room_rate_plans.get(0).discount_price);

        // A day's values come as numbers and booleans and are read as text
        RoomPriceStocksBean stocks = GSON.fromJson("{\"status\":\"success\",\"data\":{\"price_stocks\":"
                + "{\"2026-05-01\":{\"price\":680,\"stock\":2,\"is_holiday\":true,\"holiday_name\":\"May Day\"}}}}",
                RoomPriceStocksBean.class);
        assertEquals("680", stocks.data.price_stocks.get("2026-05-01").get("price"));
        assertEquals("true", stocks.data.price_stocks.get("2026-05-01").get("is_holiday"));

        RateplanBean plans = GSON.fromJson("{\"status\":\"success\",\"data\":[{\"roomRateplanId\":301,"
                + "\"name\":\"With breakfast\",\"valid\":true,\"drawbackPolicy\":\"forbidden\","
                + "\"drawbackDesc\":\"No refund\",\"canRequireDrawback\":false}]}", RateplanBean.class);
        assertEquals(301, plans.getData().get(0).getRoomRateplanId());
        assertTrue(plans.getData().get(0).isValid());
        assertEquals("forbidden", plans.getData().get(0).getDrawbackPolicy());

        RoomPrice price = GSON.fromJson("{\"status\":\"success\",\"data\":{\"price\":1360,"
                + "\"original_price\":1600,\"discount\":85,\"stay_duration\":2,"
                + "\"daily_discount_detail\":{\"remaining_second\":3600}}}", RoomPrice.class);
        assertEquals(2, price.data.stay_duration);
        assertEquals(3600L, price.data.daily_discount_detail.remaining_second);
        // The room page writes the chosen plan's price into a RoomPrice it never loaded
        assertNotNull(new RoomPrice().data);
    }

    @Test
    public void orderRepliesAreRead() {
        OrderDetailsBean order = GSON.fromJson("{\"status\":\"success\",\"msg\":\"\",\"data\":{"
                + "\"order_id\":\"R1001\",\"order_status\":\"paid\",\"operation_state_name\":\"rate\","
                + "\"house_id\":\"5120\",\"house_name\":\"Kamo River House\",\"room_name\":\"Tatami room\","
                + "\"room_count\":2,\"start_day\":\"2026-05-01\",\"end_day\":\"2026-05-03\",\"append_count\":1,"
                + "\"price\":1360,\"can_rate\":true,\"can_require_drawback\":2,\"is_auto_confirm\":true,"
                + "\"waiter_cellphone\":\"+81 75 000 0000\",\"coupon_usage\":true,\"coupon_code\":\"SPRING\","
                + "\"coupon_value\":50,\"is_price_changed\":false,\"attendences\":["
                + "{\"adult_number\":2,\"children_number\":1,\"children_ages\":[5]},"
                + "{\"adult_number\":1,\"children_number\":0,\"children_ages\":[]}]}}", OrderDetailsBean.class);
        assertEquals(2, order.data.can_require_drawback);
        assertEquals(50, order.data.coupon_value);
        assertTrue(order.data.is_auto_confirm);
        assertEquals(Integer.valueOf(5), order.data.attendences.get(0).children_ages.get(0));
        assertEquals(1, order.data.attendences.get(1).adult_number);

        OrderPrice price = GSON.fromJson("{\"status\":\"success\",\"data\":{\"price\":1360,"
                + "\"original_price\":1600,\"discount\":85,\"is_price_changed\":true,\"attendences\":["
                + "{\"adult_number\":2,\"children_number\":1,\"line_items\":[{\"day\":\"05-01\",\"wday\":5,"
                + "\"price\":680,\"original_price\":800}]}]}}", OrderPrice.class);
        assertTrue(price.data.is_price_changed);
        assertEquals(5, price.data.attendences.get(0).line_items.get(0).wday);
        assertEquals(800, price.data.attendences.get(0).line_items.get(0).original_price);
    }

    @Test
    public void accountRepliesAreRead() {
        NewTravelUserBean user = GSON.fromJson("{\"user_id\":\"42\",\"token\":\"42:abc\","
                + "\"nickname\":\"Lin\",\"cellphone\":\"0086#13800000000\",\"has_email\":false,"
                + "\"has_cellphone\":true,\"coupon_count\":3,\"referral_code\":\"LIN42\","
                + "\"sns_connection\":{\"weixin\":true,\"facebook\":false,\"google\":true}}", NewTravelUserBean.class);
        assertEquals("42:abc", user.token);
        assertEquals(Integer.valueOf(3), user.coupon_count);
        // An absent count stays null, so the stored one is kept
        assertNull(user.favorites_count);
        assertTrue(user.has_cellphone);
        assertTrue(user.sns_connection.google);

        CountryCodeBean codes = GSON.fromJson("{\"codes\":[{\"code\":\"0086\",\"name\":\"China\"},"
                + "{\"name\":\"Japan\"}]}", CountryCodeBean.class);
        assertEquals("0086", codes.codes.get(0).code);
        // The phone screens compare the code at once, so an absent one is empty
        assertEquals("", codes.codes.get(1).code);
        assertEquals("", new CountryCodeBean.CountryCode().code);

        assertEquals("Wrong password", GSON.fromJson("{\"error\":\"Wrong password\"}",
                ResponseErrorBean.class).getError());
        assertTrue(GSON.fromJson("{\"message\":true}", ResponseNetBean.class).isMessage());
        assertFalse(GSON.fromJson("{\"message\":false}", ResponseNetBean.class).isMessage());
    }

    @Test
    public void listRepliesAreRead() throws Exception {
        HouseStarBean houses = GSON.fromJson("{\"status\":\"success\",\"total_page\":3,\"data\":[{"
                + "\"house_id\":\"5120\",\"house_encoded_id\":\"k5x\",\"house_name\":\"Kamo River House\","
                + "\"is_collected\":true,\"has_stock\":false,\"lowest_price\":399,\"comment_count\":12,"
                + "\"rate_score\":[4.5,4.8],\"reward\":\"20\","
                + "\"house_photo_paths\":[{\"url\":\"http://img.example/1.webp\"}]}]}", HouseStarBean.class);
        assertEquals(3, houses.total_page);
        assertEquals(4.5f, houses.data.get(0).rate_score[0], 0);
        assertEquals("http://img.example/1.webp", houses.data.get(0).house_photo_paths.get(0).get("url"));
        assertFalse(houses.data.get(0).has_stock);

        ShareHouseBean share = GSON.fromJson("{\"status\":\"success\",\"data\":{\"title\":\"Kamo\","
                + "\"referral_url\":\"http://www.example/h/k5x\",\"photo_urls\":[\"http://img.example/1.webp\"]}}",
                ShareHouseBean.class);
        assertEquals("http://www.example/h/k5x", share.data.referral_url);

        // The older favourites tab hands its city to the page that reads a CollectionCityBean city
        CollectionCountryBean cities = GSON.fromJson("{\"status\":\"success\",\"data\":[{"
                + "\"city_id\":\"31\",\"city_name\":\"Kyoto\",\"collection_count\":4}]}", CollectionCountryBean.class);
        CollectionCityBean.DataEntity city = throughIntent((CollectionCityBean.DataEntity) cities.data.get(0));
        assertEquals("31", city.getCity_id());
        assertEquals(4, city.getCollection_count());
    }
}
