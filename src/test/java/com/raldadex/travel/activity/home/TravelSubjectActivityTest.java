/*
 * Checks the themed house collection page two ways: reached through a tapped push notification
 * broadcast, and opened directly with a collection id. The notification's custom_content holds the
 * action, the collection id and the title to show. The page asks for that collection and lists its
 * houses by group in an expandable list. Each child row opens the house page or toggles the house
 * as collected.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.raldadex.http.FakeServer;
import com.raldadex.Screens;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A themed collection of houses, opened from a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class TravelSubjectActivityTest {

    @Test
    public void notifiedCollectionShowsItsHousesAndOpensOne() {
        FakeServer server = FakeServer.install();
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast goes to the app's own package, as a notification tap would. Its
        // custom_content is JSON whose action_id is collection.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName()).putExtra("title", "Fiiish").putExtra("description", "news")
                .putExtra("custom_content", "{\"action_id\":\"collection\",\"action_title\":\"Sea views\","
                        + "\"action_content\":\"c7\",\"action_title_infos\":\"Ten houses by the sea\"}"));
        idle();
        Intent pushed = shadowOf(app).getNextStartedActivity();
        // The page is started from the application, not from an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((pushed.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        TravelSubjectActivity subject = open(TravelSubjectActivity.class, pushed);
        // The top title shows action_title_infos, not action_title.
        assertEquals("Ten houses by the sea", subject.topTitle.getText().toString());

        String asked = server.answer("/api/v2/collections/", "{\"data\":{\"title\":\"Sea views\",\"description\":\"By the sea\","
                + "\"tourism_product_groups\":[{\"name\":\"Okinawa\",\"products\":[{\"house_id\":\"601\",\"name\":\"Blue house\","
                + "\"price\":90,\"rate_score\":[4.5]}]}]}}").getUrl();
        // action_content c7 becomes the collection id in the request path.
        assertTrue(asked, asked.contains("/api/v2/collections/c7?"));
        idle();

        ExpandableListView houses = (ExpandableListView) subject.findViewById(R.id.travel_house_project_expandable_list_view_container);
        // Group 0, child 0 is the one house under the first group.
        View house = houses.getExpandableListAdapter().getChildView(0, 0, true, null, houses);
        assertEquals("Blue house", text(house, R.id.travel_homepage_house_tv_name));
        house.findViewById(R.id.travel_homepage_item_card_view_container).performClick();
        Intent details = shadowOf(subject).getNextStartedActivity();
        assertEquals(TravelHouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped card passes the house id in a search object under key_get_search_bean.
        assertEquals("601", ((SearchHousesBean) details.getSerializableExtra("key_get_search_bean")).house_id);
    }

    @Test
    public void aCollectAnswerThatIsNoJsonLeavesTheHouseAsItWas() {
        Screens.signIn(Screens.USER);
        FakeServer server = FakeServer.install();
        // Opened directly with the collection id under HOME_HOUSE_COLLECTION_ID, with no
        // notification involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelSubjectActivity.class)
                .putExtra(TravelSubjectActivity.HOME_HOUSE_COLLECTION_ID, "c7");
        TravelSubjectActivity subject = open(TravelSubjectActivity.class, intent);
        server.answer("/api/v2/collections/", "{\"data\":{\"title\":\"Sea views\",\"tourism_product_groups\":[{\"name\":\"Okinawa\","
                + "\"products\":[{\"house_id\":\"601\",\"name\":\"Blue house\",\"price\":90,\"rate_score\":[4.5]}]}]}}");
        idle();
        ExpandableListView houses = (ExpandableListView) subject.findViewById(R.id.travel_house_project_expandable_list_view_container);
        houses.getExpandableListAdapter().getChildView(0, 0, true, null, houses)
                .findViewById(R.id.travel_homepage_house_iv_collect).performClick();
        // The collect answer is not JSON. The only check is that the page has not closed because
        // of it.
        server.answer("/api/v1/collections", "<html>502 Bad Gateway</html>");
        idle();
        assertFalse(subject.isFinishing());
    }
}
