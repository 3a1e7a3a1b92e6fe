/*
 * Model of the order-list reply, read into plain fields: a status, then data holding two lists of
 * OrderEntity. Only getters are provided, so every value comes from the parsed reply and none is
 * changed here.
 */
package com.raldadex.activity.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's orders, split into those still valid and those cancelled or expired.
 */
public class OrderListModel {
    public String status;
    /**
     * Stays null when the reply has no data object; the two lists below also stay null when
     * absent, since nothing initialises them.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The reply delivers the two groups as separate lists, and each order is read into
         * whichever list it comes in.
         */
        private ArrayList<OrderEntity> valid_orders;
        private ArrayList<OrderEntity> invalid_orders;

        public ArrayList<OrderEntity> getValid_orders() {
            return valid_orders;
        }

        public ArrayList<OrderEntity> getInvalid_orders() {
            return invalid_orders;
        }

        /**
         * One order of the list; the invalid ones are passed to their own page in the Intent.
         * order_status_name and order_status_tip are the texts shown for the status;
         * operation_state_name names the action the order waits for (pay, rate, ...).
         */
        public static class OrderEntity implements Serializable {
            private String id;
            /**
             * The raw status value, kept beside the display texts for that status.
             */
            private String order_status;
            private String order_status_name;
            private String order_status_tip;
            private String operation_state_name;
            private String house_name;
            private String house_picture_url;
            private String room_name;
            /**
             * start_day and end_day are kept as the reply's strings; no date parsing happens here.
             */
            private String start_day;
            private String end_day;
            private String price_unit;
            /**
             * The numeric fields are primitives, so any one the reply omits reads as 0.
             */
            private int price;
            private int room_count;
            private int stay_duration;
            private int adult_number;
            private int children_number;

            public String getId() {
                return id;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public String getOrder_status_tip() {
                return order_status_tip;
            }

            public String getOperation_state_name() {
                return operation_state_name;
            }

            public String getHouse_name() {
                return house_name;
            }

            public String getHouse_picture_url() {
                return house_picture_url;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getStart_day() {
                return start_day;
            }

            public String getEnd_day() {
                return end_day;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public int getPrice() {
                return price;
            }

            public int getRoom_count() {
                return room_count;
            }

            public int getStay_duration() {
                return stay_duration;
            }

            public int getAdult_number() {
                return adult_number;
            }

            public int getChildren_number() {
                return children_number;
            }
        }
    }
}
