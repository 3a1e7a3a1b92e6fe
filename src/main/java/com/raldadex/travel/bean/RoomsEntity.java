/*
 * A read-only view of one room, filled from JSON by reflection because it has only getters. Prices
 * are whole numbers. The flags default to false when absent, so a missing key reads as no meal, no
 * free cancellation and not real time.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * One room of a house as listed on the house page, with its lowest price and discount.
 */
public class RoomsEntity {
    private String id;
    private String name;
    private String picture_url;
    private String bed_devices;
    private List<String> devices;
    /**
     * Three separate prices as sent; none is computed from the others here.
     */
    private int lowest_price;
    private int original_price;
    private int discount_price;
    private String discount_type;
    private String discount_tag_text;
    /**
     * The state stays a raw string and is not turned into a type here.
     */
    private String room_state;
    private boolean is_realtime;
    private boolean has_meal;
    private boolean can_free_cancel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getBed_devices() {
        return bed_devices;
    }

    public List<String> getDevices() {
        return devices;
    }

    public int getLowest_price() {
        return lowest_price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getDiscount_tag_text() {
        return discount_tag_text;
    }

    public String getRoom_state() {
        return room_state;
    }

    /**
     * This getter keeps the field's own name, is_realtime(), unlike the isX form of the other
     * flags.
     */
    public boolean is_realtime() {
        return is_realtime;
    }

    public boolean isHas_meal() {
        return has_meal;
    }

    public boolean isCan_free_cancel() {
        return can_free_cancel;
    }
}
