/*
 * Exercises the booking form for rate plan 10 of room 72 over a three-night stay, with each test
 * signed in and given a fresh FakeServer. On opening, the form asks for the price, the order
 * contact and the refund policy. Each test answers only the requests it needs and calls idle() so
 * the answers reach the views. Guests come from list rows, a contact-picker result or typed
 * fields, and body() and guest() read the order's JSON to check what was sent. The order answer
 * decides what follows: a submitted order goes to waiting, a confirmed one to payment and a failed
 * one stays on the form.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.activity.customer.CustomerAllContactsActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.travel.http.response.UserAttendance;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.NumberAddSubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order form of a room's rate plan: its price, the guests and the contact, the remark; the
 * order it places, the price breakdown and the refund policy.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelBookingActivityTest {

    /**
     * The total of 2280 equals the one room's three nights at 760 each (3 × 760). Each night also
     * carries an original price of 800, and the single room holds 2 adults and 0 children.
     */
    private static final String PRICE = "{\"status\":\"success\",\"data\":{\"can_buy\":true,\"price\":2280,\"price_details\":["
            + "{\"adult_number\":2,\"children_number\":0,\"line_items\":["
            + "{\"day\":\"2031-04-03\",\"selling_price\":760,\"original_selling_price\":800},"
            + "{\"day\":\"2031-04-04\",\"selling_price\":760,\"original_selling_price\":800},"
            + "{\"day\":\"2031-04-05\",\"selling_price\":760,\"original_selling_price\":800}]}]}}";

    /**
     * The order contact: the form fills its surname field from first_name and shows cellphone_code
     * with a leading plus sign.
     */
    private static final String CONTACT = "{\"status\":\"success\",\"data\":{\"real_name\":\"WANG MEI\",\"first_name\":\"WANG\","
            + "\"last_name\":\"MEI\",\"cellphone_code\":\"852\",\"cellphone_num\":\"91234567\",\"email\":\"mei@example.com\"}}";

    /**
     * A saved guest as the contact picker returns it. Both passport fields are present, and
     * tw_passport is the one checked in the sent order.
     */
    private static final String GUEST = "{\"id\":31,\"first_name\":\"LI\",\"last_name\":\"WEI\",\"passport\":\"E1234\",\"tw_passport\":\"T5678\"}";

    /**
     * Set anew in setUp after signing in, and shared by the tests and sendOrder for answering the
     * form's requests.
     */
    private FakeServer server;

    @Before
    public void setUp() {
        Screens.signIn(Screens.USER);
        server = FakeServer.install();
    }

    /** The form of the room's plan 10 as TravelRoomDetailsActivity.onBookingBarClick opens it. */
    static TravelBookingActivity openForm() {
        // The room is parsed from the JSON shared with the room details test, so both screens read
        // the same room data.
        RoomDetailsBean room = SerializeUtils.fromJson(TravelRoomDetailsActivityTest.ROOM, RoomDetailsBean.class);
        SearchHousesBean search = new SearchHousesBean();
        search.house_id = "5120";
        // Start and end days three days apart make three nights, matching the three line items of
        // PRICE.
        search.start_day = "2031-04-03";
        search.end_day = "2031-04-06";
        DrawbackPolicyBean policy = new DrawbackPolicyBean();
        // The refund policy is asked for by this house and start day, as the policy test checks in
        // the request URL.
        policy.house_id = "5120";
        policy.start_day = "2031-04-03";
        BookingBean booking = new BookingBean();
        booking.start = "2031-04-03";
        booking.end = "2031-04-06";
        // The booking carries the house name through to the screen shown after the order, which
        // the first test checks.
        booking.packageID = "10";
        booking.roomId = "72";
        booking.houseName = "Kamo River House";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelBookingActivity.class);
        // roomId and ratePlanId reappear as room_id and room_rate_plan_id in the price query and
        // again in the order body.
        intent.putExtra("roomId", "72");
        intent.putExtra("ratePlanId", "10");
        intent.putExtra("roomDetail", room.getData());
        intent.putExtra("searchHouse", search);
        intent.putExtra("drawbackPolicyBean", policy);
        intent.putExtra("bookingBean", booking);
        return Screens.open(TravelBookingActivity.class, intent);
    }

    @Test
    public void theFormPlacesTheOrderWithItsGuestContactAndRemarkAndWaitsForTheHost() throws Exception {
        TravelBookingActivity form = openForm();
        // One room is selected before any answer arrives.
        assertEquals(1, ((NumberAddSubView) form.findViewById(R.id.booking_list_view_header_room_number_view_container)).getNumber());
        // The price is requested as soon as the form opens. answer returns that request, so its
        // URL can be checked.
        String asked = server.answer("/api/v2/orders/query_price", PRICE).getUrl();
        assertTrue(asked, asked.contains("room_id=72") && asked.contains("room_rate_plan_id=10"));
        server.answer("/api/v2/users/order_contact", CONTACT);
        idle();
        assertEquals("¥2280", text(form, R.id.travel_booking_list_view_tv_price));
        // The dialling code gains a plus sign, and the surname field is filled from the contact's
        // first_name.
        assertEquals("+852", text(form, R.id.booking_list_view_footer_tv_country_code));
        assertEquals("WANG", text(form, R.id.booking_list_view_footer_et_english_surname));

        // The guest of the room, chosen among the saved ones.
        ListView list = (ListView) form.findViewById(R.id.travel_booking_list_view_container);
        // Adapter position 1 is the first room's guest row. Its contact icon opens the
        // saved-contacts picker in choosing mode, which the int extra shows because its default of
        // 0 is not expected.
        list.getAdapter().getView(1, null, list).findViewById(R.id.booking_list_view_general_type_iv_contact).performClick();
        Intent guests = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomerAllContactsActivity.class.getName(), guests.getComponent().getClassName());
        assertEquals(CustomerAllContactsActivity.FROM_CHOICE_CONTACTS, guests.getIntExtra("key_from_entrance", 0));
        Intent chosen = new Intent().putExtra("key_of_contacts_infos",
                SerializeUtils.fromJson(GUEST, UserAttendance.DataEntity.UserAttendencesEntity.class));
        // The picker's result is delivered as if the user had chosen this guest. Its fields then
        // become the first room's guest in the order.
        shadowOf(form).receiveResult(guests, Activity.RESULT_OK, chosen);
        idle();

        // The remark, in its own window.
        tap(form, R.id.booking_list_view_footer_rl_remark_container);
        // The remark is edited in a popup. Confirming with its title's right button writes the
        // text back to the footer with the surrounding spaces trimmed.
        View remark = latestPopup().getContentView();
        ((EditText) remark.findViewById(R.id.edt_cufd)).setText(" Late arrival ");
        tap(remark, R.id.btn_title_right);
        assertEquals("Late arrival", text(form, R.id.booking_list_view_footer_tv_input_remark));

        // Confirming sends the order. The answer's order_status of sms_submited leads to the
        // waiting screen rather than to payment.
        form.findViewById(R.id.travel_booking_list_view_bt_confirm).performClick();
        Request<?> order = server.answer("/api/v3/orders", "{\"status\":\"success\",\"data\":{\"order_id\":\"A100\","
                + "\"order_status\":\"sms_submited\",\"room_count\":1,\"start_day\":\"2031-04-03\",\"end_day\":\"2031-04-06\","
                + "\"price\":2280,\"submit_success_tips\":\"The host confirms within 2 hours\"}}");
        // body() parses the request's JSON. Guests sit in its attendences array by room index,
        // while the contact's phone and the remark are top-level fields.
        JsonObject sent = body(order);
        assertEquals("72", sent.get("room_id").getAsString());
        assertEquals("10", sent.get("room_rate_plan_id").getAsString());
        assertEquals("2031-04-06", sent.get("end_day").getAsString());
        JsonObject guest = guest(sent, 0);
        assertEquals("LI", guest.get("first_name").getAsString());
        assertEquals("T5678", guest.get("tw_passport").getAsString());
        assertEquals("852", sent.get("cellphone_code").getAsString());
        assertEquals("91234567", sent.get("cellphone_num").getAsString());
        assertEquals("Late arrival", sent.get("remark").getAsString());
        idle();

        // The booking handed on keeps the house name from the intent's booking and takes its order
        // id from the answer.
        Intent waiting = shadowOf(form).getNextStartedActivity();
        assertEquals(TravelWaitingSureActivity.class.getName(), waiting.getComponent().getClassName());
        BookingBean placed = (BookingBean) waiting.getSerializableExtra("get_booking_bean");
        assertEquals("A100", placed.orderId);
        assertEquals("Kamo River House", placed.houseName);
    }

    /**
     * setCurrentHour and setCurrentMinute are deprecated TimePicker setters, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void thePickedArrivalTimeShowsInHoursAndMinutesOfTwoDigits() {
        TravelBookingActivity form = openForm();
        tap(form, R.id.booking_list_view_header_rl_arrive_time_container);
        View window = latestPopup().getContentView();
        TimePicker picker = (TimePicker) window.findViewById(R.id.window_time_picker);
        // A single-digit hour and minute show that both parts are padded to two digits: 9 and 5
        // read as 09:05.
        picker.setCurrentHour(9);
        picker.setCurrentMinute(5);
        // Confirming also closes the picker window, which the final check relies on.
        tap(window.findViewById(R.id.btn_title_right));

        assertEquals("09:05", text(form, R.id.booking_list_view_header_tv_input_arrive_time));
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void aRefusedOrderStaysOnTheFormAndAConfirmedOneGoesToPayment() {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        idle();
        // The first attempt is refused, and the answer's msg becomes the toast.
        form.findViewById(R.id.travel_booking_list_view_bt_confirm).performClick();
        server.answer("/api/v3/orders", "{\"status\":\"failed\",\"msg\":\"The room was just booked\"}");
        idle();
        assertEquals("The room was just booked", toast());
        // A null next activity shows the refusal started nothing, and the form stays open for
        // another try.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());

        form.findViewById(R.id.travel_booking_list_view_bt_confirm).performClick();
        // sms_confirmed goes straight to payment with from_flash_order set. The lookup's default
        // is false, so reading true proves the extra was put.
        server.answer("/api/v3/orders", "{\"status\":\"success\",\"data\":{\"order_id\":\"A101\","
                + "\"order_status\":\"sms_confirmed\",\"room_count\":1,\"start_day\":\"2031-04-03\",\"end_day\":\"2031-04-06\","
                + "\"price\":2280}}");
        idle();
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(TravelPayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("A101", ((BookingBean) pay.getSerializableExtra("get_booking_bean")).orderId);
        assertTrue(pay.getBooleanExtra("from_flash_order", false));
        // The form finishes once it hands the confirmed order to payment.
        assertTrue(form.isFinishing());
    }

    @Test
    public void thePriceBreakdownShowsEachNightOfEachRoom() {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        idle();
        // Tapping the bottom price bar opens the breakdown as a dialog, whose total is the
        // answer's price.
        tap(form, R.id.travel_booking_ll_bottom_price_container);
        Dialog breakdown = ShadowDialog.getLatestDialog();
        assertTrue(breakdown.isShowing());
        assertEquals("¥2280", text(breakdown, R.id.view_booking_price_detail_tv_total_price_value));
        ExpandableListView rooms = (ExpandableListView) breakdown.findViewById(
                R.id.view_booking_price_detail_expandable_list_view_container);
        // The list flattens one group per room and one child per night. One room header plus three
        // nights gives 4, so position 0 is the room and position 3 the third night.
        assertEquals(1 + 3, rooms.getAdapter().getCount());
        // The room title is built from the line's adult_number 2 and children_number 0.
        assertEquals("Room 1: 2 adults, 0 children",
                text(rooms.getAdapter().getView(0, null, rooms), R.id.booking_price_detail_room_item_tv_title_name));
        View night = rooms.getAdapter().getView(3, null, rooms);
        assertEquals("2031-04-05", text(night, R.id.booking_price_detail_price_item_tv_title_name));
        assertEquals("¥760", text(night, R.id.booking_price_detail_price_item_tv_price));
    }

    @Test
    public void theRefundPolicyOfTheHouseAndDateShowsEachTier() {
        TravelBookingActivity form = openForm();
        // The policy request uses the house and start day from the intent's DrawbackPolicyBean,
        // and the answer's short_tips fills the footer.
        String asked = server.answer("/api/v1/drawback_policy", "{\"status\":\"success\",\"data\":{"
                + "\"short_tips\":\"Free cancellation until 2031-03-27\",\"tos\":\"Refunds go back to the card\","
                + "\"drawback_policy\":[{\"last_day\":\"2031-03-27\",\"min\":\"7\",\"percent\":\"100\"},"
                + "{\"last_day\":\"2031-04-01\",\"min\":\"2\",\"percent\":\"50\"}]}}").getUrl();
        assertTrue(asked, asked.contains("house_id=5120") && asked.contains("start_day=2031-04-03"));
        idle();
        assertEquals("Free cancellation until 2031-03-27", text(form, R.id.booking_list_view_footer_tv_drawback));

        tap(form, R.id.booking_list_view_footer_rl_drawback_container);
        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());
        ViewGroup tiers = (ViewGroup) window.getContentView().findViewById(R.id.lly_thdba_data);
        // One row per tier. A percent of 100 reads as a full refund, 50 reads as a 50% refund, and
        // min gives the days of notice, e.g. 2 becomes "at least 2 days".
        assertEquals(2, tiers.getChildCount());
        assertEquals("2031-03-27 or earlier", text(tiers.getChildAt(0), R.id.tv_thdba_date));
        assertEquals("Full refund", text(tiers.getChildAt(0), R.id.tv_thdba_infos));
        assertEquals("Refund 50%", text(tiers.getChildAt(1), R.id.tv_thdba_infos));
        assertEquals("Cancelled at least 2 days", text(tiers.getChildAt(1), R.id.tv_thdba_how));
        // No further request while the house and date stay the same.
        assertFalse(server.urls().toString().contains("/api/v1/drawback_policy"));
    }

    @Test
    public void aGuestNameTypedWithASpaceIsSentWithoutIt() throws Exception {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        idle();
        ListView list = (ListView) form.findViewById(R.id.travel_booking_list_view_container);
        View room = list.getAdapter().getView(1, null, list);
        ((EditText) room.findViewById(R.id.booking_list_view_general_type_et_input_english_surname)).setText("Van Dyke");
        // The field drops the space as the text is set, so the stored guest name has none either.
        assertEquals("VanDyke", text(room, R.id.booking_list_view_general_type_et_input_english_surname));

        // sendOrder lets the server refuse the order, so the body can be read while the form stays
        // open.
        JsonObject sent = sendOrder(form);
        assertEquals("VanDyke", guest(sent, 0).get("first_name").getAsString());
    }

    @Test
    public void aStrictRoomTakesOneManAndOneWomanButKeepsAnAdult() {
        RoomDetailsBean room = SerializeUtils.fromJson(TravelRoomDetailsActivityTest.ROOM, RoomDetailsBean.class);
        // Mode 1 gives the guest row separate counts of men and women, and max_adults is set to 3.
        room.getData().attendence_info_mode = 1;
        room.getData().max_adults = 3;
        // The form is reopened with openForm's own intent, so only the room differs and every
        // other extra stays the same.
        TravelBookingActivity form = Screens.open(TravelBookingActivity.class,
                new Intent(openForm().getIntent()).putExtra("roomDetail", room.getData()));
        ListView list = (ListView) form.findViewById(R.id.travel_booking_list_view_container);
        View row = list.getAdapter().getView(1, null, list);
        NumberAddSubView men = (NumberAddSubView) row.findViewById(R.id.booking_list_view_strict_type_number_view_container);
        NumberAddSubView women = (NumberAddSubView) row.findViewById(R.id.booking_list_view_strict_type_adult_female_number_view_container);
        // The man count starts at 2.
        assertEquals(2, men.getNumber());
        // Child 2 of a NumberAddSubView raises its count and child 0 lowers it, as the room-number
        // and adult tests also use them. Here one woman is added and then one man removed, leaving
        // 1 of each.
        women.getChildAt(2).performClick();
        men.getChildAt(0).performClick();
        assertEquals(1, men.getNumber());
        assertEquals(1, women.getNumber());
        // The last adult stays, a man as a woman.
        women.getChildAt(0).performClick();
        // With the woman removed, lowering the men from 1 is refused, so the room keeps one adult.
        men.getChildAt(0).performClick();
        assertEquals(1, men.getNumber());
        assertEquals(0, women.getNumber());
    }

    @Test
    public void aRowShownAgainForAnotherRoomWritesOnlyThatRoomsGuest() throws Exception {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        idle();
        ((ViewGroup) form.findViewById(R.id.booking_list_view_header_room_number_view_container)).getChildAt(2).performClick();
        // The click on child 2 of the room-number control added a second room, so the guest rows
        // sit at positions 1 and 2.
        ListView list = (ListView) form.findViewById(R.id.travel_booking_list_view_container);
        View row = list.getAdapter().getView(1, null, list);
        EditText surname = (EditText) row.findViewById(R.id.booking_list_view_general_type_et_input_english_surname);
        surname.setText("LI");
        // The list shows the same row for the second room, as it does when the rooms scroll.
        list.getAdapter().getView(2, row, list);
        // Rebinding the row for the second room cleared the field. It shows that room's empty
        // surname, not the one typed for the first room.
        assertEquals("", surname.getText().toString());
        // This text must reach only the second room's guest. The body shows it: guest 0 keeps the
        // name typed earlier and guest 1 gets this one.
        surname.setText("WANG");

        JsonObject sent = sendOrder(form);
        assertEquals("LI", guest(sent, 0).get("first_name").getAsString());
        assertEquals("WANG", guest(sent, 1).get("first_name").getAsString());
    }

    @Test
    public void aRoomKeepsItsAdultCountWhenItsRowIsMadeAgain() throws Exception {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        idle();
        ListView list = (ListView) form.findViewById(R.id.travel_booking_list_view_container);
        ViewGroup adults = (ViewGroup) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.layout_booking_item_general_adult_number_view_container);
        // One tap lowers the first room's adult count. Sending 1 after a new row is made for that
        // room shows the count is held by the room, not by the discarded row view.
        adults.getChildAt(0).performClick();
        // A new row for the same room, as the list makes when more rows come into view.
        list.getAdapter().getView(1, null, list);

        JsonObject sent = sendOrder(form);
        assertEquals(1, guest(sent, 0).get("adult_number").getAsInt());
    }

    @Test
    public void aPriceAnswerWithoutDataLeavesTheFormUsable() {
        TravelBookingActivity form = openForm();
        // A loading dialog is up while the price query waits for its answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A failed answer carries no data. The form must still dismiss the dialog and stay open
        // rather than finish.
        server.answer("/api/v2/orders/query_price", "{\"status\":\"failed\",\"msg\":\"No price for these dates\"}");
        idle();
        assertFalse(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theContactNameIsSentWithoutTheSpacesTheFieldStrips() throws Exception {
        TravelBookingActivity form = openForm();
        server.answer("/api/v2/orders/query_price", PRICE);
        server.answer("/api/v2/users/order_contact", CONTACT);
        idle();
        ((EditText) form.findViewById(R.id.booking_list_view_footer_et_english_surname)).setText("VAN DAM");
        // The footer's surname field strips the space from the text set into it, and the order
        // sends that stripped value as first_name.
        assertEquals("VANDAM", text(form, R.id.booking_list_view_footer_et_english_surname));

        form.findViewById(R.id.travel_booking_list_view_bt_confirm).performClick();
        // Only the body of the order request is read here.
        JsonObject sent = body(server.take("/api/v3/orders"));
        assertEquals("VANDAM", sent.get("first_name").getAsString());
    }

    /** Sends the form and gives the order request's body; the server refuses the order as full. */
    private JsonObject sendOrder(TravelBookingActivity form) throws Exception {
        form.findViewById(R.id.travel_booking_list_view_bt_confirm).performClick();
        // The refusal keeps the form open, as the refused-order test shows, so the caller can go
        // on using it.
        return body(server.answer("/api/v3/orders", "{\"status\":\"failed\",\"msg\":\"Full\"}"));
    }

    /** The guests of the order's room at this index. */
    private static JsonObject guest(JsonObject order, int room) {
        // attendences holds one entry per room in room order. An index past the rooms sent throws
        // from JsonArray.get.
        return order.getAsJsonArray("attendences").get(room).getAsJsonObject();
    }
}
