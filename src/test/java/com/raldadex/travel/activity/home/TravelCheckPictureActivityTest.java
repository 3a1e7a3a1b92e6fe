/*
 * Opens the photo screen for house 5120 with a search bean and answers its photos request with one
 * overview and two room photos. The counter and the bottom bar follow the current photo: the
 * overview shows no room bar, while a room photo shows its room's name and price. The room tab
 * moves to the first room photo, and its check-room button opens room details with that room's id
 * and the same search bean, marked as not coming from the house page.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The house's photos: the overview first, then the rooms', each room photo naming its room, which
 * the user can open.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCheckPictureActivityTest {

    /**
     * Three photos in order, so the counter reads n/3. Only the room photos carry a room id, name,
     * guest count and price.
     */
    private static final String PHOTOS = "{\"status\":\"success\",\"is_collected\":true,\"data\":["
            + "{\"type\":\"Overview\",\"webp_url\":\"http://img.example/o.webp\"},"
            + "{\"type\":\"Room\",\"webp_url\":\"http://img.example/r1.webp\",\"room_id\":\"72\","
            + "\"room_name\":\"Tatami room\",\"people_count\":\"2\",\"price\":\"680\"},"
            + "{\"type\":\"Room\",\"webp_url\":\"http://img.example/r2.webp\",\"room_id\":\"71\","
            + "\"room_name\":\"Twin room\",\"people_count\":\"3\",\"price\":\"720\"}]}";

    @Test
    public void roomPhotosNameTheirRoomAndOpenIt() {
        FakeServer server = FakeServer.install();
        // As AppUtils.jumpToCheckPicturePage opens it from the house page.
        SearchHousesBean house = new SearchHousesBean();
        // The house id goes into the photos request's path, and the days are handed on unchanged
        // to the room details screen.
        house.house_id = "5120";
        house.house_name = "Kamo River House";
        house.start_day = "2031-04-03";
        house.end_day = "2031-04-06";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelCheckPictureActivity.class);
        intent.putExtra("key_get_search_bean", house);
        TravelCheckPictureActivity photos = open(TravelCheckPictureActivity.class, intent);
        server.answer("/api/v1/houses/5120/overview_photos", PHOTOS);
        idle();
        assertEquals("1/3", text(photos, R.id.btn_thckp_right));
        assertFalse(photos.findViewById(R.id.rly_thckp_bottom).isShown());

        // The room tab jumps to the first room photo, the second of three, whose bar names the
        // Tatami room and its price of 680.
        tap(photos, R.id.rbt_thckp_room);
        assertEquals("2/3", text(photos, R.id.btn_thckp_right));
        assertEquals(View.VISIBLE, photos.findViewById(R.id.rly_thckp_bottom).getVisibility());
        assertTrue(text(photos, R.id.tv_thckp_infos).startsWith("Tatami room"));
        assertTrue(text(photos, R.id.tv_thckp_price).contains("680"));

        photos.findViewById(R.id.btn_thckp_checkroom).performClick();
        Intent room = shadowOf(photos).getNextStartedActivity();
        assertEquals(TravelRoomDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("72", room.getStringExtra("key_get_room_id"));
        assertEquals("2031-04-03", ((SearchHousesBean) room.getSerializableExtra("key_get_search_bean")).start_day);
        // getBooleanExtra defaults to true here, so reading false proves the extra was put as
        // false.
        assertFalse(room.getBooleanExtra("key_get_is_from_house", true));
    }
}
