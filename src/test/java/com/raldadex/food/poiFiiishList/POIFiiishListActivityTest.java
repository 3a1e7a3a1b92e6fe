/*
 * Opens POIFiiishListActivity with a house name and a nearby-fiiishs request taken from an empty
 * page, then answers that request through FakeServer. Before any page arrives the list holds its
 * header alone and the map action starts nothing. After a page of two entries, the map receives
 * the loaded entries, a restaurant click opens its detail page and a product click opens
 * FiiishListActivity with product, poi and city ids. The second test checks that an entry with no
 * poi still shows, with an empty restaurant name; the click handlers are called directly rather
 * than through views.
 */
package com.raldadex.food.poiFiiishList;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.raldadex.Screens;
import com.raldadex.food.fiiishList.FiiishListActivity;
import com.raldadex.food.fiiishList.TitleReqBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.food.restaurantMap.RestaurantMapActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.utils.SerializeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The food near a home: the header, then the entries page by page; the map gets what was loaded,
 * a restaurant opens its page and a dish its fiiishs.
 */
@RunWith(RobolectricTestRunner.class)
public class POIFiiishListActivityTest {

    /**
     * One entry: product 501 at poi 88 in city 41, country 8; each page repeats it.
     */
    private static final String ENTRY = "{\"createdAt\":1900000000000,\"title\":{\"sub_title\":\"350m\"},"
            + "\"product\":{\"id\":501,\"name\":\"Beef skewer\"},\"poi\":{\"id\":88,\"countryId\":8,\"cityId\":41,\"name\":\"Daruma\"}}";

    /**
     * Wraps the entries in a group whose title_req asks /app_api/v1/pois/nearby_fiiishs for city
     * 41, range 0 to 10.
     */
    private static String page(int entries) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < entries; i++) {
            list.append(i > 0 ? "," : "").append(ENTRY);
        }
        return "{\"data\":{\"fiiishGroup\":{\"title_req\":{\"api\":\"/app_api/v1/pois/nearby_fiiishs\","
                + "\"params\":{\"city_id\":\"41\",\"start\":0,\"end\":10}},\"fiiishs\":[" + list + "]}}}";
    }

    private static POIFiiishListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POIFiiishListActivity.class);
        intent.putExtra("houseName", "Sea House");
        // The request extra is parsed out of page(0) as part of a NearbyPOIBean, so it is the same
        // TitleReqBean type the answers carry.
        intent.putExtra("titleRequestBean", SerializeUtils.fromJson(page(0), NearbyPOIBean.class).getData().getFiiishGroup().getTitle_req());
        return Screens.open(POIFiiishListActivity.class, intent);
    }

    @Test
    public void theMapGetsEveryLoadedRestaurantAndADishOpensItsFiiishsAtItsRestaurant() {
        FakeServer server = FakeServer.install();
        POIFiiishListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_poi_fiiish_list);
        // One row before anything has loaded: the header.
        assertEquals(1, list.getAdapter().getItemCount());
        // Nothing loaded yet: the map has nothing to show.
        activity.onMapClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The request made at opening is answered here, and idle() runs the response before the
        // rows are counted.
        server.answer("/app_api/v1/pois/nearby_fiiishs", page(2));
        idle();
        // Header plus two entries.
        assertEquals(3, list.getAdapter().getItemCount());

        activity.onMapClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantMapActivity.class.getName(), map.getComponent().getClassName());
        NearbyPOIBean loaded = (NearbyPOIBean) map.getSerializableExtra("nearbyPOIBean");
        // The map receives the loaded group, two entries without the header.
        assertEquals(2, loaded.getData().getFiiishGroup().getFiiishs().size());

        // The poi id 88 and product id 501 are those of the loaded entries.
        activity.onRestaurantItemClick("88");
        Intent restaurant = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantDetailActivity.class.getName(), restaurant.getComponent().getClassName());
        assertEquals("88", restaurant.getStringExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY));

        activity.onRestaurantProductClick(501);
        Intent dish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiiishListActivity.class.getName(), dish.getComponent().getClassName());
        assertEquals("501", dish.getStringExtra(FiiishListActivity.FIIISH_LIST_PRODUCT_ID));
        assertEquals("88", dish.getStringExtra(FiiishListActivity.FIIISH_LIST_POI_ID));
        // poi 88 and city 41 both match the loaded entry's poi.
        assertEquals("41", dish.getStringExtra(FiiishListActivity.FIIISH_LIST_CITY_ID));
        TitleReqBean request = (TitleReqBean) dish.getSerializableExtra(FiiishListActivity.FIIISH_LIST_PARAMS_KEY);
        // The list is sent the fiiishs api, not the nearby one that loaded this screen.
        assertEquals("/app_api/v1/fiiishs", request.getApi());
    }

    @Test
    public void anEntryWithoutItsRestaurantShowsWithNoRestaurantName() {
        FakeServer server = FakeServer.install();
        POIFiiishListActivity activity = open();
        // The entry has a product but no poi.
        server.answer("/app_api/v1/pois/nearby_fiiishs", "{\"data\":{\"fiiishGroup\":{\"fiiishs\":[{\"createdAt\":1900000000000,"
                + "\"product\":{\"id\":501,\"name\":\"Beef skewer\"}}]}}}");
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_poi_fiiish_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1, below the header, binds with an empty restaurant name.
        assertEquals("", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name));
    }
}
