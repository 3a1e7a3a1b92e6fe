package com.raldadex.food.poiFiiishList;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The nearby food answer, read from the server and handed on between screens in an Intent.
 */
public class NearbyPOIBeanTest {

    private static final String NEARBY = "{\"status\":\"success\",\"data\":{\"fiiishGroup\":{"
            + "\"title_req\":{\"api\":\"/app_api/v1/pois/nearby_fiiishs\",\"type\":\"nearby_pois\","
            + "\"params\":{\"city_id\":\"41\",\"latitude\":34.67,\"longitude\":135.5,\"start\":0,\"end\":10}},"
            + "\"fiiishs\":[{\"createdAt\":1900000000000,\"created_at_show\":\"2 days ago\","
            + "\"title\":{\"title\":\"Kushikatsu Daruma\",\"sub_title\":\"350m\"},"
            + "\"content\":{\"text\":\"#crispy\",\"imgs\":[{\"webp_url\":\"http://img.example/d.webp\"}]},"
            + "\"creator\":{\"nickname\":\"Mika\",\"type\":\"hunter\",\"avatar_url\":\"http://img.example/m.jpg\"},"
            + "\"product\":{\"id\":501,\"name\":\"Beef skewer\",\"currency\":\"JPY\",\"price\":\"150\"},"
            + "\"poi\":{\"id\":88,\"countryId\":8,\"cityId\":41,\"name\":\"Daruma\"}}]}}}";

    @Test
    public void nearbyFoodIsReadAndHandedOn() throws Exception {
        NearbyPOIBean nearby = new Gson().fromJson(NEARBY, NearbyPOIBean.class);
        NearbyPOIBean.DataEntity.FiiishGroupEntity group = nearby.getData().getFiiishGroup();
        NearbyPOIBean.DataEntity.FiiishGroupEntity.FiiishsEntity post = group.getFiiishs().get(0);
        assertEquals("350m", post.getTitle().getSub_title());
        assertEquals("http://img.example/d.webp", post.getContent().getImgs().get(0).getWebp_url());
        assertEquals("Mika", post.getCreator().getNickname());
        assertEquals(501, post.getProduct().getId());
        assertEquals(8, post.getPoi().getCountryId());
        assertEquals(41, post.getPoi().getCityId());
        assertEquals(1900000000000L, post.getCreatedAt());
        assertEquals("/app_api/v1/pois/nearby_fiiishs", group.getTitle_req().getApi());

        // The list screen gets title_req, and the map screen the whole answer, as Serializable
        // extras.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(nearby);
        NearbyPOIBean back = (NearbyPOIBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(88, back.getData().getFiiishGroup().getFiiishs().get(0).getPoi().getId());
        assertEquals("nearby_pois", back.getData().getFiiishGroup().getTitle_req().getType());
    }
}
