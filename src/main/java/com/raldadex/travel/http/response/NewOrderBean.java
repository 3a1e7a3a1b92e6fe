/*
 * Carries the server's answer to a booking: data holds the order's id, status, room, dates, price,
 * coupon and guests per room, page texts and, after a sign-up, the new account's credentials.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The order the server made from the booking form.
 */
public class NewOrderBean extends TravelBaseBean {
    public DataEntity data;

    /**
     * The new order; prices are whole units of the currency. When the booking also signed the
     * user up, user_id and login_string are the new account's. The tips are the texts of the
     * payment and waiting pages.
     */
    public static class DataEntity {
        public String order_id;
        public String order_status;
        public String house_id;
        public String room_name;
        public int room_count;
        /**
         * The days stay as text, the way the reply sends them; nothing here parses them.
         */
        public String start_day;
        public String end_day;
        public int append_count;
        public int price;
        public boolean is_auto_confirm;
        public boolean coupon_usage;
        public String coupon_code;
        /**
         * Read it together with coupon_usage; it is an int in the same units as price.
         */
        public int coupon_value;
        public String leave_pay_confirm;
        public String payment_tips;
        public String pay_success_tips;
        public String submit_success_tips;
        public String user_id;
        public String login_string;
        public ArrayList<Attendence> attendences = new ArrayList<Attendence>();
    }

    /**
     * The guests of one room.
     */
    public static class Attendence {
        public int adult_number;
        public int children_number;
        /**
         * Each child's age is a boxed Integer; nothing here ties the list's size to
         * children_number.
         */
        public ArrayList<Integer> children_ages = new ArrayList<Integer>();
    }
}
