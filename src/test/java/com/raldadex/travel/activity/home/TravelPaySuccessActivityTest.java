/*
 * Opens the success page as the pay page does: the shared unpaid booking, given stay dates, sits
 * under the pay page's booking key. Requests are then answered by hand. On opening, the page asks
 * for houses recommended beside the booked one for those dates and lists them under its tips. A
 * tapped row opens that house's details. The check order button fetches the order and opens its
 * detail page with a booking read from that answer.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static com.raldadex.travel.activity.home.TravelPayOrderActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a paid order: the order is shown with houses the server recommends for the same stay,
 * each of which opens, and the order itself opens from its button.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelPaySuccessActivityTest {

    private FakeServer server;
    private TravelPaySuccessActivity page;

    @Before
    public void openAsThePayPageDoes() {
        server = FakeServer.install();
        BookingBean booking = order();
        // The stay dates travel in the booking and come back as start_day and end_day in the
        // recommend URL.
        booking.start = "2024-07-01";
        booking.end = "2024-07-03";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPaySuccessActivity.class);
        intent.putExtra(TravelPayOrderActivity.GET_BOOKING_BEAN, booking);
        page = open(TravelPaySuccessActivity.class, intent);
    }

    @Test
    public void recommendedHousesForTheStayAreListedAndOpen() {
        // The booking's house id H3 selects the recommend path.
        String url = server.answer("/api/v1/houses/H3/recommend", "{\"status\":\"success\",\"data\":[{\"house_id\":\"H8\","
                + "\"house_name\":\"Hill House\",\"lowest_price\":\"300\",\"is_collected\":true}]}").getUrl();
        idle();
        assertTrue(url, url.contains("start_day=2024-07-01") && url.contains("end_day=2024-07-03"));

        ListView list = (ListView) page.findViewById(R.id.lsv_tvws);
        String tips = text(page, R.id.tv_tvps_tips);
        // The tips line carries both the order id and the booked house's name.
        assertTrue(tips, tips.contains("O17") && tips.contains("Sea House"));
        // Position 1 holds the single recommended house, so a row comes before it. Its
        // lowest_price of 300 is shown as ¥300.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hill House", text(row, R.id.tv_tvws_name));
        assertEquals("¥300", text(row, R.id.tv_tvws_price));

        // The tapped house reaches the details page as a search object. It carries the house id
        // and the collected state taken from is_collected.
        shadowOf(list).performItemClick(1);
        Intent house = shadowOf(page).getNextStartedActivity();
        assertEquals(TravelHouseDetailsActivity.class.getName(), house.getComponent().getClassName());
        SearchHousesBean search = (SearchHousesBean) house.getSerializableExtra("key_get_search_bean");
        assertEquals("H8", search.house_id);
        assertTrue(search.isCollection);
    }

    @Test
    public void checkOrderOpensThePaidOrdersDetails() {
        page.findViewById(R.id.btn_tvps_checkorder).performClick();
        // The detail page's booking is built from this answer, not from the opening booking.
        // adultPerson 2 comes from the first attendences entry.
        server.answer("/api/v1/orders/O17", "{\"status\":\"success\",\"data\":{\"order_id\":\"O17\",\"house_id\":\"H3\","
                + "\"operation_state_name\":\"show_help\",\"attendences\":[{\"adult_number\":2,\"children_ages\":[]}]}}");
        idle();

        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        BookingBean booking = (BookingBean) details.getSerializableExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS);
        assertEquals("O17", booking.orderId);
        assertEquals(2, booking.adultPerson);
    }
}
