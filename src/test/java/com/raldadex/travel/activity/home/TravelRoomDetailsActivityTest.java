/*
 * Opens the room page two ways. The first copies the house page: room id, a search object with
 * house and dates, and a from-house flag. The second is a deep link whose query carries the same
 * data. Either way the page asks for the room with the dates appended, then fills its title and
 * rate plan list. A tapped plan opens booking for a signed-in user and sign-in otherwise. A
 * refused answer replaces the loading view with the retry bar.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.raldadex.Screens;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.RoomDetailsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room's page, from the house page or from a link: the room for the dates and its rate plans,
 * one of which a signed-in user books.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelRoomDetailsActivityTest {

    /**
     * A room with two rate plans: plan 9 at its original 680, and plan 10 at 760, which is 800
     * less a discount of 40.
     */
    static final String ROOM = "{\"status\":\"success\",\"data\":{\"house_id\":\"5120\",\"house_name\":\"Kamo River House\","
            + "\"room_name\":\"Tatami room\",\"room_photo_paths\":[\"http://img.example/r1.webp\"],"
            + "\"check_in_time\":\"15:00\",\"check_out_time\":\"10:00\",\"drawback_policy_desc\":\"Free until 7 days before\","
            + "\"bed_config_desc\":[\"2 futons\"],\"room_device_list\":[\"WiFi\",\"Tea set\",\"Heater\"],"
            + "\"room_devices\":{\"window\":{\"is_available\":true}},\"standard_guests\":2,\"max_guests\":3,"
            + "\"is_stock_opened\":true,\"min_stock\":2,\"attendence_info_mode\":0,"
            + "\"room_rate_plans\":[{\"plan_id\":9,\"plan_name\":\"Room only\",\"price\":680,\"original_price\":680},"
            + "{\"plan_id\":10,\"plan_name\":\"With breakfast\",\"price\":760,\"original_price\":800,"
            + "\"discount_type\":\"RetailerDiscount\",\"discount_price\":40}]}}";

    private static TravelRoomDetailsActivity open(Intent intent) {
        TravelRoomDetailsActivity room = Screens.open(TravelRoomDetailsActivity.class, intent);
        return room;
    }

    @Test
    public void aSignedInUserBooksARatePlanOfTheRoomForTheDates() {
        // The user is signed in before the server is installed and the page opens, so the page
        // starts signed in.
        Screens.signIn(Screens.USER);
        FakeServer server = FakeServer.install();
        // As AppUtils.jumpToRoomDetailsPage opens it from the house page.
        SearchHousesBean house = new SearchHousesBean();
        house.house_id = "5120";
        house.start_day = "2031-04-03";
        house.end_day = "2031-04-06";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelRoomDetailsActivity.class);
        intent.putExtra("key_get_room_id", "72");
        intent.putExtra("key_get_search_bean", house);
        intent.putExtra("key_get_is_from_house", true);
        intent.putExtra("key_get_room_name", "Tatami room");
        TravelRoomDetailsActivity room = open(intent);
        String asked = server.answer("/api/v3/rooms/72?", ROOM).getUrl();
        // The request ends with the search object's dates, start before end.
        assertTrue(asked, asked.endsWith("start_day=2031-04-03&end_day=2031-04-06"));
        idle();
        // The title comes from the room name passed in, not from the answer; the link test checks
        // it before answering.
        assertEquals("Tatami room", text(room, R.id.travel_room_detail_bt_top_center_title));

        ListView plans = (ListView) room.findViewById(R.id.travel_room_detail_list_view_container);
        // Two plans plus two rows that are not plans. The first plan sits at position 1 and the
        // breakfast plan at 2.
        assertEquals(2 + 2, plans.getAdapter().getCount());
        View breakfast = plans.getAdapter().getView(2, null, plans);
        assertEquals("With breakfast", text(breakfast, R.id.view_room_rate_plan_list_view_item_tv_title_name));
        // The price line ends with the plan's price of 760, not the original 800.
        assertTrue(text(breakfast, R.id.view_room_rate_plan_list_view_item_tv_price).endsWith("760"));
        // The click goes to the plan's status container, the control that books.
        breakfast.findViewById(R.id.view_room_rate_plan_list_view_item_status_container).performClick();

        // Booking receives the room id, plan id 10 as text, the room details, and a booking
        // holding the plan and both dates. It also receives a refund policy object for the house
        // and the start day.
        Intent booking = shadowOf(room).getNextStartedActivity();
        assertEquals(TravelBookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("72", booking.getStringExtra("roomId"));
        assertEquals("10", booking.getStringExtra("ratePlanId"));
        assertEquals("Kamo River House", ((RoomDetailsBean.RoomDetails) booking.getSerializableExtra("roomDetail")).house_name);
        BookingBean order = (BookingBean) booking.getSerializableExtra("bookingBean");
        assertEquals("10", order.packageID);
        assertEquals("2031-04-03", order.start);
        assertEquals("2031-04-06", order.end);
        DrawbackPolicyBean policy = (DrawbackPolicyBean) booking.getSerializableExtra("drawbackPolicyBean");
        assertEquals("5120", policy.house_id);
        assertEquals("2031-04-03", policy.start_day);
    }

    @Test
    public void aRoomLinkOpensTheRoomForItsDatesAndItsBookingAsksASignedOutUserToSignIn() {
        FakeServer server = FakeServer.install();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("raldadex://app/roomDetail?roomId=72&startDay=2031-05-01&endDay=2031-05-02&roomName=Tatami%20room"));
        // The link's scheme, host and path must resolve to the room page, which this lookup
        // asserts.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(TravelRoomDetailsActivity.class.getName(), target.activityInfo.name);

        // The page opens from the link alone, reading the room id, both days and the decoded room
        // name from its query.
        TravelRoomDetailsActivity room = open(link);
        assertEquals("Tatami room", text(room, R.id.travel_room_detail_bt_top_center_title));
        String asked = server.answer("/api/v3/rooms/72?", ROOM).getUrl();
        assertTrue(asked, asked.endsWith("start_day=2031-05-01&end_day=2031-05-02"));
        idle();
        ListView plans = (ListView) room.findViewById(R.id.travel_room_detail_list_view_container);
        // Position 1 is the first plan. With no user signed in, the tap opens sign-in instead of
        // booking.
        plans.getAdapter().getView(1, null, plans)
                .findViewById(R.id.view_room_rate_plan_list_view_item_status_container).performClick();
        Intent signIn = shadowOf(room).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void aRoomTheServerRefusesOffersARetry() {
        FakeServer server = FakeServer.install();
        SearchHousesBean house = new SearchHousesBean();
        house.house_id = "5120";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelRoomDetailsActivity.class);
        intent.putExtra("key_get_room_id", "72");
        intent.putExtra("key_get_search_bean", house);
        intent.putExtra("key_get_is_from_house", true);
        TravelRoomDetailsActivity room = open(intent);
        // A failed status shows the retry bar rlyUpdate and hides fishLoadingView, both read
        // directly as fields of the page.
        server.answer("/api/v3/rooms/72?", "{\"status\":\"failed\",\"msg\":\"No such room\"}");
        idle();
        assertEquals(View.VISIBLE, room.rlyUpdate.getVisibility());
        assertEquals(View.GONE, room.fishLoadingView.getVisibility());
    }
}
