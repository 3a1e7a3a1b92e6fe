/*
 * Checks what request objects send. The query helper turns an object's fields into a map with
 * ReflectionUtils.getSerializeFromObject, and NetworkUtils.handlerURLParams URL-encodes that map
 * into a query. When a customer is stored, TravelBaseRequest puts their user id and token ahead of
 * the request's own fields. PriceBean.getPrice and NewCreateOrder.getOrderRequestBean read
 * BookingItemBean's static guest lists, so strictForm fills those lists before either is called.
 */
package com.raldadex.travel.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.Screens;
import com.raldadex.travel.activity.home.TravelBookingActivity;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.ReflectionUtils;

/**
 * What the requests send: their fields as query parameters, with the stored customer's id and
 * token while someone is signed in; the house search's conditions; the booking page's price
 * query and order for a room whose guests are counted by sex and age.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelRequestsTest {

    private static String query(Object request) {
        // Fields come out in declaration order with the base class first, which is the order the
        // expected strings follow.
        return NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(request));
    }

    @Test
    public void signedInRequestsCarryTheCustomerBeforeTheirOwnFields() {
        Screens.signIn("{\"user_id\":\"42\",\"token\":\"42:s3cr3t\"}");

        // The colon in the token is encoded as %3A.
        assertEquals("user_id=42&token=42%3As3cr3t", query(new TravelBaseRequest()));
        CouponList coupons = new CouponList();
        coupons.order_id = "A 7";
        // The space is encoded as "+", and the request's own order_id follows the customer fields.
        assertEquals("user_id=42&token=42%3As3cr3t&order_id=A+7", query(coupons));
    }

    @Test
    public void signedOutRequestsSendOnlyTheFieldsThatAreSet() {
        // With no customer stored and no fields set, unset fields are dropped and the query is
        // empty.
        assertEquals("", query(new TravelBaseRequest()));
        RoomDetailRequestBean room = new RoomDetailRequestBean();
        assertEquals("", query(room));
        room.start_day = "2024-05-01";
        room.end_day = "2024-05-03";
        assertEquals("start_day=2024-05-01&end_day=2024-05-03", query(room));
    }

    @Test
    public void houseSearchTakesOnlyTheSearchConditionsOfTheListsBean() {
        SearchHousesBean search = new SearchHousesBean();
        search.city_id = "5";
        search.keyword = "Old Town";
        search.start_day = "2024-05-01";
        search.low_cost = 100;
        search.room_type.add("double");
        search.confirm_response = 1;
        search.page = 2;
        search.house_name = "Inn";
        search.isCollection = true;

        // getNewObject copies into a SearchHouses only the fields it declares, so house_name and
        // isCollection are left out.
        SearchHouses params = com.raldadex.utils.ReflectionUtils.getNewObject(search, SearchHouses.class);
        // end_day and sort appear although they were never set, as an empty value and 0. The
        // room_type list becomes room_type[]=double through handlerURLArrayParams.
        assertEquals("city_id=5&keyword=Old+Town&start_day=2024-05-01&end_day=&low_cost=100&room_type[]=double"
                + "&sort=0&confirm_response=1&page=2",
                StringUtils.handlerURLArrayParams(ReflectionUtils.getSerializeFromObject(params)));
    }

    /**
     * Both static lists are cleared first because they are shared with every other form. Mode 1
     * selects the strict list, and changeStrictBookingBean(2) makes two rooms. Room one holds a
     * man, a woman, a boy aged 5 and a girl aged 3. Room two holds two men.
     */
    private static BookingItemBean strictForm() {
        BookingItemBean item = new BookingItemBean();
        item.room_id = "r9";
        item.start_day = "2024-05-01";
        item.end_day = "2024-05-03";
        item.attendence_info_mode = 1;
        BookingItemBean.generalBookingBeanList.clear();
        BookingItemBean.strictBookingBeanList.clear();
        item.changeStrictBookingBean(2);
        BookingItemBean.StrictBookingBean first = BookingItemBean.strictBookingBeanList.get(0);
        first.adultMaleNumber = 1;
        first.adultFemaleNumber = 1;
        first.boyNumber = 1;
        first.boyAges.add(5);
        first.girlNumber = 1;
        first.girlAges.add(3);
        first.passportNumber = "P123";
        BookingItemBean.strictBookingBeanList.get(1).adultMaleNumber = 2;
        return item;
    }

    @Test
    public void priceQueryCountsTheGuestsOfEachRoom() {
        // Mode 1 counts adults as men plus women, 1 + 1 = 2, and children as boys plus girls, 1 +
        // 1 = 2. Ages are listed with the boys' first, giving 5 then 3. room_number is 2, the
        // list's size.
        strictForm();
        BookingBean booking = new BookingBean();
        booking.roomId = "r9";
        booking.start = "2024-05-01";
        booking.end = "2024-05-03";

        String query = StringUtils.handlerURLArrayParams1(ReflectionUtils.getSerializeFromObject(
                PriceBean.getPrice(booking, 1, "p7")));
        // handlerURLArrayParams1 writes nested lists and maps with indexed brackets. Room two has
        // no children_ages entry at all.
        assertEquals("start_day=2024-05-01&end_day=2024-05-03&room_id=r9&room_rate_plan_id=p7&room_number=2"
                + "&attendences[0][adult_number]=2&attendences[0][children_number]=2"
                + "&attendences[0][children_ages][0]=5&attendences[0][children_ages][1]=3"
                + "&attendences[1][adult_number]=2&attendences[1][children_number]=0", query);

        BookingItemBean.generalBookingBeanList.clear();
        BookingItemBean.generalBookingBeanList.add(new BookingItemBean.GeneralBookingBean());
        BookingItemBean.generalBookingBeanList.get(0).adultNumber = 3;
        // Mode 0 reads the general list instead, which now has one entry with three adults, so
        // room_number is 1.
        PriceBean general = PriceBean.getPrice(booking, 0, "p7");
        assertEquals(1, general.room_number);
        assertEquals(3, general.attendences.get(0).get("adult_number"));
    }

    @Test
    public void orderSendsTheFormsRoomsGuestsAndContact() {
        BookingItemBean item = strictForm();
        item.dataEntity.setFirst_name("Lei");
        item.dataEntity.setEmail("lei@mail.example");
        item.remark = "late";
        // The activity is built without running its lifecycle and is only handed to
        // getOrderRequestBean.
        TravelBookingActivity activity = Robolectric.buildActivity(TravelBookingActivity.class).get();

        JsonObject order = JsonParser.parseString(SerializeUtils.toJson(
                NewCreateOrder.getOrderRequestBean(activity, item, "p7"))).getAsJsonObject();
        assertEquals("r9", order.get("room_id").getAsString());
        assertEquals("p7", order.get("room_rate_plan_id").getAsString());
        assertEquals("2024-05-03", order.get("end_day").getAsString());
        // room_number 2 comes from the two strict entries, not from any field set on the form.
        assertEquals(2, order.get("room_number").getAsInt());
        assertEquals("Lei", order.get("first_name").getAsString());
        assertEquals("lei@mail.example", order.get("email").getAsString());
        assertEquals("late", order.get("remark").getAsString());
        JsonObject room = order.getAsJsonArray("attendences").get(0).getAsJsonObject();
        assertEquals("P123", room.get("passport").getAsString());
        // Only the passport that was set appears. No tw_passport key is written.
        assertFalse(room.has("tw_passport"));
        assertEquals(1, room.get("adult_female_number").getAsInt());
        // Children ages keep the same boys-then-girls order as in the price query.
        assertEquals("[5,3]", room.get("children_ages").toString());
    }
}
