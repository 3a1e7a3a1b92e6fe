/*
 * Holds a room's details under data: photos, check-in times, policy texts, beds, fittings, guest
 * limits, stock and the rate plans with their prices. The nested types are Serializable so the
 * whole room can travel in an Intent, and every list and nested object starts non-null.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The details of a room: what it holds, who may stay and the plans it is sold under.
 */
public class RoomDetailsBean extends TravelBaseBean {
    /**
     * Private, with only a getter; it stays null until it is set from the reply.
     */
    private RoomDetails data;

    public RoomDetails getData() {
        return data;
    }

    /**
     * One room. The guest limits are counts of people and ages in years; a max of 0 means that
     * kind of guest is not taken. min_stock is the rooms left over the dates, negative when
     * unknown; attendence_info_mode is 0 for ordinary and 1 for strict guest details.
     * tujia_redirect_url is set when the room is booked on a partner's site. It is passed to the
     * booking form in the Intent.
     */
    public static class RoomDetails implements Serializable {
        public String house_id;
        public String house_name;
        public String room_name;
        public String tujia_redirect_url;
        public ArrayList<String> room_photo_paths = new ArrayList<String>();
        public String check_in_time;
        public String check_in_deadline;
        public String check_out_time;
        public String special_desc;
        public String drawback_policy_desc;
        public String children_policy_desc;
        public ArrayList<String> bed_config_desc = new ArrayList<String>();
        public ArrayList<String> room_device_list = new ArrayList<String>();
        /**
         * Starts as an empty RoomDevices whose window Device is built as well, so on a fresh
         * object room_devices.window.is_available reads false instead of throwing.
         */
        public RoomDevices room_devices = new RoomDevices();
        /** The room's area in square metres; 0 when not known. */
        public float dimension;
        public int append_num;
        public String discount_type;
        public String discount_tag_text;
        public int standard_guests;
        public int min_guests;
        public int max_guests;
        public int max_adults;
        /**
         * For example, max_children 0 means no child may be booked, whatever max_guests allows.
         */
        public int max_children;
        public int min_age_checkin;
        public int child_max_age;
        public int attendence_info_mode;
        public boolean is_attendence_multi;
        public boolean is_hostel;
        public boolean is_external_bed_hotel_mode;
        public boolean is_stock_opened;
        /**
         * Check for a negative value before comparing this to a room count, because negative means
         * unknown, not sold out.
         */
        public int min_stock;
        public int order_mode;
        public ArrayList<String> player_metas = new ArrayList<String>();
        public ArrayList<RoomRatePlansEntity> room_rate_plans = new ArrayList<RoomRatePlansEntity>();

        /**
         * One plan the room is sold under, with its price for the dates; a discounted plan's
         * discount_price is its price before the discount, which the room page shows as such.
         */
        public static class RoomRatePlansEntity implements Serializable {
            public int plan_id;
            public String plan_name;
            public String discount_type;
            public int price;
            public int original_price;
            /**
             * For example, price 80 with discount_price 100 shows 100 as the pre-discount price
             * beside 80.
             */
            public int discount_price;
        }
    }

    /**
     * The fittings of the room that the page names one by one.
     */
    public static class RoomDevices implements Serializable {
        /**
         * Holds only the window fitting, built up front so its flag can be read without a null
         * check.
         */
        public Device window = new Device();
    }

    public static class Device implements Serializable {
        /**
         * False by default, so a missing flag reads as unavailable.
         */
        public boolean is_available;
    }
}
