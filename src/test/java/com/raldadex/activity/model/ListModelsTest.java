package com.raldadex.activity.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The order list and the favourite restaurants as their screens read them with Gson.
 */
public class ListModelsTest {

    private static final Gson GSON = new Gson();

    @Test
    public void ordersAreReadAndTheInvalidOnesPassTheIntent() throws Exception {
        OrderListModel orders = GSON.fromJson("{\"status\":\"success\",\"data\":{\"valid_orders\":[{"
                + "\"id\":\"R1001\",\"order_status\":\"unpaid\",\"order_status_name\":\"To pay\","
                + "\"order_status_tip\":\"Pay within 30 minutes\",\"operation_state_name\":\"pay\","
                + "\"house_name\":\"Kamo River House\",\"room_name\":\"Tatami room\",\"start_day\":\"2026-05-01\","
                + "\"end_day\":\"2026-05-03\",\"price_unit\":\"JPY\",\"price\":1360,\"room_count\":1,"
                + "\"stay_duration\":2,\"adult_number\":2,\"children_number\":1}],"
                + "\"invalid_orders\":[{\"id\":\"R0999\",\"order_status\":\"cancelled\"}]}}", OrderListModel.class);
        OrderListModel.DataEntity.OrderEntity order = orders.getData().getValid_orders().get(0);
        assertEquals("R1001", order.getId());
        assertEquals("pay", order.getOperation_state_name());
        assertEquals(1360, order.getPrice());
        assertEquals(2, order.getStay_duration());

        // The order tab hands the invalid orders to their page in the Intent
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(orders.getData().getInvalid_orders());
        out.close();
        @SuppressWarnings("unchecked")
        ArrayList<OrderListModel.DataEntity.OrderEntity> invalid = (ArrayList<OrderListModel.DataEntity.OrderEntity>)
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("cancelled", invalid.get(0).getOrder_status());
    }

    @Test
    public void favouriteRestaurantsAreRead() {
        CollectionFoodList foods = GSON.fromJson("{\"status\":\"success\",\"data\":[{\"ref_id\":77,"
                + "\"poi\":{\"name\":\"Menya\",\"img\":{\"url\":\"http://img.example/m.jpg\","
                + "\"webp_url\":\"http://img.example/m.webp\"}}}]}", CollectionFoodList.class);
        assertEquals(77, foods.getData().get(0).getRef_id());
        assertEquals("Menya", foods.getData().get(0).getPoi().getName());
        assertEquals("http://img.example/m.webp", foods.getData().get(0).getPoi().getImg().getWebpUrl());
    }
}
